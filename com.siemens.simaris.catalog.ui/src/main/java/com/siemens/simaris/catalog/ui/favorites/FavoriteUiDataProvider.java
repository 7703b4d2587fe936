/*
 * Supplies the image descriptor that represents a favorite in the user interface.
 */
package com.siemens.simaris.catalog.ui.favorites;

import com.siemens.simaris.catalog.core.favorites.Favorite;

import org.eclipse.jface.resource.ImageDescriptor;

public interface FavoriteUiDataProvider {

  public ImageDescriptor getImageDescriptor(Favorite theFavorite);

}
