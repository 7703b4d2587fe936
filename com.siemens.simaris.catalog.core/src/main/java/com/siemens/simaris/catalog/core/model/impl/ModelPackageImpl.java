/*
 * Builds the catalog model's Ecore metadata in code: five concrete classes, the abstract interface
 * Localizable and two data types, each with its features. init() is the entry point; it reuses a
 * package already held in the global registry under the namespace URI or constructs one, then runs
 * createPackageContents, initializePackageContents and freeze in that order. createPackageContents
 * allocates each classifier and feature by ID, and initializePackageContents then names, types and
 * bounds them, so it depends on the first having run. The feature getters read features by
 * position in each class's feature list, so those positions must stay in step with the creation
 * order.
 */
package com.siemens.simaris.catalog.core.model.impl;

import com.siemens.simaris.catalog.core.model.CatalogCategory;
import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.CatalogFilter;
import com.siemens.simaris.catalog.core.model.CatalogModel;
import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.model.CatalogPropertyValue;
import com.siemens.simaris.catalog.core.model.CatalogResult;
import com.siemens.simaris.catalog.core.model.Localizable;
import com.siemens.simaris.catalog.core.model.ModelFactory;
import com.siemens.simaris.catalog.core.model.ModelPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * EMF package of the catalog model.
 */
public class ModelPackageImpl extends EPackageImpl implements ModelPackage {
	
	/**
	 * Each classifier handle stays null until createPackageContents fills it, so the getters
	 * return null before then.
	 */
	private EClass catalogElementEClass = null;

	private EClass catalogFilterEClass = null;

	private EClass catalogModelEClass = null;

	private EClass catalogPropertyEClass = null;

	private EClass catalogCategoryEClass = null;

	private EClass localizableEClass = null;

	/**
	 * The two data types, bound to the CatalogResult and CatalogPropertyValue interfaces in
	 * initializePackageContents.
	 */
	private EDataType catalogResultEDataType = null;

	private EDataType catalogPropertyValueEDataType = null;

	/**
	 * Creates an instance of the model <b>Package</b>.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * 
	 * @see #init()
	 */
	private ModelPackageImpl() {
		// Private so that instances come only through init(), which also builds and freezes the
		// contents.
		super("http:///com/siemens/simaris/catalog/core/model.ecore", ModelFactory.eINSTANCE);
	}

	/**
	 * Static, so it spans every instance: once set, init() only consults the registry and never
	 * rebuilds.
	 */
	private static boolean isInited = false;

