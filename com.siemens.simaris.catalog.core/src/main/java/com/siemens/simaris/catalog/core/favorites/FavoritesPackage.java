package com.siemens.simaris.catalog.core.favorites;

import com.siemens.simaris.catalog.core.favorites.impl.FavoritesPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each operation of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see com.siemens.simaris.catalog.core.favorites.FavoritesFactory
 * @model kind="package"
 * @generated
 */
public interface FavoritesPackage extends EPackage {
	/**
	 * The package name.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	String eNAME = "favorites";

	/**
	 * The package namespace URI.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_URI = "http:///com/siemens/simaris/catalog/core/favorites/1.0";

	/**
	 * The package namespace name.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_PREFIX = "com.siemens.simaris.catalog.core.favorites"; //$NON-NLS-1$

	/**
	 * The singleton instance of the package.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	FavoritesPackage eINSTANCE = FavoritesPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.siemens.simaris.catalog.core.favorites.impl.FavoriteListImpl <em>Favorite List</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.siemens.simaris.catalog.core.favorites.impl.FavoriteListImpl
	 * @see com.siemens.simaris.catalog.core.favorites.impl.FavoritesPackageImpl#getFavoriteList()
	 * @generated
	 */
	int FAVORITE_LIST = 0;

	/**
	 * The feature id for the '<em><b>Items</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int FAVORITE_LIST__ITEMS = 0;

	/**
	 * The number of structural features of the '<em>Favorite List</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int FAVORITE_LIST_FEATURE_COUNT = 1;

	/**
	 * The meta object id for the '{@link com.siemens.simaris.catalog.core.favorites.impl.FavoriteImpl <em>Favorite</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.siemens.simaris.catalog.core.favorites.impl.FavoriteImpl
	 * @see com.siemens.simaris.catalog.core.favorites.impl.FavoritesPackageImpl#getFavorite()
	 * @generated
	 */
	int FAVORITE = 1;

	/**
	 * The feature id for the '<em><b>Order Number</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int FAVORITE__ORDER_NUMBER = 0;

	/**
	 * The feature id for the '<em><b>Description</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int FAVORITE__DESCRIPTION = 1;

	/**
	 * The feature id for the '<em><b>User Description</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int FAVORITE__USER_DESCRIPTION = 2;

	/**
	 * The feature id for the '<em><b>Save Data</b></em>' map.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int FAVORITE__SAVE_DATA = 3;

	/**
	 * The feature id for the '<em><b>Provider Key</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int FAVORITE__PROVIDER_KEY = 4;

	/**
	 * The feature id for the '<em><b>Catalog Result</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int FAVORITE__CATALOG_RESULT = 5;

	/**
	 * The feature id for the '<em><b>Catalog Element</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int FAVORITE__CATALOG_ELEMENT = 6;

	/**
	 * The feature id for the '<em><b>Dirty</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int FAVORITE__DIRTY = 7;

	/**
	 * The number of structural features of the '<em>Favorite</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int FAVORITE_FEATURE_COUNT = 8;

	/**
	 * The meta object id for the '{@link com.siemens.simaris.catalog.core.favorites.impl.SaveDataMapEntryImpl <em>Save Data Map Entry</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.siemens.simaris.catalog.core.favorites.impl.SaveDataMapEntryImpl
	 * @see com.siemens.simaris.catalog.core.favorites.impl.FavoritesPackageImpl#getSaveDataMapEntry()
	 * @generated
	 */
	int SAVE_DATA_MAP_ENTRY = 2;

	/**
	 * The feature id for the '<em><b>Key</b></em>' map key feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int SAVE_DATA_MAP_ENTRY__KEY = 0;

	/**
	 * The feature id for the '<em><b>Value</b></em>' map value feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int SAVE_DATA_MAP_ENTRY__VALUE = 1;

	/**
	 * The number of structural features of the '<em>Save Data Map Entry</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int SAVE_DATA_MAP_ENTRY_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '<em>URI</em>' data type.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see org.eclipse.emf.common.util.URI
	 * @see com.siemens.simaris.catalog.core.favorites.impl.FavoritesPackageImpl#getURI()
	 * @generated
	 */
	int URI = 3;

	/**
	 * The meta object id for the '<em>Favorite Data Provider</em>' data type.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.siemens.simaris.catalog.core.favorites.FavoriteDataProvider
	 * @see com.siemens.simaris.catalog.core.favorites.impl.FavoritesPackageImpl#getFavoriteDataProvider()
	 * @generated
	 */
	int FAVORITE_DATA_PROVIDER = 4;


	/**
	 * Returns the meta object for class '{@link com.siemens.simaris.catalog.core.favorites.FavoriteList <em>Favorite List</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Favorite List</em>'.
	 * @see com.siemens.simaris.catalog.core.favorites.FavoriteList
	 * @generated
	 */
	EClass getFavoriteList();

