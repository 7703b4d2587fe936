package com.siemens.simaris.catalog.ui.model;

import com.siemens.simaris.catalog.ui.model.impl.UiModelPackageImpl;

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
 * @see com.siemens.simaris.catalog.ui.model.UiModelFactory
 * @model kind="package"
 * @generated
 */
public interface UiModelPackage extends EPackage {
	/**
	 * The package name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNAME = "model";

	/**
	 * The package namespace URI.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_URI = "http:///com/siemens/simaris/catalog/ui/1.0";

	/**
	 * The package namespace name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_PREFIX = "com.siemens.simaris.catalog.ui";

	/**
	 * The singleton instance of the package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	UiModelPackage eINSTANCE = UiModelPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.siemens.simaris.catalog.ui.model.impl.UiModelImpl <em>Ui Model</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.siemens.simaris.catalog.ui.model.impl.UiModelImpl
	 * @see com.siemens.simaris.catalog.ui.model.impl.UiModelPackageImpl#getUiModel()
	 * @generated
	 */
	int UI_MODEL = 0;

	/**
	 * The feature id for the '<em><b>Catalog Service</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int UI_MODEL__CATALOG_SERVICE = 0;

	/**
	 * The feature id for the '<em><b>Catalog Model</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int UI_MODEL__CATALOG_MODEL = 1;

	/**
	 * The feature id for the '<em><b>Active Workflow</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int UI_MODEL__ACTIVE_WORKFLOW = 2;

	/**
	 * The feature id for the '<em><b>Workflows</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int UI_MODEL__WORKFLOWS = 3;

	/**
	 * The feature id for the '<em><b>Selected Catalog Element</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int UI_MODEL__SELECTED_CATALOG_ELEMENT = 4;

	/**
	 * The feature id for the '<em><b>Selected Catalog Result</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int UI_MODEL__SELECTED_CATALOG_RESULT = 5;

	/**
	 * The feature id for the '<em><b>Selected Favorite</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int UI_MODEL__SELECTED_FAVORITE = 6;

	/**
	 * The feature id for the '<em><b>Ok</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int UI_MODEL__OK = 7;

	/**
	 * The feature id for the '<em><b>Cancel</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int UI_MODEL__CANCEL = 8;
	
	/**
	 * The feature id for the '<em><b>Search Properties</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int UI_MODEL__SEARCH_PROPERTIES = 9;

	/**
	 * The number of structural features of the '<em>Ui Model</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int UI_MODEL_FEATURE_COUNT = 10;

	/**
	 * The meta object id for the '{@link com.siemens.simaris.catalog.ui.model.impl.WorkflowImpl <em>Workflow</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.siemens.simaris.catalog.ui.model.impl.WorkflowImpl
	 * @see com.siemens.simaris.catalog.ui.model.impl.UiModelPackageImpl#getWorkflow()
	 * @generated
	 */
	int WORKFLOW = 1;

	/**
	 * The feature id for the '<em><b>Id</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int WORKFLOW__ID = 0;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int WORKFLOW__NAME = 1;

	/**
	 * The feature id for the '<em><b>Active Image Descriptor</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int WORKFLOW__ACTIVE_IMAGE_DESCRIPTOR = 2;

	/**
	 * The feature id for the '<em><b>Inactive Image Descriptor</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int WORKFLOW__INACTIVE_IMAGE_DESCRIPTOR = 3;

	/**
	 * The feature id for the '<em><b>Hover Image Descriptor</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int WORKFLOW__HOVER_IMAGE_DESCRIPTOR = 4;

	/**
	 * The feature id for the '<em><b>Show Steps</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int WORKFLOW__SHOW_STEPS = 5;

	/**
	 * The feature id for the '<em><b>Active Step</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int WORKFLOW__ACTIVE_STEP = 6;

	/**
	 * The feature id for the '<em><b>Ui Model</b></em>' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int WORKFLOW__UI_MODEL = 7;

	/**
	 * The feature id for the '<em><b>Steps</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int WORKFLOW__STEPS = 8;

	/**
	 * The number of structural features of the '<em>Workflow</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int WORKFLOW_FEATURE_COUNT = 9;

	/**
	 * The meta object id for the '{@link com.siemens.simaris.catalog.ui.model.impl.WorkflowStepImpl <em>Workflow Step</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.siemens.simaris.catalog.ui.model.impl.WorkflowStepImpl
	 * @see com.siemens.simaris.catalog.ui.model.impl.UiModelPackageImpl#getWorkflowStep()
	 * @generated
	 */
	int WORKFLOW_STEP = 2;

