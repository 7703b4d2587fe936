package com.siemens.simaris.curves.core.model;

import com.siemens.simaris.curves.core.model.impl.CurvesPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * <!-- begin-user-doc --> The <b>Package</b> for the model. It contains
 * accessors for the meta objects to represent
 * <ul>
 * <li>each class,</li>
 * <li>each feature of each class,</li>
 * <li>each operation of each class,</li>
 * <li>each enum,</li>
 * <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * 
 * @see com.siemens.simaris.curves.core.model.CurvesFactory
 * @model kind="package"
 * @generated
 */
public interface CurvesPackage extends EPackage {
	/**
	 * The package name.
	 * <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	String eNAME = "model";

	/**
	 * The package namespace URI.
	 * <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	String eNS_URI = "http:///com/siemens/simaris/curves/model/1.0";

	/**
	 * The package namespace name.
	 * <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	String eNS_PREFIX = "com.siemens.simaris.curves.core.model";

	/**
	 * The singleton instance of the package.
	 * <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	CurvesPackage eINSTANCE = CurvesPackageImpl
			.init();

	/**
	 * The meta object id for the '{@link com.siemens.simaris.curves.core.model
	 * .impl.ProjectImpl <em>Project</em>}' class. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @see com.siemens.simaris.curves.core.model.impl.ProjectImpl
	 * @see com.siemens.simaris.curves.core.model.impl.CurvesPackageImpl#getProject()
	 * @generated
	 */
	int PROJECT = 0;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int PROJECT__NAME = 0;

	/**
	 * The feature id for the '<em><b>Short Description</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int PROJECT__SHORT_DESCRIPTION = 1;

	/**
	 * The feature id for the '<em><b>User</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int PROJECT__USER = 2;

	/**
	 * The feature id for the '<em><b>User Office</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int PROJECT__USER_OFFICE = 3;

	/**
	 * The feature id for the '<em><b>Created</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int PROJECT__CREATED = 4;

	/**
	 * The feature id for the '<em><b>Changed</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int PROJECT__CHANGED = 5;

	/**
	 * The feature id for the '<em><b>Client</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int PROJECT__CLIENT = 6;

	/**
	 * The feature id for the '<em><b>Client Location</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int PROJECT__CLIENT_LOCATION = 7;

	/**
	 * The feature id for the '<em><b>Comment</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int PROJECT__COMMENT = 8;

	/**
	 * The feature id for the '<em><b>Country</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int PROJECT__COUNTRY = 9;

	/**
	 * The feature id for the '<em><b>Language</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int PROJECT__LANGUAGE = 10;

	/**
	 * The feature id for the '<em><b>Entries</b></em>' containment reference
	 * list. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int PROJECT__ENTRIES = 11;

	/**
	 * The feature id for the '<em><b>Version</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int PROJECT__VERSION = 12;

	/**
	 * The number of structural features of the '<em>Project</em>' class.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int PROJECT_FEATURE_COUNT = 13;

	/**
	 * The meta object id for the '{@link com.siemens.simaris.curves.core.model
	 * .impl.EObjectItemImpl <em>EObject Item</em>}' class. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 * 
	 * @see com.siemens.simaris.curves.core.model.impl.EObjectItemImpl
	 * @see com.siemens.simaris.curves.core.model.impl.CurvesPackageImpl#getEObjectItem()
	 * @generated
	 */
	int EOBJECT_ITEM = 1;

	/**
	 * The meta object id for the '{@link com.siemens.simaris.curves.core.model
	 * .impl.MarkImpl <em>Mark</em>}' class. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @see com.siemens.simaris.curves.core.model.impl.MarkImpl
	 * @see com.siemens.simaris.curves.core.model.impl.CurvesPackageImpl#getMark()
	 * @generated
	 */
	int MARK = 2;

	/**
	 * The meta object id for the '{@link com.siemens.simaris.curves.core.model
	 * .ListEntry <em>List Entry</em>}' interface. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @see com.siemens.simaris.curves.core.model.ListEntry
	 * @see com.siemens.simaris.curves.core.model.impl.CurvesPackageImpl#getListEntry()
	 * @generated
	 */
	int LIST_ENTRY = 3;

