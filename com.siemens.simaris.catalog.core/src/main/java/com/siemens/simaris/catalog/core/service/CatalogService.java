package com.siemens.simaris.catalog.core.service;

import com.siemens.simaris.catalog.core.favorites.FavoriteList;
import com.siemens.simaris.catalog.core.model.CatalogModel;
import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.model.CatalogResult;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Service</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.siemens.simaris.catalog.core.service.CatalogService#getServiceDescription <em>Service Description</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.core.service.CatalogService#getSettings <em>Settings</em>}</li>
 * </ul>
 * </p>
 *
 * @see com.siemens.simaris.catalog.core.service.ServicePackage#getCatalogService()
 * @model
 * @generated
 */
public interface CatalogService extends EObject {
	/**
	 * Returns the value of the '<em><b>Service Description</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Service Description</em>' attribute.
	 * @see #setServiceDescription(CatalogServiceDescription)
	 * @see com.siemens.simaris.catalog.core.service.ServicePackage#getCatalogService_ServiceDescription()
	 * @model dataType="com.siemens.simaris.catalog.core.service.CatalogServiceDescription"
	 * @generated
	 */
	CatalogServiceDescription getServiceDescription();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.core.service.CatalogService#getServiceDescription <em>Service Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Service Description</em>' attribute.
	 * @see #getServiceDescription()
	 * @generated
	 */
	void setServiceDescription(CatalogServiceDescription value);

	/**
	 * Returns the value of the '<em><b>Settings</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Settings</em>' containment reference.
	 * @see #setSettings(CatalogSettings)
	 * @see com.siemens.simaris.catalog.core.service.ServicePackage#getCatalogService_Settings()
	 * @model containment="true"
	 * @generated
	 */
	CatalogSettings getSettings();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.core.service.CatalogService#getSettings <em>Settings</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Settings</em>' containment reference.
	 * @see #getSettings()
	 * @generated
	 */
	void setSettings(CatalogSettings value);

	CatalogModel createModel();

	List<CatalogProperty> createDefaultSearchProperties();

	List<CatalogResult> search(List<CatalogProperty> searchProperties);

	CatalogResult getResult(List<CatalogProperty> resultProperties);

	FavoriteList getFavoriteList();

} // CatalogService
