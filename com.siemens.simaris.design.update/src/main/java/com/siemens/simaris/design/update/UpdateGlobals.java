/*
 * Keeps the auto-update-on-startup flags for the current OS user in a singleton backed by a
 * per-user properties file under the workspace instance location. The file is read once, when the
 * class is first used. The static setters change only memory, and nothing reaches disk until
 * save() writes the four persisted values. The after-restart flag is never written to the file, so
 * it lasts only for the running session.
 */
package com.siemens.simaris.design.update;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.PreferenceStore;

public class UpdateGlobals {

 public static final String DEFAULT_ENABLE_AUTO_UPDATE_ON_STARTUP =
  "DEFAULT_ENABLE_AUTO_UPDATE_ON_STARTUP"; //$NON-NLS-1$
 public static final String ENABLE_AUTO_UPDATE_ON_STARTUP =
  "ENABLE_AUTO_UPDATE_ON_STARTUP"; //$NON-NLS-1$
 public static final String DEFAULT_ENABLE_DOWNLOAD_AND_NOTIFY_AUTO_UPDATE_ON_STARTUP =
  "DEFAULT_ENABLE_DOWNLOAD_AND_NOTIFY_AUTO_UPDATE_ON_STARTUP"; //$NON-NLS-1$
 public static final String ENABLE_DOWNLOAD_AND_NOTIFY_AUTO_UPDATE_ON_STARTUP =
  "ENABLE_DOWNLOAD_AND_NOTIFY_AUTO_UPDATE_ON_STARTUP"; //$NON-NLS-1$
 public static final String DEFAULT_ENABLE_NOTIFY_AUTO_UPDATE_ON_STARTUP =
  "DEFAULT_ENABLE_NOTIFY_AUTO_UPDATE_ON_STARTUP"; //$NON-NLS-1$
 public static final String ENABLE_NOTIFY_AUTO_UPDATE_ON_STARTUP =
  "ENABLE_NOTIFY_AUTO_UPDATE_ON_STARTUP"; //$NON-NLS-1$
 public static final String UPDATE_FIRST_START = "UPDATE_FIRST_START"; //$NON-NLS-1$
 public static final String DEFAULT_UPDATE_FIRST_START =
  "DEFAULT_UPDATE_FIRST_START"; //$NON-NLS-1$
 public static final String AFTER_RESTART = "AFTER_RESTART"; //$NON-NLS-1$

 /**
  * Backs the per-user file; it is assigned in the constructor before any load or save uses it.
  */
 private PreferenceStore mPreferenceStore;
 /**
  * 0 means first start, and it is the initial value, so a missing file or key reports true;
  * setIsFirstStart(false) stores -1. It is an int because it is persisted with getInt and
  * setValue(int).
  */
 private int isFirstStart = 0;
 private boolean mEnableAutoUpdateOnStartup = false;
 private boolean mEnableDownloadAndNotifyForAutoUpdateOnStartup = false;
 private boolean mEnableNotifyForAutoUpdateOnStartup = false;
 private boolean isAfterRestart = false;
 /**
  * Created eagerly during class initialization, so the first call to any static method runs the
  * constructor and its file-system work; the platform instance location must already be available
  * then.
  */
 private static UpdateGlobals sSingleton = new UpdateGlobals();

 private UpdateGlobals() {
  // For a user name u, the file becomes u_updatevalues.sav inside the instance location path
  // followed by Profiles/.
  final String filename =
   System.getProperty("user.name") + "_updatevalues.sav"; //$NON-NLS-1$ //$NON-NLS-2$
  final String saveDirName =
   Platform.getInstanceLocation().getURL().getPath() + "Profiles/"; //$NON-NLS-1$
  if (!checkDirExists(saveDirName)) {
   createDir(saveDirName);
  }

  File file = new File(saveDirName + filename);
  if (file != null) {
   mPreferenceStore = new PreferenceStore(file.getAbsolutePath());
   // Defaults are registered under the DEFAULT_-prefixed names, not the keys read in
   // loadStoreValues, so the fields' own initial values decide what an absent key yields.
   this.mPreferenceStore.setDefault(DEFAULT_ENABLE_AUTO_UPDATE_ON_STARTUP,
    false);
   this.mPreferenceStore.setDefault(
    DEFAULT_ENABLE_DOWNLOAD_AND_NOTIFY_AUTO_UPDATE_ON_STARTUP, false);
   this.mPreferenceStore.setDefault(
    DEFAULT_ENABLE_NOTIFY_AUTO_UPDATE_ON_STARTUP, false);
   this.mPreferenceStore.setDefault(DEFAULT_UPDATE_FIRST_START, false);
  }

  // An existing file is loaded. A missing one is created empty so a later save() has a target, and
  // the fields keep their initial false or 0 values.
  if (file.exists()) {
   loadStoreValues(this);
  } else {
   try {
    file.createNewFile();
   } catch (IOException e) {
    e.printStackTrace();
   }
  }
 }