	/**
	 * The feature id for the '<em><b>Id</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int WORKFLOW_STEP__ID = 0;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int WORKFLOW_STEP__NAME = 1;

	/**
	 * The feature id for the '<em><b>Workflow</b></em>' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int WORKFLOW_STEP__WORKFLOW = 2;

	/**
	 * The number of structural features of the '<em>Workflow Step</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int WORKFLOW_STEP_FEATURE_COUNT = 3;

	/**
	 * The meta object id for the '<em>Image Descriptor</em>' data type.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see org.eclipse.jface.resource.ImageDescriptor
	 * @see com.siemens.simaris.catalog.ui.model.impl.UiModelPackageImpl#getImageDescriptor()
	 * @generated
	 */
	int IMAGE_DESCRIPTOR = 3;
	
	/**
	 * The meta object id for the '<em>Search Properties</em>' data type.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see List
	 * @see com.siemens.simaris.catalog.ui.model.impl.UiModelPackageImpl#getSearchProperties()
	 * @generated
	 */
	int SEARCH_PROPERTIES = 4;

	/**
	 * Returns the meta object for class '{@link com.siemens.simaris.catalog.ui.model.UiModel <em>Ui Model</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Ui Model</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.UiModel
	 * @generated
	 */
	EClass getUiModel();

	/**
	 * Returns the meta object for the reference '{@link com.siemens.simaris.catalog.ui.model.UiModel#getCatalogService <em>Catalog Service</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Catalog Service</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.UiModel#getCatalogService()
	 * @see #getUiModel()
	 * @generated
	 */
	EReference getUiModel_CatalogService();

	/**
	 * Returns the meta object for the reference '{@link com.siemens.simaris.catalog.ui.model.UiModel#getCatalogModel <em>Catalog Model</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Catalog Model</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.UiModel#getCatalogModel()
	 * @see #getUiModel()
	 * @generated
	 */
	EReference getUiModel_CatalogModel();

	/**
	 * Returns the meta object for the reference '{@link com.siemens.simaris.catalog.ui.model.UiModel#getActiveWorkflow <em>Active Workflow</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Active Workflow</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.UiModel#getActiveWorkflow()
	 * @see #getUiModel()
	 * @generated
	 */
	EReference getUiModel_ActiveWorkflow();

	/**
	 * Returns the meta object for the containment reference list '{@link com.siemens.simaris.catalog.ui.model.UiModel#getWorkflows <em>Workflows</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Workflows</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.UiModel#getWorkflows()
	 * @see #getUiModel()
	 * @generated
	 */
	EReference getUiModel_Workflows();

	/**
	 * Returns the meta object for the reference '{@link com.siemens.simaris.catalog.ui.model.UiModel#getSelectedCatalogElement <em>Selected Catalog Element</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Selected Catalog Element</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.UiModel#getSelectedCatalogElement()
	 * @see #getUiModel()
	 * @generated
	 */
	EReference getUiModel_SelectedCatalogElement();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.catalog.ui.model.UiModel#getSelectedCatalogResult <em>Selected Catalog Result</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Selected Catalog Result</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.UiModel#getSelectedCatalogResult()
	 * @see #getUiModel()
	 * @generated
	 */
	EAttribute getUiModel_SelectedCatalogResult();

