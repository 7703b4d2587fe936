/*
 * Models a category as an EMF object whose name is set only through the constructor and whose
 * localized label can change and notify listeners. The reflective eGet, eSet, eUnset and eIsSet
 * map feature IDs onto these two fields. Name has no reflective setter, so eSet and eUnset on name
 * fall through to the superclass.
 */
package com.siemens.simaris.catalog.core.model.impl;

import com.siemens.simaris.catalog.core.model.CatalogCategory;
import com.siemens.simaris.catalog.core.model.ModelPackage;

import java.util.Locale;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * A category with a fixed name and a settable localized label.
 */
public class CatalogCategoryImpl extends EObjectImpl implements CatalogCategory {

	/**
	 * With an empty-string default, eIsSet reports name as set only when it differs from "".
	 */
	protected static final String NAME_EDEFAULT = "";

	protected String name = NAME_EDEFAULT;

	protected static final String LNAME_EDEFAULT = null;

	protected String lName = LNAME_EDEFAULT;

	protected CatalogCategoryImpl() {
		super();
	}

	/**
	 * Assigns both fields directly, so no notification is sent. A null pName counts as set, since
	 * null differs from "".
	 */
	public CatalogCategoryImpl(String pName, String pLName) {
		super();
		name = pName;
		lName = pLName;
	}

	@Override
	protected EClass eStaticClass() {
		return ModelPackage.Literals.CATALOG_CATEGORY;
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
		// The notification, carrying the old and new label, is built only when an adapter needs
		// it.
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.CATALOG_CATEGORY__LNAME, oldLName, lName));
		}
	}

	public String getLName(Locale locale) {
		return null;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case ModelPackage.CATALOG_CATEGORY__NAME:
			return getName();
		case ModelPackage.CATALOG_CATEGORY__LNAME:
			return getLName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case ModelPackage.CATALOG_CATEGORY__LNAME:
			setLName((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case ModelPackage.CATALOG_CATEGORY__LNAME:
			setLName(LNAME_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		// NAME_EDEFAULT is non-null, so this uses the equals branch.
		case ModelPackage.CATALOG_CATEGORY__NAME:
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT
					.equals(name);
		case ModelPackage.CATALOG_CATEGORY__LNAME:
			return LNAME_EDEFAULT == null ? lName != null : !LNAME_EDEFAULT
					.equals(lName);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		// 32 is only the starting capacity; longer text makes the buffer grow.
		StringBuffer result = new StringBuffer(32);
		result.append("Category[name: ");
		result.append(name);
		result.append(", lName: ");
		result.append(lName);
		result.append(']');
		return result.toString();
	}

}
