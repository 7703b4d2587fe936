package com.siemens.simaris.catalog.core.service;

import com.siemens.simaris.catalog.core.service.impl.ServicePackageImpl;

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
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see com.siemens.simaris.catalog.core.service.ServiceFactory
 * @model kind="package"
 * @generated
 */
public interface ServicePackage extends EPackage {
	/**
	 * The package name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNAME = "service";

	/**
	 * The package namespace URI.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_URI = "http:///com/siemens/simaris/catalog/core/service.ecore";

	/**
	 * The package namespace name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_PREFIX = "com.siemens.simaris.catalog.core.service";

	/**
	 * The singleton instance of the package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	ServicePackage eINSTANCE = ServicePackageImpl.init();

	/**
	 * The meta object id for the '{@link com.siemens.simaris.catalog.core.service.impl.CatalogServiceImpl <em>Service</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.siemens.simaris.catalog.core.service.impl.CatalogServiceImpl
	 * @see com.siemens.simaris.catalog.core.service.impl.ServicePackageImpl#getCatalogService()
	 * @generated
	 */
	int CATALOG_SERVICE = 0;

	/**
	 * The feature id for the '<em><b>Service Description</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int CATALOG_SERVICE__SERVICE_DESCRIPTION = 0;

	/**
	 * The feature id for the '<em><b>Settings</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int CATALOG_SERVICE__SETTINGS = 1;

	/**
	 * The number of structural features of the '<em>Service</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int CATALOG_SERVICE_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.siemens.simaris.catalog.core.service.impl.CatalogSettingsImpl <em>Settings</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.siemens.simaris.catalog.core.service.impl.CatalogSettingsImpl
	 * @see com.siemens.simaris.catalog.core.service.impl.ServicePackageImpl#getCatalogSettings()
	 * @generated
	 */
	int CATALOG_SETTINGS = 1;

	/**
	 * The feature id for the '<em><b>Applied</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int CATALOG_SETTINGS__APPLIED = 0;

	/**
	 * The number of structural features of the '<em>Settings</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int CATALOG_SETTINGS_FEATURE_COUNT = 1;

	/**
	 * The meta object id for the '<em>Service Description</em>' data type.
	 * <!-- begin-user-doc -->
	 * This is the meta object id for the '{@link com.siemens.simaris.catalog.core.service.CatalogServiceDescription <em>Service Description</em>}' instance data type.
	 * <!-- end-user-doc -->
	 * @see com.siemens.simaris.catalog.core.service.CatalogServiceDescription
	 * @see com.siemens.simaris.catalog.core.service.impl.ServicePackageImpl#getCatalogServiceDescription()
	 * @generated
	 */
	int CATALOG_SERVICE_DESCRIPTION = 2;

	/**
	 * Returns the meta object for class '{@link com.siemens.simaris.catalog.core.service.CatalogService <em>Service</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Service</em>'.
	 * @see com.siemens.simaris.catalog.core.service.CatalogService
	 * @generated
	 */
	EClass getCatalogService();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.catalog.core.service.CatalogService#getServiceDescription <em>Service Description</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Service Description</em>'.
	 * @see com.siemens.simaris.catalog.core.service.CatalogService#getServiceDescription()
	 * @see #getCatalogService()
	 * @generated
	 */
	EAttribute getCatalogService_ServiceDescription();

	/**
	 * Returns the meta object for the containment reference '{@link com.siemens.simaris.catalog.core.service.CatalogService#getSettings <em>Settings</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Settings</em>'.
	 * @see com.siemens.simaris.catalog.core.service.CatalogService#getSettings()
	 * @see #getCatalogService()
	 * @generated
	 */
	EReference getCatalogService_Settings();

	/**
	 * Returns the meta object for class '{@link com.siemens.simaris.catalog.core.service.CatalogSettings <em>Settings</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Settings</em>'.
	 * @see com.siemens.simaris.catalog.core.service.CatalogSettings
	 * @generated
	 */
	EClass getCatalogSettings();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.catalog.core.service.CatalogSettings#isApplied <em>Applied</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Applied</em>'.
	 * @see com.siemens.simaris.catalog.core.service.CatalogSettings#isApplied()
	 * @see #getCatalogSettings()
	 * @generated
	 */
	EAttribute getCatalogSettings_Applied();

	/**
	 * Returns the meta object for data type '{@link com.siemens.simaris.catalog.core.service.CatalogServiceDescription <em>Service Description</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Service Description</em>'.
	 * @see com.siemens.simaris.catalog.core.service.CatalogServiceDescription
	 * @model instanceClass="com.siemens.simaris.catalog.core.service.CatalogServiceDescription"
	 * @generated
	 */
	EDataType getCatalogServiceDescription();

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	ServiceFactory getServiceFactory();

	/**
	 * <!-- begin-user-doc -->
	 * Defines literals for the meta objects that represent
	 * <ul>
	 *   <li>each class,</li>
	 *   <li>each feature of each class,</li>
	 *   <li>each enum,</li>
	 *   <li>and each data type</li>
	 * </ul>
	 * <!-- end-user-doc -->
	 * @generated
	 */
	interface Literals {
		/**
		 * The meta object literal for the '{@link com.siemens.simaris.catalog.core.service.impl.CatalogServiceImpl <em>Service</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.siemens.simaris.catalog.core.service.impl.CatalogServiceImpl
		 * @see com.siemens.simaris.catalog.core.service.impl.ServicePackageImpl#getCatalogService()
		 * @generated
		 */
		EClass CATALOG_SERVICE = eINSTANCE.getCatalogService();

		/**
		 * The meta object literal for the '<em><b>Service Description</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute CATALOG_SERVICE__SERVICE_DESCRIPTION = eINSTANCE.getCatalogService_ServiceDescription();

		/**
		 * The meta object literal for the '<em><b>Settings</b></em>' containment reference feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference CATALOG_SERVICE__SETTINGS = eINSTANCE.getCatalogService_Settings();

		/**
		 * The meta object literal for the '{@link com.siemens.simaris.catalog.core.service.impl.CatalogSettingsImpl <em>Settings</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.siemens.simaris.catalog.core.service.impl.CatalogSettingsImpl
		 * @see com.siemens.simaris.catalog.core.service.impl.ServicePackageImpl#getCatalogSettings()
		 * @generated
		 */
		EClass CATALOG_SETTINGS = eINSTANCE.getCatalogSettings();

		/**
		 * The meta object literal for the '<em><b>Applied</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute CATALOG_SETTINGS__APPLIED = eINSTANCE.getCatalogSettings_Applied();

		/**
		 * The meta object literal for the '<em>Service Description</em>' data type.
		 * <!-- begin-user-doc -->
		 * This is the meta object literal for the '{@link com.siemens.simaris.catalog.core.service.CatalogServiceDescription <em>Service Description</em>}' instance data type.
		 * <!-- end-user-doc -->
		 * @see com.siemens.simaris.catalog.core.service.CatalogServiceDescription
		 * @see com.siemens.simaris.catalog.core.service.impl.ServicePackageImpl#getCatalogServiceDescription()
		 * @generated
		 */
		EDataType CATALOG_SERVICE_DESCRIPTION = eINSTANCE.getCatalogServiceDescription();

	}

} //ServicePackage
