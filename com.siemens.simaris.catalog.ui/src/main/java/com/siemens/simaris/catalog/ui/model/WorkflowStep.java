package com.siemens.simaris.catalog.ui.model;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Workflow Step</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.WorkflowStep#getId <em>Id</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.WorkflowStep#getName <em>Name</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.WorkflowStep#getWorkflow <em>Workflow</em>}</li>
 * </ul>
 *
 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getWorkflowStep()
 * @model kind="class"
 * @generated
 */
public interface WorkflowStep extends EObject {
	/**
	 * Returns the value of the '<em><b>Id</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Id</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Id</em>' attribute.
	 * @see #setId(String)
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getWorkflowStep_Id()
	 * @model
	 * @generated
	 */
	String getId();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.ui.model.WorkflowStep#getId <em>Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Id</em>' attribute.
	 * @see #getId()
	 * @generated
	 */
	void setId(String value);

	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Name</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getWorkflowStep_Name()
	 * @model
	 * @generated
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.ui.model.WorkflowStep#getName <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 * @generated
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>Workflow</b></em>' container reference.
	 * It is bidirectional and its opposite is '{@link com.siemens.simaris.catalog.ui.model.Workflow#getSteps <em>Steps</em>}'.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Workflow</em>' container reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Workflow</em>' container reference.
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getWorkflowStep_Workflow()
	 * @see com.siemens.simaris.catalog.ui.model.Workflow#getSteps
	 * @model opposite="steps" transient="false"
	 * @generated
	 */
	Workflow getWorkflow();

} // WorkflowStep
