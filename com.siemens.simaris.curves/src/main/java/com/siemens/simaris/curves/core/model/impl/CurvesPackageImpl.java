/*
 * Builds and registers the metamodel for the curves model: four classes (Project, EObjectItem,
 * Mark and the abstract ListEntry interface), the View enumeration, and four data types that wrap
 * external Java types. init() is the entry point. It reuses or constructs the one package object,
 * runs createPackageContents to create the bare classifiers and features with their numeric IDs,
 * and then runs initializePackageContents to give them names, types, bounds and supertypes. It
 * then freezes the result and puts it in the global package registry under the namespace URI. The
 * feature getters read the built structures back by position, so they only work after
 * createPackageContents has run.
 */
package com.siemens.simaris.curves.core.model.impl;

import Common.Product.CProduct;

import com.siemens.simaris.curves.core.model.CurvesFactory;
import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.core.model.Project;
import com.siemens.simaris.curves.core.model.View;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;
import com.siemens.simaris.tripchar.ui.CurveStyle;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.swt.graphics.RGB;

public class CurvesPackageImpl extends EPackageImpl implements
                                                   CurvesPackage {
	/**
	 * Each classifier field stays null until createPackageContents assigns it, and the getters
	 * below return these fields as they stand.
	 */
	private EClass projectEClass = null;
	private EClass eObjectItemEClass = null;
	private EClass markEClass = null;
	private EClass listEntryEClass = null;
	private EEnum viewEEnum = null;
	private EDataType productEDataType = null;
	private EDataType protectiveDeviceEDataType = null;
	private EDataType rgbEDataType = null;
	private EDataType curveStyleEDataType = null;

	
	/**
	 * Private, so instances come only from init(). The super call binds the namespace URI and the
	 * factory singleton that getCurvesFactory later returns.
	 */
	private CurvesPackageImpl() {
		super("http:///com/siemens/simaris/curves/model/1.0", CurvesFactory.eINSTANCE);
	}	

	/**
	 * Static, so a second init() call skips building and returns whatever the registry holds for
	 * the URI. It is set before the build steps, so a call that reaches init() again while
	 * building is under way also takes that early return.
	 */
	private static boolean isInited = false;

	public static CurvesPackage init() {
		// getEPackage resolves the registry entry, which may be a descriptor, to the package
		// itself.
		if (isInited) return (CurvesPackage)EPackage.Registry.INSTANCE.getEPackage("http:///com/siemens/simaris/curves/model/1.0");
		
		// If the registry already holds an instance of this class, it is reused rather than
		// replaced. Any other entry under the URI, or no entry, leads to a fresh instance.
		CurvesPackageImpl theCurvesPackage = (CurvesPackageImpl)(EPackage.Registry.INSTANCE.get("http:///com/siemens/simaris/curves/model/1.0") instanceof CurvesPackageImpl ? EPackage.Registry.INSTANCE.get("http:///com/siemens/simaris/curves/model/1.0") : new CurvesPackageImpl());

		isInited = true;

		// Order matters: initializePackageContents looks features up through the getters, which
		// index the lists that createPackageContents fills.
		theCurvesPackage.createPackageContents();

		theCurvesPackage.initializePackageContents();

		// Freezing marks the metamodel as finished, so it is treated as read-only from here on.
		theCurvesPackage.freeze();

		
		// Registered last, so the registry only ever sees a package that is fully built and
		// frozen.
		EPackage.Registry.INSTANCE.put("http:///com/siemens/simaris/curves/model/1.0", theCurvesPackage);
		return theCurvesPackage;
	}


	public EClass getProject() {
		return projectEClass;
	}


	/**
	 * Index 0 is a position in this class's own feature list and matches the first
	 * createEAttribute call for projectEClass. Every getter here depends on that creation order,
	 * so adding or reordering features in createPackageContents shifts these indexes too.
	 */
	public EAttribute getProject_Name() {
		return (EAttribute)projectEClass.getEStructuralFeatures().get(0);
	}


	public EAttribute getProject_ShortDescription() {
		return (EAttribute)projectEClass.getEStructuralFeatures().get(1);
	}


	public EAttribute getProject_User() {
		return (EAttribute)projectEClass.getEStructuralFeatures().get(2);
	}


	public EAttribute getProject_UserOffice() {
		return (EAttribute)projectEClass.getEStructuralFeatures().get(3);
	}


	public EAttribute getProject_Created() {
		return (EAttribute)projectEClass.getEStructuralFeatures().get(4);
	}


	public EAttribute getProject_Changed() {
		return (EAttribute)projectEClass.getEStructuralFeatures().get(5);
	}


	public EAttribute getProject_Client() {
		return (EAttribute)projectEClass.getEStructuralFeatures().get(6);
	}


	public EAttribute getProject_ClientLocation() {
		return (EAttribute)projectEClass.getEStructuralFeatures().get(7);
	}


	public EAttribute getProject_Comment() {
		return (EAttribute)projectEClass.getEStructuralFeatures().get(8);
	}


	public EAttribute getProject_Country() {
		return (EAttribute)projectEClass.getEStructuralFeatures().get(9);
	}


	public EAttribute getProject_Language() {
		return (EAttribute)projectEClass.getEStructuralFeatures().get(10);
	}


	public EReference getProject_Entries() {
		// Entries is the only reference of Project and sits at position 11, between language and
		// version, so it is cast to EReference while its neighbours are attributes.
		return (EReference)projectEClass.getEStructuralFeatures().get(11);
	}


	public EAttribute getProject_Version() {
		return (EAttribute)projectEClass.getEStructuralFeatures().get(12);
	}


	public EClass getEObjectItem() {
		return eObjectItemEClass;
	}


	public EAttribute getEObjectItem_Product() {
		// Position 0 of the own list holds the attribute created with feature ID 2. The IDs count
		// the label and visible features inherited from ListEntry, whereas the local list does
		// not.
		return (EAttribute)eObjectItemEClass.getEStructuralFeatures().get(0);
	}


	public EAttribute getEObjectItem_ProtectiveDevice() {
		return (EAttribute)eObjectItemEClass.getEStructuralFeatures().get(1);
	}


	public EAttribute getEObjectItem_CurveStyle() {
		return (EAttribute)eObjectItemEClass.getEStructuralFeatures().get(2);
	}


	public EAttribute getEObjectItem_Setting() {
		return (EAttribute)eObjectItemEClass.getEStructuralFeatures().get(3);
	}


	public EClass getMark() {
		return markEClass;
	}


	public EAttribute getMark_Rgb() {
		// Same offset as for EObjectItem: local positions 0 to 4 correspond to feature IDs 2 to 6,
		// with the owner reference last.
		return (EAttribute)markEClass.getEStructuralFeatures().get(0);
	}


	public EAttribute getMark_Current() {
		return (EAttribute)markEClass.getEStructuralFeatures().get(1);
	}


	public EAttribute getMark_Time() {
		return (EAttribute)markEClass.getEStructuralFeatures().get(2);
	}


	public EAttribute getMark_ShowIn() {
		return (EAttribute)markEClass.getEStructuralFeatures().get(3);
	}


	public EReference getMark_Owner() {
		return (EReference)markEClass.getEStructuralFeatures().get(4);
	}


	public EClass getListEntry() {
		return listEntryEClass;
	}


	public EAttribute getListEntry_Label() {
		return (EAttribute)listEntryEClass.getEStructuralFeatures().get(0);
	}


	public EAttribute getListEntry_Visible() {
		return (EAttribute)listEntryEClass.getEStructuralFeatures().get(1);
	}


	public EEnum getView() {
		return viewEEnum;
	}


	public EDataType getProduct() {
		return productEDataType;
	}


	public EDataType getProtectiveDevice() {
		return protectiveDeviceEDataType;
	}


	public EDataType getRGB() {
		return rgbEDataType;
	}


	public EDataType getCurveStyle() {
		return curveStyleEDataType;
	}


	public CurvesFactory getCurvesFactory() {
		// Casts the factory passed to the constructor back to the model's own factory interface.
		return (CurvesFactory)getEFactoryInstance();
	}

	private boolean isCreated = false;

	/**
	 * Creates empty classifiers and features only, with no names or types yet. The isCreated guard
	 * makes repeated calls harmless.
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;


		// The argument of createEClass, createEEnum and createEDataType is the classifier ID, 0 to
		// 8 in declaration order. The second argument of createEAttribute and createEReference is
		// the feature ID within the class.
		projectEClass = createEClass(0);
		createEAttribute(projectEClass, 0);
		createEAttribute(projectEClass, 1);
		createEAttribute(projectEClass, 2);
		createEAttribute(projectEClass, 3);
		createEAttribute(projectEClass, 4);
		createEAttribute(projectEClass, 5);
		createEAttribute(projectEClass, 6);
		createEAttribute(projectEClass, 7);
		createEAttribute(projectEClass, 8);
		createEAttribute(projectEClass, 9);
		createEAttribute(projectEClass, 10);
		createEReference(projectEClass, 11);
		createEAttribute(projectEClass, 12);

		eObjectItemEClass = createEClass(1);
		// IDs start at 2 because IDs 0 and 1 belong to label and visible, which EObjectItem
		// inherits from ListEntry once initializePackageContents adds that supertype.
		createEAttribute(eObjectItemEClass, 2);
		createEAttribute(eObjectItemEClass, 3);
		createEAttribute(eObjectItemEClass, 4);
		createEAttribute(eObjectItemEClass, 5);

		markEClass = createEClass(2);
		// Mark starts at 2 for the same inherited label and visible features, and its owner
		// reference takes ID 6.
		createEAttribute(markEClass, 2);
		createEAttribute(markEClass, 3);
		createEAttribute(markEClass, 4);
		createEAttribute(markEClass, 5);
		createEReference(markEClass, 6);

		listEntryEClass = createEClass(3);
		// ListEntry declares its own label and visible at IDs 0 and 1, the same IDs its subclasses
		// reserve for them.
		createEAttribute(listEntryEClass, 0);
		createEAttribute(listEntryEClass, 1);

		viewEEnum = createEEnum(4);

		productEDataType = createEDataType(5);
		protectiveDeviceEDataType = createEDataType(6);
		rgbEDataType = createEDataType(7);
		curveStyleEDataType = createEDataType(8);
	}

	private boolean isInitialized = false;

	/**
	 * Fills in what createPackageContents left bare. It must run after it, because every init call
	 * here takes a classifier or feature created there.
	 */
	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		setName("model");
		setNsPrefix("com.siemens.simaris.curves.core.model");
		setNsURI("http:///com/siemens/simaris/curves/model/1.0");

		// Making ListEntry the supertype of EObjectItem and Mark is what lets both be stored in a
		// Project's entries list, which is typed as ListEntry.
		eObjectItemEClass.getESuperTypes().add(this.getListEntry());
		markEClass.getESuperTypes().add(this.getListEntry());

		// Each initEAttribute call sets the feature's type, name, default literal, lower and upper
		// bound, container class and flag set. Here every Project attribute is optional and single
		// valued (bounds 0 and 1), with String or Date types.
		initEClass(projectEClass, Project.class, "Project", !IS_ABSTRACT, !IS_INTERFACE,
				 IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(this.getProject_Name(), this.ecorePackage.getEString(), "name", null, 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(this.getProject_ShortDescription(), this.ecorePackage.getEString(), "shortDescription", null, 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(this.getProject_User(), this.ecorePackage.getEString(), "user", null, 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(this.getProject_UserOffice(), this.ecorePackage.getEString(), "userOffice", null, 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(this.getProject_Created(), this.ecorePackage.getEDate(), "created", null, 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(this.getProject_Changed(), this.ecorePackage.getEDate(), "changed", null, 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(this.getProject_Client(), this.ecorePackage.getEString(), "client", null, 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(this.getProject_ClientLocation(), this.ecorePackage.getEString(), "clientLocation", null, 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(this.getProject_Comment(), this.ecorePackage.getEString(), "comment", null, 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(this.getProject_Country(), this.ecorePackage.getEString(), "country", null, 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(this.getProject_Language(), this.ecorePackage.getEString(), "language", null, 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Upper bound -1 makes entries a many-valued list, and IS_COMPOSITE makes it containment,
		// so the entries belong to the project. Proxies are not resolved for it.
		initEReference(this.getProject_Entries(), this.getListEntry(), null, "entries", null, 0, -1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(this.getProject_Version(), this.ecorePackage.getEString(), "version", null, 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(eObjectItemEClass, EObjectItem.class, "EObjectItem", !IS_ABSTRACT, !IS_INTERFACE,
				 IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(this.getEObjectItem_Product(), this.getProduct(), "product", null, 0, 1, EObjectItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(this.getEObjectItem_ProtectiveDevice(), this.getProtectiveDevice(), "protectiveDevice", null, 0, 1, EObjectItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(this.getEObjectItem_CurveStyle(), this.getCurveStyle(), "curveStyle", null, 0, 1, EObjectItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Setting is transient, volatile, unchangeable and derived: it has no stored field, is
		// left out of saving and cannot be set reflectively, so its value comes from the getter
		// only.
		initEAttribute(this.getEObjectItem_Setting(), this.ecorePackage.getEString(), "setting", null, 0, 1, EObjectItem.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

		initEClass(markEClass, Mark.class, "Mark", !IS_ABSTRACT, !IS_INTERFACE,
				 IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(this.getMark_Rgb(), this.getRGB(), "rgb", null, 0, 1, Mark.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(this.getMark_Current(), this.ecorePackage.getEDouble(), "current", null, 0, 1, Mark.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(this.getMark_Time(), this.ecorePackage.getEDouble(), "time", null, 0, 1, Mark.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// showIn has lower bound 1, so it is required, and its default is given as the literal "0"
		// of the View enum.
		initEAttribute(this.getMark_ShowIn(), this.getView(), "showIn", "0", 1, 1, Mark.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Owner is a plain non-containment reference to an EObjectItem that resolves proxies, so a
		// mark points at an item without owning it.
		initEReference(this.getMark_Owner(), this.getEObjectItem(), null, "owner", null, 0, 1, Mark.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// ListEntry is both abstract and an interface, so it has no instances of its own, only
		// subtypes such as EObjectItem and Mark.
		initEClass(listEntryEClass, ListEntry.class, "ListEntry", IS_ABSTRACT, IS_INTERFACE,
				 IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(this.getListEntry_Label(), this.ecorePackage.getEString(), "label", null, 0, 1, ListEntry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// visible defaults to "true", matching VISIBLE_EDEFAULT in EObjectItemImpl.
		initEAttribute(this.getListEntry_Visible(), this.ecorePackage.getEBoolean(), "visible", "true", 0, 1, ListEntry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEEnum(viewEEnum, View.class, "View");
		addEEnumLiteral(viewEEnum, View.CHARACTERISTICS_VIEW);
		addEEnumLiteral(viewEEnum, View.LET_THROUGH_CURRENT);
		addEEnumLiteral(viewEEnum, View.LET_THROUGH_ENERGY);

		// These data types wrap existing Java classes rather than generated ones
		// (!IS_GENERATED_INSTANCE_CLASS) and are flagged serializable.
		initEDataType(productEDataType, CProduct.class, "Product", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(protectiveDeviceEDataType, IProtectiveDeviceWrapper.class, "ProtectiveDevice", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(rgbEDataType, RGB.class, "RGB", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(curveStyleEDataType, CurveStyle.class, "CurveStyle", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

		// Attaches the package to a resource under its namespace URI, so its classifiers can be
		// resolved by URI.
		createResource("http:///com/siemens/simaris/curves/model/1.0");
	}

}