	/**
	 * The feature id for the '<em><b>Label</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int LIST_ENTRY__LABEL = 0;

	/**
	 * The feature id for the '<em><b>Visible</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int LIST_ENTRY__VISIBLE = 1;

	/**
	 * The number of structural features of the '<em>List Entry</em>' class.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int LIST_ENTRY_FEATURE_COUNT = 2;

	/**
	 * The feature id for the '<em><b>Label</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int EOBJECT_ITEM__LABEL = LIST_ENTRY__LABEL;

	/**
	 * The feature id for the '<em><b>Visible</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int EOBJECT_ITEM__VISIBLE = LIST_ENTRY__VISIBLE;

	/**
	 * The feature id for the '<em><b>Product</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int EOBJECT_ITEM__PRODUCT = LIST_ENTRY_FEATURE_COUNT + 0;

	/**
	 * The feature id for the '<em><b>Protective Device</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int EOBJECT_ITEM__PROTECTIVE_DEVICE = LIST_ENTRY_FEATURE_COUNT + 1;

	/**
	 * The feature id for the '<em><b>Curve Style</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int EOBJECT_ITEM__CURVE_STYLE = LIST_ENTRY_FEATURE_COUNT + 2;

	/**
	 * The feature id for the '<em><b>Setting</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int EOBJECT_ITEM__SETTING = LIST_ENTRY_FEATURE_COUNT + 3;

	/**
	 * The number of structural features of the '<em>EObject Item</em>' class.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int EOBJECT_ITEM_FEATURE_COUNT = LIST_ENTRY_FEATURE_COUNT + 4;

	/**
	 * The feature id for the '<em><b>Label</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int MARK__LABEL = LIST_ENTRY__LABEL;

	/**
	 * The feature id for the '<em><b>Visible</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int MARK__VISIBLE = LIST_ENTRY__VISIBLE;

	/**
	 * The feature id for the '<em><b>Rgb</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int MARK__RGB = LIST_ENTRY_FEATURE_COUNT + 0;

	/**
	 * The feature id for the '<em><b>Current</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int MARK__CURRENT = LIST_ENTRY_FEATURE_COUNT + 1;

	/**
	 * The feature id for the '<em><b>Time</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int MARK__TIME = LIST_ENTRY_FEATURE_COUNT + 2;

	/**
	 * The feature id for the '<em><b>Show In</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int MARK__SHOW_IN = LIST_ENTRY_FEATURE_COUNT + 3;

	/**
	 * The feature id for the '<em><b>Owner</b></em>' reference. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int MARK__OWNER = LIST_ENTRY_FEATURE_COUNT + 4;

	/**
	 * The number of structural features of the '<em>Mark</em>' class.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	int MARK_FEATURE_COUNT = LIST_ENTRY_FEATURE_COUNT + 5;

	/**
	 * The meta object id for the '{@link com.siemens.simaris.curves.core.model
	 * .View <em>View</em>}' enum. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see com.siemens.simaris.curves.core.model.View
	 * @see com.siemens.simaris.curves.core.model.impl.CurvesPackageImpl#getView()
	 * @generated
	 */
	int VIEW = 4;

	/**
	 * The meta object id for the '<em>Product</em>' data type. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see Common.Product.CProduct
	 * @see com.siemens.simaris.curves.core.model.impl.CurvesPackageImpl#getProduct()
	 * @generated
	 */
	int PRODUCT = 5;

	/**
	 * The meta object id for the '<em>Protective Device</em>' data type.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper
	 * @see com.siemens.simaris.curves.core.model.impl.CurvesPackageImpl#getProtectiveDevice()
	 * @generated
	 */
	int PROTECTIVE_DEVICE = 6;

	/**
	 * The meta object id for the '<em>RGB</em>' data type. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 * 
	 * @see org.eclipse.swt.graphics.RGB
	 * @see com.siemens.simaris.curves.core.model.impl.CurvesPackageImpl#getRGB()
	 * @generated
	 */
	int RGB = 7;

	/**
	 * The meta object id for the '<em>Curve Style</em>' data type. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see com.siemens.simaris.tripchar.ui.CurveStyle
	 * @see com.siemens.simaris.curves.core.model.impl.CurvesPackageImpl#getCurveStyle()
	 * @generated
	 */
	int CURVE_STYLE = 8;

