/*
 * Acts as the bundle activator: start publishes the instance and creates a fresh
 * AvailableLocaleBundle, stop clears both, and getDefault starts the bundle on demand while no
 * instance is published.
 */
package com.siemens.simaris.design.localisation;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

/**
 * The activator class controls the plug-in life cycle
 */
public class LocalizationPlugin extends Plugin {

    // The plug-in ID
    public static final String     PLUGIN_ID = "com.siemens.simaris.design.localisation"; //$NON-NLS-1$

    // The shared instance
    private static LocalizationPlugin   sPlugin = null;

    /**
     * Null before start and after stop, so callers of getAvailableLocaleBundle must handle null.
     */
    private IAvailableLocaleBundle mLocaleBundle = null;
    
    /**
     * The constructor
     */
    public LocalizationPlugin() {
    }

    public void start(BundleContext context) throws Exception {
        super.start(context);
        sPlugin = this;
        mLocaleBundle = new AvailableLocaleBundle();
    }

    public void stop(BundleContext context) throws Exception {
        mLocaleBundle = null;
        sPlugin = null;
        super.stop(context);
    }

    /**
     * Returns the shared instance
     *
     * @return the shared instance
     */
    static public LocalizationPlugin getDefault() {
        // Starting the bundle runs start, which sets sPlugin; a BundleException is only printed,
        // and the check below then throws.
        if (sPlugin == null){ 
        	try{
        		Platform.getBundle(PLUGIN_ID).start();
        	}catch (BundleException pException){
        		pException.printStackTrace();
        	}
        }
        if (sPlugin == null) {
        	throw new IllegalStateException("Plugin not initialized");
        }
        return sPlugin;
    }

    public IAvailableLocaleBundle getAvailableLocaleBundle() {
        return mLocaleBundle;
    }

	public boolean isLocalisationAvailable() {
		// Also false before start or after stop, when no locale bundle exists.
		if (mLocaleBundle == null || !mLocaleBundle.isAvailable()) {
			return false;
		}
		return true;
	}

}
