/*
 * Root of a catalog: it holds the top-level elements, the filters, a name and an lName, and keeps
 * an index from element id to element. addElement is the way the tree is built: it gives an
 * element an id if it has none, rejects an id already held by a different element, records the
 * element in the index, points it back at this model, and then appends it to the root list or
 * hands it to the parent's addChild. removeElement unlinks an element from its parent or from the
 * root list and drops its index entry, and getElement looks elements up by id. The reflective
 * switches route EMF feature ids to the typed accessors.
 */
package com.siemens.simaris.catalog.core.model.impl;

import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.CatalogFilter;
import com.siemens.simaris.catalog.core.model.CatalogModel;
import com.siemens.simaris.catalog.core.model.ModelPackage;

import java.util.Collection;
import java.util.HashMap;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;

public class CatalogModelImpl extends EObjectImpl implements CatalogModel {

	/**
	 * Non-containment list, so root elements do not get this model as their EMF container; the
	 * link back is the element's own model field.
	 */
	protected EList<CatalogElement> rootElements;

	protected EList<CatalogFilter> filters;

	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	protected static final String LNAME_EDEFAULT = null;

	protected String lName = LNAME_EDEFAULT;

	/**
	 * Starts at -1 so that the first generated id is "0".
	 */
	private int iIdCounter = -1;

	/**
	 * Id to element index, filled by addElement and trimmed by removeElement; elements placed in
	 * the lists through eSet are not entered here.
	 */
	private final HashMap<String, CatalogElementImpl> elementsMap = new HashMap<String, CatalogElementImpl>(
			32);

	protected CatalogModelImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ModelPackage.Literals.CATALOG_MODEL;
	}

	public EList<CatalogElement> getRootElements() {
		if (rootElements == null) {
			rootElements = new EObjectResolvingEList<CatalogElement>(
					CatalogElement.class, this, ModelPackage.CATALOG_MODEL__ROOT_ELEMENTS);
		}
		return rootElements;
	}

	public EList<CatalogFilter> getFilters() {
		if (filters == null) {
			filters = new EObjectResolvingEList<CatalogFilter>(
					CatalogFilter.class, this, ModelPackage.CATALOG_MODEL__FILTERS);
		}
		return filters;
	}

	protected String getNextElementId(final CatalogElementImpl pCatalogElement) {
		// Pre-increments, so successive calls give "0", "1", "2", and so on. The element argument
		// lets subclasses derive ids from it, but here the id comes only from the counter.
		return String.valueOf(++iIdCounter);
	}

	public void addElement(CatalogElementImpl pElement,
			CatalogElementImpl pParent) {
		String sId = pElement.getId();
		// A null or empty id means the model picks one.
		if ((sId == null) || (sId.length() == 0)) {
			// Skips ids already taken by elements that came with explicit ids. For example, if "0"
			// and "1" are already in the index and the counter is at -1, the loop tries "0", then
			// "1", and assigns "2".
			do {
				sId = getNextElementId(pElement);
			} while (elementsMap.containsKey(sId));
			pElement.setId(sId);
		} else if (elementsMap.containsKey(sId)
				&& (elementsMap.get(sId) != pElement)) {
			// Only a different object holding the same id is an error, and it is thrown before any
			// field or list changes. Re-adding the same element under its own id passes.
			throw new IllegalStateException(String.format(
					"the ID %s of the given element %s is already assigned to %s",
					sId, pElement, elementsMap.get(sId)));
		}
		pElement.setModel(this);
		// When the same element is re-added, this put just replaces its entry with itself.
		elementsMap.put(sId, pElement);
		// A null parent makes the element a root.
		if (pParent == null) {
			getRootElements().add(pElement);
		} else {
			// addChild also sets the child's parent field and makes pParent its EMF container.
			pParent.addChild(pElement);
		}
	}

	/**
	 * Unlinks the element from its parent, or from the root elements if it has none, and drops its
	 * id from the index.
	 */
	public void removeElement(CatalogElementImpl pElement) {
		if (pElement.getParent() != null) {
			pElement.getParent().removeChild(pElement);
		} else {
			getRootElements().remove(pElement);
		}
		// Only the index entry is removed; the element keeps its id and its model field.
		elementsMap.remove(pElement.getId());
	}

	public String getName() {
		return name;
	}

	public String getLName() {
		return lName;
	}

	public void setLName(String newLName) {
		String oldLName = lName;
		lName = newLName;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.CATALOG_MODEL__LNAME, oldLName, lName));
		}
	}

	public CatalogElement getElement(final String id) {
		// Returns null when no registered element has that id; this also holds for a null id,
		// since addElement never stores a null key.
		return elementsMap.get(id);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case ModelPackage.CATALOG_MODEL__ROOT_ELEMENTS:
			return getRootElements();
		case ModelPackage.CATALOG_MODEL__FILTERS:
			return getFilters();
		case ModelPackage.CATALOG_MODEL__NAME:
			return getName();
		case ModelPackage.CATALOG_MODEL__LNAME:
			return getLName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case ModelPackage.CATALOG_MODEL__ROOT_ELEMENTS:
			// Replaces the root list directly, without going through addElement, so ids, the index
			// and the elements' model fields are not updated.
			getRootElements().clear();
			getRootElements().addAll(
					(Collection<? extends CatalogElement>) newValue);
			return;
		case ModelPackage.CATALOG_MODEL__FILTERS:
			getFilters().clear();
			getFilters()
					.addAll((Collection<? extends CatalogFilter>) newValue);
			return;
		case ModelPackage.CATALOG_MODEL__LNAME:
			setLName((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case ModelPackage.CATALOG_MODEL__ROOT_ELEMENTS:
			getRootElements().clear();
			return;
		case ModelPackage.CATALOG_MODEL__FILTERS:
			getFilters().clear();
			return;
		case ModelPackage.CATALOG_MODEL__LNAME:
			// Goes through setLName, so resetting to null notifies listeners.
			setLName(LNAME_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case ModelPackage.CATALOG_MODEL__ROOT_ELEMENTS:
			// An empty list and a list never created both count as unset.
			return rootElements != null && !rootElements.isEmpty();
		case ModelPackage.CATALOG_MODEL__FILTERS:
			return filters != null && !filters.isEmpty();
		case ModelPackage.CATALOG_MODEL__NAME:
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT
					.equals(name);
		case ModelPackage.CATALOG_MODEL__LNAME:
			return LNAME_EDEFAULT == null ? lName != null : !LNAME_EDEFAULT
					.equals(lName);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(64);
		result.append("CatalogModel[name: ");
		result.append(name);
		result.append(", lName: ");
		result.append(lName);
		result.append(']');
		return result.toString();
	}

}
