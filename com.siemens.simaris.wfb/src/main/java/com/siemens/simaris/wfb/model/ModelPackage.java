package com.siemens.simaris.wfb.model;

import com.siemens.simaris.wfb.model.impl.ModelPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * This package contains the model objects for the workflow bar model.
 */
public interface ModelPackage extends EPackage
{
//_________________________________________________________________________________________________________________________________________________________________________________
// LITERALS
//_________________________________________________________________________________________________________________________________________________________________________________

	/** Package name. */
	String eNAME = "model";
	
	/** Package namespace URI. */
	String eNS_URI = "http:///com/siemens/simaris/wfb/model/workflowbar.ecore";
	
	/** Package namespace prefix for serialization. */
	String eNS_PREFIX = "com.siemens.simaris.wfb.model";
	
	/** The package instance. */
	ModelPackage eINSTANCE = ModelPackageImpl.init();
	
	/**
	 * ID for class {@link SectionRoot}.
	 * 
	 * @see ModelPackageImpl#getSectionRoot()
	 */
	int SECTION_ROOT = 4;

	/**
	 * ID for class {@link Section}.
	 * 
	 * @see ModelPackageImpl#getSection()
	 */
	int SECTION = 3;
	
	/**
	 * ID for class {@link Subsection}.
	 * 
	 * @see ModelPackageImpl#getSubsection()
	 */
	int SUBSECTION = 2;
	
	/**
	 * ID for the user data map entry class.
	 * 
	 * @see ModelPackageImpl#getUserDataMapEntry()
	 */
	int USER_DATA_MAP_ENTRY = 1;
	
	/**
	 * ID for class {@link ImageDescription}.
	 * 
	 * @see ModelPackageImpl#getImageDescription()
	 */
	int IMAGE_DESCRIPTION = 0;

	/**
	 * ID for {@link ImageDescription#getImageDescriptor()}.
	 * 
	 * @see ModelPackageImpl#getImageDescription_ImageDescriptor()
	 */
	int IMAGE_DESCRIPTION__IMAGE_DESCRIPTOR = 0;

	/**
	 * ID for {@link ImageDescription#getToolTipText()}.
	 * 
	 * @see ModelPackageImpl#getImageDescription_ToolTipText()
	 */
	int IMAGE_DESCRIPTION__TOOL_TIP_TEXT = 1;

	/**
	 * ID for {@link ImageDescription#getUrl()}.
	 * 
	 * @see ModelPackageImpl#getImageDescription_Url()
	 */
	int IMAGE_DESCRIPTION__URL = 2;

	/** 
	 * Number of features in {@link ImageDescription} object.
	 */
	int IMAGE_DESCRIPTION_FEATURE_COUNT = 3; 
	

	/**
	 * ID for key field in map entry objects.
	 * 
	 * @see ModelPackageImpl#getUserDataMapEntry_Key()
	 */
	int USER_DATA_MAP_ENTRY__KEY = 0;
	
	/**
	 * ID for value field in map entry objects.
	 * 
	 * @see ModelPackageImpl#getUserDataMapEntry_Value()
	 */
	int USER_DATA_MAP_ENTRY__VALUE = 1;
	
	/**
	 * Number of features in a map entry object.
	 */
	int USER_DATA_MAP_ENTRY_FEATURE_COUNT = 2;
	
	/** 
	 * ID for field {@link Subsection#getId()}.
	 * 
	 * @see ModelPackageImpl#getSubsection_Id()
	 */
	int SUBSECTION__ID = 0;

	/** 
	 * ID for field {@link Subsection#getImageDescriptor()}.
	 * 
	 * @see ModelPackageImpl#getSubsection_ImageDescriptor()
	 */
	int SUBSECTION__IMAGE_DESCRIPTOR = 1;
	
	/** 
	 * ID for field {@link Subsection#getImageId()}.
	 * 
	 * @see ModelPackageImpl#getSubsection_ImageId()
	 */
	int SUBSECTION__IMAGE_ID = 2;
	
	/** 
	 * ID for field {@link Subsection#getImageText()}.
	 * 
	 * @see ModelPackageImpl#getSubsection_ImageText()
	 */
	int SUBSECTION__IMAGE_TEXT = 3;
	