	/**
	 * Returns the meta object for the reference '{@link com.siemens.simaris.catalog.ui.model.UiModel#getSelectedFavorite <em>Selected Favorite</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Selected Favorite</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.UiModel#getSelectedFavorite()
	 * @see #getUiModel()
	 * @generated
	 */
	EReference getUiModel_SelectedFavorite();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.catalog.ui.model.UiModel#getSearchProperties <em>Search Properties</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Search Properties</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.UiModel#getSearchProperties()
	 * @see #getUiModel()
	 * @generated
	 */
	EAttribute getUiModel_SearchProperties();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.catalog.ui.model.UiModel#isOk <em>Ok</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Ok</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.UiModel#isOk()
	 * @see #getUiModel()
	 * @generated
	 */
	EAttribute getUiModel_Ok();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.catalog.ui.model.UiModel#isCancel <em>Cancel</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Cancel</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.UiModel#isCancel()
	 * @see #getUiModel()
	 * @generated
	 */
	EAttribute getUiModel_Cancel();

	/**
	 * Returns the meta object for class '{@link com.siemens.simaris.catalog.ui.model.Workflow <em>Workflow</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Workflow</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.Workflow
	 * @generated
	 */
	EClass getWorkflow();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.catalog.ui.model.Workflow#getId <em>Id</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Id</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.Workflow#getId()
	 * @see #getWorkflow()
	 * @generated
	 */
	EAttribute getWorkflow_Id();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.catalog.ui.model.Workflow#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.Workflow#getName()
	 * @see #getWorkflow()
	 * @generated
	 */
	EAttribute getWorkflow_Name();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.catalog.ui.model.Workflow#getActiveImageDescriptor <em>Active Image Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Active Image Descriptor</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.Workflow#getActiveImageDescriptor()
	 * @see #getWorkflow()
	 * @generated
	 */
	EAttribute getWorkflow_ActiveImageDescriptor();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.catalog.ui.model.Workflow#getInactiveImageDescriptor <em>Inactive Image Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Inactive Image Descriptor</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.Workflow#getInactiveImageDescriptor()
	 * @see #getWorkflow()
	 * @generated
	 */
	EAttribute getWorkflow_InactiveImageDescriptor();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.catalog.ui.model.Workflow#getHoverImageDescriptor <em>Hover Image Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Hover Image Descriptor</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.Workflow#getHoverImageDescriptor()
	 * @see #getWorkflow()
	 * @generated
	 */
	EAttribute getWorkflow_HoverImageDescriptor();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.catalog.ui.model.Workflow#isShowSteps <em>Show Steps</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Show Steps</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.Workflow#isShowSteps()
	 * @see #getWorkflow()
	 * @generated
	 */
	EAttribute getWorkflow_ShowSteps();

	/**
	 * Returns the meta object for the reference '{@link com.siemens.simaris.catalog.ui.model.Workflow#getActiveStep <em>Active Step</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Active Step</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.Workflow#getActiveStep()
	 * @see #getWorkflow()
	 * @generated
	 */
	EReference getWorkflow_ActiveStep();

	/**
	 * Returns the meta object for the container reference '{@link com.siemens.simaris.catalog.ui.model.Workflow#getUiModel <em>Ui Model</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the container reference '<em>Ui Model</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.Workflow#getUiModel()
	 * @see #getWorkflow()
	 * @generated
	 */
	EReference getWorkflow_UiModel();

	/**
	 * Returns the meta object for the containment reference list '{@link com.siemens.simaris.catalog.ui.model.Workflow#getSteps <em>Steps</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Steps</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.Workflow#getSteps()
	 * @see #getWorkflow()
	 * @generated
	 */
	EReference getWorkflow_Steps();

	/**
	 * Returns the meta object for class '{@link com.siemens.simaris.catalog.ui.model.WorkflowStep <em>Workflow Step</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Workflow Step</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.WorkflowStep
	 * @generated
	 */
	EClass getWorkflowStep();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.catalog.ui.model.WorkflowStep#getId <em>Id</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Id</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.WorkflowStep#getId()
	 * @see #getWorkflowStep()
	 * @generated
	 */
	EAttribute getWorkflowStep_Id();

