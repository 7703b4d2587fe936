package com.siemens.simaris.design.update;

import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator that exposes the started instance through getDefault(); it returns null before
 * start and after stop.
 */
public class UpdateActivator extends Plugin {

 public static final String PLUGIN_ID = "com.siemens.simaris.design.update"; //$NON-NLS-1$

 // The shared instance
 private static UpdateActivator plugin;

 @Override
 public void start(final BundleContext context) throws Exception {
  super.start(context);
  // Published only after super.start succeeds, so getDefault never returns a half-started plugin.
  plugin = this;
 }

 @Override
 public void stop(final BundleContext context) throws Exception {
  plugin = null;
  super.stop(context);
 }

 public static UpdateActivator getDefault() {
  return plugin;
 }

 /**
  * Tries to load the update policy File (xml) and creates a URL that can be
  * used to access that file.
  * 
  * @param pFilename name and path of the Update Policy file, relative to this
  *            plugin, must be given in one of the forms:
  *            name.extension or relative/path/to/name.extension, all separated
  *            with '/' or '\'
  * 
  * @return the URL to be used to access the Update Policy Files
  */
 public static URL getUpdatePolicyFileUrl(String pFilename) {
  // Class loader resource names use '/' only, so each backslash is converted, e.g. "policy\\a.xml"
  // becomes "policy/a.xml".
  String filename = pFilename.replaceAll("\\\\", "/"); //$NON-NLS-1$ //$NON-NLS-2$
  URL url = null;
  try {
   // Resolves the bundle resource to a local file URL. An IOException is printed and null is
   // returned.
   url =
    FileLocator.toFileURL(UpdateActivator.class.getClassLoader().getResource(
     filename));
  } catch (IOException e) {
   e.printStackTrace(System.err);
  }
  return url;
 }

 /**
  * Tries to load the updatesite file (xml) and creates a URL that can be used
  * to access that file.
  * 
  * @param pFilename name of the updatesite file
  * 
  * @return the URL to be used to access the updatesite file
  */
 public static URL getUpdatesitesFileUrl(String pFilename) {
  String filename = pFilename.replaceAll("\\\\", "/"); //$NON-NLS-1$ //$NON-NLS-2$
  URL url = null;
  try {
   // Unlike the policy file, the name is looked up below the model folder.
   url =
    FileLocator.toFileURL(UpdateActivator.class.getClassLoader().getResource(
     "/model/" + filename)); //$NON-NLS-1$
  } catch (IOException e) {
   e.printStackTrace(System.err);
  }
  return url;
 }
}
