/*
 * Writes default values for the three auto-update switches into the default preference scope of
 * whichever bundle contributes this class as an extension. The extension registry calls
 * setInitializationData first, which records the contributor's name as the preference qualifier.
 * The preference system later calls initializeDefaultPreferences, which writes the three booleans
 * under that qualifier and flushes them. The values come from fields set in the constructor, and
 * the public setters can change them before initialization runs.
 */
package com.siemens.simaris.update.core.auto;

import com.siemens.simaris.update.core.UpdateCore;
import com.siemens.simaris.update.core.UpdatePreferenceConstants;
import com.siemens.simaris.update.core.internal.Activator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.osgi.service.prefs.Preferences;

/**
 * Default implementation for preference initialization of bundles contributing automatic
 * update related default preferences.
 *
 */
public class AutoUpdatePreferenceInitializer
      extends AbstractPreferenceInitializer
      implements IExecutableExtension {

   /**
    * Contributor bundle name used as the preference node; only setInitializationData sets it, so
    * it stays null until the registry has called that method.
    */
   private String mQualifier;
   private boolean mConfigureAutoUpdate;
   private boolean mEnableAutoUpdate;
   private boolean mEnableAutoDownload;

   /**
    * Defaults are configure true, enable true and automatic download false, unless a setter
    * changes them before initializeDefaultPreferences.
    */
   public AutoUpdatePreferenceInitializer() {
      setConfigureAutoUpdate(true);
      setEnableAutoUpdate(true);
      setEnableAutoDownload(false);
   }

   public boolean isConfigureAutoUpdate() {
      return mConfigureAutoUpdate;
   }

   public void setConfigureAutoUpdate(boolean pConfigureAutoUpdate) {
      mConfigureAutoUpdate = pConfigureAutoUpdate;
   }

   public boolean isEnableAutoUpdate() {
      return mEnableAutoUpdate;
   }

   public void setEnableAutoUpdate(boolean pEnableAutoUpdate) {
      mEnableAutoUpdate = pEnableAutoUpdate;
   }

   public boolean isEnableAutoDownload() {
      return mEnableAutoDownload;
   }

   public void setEnableAutoDownload(boolean pEnableAutoDownload) {
      mEnableAutoDownload = pEnableAutoDownload;
   }

   @Override
   public void setInitializationData(IConfigurationElement pConfig,
                                     String pPropertyName,
                                     Object pData) throws CoreException {
      // The property name and data are ignored; only the contributing bundle's name is used.
      mQualifier = pConfig.getContributor().getName();
   }

   @Override
   public void initializeDefaultPreferences() {
      try {
         Preferences prefs = DefaultScope.INSTANCE.getNode(mQualifier);
         prefs.putBoolean(UpdatePreferenceConstants.CONFIGURE_AUTO_UPDATE,
                          isConfigureAutoUpdate());
         prefs.putBoolean(UpdatePreferenceConstants.ENABLE_AUTO_UPDATE,
                          isEnableAutoUpdate());
         prefs.putBoolean(UpdatePreferenceConstants.ENABLE_AUTO_DOWNLOAD,
                          isEnableAutoDownload());
         // Any exception from the node lookup, the writes or the flush is caught and logged here
         // instead of reaching the preference system.
         prefs.flush();
      }
      catch (Exception ex) {
         IStatus status = new Status(IStatus.ERROR,
                                     UpdateCore.ID_PLUGIN,
                                     "Failed to initialise preferences!",
                                     ex);
         Activator.getDefault().getLog().log(status);
      }
   }

}