	/**
	 * Returns the meta object for the attribute '{@link com.siemens.simaris.catalog.ui.model.WorkflowStep#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.WorkflowStep#getName()
	 * @see #getWorkflowStep()
	 * @generated
	 */
	EAttribute getWorkflowStep_Name();

	/**
	 * Returns the meta object for the container reference '{@link com.siemens.simaris.catalog.ui.model.WorkflowStep#getWorkflow <em>Workflow</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the container reference '<em>Workflow</em>'.
	 * @see com.siemens.simaris.catalog.ui.model.WorkflowStep#getWorkflow()
	 * @see #getWorkflowStep()
	 * @generated
	 */
	EReference getWorkflowStep_Workflow();

	/**
	 * Returns the meta object for data type '{@link org.eclipse.jface.resource.ImageDescriptor <em>Image Descriptor</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Image Descriptor</em>'.
	 * @see org.eclipse.jface.resource.ImageDescriptor
	 * @model instanceClass="org.eclipse.jface.resource.ImageDescriptor"
	 * @generated
	 */
	EDataType getImageDescriptor();
	
	/**
	 * Returns the meta object for data type '{@link java.util.List <em>Search Properties</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Search Properties</em>'.
	 * @see List
	 * @model instanceClass="java.util.List"
	 * @generated
	 */
	EDataType getSearchProperties();

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	UiModelFactory getUiModelFactory();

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
		 * The meta object literal for the '{@link com.siemens.simaris.catalog.ui.model.impl.UiModelImpl <em>Ui Model</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.siemens.simaris.catalog.ui.model.impl.UiModelImpl
		 * @see com.siemens.simaris.catalog.ui.model.impl.UiModelPackageImpl#getUiModel()
		 * @generated
		 */
		EClass UI_MODEL = eINSTANCE.getUiModel();

		/**
		 * The meta object literal for the '<em><b>Catalog Service</b></em>' reference feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference UI_MODEL__CATALOG_SERVICE = eINSTANCE.getUiModel_CatalogService();

		/**
		 * The meta object literal for the '<em><b>Catalog Model</b></em>' reference feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference UI_MODEL__CATALOG_MODEL = eINSTANCE.getUiModel_CatalogModel();

		/**
		 * The meta object literal for the '<em><b>Active Workflow</b></em>' reference feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference UI_MODEL__ACTIVE_WORKFLOW = eINSTANCE.getUiModel_ActiveWorkflow();

		/**
		 * The meta object literal for the '<em><b>Workflows</b></em>' containment reference list feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference UI_MODEL__WORKFLOWS = eINSTANCE.getUiModel_Workflows();

		/**
		 * The meta object literal for the '<em><b>Selected Catalog Element</b></em>' reference feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference UI_MODEL__SELECTED_CATALOG_ELEMENT = eINSTANCE.getUiModel_SelectedCatalogElement();

		/**
		 * The meta object literal for the '<em><b>Selected Catalog Result</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute UI_MODEL__SELECTED_CATALOG_RESULT = eINSTANCE.getUiModel_SelectedCatalogResult();

		/**
		 * The meta object literal for the '<em><b>Selected Favorite</b></em>' reference feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference UI_MODEL__SELECTED_FAVORITE = eINSTANCE.getUiModel_SelectedFavorite();
		
		/**
		 * The meta object literal for the '<em><b>Search Properties</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute UI_MODEL__SEARCH_PROPERTIES = eINSTANCE.getUiModel_SearchProperties();

		/**
		 * The meta object literal for the '<em><b>Ok</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute UI_MODEL__OK = eINSTANCE.getUiModel_Ok();

		/**
		 * The meta object literal for the '<em><b>Cancel</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute UI_MODEL__CANCEL = eINSTANCE.getUiModel_Cancel();

		/**
		 * The meta object literal for the '{@link com.siemens.simaris.catalog.ui.model.impl.WorkflowImpl <em>Workflow</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.siemens.simaris.catalog.ui.model.impl.WorkflowImpl
		 * @see com.siemens.simaris.catalog.ui.model.impl.UiModelPackageImpl#getWorkflow()
		 * @generated
		 */
		EClass WORKFLOW = eINSTANCE.getWorkflow();

