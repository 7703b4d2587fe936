package com.siemens.simaris.curves.ui.project;

import com.siemens.simaris.curves.ui.project.impl.ProjectUIPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each operation of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see com.siemens.simaris.curves.ui.project.ProjectUIFactory
 * @model kind="package"
 * @generated
 */
public interface ProjectUIPackage extends EPackage {
	/**
	 * The package name.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	String eNAME = "project";

	/**
	 * The package namespace URI.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_URI = "http:///com/siemens/simaris/curves/ui/project/1.0";

	/**
	 * The package namespace name.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_PREFIX = "com.siemens.simaris.curves.ui.project";

	/**
	 * The singleton instance of the package.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	ProjectUIPackage eINSTANCE = ProjectUIPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.siemens.simaris.curves.ui.project.impl.ProjectUIImpl <em>Project UI</em>}' class.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see com.siemens.simaris.curves.ui.project.impl.ProjectUIImpl
	 * @see com.siemens.simaris.curves.ui.project.impl.ProjectUIPackageImpl#getProjectUI()
	 * @generated
	 */
	int PROJECT_UI = 0;

	/**
	 * The feature id for the '<em><b>Changed</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_UI__CHANGED = 0;

	/**
	 * The feature id for the '<em><b>Current Project</b></em>' containment reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_UI__CURRENT_PROJECT = 1;

	/**
	 * The feature id for the '<em><b>File Name</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_UI__FILE_NAME = 2;

	/**
	 * The number of structural features of the '<em>Project UI</em>' class.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_UI_FEATURE_COUNT = 3;


	/**
	 * Returns the meta object for class '{@link com.siemens.simaris.curves.ui.project.ProjectUI <em>Project UI</em>}'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the meta object for class '<em>Project UI</em>'.
	 * @see com.siemens.simaris.curves.ui.project.ProjectUI
	 * @generated
	 */
	EClass getProjectUI();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.curves.ui.project.ProjectUI#isChanged <em>Changed</em>}'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Changed</em>'.
	 * @see com.siemens.simaris.curves.ui.project.ProjectUI#isChanged()
	 * @see #getProjectUI()
	 * @generated
	 */
	EAttribute getProjectUI_Changed();

	/**
	 * Returns the meta object for the containment reference '{@link com.siemens.simaris.curves.ui.project.ProjectUI#getCurrentProject <em>Current Project</em>}'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Current Project</em>'.
	 * @see com.siemens.simaris.curves.ui.project.ProjectUI#getCurrentProject()
	 * @see #getProjectUI()
	 * @generated
	 */
	EReference getProjectUI_CurrentProject();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.curves.ui.project.ProjectUI#getFileName <em>File Name</em>}'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>File Name</em>'.
	 * @see com.siemens.simaris.curves.ui.project.ProjectUI#getFileName()
	 * @see #getProjectUI()
	 * @generated
	 */
	EAttribute getProjectUI_FileName();

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	ProjectUIFactory getProjectUIFactory();

	/**
	 * <!-- begin-user-doc -->
	 * Defines literals for the meta objects that represent
	 * <ul>
	 *   <li>each class,</li>
	 *   <li>each feature of each class,</li>
	 *   <li>each operation of each class,</li>
	 *   <li>each enum,</li>
	 *   <li>and each data type</li>
	 * </ul>
	 * <!-- end-user-doc -->
	 * @generated
	 */
	interface Literals {
		/**
		 * The meta object literal for the '{@link com.siemens.simaris.curves.ui.project.impl.ProjectUIImpl <em>Project UI</em>}' class.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * @see com.siemens.simaris.curves.ui.project.impl.ProjectUIImpl
		 * @see com.siemens.simaris.curves.ui.project.impl.ProjectUIPackageImpl#getProjectUI()
		 * @generated
		 */
		EClass PROJECT_UI = eINSTANCE.getProjectUI();

		/**
		 * The meta object literal for the '<em><b>Changed</b></em>' attribute feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROJECT_UI__CHANGED = eINSTANCE.getProjectUI_Changed();

		/**
		 * The meta object literal for the '<em><b>Current Project</b></em>' containment reference feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * @generated
		 */
		EReference PROJECT_UI__CURRENT_PROJECT = eINSTANCE.getProjectUI_CurrentProject();

		/**
		 * The meta object literal for the '<em><b>File Name</b></em>' attribute feature.
		 * <!-- begin-user-doc --> <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROJECT_UI__FILE_NAME = eINSTANCE.getProjectUI_FileName();

	}

} //ProjectUIPackage
