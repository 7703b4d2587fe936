/*
 * Names the Ecore metadata of the catalog model with constants and accessors. Each class has a
 * classifier id, and CatalogResult and CatalogPropertyValue are data types rather than classes.
 * Each feature id is the feature's position within its class, and each FEATURE_COUNT is the last
 * id plus one. eINSTANCE is obtained from ModelPackageImpl.init when the interface is first
 * initialized. The nested Literals interface caches the same classifier and feature objects by
 * reading them from eINSTANCE.
 */
package com.siemens.simaris.catalog.core.model;

import com.siemens.simaris.catalog.core.model.impl.ModelPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface ModelPackage extends EPackage
{
	String eNAME = "model";
	String eNS_URI = "http:///com/siemens/simaris/catalog/core/model.ecore";
	String eNS_PREFIX = "com.siemens.simaris.catalog.core.model";
	ModelPackage eINSTANCE = ModelPackageImpl.init();

	/**
	 * Localizable is listed with classifier id 5 and no features of its own, so classes that build
	 * on it start their feature ids at 0.
	 */
	int LOCALIZABLE = 5;
	int LOCALIZABLE_FEATURE_COUNT = 0;
	int CATALOG_ELEMENT = 0;

	int CATALOG_ELEMENT__CHILDREN = 0;

	int CATALOG_ELEMENT__PROPERTIES = 1;

	int CATALOG_ELEMENT__RESULTS = 2;

	int CATALOG_ELEMENT__VISIBLE = 3;

	int CATALOG_ELEMENT__ID = 4;

	int CATALOG_ELEMENT__NAME = 5;

	int CATALOG_ELEMENT__LNAME = 6;

	/**
	 * Ids 0 to 6 give CatalogElement a feature count of 6 + 1 = 7.
	 */
	int CATALOG_ELEMENT_FEATURE_COUNT = CATALOG_ELEMENT__LNAME + 1;

	int CATALOG_FILTER = 1;

	int CATALOG_FILTER__APPLIED = 0;

	int CATALOG_FILTER__PROPERTIES = 1;

	int CATALOG_FILTER__NAME = 2;

	int CATALOG_FILTER__LNAME = 3;

	/**
	 * Applied, properties, name and lName take ids 0 to 3, so the count is 3 + 1 = 4.
	 */
	int CATALOG_FILTER_FEATURE_COUNT = CATALOG_FILTER__LNAME + 1;

	int CATALOG_MODEL = 2;

	int CATALOG_MODEL__ROOT_ELEMENTS = 0;

	int CATALOG_MODEL__FILTERS = 1;

	int CATALOG_MODEL__NAME = 2;

	int CATALOG_MODEL__LNAME = 3;

	/**
	 * Root elements, filters, name and lName take ids 0 to 3, so the count is 3 + 1 = 4.
	 */
	int CATALOG_MODEL_FEATURE_COUNT = CATALOG_MODEL__LNAME + 1;

	int CATALOG_PROPERTY = 3;

	int CATALOG_PROPERTY__VISIBLE = 0;

	int CATALOG_PROPERTY__EDITABLE = 1;

	int CATALOG_PROPERTY__VALUE = 2;

	int CATALOG_PROPERTY__NAME = 3;

	int CATALOG_PROPERTY__LNAME = 4;

	/**
	 * Visible, editable, value, name and lName take ids 0 to 4, so the count is 4 + 1 = 5.
	 */
	int CATALOG_PROPERTY_FEATURE_COUNT = CATALOG_PROPERTY__LNAME + 1;

	int CATALOG_CATEGORY = 4;

	/**
	 * Counted from LOCALIZABLE_FEATURE_COUNT, which is 0, so name is 0 and lName is 1, giving a
	 * feature count of 2.
	 */
	int CATALOG_CATEGORY__NAME = LOCALIZABLE_FEATURE_COUNT + 0;

	int CATALOG_CATEGORY__LNAME = LOCALIZABLE_FEATURE_COUNT + 1;

	int CATALOG_CATEGORY_FEATURE_COUNT = CATALOG_CATEGORY__LNAME + 1;

	/**
	 * CatalogResult and CatalogPropertyValue take ids 6 and 7 after the six classes, and their
	 * getters return EDataType.
	 */
	int CATALOG_RESULT = 6;

	int CATALOG_PROPERTY_VALUE = 7;

	EClass getCatalogElement();

	EReference getCatalogElement_Children();

	EReference getCatalogElement_Properties();

	EAttribute getCatalogElement_Results();

	EAttribute getCatalogElement_Visible();

	EAttribute getCatalogElement_Id();

	EAttribute getCatalogElement_Name();

	EAttribute getCatalogElement_LName();

	EClass getCatalogFilter();

	EAttribute getCatalogFilter_Applied();

	EReference getCatalogFilter_Properties();

	EAttribute getCatalogFilter_Name();

	EAttribute getCatalogFilter_LName();

	EClass getCatalogModel();

	EReference getCatalogModel_RootElements();

	EReference getCatalogModel_Filters();

	EAttribute getCatalogModel_Name();

	EAttribute getCatalogModel_LName();

	EClass getCatalogProperty();

	EAttribute getCatalogProperty_Visible();

	EAttribute getCatalogProperty_Editable();

	EAttribute getCatalogProperty_Value();

	EAttribute getCatalogProperty_Name();

	EAttribute getCatalogProperty_LName();

	EClass getCatalogCategory();

	EAttribute getCatalogCategory_Name();

	EAttribute getCatalogCategory_LName();

	EClass getLocalizable();

	EDataType getCatalogResult();

	EDataType getCatalogPropertyValue();

	ModelFactory getModelFactory();

	/**
	 * Each constant is read from eINSTANCE when Literals is first used, which first initializes
	 * ModelPackage and so runs ModelPackageImpl.init.
	 */
	interface Literals
	{
		EClass CATALOG_ELEMENT = eINSTANCE.getCatalogElement();
		EReference CATALOG_ELEMENT__CHILDREN = eINSTANCE.getCatalogElement_Children();
		EReference CATALOG_ELEMENT__PROPERTIES = eINSTANCE.getCatalogElement_Properties();
		EAttribute CATALOG_ELEMENT__RESULTS = eINSTANCE.getCatalogElement_Results();
		EAttribute CATALOG_ELEMENT__VISIBLE = eINSTANCE.getCatalogElement_Visible();
		EAttribute CATALOG_ELEMENT__ID = eINSTANCE.getCatalogElement_Id();
		EAttribute CATALOG_ELEMENT__NAME = eINSTANCE.getCatalogElement_Name();
		EAttribute CATALOG_ELEMENT__LNAME = eINSTANCE.getCatalogElement_LName();
		EClass CATALOG_FILTER = eINSTANCE.getCatalogFilter();
		EAttribute CATALOG_FILTER__APPLIED = eINSTANCE.getCatalogFilter_Applied();
		EReference CATALOG_FILTER__PROPERTIES = eINSTANCE.getCatalogFilter_Properties();
		EAttribute CATALOG_FILTER__NAME = eINSTANCE.getCatalogFilter_Name();
		EAttribute CATALOG_FILTER__LNAME = eINSTANCE.getCatalogFilter_LName();
		EClass CATALOG_MODEL = eINSTANCE.getCatalogModel();
		EReference CATALOG_MODEL__ROOT_ELEMENTS = eINSTANCE.getCatalogModel_RootElements();
		EReference CATALOG_MODEL__FILTERS = eINSTANCE.getCatalogModel_Filters();
		EAttribute CATALOG_MODEL__NAME = eINSTANCE.getCatalogModel_Name();
		EAttribute CATALOG_MODEL__LNAME = eINSTANCE.getCatalogModel_LName();
		EClass CATALOG_PROPERTY = eINSTANCE.getCatalogProperty();
		EAttribute CATALOG_PROPERTY__VISIBLE = eINSTANCE.getCatalogProperty_Visible();
		EAttribute CATALOG_PROPERTY__EDITABLE = eINSTANCE.getCatalogProperty_Editable();
		EAttribute CATALOG_PROPERTY__VALUE = eINSTANCE.getCatalogProperty_Value();
		EAttribute CATALOG_PROPERTY__NAME = eINSTANCE.getCatalogProperty_Name();
		EAttribute CATALOG_PROPERTY__LNAME = eINSTANCE.getCatalogProperty_LName();
		EClass CATALOG_CATEGORY = eINSTANCE.getCatalogCategory();
		EAttribute CATALOG_CATEGORY__NAME = eINSTANCE.getCatalogCategory_Name();
		EAttribute CATALOG_CATEGORY__LNAME = eINSTANCE.getCatalogCategory_LName();
		EClass LOCALIZABLE = eINSTANCE.getLocalizable();
		EDataType CATALOG_RESULT = eINSTANCE.getCatalogResult();
		/**
		 * Like CATALOG_RESULT above, this constant is a data type rather than a class.
		 */
		EDataType CATALOG_PROPERTY_VALUE = eINSTANCE.getCatalogPropertyValue();
	}
}