	/** 
	 * ID for field {@link Subsection#getText()}.
	 * 
	 * @see ModelPackageImpl#getSubsection_Text()
	 */
	int SUBSECTION__TEXT = 4;
	
	/** 
	 * Id for field {@link Subsection#getToolTipText()}.
	 * 
	 * @see ModelPackageImpl#getSubsection_ToolTipText()
	 */
	int SUBSECTION__TOOL_TIP_TEXT = 5;
	
	/**
	 * Id for field {@link Subsection#getSection()}.
	 * 
	 * @see ModelPackageImpl#getSubsection_Section()
	 */
	int SUBSECTION__SECTION = 6;
	
	/** 
	 * Id for field {@link Subsection#getCategories()}.
	 * 
	 * @see ModelPackageImpl#getSubsection_Categories()
	 */
	int SUBSECTION__CATEGORIES = 7;
	
	/** 
	 * Id for field {@link Subsection#getUserData()}.
	 * 
	 * @see ModelPackageImpl#getSubsection_UserData()
	 */
	int SUBSECTION__USER_DATA = 8;
	
	/** 
	 * Number of fields of a {@link Subsection}.
	 */
	int SUBSECTION_FEATURE_COUNT = 9; 
	
	/** 
	 * Id for field {@link Section#getId()}.
	 */
	int SECTION__ID = 0;

	/** 
	 * Id for field {@link Section#getImageDescriptor()}.
	 */
	int SECTION__IMAGE_DESCRIPTOR = 1;
	
	/** 
	 * Id for field {@link Section#getImageId()}.
	 */
	int SECTION__IMAGE_ID = 2;
	
	/** 
	 * Id for field {@link Section#getImageText()}.
	 */
	int SECTION__IMAGE_TEXT = 3;
	
	/** 
	 * Id for field {@link Section#getText()}.
	 */
	int SECTION__TEXT = 4;
	
	/** 
	 * Id for field {@link Section#getToolTipText()}.
	 */
	int SECTION__TOOL_TIP_TEXT = 5;
	
	/**
	 * Id for field {@link Section#getRoot()}.
	 */
	int SECTION__ROOT = 6;
	
	/**
	 * Id for field {@link Section#getSubsections()}.
	 */
	int SECTION__SUBSECTIONS = 7;
	
	/** 
	 * Id for field {@link Section#getActiveSubsection()}.
	 */
	int SECTION__ACTIVE_SUBSECTION = 8;
	
	/** 
	 * Id for field {@link Section#getCategories()}.
	 */
	int SECTION__CATEGORIES = 9;
	
	/** 
	 * Id for field {@link Section#getUserData()}.
	 */
	int SECTION__USER_DATA = 10;
	
	/** 
	 * Number of fields of a {@link Section}. 
	 */
	int SECTION_FEATURE_COUNT = 11; 
	
	/**
	 * Id for field {@link SectionRoot#getSections()}.
	 * 
	 * @see ModelPackageImpl#getSectionRoot_Sections()
	 */
	int SECTION_ROOT__SECTIONS = 0;
	
	/** 
	 * ID for field {@link SectionRoot#getActiveSection()}.
	 * 
	 * @see ModelPackageImpl#getSectionRoot_ActiveSection()
	 */
	int SECTION_ROOT__ACTIVE_SECTION = 1;
	
	/** 
	 * ID for field {@link SectionRoot#getLogoImageDescription()}.
	 * 
	 * @see ModelPackageImpl#getSectionRoot_LogoImageDescription()
	 */
	int SECTION_ROOT__LOGO_IMAGE_DESCRIPTION = 2;
	
	/** 
	 * ID for field {@link SectionRoot#getProductImageDescription()}.
	 * 
	 * @see ModelPackageImpl#getSectionRoot_ProductImageDescription()
	 */
	int SECTION_ROOT__PRODUCT_IMAGE_DESCRIPTION = 3;
	
	/** 
	 * ID for field {@link SectionRoot#getUserData()}.
	 * 
	 * @see ModelPackageImpl#getSectionRoot_UserData()	
	 */
	int SECTION_ROOT__USER_DATA = 4;
	
	/** 
	 * ID for field {@link SectionRoot#getTitle()}.
	 * 
	 * @see ModelPackageImpl#getSectionRoot_Title()	
	 */
	int SECTION_ROOT__TITLE = 5;
	
