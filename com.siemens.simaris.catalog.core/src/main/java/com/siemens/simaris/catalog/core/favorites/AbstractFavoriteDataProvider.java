package com.siemens.simaris.catalog.core.favorites;

import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.CatalogResult;

/**
 * Base class for {@link FavoriteDataProvider} implementations.
 * <p/>
 * The restore methods do nothing (they return null). May be overridden
 * by providers that can restore data.
 * 
 *
 */
public abstract class AbstractFavoriteDataProvider implements FavoriteDataProvider {

   /**
    * Null means nothing could be restored; persist stays abstract, so subclasses must still
    * implement it.
    */
   @Override
   public CatalogElement restoreCatalogElement(Favorite theFavorite) {
      return null;
   }

   @Override
   public CatalogResult restoreCatalogResult(Favorite theFavorite) {
      return null;
   }
}
