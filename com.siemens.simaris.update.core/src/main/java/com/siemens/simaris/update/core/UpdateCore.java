package com.siemens.simaris.update.core;

import org.eclipse.core.runtime.Platform;

/**
 * Constants and utilities of the automatic updates 'core' plugin, required by other plugins, which
 * are part of the 'SIMARIS Automatic Update' feature!
 *
 */
public final class UpdateCore {

   /**
    * Public identifier of this plug-in.
    */
   public static final String ID_PLUGIN =
         "com.siemens.simaris.update.core";

   /**
    * Private Constructor - prevent instantiation.
    */
   private UpdateCore() {
      // Throwing here means even a reflective call cannot create an instance.
      throw new Error();
   }

   /**
    * Utility method to check if automatic update is disabled via the preference for this node.
    *
    * @return <u>true</u>, if automatic update is disabled
    */
   public static boolean isUpdateDisabled() {
      // A null lookup order searches the default scopes for this plug-in's node; returns false
      // when the key is set in none of them.
      return Platform.getPreferencesService()
            .getBoolean(ID_PLUGIN, UpdatePreferenceConstants.DISABLE_UPDATE, false, null);
   }
}
