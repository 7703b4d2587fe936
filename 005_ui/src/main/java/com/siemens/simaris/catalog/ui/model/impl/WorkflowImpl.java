package com.siemens.simaris.catalog.ui.model.impl;

import com.siemens.simaris.catalog.ui.model.UiModel;
import com.siemens.simaris.catalog.ui.model.UiModelPackage;
import com.siemens.simaris.catalog.ui.model.Workflow;
import com.siemens.simaris.catalog.ui.model.WorkflowStep;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Workflow</b></em>'.
 * <!-- end-user-doc -->
 * @generated
 */
public class WorkflowImpl extends EObjectImpl implements Workflow {
	protected static final String ID_EDEFAULT = null;
	protected String id = ID_EDEFAULT;
	protected static final String NAME_EDEFAULT = null;
	protected String name = NAME_EDEFAULT;
	protected static final ImageDescriptor ACTIVE_IMAGE_DESCRIPTOR_EDEFAULT = null;
	protected ImageDescriptor activeImageDescriptor = ACTIVE_IMAGE_DESCRIPTOR_EDEFAULT;
	protected static final ImageDescriptor INACTIVE_IMAGE_DESCRIPTOR_EDEFAULT = null;
	protected ImageDescriptor inactiveImageDescriptor = INACTIVE_IMAGE_DESCRIPTOR_EDEFAULT;
	protected static final ImageDescriptor HOVER_IMAGE_DESCRIPTOR_EDEFAULT = null;
	protected ImageDescriptor hoverImageDescriptor = HOVER_IMAGE_DESCRIPTOR_EDEFAULT;
	protected static final boolean SHOW_STEPS_EDEFAULT = false;
	protected boolean showSteps = SHOW_STEPS_EDEFAULT;
	protected WorkflowStep activeStep;
	protected EList<WorkflowStep> steps;

