/*
 * A typed catalog property with visible and editable flags, a name, an lName, a category and an
 * assigned value. The value must be a CatalogPropertyValueImpl, and setValue marks the outgoing
 * value unassigned and the incoming one assigned, so a value object tracks whether a property
 * currently holds it. setValue(String) picks the value by name from the value domain when the
 * domain has entries, and otherwise wraps the text through createValue. The reflective switches
 * route EMF feature ids to these accessors, which fire notifications through the notifying
 * setters.
 */
package com.siemens.simaris.catalog.core.model.impl;

import com.siemens.simaris.catalog.core.model.CatalogCategory;
import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.model.CatalogPropertyValue;
import com.siemens.simaris.catalog.core.model.ModelPackage;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class CatalogPropertyImpl extends EObjectImpl implements CatalogProperty {

	protected static final boolean VISIBLE_EDEFAULT = true;

	/**
	 * Defaults to true, so eIsSet reports the flag only when it is false.
	 */
	protected boolean visible = VISIBLE_EDEFAULT;

	protected static final boolean EDITABLE_EDEFAULT = false;

	/**
	 * Defaults to false, so eIsSet reports the flag only when it is true.
	 */
	protected boolean editable = EDITABLE_EDEFAULT;

	protected static final CatalogPropertyValueImpl VALUE_EDEFAULT = null;

	/**
	 * Held as the implementation type, because setValue calls setAssigned on it.
	 */
	protected CatalogPropertyValueImpl value = VALUE_EDEFAULT;

	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	protected static final String LNAME_EDEFAULT = null;

	protected String lName = LNAME_EDEFAULT;

	protected CatalogCategory category;

	/**
	 * Starts as Collections.emptyList(), which cannot be added to; subclasses replace the field to
	 * offer a domain, and getValueDomain returns it without copying.
	 */
	protected List<CatalogPropertyValue> valueDomain;

	/**
	 * Final and fixed at construction; the no-argument constructor uses STRING.
	 */
	final PropertyTypes type;

	/**
	 * Leaves name null, unlike the public constructor, which requires a name.
	 */
	protected CatalogPropertyImpl() {
		super();
		type = PropertyTypes.STRING;
		valueDomain = Collections.emptyList();
	}

	public CatalogPropertyImpl(PropertyTypes pType, String pName, String pLName) {
		super();
		// Checked before any field is set; a null lName is accepted.
		if ((pType == null) || (pName == null)) {
			throw new IllegalArgumentException(
					"type and/or name can't be null!");
		}
		type = pType;
		name = pName;
		lName = pLName;
		this.valueDomain = Collections.emptyList();
	}

	@Override
	protected EClass eStaticClass() {
		return ModelPackage.Literals.CATALOG_PROPERTY;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean newVisible) {
		boolean oldVisible = visible;
		visible = newVisible;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.CATALOG_PROPERTY__VISIBLE, oldVisible, visible));
		}
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean newEditable) {
		boolean oldEditable = editable;
		editable = newEditable;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.CATALOG_PROPERTY__EDITABLE, oldEditable,
					editable));
		}
	}

	public CatalogPropertyValueImpl getValueImpl() {
		return value;
	}

	public void setValue(CatalogPropertyValue newValue) {
		// Null is allowed and clears the value; any other implementation throws before state
		// changes.
		if (newValue != null && !(newValue instanceof CatalogPropertyValueImpl)) {
			throw new IllegalArgumentException(
					"this impl. of a property requires an instance of "
							+ CatalogPropertyValueImpl.class.getName());
		}
		CatalogPropertyValueImpl oldValue = value;
		value = (CatalogPropertyValueImpl) newValue;
		// The old value is cleared before the new one is marked. Reassigning the same object
		// therefore goes false, then true, and ends marked assigned.
		if (oldValue != null) {
			oldValue.setAssigned(false);
		}
		if (value != null) {
			value.setAssigned(true);
		}
		// Carries the old and new value objects, and is built only when an adapter is listening.
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.CATALOG_PROPERTY__VALUE, oldValue, value));
		}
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
					ModelPackage.CATALOG_PROPERTY__LNAME, oldLName, lName));
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case ModelPackage.CATALOG_PROPERTY__VISIBLE:
			return isVisible() ? Boolean.TRUE : Boolean.FALSE;
		case ModelPackage.CATALOG_PROPERTY__EDITABLE:
			return isEditable() ? Boolean.TRUE : Boolean.FALSE;
		case ModelPackage.CATALOG_PROPERTY__VALUE:
			// The reflective value is the implementation object itself.
			return getValueImpl();
		case ModelPackage.CATALOG_PROPERTY__NAME:
			return getName();
		case ModelPackage.CATALOG_PROPERTY__LNAME:
			return getLName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case ModelPackage.CATALOG_PROPERTY__VISIBLE:
			setVisible((Boolean) newValue);
			return;
		case ModelPackage.CATALOG_PROPERTY__EDITABLE:
			setEditable((Boolean) newValue);
			return;
		case ModelPackage.CATALOG_PROPERTY__VALUE:
			// Goes through setValue, so the type check and the assigned flags apply to reflective
			// sets too.
			setValue((CatalogPropertyValue) newValue);
			return;
		case ModelPackage.CATALOG_PROPERTY__LNAME:
			setLName((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case ModelPackage.CATALOG_PROPERTY__VISIBLE:
			setVisible(VISIBLE_EDEFAULT);
			return;
		case ModelPackage.CATALOG_PROPERTY__EDITABLE:
			setEditable(EDITABLE_EDEFAULT);
			return;
		case ModelPackage.CATALOG_PROPERTY__VALUE:
			// Clears the value and marks the previous one unassigned.
			setValue(VALUE_EDEFAULT);
			return;
		case ModelPackage.CATALOG_PROPERTY__LNAME:
			setLName(LNAME_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case ModelPackage.CATALOG_PROPERTY__VISIBLE:
			return visible != VISIBLE_EDEFAULT;
		case ModelPackage.CATALOG_PROPERTY__EDITABLE:
			return editable != EDITABLE_EDEFAULT;
		case ModelPackage.CATALOG_PROPERTY__VALUE:
			// With VALUE_EDEFAULT null this reduces to value != null.
			return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT
					.equals(value);
		case ModelPackage.CATALOG_PROPERTY__NAME:
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT
					.equals(name);
		case ModelPackage.CATALOG_PROPERTY__LNAME:
			return LNAME_EDEFAULT == null ? lName != null : !LNAME_EDEFAULT
					.equals(lName);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		// 32 is only a starting capacity; the buffer grows as needed.
		StringBuffer result = new StringBuffer(32);
		result.append("Property(name: ");
		result.append(name);
		result.append(", lName: ");
		result.append(lName);
		result.append(", value: ");
		result.append(value);
		result.append(", visible: ");
		result.append(visible);
		result.append(", editable: ");
		result.append(editable);
		result.append(')');
		return result.toString();
	}

	public CatalogCategory getCategory() {
		return category;
	}

	public void setCategory(CatalogCategory pCatalogCategory) {
		category = pCatalogCategory;
	}

	@Override
	public String getKey() {
		// The key is the name, so two properties with the same name share a key.
		return getName();
	}

	public PropertyTypes getType() {
		return type;
	}

	public List<CatalogPropertyValue> getValueDomain() {
		return valueDomain;
	}

	public void setValue(String value) {
		List<CatalogPropertyValue> values = getValueDomain();
		// With a non-empty domain, only a domain entry with exactly that name can be assigned. For
		// a domain of "A" and "B", calling setValue("C") leaves the current value unchanged and
		// raises no error.
		if (values.size() > 0) {
			CatalogPropertyValue newAssignedValue = null;
			for (CatalogPropertyValue domainValue : values) {
				if (domainValue.getName().equals(value)) {
					newAssignedValue = domainValue;
					break;
				}
			}
			if (newAssignedValue != null) {
				setValue(newAssignedValue);
			}
		} else {
			// With an empty domain, any text is wrapped in a fresh value object, and the false
			// argument is passed as bFormated.
			CatalogPropertyValue cpv = createValue(value, false);
			// A null result from an overriding createValue leaves the current value unchanged.
			if (cpv != null) {
				setValue(cpv);
			}
		}
	}

	protected CatalogPropertyValueImpl createValue(String pValue,
			boolean bFormated) {
		// Passes the same text for both string arguments; subclasses can override to parse or
		// check the text, and can return null to reject it.
		return new CatalogPropertyValueImpl(pValue, pValue, true, false);
	}

	@Override
	public String getLName(Locale locale) {
		return null;
	}

	public CatalogPropertyValue getValue() {
		// Returns the same object as getValueImpl, typed as the interface.
		return getValueImpl();
	}

}
