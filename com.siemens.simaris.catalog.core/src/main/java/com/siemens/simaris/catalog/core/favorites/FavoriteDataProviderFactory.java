package com.siemens.simaris.catalog.core.favorites;

/**
 * Interface of a factory for a {@link FavoriteDataProvider} implementation.
 * 
 *
 */
public interface FavoriteDataProviderFactory {
	
	/**
	 * Matched by equals in getFactoryByKey; isFactoryFor selects the first factory that returns
	 * true.
	 */
	String getKey();
	
	boolean isFactoryFor(Favorite theFavorite);
	
	FavoriteDataProvider createDataProvider();
}
