/*
 * Saves a favorites XMI resource whose first root object is a FavoriteList. Before the normal XMI
 * write, each dirty Favorite is handed to its data provider to persist and is then marked clean.
 */
package com.siemens.simaris.catalog.core.favorites.util;

import com.siemens.simaris.catalog.core.favorites.Favorite;
import com.siemens.simaris.catalog.core.favorites.FavoriteList;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

/**
 * The <b>Resource</b> associated with the package.
 * 
 * @see com.siemens.simaris.catalog.core.favorites.util.FavoritesResourceFactoryImpl
 */
public class FavoritesResourceImpl extends XMIResourceImpl
{

	/**
	 * Creates an instance of the resource.
	 */
	public FavoritesResourceImpl(URI uri)
	{
		super(uri);
	}

	@Override
	public void doSave(OutputStream outputStream, Map<?, ?> options) throws IOException
	{
		// Assumes the first content object is the FavoriteList; empty contents or another type
		// throw before anything is saved.
		FavoriteList favorites = (FavoriteList) getContents().get(0);

		for (Favorite aFavorite : favorites.getItems())
		{
			if (aFavorite.isDirty())
			{
				try
				{
					// If persist throws, setDirty is skipped, so the favorite stays dirty and is
					// tried again on the next save.
					aFavorite.getDataProvider().persist(aFavorite);
					aFavorite.setDirty(false);
				}
				catch (Exception e)
				{
					e.printStackTrace(System.err);
					// continue
				}
			}
		}

		// The XMI write runs after the loop and omits dirty because that attribute is transient.
		super.doSave(outputStream, options);
	}

}