	/**
	 * Returns the meta object for the containment reference list '{@link com.siemens.simaris.catalog.core.favorites.FavoriteList#getItems <em>Items</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Items</em>'.
	 * @see com.siemens.simaris.catalog.core.favorites.FavoriteList#getItems()
	 * @see #getFavoriteList()
	 * @generated
	 */
	EReference getFavoriteList_Items();

	/**
	 * Returns the meta object for class '{@link com.siemens.simaris.catalog.core.favorites.Favorite <em>Favorite</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Favorite</em>'.
	 * @see com.siemens.simaris.catalog.core.favorites.Favorite
	 * @generated
	 */
	EClass getFavorite();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.catalog.core.favorites.Favorite#getOrderNumber <em>Order Number</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Order Number</em>'.
	 * @see com.siemens.simaris.catalog.core.favorites.Favorite#getOrderNumber()
	 * @see #getFavorite()
	 * @generated
	 */
	EAttribute getFavorite_OrderNumber();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.catalog.core.favorites.Favorite#getDescription <em>Description</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Description</em>'.
	 * @see com.siemens.simaris.catalog.core.favorites.Favorite#getDescription()
	 * @see #getFavorite()
	 * @generated
	 */
	EAttribute getFavorite_Description();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.catalog.core.favorites.Favorite#getUserDescription <em>User Description</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>User Description</em>'.
	 * @see com.siemens.simaris.catalog.core.favorites.Favorite#getUserDescription()
	 * @see #getFavorite()
	 * @generated
	 */
	EAttribute getFavorite_UserDescription();

	/**
	 * Returns the meta object for the map '{@link com.siemens.simaris.catalog.core.favorites.Favorite#getSaveData <em>Save Data</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the map '<em>Save Data</em>'.
	 * @see com.siemens.simaris.catalog.core.favorites.Favorite#getSaveData()
	 * @see #getFavorite()
	 * @generated
	 */
	EReference getFavorite_SaveData();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.catalog.core.favorites.Favorite#getCatalogResult <em>Catalog Result</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Catalog Result</em>'.
	 * @see com.siemens.simaris.catalog.core.favorites.Favorite#getCatalogResult()
	 * @see #getFavorite()
	 * @generated
	 */
	EAttribute getFavorite_CatalogResult();

	/**
	 * Returns the meta object for the reference '{@link com.siemens.simaris.catalog.core.favorites.Favorite#getCatalogElement <em>Catalog Element</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Catalog Element</em>'.
	 * @see com.siemens.simaris.catalog.core.favorites.Favorite#getCatalogElement()
	 * @see #getFavorite()
	 * @generated
	 */
	EReference getFavorite_CatalogElement();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.catalog.core.favorites.Favorite#getProviderKey <em>Provider Key</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Provider Key</em>'.
	 * @see com.siemens.simaris.catalog.core.favorites.Favorite#getProviderKey()
	 * @see #getFavorite()
	 * @generated
	 */
	EAttribute getFavorite_ProviderKey();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.catalog.core.favorites.Favorite#isDirty <em>Dirty</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Dirty</em>'.
	 * @see com.siemens.simaris.catalog.core.favorites.Favorite#isDirty()
	 * @see #getFavorite()
	 * @generated
	 */
	EAttribute getFavorite_Dirty();

	/**
	 * Returns the meta object for class '{@link java.util.Map.Entry <em>Save Data Map Entry</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Save Data Map Entry</em>'.
	 * @see java.util.Map.Entry
	 * @model keyDataType="org.eclipse.emf.ecore.EString"
	 *        valueDataType="org.eclipse.emf.ecore.EString"
	 * @generated
	 */
	EClass getSaveDataMapEntry();

	/**
	 * Returns the meta object for the attribute '{@link java.util.Map.Entry <em>Key</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Key</em>'.
	 * @see java.util.Map.Entry
	 * @see #getSaveDataMapEntry()
	 * @generated
	 */
	EAttribute getSaveDataMapEntry_Key();

	/**
	 * Returns the meta object for the attribute '{@link java.util.Map.Entry <em>Value</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Value</em>'.
	 * @see java.util.Map.Entry
	 * @see #getSaveDataMapEntry()
	 * @generated
	 */
	EAttribute getSaveDataMapEntry_Value();

	/**
	 * Returns the meta object for data type '{@link org.eclipse.emf.common.util.URI <em>URI</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>URI</em>'.
	 * @see org.eclipse.emf.common.util.URI
	 * @model
	 * @generated
	 */
	EDataType getURI();

	/**
	 * Returns the meta object for data type '{@link com.siemens.simaris.catalog.core.favorites.FavoriteDataProvider <em>Favorite Data Provider</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Favorite Data Provider</em>'.
	 * @see com.siemens.simaris.catalog.core.favorites.FavoriteDataProvider
	 * @model instanceClass="com.siemens.simaris.catalog.core.favorites.FavoriteDataProvider"
	 * @generated
	 */
	EDataType getFavoriteDataProvider();

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	FavoritesFactory getFavoritesFactory();

