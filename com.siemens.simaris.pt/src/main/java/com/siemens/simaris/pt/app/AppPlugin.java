/*
 * Bundle activator that hands out localization settings. start looks up a declarative-services
 * component factory registered for IL10nSettings and then publishes the activator through a static
 * field. createL10nSettings builds a new component from that factory or, when there is none, a
 * plain JavaL10nSettings. Every factory-built component is recorded so that stop can dispose of
 * them, drop the factory and release the service reference.
 */
package com.siemens.simaris.pt.app;

import com.siemens.simaris.pt.app.l10n.IL10nSettings;
import com.siemens.simaris.pt.app.l10n.JavaL10nSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.component.ComponentFactory;
import org.osgi.service.component.ComponentInstance;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppPlugin implements BundleActivator {

    private static final Logger LOGGER = LoggerFactory.getLogger(AppPlugin.class);
    /**
     * Assigned only at the end of start; while it is still null, createL10nSettings falls back to
     * JavaL10nSettings.
     */
    private static AppPlugin instance = null;

    private ServiceReference<ComponentFactory> mL10nSettingsFactoryRef;
    private ComponentFactory mL10nSettingsFactory;
    /**
     * Guarded by its own monitor, because createL10nSettings may add to it from any thread while
     * stop disposes and clears it.
     */
    private final List<ComponentInstance> mL10nSettingsInstances = new ArrayList<ComponentInstance>();

    public static IL10nSettings createL10nSettings() {
        final AppPlugin plugin = instance;
        final ComponentFactory settingsFactory = plugin != null ? plugin.mL10nSettingsFactory : null;
        final IL10nSettings l10nSettings;
        // A non-null factory implies a non-null plugin, so the dereferences below are reached only
        // with a started activator.
        if (settingsFactory != null) {
            final ComponentInstance componentInstance = settingsFactory.newInstance(new Hashtable<String, Object>());
            synchronized (plugin.mL10nSettingsInstances) {
                plugin.mL10nSettingsInstances.add(componentInstance);
            }
            l10nSettings = (IL10nSettings) componentInstance.getInstance();
        } else {
            l10nSettings = new JavaL10nSettings();
        }
        LOGGER.info("created new i10n settings {}", l10nSettings);
        return l10nSettings;
    }

    @Override
    public void start(BundleContext pContext) throws Exception {
        {
            final Collection<ServiceReference<ComponentFactory>> serviceReferences = pContext.getServiceReferences(ComponentFactory.class, "(component.factory=com.siemens.simaris.pt.app.l10n.IL10nSettings)");
            // The typed lookup yields an empty collection when nothing matches, so the first match
            // is taken or the factory stays null.
            mL10nSettingsFactoryRef = !serviceReferences.isEmpty() ? serviceReferences.iterator().next() : null;
            mL10nSettingsFactory = mL10nSettingsFactoryRef != null ? pContext.getService(mL10nSettingsFactoryRef) : null;
        }
        instance = this;
    }

    @Override
    public void stop(BundleContext pContext) throws Exception {
        mL10nSettingsFactory = null;
        synchronized (mL10nSettingsInstances) {
            for (final ComponentInstance componentInstance : mL10nSettingsInstances) {
                componentInstance.dispose();
            }
            mL10nSettingsInstances.clear();
        }
        if (mL10nSettingsFactoryRef != null) {
            pContext.ungetService(mL10nSettingsFactoryRef);
            mL10nSettingsFactoryRef = null;
        }
    }

}
