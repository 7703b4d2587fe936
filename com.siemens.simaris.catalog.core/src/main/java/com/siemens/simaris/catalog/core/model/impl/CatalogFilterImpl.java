/*
 * A named filter over catalog properties, built on EMF's EObjectImpl, holding an applied flag, a
 * lazily built list of referenced properties, a name, an lName and a category. setApplied and
 * setLName send EMF change notifications, while setName and setCategory only store the new value.
 * The reflective eGet, eSet, eUnset and eIsSet switches route EMF feature ids to these accessors,
 * and any id they do not list goes on to EObjectImpl.
 */
package com.siemens.simaris.catalog.core.model.impl;

import com.siemens.simaris.catalog.core.model.CatalogCategory;
import com.siemens.simaris.catalog.core.model.CatalogFilter;
import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.model.ModelPackage;

import java.util.Locale;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;

public class CatalogFilterImpl extends EObjectImpl implements CatalogFilter {

	protected static final boolean APPLIED_EDEFAULT = false;

	/**
	 * False by default, so eIsSet reports the flag only once the filter has been applied.
	 */
	protected boolean applied = APPLIED_EDEFAULT;

	/**
	 * Non-containment list: adding a property here does not move it out of its current container,
	 * and proxies in it are resolved when read.
	 */
	protected EList<CatalogProperty> properties;

	protected static final String NAME_EDEFAULT = "";

	/**
	 * Defaults to "", so a null name counts as set in eIsSet.
	 */
	protected String name = NAME_EDEFAULT;

	protected static final String LNAME_EDEFAULT = null;

	protected String lName = LNAME_EDEFAULT;

	/**
	 * Plain field, outside the reflective switches, so eGet and eSet cannot reach it by feature
	 * id.
	 */
	protected CatalogCategory category;

	protected CatalogFilterImpl() {
		super();
	}

	/**
	 * Stores both strings as given; applied stays false and the property list is not created yet.
	 */
	public CatalogFilterImpl(String pName, String pLName) {
		super();
		name = pName;
		lName = pLName;
	}

	@Override
	protected EClass eStaticClass() {
		return ModelPackage.Literals.CATALOG_FILTER;
	}

	public boolean isApplied() {
		return applied;
	}

	public void setApplied(boolean newApplied) {
		boolean oldApplied = applied;
		applied = newApplied;
		// The notification is built only when some adapter is listening.
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.CATALOG_FILTER__APPLIED, oldApplied, applied));
		}
	}

	public EList<CatalogProperty> getProperties() {
		// Created on first access; eIsSet reads the field directly, so asking whether it is set
		// does not create the list.
		if (properties == null) {
			properties = new EObjectResolvingEList<CatalogProperty>(
					CatalogProperty.class, this, ModelPackage.CATALOG_FILTER__PROPERTIES);
		}
		return properties;
	}

	public String getName() {
		return name;
	}

	public void setName(String pName) {
		name = pName;
	}

	public String getLName() {
		return lName;
	}

	public void setLName(String newLName) {
		String oldLName = lName;
		lName = newLName;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.CATALOG_FILTER__LNAME, oldLName, lName));
		}
	}

	public String getLName(Locale locale) {
		return null;
	}

	public CatalogCategory getCategory() {
		return category;
	}

	public void setCategory(CatalogCategory pCatalogCategory) {
		// No notification is fired, so adapters do not see category changes.
		category = pCatalogCategory;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case ModelPackage.CATALOG_FILTER__APPLIED:
			return isApplied() ? Boolean.TRUE : Boolean.FALSE;
		case ModelPackage.CATALOG_FILTER__PROPERTIES:
			return getProperties();
		case ModelPackage.CATALOG_FILTER__NAME:
			return getName();
		case ModelPackage.CATALOG_FILTER__LNAME:
			return getLName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case ModelPackage.CATALOG_FILTER__APPLIED:
			// The cast unboxes, so a null newValue throws NullPointerException and leaves the flag
			// unchanged.
			setApplied((Boolean) newValue);
			return;
		case ModelPackage.CATALOG_FILTER__LNAME:
			setLName((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case ModelPackage.CATALOG_FILTER__APPLIED:
			// Goes through setApplied, so resetting to false notifies listeners.
			setApplied(APPLIED_EDEFAULT);
			return;
		case ModelPackage.CATALOG_FILTER__LNAME:
			setLName(LNAME_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case ModelPackage.CATALOG_FILTER__APPLIED:
			return applied != APPLIED_EDEFAULT;
		case ModelPackage.CATALOG_FILTER__PROPERTIES:
			// An empty list and a list never created both count as unset.
			return properties != null && !properties.isEmpty();
		case ModelPackage.CATALOG_FILTER__NAME:
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT
					.equals(name);
		case ModelPackage.CATALOG_FILTER__LNAME:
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
		result.append("Filter[applied: ");
		result.append(applied);
		result.append(", name: ");
		result.append(name);
		result.append(", lName: ");
		result.append(lName);
		result.append(']');
		return result.toString();
	}

}
