/*
 * Holds the state of a catalog browsing UI as an EMF object: the catalog service and model it
 * draws on, a contained list of workflows with one marked active, the currently selected element,
 * result and favorite, the search properties, and ok/cancel flags. Each setter stores the new
 * value and, only when listeners may be attached, sends a SET notification carrying the old and
 * new values. The reflective eGet, eSet, eUnset and eIsSet methods switch on the feature IDs from
 * UiModelPackage and route to the typed accessors, so reflective and typed access share the same
 * fields and notifications. The workflows list is two-way: eInverseAdd and eInverseRemove keep it
 * in step when a Workflow's own opposite feature is changed from the workflow's side.
 */
package com.siemens.simaris.catalog.ui.model.impl;

import com.siemens.simaris.catalog.core.favorites.Favorite;
import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.CatalogModel;
import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.model.CatalogResult;
import com.siemens.simaris.catalog.core.service.CatalogService;
import com.siemens.simaris.catalog.ui.model.UiModel;
import com.siemens.simaris.catalog.ui.model.UiModelPackage;
import com.siemens.simaris.catalog.ui.model.Workflow;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class UiModelImpl extends EObjectImpl implements UiModel {
	protected CatalogService catalogService;
	protected CatalogModel catalogModel;
	protected Workflow activeWorkflow;
	protected EList<Workflow> workflows;
	protected CatalogElement selectedCatalogElement;
	/**
	 * The default is null, so eUnset restores null and eIsSet reduces to a null check for this
	 * attribute.
	 */
	protected static final CatalogResult SELECTED_CATALOG_RESULT_EDEFAULT = null;
	protected CatalogResult selectedCatalogResult = SELECTED_CATALOG_RESULT_EDEFAULT;
	protected Favorite selectedFavorite;
	/**
	 * Both flags default to false, so eIsSet reports them as set only while they are true.
	 */
	protected static final boolean OK_EDEFAULT = false;
	protected boolean ok = OK_EDEFAULT;
	protected static final boolean CANCEL_EDEFAULT = false;
	protected boolean cancel = CANCEL_EDEFAULT;
	protected List<CatalogProperty> searchProperties;

	/**
	 * Protected, so only code in this package or a subclass can call this constructor directly.
	 */
	protected UiModelImpl() {
		super();
	}

	/**
	 * Supplies the metaclass whose feature IDs the reflective switch statements below use.
	 */
	protected EClass eStaticClass() {
		return UiModelPackage.Literals.UI_MODEL;
	}

	public CatalogService getCatalogService() {
		return catalogService;
	}

	public void setCatalogService(CatalogService newCatalogService) {
		CatalogService oldCatalogService = catalogService;
		catalogService = newCatalogService;
		// Skipping the notification when none is required avoids building an event object no one
		// will receive; when one is sent, oldValue is the value from before this call.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, UiModelPackage.UI_MODEL__CATALOG_SERVICE, oldCatalogService, catalogService));
	}

	public CatalogModel getCatalogModel() {
		return catalogModel;
	}

	public void setCatalogModel(CatalogModel newCatalogModel) {
		CatalogModel oldCatalogModel = catalogModel;
		catalogModel = newCatalogModel;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, UiModelPackage.UI_MODEL__CATALOG_MODEL, oldCatalogModel, catalogModel));
	}

	public Workflow getActiveWorkflow() {
		// A proxy stands in for a workflow not yet loaded. eResolveProxy returns the proxy itself
		// if it cannot be resolved, so the field is replaced and a RESOLVE notification sent only
		// when a different object comes back.
		if (activeWorkflow != null && activeWorkflow.eIsProxy()) {
			InternalEObject oldActiveWorkflow = (InternalEObject)activeWorkflow;
			activeWorkflow = (Workflow)eResolveProxy(oldActiveWorkflow);
			if (activeWorkflow != oldActiveWorkflow) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, UiModelPackage.UI_MODEL__ACTIVE_WORKFLOW, oldActiveWorkflow, activeWorkflow));
			}
		}
		return activeWorkflow;
	}

	/**
	 * Returns the field as stored, possibly an unresolved proxy; eGet uses this when its resolve
	 * argument is false.
	 */
	public Workflow basicGetActiveWorkflow() {
		return activeWorkflow;
	}

	/**
	 * The active workflow is a plain reference, not containment, so setting it does not add it to
	 * or remove it from the workflows list.
	 */
	public void setActiveWorkflow(Workflow newActiveWorkflow) {
		Workflow oldActiveWorkflow = activeWorkflow;
		activeWorkflow = newActiveWorkflow;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, UiModelPackage.UI_MODEL__ACTIVE_WORKFLOW, oldActiveWorkflow, activeWorkflow));
	}

	public EList<Workflow> getWorkflows() {
		// Created on first access, so eIsSet must allow for a null list. WORKFLOW__UI_MODEL names
		// the opposite feature: adding a workflow here also sets its owning UI model to this
		// object and removes it from any earlier container.
		if (workflows == null) {
			workflows = new EObjectContainmentWithInverseEList<Workflow>(Workflow.class, this, UiModelPackage.UI_MODEL__WORKFLOWS, UiModelPackage.WORKFLOW__UI_MODEL);
		}
		return workflows;
	}

	public CatalogElement getSelectedCatalogElement() {
		return selectedCatalogElement;
	}

	public void setSelectedCatalogElement(CatalogElement newSelectedCatalogElement) {
		CatalogElement oldSelectedCatalogElement = selectedCatalogElement;
		selectedCatalogElement = newSelectedCatalogElement;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, UiModelPackage.UI_MODEL__SELECTED_CATALOG_ELEMENT, oldSelectedCatalogElement, selectedCatalogElement));
	}

	public CatalogResult getSelectedCatalogResult() {
		return selectedCatalogResult;
	}

	public void setSelectedCatalogResult(CatalogResult newSelectedCatalogResult) {
		CatalogResult oldSelectedCatalogResult = selectedCatalogResult;
		selectedCatalogResult = newSelectedCatalogResult;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, UiModelPackage.UI_MODEL__SELECTED_CATALOG_RESULT, oldSelectedCatalogResult, selectedCatalogResult));
	}

	public Favorite getSelectedFavorite() {
		return selectedFavorite;
	}

	public void setSelectedFavorite(Favorite newSelectedFavorite) {
		Favorite oldSelectedFavorite = selectedFavorite;
		selectedFavorite = newSelectedFavorite;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, UiModelPackage.UI_MODEL__SELECTED_FAVORITE, oldSelectedFavorite, selectedFavorite));
	}

	public List<CatalogProperty> getSearchProperties() {
		return searchProperties;
	}

	/**
	 * Stores the caller's list object itself, so later edits made through that list change this
	 * model without any notification.
	 */
	public void setSearchProperties(List<CatalogProperty> newSearchProperties) {
		List<CatalogProperty> oldSearchProperties = searchProperties;
		searchProperties = newSearchProperties;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, UiModelPackage.UI_MODEL__SEARCH_PROPERTIES, oldSearchProperties, searchProperties));
	}

	public boolean isOk() {
		return ok;
	}

	/**
	 * The boolean overload of ENotificationImpl is used here, so listeners read the values with
	 * getOldBooleanValue and getNewBooleanValue.
	 */
	public void setOk(boolean newOk) {
		boolean oldOk = ok;
		ok = newOk;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, UiModelPackage.UI_MODEL__OK, oldOk, ok));
	}

	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean newCancel) {
		boolean oldCancel = cancel;
		cancel = newCancel;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, UiModelPackage.UI_MODEL__CANCEL, oldCancel, cancel));
	}

	/**
	 * Called when a workflow's opposite feature is set from the workflow's side; basicAdd inserts
	 * it without calling back into the workflow, which stops the two ends from updating each other
	 * in a loop.
	 */
	@SuppressWarnings("unchecked")
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case UiModelPackage.UI_MODEL__WORKFLOWS:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getWorkflows()).basicAdd(otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	/**
	 * The removal counterpart: basicRemove drops the workflow from the list without firing a
	 * second inverse update on it.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case UiModelPackage.UI_MODEL__WORKFLOWS:
				return ((InternalEList<?>)getWorkflows()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * Feature IDs not handled here fall through to EObjectImpl. The two boolean attributes are
	 * returned boxed as Boolean.TRUE or Boolean.FALSE.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case UiModelPackage.UI_MODEL__CATALOG_SERVICE:
				return getCatalogService();
			case UiModelPackage.UI_MODEL__CATALOG_MODEL:
				return getCatalogModel();
			case UiModelPackage.UI_MODEL__ACTIVE_WORKFLOW:
				// Only this feature honours the resolve flag; the other features return their
				// fields unchanged.
				if (resolve) return getActiveWorkflow();
				return basicGetActiveWorkflow();
			case UiModelPackage.UI_MODEL__WORKFLOWS:
				return getWorkflows();
			case UiModelPackage.UI_MODEL__SELECTED_CATALOG_ELEMENT:
				return getSelectedCatalogElement();
			case UiModelPackage.UI_MODEL__SELECTED_CATALOG_RESULT:
				return getSelectedCatalogResult();
			case UiModelPackage.UI_MODEL__SELECTED_FAVORITE:
				return getSelectedFavorite();
			case UiModelPackage.UI_MODEL__OK:
				return isOk() ? Boolean.TRUE : Boolean.FALSE;
			case UiModelPackage.UI_MODEL__CANCEL:
				return isCancel() ? Boolean.TRUE : Boolean.FALSE;
			case UiModelPackage.UI_MODEL__SEARCH_PROPERTIES:
				return getSearchProperties();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case UiModelPackage.UI_MODEL__CATALOG_SERVICE:
				setCatalogService((CatalogService)newValue);
				return;
			case UiModelPackage.UI_MODEL__CATALOG_MODEL:
				setCatalogModel((CatalogModel)newValue);
				return;
			case UiModelPackage.UI_MODEL__ACTIVE_WORKFLOW:
				setActiveWorkflow((Workflow)newValue);
				return;
			case UiModelPackage.UI_MODEL__WORKFLOWS:
				// Replaces the whole contents: clearing first removes the current workflows from
				// this container, then each element of the given collection is added and becomes
				// contained here. The value must be a Collection of Workflow, or the cast fails.
				getWorkflows().clear();
				getWorkflows().addAll((Collection<? extends Workflow>)newValue);
				return;
			case UiModelPackage.UI_MODEL__SELECTED_CATALOG_ELEMENT:
				setSelectedCatalogElement((CatalogElement)newValue);
				return;
			case UiModelPackage.UI_MODEL__SELECTED_CATALOG_RESULT:
				setSelectedCatalogResult((CatalogResult)newValue);
				return;
			case UiModelPackage.UI_MODEL__SELECTED_FAVORITE:
				setSelectedFavorite((Favorite)newValue);
				return;
			case UiModelPackage.UI_MODEL__OK:
				// The value is unboxed from Boolean, so passing null throws a NullPointerException
				// before setOk is called.
				setOk((Boolean)newValue);
				return;
			case UiModelPackage.UI_MODEL__CANCEL:
				setCancel((Boolean)newValue);
				return;
			case UiModelPackage.UI_MODEL__SEARCH_PROPERTIES:
				setSearchProperties((List<CatalogProperty>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Each case restores the feature's default through its setter, so listeners get the same SET
	 * notification as after an explicit set; for workflows, unsetting means clearing the list.
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
			case UiModelPackage.UI_MODEL__CATALOG_SERVICE:
				setCatalogService((CatalogService)null);
				return;
			case UiModelPackage.UI_MODEL__CATALOG_MODEL:
				setCatalogModel((CatalogModel)null);
				return;
			case UiModelPackage.UI_MODEL__ACTIVE_WORKFLOW:
				setActiveWorkflow((Workflow)null);
				return;
			case UiModelPackage.UI_MODEL__WORKFLOWS:
				getWorkflows().clear();
				return;
			case UiModelPackage.UI_MODEL__SELECTED_CATALOG_ELEMENT:
				setSelectedCatalogElement((CatalogElement)null);
				return;
			case UiModelPackage.UI_MODEL__SELECTED_CATALOG_RESULT:
				setSelectedCatalogResult(SELECTED_CATALOG_RESULT_EDEFAULT);
				return;
			case UiModelPackage.UI_MODEL__SELECTED_FAVORITE:
				setSelectedFavorite((Favorite)null);
				return;
			case UiModelPackage.UI_MODEL__OK:
				setOk(OK_EDEFAULT);
				return;
			case UiModelPackage.UI_MODEL__CANCEL:
				setCancel(CANCEL_EDEFAULT);
				return;
			case UiModelPackage.UI_MODEL__SEARCH_PROPERTIES:
				setSearchProperties((List<CatalogProperty>)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Reports whether each feature differs from its default. For example, a workflows list that
	 * was created on first access but is still empty counts as not set.
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case UiModelPackage.UI_MODEL__CATALOG_SERVICE:
				return catalogService != null;
			case UiModelPackage.UI_MODEL__CATALOG_MODEL:
				return catalogModel != null;
			case UiModelPackage.UI_MODEL__ACTIVE_WORKFLOW:
				return activeWorkflow != null;
			case UiModelPackage.UI_MODEL__WORKFLOWS:
				return workflows != null && !workflows.isEmpty();
			case UiModelPackage.UI_MODEL__SELECTED_CATALOG_ELEMENT:
				return selectedCatalogElement != null;
			case UiModelPackage.UI_MODEL__SELECTED_CATALOG_RESULT:
				// Because the default is null, the equals branch is never reached and this is true
				// exactly when a result is selected.
				return SELECTED_CATALOG_RESULT_EDEFAULT == null ? selectedCatalogResult != null : !SELECTED_CATALOG_RESULT_EDEFAULT.equals(selectedCatalogResult);
			case UiModelPackage.UI_MODEL__SELECTED_FAVORITE:
				return selectedFavorite != null;
			case UiModelPackage.UI_MODEL__OK:
				return ok != OK_EDEFAULT;
			case UiModelPackage.UI_MODEL__CANCEL:
				return cancel != CANCEL_EDEFAULT;
			case UiModelPackage.UI_MODEL__SEARCH_PROPERTIES:
				return searchProperties != null;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Proxies print only the base description. Otherwise only the attribute values are appended;
	 * references such as the service, model and workflows are left out, e.g. "...
	 * (selectedCatalogResult: null, ok: false, cancel: false, searchProperties: null)".
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (selectedCatalogResult: ");
		result.append(selectedCatalogResult);
		result.append(", ok: ");
		result.append(ok);
		result.append(", cancel: ");
		result.append(cancel);
		result.append(", searchProperties: ");
		result.append(searchProperties);
		result.append(')');
		return result.toString();
	}

} //UiModelImpl
