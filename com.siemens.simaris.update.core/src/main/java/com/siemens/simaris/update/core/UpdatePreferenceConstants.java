package com.siemens.simaris.update.core;

/**
 * Constants for automatic update related preferences.
 *
 */
public interface UpdatePreferenceConstants {

   /** Preference to configure automatic updates (per default). */
   String CONFIGURE_AUTO_UPDATE = "configureAutoUpdate";
   /** Preference to enable automatic updates (per default). */
   String ENABLE_AUTO_UPDATE = "enableAutoUpdate";
   /** Preference to enable automatic download of updates (per default). */
   String ENABLE_AUTO_DOWNLOAD = "enableAutoDownload";
   /** Preference to disable automatic update of the application. */
   String DISABLE_UPDATE = "disableUpdate";
   /**
    * Ignore repository access problems if any occur.
    */
   String SUPPRESS_PROMPT_ON_REPOSITORY_ACCESS_PROBLEMS =
         "skipPromptOnRepositoryAccessProblems";
}
