package com.siemens.simaris.catalog.core.service;

import com.siemens.simaris.catalog.core.model.CatalogProperty;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Settings</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.siemens.simaris.catalog.core.service.CatalogSettings#isApplied <em>Applied</em>}</li>
 * </ul>
 * </p>
 *
 * @see com.siemens.simaris.catalog.core.service.ServicePackage#getCatalogSettings()
 * @model
 * @generated
 */
public interface CatalogSettings extends EObject {
	/**
	 * Returns the value of the '<em><b>Applied</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Applied</em>' attribute.
	 * @see #setApplied(boolean)
	 * @see com.siemens.simaris.catalog.core.service.ServicePackage#getCatalogSettings_Applied()
	 * @model dataType="org.eclipse.emf.ecore.EBoolean"
	 * @generated
	 */
	boolean isApplied();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.core.service.CatalogSettings#isApplied <em>Applied</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Applied</em>' attribute.
	 * @see #isApplied()
	 * @generated
	 */
	void setApplied(boolean value);

	List<CatalogProperty> getProperties();

} // CatalogSettings
