/*
 * Decides whether it handles a favorite, and creates data providers for such favorites.
 */
package com.siemens.simaris.catalog.ui.favorites;

import com.siemens.simaris.catalog.core.favorites.Favorite;

public interface FavoriteUiDataProviderFactory {

  public boolean isFactoryFor(Favorite theFavorite);

  public FavoriteUiDataProvider createDataProvider();

}
