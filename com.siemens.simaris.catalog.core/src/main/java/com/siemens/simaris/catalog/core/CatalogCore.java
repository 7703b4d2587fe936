package com.siemens.simaris.catalog.core;

/**
 * Constants of the catalog core plug-in.
 *
 */
public final class CatalogCore {

   /**
    * Also the namespace under which both managers look up their extension points.
    */
   public static final String PLUGIN_ID = "com.siemens.simaris.catalog.core";
}
