/*
 * Property tester that answers two named properties about the currently selected list entry. One
 * asks whether it is a protective device; the other asks whether its product's MLFB is known to
 * the configurator. Any other property gives false.
 */
package com.siemens.simaris.curves.core;

import Common.Product.CProduct;

import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;

import org.eclipse.core.expressions.PropertyTester;

public final class ObjectListTester extends PropertyTester {

	private static final String PROPERTY_PROTECTIVE_DEVICE = "isProtectiveDevice";

	private static final String PROPERTY_PRODUCT = "isProductAvailable";

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {

		if (PROPERTY_PROTECTIVE_DEVICE.equals(property)) {
			final ListEntry selectedItem = ObjectItemHelper.getSelected();
			return ObjectItemHelper.isProtectiveDevice(selectedItem);
		}

		if (PROPERTY_PRODUCT.equals(property)) {
			final ListEntry selectedItem = ObjectItemHelper.getSelected();
			// Non-item selections fall through to false; a null product also gives false without
			// calling the configurator.
			if (selectedItem instanceof EObjectItem) {
				final CProduct product = ((EObjectItem) selectedItem).getProduct();
				
				if (product != null && GatHandler.getInstance().exists(product.getMlfb()))
					return true;
				return false;
			}
		}

		return false;
	}
}
