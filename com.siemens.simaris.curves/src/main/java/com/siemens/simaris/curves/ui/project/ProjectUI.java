package com.siemens.simaris.curves.ui.project;

import com.siemens.simaris.curves.core.model.Project;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Project UI</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.siemens.simaris.curves.ui.project.ProjectUI#isChanged <em>Changed</em>}</li>
 *   <li>{@link com.siemens.simaris.curves.ui.project.ProjectUI#getCurrentProject <em>Current Project</em>}</li>
 *   <li>{@link com.siemens.simaris.curves.ui.project.ProjectUI#getFileName <em>File Name</em>}</li>
 * </ul>
 *
 * @see com.siemens.simaris.curves.ui.project.ProjectUIPackage#getProjectUI()
 * @model
 * @generated
 */
public interface ProjectUI extends EObject {
	/**
	 * Returns the value of the '<em><b>Changed</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Changed</em>' attribute.
	 * @see #setChanged(boolean)
	 * @see com.siemens.simaris.curves.ui.project.ProjectUIPackage#getProjectUI_Changed()
	 * @model
	 * @generated
	 */
	boolean isChanged();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.curves.ui.project.ProjectUI#isChanged <em>Changed</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Changed</em>' attribute.
	 * @see #isChanged()
	 * @generated
	 */
	void setChanged(boolean value);

	/**
	 * Returns the value of the '<em><b>Current Project</b></em>' containment reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>Current Project</em>' containment reference.
	 * @see #setCurrentProject(Project)
	 * @see com.siemens.simaris.curves.ui.project.ProjectUIPackage#getProjectUI_CurrentProject()
	 * @model containment="true"
	 * @generated
	 */
	Project getCurrentProject();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.curves.ui.project.ProjectUI#getCurrentProject <em>Current Project</em>}' containment reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>Current Project</em>' containment reference.
	 * @see #getCurrentProject()
	 * @generated
	 */
	void setCurrentProject(Project value);

	/**
	 * Returns the value of the '<em><b>File Name</b></em>' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the value of the '<em>File Name</em>' attribute.
	 * @see #setFileName(String)
	 * @see com.siemens.simaris.curves.ui.project.ProjectUIPackage#getProjectUI_FileName()
	 * @model
	 * @generated
	 */
	String getFileName();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.curves.ui.project.ProjectUI#getFileName <em>File Name</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @param value the new value of the '<em>File Name</em>' attribute.
	 * @see #getFileName()
	 * @generated
	 */
	void setFileName(String value);

} // ProjectUI