		/**
		 * The meta object literal for the '<em><b>Id</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute WORKFLOW__ID = eINSTANCE.getWorkflow_Id();

		/**
		 * The meta object literal for the '<em><b>Name</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute WORKFLOW__NAME = eINSTANCE.getWorkflow_Name();

		/**
		 * The meta object literal for the '<em><b>Active Image Descriptor</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute WORKFLOW__ACTIVE_IMAGE_DESCRIPTOR = eINSTANCE.getWorkflow_ActiveImageDescriptor();

		/**
		 * The meta object literal for the '<em><b>Inactive Image Descriptor</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute WORKFLOW__INACTIVE_IMAGE_DESCRIPTOR = eINSTANCE.getWorkflow_InactiveImageDescriptor();

		/**
		 * The meta object literal for the '<em><b>Hover Image Descriptor</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute WORKFLOW__HOVER_IMAGE_DESCRIPTOR = eINSTANCE.getWorkflow_HoverImageDescriptor();

		/**
		 * The meta object literal for the '<em><b>Show Steps</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute WORKFLOW__SHOW_STEPS = eINSTANCE.getWorkflow_ShowSteps();

		/**
		 * The meta object literal for the '<em><b>Active Step</b></em>' reference feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference WORKFLOW__ACTIVE_STEP = eINSTANCE.getWorkflow_ActiveStep();

		/**
		 * The meta object literal for the '<em><b>Ui Model</b></em>' container reference feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference WORKFLOW__UI_MODEL = eINSTANCE.getWorkflow_UiModel();

		/**
		 * The meta object literal for the '<em><b>Steps</b></em>' containment reference list feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference WORKFLOW__STEPS = eINSTANCE.getWorkflow_Steps();

		/**
		 * The meta object literal for the '{@link com.siemens.simaris.catalog.ui.model.impl.WorkflowStepImpl <em>Workflow Step</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.siemens.simaris.catalog.ui.model.impl.WorkflowStepImpl
		 * @see com.siemens.simaris.catalog.ui.model.impl.UiModelPackageImpl#getWorkflowStep()
		 * @generated
		 */
		EClass WORKFLOW_STEP = eINSTANCE.getWorkflowStep();

		/**
		 * The meta object literal for the '<em><b>Id</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute WORKFLOW_STEP__ID = eINSTANCE.getWorkflowStep_Id();

		/**
		 * The meta object literal for the '<em><b>Name</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute WORKFLOW_STEP__NAME = eINSTANCE.getWorkflowStep_Name();

		/**
		 * The meta object literal for the '<em><b>Workflow</b></em>' container reference feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference WORKFLOW_STEP__WORKFLOW = eINSTANCE.getWorkflowStep_Workflow();

		/**
		 * The meta object literal for the '<em>Image Descriptor</em>' data type.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see org.eclipse.jface.resource.ImageDescriptor
		 * @see com.siemens.simaris.catalog.ui.model.impl.UiModelPackageImpl#getImageDescriptor()
		 * @generated
		 */
		EDataType IMAGE_DESCRIPTOR = eINSTANCE.getImageDescriptor();
		
		/**
		 * The meta object literal for the '<em>Search Properties</em>' data type.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see List
		 * @see com.siemens.simaris.catalog.ui.model.impl.UiModelPackageImpl#getSearchProperties()
		 * @generated
		 */
		EDataType SEARCH_PROPERTIES = eINSTANCE.getSearchProperties();

	}

} //UiModelPackage
