/*
 * Builds the Ecore metamodel for the catalog UI at runtime: three classes (UiModel, Workflow,
 * WorkflowStep) with their features, plus two data types that wrap a JFace ImageDescriptor and a
 * list of catalog properties. The static init() reuses an instance already in the global package
 * registry or constructs one. It then forces the service and favorites packages to load and runs
 * createPackageContents, initializePackageContents and freeze, in that order. The create step
 * makes bare classifiers and features by numeric ID, and the initialize step gives them names,
 * types, bounds, opposites and flags. Every feature getter fetches by position from its class's
 * feature list, so the order of the create calls and the indices in the getters must stay in step.
 */
package com.siemens.simaris.catalog.ui.model.impl;

import com.siemens.simaris.catalog.core.favorites.FavoritesPackage;
import com.siemens.simaris.catalog.core.model.ModelPackage;
import com.siemens.simaris.catalog.core.service.ServicePackage;
import com.siemens.simaris.catalog.ui.model.UiModel;
import com.siemens.simaris.catalog.ui.model.UiModelFactory;
import com.siemens.simaris.catalog.ui.model.UiModelPackage;
import com.siemens.simaris.catalog.ui.model.Workflow;
import com.siemens.simaris.catalog.ui.model.WorkflowStep;

import java.util.List;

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
public class UiModelPackageImpl extends EPackageImpl implements UiModelPackage {
	/**
	 * Set by createPackageContents with classifier ID 0 and null until then, so calling getUiModel
	 * or any UiModel feature getter before creation returns null or throws a NullPointerException.
	 */
	private EClass uiModelEClass = null;

	/**
	 * Classifier ID 1; its features at positions 6 to 8 are references and the rest are
	 * attributes.
	 */
	private EClass workflowEClass = null;

	/**
	 * Classifier ID 2, with two attributes followed by one reference.
	 */
	private EClass workflowStepEClass = null;

	/**
	 * Data type with classifier ID 3, mapped to the JFace ImageDescriptor class and used by the
	 * three Workflow image attributes.
	 */
	private EDataType imageDescriptorEDataType = null;

	/**
	 * Data type with classifier ID 4, mapped to java.util.List and typed as a list of
	 * CatalogProperty for the UiModel searchProperties attribute.
	 */
	private EDataType searchPropertiesEDataType = null;

	/**
	 * Creates an instance of the model <b>Package</b> for the package namespace URI.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see #init()
	 */
	private UiModelPackageImpl() {
		// The namespace URI given here is the same string that init looks up in the package
		// registry and that initializePackageContents sets, so all three must change together.
		super("http:///com/siemens/simaris/catalog/ui/1.0", UiModelFactory.eINSTANCE);
	}