	/** 
	 * Number of fields on the {@link SectionRoot} class.
	 */
	int SECTION_ROOT_FEATURE_COUNT = 6;
	
	/** 
	 * ID of '<em>Image Descriptor</em>' data type.
	 * 
	 * @see ModelPackageImpl#getImageDescriptor()
	 */
	int IMAGE_DESCRIPTOR = 5;
	
//_________________________________________________________________________________________________________________________________________________________________________________
// INTERFACE
//_________________________________________________________________________________________________________________________________________________________________________________
	
	/**
	 * Returns the meta object for class '<em>Section Root</em>'.
	 * 
	 * @return the meta object for class '<em>Section Root</em>'.
	 * @see SectionRoot
	 */
	EClass getSectionRoot();
	
	/**
	 * Returns the meta object for the containment reference list '{@link SectionRoot#getSections() <em>Sections</em>}'.
	 * 
	 * @return the meta object for the containment reference list '<em>Sections</em>'.
	 * @see SectionRoot#getSections()
	 */
	EReference getSectionRoot_Sections();
	
	/**
	 * Returns the meta object for the reference '{@link SectionRoot#getActiveSection() <em>Active Section</em>}'.
	 * 
	 * @return the meta object for the reference '<em>Active Section</em>'.
	 * @see SectionRoot#getActiveSection()
	 * @see SectionRoot#setActiveSection(Section)
	 */
	EReference getSectionRoot_ActiveSection();
	
	/**
	 * Returns the meta object for the containment reference '{@link SectionRoot#getLogoImageDescription() <em>Logo Image Description</em>}'.
	 * 
	 * @return the meta object for the containment reference '<em>Logo Image Description</em>'.
	 * @see SectionRoot#getLogoImageDescription()
	 * @see SectionRoot#setLogoImageDescription(ImageDescription)
	 */
	EReference getSectionRoot_LogoImageDescription();
	
	/**
	 * Returns the meta object for the containment reference '{@link SectionRoot#getProductImageDescription() <em>Product Image Description</em>}'.
	 * 
	 * @return the meta object for the containment reference '<em>Product Image Description</em>'.
	 * @see SectionRoot#getProductImageDescription()
	 * @see SectionRoot#setProductImageDescription(ImageDescription)
	 */
	public EReference getSectionRoot_ProductImageDescription();

	/**
	 * Returns the meta object for the map '{@link SectionRoot#getUserData() <em>User Data</em>}'.
	 * 
	 * @return the meta object for the map '<em>User Data</em>'.
	 * @see SectionRoot#getUserData()
	 */
	EReference getSectionRoot_UserData();
	
	/**
	 * Returns the meta object for the attribute '{@link SectionRoot#getTitle() <em>Title</em>}'.
	 * 
	 * @return the meta object for the attribute '<em>Title</em>'.
	 * @see SectionRoot#getTitle()
	 */
	EAttribute getSectionRoot_Title();

	/**
	 * Returns the meta object for class '<em>Section</em>'.
	 * 
	 * @return the meta object for class '<em>Section</em>'.
	 * @see Section
	 */
	EClass getSection();
	
	/**
	 * Returns the meta object for the attribute '{@link Section#getId() <em>Id</em>}'.
	 * 
	 * @return the meta object for the attribute '<em>Id</em>'.
	 * @see Section#getId()
	 */
	EAttribute getSection_Id();
	
	/**
	 * Returns the meta object for the attribute '{@link Section#getImageDescriptor() <em>Image Descriptor</em>}'.
	 * 
	 * @return the meta object for the attribute '<em>Image Descriptor</em>'.
	 * @see Section#getImageDescriptor()
	 * @see Section#setImageDescriptor(org.eclipse.jface.resource.ImageDescriptor)
	 */
	EAttribute getSection_ImageDescriptor();
	
	/**
	 * Returns the meta object for the attribute '{@link Section#getImageId() <em>Image Id</em>}'.
	 * 
	 * @return the meta object for the attribute '<em>Image Id</em>'.
	 * @see Section#getImageId()
	 * @see Section#setImageId(String)
	 */
	EAttribute getSection_ImageId();
	
	/**
	 * Returns the meta object for the attribute '{@link Section#getImageText() <em>Image Text</em>}'.
	 * 
	 * @return the meta object for the attribute '<em>Image Text</em>'.
	 * @see Section#getImageText()
	 * @see Section#setImageText(String)
	 */
	public EAttribute getSection_ImageText();


