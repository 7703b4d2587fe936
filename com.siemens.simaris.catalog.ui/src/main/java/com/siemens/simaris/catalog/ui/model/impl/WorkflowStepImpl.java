package com.siemens.simaris.catalog.ui.model.impl;

import com.siemens.simaris.catalog.ui.model.UiModelPackage;
import com.siemens.simaris.catalog.ui.model.Workflow;
import com.siemens.simaris.catalog.ui.model.WorkflowStep;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Workflow Step</b></em>'.
 * <!-- end-user-doc -->
 * @generated
 */
public class WorkflowStepImpl extends EObjectImpl implements WorkflowStep {
	protected static final String ID_EDEFAULT = null;
	protected String id = ID_EDEFAULT;
	protected static final String NAME_EDEFAULT = null;
	protected String name = NAME_EDEFAULT;

	protected WorkflowStepImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return UiModelPackage.Literals.WORKFLOW_STEP;
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, UiModelPackage.WORKFLOW_STEP__ID, oldId, id));
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, UiModelPackage.WORKFLOW_STEP__NAME, oldName, name));
	}

	public Workflow getWorkflow() {
		if (eContainerFeatureID() != UiModelPackage.WORKFLOW_STEP__WORKFLOW) return null;
		return (Workflow)eInternalContainer();
	}

	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case UiModelPackage.WORKFLOW_STEP__WORKFLOW:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return eBasicSetContainer(otherEnd, UiModelPackage.WORKFLOW_STEP__WORKFLOW, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case UiModelPackage.WORKFLOW_STEP__WORKFLOW:
				return eBasicSetContainer(null, UiModelPackage.WORKFLOW_STEP__WORKFLOW, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case UiModelPackage.WORKFLOW_STEP__WORKFLOW:
				return eInternalContainer().eInverseRemove(this, UiModelPackage.WORKFLOW__STEPS, Workflow.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case UiModelPackage.WORKFLOW_STEP__ID:
				return getId();
			case UiModelPackage.WORKFLOW_STEP__NAME:
				return getName();
			case UiModelPackage.WORKFLOW_STEP__WORKFLOW:
				return getWorkflow();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case UiModelPackage.WORKFLOW_STEP__ID:
				setId((String)newValue);
				return;
			case UiModelPackage.WORKFLOW_STEP__NAME:
				setName((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case UiModelPackage.WORKFLOW_STEP__ID:
				setId(ID_EDEFAULT);
				return;
			case UiModelPackage.WORKFLOW_STEP__NAME:
				setName(NAME_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case UiModelPackage.WORKFLOW_STEP__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case UiModelPackage.WORKFLOW_STEP__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case UiModelPackage.WORKFLOW_STEP__WORKFLOW:
				return getWorkflow() != null;
		}
		return super.eIsSet(featureID);
	}

	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (id: ");
		result.append(id);
		result.append(", name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}

} //WorkflowStepImpl
