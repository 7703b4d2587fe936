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

import java.util.Collections;

/**
 * Keeps the favourites of the catalogue service: a favourite saves the order number of its
 * product and gets the product back from the service.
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
					pFavorite.getSaveData().put(CatalogResult.KEY__ORDER_NUMBER, result.getName());
				}
			}

			@Override
			public CatalogResult restoreCatalogResult(Favorite pFavorite)
			{
				final CatalogPropertyImpl orderNumber = new CatalogPropertyImpl(CatalogProperty.PropertyTypes.STRING,
					CatalogResult.KEY__ORDER_NUMBER, null);
				orderNumber.setValue(pFavorite.getSaveData().get(CatalogResult.KEY__ORDER_NUMBER));
				return CatalogServiceManager.getCatalogService(GatCatalogService.class)
					.getResult(Collections.<CatalogProperty>singletonList(orderNumber));
			}
		};
	}
}
