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
			eNotify(new ENotificationImpl(this, Notification.SET, UiModelPackage.WORKFLOW__ID, oldId, id));
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, UiModelPackage.WORKFLOW__NAME, oldName, name));
	}

	public ImageDescriptor getActiveImageDescriptor() {
		return activeImageDescriptor;
	}

	public void setActiveImageDescriptor(ImageDescriptor newActiveImageDescriptor) {
		ImageDescriptor oldActiveImageDescriptor = activeImageDescriptor;
		activeImageDescriptor = newActiveImageDescriptor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, UiModelPackage.WORKFLOW__ACTIVE_IMAGE_DESCRIPTOR, oldActiveImageDescriptor, activeImageDescriptor));
	}

	public ImageDescriptor getInactiveImageDescriptor() {
		return inactiveImageDescriptor;
	}

	public void setInactiveImageDescriptor(ImageDescriptor newInactiveImageDescriptor) {
		ImageDescriptor oldInactiveImageDescriptor = inactiveImageDescriptor;
		inactiveImageDescriptor = newInactiveImageDescriptor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, UiModelPackage.WORKFLOW__INACTIVE_IMAGE_DESCRIPTOR, oldInactiveImageDescriptor, inactiveImageDescriptor));
	}

	public ImageDescriptor getHoverImageDescriptor() {
		return hoverImageDescriptor;
	}

	public void setHoverImageDescriptor(ImageDescriptor newHoverImageDescriptor) {
		ImageDescriptor oldHoverImageDescriptor = hoverImageDescriptor;
		hoverImageDescriptor = newHoverImageDescriptor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, UiModelPackage.WORKFLOW__HOVER_IMAGE_DESCRIPTOR, oldHoverImageDescriptor, hoverImageDescriptor));
	}

	public boolean isShowSteps() {
		return showSteps;
	}

	public void setShowSteps(boolean newShowSteps) {
		boolean oldShowSteps = showSteps;
		showSteps = newShowSteps;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, UiModelPackage.WORKFLOW__SHOW_STEPS, oldShowSteps, showSteps));
	}

	public WorkflowStep getActiveStep() {
		if (activeStep != null && activeStep.eIsProxy()) {
			InternalEObject oldActiveStep = (InternalEObject)activeStep;
			activeStep = (WorkflowStep)eResolveProxy(oldActiveStep);
			if (activeStep != oldActiveStep) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, UiModelPackage.WORKFLOW__ACTIVE_STEP, oldActiveStep, activeStep));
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
			eNotify(new ENotificationImpl(this, Notification.SET, UiModelPackage.WORKFLOW__ACTIVE_STEP, oldActiveStep, activeStep));
	}

	public UiModel getUiModel() {
		if (eContainerFeatureID() != UiModelPackage.WORKFLOW__UI_MODEL) return null;
		return (UiModel)eInternalContainer();
	}

	public EList<WorkflowStep> getSteps() {
		if (steps == null) {
			steps = new EObjectContainmentWithInverseEList<WorkflowStep>(WorkflowStep.class, this, UiModelPackage.WORKFLOW__STEPS, UiModelPackage.WORKFLOW_STEP__WORKFLOW);
		}
		return steps;
	}

	@SuppressWarnings("unchecked")
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case UiModelPackage.WORKFLOW__UI_MODEL:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return eBasicSetContainer(otherEnd, UiModelPackage.WORKFLOW__UI_MODEL, msgs);
			case UiModelPackage.WORKFLOW__STEPS:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getSteps()).basicAdd(otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case UiModelPackage.WORKFLOW__UI_MODEL:
				return eBasicSetContainer(null, UiModelPackage.WORKFLOW__UI_MODEL, msgs);
			case UiModelPackage.WORKFLOW__STEPS:
				return ((InternalEList<?>)getSteps()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case UiModelPackage.WORKFLOW__UI_MODEL:
				return eInternalContainer().eInverseRemove(this, UiModelPackage.UI_MODEL__WORKFLOWS, UiModel.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case UiModelPackage.WORKFLOW__ID:
				return getId();
			case UiModelPackage.WORKFLOW__NAME:
				return getName();
			case UiModelPackage.WORKFLOW__ACTIVE_IMAGE_DESCRIPTOR:
				return getActiveImageDescriptor();
			case UiModelPackage.WORKFLOW__INACTIVE_IMAGE_DESCRIPTOR:
				return getInactiveImageDescriptor();
			case UiModelPackage.WORKFLOW__HOVER_IMAGE_DESCRIPTOR:
				return getHoverImageDescriptor();
			case UiModelPackage.WORKFLOW__SHOW_STEPS:
				return isShowSteps() ? Boolean.TRUE : Boolean.FALSE;
			case UiModelPackage.WORKFLOW__ACTIVE_STEP:
				if (resolve) return getActiveStep();
				return basicGetActiveStep();
			case UiModelPackage.WORKFLOW__UI_MODEL:
				return getUiModel();
			case UiModelPackage.WORKFLOW__STEPS:
				return getSteps();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case UiModelPackage.WORKFLOW__ID:
				setId((String)newValue);
				return;
			case UiModelPackage.WORKFLOW__NAME:
				setName((String)newValue);
				return;
			case UiModelPackage.WORKFLOW__ACTIVE_IMAGE_DESCRIPTOR:
				setActiveImageDescriptor((ImageDescriptor)newValue);
				return;
			case UiModelPackage.WORKFLOW__INACTIVE_IMAGE_DESCRIPTOR:
				setInactiveImageDescriptor((ImageDescriptor)newValue);
				return;
			case UiModelPackage.WORKFLOW__HOVER_IMAGE_DESCRIPTOR:
				setHoverImageDescriptor((ImageDescriptor)newValue);
				return;
			case UiModelPackage.WORKFLOW__SHOW_STEPS:
				setShowSteps((Boolean)newValue);
				return;
			case UiModelPackage.WORKFLOW__ACTIVE_STEP:
				setActiveStep((WorkflowStep)newValue);
				return;
			case UiModelPackage.WORKFLOW__STEPS:
				getSteps().clear();
				getSteps().addAll((Collection<? extends WorkflowStep>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case UiModelPackage.WORKFLOW__ID:
				setId(ID_EDEFAULT);
				return;
			case UiModelPackage.WORKFLOW__NAME:
				setName(NAME_EDEFAULT);
				return;
			case UiModelPackage.WORKFLOW__ACTIVE_IMAGE_DESCRIPTOR:
				setActiveImageDescriptor(ACTIVE_IMAGE_DESCRIPTOR_EDEFAULT);
				return;
			case UiModelPackage.WORKFLOW__INACTIVE_IMAGE_DESCRIPTOR:
				setInactiveImageDescriptor(INACTIVE_IMAGE_DESCRIPTOR_EDEFAULT);
				return;
			case UiModelPackage.WORKFLOW__HOVER_IMAGE_DESCRIPTOR:
				setHoverImageDescriptor(HOVER_IMAGE_DESCRIPTOR_EDEFAULT);
				return;
			case UiModelPackage.WORKFLOW__SHOW_STEPS:
				setShowSteps(SHOW_STEPS_EDEFAULT);
				return;
			case UiModelPackage.WORKFLOW__ACTIVE_STEP:
				setActiveStep((WorkflowStep)null);
				return;
			case UiModelPackage.WORKFLOW__STEPS:
				getSteps().clear();
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case UiModelPackage.WORKFLOW__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case UiModelPackage.WORKFLOW__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case UiModelPackage.WORKFLOW__ACTIVE_IMAGE_DESCRIPTOR:
				return ACTIVE_IMAGE_DESCRIPTOR_EDEFAULT == null ? activeImageDescriptor != null : !ACTIVE_IMAGE_DESCRIPTOR_EDEFAULT.equals(activeImageDescriptor);
			case UiModelPackage.WORKFLOW__INACTIVE_IMAGE_DESCRIPTOR:
				return INACTIVE_IMAGE_DESCRIPTOR_EDEFAULT == null ? inactiveImageDescriptor != null : !INACTIVE_IMAGE_DESCRIPTOR_EDEFAULT.equals(inactiveImageDescriptor);
			case UiModelPackage.WORKFLOW__HOVER_IMAGE_DESCRIPTOR:
				return HOVER_IMAGE_DESCRIPTOR_EDEFAULT == null ? hoverImageDescriptor != null : !HOVER_IMAGE_DESCRIPTOR_EDEFAULT.equals(hoverImageDescriptor);
			case UiModelPackage.WORKFLOW__SHOW_STEPS:
				return showSteps != SHOW_STEPS_EDEFAULT;
			case UiModelPackage.WORKFLOW__ACTIVE_STEP:
				return activeStep != null;
			case UiModelPackage.WORKFLOW__UI_MODEL:
				return getUiModel() != null;
			case UiModelPackage.WORKFLOW__STEPS:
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
