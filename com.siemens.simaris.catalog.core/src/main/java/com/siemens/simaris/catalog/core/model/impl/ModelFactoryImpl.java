/*
 * Creates instances of the catalog model's classes and converts its two data types to and from
 * strings for the EMF runtime. init() prefers the factory already registered under the package
 * namespace URI and builds a new one only when none is found or the lookup throws. The generic
 * create, createFromString and convertToString methods switch on classifier IDs, which must match
 * the IDs that ModelPackageImpl assigns in createPackageContents: 0 to 4 for the concrete classes,
 * 6 and 7 for the data types. The data type conversions delegate to the inherited EFactoryImpl
 * behaviour.
 */
package com.siemens.simaris.catalog.core.model.impl;

import com.siemens.simaris.catalog.core.model.CatalogCategory;
import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.CatalogFilter;
import com.siemens.simaris.catalog.core.model.CatalogModel;
import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.model.CatalogPropertyValue;
import com.siemens.simaris.catalog.core.model.CatalogResult;
import com.siemens.simaris.catalog.core.model.ModelFactory;
import com.siemens.simaris.catalog.core.model.ModelPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * EMF factory for the catalog model.
 */
public class ModelFactoryImpl extends EFactoryImpl implements ModelFactory {

	/**
	 * Creates the default factory implementation.
	 */
	public static ModelFactory init() {
		// A lookup failure is logged rather than rethrown, so the caller still receives a freshly
		// built factory.
		try {
			ModelFactory theModelFactory = (ModelFactory)EPackage.Registry.INSTANCE.getEFactory("http:///com/siemens/simaris/catalog/core/model.ecore"); 
			if (theModelFactory != null) {
				return theModelFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new ModelFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 */
	public ModelFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		// ID 5, the abstract interface Localizable, has no case here and so ends in the exception
		// like any unknown ID.
		switch (eClass.getClassifierID()) {
			case 0: return createCatalogElement();
			case 1: return createCatalogFilter();
			case 2: return createCatalogModel();
			case 3: return createCatalogProperty();
			case 4: return createCatalogCategory();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		// Only IDs 6 and 7 are data types; a class ID passed here falls to the default branch and
		// throws.
		switch (eDataType.getClassifierID()) {
			case 6:
				return createCatalogResultFromString(eDataType, initialValue);
			case 7:
				return createCatalogPropertyValueFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		// Uses the same two IDs as createFromString, so each data type converts in both directions
		// through the inherited implementation.
		switch (eDataType.getClassifierID()) {
			case 6:
				return convertCatalogResultToString(eDataType, instanceValue);
			case 7:
				return convertCatalogPropertyValueToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public CatalogElement createCatalogElement() {
		CatalogElementImpl catalogElement = new CatalogElementImpl();
		return catalogElement;
	}

	@Override
	public CatalogFilter createCatalogFilter() {
		CatalogFilterImpl catalogFilter = new CatalogFilterImpl();
		return catalogFilter;
	}

	@Override
	public CatalogModel createCatalogModel() {
		CatalogModelImpl catalogModel = new CatalogModelImpl();
		return catalogModel;
	}

	@Override
	public CatalogProperty createCatalogProperty() {
		CatalogPropertyImpl catalogProperty = new CatalogPropertyImpl();
		return catalogProperty;
	}

	@Override
	public CatalogCategory createCatalogCategory() {
		CatalogCategoryImpl catalogCategory = new CatalogCategoryImpl();
		return catalogCategory;
	}

	public CatalogResult createCatalogResultFromString(EDataType eDataType, String initialValue) {
		// Relies on the inherited EFactoryImpl conversion and casts its result; anything not
		// implementing CatalogResult raises ClassCastException.
		return (CatalogResult)super.createFromString(eDataType, initialValue);
	}

	public String convertCatalogResultToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public CatalogPropertyValue createCatalogPropertyValueFromString(EDataType eDataType, String initialValue) {
		// Same inherited conversion as for results, cast to the property value interface.
		return (CatalogPropertyValue)super.createFromString(eDataType, initialValue);
	}

	public String convertCatalogPropertyValueToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	@Override
	public ModelPackage getModelPackage() {
		// Returns the package attached to this factory, cast to the catalog package interface.
		return (ModelPackage)getEPackage();
	}

	@Deprecated
	public static ModelPackage getPackage() {
		// Reads the static package instance rather than the package attached to this factory.
		return ModelPackage.eINSTANCE;
	}

}
