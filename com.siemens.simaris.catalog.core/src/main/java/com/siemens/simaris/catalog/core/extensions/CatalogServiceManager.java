/*
 * Loads catalog services once from the catalog core plug-in's "catalogService" extension point and
 * hands them out. The first call to getCatalogServices fills a shared static list. Later calls
 * reuse that list, so contributions added afterwards are not picked up. getCatalogService searches
 * that list for the first service of a requested type.
 */
package com.siemens.simaris.catalog.core.extensions;

import com.siemens.simaris.catalog.core.CatalogCore;
import com.siemens.simaris.catalog.core.internal.Activator;
import com.siemens.simaris.catalog.core.service.CatalogService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * Class that manages {@link CatalogService}s.
 * <p/>
 * Services are determined by reading the plugin registry.
 *
 */
public class CatalogServiceManager {

   /**
    * The extension id
    */
   public static final String EXTENSION_ID = "catalogService";

   /**
    * The extension's implementation class name.
    */
   public static final String EXTENSION_ATTR_CLASS = "class";
   

   /**
    * list of CatalogServices.
    */
   private static List<CatalogService> catalogServices = null;
   
   /**
    * Throwing here keeps the class from being instantiated, even through reflection, since all
    * access is static.
    */
   private CatalogServiceManager() {
      throw new IllegalStateException("why?");
   }

   /**
    * @return all currently registered catalog services
    */
   public static synchronized List<CatalogService> getCatalogServices() {
      // The check runs under this method's class lock, so the list is built once. A load that
      // finds nothing still leaves a non-null list and is not retried.
      if (catalogServices == null) {
         initOnoFactories();
      }
      // Callers get a copy, so changing the returned list does not alter the shared one.
      return catalogServices.size() > 0 ?
            new ArrayList<>(catalogServices) : Collections.emptyList();
   }
   
   @SuppressWarnings("unchecked")
   public static <T extends CatalogService> T getCatalogService(Class<T> clazz) {
      // Returns the first match in registry order, or null when none matches. A subclass of clazz
      // also matches.
      for (CatalogService atService : getCatalogServices()) {
         if (clazz.isInstance(atService)) {
            return (T) atService;
         }
      }
      return null;
   }
   

   private static void initOnoFactories() {
      // Assigned before the early return, so an empty registry still counts as loaded.
      catalogServices = new LinkedList<>();
      final IExtensionRegistry reg = Platform.getExtensionRegistry();
      IConfigurationElement[] ee = reg.getConfigurationElementsFor(CatalogCore.PLUGIN_ID,
            EXTENSION_ID);
      if (ee == null || ee.length <= 0) {
         return;
      }
      for (int i = 0, iLen = ee.length; i < iLen; i++) {
         final IConfigurationElement e = ee[i];
         try {
            final CatalogService catalogService = (CatalogService) e
                  .createExecutableExtension(EXTENSION_ATTR_CLASS);
            catalogServices.add(catalogService);
         } catch (Exception t) {
            Activator.getDefault().getLog()
                  .log(new Status(IStatus.ERROR, CatalogCore.PLUGIN_ID, 0,
                        "can't create catalog service for " + e, t)); //$NON-NLS-1$
         }
      }
   }
}
