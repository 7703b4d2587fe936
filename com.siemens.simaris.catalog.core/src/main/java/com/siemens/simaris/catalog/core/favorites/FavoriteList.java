package com.siemens.simaris.catalog.core.favorites;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-model-doc -->
 * A representation of the model object '<em><b>Favorite List</b></em>'.
 * <!-- end-model-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.siemens.simaris.catalog.core.favorites.FavoriteList#getItems <em>Items</em>}</li>
 * </ul>
 *
 * @see com.siemens.simaris.catalog.core.favorites.FavoritesPackage#getFavoriteList()
 * @model
 * @generated
 */
public interface FavoriteList extends EObject {

	/**
	 * Returns the value of the '<em><b>Items</b></em>' containment reference list.
	 * The list contents are of type {@link com.siemens.simaris.catalog.core.favorites.Favorite}.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Items</em>' containment reference list.
	 * @see com.siemens.simaris.catalog.core.favorites.FavoritesPackage#getFavoriteList_Items()
	 * @model containment="true"
	 * @generated
	 */
	EList<Favorite> getItems();

} // FavoriteList
