package com.siemens.simaris.ui.internal;

import org.eclipse.osgi.util.NLS;

/**
 * Messages provider for the plugin (i18n support).
 * 
 */
public class Messages extends NLS {


  private static final String BUNDLE_NAME = "com.siemens.simaris.ui.internal.messages";

  /**
   * Filled by NLS from the key with exactly this name in the messages bundle when the class loads.
   */
  public static String FileUtilsUI_allFilesFilterName;


  private Messages() {
    // EMPTY
  }

  static {
    // initialize resource bundle
    NLS.initializeMessages(Messages.BUNDLE_NAME, Messages.class);
  }
}
