package com.siemens.simaris.curves.ui.model;

import Common.Product.CProduct;

import com.siemens.simaris.curves.construct.ProtectiveDeviceFactory;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;
import com.siemens.simaris.tripchar.ui.CurveStyle;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Core data structure. Holds all required data for curve.
 * 
 */
public class ObjectItem {

	/** Property id used by curve style.*/
	public static final String PROPERTY_CURVE_STYLE = "curveStyle";

	/** Property id used by label.*/
	public static final String PROPERTY_LABEL = "label";

	/** Property id used by product.*/
	public static final String PROPERTY_PRODUCT = "product";

	/** Property id used by protective device.*/
	public static final String PROPERTY_PROTECTIVE_DEVICE = "protectiveDevice";

	/** Property id used by visible.*/
	public static final String PROPERTY_VISIBLE = "visible";

	/**
	 * Starts with a default style, so getCurveStyle is non-null unless null is set explicitly.
	 */
	private CurveStyle curveStyle = new CurveStyle();

	private String label;

	private CProduct product;
	
	/**
     * Listener for properties.
     */
    private final PropertyChangeListener propertyListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent pEvt) {
            // Events from the current protective device are passed on unchanged, so listeners also
            // receive the device's own property names with the device as source.
            propertySupport.firePropertyChange(pEvt);
        }
    };
    
    /**
     * Supports listeners for properties.
     */
    private final PropertyChangeSupport propertySupport = new PropertyChangeSupport(this);

	private IProtectiveDeviceWrapper protectiveDevice;

	private boolean visible = true;

	/**
	 * Constructs a new object item with a given label and product.
	 * 
	 * @param pLabel Label of object item
	 * @param pProduct Product
	 */
	protected ObjectItem(String pLabel, CProduct pProduct) {
		// Field initializers have already run, so propertySupport and propertyListener exist here.
		// No listener can be registered yet, so these events reach nobody.
		setProduct(pProduct);
		// Assigned after setProduct because setProduct overwrites the label with the product's
		// MLFB. pLabel always wins, even when it is null.
		label = pLabel;
	}

	/**
	 * Adds a listener which reacts on property changed.
	 * 
	 * @param pListener Listener added
	 */
	public void addChangeListener(PropertyChangeListener pListener) {
		propertySupport.addPropertyChangeListener(pListener);
	}

	/**
	 * Gets curve style.
	 * 
	 * @return Curve style
	 */
	public CurveStyle getCurveStyle() {
		return curveStyle;
	}

	/**
	 * Gets label.
	 * 
	 * @return Label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Gets product.
	 * 
	 * @return Product
	 */
	public CProduct getProduct() {
		return product;
	}

	/**
	 * Gets protective device.
	 * 
	 * @return Protective device
	 */
	public IProtectiveDeviceWrapper getProtectiveDevice() {
		return protectiveDevice;
	}

	/**
	 * Returns true, if the object item is visible, false otherwise.
	 * 
	 * @return True or false
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Removes a listener which reacts on property changed.
	 * 
	 * @param pListener Listener removed
	 */
	public void removeChangeListener(PropertyChangeListener pListener) {
		propertySupport.removePropertyChangeListener(pListener);
	}

	/**
	 * Sets curve style.
	 * 
	 * @param pCurveStyle Curve style
	 */
	public void setCurveStyle(CurveStyle pCurveStyle) {
		CurveStyle oldCurveStyle = curveStyle;
		curveStyle = pCurveStyle;
		// PropertyChangeSupport fires nothing when old and new values are equal and non-null.
		propertySupport.firePropertyChange(PROPERTY_CURVE_STYLE, oldCurveStyle,
		        curveStyle);

	}
	
	/**
	 * Sets label.
	 * 
	 * @param pLabel Label
	 */
	public void setLabel(String pLabel) {
		String oldLabel = label;
		label = pLabel;
		propertySupport.firePropertyChange(PROPERTY_LABEL, oldLabel, label);
	}

	/**
	 * Sets product.
	 * 
	 * @param pProduct Product
	 */
	public void setProduct(CProduct pProduct) {
		CProduct oldProduct = product;
		product = pProduct;
		propertySupport.firePropertyChange(PROPERTY_PRODUCT, oldProduct,
		        product);
		// A null product leaves the label and protective device as they were.
		if (product != null) {
			// Events fire in order: product, then label, then protective device.
			setLabel(product.getMlfb());
			setProtectiveDevice(ProtectiveDeviceFactory.constructFrom(product));
		}
	}

	/**
	 * Sets protective device.
	 * 
	 * @param pProtectiveDevice Protective device
	 */
	public void setProtectiveDevice(IProtectiveDeviceWrapper pProtectiveDevice) {
		IProtectiveDeviceWrapper oldProtectiveDevice = protectiveDevice;
		// Detach from the old device first so that its events are no longer forwarded. Otherwise
		// each replaced device would keep feeding this item.
		if (oldProtectiveDevice != null) {
		    oldProtectiveDevice.removeChangeListener(propertyListener);
		}
		protectiveDevice = pProtectiveDevice;
		if (protectiveDevice != null) {
		    protectiveDevice.addChangeListener(propertyListener);
		}
		propertySupport.firePropertyChange(PROPERTY_PROTECTIVE_DEVICE,
		        oldProtectiveDevice, protectiveDevice);
	}

	/**
	 * Sets object item visible.
	 * 
	 * @param pVisible True or false
	 */
	public void setVisible(boolean pVisible) {
		boolean oldVisible = visible;
		visible = pVisible;
		// No event fires when the value does not change.
		propertySupport.firePropertyChange(PROPERTY_VISIBLE, oldVisible,
		        visible);
	}

}
