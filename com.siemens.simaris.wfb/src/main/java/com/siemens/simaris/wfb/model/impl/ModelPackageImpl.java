/*
 * Defines the Ecore metadata for the model: five classes (ImageDescription, UserDataMapEntry,
 * Subsection, Section, SectionRoot) and one data type wrapping the JFace ImageDescriptor, with
 * their attributes and references. init() is the entry point. It takes a ModelPackageImpl already
 * in the global package registry or builds a new one, then runs createPackageContents to make the
 * classes and empty feature slots, then initializePackageContents to fill in names, types, bounds
 * and opposite links. It then freezes the package and registers it under its namespace URI. The
 * feature getters fetch features by position in each class's feature list, so they depend on the
 * exact order of the create calls.
 */
package com.siemens.simaris.wfb.model.impl;

import com.siemens.simaris.wfb.model.ImageDescription;
import com.siemens.simaris.wfb.model.ModelFactory;
import com.siemens.simaris.wfb.model.ModelPackage;
import com.siemens.simaris.wfb.model.Section;
import com.siemens.simaris.wfb.model.SectionRoot;
import com.siemens.simaris.wfb.model.Subsection;

import java.util.Map;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * An implementation of the model <b>Package</b>.
 */
public class ModelPackageImpl extends EPackageImpl implements ModelPackage {
	/**
	 * Each EClass field stays null until createPackageContents runs, so before init() the class
	 * getters return null and every feature getter that goes through them throws a
	 * NullPointerException.
	 */
	private EClass sectionRootEClass = null;

	private EClass sectionEClass = null;

	private EClass subsectionEClass = null;

	private EClass userDataMapEntryEClass = null;

	private EClass imageDescriptionEClass = null;

	/**
	 * Data type for ImageDescriptor values, used as the type of the imageDescriptor attribute in
	 * Section, Subsection and ImageDescription.
	 */
	private EDataType imageDescriptorEDataType = null;

	/**
	 * Creates an instance of the model <b>Package</b>.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see #init()
	 */
	private ModelPackageImpl() {
		// Passes the namespace URI and the shared ModelFactory instance to the superclass;
		// getModelFactory later returns that same factory by cast.
		super("http:///com/siemens/simaris/wfb/model/workflowbar.ecore", ModelFactory.eINSTANCE);
	}