	/**
	 * Returns the meta object for the attribute '{@link Section#getText() <em>Text</em>}'.
	 * 
	 * @return the meta object for the attribute '<em>Text</em>'.
	 * @see Section#getText()
	 * @see Section#setText(String)
	 */
	public EAttribute getSection_Text();

	/**
	 * Returns the meta object for the attribute '{@link Section#getToolTipText() <em>Tool Tip Text</em>}'.
	 * 
	 * @return the meta object for the attribute '<em>Tool Tip Text</em>'.
	 * @see Section#getToolTipText()
	 * @see Section#setToolTipText(String)
	 */
	public EAttribute getSection_ToolTipText();
	
	/**
	 * Returns the meta object for the container reference '{@link Section#getRoot() <em>Root</em>}'.
	 * 
	 * @return the meta object for the container reference '<em>Root</em>'.
	 * @see Section#getRoot()
	 */
	EReference getSection_Root();
	
	/**
	 * Returns the meta object for the containment reference list '{@link Section#getSubsections() <em>Subsections</em>}'.
	 * 
	 * @return the meta object for the containment reference list '<em>Subsections</em>'.
	 * @see Section#getSubsections()
	 */
	EReference getSection_Subsections();
	
	/**
	 * Returns the meta object for the reference '{@link Section#getActiveSubsection() <em>Active Subsection</em>}'.
	 * 
	 * @return the meta object for the reference '<em>Active Subsection</em>'.
	 * @see Section#getActiveSubsection()
	 * @see Section#setActiveSubsection(Subsection)
	 */
	EReference getSection_ActiveSubsection();
	
	/**
	 * Returns the meta object for the attribute list '{@link Section#getCategories() <em>Categories</em>}'.
	 * 
	 * @return the meta object for the attribute list '<em>Categories</em>'.
	 * @see Section#getCategories()
	 */
	EAttribute getSection_Categories();
	
	/**
	 * Returns the meta object for the map '{@link Section#getUserData() <em>User Data</em>}'.
	 * 
	 * @return the meta object for the map '<em>User Data</em>'.
	 * @see Section#getUserData()
	 */
	EReference getSection_UserData();
	
	/**
	 * Returns the meta object for class '<em>Subsection</em>'.
	 * 
	 * @return the meta object for class '<em>Subsection</em>'.
	 * @see Subsection
	 */
	EClass getSubsection();
	
	/**
	 * Returns the meta object for the attribute '{@link Subsection#getId() <em>Id</em>}'.
	 * 
	 * @return the meta object for the attribute '<em>Id</em>'.
	 * @see Subsection#getId()
	 */
	EAttribute getSubsection_Id();

	/**
	 * Returns the meta object for the attribute '{@link Subsection#getImageDescriptor() <em>Image Descriptor</em>}'.
	 * 
	 * @return the meta object for the attribute '<em>Image Descriptor</em>'.
	 * @see Subsection#getImageDescriptor()
	 * @see Subsection#setImageDescriptor(org.eclipse.jface.resource.ImageDescriptor)
	 */
	EAttribute getSubsection_ImageDescriptor();
	
	/**
	 * Returns the meta object for the attribute '{@link Subsection#getImageId() <em>Image Id</em>}'.
	 * 
	 * @return the meta object for the attribute '<em>Image Id</em>'.
	 * @see Subsection#getImageId()
	 * @see Subsection#setImageId(String)
	 */
	public EAttribute getSubsection_ImageId();

	/**
	 * Returns the meta object for the attribute '{@link Subsection#getImageText() <em>Image Text</em>}'.
	 * 
	 * @return the meta object for the attribute '<em>Image Text</em>'.
	 * @see Subsection#getImageText()
	 * @see Subsection#setImageText(String)
	 */
	public EAttribute getSubsection_ImageText();

	/**
	 * Returns the meta object for the attribute '{@link Subsection#getText() <em>Text</em>}'.
	 * 
	 * @return the meta object for the attribute '<em>Text</em>'.
	 * @see Subsection#getText()
	 * @see Subsection#setText(String)
	 */
	public EAttribute getSubsection_Text();
	
