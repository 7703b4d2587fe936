/*
 * A node in a tree of catalog elements built on EMF's EObjectImpl, holding child elements,
 * property and result lists, a visibility flag, an id, a name and an lName. The tree is linked two
 * ways: addChild and removeChild keep a plain parent field in step with the children containment
 * list, while the model field points at the owning CatalogModelImpl, which sets it and the id when
 * it registers the element. The property and result lists are built on first access and then
 * filled by the initProperties and initResults hooks that subclasses can override. The reflective
 * eGet, eSet, eUnset and eIsSet switches route EMF feature ids to the typed accessors, and
 * setVisible and setLName fire change notifications.
 */
package com.siemens.simaris.catalog.core.model.impl;

import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.model.CatalogResult;
import com.siemens.simaris.catalog.core.model.ModelPackage;

import java.util.Collection;
import java.util.Locale;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EDataTypeUniqueEList;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class CatalogElementImpl extends EObjectImpl implements CatalogElement {

	/**
	 * Containment list, so adding an element here makes this element its EMF container; null until
	 * getChildren is first called.
	 */
	protected EList<CatalogElement> children;

	protected EList<CatalogProperty> properties;

	protected EList<CatalogResult> results;

	protected static final boolean VISIBLE_EDEFAULT = true;

	/**
	 * Defaults to true, so eIsSet reports the flag only when it has been turned off.
	 */
	protected boolean visible = VISIBLE_EDEFAULT;

	protected static final String ID_EDEFAULT = null;

	protected String id = ID_EDEFAULT;

	protected static final String NAME_EDEFAULT = "";

	/**
	 * Starts as the empty string rather than null, so eIsSet for name is false for "" and true for
	 * null or any other text.
	 */
	protected String name = NAME_EDEFAULT;

	protected static final String LNAME_EDEFAULT = null;

	protected String lName = LNAME_EDEFAULT;

	/**
	 * Owning model, set by CatalogModelImpl.addElement through setModel; stays null for an element
	 * that was never registered.
	 */
	private CatalogModelImpl model;

	/**
	 * Plain Java back-link, kept in step with children only by addChild and removeChild; it is
	 * separate from the EMF container that the containment list tracks.
	 */
	private CatalogElementImpl parent;

	protected CatalogElementImpl() {
		super();
	}

	/**
	 * Stores both strings as given, with no null check; the id stays null until a model assigns
	 * one.
	 */
	public CatalogElementImpl(String pName, String pLName) {
		super();
		name = pName;
		lName = pLName;
	}

	public CatalogModelImpl getModel() {
		return model;
	}

	protected void setModel(CatalogModelImpl pModel) {
		this.model = pModel;
	}

	public CatalogElementImpl getParent() {
		return parent;
	}

	protected void setParent(CatalogElementImpl pParent) {
		this.parent = pParent;
	}

	protected void addChild(CatalogElementImpl pChild) {
		// The parent link is set first, then the child goes into the containment list, which also
		// makes this element the child's EMF container.
		pChild.setParent(this);
		getChildren().add(pChild);
	}

	protected void removeChild(CatalogElementImpl pChild) {
		// The parent link is cleared only when the child was actually in the list, so passing an
		// element that is not a child leaves its parent field alone.
		if (getChildren().remove(pChild)) {
			pChild.setParent(null);
		}
	}

	public EList<CatalogElement> getChildren() {
		// Built lazily; eIsSet reads the field directly, so asking whether children are set never
		// creates the list.
		if (children == null) {
			children = new EObjectContainmentEList<CatalogElement>(
					CatalogElement.class, this, ModelPackage.CATALOG_ELEMENT__CHILDREN);
		}
		return children;
	}

	/**
	 * Created on first access, and initProperties runs once right after. The feature id must
	 * match its case in eGet, eSet and eIsSet.
	 */
	public EList<CatalogProperty> getProperties() {
		if (properties == null) {
			properties = new EObjectResolvingEList<CatalogProperty>(
					CatalogProperty.class, this, ModelPackage.CATALOG_ELEMENT__PROPERTIES);
			initProperties();
		}
		return properties;
	}

	/**
	 * Runs once, right after the list is created. Because the field is already assigned by then,
	 * calling getProperties() inside an override returns the new list and does not recurse.
	 */
	protected void initProperties() {
	}

	public EList<CatalogResult> getResults() {
		if (results == null) {
			// EDataTypeUniqueEList holds results as data values and refuses an add of a value it
			// already contains.
			results = new EDataTypeUniqueEList<CatalogResult>(
					CatalogResult.class, this, ModelPackage.CATALOG_ELEMENT__RESULTS);
			initResults();
		}
		return results;
	}

	/**
	 * Runs once, right after the results list is created; empty here.
	 */
	protected void initResults() {
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean newVisible) {
		boolean oldVisible = visible;
		visible = newVisible;
		// The notification, carrying the old and new value, is built only when some adapter is
		// listening.
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.CATALOG_ELEMENT__VISIBLE, oldVisible, visible));
		}
	}

	public String getId() {
		return id;
	}

	/**
	 * No notification is sent; CatalogModelImpl in the same package uses this when it assigns or
	 * keeps ids.
	 */
	protected void setId(String pId) {
		id = pId;
	}

	public String getName() {
		return name;
	}

	public void setName(String pName) {
		name = pName;
	}

	/**
	 * Falls back to the name when no lName is set, so eGet can return the name for lName while eIsSet
	 * still reports false.
	 */
	public String getLName() {
		return lName != null ? lName : getName();
	}

	public String getLName(Locale locale) {
		return null;
	}

	public void setLName(String newLName) {
		String oldLName = lName;
		// Null is stored as well, and with lName null getLName falls back to the name again.
		lName = newLName;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.CATALOG_ELEMENT__LNAME, oldLName, lName));
		}
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, NotificationChain msgs) {
		switch (featureID) {
		case ModelPackage.CATALOG_ELEMENT__CHILDREN:
			// For the children feature, basicRemove takes the child out of the list without
			// calling back into the child, and adds its notification to msgs instead of sending
			// it.
			return ((InternalEList<?>) getChildren()).basicRemove(otherEnd,
					msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	protected EClass eStaticClass() {
		// Ties the reflective features to the CATALOG_ELEMENT metaclass in ModelPackage.
		return ModelPackage.Literals.CATALOG_ELEMENT;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case ModelPackage.CATALOG_ELEMENT__CHILDREN:
			return getChildren();
		case ModelPackage.CATALOG_ELEMENT__PROPERTIES:
			return getProperties();
		case ModelPackage.CATALOG_ELEMENT__RESULTS:
			return getResults();
		case ModelPackage.CATALOG_ELEMENT__VISIBLE:
			return isVisible() ? Boolean.TRUE : Boolean.FALSE;
		case ModelPackage.CATALOG_ELEMENT__ID:
			return getId();
		case ModelPackage.CATALOG_ELEMENT__NAME:
			return getName();
		case ModelPackage.CATALOG_ELEMENT__LNAME:
			// Goes through getLName, so the reflective value is the name whenever lName is null.
			return getLName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Lists are replaced by clear-then-addAll. Children added this way do not get the parent field
	 * that addChild sets. The id and name are not handled here and go to super.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case ModelPackage.CATALOG_ELEMENT__CHILDREN:
			getChildren().clear();
			getChildren().addAll((Collection<? extends CatalogElement>) newValue);
			return;
		case ModelPackage.CATALOG_ELEMENT__PROPERTIES:
			getProperties().clear();
			getProperties().addAll(
					(Collection<? extends CatalogProperty>) newValue);
			return;
		case ModelPackage.CATALOG_ELEMENT__RESULTS:
			getResults().clear();
			getResults().addAll((Collection<? extends CatalogResult>) newValue);
			return;
		case ModelPackage.CATALOG_ELEMENT__VISIBLE:
			// The cast unboxes, so a null newValue throws NullPointerException before the flag
			// changes.
			setVisible((Boolean) newValue);
			return;
		case ModelPackage.CATALOG_ELEMENT__LNAME:
			setLName((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case ModelPackage.CATALOG_ELEMENT__CHILDREN:
			getChildren().clear();
			return;
		case ModelPackage.CATALOG_ELEMENT__PROPERTIES:
			getProperties().clear();
			return;
		case ModelPackage.CATALOG_ELEMENT__RESULTS:
			getResults().clear();
			return;
		case ModelPackage.CATALOG_ELEMENT__VISIBLE:
			// Restores true through setVisible, so listeners are notified as for any other change.
			setVisible(VISIBLE_EDEFAULT);
			return;
		case ModelPackage.CATALOG_ELEMENT__LNAME:
			setLName(LNAME_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case ModelPackage.CATALOG_ELEMENT__CHILDREN:
			// An empty list and a never-created one both count as unset; reading the field instead
			// of the getter keeps initProperties and initResults from running here.
			return children != null && !children.isEmpty();
		case ModelPackage.CATALOG_ELEMENT__PROPERTIES:
			return properties != null && !properties.isEmpty();
		case ModelPackage.CATALOG_ELEMENT__RESULTS:
			return results != null && !results.isEmpty();
		case ModelPackage.CATALOG_ELEMENT__VISIBLE:
			return visible != VISIBLE_EDEFAULT;
		case ModelPackage.CATALOG_ELEMENT__ID:
			// With ID_EDEFAULT null this reduces to id != null.
			return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
		case ModelPackage.CATALOG_ELEMENT__NAME:
			// Because the default is "", an element constructed with a null name counts as set.
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT
					.equals(name);
		case ModelPackage.CATALOG_ELEMENT__LNAME:
			return LNAME_EDEFAULT == null ? lName != null : !LNAME_EDEFAULT
					.equals(lName);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// Proxies use EObjectImpl's text, which includes the proxy URI.
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(64);
		result.append("CatalogElement[id: ");
		result.append(id);
		result.append(", name: ");
		result.append(name);
		result.append(", lName: ");
		result.append(lName);
		result.append(", results: ");
		// Prints the list's own toString, or null if getResults was never called; children and
		// properties are not printed.
		result.append(results);
		result.append(", visible: ");
		result.append(visible);
		result.append(']');
		return result.toString();
	}

}
