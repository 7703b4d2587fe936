/*
 * Holds the UI's project state: a changed flag, the open Project as a containment reference, and
 * the file name. Each setter stores the new value and, when adapters are attached, sends a SET
 * notification carrying the old and new values. eGet, eSet, eUnset and eIsSet map EMF's feature-ID
 * based reflective access onto those same accessors, so reflective and direct changes send the
 * same notifications.
 */
package com.siemens.simaris.curves.ui.project.impl;

import com.siemens.simaris.curves.core.model.Project;
import com.siemens.simaris.curves.ui.project.ProjectUI;
import com.siemens.simaris.curves.ui.project.ProjectUIPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Project UI</b></em>'. The file name starts as ""
 * (a project that was never saved), never as null, because its length is read before any set.
 */
public class ProjectUIImpl extends EObjectImpl implements ProjectUI {
	/**
	 * Because the default is false, eIsSet reports the flag as set only while it is true.
	 */
	protected static final boolean CHANGED_EDEFAULT = false;

	protected boolean changed = CHANGED_EDEFAULT;

	/**
	 * The cached value of the '{@link #getCurrentProject() <em>Current Project</em>}' containment
	 * reference.
	 */
	protected Project currentProject;

	protected static final String FILE_NAME_EDEFAULT = ""; //$NON-NLS-1$

	protected String fileName = FILE_NAME_EDEFAULT;

	protected ProjectUIImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ProjectUIPackage.Literals.PROJECT_UI;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean newChanged) {
		boolean oldChanged = changed;
		changed = newChanged;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectUIPackage.PROJECT_UI__CHANGED, oldChanged, changed));
	}

	public Project getCurrentProject() {
		return currentProject;
	}

	/**
	 * Swaps the field without touching the project's own container link. The notification starts
	 * the chain when msgs is null or is appended to it otherwise. The caller then dispatches the
	 * chain. Both setCurrentProject and eInverseRemove use this method.
	 */
	public NotificationChain basicSetCurrentProject(Project newCurrentProject, NotificationChain msgs) {
		Project oldCurrentProject = currentProject;
		currentProject = newCurrentProject;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ProjectUIPackage.PROJECT_UI__CURRENT_PROJECT, oldCurrentProject, newCurrentProject);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setCurrentProject(Project newCurrentProject) {
		// The old project is released first, the new one is attached, the field is updated, and
		// then all gathered notifications are sent in one dispatch. EOPPOSITE_FEATURE_BASE minus
		// the feature ID is EMF's encoding for a containment without an opposite reference, so the
		// project records this object as its container. Setting the same project again changes
		// nothing but still notifies, with identical old and new values.
		if (newCurrentProject != currentProject) {
			NotificationChain msgs = null;
			if (currentProject != null)
				msgs = ((InternalEObject)currentProject).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ProjectUIPackage.PROJECT_UI__CURRENT_PROJECT, null, msgs);
			if (newCurrentProject != null)
				msgs = ((InternalEObject)newCurrentProject).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ProjectUIPackage.PROJECT_UI__CURRENT_PROJECT, null, msgs);
			msgs = basicSetCurrentProject(newCurrentProject, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectUIPackage.PROJECT_UI__CURRENT_PROJECT, newCurrentProject, newCurrentProject));
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String newFileName) {
		String oldFileName = fileName;
		fileName = newFileName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectUIPackage.PROJECT_UI__FILE_NAME, oldFileName, fileName));
	}

	/**
	 * Called from the project's side when it leaves this container. Only the field is cleared,
	 * with no call back into the project, so the two sides do not recurse.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ProjectUIPackage.PROJECT_UI__CURRENT_PROJECT:
				return basicSetCurrentProject(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ProjectUIPackage.PROJECT_UI__CHANGED:
				return isChanged();
			case ProjectUIPackage.PROJECT_UI__CURRENT_PROJECT:
				return getCurrentProject();
			case ProjectUIPackage.PROJECT_UI__FILE_NAME:
				return getFileName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ProjectUIPackage.PROJECT_UI__CHANGED:
				// The cast unboxes the value, so a null newValue throws NullPointerException.
				setChanged((Boolean)newValue);
				return;
			case ProjectUIPackage.PROJECT_UI__CURRENT_PROJECT:
				setCurrentProject((Project)newValue);
				return;
			case ProjectUIPackage.PROJECT_UI__FILE_NAME:
				setFileName((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Resets go through the setters, so listeners are notified. Unsetting the current project also
	 * detaches it as a contained object.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ProjectUIPackage.PROJECT_UI__CHANGED:
				setChanged(CHANGED_EDEFAULT);
				return;
			case ProjectUIPackage.PROJECT_UI__CURRENT_PROJECT:
				setCurrentProject((Project)null);
				return;
			case ProjectUIPackage.PROJECT_UI__FILE_NAME:
				setFileName(FILE_NAME_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ProjectUIPackage.PROJECT_UI__CHANGED:
				return changed != CHANGED_EDEFAULT;
			case ProjectUIPackage.PROJECT_UI__CURRENT_PROJECT:
				return currentProject != null;
			case ProjectUIPackage.PROJECT_UI__FILE_NAME:
				// The default is "", so the null test is not reached and the check uses equals: ""
				// counts as unset, while null or "a.sim" counts as set.
				return FILE_NAME_EDEFAULT == null ? fileName != null : !FILE_NAME_EDEFAULT.equals(fileName);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the base text, without reading the fields.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (changed: ");
		result.append(changed);
		result.append(", fileName: ");
		result.append(fileName);
		result.append(')');
		return result.toString();
	}

} //ProjectUIImpl