	/**
	 * Returns the meta object for the attribute '{@link Subsection#getToolTipText() <em>Tool Tip Text</em>}'.
	 * 
	 * @return the meta object for the attribute '<em>Tool Tip Text</em>'.
	 * @see Subsection#getToolTipText()
	 * @see Subsection#setToolTipText(String)
	 */
	public EAttribute getSubsection_ToolTipText();

	/**
	 * Returns the meta object for the container reference '{@link Subsection#getSection() <em>Section</em>}'.
	 * 
	 * @return the meta object for the container reference '<em>Section</em>'.
	 * @see Subsection#getSection()
	 */
	EReference getSubsection_Section();
	
	/**
	 * Returns the meta object for the attribute list '{@link Subsection#getCategories() <em>Categories</em>}'.
	 * 
	 * @return the meta object for the attribute list '<em>Categories</em>'.
	 * @see Subsection#getCategories()
	 */
	EAttribute getSubsection_Categories();
	
	/**
	 * Returns the meta object for the map '{@link Subsection#getUserData() <em>User Data</em>}'.
	 * 
	 * @return the meta object for the map '<em>User Data</em>'.
	 * @see Subsection#getUserData()
	 */
	EReference getSubsection_UserData();
	
	/**
	 * Returns the meta object for class '<em>User Data Map Entry</em>'.
	 * 
	 * @return the meta object for class '<em>User Data Map Entry</em>'.
	 */
	EClass getUserDataMapEntry();
	
	/**
	 * Returns the meta object for the attribute '<em>Key</em>' of a user data map entry.
	 * 
	 * @return the meta object for the attribute '<em>Key</em>'.
	 */
	EAttribute getUserDataMapEntry_Key();
	
	/**
	 * Returns the meta object for the attribute '<em>Value</em>' of a user data map entry.
	 * 
	 * @return the meta object for the attribute '<em>Value</em>'.
	 */
	EAttribute getUserDataMapEntry_Value();
	
	/**
	 * Returns the meta object for class '<em>Image Description</em>'.
	 * 
	 * @return the meta object for class '<em>Image Description</em>'.
	 * @see ImageDescription
	 */
	EClass getImageDescription();
	
	/**
	 * Returns the meta object for the attribute '{@link ImageDescription#getImageDescriptor() <em>Image Descriptor</em>}'.
	 * 
	 * @return the meta object for the attribute '<em>Image Descriptor</em>'.
	 * @see ImageDescription#getImageDescriptor()
	 * @see ImageDescription#setImageDescriptor(ImageDescriptor)
	 */
	EAttribute getImageDescription_ImageDescriptor();
	
	/**
	 * Returns the meta object for the attribute '{@link ImageDescription#getToolTipText() <em>Tool Tip Text</em>}'.
	 * 
	 * @return the meta object for the attribute '<em>Tool Tip Text</em>'.
	 * @see ImageDescription#getToolTipText()
	 * @see ImageDescription#setToolTipText(String)
	 */
	EAttribute getImageDescription_ToolTipText();
	
	/**
	 * Returns the meta object for the attribute '{@link ImageDescription#getUrl() <em>URL</em>}'.
	 * 
	 * @return the meta object for the attribute '<em>URL</em>'.
	 * @see ImageDescription#getUrl()
	 * @see ImageDescription#setUrl(String)
	 */
	EAttribute getImageDescription_Url();
	

	/**
	 * Returns the meta object for data type '{@link org.eclipse.jface.resource.ImageDescriptor <em>Image Descriptor</em>}'.
	 * 
	 * @return the meta object for data type '<em>Image Descriptor</em>'.
	 * @model instanceClass="org.eclipse.jface.resource.ImageDescriptor"
	 */
	EDataType getImageDescriptor();
	
	/**
	 * Returns the factory that creates the instances of the model.
	 * 
	 * @return the factory that creates the instances of the model.
	 */
	ModelFactory getModelFactory();
	
//_________________________________________________________________________________________________________________________________________________________________________________
// NESTED CLASSES
//_________________________________________________________________________________________________________________________________________________________________________________
	
	/**
	 * Literal definitions of the meta objects of every class, feature and data type of the model.
	 */
	interface Literals
	{
		/** @see ModelPackage#getSectionRoot() */
		EClass SECTION_ROOT = eINSTANCE.getSectionRoot();
			
