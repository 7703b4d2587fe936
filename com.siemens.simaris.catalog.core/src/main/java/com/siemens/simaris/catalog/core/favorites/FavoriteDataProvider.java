package com.siemens.simaris.catalog.core.favorites;

import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.CatalogResult;

/**
 * Interface of all data retriever and persistence classes for a favorite.
 * 
 *
 */
public interface FavoriteDataProvider {

	void persist(Favorite theFavorite);
	
	/**
	 * The restore methods may return null; AbstractFavoriteDataProvider always does unless
	 * overridden.
	 */
	CatalogResult restoreCatalogResult(Favorite theFavorite);
	
	CatalogElement restoreCatalogElement(Favorite theFavorite);
}
