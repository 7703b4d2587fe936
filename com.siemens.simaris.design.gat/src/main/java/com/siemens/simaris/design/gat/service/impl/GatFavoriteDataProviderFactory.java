/*
 * Favourites of products of the catalogue service are saved and restored as text: persisting
 * writes the value name of each property that has a value into the favourite's save data under the
 * property's key, and restoring turns each saved pair back into a string property and hands the
 * whole list to the service's getResult. That call finds the product by its ORDER_NUMBER entry and
 * configures its open attributes anew from the saved values that lie in their value domains, so a
 * favourite comes back with the values chosen when it was saved.
 */
package com.siemens.simaris.design.gat.service.impl;

import com.siemens.simaris.catalog.core.extensions.CatalogServiceManager;
import com.siemens.simaris.catalog.core.favorites.AbstractFavoriteDataProvider;
import com.siemens.simaris.catalog.core.favorites.Favorite;
import com.siemens.simaris.catalog.core.favorites.FavoriteDataProvider;
import com.siemens.simaris.catalog.core.favorites.FavoriteDataProviderFactory;
import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.model.CatalogResult;
import com.siemens.simaris.catalog.core.model.impl.CatalogPropertyImpl;
import com.siemens.simaris.design.gat.model.impl.GatCatalogResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the favourites of the catalogue service: a favourite saves the values of its product's
 * properties (its order number and the values chosen for open attributes among them) and gets
 * the product back from the service.
 */
public class GatFavoriteDataProviderFactory implements FavoriteDataProviderFactory
{
	private static final String KEY = "com.siemens.simaris.design.gat";

	public String getKey()
	{
		return KEY;
	}

	public boolean isFactoryFor(Favorite pFavorite)
	{
		// A favourite without a result is not one of these, since instanceof is false for null.
		return pFavorite.getCatalogResult() instanceof GatCatalogResult;
	}

	public FavoriteDataProvider createDataProvider()
	{
		return new AbstractFavoriteDataProvider()
		{
			public void persist(Favorite pFavorite)
			{
				final CatalogResult result = pFavorite.getCatalogResult();
				if (result != null)
				{
					// For a GatCatalogResult this saves the order number, the description and each
					// attribute's formatted text, such as a number with its unit.
					result.getProperties().values().stream().filter(property -> property.getValue() != null)
						.forEach(property -> pFavorite.getSaveData().put(property.getKey(), property.getValue().getName()));
				}
			}

			@Override
			public CatalogResult restoreCatalogResult(Favorite pFavorite)
			{
				final List<CatalogProperty> properties = new ArrayList<CatalogProperty>();
				// Entries that match no value domain, such as the description (its domain is
				// empty), take no part in configure and so do no harm.
				for (Map.Entry<String, String> entry : pFavorite.getSaveData())
				{
					final CatalogPropertyImpl property = new CatalogPropertyImpl(CatalogProperty.PropertyTypes.STRING, entry.getKey(), null);
					property.setValue(entry.getValue());
					properties.add(property);
				}
				// Gives null when the saved order number is no longer among the products of the
				// model.
				return CatalogServiceManager.getCatalogService(GatCatalogService.class).getResult(properties);
			}
		};
	}
}
