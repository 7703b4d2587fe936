package com.siemens.simaris.curves.core.model;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> A representation of the model object '
 * <em><b>List Entry</b></em>'. <!-- end-user-doc -->
 * 
 * <p>
 * The following features are supported:
 * <ul>
 * <li>{@link com.siemens.simaris.curves.core.model.ListEntry#getLabel
 * <em>Label</em>}</li>
 * <li>{@link com.siemens.simaris.curves.core.model.ListEntry#isVisible
 * <em>Visible</em>}</li>
 * </ul>
 * </p>
 * 
 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getListEntry()
 * @model
 * @generated
 */
public interface ListEntry extends EObject {
	/**
	 * Returns the value of the '<em><b>Label</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * <!-- begin-model-doc --> the label of the object in the diagram <!--
	 * end-model-doc -->
	 * 
	 * @return the value of the '<em>Label</em>' attribute.
	 * @see #setLabel(String)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getListEntry_Label()
	 * @model
	 * @generated
	 */
	String getLabel();

	/**
	 * Sets the value of the '{@link
	 * com.siemens.simaris.curves.core.model.ListEntry#getLabel
	 * <em>Label</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Label</em>' attribute.
	 * @see #getLabel()
	 * @generated
	 */
	void setLabel(String value);

	/**
	 * Returns the value of the '<em><b>Visible</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc --> <!-- begin-model-doc --> is
	 * EObject currently visible in the diagram <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Visible</em>' attribute.
	 * @see #setVisible(boolean)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getListEntry_Visible()
	 * @model
	 * @generated
	 */
	boolean isVisible();

	/**
	 * Sets the value of the '{@link
	 * com.siemens.simaris.curves.core.model.ListEntry#isVisible
	 * <em>Visible</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Visible</em>' attribute.
	 * @see #isVisible()
	 * @generated
	 */
	void setVisible(boolean value);

} // ListEntry