	/**
	 * Static, so it is shared by every instance in the class loader; once true, init no longer
	 * builds anything and only looks the package up in the registry.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, or returns the registered package if this has already been done.
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static ModelPackage init() {
		// This early return depends on the registry put at the end of the first call having stored
		// the package under the same URI string.
		if (isInited)
			return (ModelPackage) EPackage.Registry.INSTANCE
					.getEPackage("http:///com/siemens/simaris/wfb/model/workflowbar.ecore");

		// Obtain or create package
		ModelPackageImpl theModelPackage = (ModelPackageImpl) (EPackage.Registry.INSTANCE
				.get("http:///com/siemens/simaris/wfb/model/workflowbar.ecore") instanceof ModelPackageImpl ? EPackage.Registry.INSTANCE
				.get("http:///com/siemens/simaris/wfb/model/workflowbar.ecore") : new ModelPackageImpl());

		// The flag is set before the contents are built, so any later call takes the early return
		// instead of building a second copy.
		isInited = true;

		// Create package meta-data objects
		theModelPackage.createPackageContents();

		// Initialize created meta-data
		theModelPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theModelPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put("http:///com/siemens/simaris/wfb/model/workflowbar.ecore", theModelPackage);
		// The returned object is the same instance that was just stored in the registry.
		return theModelPackage;
	}

	@Override
	public EClass getSectionRoot() {
		return sectionRootEClass;
	}

	@Override
	public EReference getSectionRoot_Sections() {
		// Features are taken by position in the list that createPackageContents filled. For
		// SectionRoot, positions 0 to 4 were created as references and position 5 as an attribute,
		// so sections is 0, activeSection 1, logo 2, product 3, userData 4 and title 5. Asking for
		// an index of the wrong kind would throw ClassCastException.
		return (EReference)getSectionRoot().getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getSectionRoot_ActiveSection() {
		return (EReference)getSectionRoot().getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getSectionRoot_UserData() {
		// The getters are not written in index order; only the index passed to get matters, not
		// where the method sits in the class.
		return (EReference)getSectionRoot().getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getSectionRoot_Title() {
		return (EAttribute)getSectionRoot().getEStructuralFeatures().get(5);
	}

	@Override
	public EReference getSectionRoot_LogoImageDescription() {
		return (EReference)getSectionRoot().getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getSectionRoot_ProductImageDescription() {
		return (EReference)getSectionRoot().getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getSection() {
		return sectionEClass;
	}

	@Override
	public EAttribute getSection_Id() {
		// Section positions: 0 to 5 are attributes (id, imageDescriptor, imageId, imageText, text,
		// toolTipText), 6 to 8 are references (root, subsections, activeSubsection), 9 is the
		// categories attribute and 10 is the userData reference.
		return (EAttribute)getSection().getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSection_ImageDescriptor() {
		return (EAttribute)getSection().getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getSection_ImageId() {
		return (EAttribute)getSection().getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getSection_ImageText() {
		return (EAttribute)getSection().getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getSection_Text() {
		return (EAttribute)getSection().getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getSection_ToolTipText() {
		return (EAttribute)getSection().getEStructuralFeatures().get(5);
	}

	@Override
	public EReference getSection_Root() {
		return (EReference)getSection().getEStructuralFeatures().get(6);
	}

	@Override
	public EReference getSection_Subsections() {
		return (EReference)getSection().getEStructuralFeatures().get(7);
	}

	@Override
	public EReference getSection_ActiveSubsection() {
		return (EReference)getSection().getEStructuralFeatures().get(8);
	}

	@Override
	public EAttribute getSection_Categories() {
		return (EAttribute)getSection().getEStructuralFeatures().get(9);
	}

	@Override
	public EReference getSection_UserData() {
		return (EReference)getSection().getEStructuralFeatures().get(10);
	}

	@Override
	public EClass getSubsection() {
		return subsectionEClass;
	}

	@Override
	public EAttribute getSubsection_Id() {
		// Subsection has the same first six attributes as Section, but categories sits at 7 and
		// userData at 8 rather than 9 and 10, because only one reference (section) precedes them.
		return (EAttribute)getSubsection().getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getSubsection_ImageDescriptor() {
		return (EAttribute)getSubsection().getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getSubsection_ImageId() {
		return (EAttribute)getSubsection().getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getSubsection_ImageText() {
		return (EAttribute)getSubsection().getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getSubsection_Text() {
		return (EAttribute)getSubsection().getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getSubsection_ToolTipText() {
		return (EAttribute)getSubsection().getEStructuralFeatures().get(5);
	}

	@Override
	public EReference getSubsection_Section() {
		return (EReference)getSubsection().getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getSubsection_Categories() {
		return (EAttribute)getSubsection().getEStructuralFeatures().get(7);
	}

	@Override
	public EReference getSubsection_UserData() {
		return (EReference)getSubsection().getEStructuralFeatures().get(8);
	}

	@Override
	public EClass getUserDataMapEntry() {
		return userDataMapEntryEClass;
	}

	@Override
	public EAttribute getUserDataMapEntry_Key() {
		// UserDataMapEntry has exactly two features: key at 0 and value at 1.
		return (EAttribute)getUserDataMapEntry().getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getUserDataMapEntry_Value() {
		return (EAttribute)getUserDataMapEntry().getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getImageDescription() {
		return imageDescriptionEClass;
	}

	@Override
	public EAttribute getImageDescription_ImageDescriptor() {
		// ImageDescription positions: imageDescriptor 0, toolTipText 1, url 2, all attributes.
		return (EAttribute)getImageDescription().getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getImageDescription_ToolTipText() {
		return (EAttribute)getImageDescription().getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getImageDescription_Url() {
		return (EAttribute)getImageDescription().getEStructuralFeatures().get(2);
	}

	@Override
	public EDataType getImageDescriptor() {
		return imageDescriptorEDataType;
	}

	@Override
	public ModelFactory getModelFactory() {
		// Casts the factory handed to the superclass in the constructor.
		return (ModelFactory)getEFactoryInstance();
	}

	/**
	 * Per-instance guard: a second call to createPackageContents does nothing, so the EClass
	 * fields are never replaced once set.
	 */
	private boolean isCreated = false;

