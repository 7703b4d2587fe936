/*
 * Holds the running plug-in instance in a static field between start and stop, so other code can
 * reach it through getDefault.
 */
package com.siemens.simaris.catalog.core.internal;

import com.siemens.simaris.catalog.core.CatalogCore;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public final class Activator extends Plugin {

  // The plug-in ID
  public static final String ID_PLUGIN = CatalogCore.PLUGIN_ID;

  // The shared instance
  private static Activator   sSingleton;

  @Override
  public void start(final BundleContext pContext) throws Exception {
    super.start( pContext );
    // Set only after super.start returns, so a failing start leaves the field null.
    sSingleton = this;
  }

  @Override
  public void stop(final BundleContext pContext) throws Exception {
    // Cleared before super.stop, so getDefault returns null while shutdown runs.
    sSingleton = null;
    super.stop( pContext );
  }

  public static Activator getDefault() {
    return sSingleton;
  }

}
