package com.siemens.simaris.catalog.core.favorites.impl;

import com.siemens.simaris.catalog.core.favorites.Favorite;
import com.siemens.simaris.catalog.core.favorites.FavoriteList;
import com.siemens.simaris.catalog.core.favorites.FavoritesFactory;
import com.siemens.simaris.catalog.core.favorites.FavoritesPackage;

import java.io.FileNotFoundException;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class FavoritesFactoryImpl extends EFactoryImpl implements FavoritesFactory {
	/**
	 * Creates the default factory implementation.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static FavoritesFactory init() {
		try {
			FavoritesFactory theFavoritesFactory = (FavoritesFactory)EPackage.Registry.INSTANCE.getEFactory("http:///com/siemens/simaris/catalog/core/favorites/1.0"); 
			if (theFavoritesFactory != null) {
				return theFavoritesFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new FavoritesFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public FavoritesFactoryImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case 0: return createFavoriteList();
			case 1: return createFavorite();
			case 2: return (EObject)createSaveDataMapEntry();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
			case 3:
				return createURIFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
			case 3:
				return convertURIToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public FavoriteList createFavoriteList() {
		FavoriteListImpl favoriteList = new FavoriteListImpl();
		return favoriteList;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Favorite createFavorite() {
		FavoriteImpl favorite = new FavoriteImpl();
		return favorite;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Map.Entry<String, String> createSaveDataMapEntry() {
		SaveDataMapEntryImpl saveDataMapEntry = new SaveDataMapEntryImpl();
		return saveDataMapEntry;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public URI createURIFromString(EDataType eDataType, String initialValue) {
		return (URI)super.createFromString(eDataType, initialValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String convertURIToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public FavoritesPackage getFavoritesPackage() {
		return (FavoritesPackage)getEPackage();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @deprecated
	 * @generated
	 */
	@Deprecated
	public static FavoritesPackage getPackage() {
		return FavoritesPackage.eINSTANCE;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public FavoriteList createFavoriteListFromURI(URI saveURI) {
		ResourceSet resourceSet = new ResourceSetImpl();
		
		Resource r;
		
		try {
			r = resourceSet.getResource(saveURI, true);
		}
		catch (WrappedException wrappedE) {
			if (!(wrappedE.exception() instanceof FileNotFoundException)) {
				throw wrappedE;
			} else {
				r = resourceSet.createResource(saveURI);
				FavoriteList f = FavoritesFactory.eINSTANCE.createFavoriteList();
				r.getContents().add(f);
			}
		}
		
        return (FavoriteList) r.getContents().get(0);
	}

} //FavoritesFactoryImpl
