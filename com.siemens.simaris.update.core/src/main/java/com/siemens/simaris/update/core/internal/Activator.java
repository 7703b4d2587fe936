/*
 * Manages the lifecycle of the update core plug-in. It exposes the started instance through a
 * static accessor, which other classes use for logging, and a static debug flag taken from the
 * plug-in's debug setting at start.
 */
package com.siemens.simaris.update.core.internal;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.framework.BundleContext;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * The activator class controls the plug-in life cycle
 */
public final class Activator extends Plugin {

   // The plug-in ID
   public static final String ID_PLUGIN =
         "com.siemens.simaris.update.core";
   // The shared instance
   private static Activator sSingleton;
   // Debug status
   public static boolean DEBUG = false;

   /**
    * Constructor.
    */
   public Activator() {
      super();
   }

   /* (non-Javadoc)
    * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
    */
   @Override
   public void start(BundleContext pContext) throws Exception {
      // The singleton is set only after the superclass has started, so getDefault returns null
      // before start and after stop.
      super.start(pContext);
      sSingleton = this;
      DEBUG = isDebugging();
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
    */
   @Override
   public void stop(BundleContext pContext) throws Exception {
      // Instance preferences are flushed before the singleton is cleared, because the catch logs
      // through getDefault, which would return null afterwards.
      try {
         Preferences preferences = InstanceScope.INSTANCE.getNode(ID_PLUGIN);
         preferences.flush();
      }
      catch (BackingStoreException ex) {
         Status status = new Status(IStatus.ERROR,
                                    ID_PLUGIN,
                                    "Failed to flush preferences!",
                                    ex);
         getDefault().getLog().log(status);
      }
      sSingleton = null;
      super.stop(pContext);
   }

   /**
    * Returns the shared instance.
    */
   public static Activator getDefault() {
      return sSingleton;
   }
}
