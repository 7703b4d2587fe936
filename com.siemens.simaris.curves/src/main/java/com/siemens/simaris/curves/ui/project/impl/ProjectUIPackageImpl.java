/*
 * Builds and registers the Ecore metadata for ProjectUI. init does the work once: it reuses a
 * package already in the global registry or constructs one, makes sure the curves package exists,
 * creates and then initializes the contents, freezes them, and registers the package under its
 * namespace URI. Later calls return the registered package.
 */
package com.siemens.simaris.curves.ui.project.impl;

import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.ui.project.ProjectUI;
import com.siemens.simaris.curves.ui.project.ProjectUIFactory;
import com.siemens.simaris.curves.ui.project.ProjectUIPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The package singleton for the project state of the UI: the open project, its file and whether
 * it has changed. Construction has two phases, as in CurvesPackageImpl.
 */
public class ProjectUIPackageImpl extends EPackageImpl implements ProjectUIPackage {
	private EClass projectUIEClass = null;

	private ProjectUIPackageImpl() {
		super(eNS_URI, ProjectUIFactory.eINSTANCE);
	}

	private static boolean isInited = false;

	public static ProjectUIPackage init() {
		if (isInited) return (ProjectUIPackage)EPackage.Registry.INSTANCE.getEPackage(ProjectUIPackage.eNS_URI);

		ProjectUIPackageImpl theProjectUIPackage = (ProjectUIPackageImpl)(EPackage.Registry.INSTANCE.get(eNS_URI) instanceof ProjectUIPackageImpl ? EPackage.Registry.INSTANCE.get(eNS_URI) : new ProjectUIPackageImpl());

		// The flag is set before the contents are built, so a nested init call returns at once
		// instead of building again.
		isInited = true;

		// The current project is typed by the curves model, which must be initialized first.
		CurvesPackage.eINSTANCE.eClass();

		theProjectUIPackage.createPackageContents();
		theProjectUIPackage.initializePackageContents();
		// Marks the metadata as complete once both phases have run.
		theProjectUIPackage.freeze();

		EPackage.Registry.INSTANCE.put(ProjectUIPackage.eNS_URI, theProjectUIPackage);
		return theProjectUIPackage;
	}

	public EClass getProjectUI() {
		return projectUIEClass;
	}

	/**
	 * Each of these accessors reads the features by position, in the order createPackageContents
	 * adds them: 0 changed, 1 currentProject, 2 fileName. Reordering those create calls changes
	 * what each accessor returns.
	 */
	public EAttribute getProjectUI_Changed() {
		return (EAttribute)projectUIEClass.getEStructuralFeatures().get(0);
	}

	public EReference getProjectUI_CurrentProject() {
		return (EReference)projectUIEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getProjectUI_FileName() {
		return (EAttribute)projectUIEClass.getEStructuralFeatures().get(2);
	}

	public ProjectUIFactory getProjectUIFactory() {
		return (ProjectUIFactory)getEFactoryInstance();
	}

	private boolean isCreated = false;

	/**
	 * This must run before initializePackageContents, which reads projectUIEClass through the
	 * accessors. The guard makes repeated calls do nothing.
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		projectUIEClass = createEClass(PROJECT_UI);
		createEAttribute(projectUIEClass, PROJECT_UI__CHANGED);
		createEReference(projectUIEClass, PROJECT_UI__CURRENT_PROJECT);
		createEAttribute(projectUIEClass, PROJECT_UI__FILE_NAME);
	}

	private boolean isInitialized = false;

	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// This lookup finds the curves package because init has already touched
		// CurvesPackage.eINSTANCE.
		CurvesPackage theCurvesPackage = (CurvesPackage)EPackage.Registry.INSTANCE.getEPackage(CurvesPackage.eNS_URI);

		initEClass(projectUIEClass, ProjectUI.class, "ProjectUI", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getProjectUI_Changed(), ecorePackage.getEBoolean(), "changed", null, 0, 1, ProjectUI.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// A 0..1 containment (IS_COMPOSITE) to the curves Project, with proxies left unresolved.
		// This matches how ProjectUIImpl attaches and releases the project.
		initEReference(getProjectUI_CurrentProject(), theCurvesPackage.getProject(), null, "currentProject", null, 0, 1, ProjectUI.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The default literal "" matches FILE_NAME_EDEFAULT in ProjectUIImpl.
		initEAttribute(getProjectUI_FileName(), ecorePackage.getEString(), "fileName", "", 0, 1, ProjectUI.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Places the package in a resource named by its namespace URI.
		createResource(eNS_URI);
	}

} //ProjectUIPackageImpl
