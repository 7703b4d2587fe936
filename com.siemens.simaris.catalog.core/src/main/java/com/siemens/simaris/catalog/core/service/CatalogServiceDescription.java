package com.siemens.simaris.catalog.core.service;

import com.siemens.simaris.catalog.core.model.Localizable;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * <!-- begin-user-doc -->
 * The '<em><b>Service Description</b></em>' data type of a catalog service.
 * <!-- end-user-doc -->
 * @see com.siemens.simaris.catalog.core.service.ServicePackage#getCatalogServiceDescription()
 * @model instanceClass="com.siemens.simaris.catalog.core.service.CatalogServiceDescription"
 * @generated
 */
public interface CatalogServiceDescription extends Localizable {
	String getVersion();
	int getPriority();
	Date getDateCreated();
	Date getDateModified();
	List<Locale> getLocales();
	Locale getLocaleDefault();
} // CatalogServiceDescription
