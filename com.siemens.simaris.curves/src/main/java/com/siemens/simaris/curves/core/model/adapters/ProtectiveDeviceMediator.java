package com.siemens.simaris.curves.core.model.adapters;

import Common.Product.CProduct;

import com.siemens.simaris.curves.construct.ProtectiveDeviceFactory;
import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;

/**
 * This class is responsible to construct and register the installed protective
 * device of an {@link EObjectItem}. The reference to the protective device
 * depended on the current selected product in the item. The connection between
 * an {@link EObjectItem} and its protective device is managed by this class.
 */
public class ProtectiveDeviceMediator extends AdapterImpl {
	private final EObjectItem item;

	public ProtectiveDeviceMediator(EObjectItem item) {
		this.item = item;
		item.eAdapters().add(this);
	}

	/**
	 * When the product property of an object item is changed, the corresponding
	 * protective device is instantiated and the reference is stored in the item
	 */
	@Override
	public void notifyChanged(Notification msg) {
		// A touch notification means the value was set but did not change, so the device is not
		// rebuilt.
		if (msg.isTouch())
			return;

		if (msg.getNotifier() == item && msg.getEventType() == Notification.SET) {
			// The product feature id is resolved against EObjectItem, where it is 2 (after the two
			// ListEntry features).
			switch (msg.getFeatureID(EObjectItem.class)) {
			case CurvesPackage.EOBJECT_ITEM__PRODUCT:
				replaceProtectiveDevice((CProduct) msg.getNewValue());
			}
		}
	}

	/**
	 * Instantiates a new protective device associated to the product and replace
	 * any existing protective device with the new one in the {@link EObjectItem}.
	 * 
	 * @param product
	 *            The selected product, may be null if no product is selected.
	 */
	private void replaceProtectiveDevice(CProduct product) {
		// A null product leaves the label and the current protective device as they were.
		if (product != null) {
			// This set fires its own notification, which the switch ignores because it is not the
			// product feature.
			item.setLabel(product.getMlfb());
			item.setProtectiveDevice(createProtectiveDevice(product));
		}
	}

	/**
	 * Constructs a new protective device regarding to the given product.
	 * 
	 * @param product
	 *            The product to create a protective device for.
	 * @return A protective device wrapper or null on error.
	 */
	IProtectiveDeviceWrapper createProtectiveDevice(CProduct product) {
		try {
			return ProtectiveDeviceFactory.constructFrom(product);
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}
}