 private void createDir(String pDirectory) {
  if (pDirectory != null) {
   // Backslashes become '/' before mkdirs, which also creates any missing parent directories.
   pDirectory = pDirectory.replace('\\', '/');
   File file = new File(pDirectory);
   if (file != null && !file.exists()) {
    file.mkdirs();
   }
  }
 }

 private boolean checkDirExists(String pDirectory) {
  return new File(pDirectory).exists();
 }

 /**
  * During construction pGlobals is this same instance. If load fails, the error is only printed
  * and the checks below still run on whatever the store holds. Each field changes only when its
  * key is present.
  */
 private void loadStoreValues(UpdateGlobals pGlobals) {
  try {
   this.mPreferenceStore.load();
  } catch (IOException pIOEx) {
   pIOEx.printStackTrace();
  }
  if (this.mPreferenceStore.contains(ENABLE_AUTO_UPDATE_ON_STARTUP)) {
   pGlobals.mEnableAutoUpdateOnStartup =
    this.mPreferenceStore.getBoolean(ENABLE_AUTO_UPDATE_ON_STARTUP);
  }
  if (this.mPreferenceStore.contains(ENABLE_DOWNLOAD_AND_NOTIFY_AUTO_UPDATE_ON_STARTUP)) {
   pGlobals.mEnableDownloadAndNotifyForAutoUpdateOnStartup =
    this.mPreferenceStore.getBoolean(ENABLE_DOWNLOAD_AND_NOTIFY_AUTO_UPDATE_ON_STARTUP);
  }
  if (this.mPreferenceStore.contains(ENABLE_NOTIFY_AUTO_UPDATE_ON_STARTUP)) {
   pGlobals.mEnableNotifyForAutoUpdateOnStartup =
    this.mPreferenceStore.getBoolean(ENABLE_NOTIFY_AUTO_UPDATE_ON_STARTUP);
  }
  if (this.mPreferenceStore.contains(UPDATE_FIRST_START)) {
   pGlobals.isFirstStart =
    this.mPreferenceStore.getInt(UPDATE_FIRST_START);
  }
 }

 public static void save() {
  sSingleton.saveStoreValues();
 }

 public static boolean isEnableAutoUpdateOnStartup() {
  return sSingleton.mEnableAutoUpdateOnStartup;
 }

 public static void setEnableAutoUpdateOnStartup(boolean pValue) {
  sSingleton.mEnableAutoUpdateOnStartup = pValue;
 }

 public static boolean isEnableDownloadAndNotifyForAutoUpdateOnStartup() {
  return sSingleton.mEnableDownloadAndNotifyForAutoUpdateOnStartup;
 }

 public static void setEnableDownloadAndNotifyForAutoUpdateOnStartup(
  boolean pValue) {
  sSingleton.mEnableDownloadAndNotifyForAutoUpdateOnStartup = pValue;
 }

 public static boolean isEnableNotifyForAutoUpdateOnStartup() {
  return sSingleton.mEnableNotifyForAutoUpdateOnStartup;
 }

 public static void setEnableNotifyForAutoUpdateOnStartup(boolean pValue) {
  sSingleton.mEnableNotifyForAutoUpdateOnStartup = pValue;
 }

 /**
  * All four values are written every time, and an IOException from the store's save is printed,
  * not rethrown, so callers of save() cannot tell that it failed.
  */
 private void saveStoreValues() {
  try {
   this.mPreferenceStore.setValue(ENABLE_AUTO_UPDATE_ON_STARTUP,
    sSingleton.mEnableAutoUpdateOnStartup);
   this.mPreferenceStore.setValue(ENABLE_DOWNLOAD_AND_NOTIFY_AUTO_UPDATE_ON_STARTUP,
    sSingleton.mEnableDownloadAndNotifyForAutoUpdateOnStartup);
   this.mPreferenceStore.setValue(ENABLE_NOTIFY_AUTO_UPDATE_ON_STARTUP,
    sSingleton.mEnableNotifyForAutoUpdateOnStartup);
   this.mPreferenceStore.setValue(UPDATE_FIRST_START,
    sSingleton.isFirstStart);
   this.mPreferenceStore.save();
  } catch (IOException pIOEx) {
   pIOEx.printStackTrace();
  }
 }

 public static boolean isFirstStart() {
  // Example: after setIsFirstStart(false) and save(), the file holds -1, and the next session's
  // constructor loads it, so this returns false.
  if (sSingleton.isFirstStart == 0) {
   return true;
  } else {
   return false;
  }
 }

 public static void setIsFirstStart(boolean pValue) {
  if (pValue) {
   sSingleton.isFirstStart = 0;
  } else {
   sSingleton.isFirstStart = -1;
  }
 }

 public static boolean isAfterRestart() {
  return sSingleton.isAfterRestart;
 }

 public static void setIsAfterRestart(boolean pValue) {
  // Held in memory only; saveStoreValues does not write it.
  sSingleton.isAfterRestart = pValue;
 }

}
