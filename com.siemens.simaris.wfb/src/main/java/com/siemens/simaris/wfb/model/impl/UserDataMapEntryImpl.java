/*
 * Stores a String key and an Object value as EMF features so the entry can live in an EMap. The
 * typed accessors hold the state and send SET notifications when adapters listen; the Map.Entry
 * methods getKey, setKey, getValue and setValue delegate to them, the key's hash is cached on
 * first use, and getEMap finds the owning map through the containment feature.
 */
package com.siemens.simaris.wfb.model.impl;

import com.siemens.simaris.wfb.model.ModelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.BasicEMap;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An entry of the user data map of a section root, section or subsection: any value under a key.
 */
public class UserDataMapEntryImpl extends EObjectImpl implements BasicEMap.Entry<String, Object> {
	protected static final String KEY_EDEFAULT = null;

	protected String key = KEY_EDEFAULT;

	protected static final Object VALUE_EDEFAULT = null;

	protected Object value = VALUE_EDEFAULT;

	/**
	 * -1 marks the hash as not yet computed; getHash fills it in and setHash overwrites it.
	 */
	protected int hash = -1;

	protected UserDataMapEntryImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ModelPackage.Literals.USER_DATA_MAP_ENTRY;
	}

	public String getTypedKey() {
		return key;
	}

	public void setTypedKey(String newKey) {
		String oldKey = key;
		key = newKey;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModelPackage.USER_DATA_MAP_ENTRY__KEY, oldKey, key));
	}

	public Object getTypedValue() {
		return value;
	}

	public void setTypedValue(Object newValue) {
		Object oldValue = value;
		value = newValue;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModelPackage.USER_DATA_MAP_ENTRY__VALUE, oldValue, value));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ModelPackage.USER_DATA_MAP_ENTRY__KEY:
				return getTypedKey();
			case ModelPackage.USER_DATA_MAP_ENTRY__VALUE:
				return getTypedValue();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ModelPackage.USER_DATA_MAP_ENTRY__KEY:
				setTypedKey((String)newValue);
				return;
			case ModelPackage.USER_DATA_MAP_ENTRY__VALUE:
				// No cast is needed, since the value feature takes any Object.
				setTypedValue(newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ModelPackage.USER_DATA_MAP_ENTRY__KEY:
				setTypedKey(KEY_EDEFAULT);
				return;
			case ModelPackage.USER_DATA_MAP_ENTRY__VALUE:
				setTypedValue(VALUE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ModelPackage.USER_DATA_MAP_ENTRY__KEY:
				return key != null;
			case ModelPackage.USER_DATA_MAP_ENTRY__VALUE:
				// A null key or value counts as unset, matching the null defaults.
				return value != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (key: ");
		result.append(key);
		result.append(", value: ");
		result.append(value);
		result.append(')');
		return result.toString();
	}

	public int getHash() {
		if (hash == -1) {
			Object theKey = getKey();
			// A null key hashes to 0, so a keyless entry still gets a stable hash.
			hash = (theKey == null ? 0 : theKey.hashCode());
		}
		return hash;
	}

	public void setHash(int hash) {
		this.hash = hash;
	}

	public String getKey() {
		return getTypedKey();
	}

	public void setKey(String key) {
		setTypedKey(key);
	}

	public Object getValue() {
		return getTypedValue();
	}

	/**
	 * Returns the previous value, as Map.Entry.setValue requires, and notifies through
	 * setTypedValue.
	 */
	public Object setValue(Object value) {
		Object oldValue = getValue();
		setTypedValue(value);
		return oldValue;
	}

	@SuppressWarnings("unchecked")
	public EMap<String, Object> getEMap() {
		EObject container = eContainer();
		// An entry outside any container has no map and yields null; otherwise the container's
		// feature that holds this entry is read and cast to the EMap.
		return container == null ? null : (EMap<String, Object>)container.eGet(eContainmentFeature());
	}

}