		/** @see ModelPackage#getSectionRoot_Sections() */
		EReference SECTION_ROOT__SECTIONS = eINSTANCE.getSectionRoot_Sections();
		
		/** @see ModelPackage#getSectionRoot_ActiveSection() */
		EReference SECTION_ROOT__ACTIVE_SECTION = eINSTANCE.getSectionRoot_ActiveSection();
		
		/** @see ModelPackage#getSectionRoot_LogoImageDescription() */
		EReference SECTION_ROOT__LOGO_IMAGE_DESCRIPTION = eINSTANCE.getSectionRoot_LogoImageDescription();
		
		/** @see ModelPackage#getSectionRoot_ProductImageDescription() */
		EReference SECTION_ROOT__PRODUCT_IMAGE_DESCRIPTION = eINSTANCE.getSectionRoot_ProductImageDescription();
		
		/** @see ModelPackage#getSectionRoot_UserData() */
		EReference SECTION_ROOT__USER_DATA = eINSTANCE.getSectionRoot_UserData();
		
		/** @see ModelPackage#getSectionRoot_Title() */
		EAttribute SECTION_ROOT__TITLE = eINSTANCE.getSectionRoot_Title();
		
		/** @see ModelPackage#getSection() */
		EClass SECTION = eINSTANCE.getSection();
		
		/** @see ModelPackage#getSection_Id() */
		EAttribute SECTION__ID = eINSTANCE.getSection_Id();
		
		/** @see ModelPackage#getSection_ImageDescriptor() */
		EAttribute SECTION__IMAGE_DESCRIPTOR = eINSTANCE.getSection_ImageDescriptor();
		
		/** @see ModelPackage#getSection_ImageId() */
		EAttribute SECTION__IMAGE_ID = eINSTANCE.getSection_ImageId();
		
		/** @see ModelPackage#getSection_ImageText() */
		EAttribute SECTION__IMAGE_TEXT = eINSTANCE.getSection_ImageText();
		
		/** @see ModelPackage#getSection_Text() */
		EAttribute SECTION__TEXT = eINSTANCE.getSection_Text();

		/** @see ModelPackage#getSection_ToolTipText() */
		EAttribute SECTION__TOOL_TIP_TEXT = eINSTANCE.getSection_ToolTipText();

		/** @see ModelPackage#getSection_Root() */
		EReference SECTION__ROOT = eINSTANCE.getSection_Root();
		
		/** @see ModelPackage#getSection_Subsections() */
		EReference SECTION__SUBSECTIONS = eINSTANCE.getSection_Subsections();
		
		/** @see ModelPackage#getSection_ActiveSubsection() */
		EReference SECTION__ACTIVE_SUBSECTION = eINSTANCE.getSection_ActiveSubsection();
		
		/** @see ModelPackage#getSection_Categories() */
		EAttribute SECTION__CATEGORIES = eINSTANCE.getSection_Categories();
		
		/** @see ModelPackage#getSection_UserData() */
		EReference SECTION__USER_DATA = eINSTANCE.getSection_UserData();
		
		/** @see ModelPackage#getSubsection() */
		EClass SUBSECTION = eINSTANCE.getSubsection();
		
		/** @see ModelPackage#getSubsection_Id() */
		EAttribute SUBSECTION__ID = eINSTANCE.getSubsection_Id();
		
		/** @see ModelPackage#getSubsection_ImageDescriptor() */
		EAttribute SUBSECTION__IMAGE_DESCRIPTOR = eINSTANCE.getSubsection_ImageDescriptor();
		
		/** @see ModelPackage#getSubsection_ImageId() */
		EAttribute SUBSECTION__IMAGE_ID = eINSTANCE.getSubsection_ImageId();
		
		/** @see ModelPackage#getSubsection_ImageText() */
		EAttribute SUBSECTION__IMAGE_TEXT = eINSTANCE.getSubsection_ImageText();

		/** @see ModelPackage#getSubsection_Text() */
		EAttribute SUBSECTION__TEXT = eINSTANCE.getSubsection_Text();

		/** @see ModelPackage#getSubsection_ToolTipText() */
		EAttribute SUBSECTION__TOOL_TIP_TEXT = eINSTANCE.getSubsection_ToolTipText();

		/** @see ModelPackage#getSubsection_Section() */
		EReference SUBSECTION__SECTION = eINSTANCE.getSubsection_Section();
		
