/*
 * Finds FavoriteDataProviderFactory implementations contributed to the catalog core plug-in's
 * "favoriteDataProviderFactory" extension point and looks them up for a favorite or by key. One
 * lazily created instance holds the factory list, which the first getFactories call fills and
 * later calls reuse. Both lookup methods go through getFactories, so either may trigger that load.
 * Factories keep the registry's order, and each lookup returns the first match.
 */
package com.siemens.simaris.catalog.core.extensions;

import com.siemens.simaris.catalog.core.CatalogCore;
import com.siemens.simaris.catalog.core.favorites.Favorite;
import com.siemens.simaris.catalog.core.favorites.FavoriteDataProviderFactory;
import com.siemens.simaris.catalog.core.internal.Activator;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * Singleton that manages factories for
 * {@link com.siemens.simaris.catalog.core.favorites.FavoriteDataProvider} instances.
 * <p/>
 * Factories are determined by reading the plugin registry.<br/>
 * <br/>
 * For plugin-id {@link CatalogCore#PLUGIN_ID} the following extensions must be
 * defined:
 * 
 * <pre>
 * &lt;extension point="com.siemens.simaris.catalog.core.favoriteDataProviderFactory"&gt;
 *    &lt;class="..."/&gt;
 * &lt;/extension&gt;
 * </pre>
 *
 *
 */
public class FavoriteDataProviderFactoryManager {

   /**
    * The extension id
    */
   public static final String EXTENSION_ID = "favoriteDataProviderFactory";

   /**
    * The extension's implementation class name.
    */
   public static final String EXTENSION_ATTR_CLASS = "class";

   private static FavoriteDataProviderFactoryManager singleton;

   public static FavoriteDataProviderFactoryManager getInstance() {
      // Creates the instance on the first call without any locking, and later calls return that
      // same object.
      if (singleton == null) {
         singleton = new FavoriteDataProviderFactoryManager();
      }
      return singleton;
   }

   /**
    * list of FavoriteDataProviderFactories.
    */
   private List<FavoriteDataProviderFactory> factories;

   private FavoriteDataProviderFactoryManager() {
   }

   public List<FavoriteDataProviderFactory> getFactories() {
      if (factories == null) {
         initFactories();
      }
      // Returns the manager's own list, not a copy, so changes made by callers affect later
      // lookups.
      return factories;
   }

   /**
    * Picks the first factory whose isFactoryFor accepts the favorite. It returns null if none
    * does, including when no factories are registered.
    */
   public FavoriteDataProviderFactory getFactoryFor(Favorite theFavorite) {
      for (FavoriteDataProviderFactory aFactory : getFactories()) {
         if (aFactory.isFactoryFor(theFavorite)) {
            return aFactory;
         }
      }
      
      return null;
   }
   
   public FavoriteDataProviderFactory getFactoryByKey(String key) {
      for (FavoriteDataProviderFactory aFactory : getFactories()) {
         // The factory's key is the receiver of equals, so a null key argument matches nothing and
         // the method returns null.
         if (aFactory.getKey().equals(key)) {
            return aFactory;
         }
      }
      
      return null;
   }

   private void initFactories() {
      // Set before the registry is read, so a null or empty result still counts as loaded and the
      // registry is not queried again.
      factories = new LinkedList<FavoriteDataProviderFactory>();
      final IExtensionRegistry reg = Platform.getExtensionRegistry();
      IConfigurationElement[] ee = reg.getConfigurationElementsFor(CatalogCore.PLUGIN_ID,
            EXTENSION_ID);
      if (ee != null) {
         for (final IConfigurationElement e : ee) {
            try {
               final FavoriteDataProviderFactory factory = (FavoriteDataProviderFactory) e
                     .createExecutableExtension(EXTENSION_ATTR_CLASS);
               factories.add(factory);
            } catch (Exception t) {
               Activator.getDefault().getLog()
                     .log(new Status(IStatus.ERROR, CatalogCore.PLUGIN_ID, 0,
                           "can't create factory for " + e, t)); //$NON-NLS-1$
            }
         }
      }
   }
}
