package com.siemens.simaris.catalog.ui.model;

import com.siemens.simaris.catalog.core.favorites.Favorite;
import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.CatalogModel;
import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.model.CatalogResult;
import com.siemens.simaris.catalog.core.service.CatalogService;

import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Ui Model</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.UiModel#getCatalogService <em>Catalog Service</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.UiModel#getCatalogModel <em>Catalog Model</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.UiModel#getActiveWorkflow <em>Active Workflow</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.UiModel#getWorkflows <em>Workflows</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.UiModel#getSelectedCatalogElement <em>Selected Catalog Element</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.UiModel#getSelectedCatalogResult <em>Selected Catalog Result</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.UiModel#getSelectedFavorite <em>Selected Favorite</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.UiModel#getSearchProperties <em>Search Properties</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.UiModel#isOk <em>Ok</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.ui.model.UiModel#isCancel <em>Cancel</em>}</li>
 * </ul>
 *
 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getUiModel()
 * @model kind="class"
 * @generated
 */
public interface UiModel extends EObject {
	/**
	 * Returns the value of the '<em><b>Catalog Service</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Catalog Service</em>' reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Catalog Service</em>' reference.
	 * @see #setCatalogService(CatalogService)
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getUiModel_CatalogService()
	 * @model
	 * @generated
	 */
	CatalogService getCatalogService();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.ui.model.UiModel#getCatalogService <em>Catalog Service</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Catalog Service</em>' reference.
	 * @see #getCatalogService()
	 * @generated
	 */
	void setCatalogService(CatalogService value);

	/**
	 * Returns the value of the '<em><b>Catalog Model</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Catalog Model</em>' reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Catalog Model</em>' reference.
	 * @see #setCatalogModel(CatalogModel)
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getUiModel_CatalogModel()
	 * @model
	 * @generated
	 */
	CatalogModel getCatalogModel();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.ui.model.UiModel#getCatalogModel <em>Catalog Model</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Catalog Model</em>' reference.
	 * @see #getCatalogModel()
	 * @generated
	 */
	void setCatalogModel(CatalogModel value);

	/**
	 * Returns the value of the '<em><b>Active Workflow</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Active Workflow</em>' reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Active Workflow</em>' reference.
	 * @see #setActiveWorkflow(Workflow)
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getUiModel_ActiveWorkflow()
	 * @model
	 * @generated
	 */
	Workflow getActiveWorkflow();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.ui.model.UiModel#getActiveWorkflow <em>Active Workflow</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Active Workflow</em>' reference.
	 * @see #getActiveWorkflow()
	 * @generated
	 */
	void setActiveWorkflow(Workflow value);

	/**
	 * Returns the value of the '<em><b>Workflows</b></em>' containment reference list.
	 * The list contents are of type {@link com.siemens.simaris.catalog.ui.model.Workflow}.
	 * It is bidirectional and its opposite is '{@link com.siemens.simaris.catalog.ui.model.Workflow#getUiModel <em>Ui Model</em>}'.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Workflows</em>' containment reference list isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Workflows</em>' containment reference list.
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getUiModel_Workflows()
	 * @see com.siemens.simaris.catalog.ui.model.Workflow#getUiModel
	 * @model opposite="uiModel" containment="true"
	 * @generated
	 */
	EList<Workflow> getWorkflows();

	/**
	 * Returns the value of the '<em><b>Selected Catalog Element</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Selected Catalog Element</em>' reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Selected Catalog Element</em>' reference.
	 * @see #setSelectedCatalogElement(CatalogElement)
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getUiModel_SelectedCatalogElement()
	 * @model
	 * @generated
	 */
	CatalogElement getSelectedCatalogElement();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.ui.model.UiModel#getSelectedCatalogElement <em>Selected Catalog Element</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Selected Catalog Element</em>' reference.
	 * @see #getSelectedCatalogElement()
	 * @generated
	 */
	void setSelectedCatalogElement(CatalogElement value);

	/**
	 * Returns the value of the '<em><b>Selected Catalog Result</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Selected Catalog Result</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Selected Catalog Result</em>' attribute.
	 * @see #setSelectedCatalogResult(CatalogResult)
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getUiModel_SelectedCatalogResult()
	 * @model dataType="com.siemens.simaris.catalog.core.model.CatalogResult"
	 * @generated
	 */
	CatalogResult getSelectedCatalogResult();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.ui.model.UiModel#getSelectedCatalogResult <em>Selected Catalog Result</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Selected Catalog Result</em>' attribute.
	 * @see #getSelectedCatalogResult()
	 * @generated
	 */
	void setSelectedCatalogResult(CatalogResult value);

	/**
	 * Returns the value of the '<em><b>Selected Favorite</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Selected Favorite</em>' reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Selected Favorite</em>' reference.
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getUiModel_SelectedFavorite()
	 * @model
	 * @generated
	 */
	Favorite getSelectedFavorite();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.ui.model.UiModel#getSelectedFavorite <em>Selected Favorite</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Selected Favorite</em>' reference.
	 * @see #getSelectedFavorite()
	 * @generated
	 */
	void setSelectedFavorite(Favorite value);

	/**
	 * Returns the value of the '<em><b>Search Properties</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Search Properties</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Search Properties</em>' attribute.
	 * @see #setSearchProperties(List)
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getUiModel_SearchProperties()
	 * @model dataType="com.siemens.simaris.catalog.ui.model.SearchProperties"
	 * @generated
	 */
	List<CatalogProperty> getSearchProperties();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.ui.model.UiModel#getSearchProperties <em>Search Properties</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Search Properties</em>' attribute.
	 * @see #getSearchProperties()
	 * @generated
	 */
	void setSearchProperties(List<CatalogProperty> value);

	/**
	 * Returns the value of the '<em><b>Ok</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Ok</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Ok</em>' attribute.
	 * @see #setOk(boolean)
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getUiModel_Ok()
	 * @model
	 * @generated
	 */
	boolean isOk();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.ui.model.UiModel#isOk <em>Ok</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Ok</em>' attribute.
	 * @see #isOk()
	 * @generated
	 */
	void setOk(boolean value);

	/**
	 * Returns the value of the '<em><b>Cancel</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Cancel</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Cancel</em>' attribute.
	 * @see #setCancel(boolean)
	 * @see com.siemens.simaris.catalog.ui.model.UiModelPackage#getUiModel_Cancel()
	 * @model
	 * @generated
	 */
	boolean isCancel();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.catalog.ui.model.UiModel#isCancel <em>Cancel</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Cancel</em>' attribute.
	 * @see #isCancel()
	 * @generated
	 */
	void setCancel(boolean value);

} // UiModel
