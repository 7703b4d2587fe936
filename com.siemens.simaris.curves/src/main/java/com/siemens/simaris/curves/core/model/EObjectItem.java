package com.siemens.simaris.curves.core.model;

import Common.Product.CProduct;

import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;
import com.siemens.simaris.tripchar.ui.CurveStyle;

/**
 * <!-- begin-user-doc --> A representation of the model object '
 * <em><b>EObject Item</b></em>'. <!-- end-user-doc -->
 * 
 * <p>
 * The following features are supported:
 * <ul>
 * <li>{@link com.siemens.simaris.curves.core.model.EObjectItem#getProduct
 * <em>Product</em>}</li>
 * <li>{@link com.siemens.simaris.curves.core.model.EObjectItem#getProtectiveDevice
 * <em>Protective Device</em>}</li>
 * <li>{@link com.siemens.simaris.curves.core.model.EObjectItem#getCurveStyle
 * <em>Curve Style</em>}</li>
 * </ul>
 * </p>
 * 
 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getEObjectItem()
 * @model
 * @generated
 */
public interface EObjectItem extends ListEntry {
	/**
	 * Returns the value of the '<em><b>Product</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc --> <!-- begin-model-doc --> reference
	 * to the Product in the MLFB Product Database <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Product</em>' attribute.
	 * @see #setProduct(CProduct)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getEObjectItem_Product()
	 * @model dataType="com.siemens.simaris.curves.core.model.Product"
	 * @generated
	 */
	CProduct getProduct();

	/**
	 * Sets the value of the '{@link
	 * com.siemens.simaris.curves.core.model.EObjectItem#getProduct
	 * <em>Product</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Product</em>' attribute.
	 * @see #getProduct()
	 * @generated
	 */
	void setProduct(CProduct value);

	/**
	 * Returns the value of the '<em><b>Protective Device</b></em>'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc --> <!--
	 * begin-model-doc --> a reference to the wrapped protective device <!--
	 * end-model-doc -->
	 * 
	 * @return the value of the '<em>Protective Device</em>' attribute.
	 * @see #setProtectiveDevice(IProtectiveDeviceWrapper)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getEObjectItem_ProtectiveDevice()
	 * @model
	 *        dataType="com.siemens.simaris.curves.core.model.ProtectiveDevice"
	 * @generated
	 */
	IProtectiveDeviceWrapper getProtectiveDevice();

	/**
	 * Sets the value of the '{@link
	 * com.siemens.simaris.curves.core.model.EObjectItem#getProtectiveDevice
	 * <em>Protective Device</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Protective Device</em>' attribute.
	 * @see #getProtectiveDevice()
	 * @generated
	 */
	void setProtectiveDevice(IProtectiveDeviceWrapper value);

	/**
	 * Returns the value of the '<em><b>Curve Style</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc --> <!-- begin-model-doc --> The style
	 * of the curve for the graphical representation. <!-- end-model-doc
	 * -->
	 * 
	 * @return the value of the '<em>Curve Style</em>' attribute.
	 * @see #setCurveStyle(CurveStyle)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getEObjectItem_CurveStyle()
	 * @model dataType="com.siemens.simaris.curves.core.model.CurveStyle"
	 * @generated
	 */
	CurveStyle getCurveStyle();

	/**
	 * Sets the value of the '{@link
	 * com.siemens.simaris.curves.core.model.EObjectItem#getCurveStyle
	 * <em>Curve Style</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Curve Style</em>' attribute.
	 * @see #getCurveStyle()
	 * @generated
	 */
	void setCurveStyle(CurveStyle value);

} // EObjectItem
