package com.siemens.simaris.curves.core.model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> A representation of the model object '
 * <em><b>EObject List</b></em>'. <!-- end-user-doc -->
 * 
 * <p>
 * The following features are supported:
 * <ul>
 * <li>{@link com.siemens.simaris.curves.core.model.EObjectList#getVisible
 * <em>Visible</em>}</li>
 * <li>{@link com.siemens.simaris.curves.core.model.EObjectList#getItems
 * <em>Items</em>}</li>
 * </ul>
 * </p>
 * 
 * @model
 * @generated
 */
public interface EObjectList extends EObject {
	/**
	 * Returns the value of the '<em><b>Visible</b></em>' reference list.
	 * The list contents are of type
	 * {@link com.siemens.simaris.curves.core.model.EObjectItem}. <!--
	 * begin-user-doc --> <!-- end-user-doc --> <!-- begin-model-doc --> are all
	 * references of this list visible in the diagram ? <!-- end-model-doc
	 * -->
	 * 
	 * @return the value of the '<em>Visible</em>' reference list.
	 * @model
	 * @generated
	 */
	EList<EObjectItem> getVisible();

	/**
	 * Returns the value of the '<em><b>Items</b></em>' reference list. The
	 * list contents are of type
	 * {@link com.siemens.simaris.curves.core.model.EObjectItem}. <!--
	 * begin-user-doc --> <!-- end-user-doc --> <!-- begin-model-doc --> list of
	 * all selected EObjects <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Items</em>' reference list.
	 * @model
	 * @generated
	 */
	EList<EObjectItem> getItems();

} // EObjectList