	/**
	 * Returns the meta object for class '{@link com.siemens.simaris.curves
	 * .core.model.Project <em>Project</em>}'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @return the meta object for class '<em>Project</em>'.
	 * @see com.siemens.simaris.curves.core.model.Project
	 * @generated
	 */
	EClass getProject();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.Project#getName <em>Name</em>}'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.siemens.simaris.curves.core.model.Project#getName()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_Name();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.Project#getShortDescription <em>
	 * Short Description</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Short Description</em>'.
	 * @see com.siemens.simaris.curves.core.model.Project#getShortDescription()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_ShortDescription();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.Project#getUser <em>User</em>}'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>User</em>'.
	 * @see com.siemens.simaris.curves.core.model.Project#getUser()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_User();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.Project#getUserOffice <em>User
	 * Office</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>User Office</em>'.
	 * @see com.siemens.simaris.curves.core.model.Project#getUserOffice()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_UserOffice();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.Project#getCreated <em>Created</em
	 * >}'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Created</em>'.
	 * @see com.siemens.simaris.curves.core.model.Project#getCreated()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_Created();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.Project#getChanged <em>Changed</em
	 * >}'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Changed</em>'.
	 * @see com.siemens.simaris.curves.core.model.Project#getChanged()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_Changed();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.Project#getClient
	 * <em>Client</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Client</em>'.
	 * @see com.siemens.simaris.curves.core.model.Project#getClient()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_Client();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.Project#getClientLocation <em>
	 * Client Location</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Client Location</em>'.
	 * @see com.siemens.simaris.curves.core.model.Project#getClientLocation()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_ClientLocation();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.Project#getComment
	 * <em>Comment</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Comment</em>'.
	 * @see com.siemens.simaris.curves.core.model.Project#getComment()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_Comment();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.Project#getCountry
	 * <em>Country</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Country</em>'.
	 * @see com.siemens.simaris.curves.core.model.Project#getCountry()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_Country();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.Project#getLanguage
	 * <em>Language</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Language</em>'.
	 * @see com.siemens.simaris.curves.core.model.Project#getLanguage()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_Language();

	/**
	 * Returns the meta object for the containment reference list '{@link
	 * com.siemens.simaris.curves.core.model.Project#getEntries <em>Entries</em>
	 * }'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the containment reference list '<em>Entries</em>'.
	 * @see com.siemens.simaris.curves.core.model.Project#getEntries()
	 * @see #getProject()
	 * @generated
	 */
	EReference getProject_Entries();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.Project#getVersion
	 * <em>Version</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Version</em>'.
	 * @see com.siemens.simaris.curves.core.model.Project#getVersion()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_Version();

	/**
	 * Returns the meta object for class '{@link
	 * com.siemens.simaris.curves.core.model.EObjectItem <em>EObject Item</em>}
	 * '. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for class '<em>EObject Item</em>'.
	 * @see com.siemens.simaris.curves.core.model.EObjectItem
	 * @generated
	 */
	EClass getEObjectItem();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.EObjectItem#getProduct
	 * <em>Product</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Product</em>'.
	 * @see com.siemens.simaris.curves.core.model.EObjectItem#getProduct()
	 * @see #getEObjectItem()
	 * @generated
	 */
	EAttribute getEObjectItem_Product();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.EObjectItem#getProtectiveDevice
	 * <em>Protective Device</em>}'. <!-- begin-user-doc --> <!-- end-user-doc
	 * -->
	 * 
	 * @return the meta object for the attribute '<em>Protective Device</em>'.
	 * @see com.siemens.simaris.curves.core.model.EObjectItem#getProtectiveDevice()
	 * @see #getEObjectItem()
	 * @generated
	 */
	EAttribute getEObjectItem_ProtectiveDevice();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.EObjectItem#getCurveStyle
	 * <em>Curve Style</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Curve Style</em>'.
	 * @see com.siemens.simaris.curves.core.model.EObjectItem#getCurveStyle()
	 * @see #getEObjectItem()
	 * @generated
	 */
	EAttribute getEObjectItem_CurveStyle();

	/**
	 * Returns the meta object for the attribute '<em>Setting</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Setting</em>'.
	 * @see #getEObjectItem()
	 * @generated
	 */
	EAttribute getEObjectItem_Setting();

	/**
	 * Returns the meta object for class '{@link
	 * com.siemens.simaris.curves.core.model.Mark <em>Mark</em>}'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for class '<em>Mark</em>'.
	 * @see com.siemens.simaris.curves.core.model.Mark
	 * @generated
	 */
	EClass getMark();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.Mark#getRgb <em>Rgb</em>}'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Rgb</em>'.
	 * @see com.siemens.simaris.curves.core.model.Mark#getRgb()
	 * @see #getMark()
	 * @generated
	 */
	EAttribute getMark_Rgb();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.Mark#getCurrent <em>Current</em>}
	 * '. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Current</em>'.
	 * @see com.siemens.simaris.curves.core.model.Mark#getCurrent()
	 * @see #getMark()
	 * @generated
	 */
	EAttribute getMark_Current();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.Mark#getTime <em>Time</em>}'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Time</em>'.
	 * @see com.siemens.simaris.curves.core.model.Mark#getTime()
	 * @see #getMark()
	 * @generated
	 */
	EAttribute getMark_Time();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.Mark#getShowIn <em>Show In</em>}'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Show In</em>'.
	 * @see com.siemens.simaris.curves.core.model.Mark#getShowIn()
	 * @see #getMark()
	 * @generated
	 */
	EAttribute getMark_ShowIn();

	/**
	 * Returns the meta object for the reference '{@link
	 * com.siemens.simaris.curves.core.model.Mark#getOwner <em>Owner</em>}'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the reference '<em>Owner</em>'.
	 * @see com.siemens.simaris.curves.core.model.Mark#getOwner()
	 * @see #getMark()
	 * @generated
	 */
	EReference getMark_Owner();

	/**
	 * Returns the meta object for class '{@link
	 * com.siemens.simaris.curves.core.model.ListEntry <em>List Entry</em>}'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for class '<em>List Entry</em>'.
	 * @see com.siemens.simaris.curves.core.model.ListEntry
	 * @generated
	 */
	EClass getListEntry();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.ListEntry#getLabel <em>Label</em>}'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Label</em>'.
	 * @see com.siemens.simaris.curves.core.model.ListEntry#getLabel()
	 * @see #getListEntry()
	 * @generated
	 */
	EAttribute getListEntry_Label();

	/**
	 * Returns the meta object for the attribute '{@link
	 * com.siemens.simaris.curves.core.model.ListEntry#isVisible <em>Visible</em>}'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for the attribute '<em>Visible</em>'.
	 * @see com.siemens.simaris.curves.core.model.ListEntry#isVisible()
	 * @see #getListEntry()
	 * @generated
	 */
	EAttribute getListEntry_Visible();

	/**
	 * Returns the meta object for enum '{@link
	 * com.siemens.simaris.curves.core.model.View <em>View</em>}'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for enum '<em>View</em>'.
	 * @see com.siemens.simaris.curves.core.model.View
	 * @generated
	 */
	EEnum getView();

	/**
	 * Returns the meta object for data type '{@link Common.Product.CProduct
	 * <em>Product</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for data type '<em>Product</em>'.
	 * @see Common.Product.CProduct
	 * @model instanceClass="Common.Product.CProduct"
	 * @generated
	 */
	EDataType getProduct();

	/**
	 * Returns the meta object for data type '{@link
	 * com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper
	 * <em>Protective Device</em>}'. <!-- begin-user-doc --> <!-- end-user-doc
	 * -->
	 * 
	 * @return the meta object for data type '<em>Protective Device</em>'.
	 * @see com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper
	 * @model instanceClass=
	 *        "com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper"
	 * @generated
	 */
	EDataType getProtectiveDevice();

	/**
	 * Returns the meta object for data type '{@link
	 * org.eclipse.swt.graphics.RGB <em>RGB</em>}'. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @return the meta object for data type '<em>RGB</em>'.
	 * @see org.eclipse.swt.graphics.RGB
	 * @model instanceClass="org.eclipse.swt.graphics.RGB"
	 * @generated
	 */
	EDataType getRGB();

	/**
	 * Returns the meta object for data type '{@link
	 * com.siemens.simaris.tripchar.ui.CurveStyle <em>Curve Style</em>}'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the meta object for data type '<em>Curve Style</em>'.
	 * @see com.siemens.simaris.tripchar.ui.CurveStyle
	 * @model instanceClass="com.siemens.simaris.tripchar.ui.CurveStyle"
	 * @generated
	 */
	EDataType getCurveStyle();

	/**
	 * Returns the factory that creates the instances of the model. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	CurvesFactory getCurvesFactory();

	/**
	 * <!-- begin-user-doc -->
	 * Defines literals for the meta objects that represent
	 * <ul>
	 * <li>each class,</li>
	 * <li>each feature of each class,</li>
	 * <li>each operation of each class,</li>
	 * <li>each enum,</li>
	 * <li>and each data type</li>
	 * </ul>
	 * <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	interface Literals {
		/**
		 * The meta object literal for the '{@link
		 * com.siemens.simaris.curves.core.model.impl.ProjectImpl
		 * <em>Project</em>}' class.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @see com.siemens.simaris.curves.core.model.impl.ProjectImpl
		 * @see com.siemens.simaris.curves.core.model.impl.CurvesPackageImpl#getProject()
		 * @generated
		 */
		EClass PROJECT = eINSTANCE.getProject();

		/**
		 * The meta object literal for the '<em><b>Name</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute PROJECT__NAME = eINSTANCE.getProject_Name();

		/**
		 * The meta object literal for the '<em><b>Short Description</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute PROJECT__SHORT_DESCRIPTION = eINSTANCE
				.getProject_ShortDescription();

		/**
		 * The meta object literal for the '<em><b>User</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute PROJECT__USER = eINSTANCE.getProject_User();

		/**
		 * The meta object literal for the '<em><b>User Office</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute PROJECT__USER_OFFICE = eINSTANCE.getProject_UserOffice();

		/**
		 * The meta object literal for the '<em><b>Created</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute PROJECT__CREATED = eINSTANCE.getProject_Created();

		/**
		 * The meta object literal for the '<em><b>Changed</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute PROJECT__CHANGED = eINSTANCE.getProject_Changed();

		/**
		 * The meta object literal for the '<em><b>Client</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute PROJECT__CLIENT = eINSTANCE.getProject_Client();

		/**
		 * The meta object literal for the '<em><b>Client Location</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute PROJECT__CLIENT_LOCATION = eINSTANCE
				.getProject_ClientLocation();

		/**
		 * The meta object literal for the '<em><b>Comment</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute PROJECT__COMMENT = eINSTANCE.getProject_Comment();

		/**
		 * The meta object literal for the '<em><b>Country</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute PROJECT__COUNTRY = eINSTANCE.getProject_Country();

		/**
		 * The meta object literal for the '<em><b>Language</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute PROJECT__LANGUAGE = eINSTANCE.getProject_Language();

		/**
		 * The meta object literal for the '<em><b>Entries</b></em>' containment
		 * reference list feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EReference PROJECT__ENTRIES = eINSTANCE.getProject_Entries();

		/**
		 * The meta object literal for the '<em><b>Version</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute PROJECT__VERSION = eINSTANCE.getProject_Version();

		/**
		 * The meta object literal for the '{@link
		 * com.siemens.simaris.curves.core.model.impl.EObjectItemImpl
		 * <em>EObject Item</em>}' class.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @see com.siemens.simaris.curves.core.model.impl.EObjectItemImpl
		 * @see com.siemens.simaris.curves.core.model.impl.CurvesPackageImpl#getEObjectItem()
		 * @generated
		 */
		EClass EOBJECT_ITEM = eINSTANCE.getEObjectItem();

		/**
		 * The meta object literal for the '<em><b>Product</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute EOBJECT_ITEM__PRODUCT = eINSTANCE.getEObjectItem_Product();

		/**
		 * The meta object literal for the '<em><b>Protective Device</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute EOBJECT_ITEM__PROTECTIVE_DEVICE = eINSTANCE
				.getEObjectItem_ProtectiveDevice();

		/**
		 * The meta object literal for the '<em><b>Curve Style</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute EOBJECT_ITEM__CURVE_STYLE = eINSTANCE
				.getEObjectItem_CurveStyle();

		/**
		 * The meta object literal for the '<em><b>Setting</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute EOBJECT_ITEM__SETTING = eINSTANCE.getEObjectItem_Setting();

		/**
		 * The meta object literal for the '{@link
		 * com.siemens.simaris.curves.core.model.impl.MarkImpl <em>Mark</em>}'
		 * class.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @see com.siemens.simaris.curves.core.model.impl.MarkImpl
		 * @see com.siemens.simaris.curves.core.model.impl.CurvesPackageImpl#getMark()
		 * @generated
		 */
		EClass MARK = eINSTANCE.getMark();

		/**
		 * The meta object literal for the '<em><b>Rgb</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute MARK__RGB = eINSTANCE.getMark_Rgb();

		/**
		 * The meta object literal for the '<em><b>Current</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute MARK__CURRENT = eINSTANCE.getMark_Current();

		/**
		 * The meta object literal for the '<em><b>Time</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute MARK__TIME = eINSTANCE.getMark_Time();

		/**
		 * The meta object literal for the '<em><b>Show In</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute MARK__SHOW_IN = eINSTANCE.getMark_ShowIn();

		/**
		 * The meta object literal for the '<em><b>Owner</b></em>' reference
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EReference MARK__OWNER = eINSTANCE.getMark_Owner();

		/**
		 * The meta object literal for the '{@link
		 * com.siemens.simaris.curves.core.model.ListEntry <em>List Entry</em>}' class.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @see com.siemens.simaris.curves.core.model.ListEntry
		 * @see com.siemens.simaris.curves.core.model.impl.CurvesPackageImpl#getListEntry()
		 * @generated
		 */
		EClass LIST_ENTRY = eINSTANCE.getListEntry();

		/**
		 * The meta object literal for the '<em><b>Label</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute LIST_ENTRY__LABEL = eINSTANCE.getListEntry_Label();

		/**
		 * The meta object literal for the '<em><b>Visible</b></em>' attribute
		 * feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @generated
		 */
		EAttribute LIST_ENTRY__VISIBLE = eINSTANCE.getListEntry_Visible();

		/**
		 * The meta object literal for the '{@link
		 * com.siemens.simaris.curves.core.model.View <em>View</em>}' enum.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @see com.siemens.simaris.curves.core.model.View
		 * @see com.siemens.simaris.curves.core.model.impl.CurvesPackageImpl#getView()
		 * @generated
		 */
		EEnum VIEW = eINSTANCE.getView();

		/**
		 * The meta object literal for the '<em>Product</em>' data type.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @see Common.Product.CProduct
		 * @see com.siemens.simaris.curves.core.model.impl.CurvesPackageImpl#getProduct()
		 * @generated
		 */
		EDataType PRODUCT = eINSTANCE.getProduct();

		/**
		 * The meta object literal for the '<em>Protective Device</em>' data type.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @see com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper
		 * @see com.siemens.simaris.curves.core.model.impl.CurvesPackageImpl#getProtectiveDevice()
		 * @generated
		 */
		EDataType PROTECTIVE_DEVICE = eINSTANCE.getProtectiveDevice();

		/**
		 * The meta object literal for the '<em>RGB</em>' data type.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @see org.eclipse.swt.graphics.RGB
		 * @see com.siemens.simaris.curves.core.model.impl.CurvesPackageImpl#getRGB()
		 * @generated
		 */
		EDataType RGB = eINSTANCE.getRGB();

		/**
		 * The meta object literal for the '<em>Curve Style</em>' data type.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * 
		 * @see com.siemens.simaris.tripchar.ui.CurveStyle
		 * @see com.siemens.simaris.curves.core.model.impl.CurvesPackageImpl#getCurveStyle()
		 * @generated
		 */
		EDataType CURVE_STYLE = eINSTANCE.getCurveStyle();

	}

} // CurvesPackage
