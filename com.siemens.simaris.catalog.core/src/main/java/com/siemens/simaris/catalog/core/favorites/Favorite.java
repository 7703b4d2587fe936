package com.siemens.simaris.catalog.core.favorites;

import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.CatalogResult;

import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-model-doc -->
 * A representation of the model object '<em><b>Favorite</b></em>'.
 * <!-- end-model-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.siemens.simaris.catalog.core.favorites.Favorite#getOrderNumber <em>Order Number</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.core.favorites.Favorite#getDescription <em>Description</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.core.favorites.Favorite#getCatalogResult <em>Catalog Result</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.core.favorites.Favorite#getCatalogElement <em>Catalog Element</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.core.favorites.Favorite#getProviderKey <em>Provider Key</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.core.favorites.Favorite#isDirty <em>Dirty</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.core.favorites.Favorite#getDataProvider <em>Data Provider</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.core.favorites.Favorite#getUserDescription <em>User Description</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.core.favorites.Favorite#getSaveData <em>Save Data</em>}</li>
 * </ul>
 *
 * @see com.siemens.simaris.catalog.core.favorites.FavoritesPackage#getFavorite()
 * @model
 * @generated
 */
public interface Favorite extends EObject {

	/**
	 * Returns the value of the '<em><b>Order Number</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Order Number</em>' attribute.
	 * @see #setOrderNumber(String)
	 * @see com.siemens.simaris.catalog.core.favorites.FavoritesPackage#getFavorite_OrderNumber()
	 * @model default=""
	 * @generated
	 */
	String getOrderNumber();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.core.favorites.Favorite#getOrderNumber <em>Order Number</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Order Number</em>' attribute.
	 * @see #getOrderNumber()
	 * @generated
	 */
	void setOrderNumber(String value);

	/**
	 * Returns the value of the '<em><b>Description</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Description</em>' attribute.
	 * @see #setDescription(String)
	 * @see com.siemens.simaris.catalog.core.favorites.FavoritesPackage#getFavorite_Description()
	 * @model default=""
	 * @generated
	 */
	String getDescription();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.core.favorites.Favorite#getDescription <em>Description</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Description</em>' attribute.
	 * @see #getDescription()
	 * @generated
	 */
	void setDescription(String value);

	/**
	 * Returns the value of the '<em><b>Catalog Result</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Catalog Result</em>' attribute.
	 * @see #setCatalogResult(CatalogResult)
	 * @see com.siemens.simaris.catalog.core.favorites.FavoritesPackage#getFavorite_CatalogResult()
	 * @model dataType="com.siemens.simaris.catalog.core.model.CatalogResult" transient="true"
	 * @generated
	 */
	CatalogResult getCatalogResult();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.core.favorites.Favorite#getCatalogResult <em>Catalog Result</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Catalog Result</em>' attribute.
	 * @see #getCatalogResult()
	 * @generated
	 */
	void setCatalogResult(CatalogResult value);

	/**
	 * Returns the value of the '<em><b>Catalog Element</b></em>' reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Catalog Element</em>' reference.
	 * @see #setCatalogElement(CatalogElement)
	 * @see com.siemens.simaris.catalog.core.favorites.FavoritesPackage#getFavorite_CatalogElement()
	 * @generated
	 */
	CatalogElement getCatalogElement();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.core.favorites.Favorite#getCatalogElement <em>Catalog Element</em>}' reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Catalog Element</em>' reference.
	 * @see #getCatalogElement()
	 * @generated
	 */
	void setCatalogElement(CatalogElement value);

	/**
	 * Returns the value of the '<em><b>Provider Key</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Provider Key</em>' attribute.
	 * @see #setProviderKey(String)
	 * @see com.siemens.simaris.catalog.core.favorites.FavoritesPackage#getFavorite_ProviderKey()
	 * @model default=""
	 * @generated
	 */
	String getProviderKey();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.core.favorites.Favorite#getProviderKey <em>Provider Key</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Provider Key</em>' attribute.
	 * @see #getProviderKey()
	 * @generated
	 */
	void setProviderKey(String value);

	/**
	 * Returns the value of the '<em><b>Dirty</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Dirty</em>' attribute.
	 * @see #setDirty(boolean)
	 * @see com.siemens.simaris.catalog.core.favorites.FavoritesPackage#getFavorite_Dirty()
	 * @model default="false" transient="true"
	 * @generated
	 */
	boolean isDirty();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.core.favorites.Favorite#isDirty <em>Dirty</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Dirty</em>' attribute.
	 * @see #isDirty()
	 * @generated
	 */
	void setDirty(boolean value);

	/**
	 * Returns the value of the '<em><b>Data Provider</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Data Provider</em>' attribute.
	 * @model dataType="com.siemens.simaris.catalog.core.favorites.FavoriteDataProvider" transient="true" changeable="false" volatile="true" derived="true"
	 * @generated
	 */
	FavoriteDataProvider getDataProvider();

	/**
	 * Returns the value of the '<em><b>User Description</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>User Description</em>' attribute.
	 * @see #setUserDescription(String)
	 * @see com.siemens.simaris.catalog.core.favorites.FavoritesPackage#getFavorite_UserDescription()
	 * @model default=""
	 * @generated
	 */
	String getUserDescription();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.core.favorites.Favorite#getUserDescription <em>User Description</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>User Description</em>' attribute.
	 * @see #getUserDescription()
	 * @generated
	 */
	void setUserDescription(String value);

	/**
	 * Returns the value of the '<em><b>Save Data</b></em>' map.
	 * The key is of type {@link java.lang.String},
	 * and the value is of type {@link java.lang.String},
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Save Data</em>' map.
	 * @see com.siemens.simaris.catalog.core.favorites.FavoritesPackage#getFavorite_SaveData()
	 * @model mapType="com.siemens.simaris.catalog.core.favorites.SaveDataMapEntry&lt;org.eclipse.emf.ecore.EString, org.eclipse.emf.ecore.EString&gt;"
	 * @generated
	 */
	EMap<String, String> getSaveData();

} // Favorite
