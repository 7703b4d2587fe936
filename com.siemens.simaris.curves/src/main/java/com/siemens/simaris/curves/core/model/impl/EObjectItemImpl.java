/*
 * Implements the model item that ties a product, a protective-device wrapper and a curve style to
 * a list entry with a label and a visible flag. Each setter stores its value and, when adapters
 * listen, sends a SET notification. The reflective eGet, eSet, eUnset and eIsSet methods dispatch
 * to these accessors by feature ID. A listener kept on the current protective device turns device
 * property changes into notifications for the derived setting feature. The eNotify override
 * answers those by also announcing a label change while no explicit label is set, and the label
 * itself falls back to a formatted current text for short-circuit devices.
 */
package com.siemens.simaris.curves.core.model.impl;

import Common.Product.CProduct;

import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;
import com.siemens.simaris.tripchar.ui.CurveStyle;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>EObject Item</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.siemens.simaris.curves.core.model.impl.EObjectItemImpl#getLabel <em>Label</em>}</li>
 *   <li>{@link com.siemens.simaris.curves.core.model.impl.EObjectItemImpl#isVisible <em>Visible</em>}</li>
 *   <li>{@link com.siemens.simaris.curves.core.model.impl.EObjectItemImpl#getProduct <em>Product</em>}</li>
 *   <li>{@link com.siemens.simaris.curves.core.model.impl.EObjectItemImpl#getProtectiveDevice <em>Protective Device</em>}</li>
 *   <li>{@link com.siemens.simaris.curves.core.model.impl.EObjectItemImpl#getCurveStyle <em>Curve Style</em>}</li>
 *   <li>{@link com.siemens.simaris.curves.core.model.impl.EObjectItemImpl#getSetting <em>Setting</em>}</li>
 * </ul>
 * </p>
 */
public class EObjectItemImpl extends EObjectImpl implements EObjectItem
{
	/**
	 * The default value of the '{@link #getLabel() <em>Label</em>}' attribute.
	 * @see #getLabel()
	 */
	protected static final String LABEL_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLabel() <em>Label</em>}' attribute.
	 * @see #getLabel()
	 */
	protected String label = LABEL_EDEFAULT;

	/**
	 * Formats the short-circuit current in getLabel with the default locale's number format, so
	 * separators follow that locale.
	 */
	private final NumberFormat numberFormat = NumberFormat.getInstance();
	
	/**
	 * The default value of the '{@link #isVisible() <em>Visible</em>}' attribute.
	 * @see #isVisible()
	 */
	protected static final boolean VISIBLE_EDEFAULT = true;

	/**
	 * The cached value of the '{@link #isVisible() <em>Visible</em>}' attribute.
	 * @see #isVisible()
	 */
	protected boolean visible = VISIBLE_EDEFAULT;

	/**
	 * The default value of the '{@link #getProduct() <em>Product</em>}' attribute.
	 * @see #getProduct()
	 */
	protected static final CProduct PRODUCT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getProduct() <em>Product</em>}' attribute.
	 * @see #getProduct()
	 */
	protected CProduct product = PRODUCT_EDEFAULT;

	/**
	 * The default value of the '{@link #getProtectiveDevice() <em>Protective Device</em>}' attribute.
	 * @see #getProtectiveDevice()
	 */
	protected static final IProtectiveDeviceWrapper PROTECTIVE_DEVICE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getProtectiveDevice() <em>Protective Device</em>}' attribute.
	 * @see #getProtectiveDevice()
	 */
	protected IProtectiveDeviceWrapper protectiveDevice = PROTECTIVE_DEVICE_EDEFAULT;

	/**
	 * The default value of the '{@link #getCurveStyle() <em>Curve Style</em>}' attribute.
	 * @see #getCurveStyle()
	 */
	protected static final CurveStyle CURVE_STYLE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getCurveStyle() <em>Curve Style</em>}' attribute.
	 * @see #getCurveStyle()
	 */
	protected CurveStyle curveStyle = CURVE_STYLE_EDEFAULT;

	/**
	 * The default value of the '{@link #getSetting() <em>Setting</em>}' attribute.
	 * @see #getSetting()
	 */
	protected static final String SETTING_EDEFAULT = null;

	// Forwards changes of the protective device as changes of the setting feature
	private final PropertyChangeListener deviceListener = new PropertyChangeListener()
	{
		@Override
		public void propertyChange(final PropertyChangeEvent pEvent)
		{
			// Skips building the notification when no adapter is attached.
			if (eNotificationRequired())
			{
				// The event's old and new values pass on unchanged as the setting notification's
				// values, and eNotify below then follows it with a label notification.
				eNotify(new ENotificationImpl(EObjectItemImpl.this, Notification.SET, 
				    CurvesPackage.EOBJECT_ITEM__SETTING, pEvent.getOldValue(), pEvent.getNewValue()));
			}
		}
	};
	
	protected EObjectItemImpl()
	{
		super();
	}

	@Override
	protected EClass eStaticClass()
	{
		// Binds this object to the EObjectItem class from the package, whose feature IDs the
		// switches below use.
		return CurvesPackage.Literals.EOBJECT_ITEM;
	}

	/**
	 * An explicitly set label always wins. Otherwise a short-circuit line gets a text built from
	 * the Ip setting of its short-circuit function, and anything else falls back to the stored
	 * label, which is then null.
	 */
	@Override
	public String getLabel()
	{
		if (eIsSet(CurvesPackage.EOBJECT_ITEM__LABEL))
		{
			return getLabelGen();
		}
		
	  IProtectiveDeviceWrapper wrapper = getProtectiveDevice();
		if (wrapper != null && wrapper.isShortCircuitLine())
		{
			double current = wrapper.getAbsoluteSetting(ProtectiveFunction.SHORT_CIRCUIT, Current.Ip); 
			
			StringBuilder currentCaption = new StringBuilder("I = ");			
			// Values of 1000 and above are shown in kA: with an English-locale format, 2500
			// becomes "I = 2.5 kA", exactly 1000 becomes "I = 1 kA", and 630 becomes "I = 630 A".
			if (Double.compare(current, 1000) >= 0)
			{
			  currentCaption.append(numberFormat.format(current/1000) + " kA");
			}
			else
			{				
			  currentCaption.append(numberFormat.format(current) + " A");
			}
			
			return currentCaption.toString();
		}
		
		return getLabelGen();
	}
	
	/**
	 * Returns the stored field only, without the short-circuit fallback.
	 */
	public String getLabelGen()
	{
	  return label;
	}

	/**
	 * Notifies even when the new label equals the old one. A non-null label also switches getLabel
	 * from the computed text to this value.
	 */
	public void setLabel(String newLabel)
	{
		String oldLabel = label;
		label = newLabel;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.EOBJECT_ITEM__LABEL, oldLabel, label));
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean newVisible) {
		boolean oldVisible = visible;
		visible = newVisible;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.EOBJECT_ITEM__VISIBLE, oldVisible, visible));
	}

	public CProduct getProduct() {
		return product;
	}

	public void setProduct(CProduct newProduct) {
		CProduct oldProduct = product;
		product = newProduct;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.EOBJECT_ITEM__PRODUCT, oldProduct, product));
	}

	public IProtectiveDeviceWrapper getProtectiveDevice() {
		return protectiveDevice;
	}

	/**
	 * Moves the change listener from the previous device to the new one around storing it, so only
	 * the current device's property changes reach this item. A null on either side just skips that
	 * step.
	 */
	public void setProtectiveDevice(IProtectiveDeviceWrapper newProtectiveDevice) {
	  IProtectiveDeviceWrapper oldProtectiveDevice = getProtectiveDevice();
	  if (oldProtectiveDevice != null)
      { 
	    oldProtectiveDevice.removeChangeListener(deviceListener);
	  }
	  
	  setProtectiveDeviceGen(newProtectiveDevice);
	  
	  if (newProtectiveDevice != null)
	  {    
	    newProtectiveDevice.addChangeListener(deviceListener);
	  }
	}
	
	/**
	 * Stores the device and notifies without touching listeners. Calling it instead of
	 * setProtectiveDevice leaves the listener registration as it was.
	 */
	public void setProtectiveDeviceGen(IProtectiveDeviceWrapper newProtectiveDevice) {
		IProtectiveDeviceWrapper oldProtectiveDevice = protectiveDevice;
		protectiveDevice = newProtectiveDevice;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.EOBJECT_ITEM__PROTECTIVE_DEVICE, oldProtectiveDevice, protectiveDevice));
	}

	public CurveStyle getCurveStyle() {
		return curveStyle;
	}

	public void setCurveStyle(CurveStyle newCurveStyle) {
		CurveStyle oldCurveStyle = curveStyle;
		curveStyle = newCurveStyle;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.EOBJECT_ITEM__CURVE_STYLE, oldCurveStyle, curveStyle));
	}

	public String getSetting() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Label is read through getLabel, so reflective readers see the computed short-circuit text
	 * rather than the raw field.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID)
		{
			case CurvesPackage.EOBJECT_ITEM__LABEL:
				return getLabel();
			case CurvesPackage.EOBJECT_ITEM__VISIBLE:
				return isVisible();
			case CurvesPackage.EOBJECT_ITEM__PRODUCT:
				return getProduct();
			case CurvesPackage.EOBJECT_ITEM__PROTECTIVE_DEVICE:
				return getProtectiveDevice();
			case CurvesPackage.EOBJECT_ITEM__CURVE_STYLE:
				return getCurveStyle();
			case CurvesPackage.EOBJECT_ITEM__SETTING:
				return getSetting();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * The protective device goes through setProtectiveDevice, so the listener follows it, and a
	 * null value for visible fails when unboxed. Setting has no case here and falls through to the
	 * superclass.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID)
		{
			case CurvesPackage.EOBJECT_ITEM__LABEL:
				setLabel((String)newValue);
				return;
			case CurvesPackage.EOBJECT_ITEM__VISIBLE:
				setVisible((Boolean)newValue);
				return;
			case CurvesPackage.EOBJECT_ITEM__PRODUCT:
				setProduct((CProduct)newValue);
				return;
			case CurvesPackage.EOBJECT_ITEM__PROTECTIVE_DEVICE:
				setProtectiveDevice((IProtectiveDeviceWrapper)newValue);
				return;
			case CurvesPackage.EOBJECT_ITEM__CURVE_STYLE:
				setCurveStyle((CurveStyle)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}
	
  /**
   * Passes every notification on to adapters first, then reacts only to this item's own
   * notifications that are not touches.
   */
  @Override
  public void eNotify(final Notification pNotification)
  {
     super.eNotify(pNotification);
     
     // We only care about our own notifications that are not "touches"
     if (pNotification.isTouch() || pNotification.getNotifier() != this)
     {
        return;
     }
     // Translates the notification's feature into this class's feature IDs so it can be compared
     // with the package constants.
     switch (pNotification.getFeatureID(this.getClass()))
     {
        // When the setting changes and no explicit label exists, the computed label may have
        // changed too, so a label SET carrying the freshly computed text follows. With an explicit
        // label nothing is sent.
        case CurvesPackage.EOBJECT_ITEM__SETTING:              
            // Update the label so it shows the new value
            if (!eIsSet(CurvesPackage.EOBJECT_ITEM__LABEL))
            {
              // Goes straight to super.eNotify, so this label notification is not inspected again
              // by this method.
              super.eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.EOBJECT_ITEM__LABEL, "", getLabel()));
            }
            break;
        default:
            break;
     }
  }

	/**
	 * Restores defaults through the setters, so unsetting the device also detaches the listener,
	 * and unsetting the label brings back the computed label.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID)
		{
			case CurvesPackage.EOBJECT_ITEM__LABEL:
				setLabel(LABEL_EDEFAULT);
				return;
			case CurvesPackage.EOBJECT_ITEM__VISIBLE:
				setVisible(VISIBLE_EDEFAULT);
				return;
			case CurvesPackage.EOBJECT_ITEM__PRODUCT:
				setProduct(PRODUCT_EDEFAULT);
				return;
			case CurvesPackage.EOBJECT_ITEM__PROTECTIVE_DEVICE:
				setProtectiveDevice(PROTECTIVE_DEVICE_EDEFAULT);
				return;
			case CurvesPackage.EOBJECT_ITEM__CURVE_STYLE:
				setCurveStyle(CURVE_STYLE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * A feature counts as set when it differs from its default: label, product, device and curve
	 * style when non-null, and visible only when false. getLabel relies on the label case to
	 * choose between the stored and computed text.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID)
		{
			case CurvesPackage.EOBJECT_ITEM__LABEL:
				return LABEL_EDEFAULT == null ? label != null : !LABEL_EDEFAULT.equals(label);
			case CurvesPackage.EOBJECT_ITEM__VISIBLE:
				return visible != VISIBLE_EDEFAULT;
			case CurvesPackage.EOBJECT_ITEM__PRODUCT:
				return PRODUCT_EDEFAULT == null ? product != null : !PRODUCT_EDEFAULT.equals(product);
			case CurvesPackage.EOBJECT_ITEM__PROTECTIVE_DEVICE:
				return PROTECTIVE_DEVICE_EDEFAULT == null ? protectiveDevice != null : !PROTECTIVE_DEVICE_EDEFAULT.equals(protectiveDevice);
			case CurvesPackage.EOBJECT_ITEM__CURVE_STYLE:
				return CURVE_STYLE_EDEFAULT == null ? curveStyle != null : !CURVE_STYLE_EDEFAULT.equals(curveStyle);
			case CurvesPackage.EOBJECT_ITEM__SETTING:
				return SETTING_EDEFAULT == null ? getSetting() != null : !SETTING_EDEFAULT.equals(getSetting());
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// Proxies print only the base text.
		if (eIsProxy()) return super.toString();

		// Prints the stored label field rather than the computed one that getLabel returns.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (label: ");
		result.append(label);
		result.append(", visible: ");
		result.append(visible);
		result.append(", product: ");
		result.append(product);
		result.append(", protectiveDevice: ");
		result.append(protectiveDevice);
		result.append(", curveStyle: ");
		result.append(curveStyle);
		result.append(')');
		return result.toString();
	}

}