	/**
	 * Each createEClass call receives the classifier ID, and each createEAttribute or
	 * createEReference call receives the feature ID. Features are appended in call order, so the
	 * numbers here, the kinds (attribute or reference) and the getter indices must all agree.
	 */
	public void createPackageContents() {
		if (isCreated) {
			return;
		}
		isCreated = true;

		// Create classes and their features
		imageDescriptionEClass = createEClass(0);
		// ImageDescription is classifier 0; its three attributes become positions 0 to 2.
		createEAttribute(imageDescriptionEClass, 0);
		createEAttribute(imageDescriptionEClass, 1);
		createEAttribute(imageDescriptionEClass, 2);

		// Classifier 1 holds only the key and value attributes.
		userDataMapEntryEClass = createEClass(1);
		createEAttribute(userDataMapEntryEClass, 0);
		createEAttribute(userDataMapEntryEClass, 1);

		subsectionEClass = createEClass(2);
		createEAttribute(subsectionEClass, 0);
		createEAttribute(subsectionEClass, 1);
		createEAttribute(subsectionEClass, 2);
		createEAttribute(subsectionEClass, 3);
		createEAttribute(subsectionEClass, 4);
		createEAttribute(subsectionEClass, 5);
		// The reference at position 6 sits between attributes, which is why getSubsection_Section
		// casts index 6 to EReference while 5 and 7 are attributes.
		createEReference(subsectionEClass, 6);
		createEAttribute(subsectionEClass, 7);
		createEReference(subsectionEClass, 8);

		sectionEClass = createEClass(3);
		createEAttribute(sectionEClass, 0);
		createEAttribute(sectionEClass, 1);
		createEAttribute(sectionEClass, 2);
		createEAttribute(sectionEClass, 3);
		createEAttribute(sectionEClass, 4);
		createEAttribute(sectionEClass, 5);
		createEReference(sectionEClass, 6);
		createEReference(sectionEClass, 7);
		createEReference(sectionEClass, 8);
		createEAttribute(sectionEClass, 9);
		createEReference(sectionEClass, 10);

		// SectionRoot is classifier 4; it has five references followed by one attribute.
		sectionRootEClass = createEClass(4);
		createEReference(sectionRootEClass, 0);
		createEReference(sectionRootEClass, 1);
		createEReference(sectionRootEClass, 2);
		createEReference(sectionRootEClass, 3);
		createEReference(sectionRootEClass, 4);
		createEAttribute(sectionRootEClass, 5);

		// Create data types
		imageDescriptorEDataType = createEDataType(5);
	}

	/**
	 * Second per-instance guard, so the metadata is filled in only once even if this method is
	 * called again.
	 */
	private boolean isInitialized = false;

