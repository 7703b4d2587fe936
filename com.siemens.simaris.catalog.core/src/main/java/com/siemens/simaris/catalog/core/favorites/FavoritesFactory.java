package com.siemens.simaris.catalog.core.favorites;

import com.siemens.simaris.catalog.core.favorites.impl.FavoritesFactoryImpl;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.siemens.simaris.catalog.core.favorites.FavoritesPackage
 * @generated
 */
public interface FavoritesFactory extends EFactory {
	/**
	 * The singleton instance of the factory.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	FavoritesFactory eINSTANCE = FavoritesFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>Favorite List</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Favorite List</em>'.
	 * @generated
	 */
FavoriteList createFavoriteList();

	/**
	 * Returns an object of class '<em>Favorite List</em>' for the given URI.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param uri the URI of the favorite list.
	 * @return an object of class '<em>Favorite List</em>'.
	 */
	FavoriteList createFavoriteListFromURI(URI uri);

	/**
	 * Returns a new object of class '<em>Favorite</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Favorite</em>'.
	 * @generated
	 */
	Favorite createFavorite();

	/**
	 * Returns the package supported by this factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the package supported by this factory.
	 * @generated
	 */
	FavoritesPackage getFavoritesPackage();

} //FavoritesFactory
