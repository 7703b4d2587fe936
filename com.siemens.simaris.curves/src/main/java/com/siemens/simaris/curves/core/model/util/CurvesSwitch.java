package com.siemens.simaris.curves.core.model.util;

import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.core.model.Project;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * The <b>Switch</b> for the model's inheritance hierarchy. It supports the call
 * {@link #doSwitch(EObject) doSwitch(object)} to invoke the <code>caseXXX</code> method for each
 * class of the model, starting with the actual class of the object and proceeding up the
 * inheritance hierarchy until a non-null result is returned, which is the result of the switch.
 * 
 * @see com.siemens.simaris.curves.core.model.CurvesPackage
 */
public class CurvesSwitch<T> extends Switch<T>
{
	protected static CurvesPackage modelPackage;

	public CurvesSwitch()
	{
		if (modelPackage == null)
		{
			modelPackage = CurvesPackage.eINSTANCE;
		}
	}

	@Override
	protected boolean isSwitchFor(EPackage ePackage)
	{
		return ePackage == modelPackage;
	}

	@Override
	protected T doSwitch(int classifierID, EObject theEObject)
	{
		switch (classifierID)
		{
			case CurvesPackage.PROJECT:
			{
				Project project = (Project)theEObject;
				T result = caseProject(project);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case CurvesPackage.EOBJECT_ITEM:
			{
				EObjectItem eObjectItem = (EObjectItem)theEObject;
				T result = caseEObjectItem(eObjectItem);
				if (result == null) result = caseListEntry(eObjectItem);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case CurvesPackage.MARK:
			{
				Mark mark = (Mark)theEObject;
				T result = caseMark(mark);
				if (result == null) result = caseListEntry(mark);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case CurvesPackage.LIST_ENTRY:
			{
				ListEntry listEntry = (ListEntry)theEObject;
				T result = caseListEntry(listEntry);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			default: return defaultCase(theEObject);
		}
	}

	public T caseProject(Project object)
	{
		return null;
	}

	public T caseEObjectItem(EObjectItem object)
	{
		return null;
	}

	public T caseMark(Mark object)
	{
		return null;
	}

	public T caseListEntry(ListEntry object)
	{
		return null;
	}

	@Override
	public T defaultCase(EObject object)
	{
		return null;
	}

} //CurvesSwitch
