/*
 * Creates the model objects of the project-state package and hands out its factory. init reuses
 * the factory already registered under the package's namespace URI, logs any error from that
 * lookup, and otherwise returns a new instance.
 */
package com.siemens.simaris.curves.ui.project.impl;

import com.siemens.simaris.curves.ui.project.ProjectUI;
import com.siemens.simaris.curves.ui.project.ProjectUIFactory;
import com.siemens.simaris.curves.ui.project.ProjectUIPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * An implementation of the model <b>Factory</b> of the project state.
 */
public class ProjectUIFactoryImpl extends EFactoryImpl implements ProjectUIFactory {

	public static ProjectUIFactory init() {
		try {
			ProjectUIFactory theProjectUIFactory = (ProjectUIFactory)EPackage.Registry.INSTANCE.getEFactory(ProjectUIPackage.eNS_URI);
			if (theProjectUIFactory != null) {
				return theProjectUIFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new ProjectUIFactoryImpl();
	}

	public ProjectUIFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		// PROJECT_UI is the only classifier accepted. Any other EClass, such as one from another
		// package, throws IllegalArgumentException naming that class.
		switch (eClass.getClassifierID()) {
			case ProjectUIPackage.PROJECT_UI: return createProjectUI();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public ProjectUI createProjectUI() {
		ProjectUIImpl projectUI = new ProjectUIImpl();
		return projectUI;
	}

	public ProjectUIPackage getProjectUIPackage() {
		return (ProjectUIPackage)getEPackage();
	}

} //ProjectUIFactoryImpl
