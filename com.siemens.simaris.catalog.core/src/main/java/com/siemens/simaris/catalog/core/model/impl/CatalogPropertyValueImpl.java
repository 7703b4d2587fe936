/*
 * Holds one catalog value: a fixed name, an optional second name and three mutable flags
 * (assignable, assigned, valid). The second-name getter falls back to the name, and toString
 * builds a short summary from the getters.
 */
package com.siemens.simaris.catalog.core.model.impl;

import com.siemens.simaris.catalog.core.model.CatalogPropertyValue;

import java.util.Locale;

/**
 * Primitive POJO for an assignable catalog value-name pair.
 */
public class CatalogPropertyValueImpl implements CatalogPropertyValue {
	private final String name;
	/**
	 * Optional; while null, getLName() returns the name instead.
	 */
	private String       lName;

	private boolean bAssignable = false;
	private boolean bAssigned   = false;
	/**
	 * Valid starts true, while both assignment flags start false unless the four-argument
	 * constructor sets them.
	 */
	private boolean bValid      = true;

	public CatalogPropertyValueImpl(String pName) {
		this.name = pName;
	}

	public CatalogPropertyValueImpl(final String pName, final String pLName) {
		this(pName);
		this.lName = pLName;
	}
	
	public CatalogPropertyValueImpl(final String pName, final String pLName, final boolean pAssignable, final boolean pAssigned) {
		this(pName, pLName);
		this.bAssignable = pAssignable;
		this.bAssigned = pAssigned;
	}

	public void setAssignable(boolean pAssignable) {
		bAssignable = pAssignable;
	}

	@Override
	public boolean isAssignable() {
		return this.bAssignable;
	}

	public void setAssigned(boolean pAssigned) {
		this.bAssigned = pAssigned;
	}

	@Override
	public boolean isAssigned() {
		return bAssigned;
	}

	@Override
	public boolean isValid() {
		return bValid;
	}

	public void setValid(boolean pValid) {
		this.bValid = pValid;
	}

	@Override
	public String getLName() {
		return this.lName != null ? this.lName : getName();
	}

	@Override
	public String getLName(Locale locale) {
		return null;
	}

	@Override
	public String getName() {
		return this.name;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(24);
		sb.append(getName());
		// Because getLName() falls back to the name, the parenthesised part appears only when a
		// distinct second name was given, e.g. name "A" with lName "B" gives "A(B) assigned=false,
		// assignable=false".
		if(getLName() != null && !getLName().equals(getName())) sb.append('(').append(getLName()).append(')');
		sb.append(" assigned=").append(isAssigned());
		sb.append(", assignable=").append(isAssignable());
		return sb.toString();
	}
}
