/*
 * Creates EMF adapters for objects of the curves model package. isFactoryForType accepts the
 * package itself or any EObject whose class belongs to it, and createAdapter sends the target
 * through a type switch to one create method per model class. Every create method here returns
 * null, so subclasses supply real adapters by overriding the ones they need.
 */
package com.siemens.simaris.curves.core.model.util;

import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.core.model.Project;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

public class CurvesAdapterFactory extends AdapterFactoryImpl {

	/**
	 * Static and shared by all instances; the first constructor call sets it to the package
	 * singleton, and isFactoryForType compares against it by identity.
	 */
	protected static CurvesPackage modelPackage;

	public CurvesAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = CurvesPackage.eINSTANCE;
		}
	}

	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			if (((EObject) object).eClass().getEPackage() == modelPackage)
				return true;
			else
				return false;
		} else
			return false;
	}

	/**
	 * Maps each listed model class to its create method; an object matching none of the cases
	 * reaches defaultCase and so createEObjectAdapter.
	 */
	protected CurvesSwitch<Adapter> modelSwitch = new CurvesSwitch<Adapter>() {
		@Override
		public Adapter caseProject(Project object) {
			return createProjectAdapter();
		}

		@Override
		public Adapter caseEObjectItem(EObjectItem object) {
			return createEObjectItemAdapter();
		}

		@Override
		public Adapter caseMark(Mark object) {
			return createMarkAdapter();
		}

		@Override
		public Adapter caseListEntry(ListEntry object) {
			return createListEntryAdapter();
		}

		@Override
		public Adapter defaultCase(EObject object) {
			return createEObjectAdapter();
		}
	};

	@Override
	public Adapter createAdapter(Notifier target) {
		// The cast means a target that is not an EObject fails with a ClassCastException, so
		// callers should check isFactoryForType first.
		return modelSwitch.doSwitch((EObject) target);
	}

	public Adapter createProjectAdapter() {
		return null;
	}

	public Adapter createEObjectItemAdapter() {
		return null;
	}

	public Adapter createMarkAdapter() {
		return null;
	}

	public Adapter createListEntryAdapter() {
		return null;
	}

	public Adapter createEObjectAdapter() {
		return null;
	}
}