	/**
	 * Must run after createPackageContents, since every getter it calls reads the EClass fields.
	 * Feature objects are fetched through the getters, so the order of the init calls below need
	 * not match creation order.
	 */
	public void initializePackageContents() {
		if (isInitialized) {
			return;
		}
		isInitialized = true;

		// Initialize package
		setName("model");
		// The same URI string is used in the constructor, in init's registry calls and in
		// createResource; they have to stay equal for init's early return to find this package.
		setNsPrefix("com.siemens.simaris.wfb.model");
		setNsURI("http:///com/siemens/simaris/wfb/model/workflowbar.ecore");

		// Initialize classes and features
		initEClass(sectionRootEClass, SectionRoot.class, "SectionRoot", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		// Containment list with no upper bound (-1). It is paired with Section.root as opposites,
		// so EMF keeps both ends in step when a section is added or removed.
		initEReference(getSectionRoot_Sections(), this.getSection(), this.getSection_Root(), "sections", null, 0, -1, SectionRoot.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Plain 0..1 cross-reference with no opposite: setting it does not move the section or
		// change the sections list.
		initEReference(getSectionRoot_ActiveSection(), this.getSection(), null, "activeSection", null, 0, 1, SectionRoot.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Logo and product images are non-containment references; no class in this package
		// contains ImageDescription objects.
		initEReference(getSectionRoot_LogoImageDescription(), this.getImageDescription(), null, "logoImageDescription", null, 0, 1, SectionRoot.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSectionRoot_ProductImageDescription(), this.getImageDescription(), null, "productImageDescription", null, 0, 1, SectionRoot.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Unbounded containment list of map entries, so a root owns its userData key/value pairs.
		initEReference(getSectionRoot_UserData(), this.getUserDataMapEntry(), null, "userData", null, 0, -1, SectionRoot.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Optional single string with no default value (the null argument).
		initEAttribute(getSectionRoot_Title(), ecorePackage.getEString(), "title", null, 0, 1, SectionRoot.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(sectionEClass, Section.class, "Section", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Section's scalar attributes are all optional (bounds 0..1) and not marked as IDs; id is
		// a plain string despite its name.
		initEAttribute(getSection_Id(), ecorePackage.getEString(), "id", null, 0, 1, Section.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
				!IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSection_ImageDescriptor(), this.getImageDescriptor(), "imageDescriptor", null, 0, 1, Section.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSection_ImageId(), ecorePackage.getEString(), "imageId", null, 0, 1, Section.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSection_ImageText(), ecorePackage.getEString(), "imageText", null, 0, 1, Section.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSection_Text(), ecorePackage.getEString(), "text", null, 0, 1, Section.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSection_ToolTipText(), ecorePackage.getEString(), "toolTipText", null, 0, 1, Section.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Not changeable, so a section's root is set only by adding it to a root's sections list,
		// which updates this opposite end.
		initEReference(getSection_Root(), this.getSectionRoot(), this.getSectionRoot_Sections(), "root", null, 0, 1, Section.class, !IS_TRANSIENT,
				!IS_VOLATILE, !IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSection_Subsections(), this.getSubsection(), this.getSubsection_Section(), "subsections", null, 0, -1, Section.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSection_ActiveSubsection(), this.getSubsection(), null, "activeSubsection", null, 0, 1, Section.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Many-valued, unique string attribute: the same category string is not stored twice in
		// one section.
		initEAttribute(getSection_Categories(), ecorePackage.getEString(), "categories", null, 0, -1, Section.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Each Section owns its own userData entries, separate from the root's.
		initEReference(getSection_UserData(), this.getUserDataMapEntry(), null, "userData", null, 0, -1, Section.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(subsectionEClass, Subsection.class, "Subsection", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSubsection_Id(), ecorePackage.getEString(), "id", null, 0, 1, Subsection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSubsection_ImageDescriptor(), this.getImageDescriptor(), "imageDescriptor", null, 0, 1, Subsection.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSubsection_ImageId(), ecorePackage.getEString(), "imageId", null, 0, 1, Subsection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSubsection_ImageText(), ecorePackage.getEString(), "imageText", null, 0, 1, Subsection.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSubsection_Text(), ecorePackage.getEString(), "text", null, 0, 1, Subsection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSubsection_ToolTipText(), ecorePackage.getEString(), "toolTipText", null, 0, 1, Subsection.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Like Section.root, this container link is read-only and is filled in by adding the
		// subsection to a section's subsections list.
		initEReference(getSubsection_Section(), this.getSection(), this.getSection_Subsections(), "section", null, 0, 1, Subsection.class, !IS_TRANSIENT,
				!IS_VOLATILE, !IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSubsection_Categories(), ecorePackage.getEString(), "categories", null, 0, -1, Subsection.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSubsection_UserData(), this.getUserDataMapEntry(), null, "userData", null, 0, -1, Subsection.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// An EClass with instance class Map.Entry and key/value features is how Ecore models a map
		// entry, so the userData containment lists behave as key/value maps. The instance class
		// here is the standard interface, hence the !IS_GENERATED_INSTANCE_CLASS flag.
		initEClass(userDataMapEntryEClass, Map.Entry.class, "UserDataMapEntry", !IS_ABSTRACT, !IS_INTERFACE, !IS_GENERATED_INSTANCE_CLASS);
		// Unlike the other features, key and value have lower bound 1, so an entry is expected to
		// carry both. The value type is EJavaObject, so any Java object can be stored.
		initEAttribute(getUserDataMapEntry_Key(), ecorePackage.getEString(), "key", null, 1, 1, Map.Entry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				!IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getUserDataMapEntry_Value(), ecorePackage.getEJavaObject(), "value", null, 1, 1, Map.Entry.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(imageDescriptionEClass, ImageDescription.class, "ImageDescription", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Uses this package's ImageDescriptor data type rather than an Ecore built-in type.
		initEAttribute(getImageDescription_ImageDescriptor(), this.getImageDescriptor(), "imageDescriptor", null, 0, 1, ImageDescription.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getImageDescription_ToolTipText(), ecorePackage.getEString(), "toolTipText", null, 0, 1, ImageDescription.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getImageDescription_Url(), ecorePackage.getEString(), "url", null, 0, 1, ImageDescription.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Initialize data types
		initEDataType(imageDescriptorEDataType, ImageDescriptor.class, "ImageDescriptor", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource("http:///com/siemens/simaris/wfb/model/workflowbar.ecore");

		// Create annotations
		// http://www.eclipse.org/emf/2002/GenModel
		createGenModelAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http://www.eclipse.org/emf/2002/GenModel</b>.
	 */
	protected void createGenModelAnnotations() {
		// Each addAnnotation call below attaches key/value details under this source; the String
		// array alternates key, value.
		String source = "http://www.eclipse.org/emf/2002/GenModel";		
		addAnnotation
		  (getImageDescription_ToolTipText(), 
		   source, 
		   new String[] {
			 "documentation", "<p>The tool tip text is optional.</p>"
		   });	
		// suppressedSetVisibility is the GenModel key that keeps the id setter out of the model's
		// public interface; Section.id gets the same entry.
		addAnnotation
		  (getSubsection_Id(), 
		   source, 
		   new String[] {
		   "suppressedSetVisibility", "true"
		   });			
		addAnnotation
		  (getSubsection_ToolTipText(), 
		   source, 
		   new String[] {
			 "documentation", "<p>The tool tip text is optional.</p>"
		   });	
		
		addAnnotation
		  (getSection_Id(), 
		   source, 
		   new String[] {
		   "suppressedSetVisibility", "true"
		   });			
		// The documentation details become descriptive text attached to the feature in the package
		// metadata.
		addAnnotation
		  (getSection_ToolTipText(), 
		   source, 
		   new String[] {
			 "documentation", "<p>The tool tip text is optional.</p>"
		   });	
		
		addAnnotation
		  (getSectionRoot_LogoImageDescription(), 
		   source, 
		   new String[] {
			 "documentation", "The logo is displayed left. This is an optional feature.\r\n"
		   });
		
		addAnnotation
		  (getSectionRoot_ProductImageDescription(), 
		   source, 
		   new String[] {
			 "documentation", "The product image is displayed left. This is an optional feature.\r\n"
		   });
		
		addAnnotation
		  (getSectionRoot_Title(), 
		   source, 
		   new String[] {
			 "documentation", "<p>The tool tip text is optional.</p>"
		   });	
	}

} //ModelPackageImpl