	/**
	 * Creates and initializes the <b>Package</b> for this model, or returns
	 * the registered package if it has already been initialized.
	 * 
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static ModelPackage init() {
		// Later calls return whatever the global registry holds for the URI.
		if(isInited)
			return (ModelPackage)EPackage.Registry.INSTANCE.getEPackage("http:///com/siemens/simaris/catalog/core/model.ecore");

		// Obtain or create package
		ModelPackageImpl theModelPackage = (ModelPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/siemens/simaris/catalog/core/model.ecore") instanceof ModelPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/siemens/simaris/catalog/core/model.ecore")
				: new ModelPackageImpl());

		// Set before the contents are built, so a nested init() during building takes the registry
		// branch instead of starting a second build.
		isInited = true;

		// Create package meta-data objects
		theModelPackage.createPackageContents();

		// Initialize created meta-data
		theModelPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theModelPackage.freeze();

		// After freeze the metadata is treated as fixed.
		return theModelPackage;
	}

	@Override
	public EClass getCatalogElement() {
		return catalogElementEClass;
	}

	@Override
	public EReference getCatalogElement_Children() {
		// Indices 0 to 6 follow the create calls for this class: children, properties, results,
		// visible, id, name, lName. The casts hold only because features 0 and 1 were created as
		// references and the rest as attributes.
		return (EReference)catalogElementEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getCatalogElement_Properties() {
		return (EReference)catalogElementEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getCatalogElement_Results() {
		return (EAttribute)catalogElementEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getCatalogElement_Visible() {
		return (EAttribute)catalogElementEClass.getEStructuralFeatures().get(3);
	}
	
	@Override
	public EAttribute getCatalogElement_Id() {
		return (EAttribute)catalogElementEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getCatalogElement_Name() {
		return (EAttribute)catalogElementEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getCatalogElement_LName() {
		return (EAttribute)catalogElementEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EClass getCatalogFilter() {
		return catalogFilterEClass;
	}

	@Override
	public EAttribute getCatalogFilter_Applied() {
		// For filters, index 0 is an attribute and index 1 a reference, matching the order in
		// createPackageContents.
		return (EAttribute)catalogFilterEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getCatalogFilter_Properties() {
		return (EReference)catalogFilterEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getCatalogFilter_Name() {
		return (EAttribute)catalogFilterEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getCatalogFilter_LName() {
		return (EAttribute)catalogFilterEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getCatalogModel() {
		return catalogModelEClass;
	}

	@Override
	public EReference getCatalogModel_RootElements() {
		// Indices 0 and 1 are references and 2 and 3 attributes, matching the creation order for
		// this class.
		return (EReference)catalogModelEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getCatalogModel_Filters() {
		return (EReference)catalogModelEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getCatalogModel_Name() {
		return (EAttribute)catalogModelEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getCatalogModel_LName() {
		return (EAttribute)catalogModelEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getCatalogProperty() {
		return catalogPropertyEClass;
	}

	@Override
	public EAttribute getCatalogProperty_Visible() {
		// All five features of this class are attributes; the value at index 2 is typed by the
		// property value data type.
		return (EAttribute)catalogPropertyEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getCatalogProperty_Editable() {
		return (EAttribute)catalogPropertyEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getCatalogProperty_Value() {
		return (EAttribute)catalogPropertyEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getCatalogProperty_Name() {
		return (EAttribute)catalogPropertyEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getCatalogProperty_LName() {
		return (EAttribute)catalogPropertyEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EClass getCatalogCategory() {
		return catalogCategoryEClass;
	}

	@Override
	public EAttribute getCatalogCategory_Name() {
		// Only two features, name at 0 and lName at 1.
		return (EAttribute)catalogCategoryEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getCatalogCategory_LName() {
		return (EAttribute)catalogCategoryEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getLocalizable() {
		// Localizable has no features of its own; it serves only as a supertype.
		return localizableEClass;
	}

	@Override
	public EDataType getCatalogResult() {
		return catalogResultEDataType;
	}

	@Override
	public EDataType getCatalogPropertyValue() {
		return catalogPropertyValueEDataType;
	}

	@Override
	public ModelFactory getModelFactory() {
		return (ModelFactory)getEFactoryInstance();
	}

	/**
	 * Per-instance guard, separate from the static isInited flag.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.
	 * This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		if(isCreated) {
			return;
		}
		isCreated = true;

		// Create classes and their features
		catalogElementEClass = createEClass(0);
		// Feature IDs are positions within each class and restart at 0 for every class; they fix
		// the indices the getters read, so inserting or reordering a call here shifts every later
		// getter.
		createEReference(catalogElementEClass, 0);
		createEReference(catalogElementEClass, 1);
		createEAttribute(catalogElementEClass, 2);
		createEAttribute(catalogElementEClass, 3);
		createEAttribute(catalogElementEClass, 4);
		createEAttribute(catalogElementEClass, 5);
		createEAttribute(catalogElementEClass, 6);

		catalogFilterEClass = createEClass(1);
		createEAttribute(catalogFilterEClass, 0);
		createEReference(catalogFilterEClass, 1);
		createEAttribute(catalogFilterEClass, 2);
		createEAttribute(catalogFilterEClass, 3);

		catalogModelEClass = createEClass(2);
		createEReference(catalogModelEClass, 0);
		createEReference(catalogModelEClass, 1);
		createEAttribute(catalogModelEClass, 2);
		createEAttribute(catalogModelEClass, 3);

		catalogPropertyEClass = createEClass(3);
		createEAttribute(catalogPropertyEClass, 0);
		createEAttribute(catalogPropertyEClass, 1);
		createEAttribute(catalogPropertyEClass, 2);
		createEAttribute(catalogPropertyEClass, 3);
		createEAttribute(catalogPropertyEClass, 4);

		catalogCategoryEClass = createEClass(4);
		createEAttribute(catalogCategoryEClass, 0);
		createEAttribute(catalogCategoryEClass, 1);

		// Classifier IDs 0 to 5 match the class cases in ModelFactoryImpl.create; Localizable at 5
		// gets no features here.
		localizableEClass = createEClass(5);

		// Create data types
		catalogResultEDataType = createEDataType(6);
		// The data types take IDs 6 and 7, the IDs that ModelFactoryImpl switches on for string
		// conversion.
		catalogPropertyValueEDataType = createEDataType(7);
	}

	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// Guarded separately from creation, so calling either method twice changes nothing.
		if(isInitialized) {
			return;
		}
		isInitialized = true;

		// Initialize package
		setName("model");
		setNsPrefix("com.siemens.simaris.catalog.core.model");
		setNsURI("http:///com/siemens/simaris/catalog/core/model.ecore");

		// Add supertypes to classes
		catalogElementEClass.getESuperTypes().add(getLocalizable());
		// Four of the five concrete classes get Localizable as a supertype; CatalogModel does not.
		catalogFilterEClass.getESuperTypes().add(getLocalizable());
		catalogPropertyEClass.getESuperTypes().add(getLocalizable());
		catalogCategoryEClass.getESuperTypes().add(getLocalizable());

		// Initialize classes and features; add operations and parameters
		initEClass(catalogElementEClass, CatalogElement.class, "CatalogElement", false, false, true);
		// In EMF order the flags read: not transient, not volatile, changeable, containment, no
		// proxy resolution, not unsettable, unique, not derived, ordered. So children are owned by
		// their parent element, and an upper bound of -1 makes the list unbounded.
		initEReference(getCatalogElement_Children(), getCatalogElement(), null, "children", null, 0, -1, CatalogElement.class, false, false, true, true, false, false, true, false, true);
		// Unlike children, properties are not a containment reference and do resolve proxies.
		initEReference(getCatalogElement_Properties(), getCatalogProperty(), null, "properties", null, 0, -1, CatalogElement.class, false, false, true, false, true, false, true, false, true);
		initEAttribute(getCatalogElement_Results(), getCatalogResult(), "results", null, 0, -1, CatalogElement.class, false, false, true, false, false, true, false, true);
		// Visible defaults to the literal "true", whereas id, name and lName have no default.
		initEAttribute(getCatalogElement_Visible(), ecorePackage.getEBoolean(), "visible", "true", 0, 1, CatalogElement.class, false, false, true, false, false, true, false, true);
		// The third flag (changeable) is false for id and name, so these are read-only through the
		// reflective API, while lName stays changeable.
		initEAttribute(getCatalogElement_Id(), ecorePackage.getEString(), "id", null, 0, 1, CatalogElement.class, false, false, false, false, false, true, false, true);
		initEAttribute(getCatalogElement_Name(), ecorePackage.getEString(), "name", null, 0, 1, CatalogElement.class, false, false, false, false, false, true, false, true);
		initEAttribute(getCatalogElement_LName(), ecorePackage.getEString(), "lName", null, 0, 1, CatalogElement.class, false, false, true, false, false, true, false, true);

		initEClass(catalogFilterEClass, CatalogFilter.class, "CatalogFilter", false, false, true);
		initEAttribute(getCatalogFilter_Applied(), ecorePackage.getEBoolean(), "applied", null, 0, 1, CatalogFilter.class, false, false, true, false, false, true, false, true);
		// Filter properties are marked neither changeable nor containment, so they refer to
		// properties held elsewhere.
		initEReference(getCatalogFilter_Properties(), getCatalogProperty(), null, "properties", null, 0, -1, CatalogFilter.class, false, false, false, false, true, false, true, false, true);
		initEAttribute(getCatalogFilter_Name(), ecorePackage.getEString(), "name", null, 0, 1, CatalogFilter.class, false, false, false, false, false, true, false, true);
		initEAttribute(getCatalogFilter_LName(), ecorePackage.getEString(), "lName", null, 0, 1, CatalogFilter.class, false, false, true, false, false, true, false, true);

		initEClass(catalogModelEClass, CatalogModel.class, "CatalogModel", false, false, true);
		// Both model lists are changeable, non-containment references that resolve proxies.
		initEReference(getCatalogModel_RootElements(), getCatalogElement(), null, "rootElements", null, 0, -1, CatalogModel.class, false, false, true, false, true, false, true, false, true);
		initEReference(getCatalogModel_Filters(), getCatalogFilter(), null, "filters", null, 0, -1, CatalogModel.class, false, false, true, false, true, false, true, false, true);
		initEAttribute(getCatalogModel_Name(), ecorePackage.getEString(), "name", null, 0, 1, CatalogModel.class, false, false, false, false, false, true, false, true);
		initEAttribute(getCatalogModel_LName(), ecorePackage.getEString(), "lName", null, 0, 1, CatalogModel.class, false, false, true, false, false, true, false, true);

		initEClass(catalogPropertyEClass, CatalogProperty.class, "CatalogProperty", false, false, true);
		initEAttribute(getCatalogProperty_Visible(), ecorePackage.getEBoolean(), "visible", "true", 0, 1, CatalogProperty.class, false, false, true, false, false, true, false, true);
		initEAttribute(getCatalogProperty_Editable(), ecorePackage.getEBoolean(), "editable", null, 0, 1, CatalogProperty.class, false, false, true, false, false, true, false, true);
		// The value attribute uses the custom data type at ID 7, so its string form goes through
		// the factory's conversion methods.
		initEAttribute(getCatalogProperty_Value(), getCatalogPropertyValue(), "value", null, 0, 1, CatalogProperty.class, false, false, true, false, false, true, false, true);
		initEAttribute(getCatalogProperty_Name(), ecorePackage.getEString(), "name", null, 0, 1, CatalogProperty.class, false, false, false, false, false, true, false, true);
		initEAttribute(getCatalogProperty_LName(), ecorePackage.getEString(), "lName", null, 0, 1, CatalogProperty.class, false, false, true, false, false, true, false, true);

		initEClass(catalogCategoryEClass, CatalogCategory.class, "CatalogCategory", false, false, true);
		initEAttribute(getCatalogCategory_Name(), ecorePackage.getEString(), "name", null, 0, 1, CatalogCategory.class, false, false, false, false, false, true, false, true);
		initEAttribute(getCatalogCategory_LName(), ecorePackage.getEString(), "lName", null, 0, 1, CatalogCategory.class, false, false, true, false, false, true, false, true);

		// Flags mark Localizable as abstract, as an interface and as not generated, whereas the
		// other classes are concrete and generated.
		initEClass(localizableEClass, Localizable.class, "Localizable", true, true, false);

		// Initialize data types
		initEDataType(catalogResultEDataType, CatalogResult.class, "CatalogResult", true, false);
		initEDataType(catalogPropertyValueEDataType, CatalogPropertyValue.class, "CatalogPropertyValue", true, false);

		// Create resource
		createResource("http:///com/siemens/simaris/catalog/core/model.ecore");
	}

} // ModelPackageImpl
