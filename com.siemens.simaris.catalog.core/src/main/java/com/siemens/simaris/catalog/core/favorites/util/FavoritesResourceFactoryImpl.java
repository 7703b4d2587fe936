package com.siemens.simaris.catalog.core.favorites.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;

/**
 * The <b>Resource Factory</b> associated with the package.
 * 
 * @see com.siemens.simaris.catalog.core.favorites.util.FavoritesResourceImpl
 */
public class FavoritesResourceFactoryImpl extends ResourceFactoryImpl
{

	/**
	 * Creates an instance of the resource.
	 */
	public Resource createResource(URI uri)
	{
		// Every URI handled by this factory gets a FavoritesResourceImpl, so each save runs its
		// provider persist step.
		Resource result = new FavoritesResourceImpl(uri);
		return result;
	}

}