		/** @see ModelPackage#getSubsection_Categories() */
		EAttribute SUBSECTION__CATEGORIES = eINSTANCE.getSubsection_Categories();

		/** @see ModelPackage#getSubsection_UserData() */
		EReference SUBSECTION__USER_DATA = eINSTANCE.getSubsection_UserData();
		
		/** @see ModelPackage#getUserDataMapEntry() */
		EClass USER_DATA_MAP_ENTRY = eINSTANCE.getUserDataMapEntry();
		
		/**
		 * Meta object for the key attribute of a user data map entry. Its feature ID within the
		 * entry class is USER_DATA_MAP_ENTRY__KEY, 0, next to the value at 1, which gives a
		 * USER_DATA_MAP_ENTRY_FEATURE_COUNT of 2. Like every field of this interface, it is read
		 * from eINSTANCE when Literals is first initialized. eINSTANCE is not a compile-time
		 * constant, so that read first initializes ModelPackage and runs ModelPackageImpl.init().
		 */
		EAttribute USER_DATA_MAP_ENTRY__KEY = eINSTANCE.getUserDataMapEntry_Key();
		
		/**
		 * Meta object for the value attribute of a user data map entry, feature ID
		 * USER_DATA_MAP_ENTRY__VALUE, 1. The user data maps themselves are reference features of
		 * their owners, each with its own ID: SECTION_ROOT__USER_DATA 4, SECTION__USER_DATA 10 and
		 * SUBSECTION__USER_DATA 8.
		 */
		EAttribute USER_DATA_MAP_ENTRY__VALUE = eINSTANCE.getUserDataMapEntry_Value();
		
		/** @see ModelPackage#getImageDescription() */
		EClass IMAGE_DESCRIPTION = eINSTANCE.getImageDescription();
		
		/**
		 * Meta object for the image descriptor attribute of ImageDescription, feature ID 0.
		 * Feature IDs are counted per class, so 0 also stands for SECTION__ID, SUBSECTION__ID and
		 * SECTION_ROOT__SECTIONS. A raw ID means nothing without its class, which is why the
		 * handlers in WorkflowBarSourceProvider pass the class to Notification.getFeatureID before
		 * comparing.
		 */
		EAttribute IMAGE_DESCRIPTION__IMAGE_DESCRIPTOR = eINSTANCE.getImageDescription_ImageDescriptor();
		
		/**
		 * Meta object for the tool tip attribute of ImageDescription, feature ID 1. Section and
		 * Subsection keep tool tip attributes of their own, both with ID 5. Those two classes
		 * share IDs 0 to 5 in the same order: id, image descriptor, image id, image text, text,
		 * tool tip. After that they differ, so 6 is the root for Section but the containing
		 * section for Subsection, and categories are 9 in Section but 7 in Subsection.
		 */
		EAttribute IMAGE_DESCRIPTION__TOOL_TIP_TEXT = eINSTANCE.getImageDescription_ToolTipText();
		
		/**
		 * Meta object for the URL attribute, feature ID 2 and the last feature of
		 * ImageDescription. Each feature count equals the highest feature ID plus one: 2 + 1 = 3
		 * here, 10 + 1 = 11 for Section, 8 + 1 = 9 for Subsection and 5 + 1 = 6 for SectionRoot. A
		 * new attribute appended to ImageDescription would take ID 3 and raise
		 * IMAGE_DESCRIPTION_FEATURE_COUNT to 4.
		 */
		EAttribute IMAGE_DESCRIPTION__URL = eINSTANCE.getImageDescription_Url();
		
		/**
		 * Meta object for the data type whose instance class is JFace's ImageDescriptor.
		 * Classifier IDs run without gaps: IMAGE_DESCRIPTION 0, USER_DATA_MAP_ENTRY 1, SUBSECTION
		 * 2, SECTION 3, SECTION_ROOT 4, and this data type 5, after the classes. The int IDs in
		 * ModelPackage are compile-time constants, so Java copies them into the classes that use
		 * them, such as the switch cases in WorkflowBarSourceProvider. A changed number takes
		 * effect there only after those classes are recompiled.
		 */
		EDataType IMAGE_DESCRIPTOR = eINSTANCE.getImageDescriptor();
	}
}
