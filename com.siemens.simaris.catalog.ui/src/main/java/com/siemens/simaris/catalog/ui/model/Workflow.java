package com.siemens.simaris.catalog.ui.model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Workflow</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.Workflow#getId <em>Id</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.Workflow#getName <em>Name</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.Workflow#getActiveImageDescriptor <em>Active Image Descriptor</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.Workflow#getInactiveImageDescriptor <em>Inactive Image Descriptor</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.Workflow#getHoverImageDescriptor <em>Hover Image Descriptor</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.Workflow#isShowSteps <em>Show Steps</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.Workflow#getActiveStep <em>Active Step</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.Workflow#getUiModel <em>Ui Model</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.Workflow#getSteps <em>Steps</em>}</li>
 * </ul>
 *
 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getWorkflow()
 * @model kind="class"
 * @generated
 */
public interface Workflow extends EObject {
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
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getWorkflow_Id()
	 * @model
	 * @generated
	 */
	String getId();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.ui.model.Workflow#getId <em>Id</em>}' attribute.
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
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getWorkflow_Name()
	 * @model
	 * @generated
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.ui.model.Workflow#getName <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 * @generated
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>Active Image Descriptor</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Active Image Descriptor</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Active Image Descriptor</em>' attribute.
	 * @see #setActiveImageDescriptor(ImageDescriptor)
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getWorkflow_ActiveImageDescriptor()
	 * @model dataType="com.siemens.simaris.catalog.ui.model.ImageDescriptor"
	 * @generated
	 */
	ImageDescriptor getActiveImageDescriptor();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.ui.model.Workflow#getActiveImageDescriptor <em>Active Image Descriptor</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Active Image Descriptor</em>' attribute.
	 * @see #getActiveImageDescriptor()
	 * @generated
	 */
	void setActiveImageDescriptor(ImageDescriptor value);

	/**
	 * Returns the value of the '<em><b>Inactive Image Descriptor</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Inactive Image Descriptor</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Inactive Image Descriptor</em>' attribute.
	 * @see #setInactiveImageDescriptor(ImageDescriptor)
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getWorkflow_InactiveImageDescriptor()
	 * @model dataType="com.siemens.simaris.catalog.ui.model.ImageDescriptor"
	 * @generated
	 */
	ImageDescriptor getInactiveImageDescriptor();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.ui.model.Workflow#getInactiveImageDescriptor <em>Inactive Image Descriptor</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Inactive Image Descriptor</em>' attribute.
	 * @see #getInactiveImageDescriptor()
	 * @generated
	 */
	void setInactiveImageDescriptor(ImageDescriptor value);

	/**
	 * Returns the value of the '<em><b>Hover Image Descriptor</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Hover Image Descriptor</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Hover Image Descriptor</em>' attribute.
	 * @see #setHoverImageDescriptor(ImageDescriptor)
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getWorkflow_HoverImageDescriptor()
	 * @model dataType="com.siemens.simaris.catalog.ui.model.ImageDescriptor"
	 * @generated
	 */
	ImageDescriptor getHoverImageDescriptor();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.ui.model.Workflow#getHoverImageDescriptor <em>Hover Image Descriptor</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Hover Image Descriptor</em>' attribute.
	 * @see #getHoverImageDescriptor()
	 * @generated
	 */
	void setHoverImageDescriptor(ImageDescriptor value);

	/**
	 * Returns the value of the '<em><b>Show Steps</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Show Steps</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Show Steps</em>' attribute.
	 * @see #setShowSteps(boolean)
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getWorkflow_ShowSteps()
	 * @model
	 * @generated
	 */
	boolean isShowSteps();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.ui.model.Workflow#isShowSteps <em>Show Steps</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Show Steps</em>' attribute.
	 * @see #isShowSteps()
	 * @generated
	 */
	void setShowSteps(boolean value);

	/**
	 * Returns the value of the '<em><b>Active Step</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Active Step</em>' reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Active Step</em>' reference.
	 * @see #setActiveStep(WorkflowStep)
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getWorkflow_ActiveStep()
	 * @model
	 * @generated
	 */
	WorkflowStep getActiveStep();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.ui.model.Workflow#getActiveStep <em>Active Step</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Active Step</em>' reference.
	 * @see #getActiveStep()
	 * @generated
	 */
	void setActiveStep(WorkflowStep value);

	/**
	 * Returns the value of the '<em><b>Ui Model</b></em>' container reference.
	 * It is bidirectional and its opposite is '{@link com.siemens.simaris.catalog.ui.model.UiModel#getWorkflows <em>Workflows</em>}'.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Ui Model</em>' container reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Ui Model</em>' container reference.
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getWorkflow_UiModel()
	 * @see com.siemens.simaris.catalog.ui.model.UiModel#getWorkflows
	 * @model opposite="workflows" transient="false"
	 * @generated
	 */
	UiModel getUiModel();

	/**
	 * Returns the value of the '<em><b>Steps</b></em>' containment reference list.
	 * The list contents are of type {@link com.siemens.simaris.catalog.ui.model.WorkflowStep}.
	 * It is bidirectional and its opposite is '{@link com.siemens.simaris.catalog.ui.model.WorkflowStep#getWorkflow <em>Workflow</em>}'.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Steps</em>' containment reference list isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Steps</em>' containment reference list.
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getWorkflow_Steps()
	 * @see com.siemens.simaris.catalog.ui.model.WorkflowStep#getWorkflow
	 * @model opposite="workflow" containment="true"
	 * @generated
	 */
	EList<WorkflowStep> getSteps();

} // Workflow
