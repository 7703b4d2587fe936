package com.siemens.simaris.curves.ui.project;

import com.siemens.simaris.curves.ui.project.impl.ProjectUIFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.siemens.simaris.curves.ui.project.ProjectUIPackage
 * @generated
 */
public interface ProjectUIFactory extends EFactory {
	/**
	 * The singleton instance of the factory.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	ProjectUIFactory eINSTANCE = ProjectUIFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>Project UI</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return a new object of class '<em>Project UI</em>'.
	 * @generated
	 */
	ProjectUI createProjectUI();

	/**
	 * Returns the package supported by this factory.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the package supported by this factory.
	 * @generated
	 */
	ProjectUIPackage getProjectUIPackage();

} //ProjectUIFactory