	/**
	 * <!-- begin-user-doc -->
	 * Defines literals for the meta objects that represent
	 * <ul>
	 *   <li>each class,</li>
	 *   <li>each feature of each class,</li>
	 *   <li>each operation of each class,</li>
	 *   <li>each enum,</li>
	 *   <li>and each data type</li>
	 * </ul>
	 * <!-- end-user-doc -->
	 * @generated
	 */
	interface Literals {
		/**
		 * The meta object literal for the '{@link com.siemens.simaris.catalog.core.favorites.impl.FavoriteListImpl <em>Favorite List</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.siemens.simaris.catalog.core.favorites.impl.FavoriteListImpl
		 * @see com.siemens.simaris.catalog.core.favorites.impl.FavoritesPackageImpl#getFavoriteList()
		 * @generated
		 */
		EClass FAVORITE_LIST = eINSTANCE.getFavoriteList();

		/**
		 * The meta object literal for the '<em><b>Items</b></em>' containment reference list feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference FAVORITE_LIST__ITEMS = eINSTANCE.getFavoriteList_Items();

		/**
		 * The meta object literal for the '{@link com.siemens.simaris.catalog.core.favorites.impl.FavoriteImpl <em>Favorite</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.siemens.simaris.catalog.core.favorites.impl.FavoriteImpl
		 * @see com.siemens.simaris.catalog.core.favorites.impl.FavoritesPackageImpl#getFavorite()
		 * @generated
		 */
		EClass FAVORITE = eINSTANCE.getFavorite();

		/**
		 * The meta object literal for the '<em><b>Order Number</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute FAVORITE__ORDER_NUMBER = eINSTANCE.getFavorite_OrderNumber();

		/**
		 * The meta object literal for the '<em><b>Description</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute FAVORITE__DESCRIPTION = eINSTANCE.getFavorite_Description();

		/**
		 * The meta object literal for the '<em><b>User Description</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute FAVORITE__USER_DESCRIPTION = eINSTANCE.getFavorite_UserDescription();

		/**
		 * The meta object literal for the '<em><b>Save Data</b></em>' map feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference FAVORITE__SAVE_DATA = eINSTANCE.getFavorite_SaveData();

		/**
		 * The meta object literal for the '<em><b>Catalog Result</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute FAVORITE__CATALOG_RESULT = eINSTANCE.getFavorite_CatalogResult();

		/**
		 * The meta object literal for the '<em><b>Catalog Element</b></em>' reference feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference FAVORITE__CATALOG_ELEMENT = eINSTANCE.getFavorite_CatalogElement();

		/**
		 * The meta object literal for the '<em><b>Provider Key</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute FAVORITE__PROVIDER_KEY = eINSTANCE.getFavorite_ProviderKey();

		/**
		 * The meta object literal for the '<em><b>Dirty</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute FAVORITE__DIRTY = eINSTANCE.getFavorite_Dirty();

		/**
		 * The meta object literal for the '{@link com.siemens.simaris.catalog.core.favorites.impl.SaveDataMapEntryImpl <em>Save Data Map Entry</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.siemens.simaris.catalog.core.favorites.impl.SaveDataMapEntryImpl
		 * @see com.siemens.simaris.catalog.core.favorites.impl.FavoritesPackageImpl#getSaveDataMapEntry()
		 * @generated
		 */
		EClass SAVE_DATA_MAP_ENTRY = eINSTANCE.getSaveDataMapEntry();

		/**
		 * The meta object literal for the '<em><b>Key</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute SAVE_DATA_MAP_ENTRY__KEY = eINSTANCE.getSaveDataMapEntry_Key();

		/**
		 * The meta object literal for the '<em><b>Value</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute SAVE_DATA_MAP_ENTRY__VALUE = eINSTANCE.getSaveDataMapEntry_Value();

		/**
		 * The meta object literal for the '<em>URI</em>' data type.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see org.eclipse.emf.common.util.URI
		 * @see com.siemens.simaris.catalog.core.favorites.impl.FavoritesPackageImpl#getURI()
		 * @generated
		 */
		EDataType URI = eINSTANCE.getURI();

		/**
		 * The meta object literal for the '<em>Favorite Data Provider</em>' data type.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.siemens.simaris.catalog.core.favorites.FavoriteDataProvider
		 * @see com.siemens.simaris.catalog.core.favorites.impl.FavoritesPackageImpl#getFavoriteDataProvider()
		 * @generated
		 */
		EDataType FAVORITE_DATA_PROVIDER = eINSTANCE.getFavoriteDataProvider();

	}

} //FavoritesPackage
