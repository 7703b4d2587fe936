/*
 * Builds, once per process, the list of favorite UI data provider factories contributed to this
 * plug-in's extension point, and picks the factory responsible for a given favorite. getInstance
 * lazily creates the single manager. getFactories fills the list on first use by instantiating
 * each contribution's class attribute, and contributions that fail are logged and skipped. When
 * several factories accept the same favorite, the order returned by the registry decides which one
 * wins.
 */
package com.siemens.simaris.catalog.ui.extensions;

import com.siemens.simaris.catalog.core.favorites.Favorite;
import com.siemens.simaris.catalog.ui.favorites.FavoriteUiDataProviderFactory;
import com.siemens.simaris.catalog.ui.internal.Activator;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public class FavoriteUiDataProviderFactoryManager {

  private static FavoriteUiDataProviderFactoryManager singleton;
  public final static String                          EXTENSION_ID         = "favoriteUiDataProviderFactory";                            //$NON-NLS-1$
  public final static String                          EXTENSION_ATTR_CLASS = "class";                                                   //$NON-NLS-1$

  public static FavoriteUiDataProviderFactoryManager getInstance() {
    if (null == singleton) {
      singleton = new FavoriteUiDataProviderFactoryManager();
    }

    return singleton;
  }

  /**
   * Null until the first getFactories call; after that it is never rebuilt, so contributions that
   * appear later are not picked up.
   */
  private List<FavoriteUiDataProviderFactory> factories;

  private FavoriteUiDataProviderFactoryManager() {
    super();
  }

  public List<FavoriteUiDataProviderFactory> getFactories() {
    if (null == factories) {
      initFactories();
    }

    return factories;
  }

  /**
   * Returns the first factory whose isFactoryFor accepts the favorite, or null when none does,
   * including when nothing is contributed.
   */
  public FavoriteUiDataProviderFactory getFactoryFor(final Favorite theFavorite) {
    for (FavoriteUiDataProviderFactory aFactory : getFactories()) {
      if (aFactory.isFactoryFor( theFavorite )) {
        return aFactory;
      }
    }

    return null;
  }

  private void initFactories() {
    // The list is assigned before the loop, so failed contributions still leave a usable list, and
    // getFactories does not retry them.
    factories = new LinkedList<FavoriteUiDataProviderFactory>();

    IExtensionRegistry aExtensionRegistry = Platform.getExtensionRegistry();
    
    IConfigurationElement[] aConfigurationElements = aExtensionRegistry.getConfigurationElementsFor(
      Activator.ID_PLUGIN, FavoriteUiDataProviderFactoryManager.EXTENSION_ID );
    if (null != aConfigurationElements) {
      for (IConfigurationElement aConfigurationElement : aConfigurationElements) {
        // Catching Exception also covers a contributed class that does not implement the interface
        // (ClassCastException), as well as creation failures; each such element is logged and left
        // out.
        try {
          FavoriteUiDataProviderFactory aFactory = (FavoriteUiDataProviderFactory) aConfigurationElement
            .createExecutableExtension( FavoriteUiDataProviderFactoryManager.EXTENSION_ATTR_CLASS );
          factories.add( aFactory );
        }
        catch (Exception e) {
          Activator.getDefault().getLog().log(
            new Status( Status.ERROR, Activator.ID_PLUGIN, 0,
              "can't create factory for " + aConfigurationElement, e ) ); //$NON-NLS-1$
        }
      }
    }
  }

}