	protected WorkflowImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return UiModelPackage.Literals.WORKFLOW;
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldId, id));
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldName, name));
	}

	public ImageDescriptor getActiveImageDescriptor() {
		return activeImageDescriptor;
	}

	public void setActiveImageDescriptor(ImageDescriptor newActiveImageDescriptor) {
		ImageDescriptor oldActiveImageDescriptor = activeImageDescriptor;
		activeImageDescriptor = newActiveImageDescriptor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldActiveImageDescriptor, activeImageDescriptor));
	}

	public ImageDescriptor getInactiveImageDescriptor() {
		return inactiveImageDescriptor;
	}

	public void setInactiveImageDescriptor(ImageDescriptor newInactiveImageDescriptor) {
		ImageDescriptor oldInactiveImageDescriptor = inactiveImageDescriptor;
		inactiveImageDescriptor = newInactiveImageDescriptor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldInactiveImageDescriptor, inactiveImageDescriptor));
	}

	public ImageDescriptor getHoverImageDescriptor() {
		return hoverImageDescriptor;
	}

	public void setHoverImageDescriptor(ImageDescriptor newHoverImageDescriptor) {
		ImageDescriptor oldHoverImageDescriptor = hoverImageDescriptor;
		hoverImageDescriptor = newHoverImageDescriptor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldHoverImageDescriptor, hoverImageDescriptor));
	}

	public boolean isShowSteps() {
		return showSteps;
	}

	public void setShowSteps(boolean newShowSteps) {
		boolean oldShowSteps = showSteps;
		showSteps = newShowSteps;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldShowSteps, showSteps));
	}

	public WorkflowStep getActiveStep() {
		if (activeStep != null && activeStep.eIsProxy()) {
			InternalEObject oldActiveStep = (InternalEObject)activeStep;
			activeStep = (WorkflowStep)eResolveProxy(oldActiveStep);
			if (activeStep != oldActiveStep) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 6, oldActiveStep, activeStep));
			}
		}
		return activeStep;
	}

	public WorkflowStep basicGetActiveStep() {
		return activeStep;
	}

	public void setActiveStep(WorkflowStep newActiveStep) {
		WorkflowStep oldActiveStep = activeStep;
		activeStep = newActiveStep;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldActiveStep, activeStep));
	}

	public UiModel getUiModel() {
		if (eContainerFeatureID() != 7) return null;
		return (UiModel)eInternalContainer();
	}

	public EList<WorkflowStep> getSteps() {
		if (steps == null) {
			// feature 8 here, inverse feature 2 on WorkflowStep
			steps = new EObjectContainmentWithInverseEList<WorkflowStep>(WorkflowStep.class, this, 8, 2);
		}
		return steps;
	}

	@SuppressWarnings("unchecked")
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 7:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return eBasicSetContainer(otherEnd, 7, msgs);
			case 8:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getSteps()).basicAdd(otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 7:
				return eBasicSetContainer(null, 7, msgs);
			case 8:
				return ((InternalEList<?>)getSteps()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case 7:
				// feature 3 of UiModel is the list of workflows
				return eInternalContainer().eInverseRemove(this, 3, UiModel.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getId();
			case 1:
				return getName();
			case 2:
				return getActiveImageDescriptor();
			case 3:
				return getInactiveImageDescriptor();
			case 4:
				return getHoverImageDescriptor();
			case 5:
				return isShowSteps() ? Boolean.TRUE : Boolean.FALSE;
			case 6:
				if (resolve) return getActiveStep();
				return basicGetActiveStep();
			case 7:
				return getUiModel();
			case 8:
				return getSteps();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setId((String)newValue);
				return;
			case 1:
				setName((String)newValue);
				return;
			case 2:
				setActiveImageDescriptor((ImageDescriptor)newValue);
				return;
			case 3:
				setInactiveImageDescriptor((ImageDescriptor)newValue);
				return;
			case 4:
				setHoverImageDescriptor((ImageDescriptor)newValue);
				return;
			case 5:
				setShowSteps((Boolean)newValue);
				return;
			case 6:
				setActiveStep((WorkflowStep)newValue);
				return;
			case 8:
				getSteps().clear();
				getSteps().addAll((Collection<? extends WorkflowStep>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setId(ID_EDEFAULT);
				return;
			case 1:
				setName(NAME_EDEFAULT);
				return;
			case 2:
				setActiveImageDescriptor(ACTIVE_IMAGE_DESCRIPTOR_EDEFAULT);
				return;
			case 3:
				setInactiveImageDescriptor(INACTIVE_IMAGE_DESCRIPTOR_EDEFAULT);
				return;
			case 4:
				setHoverImageDescriptor(HOVER_IMAGE_DESCRIPTOR_EDEFAULT);
				return;
			case 5:
				setShowSteps(SHOW_STEPS_EDEFAULT);
				return;
			case 6:
				setActiveStep((WorkflowStep)null);
				return;
			case 8:
				getSteps().clear();
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case 1:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 2:
				return ACTIVE_IMAGE_DESCRIPTOR_EDEFAULT == null ? activeImageDescriptor != null : !ACTIVE_IMAGE_DESCRIPTOR_EDEFAULT.equals(activeImageDescriptor);
			case 3:
				return INACTIVE_IMAGE_DESCRIPTOR_EDEFAULT == null ? inactiveImageDescriptor != null : !INACTIVE_IMAGE_DESCRIPTOR_EDEFAULT.equals(inactiveImageDescriptor);
			case 4:
				return HOVER_IMAGE_DESCRIPTOR_EDEFAULT == null ? hoverImageDescriptor != null : !HOVER_IMAGE_DESCRIPTOR_EDEFAULT.equals(hoverImageDescriptor);
			case 5:
				return showSteps != SHOW_STEPS_EDEFAULT;
			case 6:
				return activeStep != null;
			case 7:
				return getUiModel() != null;
			case 8:
				return steps != null && !steps.isEmpty();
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
		result.append(", showSteps: ");
		result.append(showSteps);
		result.append(')');
		return result.toString();
	}

} //WorkflowImpl
