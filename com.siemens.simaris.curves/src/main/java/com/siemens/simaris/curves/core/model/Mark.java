package com.siemens.simaris.curves.core.model;

import org.eclipse.swt.graphics.RGB;

/**
 * <!-- begin-user-doc --> A representation of the model object ' <em><b>Mark</b></em>'.
 * <!-- end-user-doc -->
 * 
 * <p>
 * The following features are supported:
 * <ul>
 * <li>{@link com.siemens.simaris.curves.core.model.Mark#getRgb <em>Rgb</em>}</li>
 * <li>{@link com.siemens.simaris.curves.core.model.Mark#getCurrent <em>Current</em>}</li>
 * <li>{@link com.siemens.simaris.curves.core.model.Mark#getTime <em>Time</em>}</li>
 * <li>{@link com.siemens.simaris.curves.core.model.Mark#getShowIn <em>Show In</em>}</li>
 * <li>{@link com.siemens.simaris.curves.core.model.Mark#getOwner <em>Owner</em>}</li>
 * </ul>
 * </p>
 * 
 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getMark()
 * @model
 * @generated
 */
public interface Mark extends ListEntry {
	/**
	 * Returns the value of the '<em><b>Rgb</b></em>' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * <!-- begin-model-doc --> the color of the mark <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Rgb</em>' attribute.
	 * @see #setRgb(RGB)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getMark_Rgb()
	 * @model dataType="com.siemens.simaris.curves.core.model.RGB"
	 * @generated
	 */
	RGB getRgb();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.curves.core.model.Mark#getRgb <em>Rgb</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Rgb</em>' attribute.
	 * @see #getRgb()
	 * @generated
	 */
	void setRgb(RGB value);

	/**
	 * Returns the value of the '<em><b>Current</b></em>' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * <!-- begin-model-doc --> current of this mark <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Current</em>' attribute.
	 * @see #setCurrent(double)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getMark_Current()
	 * @model
	 * @generated
	 */
	double getCurrent();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.curves.core.model.Mark#getCurrent <em>Current</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Current</em>' attribute.
	 * @see #getCurrent()
	 * @generated
	 */
	void setCurrent(double value);

	/**
	 * Returns the value of the '<em><b>Time</b></em>' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * <!-- begin-model-doc --> time of this mark <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Time</em>' attribute.
	 * @see #setTime(double)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getMark_Time()
	 * @model
	 * @generated
	 */
	double getTime();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.curves.core.model.Mark#getTime <em>Time</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Time</em>' attribute.
	 * @see #getTime()
	 * @generated
	 */
	void setTime(double value);

	/**
	 * Returns the value of the '<em><b>Show In</b></em>' attribute. The literals are from the enumeration
	 * {@link com.siemens.simaris.curves.core.model.View}. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * <!-- begin-model-doc --> define on which views a mark is visible <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Show In</em>' attribute.
	 * @see #setShowIn(View)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getMark_ShowIn()
	 * @model
	 * @generated
	 */
	View getShowIn();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.curves.core.model.Mark#getShowIn <em>Show In</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Show In</em>' attribute.
	 * @see com.siemens.simaris.curves.core.model.View
	 * @see #getShowIn()
	 * @generated
	 */
	void setShowIn(View value);

	/**
	 * Returns the value of the '<em><b>Owner</b></em>' reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * <!-- begin-model-doc --> the EObject which owns this mark <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Owner</em>' reference.
	 * @see #setOwner(EObjectItem)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getMark_Owner()
	 * @model required="true"
	 * @generated
	 */
	EObjectItem getOwner();

	/**
	 * Sets the value of the '{@link com.siemens.simaris.curves.core.model.Mark#getOwner <em>Owner</em>}' reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Owner</em>' reference.
	 * @see #getOwner()
	 * @generated
	 */
	void setOwner(EObjectItem value);

} // Mark
