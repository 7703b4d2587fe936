/*
 * Builds and serves the Ecore metadata for favorites: a FavoriteList containing Favorite items,
 * each Favorite owning string key/value save-data entries, plus URI and FavoriteDataProvider data
 * types. The static init obtains or creates the package instance and makes sure the model package
 * is initialized. It then runs createPackageContents, which creates empty classes and features by
 * id, and initializePackageContents, which gives them names, types and multiplicities, before
 * freezing the package. The feature getters read by list position, so they only work after
 * createPackageContents and must match the positions it creates.
 */
package com.siemens.simaris.catalog.core.favorites.impl;

import com.siemens.simaris.catalog.core.favorites.Favorite;
import com.siemens.simaris.catalog.core.favorites.FavoriteDataProvider;
import com.siemens.simaris.catalog.core.favorites.FavoriteList;
import com.siemens.simaris.catalog.core.favorites.FavoritesFactory;
import com.siemens.simaris.catalog.core.favorites.FavoritesPackage;
import com.siemens.simaris.catalog.core.model.ModelPackage;

import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class FavoritesPackageImpl extends EPackageImpl implements FavoritesPackage
{

	/**
	 * Each classifier field stays null until createPackageContents fills it, and the getters below
	 * hand out whatever these fields hold.
	 */
	private EClass favoriteListEClass = null;

	private EClass favoriteEClass = null;

	private EClass saveDataMapEntryEClass = null;

	private EDataType uriEDataType = null;

	private EDataType favoriteDataProviderEDataType = null;

	private FavoritesPackageImpl()
	{
		super("http:///com/siemens/simaris/catalog/core/favorites/1.0", FavoritesFactory.eINSTANCE);
	}

	/**
	 * Static, so it covers every call to init from this class; once it is true, init only looks
	 * the package up in the registry.
	 */
	private static boolean isInited = false;

	public static FavoritesPackage init()
	{
		// The early return casts the registry entry, so it relies on that entry being this
		// package.
		if (isInited)
			return (FavoritesPackage) EPackage.Registry.INSTANCE
				.getEPackage("http:///com/siemens/simaris/catalog/core/favorites/1.0");

		// Obtain or create and register package
		FavoritesPackageImpl theFavoritesPackage = (FavoritesPackageImpl) (EPackage.Registry.INSTANCE
			.getEPackage("http:///com/siemens/simaris/catalog/core/favorites/1.0") instanceof FavoritesPackageImpl
			? EPackage.Registry.INSTANCE.getEPackage("http:///com/siemens/simaris/catalog/core/favorites/1.0")
			: new FavoritesPackageImpl());

		// Set before the remaining steps so that a call to init that re-enters while they run
		// takes the early return instead of building the contents a second time.
		isInited = true;

		// Initialize simple dependencies
		ModelPackage.eINSTANCE.eClass();

		// Create package meta-data objects
		theFavoritesPackage.createPackageContents();

		// Initialize created meta-data
		theFavoritesPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theFavoritesPackage.freeze();

		return theFavoritesPackage;
	}

	@Override
	public EClass getFavoriteList()
	{
		return favoriteListEClass;
	}

	@Override
	public EReference getFavoriteList_Items()
	{
		// Position 0 is the items reference, the only feature created for FavoriteList.
		return (EReference) favoriteListEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getFavorite()
	{
		return favoriteEClass;
	}

	@Override
	public EAttribute getFavorite_OrderNumber()
	{
		// Positions in Favorite's feature list follow the creation order in createPackageContents:
		// 0 orderNumber, 1 description, 2 userDescription, 3 saveData, 4 providerKey, 5
		// catalogResult, 6 catalogElement, 7 dirty.
		return (EAttribute) favoriteEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getFavorite_Description()
	{
		return (EAttribute) favoriteEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getFavorite_UserDescription()
	{
		return (EAttribute) favoriteEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getFavorite_SaveData()
	{
		return (EReference) favoriteEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getFavorite_CatalogResult()
	{
		// Position 5 rather than 4, because providerKey was created before catalogResult; the
		// order of these getters does not decide the index.
		return (EAttribute) favoriteEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EReference getFavorite_CatalogElement()
	{
		return (EReference) favoriteEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getFavorite_ProviderKey()
	{
		return (EAttribute) favoriteEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getFavorite_Dirty()
	{
		return (EAttribute) favoriteEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EClass getSaveDataMapEntry()
	{
		return saveDataMapEntryEClass;
	}

	@Override
	public EAttribute getSaveDataMapEntry_Key()
	{
		// Key is created at position 0 and value at position 1 of SaveDataMapEntry.
		return (EAttribute) saveDataMapEntryEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSaveDataMapEntry_Value()
	{
		return (EAttribute) saveDataMapEntryEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EDataType getURI()
	{
		return uriEDataType;
	}

	@Override
	public EDataType getFavoriteDataProvider()
	{
		return favoriteDataProviderEDataType;
	}

	@Override
	public FavoritesFactory getFavoritesFactory()
	{
		// The cast holds because the constructor passed FavoritesFactory.eINSTANCE to the
		// superclass as this package's factory.
		return (FavoritesFactory) getEFactoryInstance();
	}

	/**
	 * Guards createPackageContents so that repeated calls do not append duplicate classes and
	 * features.
	 */
	private boolean isCreated = false;

	public void createPackageContents()
	{
		if (isCreated)
			return;
		isCreated = true;

		// Create classes and their features
		favoriteListEClass = createEClass(0);
		// The second argument is the feature id, which is also its position in the owner's feature
		// list that the getters read.
		createEReference(favoriteListEClass, 0);

		// Classes take classifier ids 0 to 2 in order: FavoriteList, Favorite, SaveDataMapEntry.
		favoriteEClass = createEClass(1);
		createEAttribute(favoriteEClass, 0);
		createEAttribute(favoriteEClass, 1);
		createEAttribute(favoriteEClass, 2);
		createEReference(favoriteEClass, 3);
		createEAttribute(favoriteEClass, 4);
		createEAttribute(favoriteEClass, 5);
		createEReference(favoriteEClass, 6);
		createEAttribute(favoriteEClass, 7);

		saveDataMapEntryEClass = createEClass(2);
		createEAttribute(saveDataMapEntryEClass, 0);
		createEAttribute(saveDataMapEntryEClass, 1);

		// Create data types
		uriEDataType = createEDataType(3);
		// The data types continue the classifier numbering after the three classes, so URI gets 3
		// and FavoriteDataProvider gets 4.
		favoriteDataProviderEDataType = createEDataType(4);
	}

	private boolean isInitialized = false;

	/**
	 * Must run after createPackageContents, because it passes the classifier fields and calls
	 * getters that index into the created feature lists; before that they are null.
	 */
	public void initializePackageContents()
	{
		if (isInitialized)
			return;
		isInitialized = true;

		// Initialize package
		setName("favorites");
		setNsPrefix("com.siemens.simaris.catalog.core.favorites");
		setNsURI("http:///com/siemens/simaris/catalog/core/favorites/1.0");

		// Obtain other dependent packages
		ModelPackage theModelPackage = (ModelPackage) EPackage.Registry.INSTANCE
			.getEPackage(ModelPackage.eNS_URI);

		// Initialize classes and features; add operations and parameters
		initEClass(favoriteListEClass, FavoriteList.class, "FavoriteList", !IS_ABSTRACT, !IS_INTERFACE,
			IS_GENERATED_INSTANCE_CLASS);
		// Items is a containment list with no upper bound (-1), so each Favorite is owned by its
		// list and saved inside it; proxies are not resolved.
		initEReference(getFavoriteList_Items(), this.getFavorite(), null, "items", null, 0, -1,
			FavoriteList.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
			!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(favoriteEClass, Favorite.class, "Favorite", !IS_ABSTRACT, !IS_INTERFACE,
			IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getFavorite_OrderNumber(), ecorePackage.getEString(), "orderNumber", null, 0, 1, Favorite.class,
			!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
			IS_ORDERED);
		initEAttribute(getFavorite_Description(), ecorePackage.getEString(), "description", null, 0, 1, Favorite.class,
			!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
			IS_ORDERED);
		initEAttribute(getFavorite_UserDescription(), ecorePackage.getEString(), "userDescription", null, 0, 1,
			Favorite.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
			IS_ORDERED);
		// SaveData is a many-valued containment of SaveDataMapEntry objects; because that class is
		// bound to Map.Entry with key and value features, EMF handles the list as a map.
		initEReference(getFavorite_SaveData(), this.getSaveDataMapEntry(), null, "saveData", null, 0, -1,
			Favorite.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
			!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getFavorite_ProviderKey(), ecorePackage.getEString(), "providerKey", null, 0, 1, Favorite.class,
			!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
			IS_ORDERED);
		// CatalogResult, catalogElement and dirty are marked transient, so XMI saving leaves them
		// out; only orderNumber, description, userDescription, saveData and providerKey are
		// written.
		initEAttribute(getFavorite_CatalogResult(), theModelPackage.getCatalogResult(), "catalogResult", null, 0, 1,
			Favorite.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
			IS_ORDERED);
		// A plain, non-containment reference into the model package's CatalogElement, so the
		// element is not owned or saved by the favorite.
		initEReference(getFavorite_CatalogElement(), theModelPackage.getCatalogElement(), null, "catalogElement", null,
			0, 1, Favorite.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES,
			!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getFavorite_Dirty(), ecorePackage.getEBoolean(), "dirty", null, 0, 1, Favorite.class,
			IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
			IS_ORDERED);

		// Declares getDataProvider as an operation returning at most one FavoriteDataProvider; it
		// is metadata only, with no body here.
		addEOperation(favoriteEClass, getFavoriteDataProvider(), "getDataProvider", 0, 1, IS_UNIQUE,
			IS_ORDERED);

		// Bound to java.util.Map.Entry rather than a generated interface, which is the shape EMF
		// uses for map entry classes.
		initEClass(saveDataMapEntryEClass, Map.Entry.class, "SaveDataMapEntry", !IS_ABSTRACT, !IS_INTERFACE,
			!IS_GENERATED_INSTANCE_CLASS);
		// Key and value have lower bound 1, so each save-data entry is expected to carry both
		// strings.
		initEAttribute(getSaveDataMapEntry_Key(), ecorePackage.getEString(), "key", null, 1, 1, Map.Entry.class,
			!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
			IS_ORDERED);
		initEAttribute(getSaveDataMapEntry_Value(), ecorePackage.getEString(), "value", null, 1, 1, Map.Entry.class,
			!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
			IS_ORDERED);

		// Initialize data types
		initEDataType(uriEDataType, URI.class, "URI", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		// Not serializable, so this type has no string form and cannot be written into a saved
		// resource.
		initEDataType(favoriteDataProviderEDataType, FavoriteDataProvider.class, "FavoriteDataProvider",
			!IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource("http:///com/siemens/simaris/catalog/core/favorites/1.0");
	}

}