	/**
	 * Static, so it records a single initialization per loaded class rather than one per instance.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model, and for any others upon which it depends.
	 * 
	 * <p>This method is used to initialize {@link UiModelPackage#eINSTANCE} when that field is accessed.
	 * Clients should not invoke it directly. Instead, they should simply access that field to obtain the package.
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static UiModelPackage init() {
		// On later calls the package is fetched from the registry instead of being rebuilt, so
		// every caller shares one instance.
		if (isInited)
			return (UiModelPackage)EPackage.Registry.INSTANCE.getEPackage("http:///com/siemens/simaris/catalog/ui/1.0");

		// Obtain or create and register package
		UiModelPackageImpl theUiModelPackage = (UiModelPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/siemens/simaris/catalog/ui/1.0") instanceof UiModelPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/siemens/simaris/catalog/ui/1.0") : new UiModelPackageImpl());

		// The flag is set before the dependent packages are touched, so a re-entrant call made
		// while they load takes the registry branch above instead of starting a second build.
		isInited = true;

		// Initialize simple dependencies
		ServicePackage.eINSTANCE.eClass();
		// Reading eINSTANCE and calling eClass forces each package's own initialization, which
		// puts it in the registry that initializePackageContents later reads.
		FavoritesPackage.eINSTANCE.eClass();

		// Create package meta-data objects
		theUiModelPackage.createPackageContents();

		// Initialize created meta-data
		theUiModelPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theUiModelPackage.freeze();

		return theUiModelPackage;
	}


	@Override
	public EClass getUiModel() {
		return uiModelEClass;
	}

	@Override
	public EReference getUiModel_CatalogService() {
		// Index 0 is the first feature created for uiModelEClass in createPackageContents; the
		// cast to EReference holds only because that call is createEReference.
		return (EReference)uiModelEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getUiModel_CatalogModel() {
		return (EReference)uiModelEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getUiModel_ActiveWorkflow() {
		return (EReference)uiModelEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getUiModel_Workflows() {
		return (EReference)uiModelEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EReference getUiModel_SelectedCatalogElement() {
		return (EReference)uiModelEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getUiModel_SelectedCatalogResult() {
		return (EAttribute)uiModelEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EReference getUiModel_SelectedFavorite() {
		return (EReference)uiModelEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getUiModel_SearchProperties() {
		// searchProperties is the last feature created, at position 9, although its getter sits
		// before ok and cancel; reading 7 here would return the ok attribute instead.
		return (EAttribute)uiModelEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EAttribute getUiModel_Ok() {
		// Positions 7 and 8 hold ok and cancel, both EBoolean attributes.
		return (EAttribute)uiModelEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getUiModel_Cancel() {
		return (EAttribute)uiModelEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EClass getWorkflow() {
		return workflowEClass;
	}

	@Override
	public EAttribute getWorkflow_Id() {
		// Workflow features 0 to 5 are attributes and 6 to 8 are references, matching the create
		// calls for workflowEClass.
		return (EAttribute)workflowEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getWorkflow_Name() {
		return (EAttribute)workflowEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getWorkflow_ActiveImageDescriptor() {
		return (EAttribute)workflowEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getWorkflow_InactiveImageDescriptor() {
		return (EAttribute)workflowEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getWorkflow_HoverImageDescriptor() {
		return (EAttribute)workflowEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getWorkflow_ShowSteps() {
		return (EAttribute)workflowEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EReference getWorkflow_ActiveStep() {
		return (EReference)workflowEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EReference getWorkflow_UiModel() {
		// Opposite of getUiModel_Workflows, declared read-only in initializePackageContents.
		return (EReference)workflowEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EReference getWorkflow_Steps() {
		return (EReference)workflowEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EClass getWorkflowStep() {
		return workflowStepEClass;
	}

	@Override
	public EAttribute getWorkflowStep_Id() {
		// WorkflowStep has id and name at positions 0 and 1, and the back reference to its
		// workflow at 2.
		return (EAttribute)workflowStepEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getWorkflowStep_Name() {
		return (EAttribute)workflowStepEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getWorkflowStep_Workflow() {
		return (EReference)workflowStepEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EDataType getImageDescriptor() {
		return imageDescriptorEDataType;
	}

	@Override
	public EDataType getSearchProperties() {
		return searchPropertiesEDataType;
	}

	@Override
	public UiModelFactory getUiModelFactory() {
		// The cast is valid because the constructor passes UiModelFactory.eINSTANCE as this
		// package's factory.
		return (UiModelFactory)getEFactoryInstance();
	}

	/**
	 * Per-instance guard, separate from the static isInited flag.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		// Later calls return at once, so the classifier fields keep pointing at the objects
		// created first.
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		uiModelEClass = createEClass(0);
		// The second argument is the feature ID, and the order of these calls fixes each feature's
		// position; for example the sixth call, createEAttribute(uiModelEClass, 5), yields the
		// attribute at index 5 that getUiModel_SelectedCatalogResult casts to EAttribute.
		createEReference(uiModelEClass, 0);
		createEReference(uiModelEClass, 1);
		createEReference(uiModelEClass, 2);
		createEReference(uiModelEClass, 3);
		createEReference(uiModelEClass, 4);
		createEAttribute(uiModelEClass, 5);
		createEReference(uiModelEClass, 6);
		createEAttribute(uiModelEClass, 7);
		createEAttribute(uiModelEClass, 8);
		createEAttribute(uiModelEClass, 9);

		workflowEClass = createEClass(1);
		createEAttribute(workflowEClass, 0);
		createEAttribute(workflowEClass, 1);
		createEAttribute(workflowEClass, 2);
		createEAttribute(workflowEClass, 3);
		createEAttribute(workflowEClass, 4);
		createEAttribute(workflowEClass, 5);
		createEReference(workflowEClass, 6);
		createEReference(workflowEClass, 7);
		createEReference(workflowEClass, 8);

		workflowStepEClass = createEClass(2);
		createEAttribute(workflowStepEClass, 0);
		createEAttribute(workflowStepEClass, 1);
		createEReference(workflowStepEClass, 2);

		// Create data types
		imageDescriptorEDataType = createEDataType(3);
		// Data type IDs continue after the class IDs 0 to 2.
		searchPropertiesEDataType = createEDataType(4);
	}

	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// Guarded like createPackageContents, and it must run after it, since every init call
		// below reads the fields and features that step created.
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName("model");
		setNsPrefix("com.siemens.simaris.catalog.ui");
		setNsURI("http:///com/siemens/simaris/catalog/ui/1.0");

		// Obtain other dependent packages
		ServicePackage theServicePackage = (ServicePackage)EPackage.Registry.INSTANCE.getEPackage("http:///com/siemens/simaris/catalog/core/service.ecore");
		// These lookups need the core packages already registered; a missing entry yields null,
		// and the first use below then fails with a NullPointerException.
		ModelPackage theModelPackage = (ModelPackage)EPackage.Registry.INSTANCE.getEPackage("http:///com/siemens/simaris/catalog/core/model.ecore");
		FavoritesPackage theFavoritesPackage = (FavoritesPackage)EPackage.Registry.INSTANCE.getEPackage("http:///com/siemens/simaris/catalog/core/favorites/1.0");

		// Initialize classes and features
		initEClass(uiModelEClass, UiModel.class, "UiModel", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// catalogService is transient, so it is not saved with the model; exactly one value is
		// required, and it does not resolve proxies.
		initEReference(getUiModel_CatalogService(), theServicePackage.getCatalogService(), null, "catalogService", null, 1, 1, UiModel.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getUiModel_CatalogModel(), theModelPackage.getCatalogModel(), null, "catalogModel", null, 1, 1, UiModel.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// activeWorkflow is a required, saved reference that points at a Workflow without owning
		// it, and unlike the transient references it resolves proxies.
		initEReference(getUiModel_ActiveWorkflow(), this.getWorkflow(), null, "activeWorkflow", null, 1, 1, UiModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// workflows owns its Workflow objects, needs at least one (an upper bound of -1 means
		// unbounded) and pairs with Workflow.uiModel as its opposite.
		initEReference(getUiModel_Workflows(), this.getWorkflow(), this.getWorkflow_UiModel(), "workflows", null, 1, -1, UiModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Registers the Workflow id as the key of the workflows list, so its elements are
		// identified by id.
		getUiModel_Workflows().getEKeys().add(this.getWorkflow_Id());
		// The three selection features are optional and transient, holding the current UI choice
		// without being saved.
		initEReference(getUiModel_SelectedCatalogElement(), theModelPackage.getCatalogElement(), null, "selectedCatalogElement", null, 0, 1, UiModel.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getUiModel_SelectedCatalogResult(), theModelPackage.getCatalogResult(), "selectedCatalogResult", null, 0, 1, UiModel.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getUiModel_SelectedFavorite(), theFavoritesPackage.getFavorite(), null, "selectedFavorite", null, 0, 1, UiModel.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// ok and cancel are optional, saved EBoolean flags.
		initEAttribute(getUiModel_Ok(), ecorePackage.getEBoolean(), "ok", null, 0, 1, UiModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getUiModel_Cancel(), ecorePackage.getEBoolean(), "cancel", null, 0, 1, UiModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// searchProperties uses the list data type created in this package rather than a
		// multi-valued feature, so the whole list is one attribute value.
		initEAttribute(getUiModel_SearchProperties(), this.getSearchProperties(), "searchProperties", null, 0, 1, UiModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(workflowEClass, Workflow.class, "Workflow", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// id is flagged as the ID attribute of Workflow and is required, as is name on the next
		// line.
		initEAttribute(getWorkflow_Id(), ecorePackage.getEString(), "id", null, 1, 1, Workflow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getWorkflow_Name(), ecorePackage.getEString(), "name", null, 1, 1, Workflow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The three image attributes are optional and typed with the ImageDescriptor data type,
		// which is marked serializable below.
		initEAttribute(getWorkflow_ActiveImageDescriptor(), this.getImageDescriptor(), "activeImageDescriptor", null, 0, 1, Workflow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getWorkflow_InactiveImageDescriptor(), this.getImageDescriptor(), "inactiveImageDescriptor", null, 0, 1, Workflow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getWorkflow_HoverImageDescriptor(), this.getImageDescriptor(), "hoverImageDescriptor", null, 0, 1, Workflow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getWorkflow_ShowSteps(), ecorePackage.getEBoolean(), "showSteps", null, 0, 1, Workflow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// activeStep is required and resolves proxies, like activeWorkflow on UiModel.
		initEReference(getWorkflow_ActiveStep(), this.getWorkflowStep(), null, "activeStep", null, 1, 1, Workflow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// uiModel is the read-only container side of workflows; it is optional, with a lower bound
		// of 0.
		initEReference(getWorkflow_UiModel(), this.getUiModel(), this.getUiModel_Workflows(), "uiModel", null, 0, 1, Workflow.class, !IS_TRANSIENT, !IS_VOLATILE, !IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// steps owns its WorkflowStep objects, may be empty and is keyed by the step id on the
		// next line.
		initEReference(getWorkflow_Steps(), this.getWorkflowStep(), this.getWorkflowStep_Workflow(), "steps", null, 0, -1, Workflow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		getWorkflow_Steps().getEKeys().add(this.getWorkflowStep_Id());

		initEClass(workflowStepEClass, WorkflowStep.class, "WorkflowStep", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The step id is the ID attribute of WorkflowStep, and name is required.
		initEAttribute(getWorkflowStep_Id(), ecorePackage.getEString(), "id", null, 1, 1, WorkflowStep.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getWorkflowStep_Name(), ecorePackage.getEString(), "name", null, 1, 1, WorkflowStep.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The read-only back reference to the owning Workflow, the opposite of steps.
		initEReference(getWorkflowStep_Workflow(), this.getWorkflow(), this.getWorkflow_Steps(), "workflow", null, 0, 1, WorkflowStep.class, !IS_TRANSIENT, !IS_VOLATILE, !IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Initialize data types
		initEDataType(imageDescriptorEDataType, ImageDescriptor.class, "ImageDescriptor", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		// The last argument gives the generic form, a List of CatalogProperty, while the raw List
		// class is the instance class; after the data types, the package is put in a resource
		// under its namespace URI so other models can refer to its elements.
		initEDataType(searchPropertiesEDataType, List.class, "SearchProperties", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS, "java.util.List<com.siemens.simaris.catalog.core.model.CatalogProperty>");

		// Create resource
		createResource("http:///com/siemens/simaris/catalog/ui/1.0");
	}

}
