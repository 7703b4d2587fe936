/*
 * Checks ProductUtils' classification by order-number prefix with one sample order number per
 * device family, and shows that an unknown prefix and null are rejected.
 */
package com.siemens.simaris.product.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProductUtilsTest {

	@Test
	public void everyDeviceKindIsAProtectiveDeviceButAccessoriesAreNot() {
		for (String mlfb : new String[] { "3VA21105HL320AA0", "3VL27161DC330AA0", "3WL11162EB461AA2", "5SY61167",
				"3NA3822", "5SM23326", "3GD11244B", "7SJ80111EB900FA0" }) {
			assertTrue(mlfb, ProductUtils.isProtectiveDevice(mlfb));
		}
		// 3VA9 matches neither 3VA1 nor 3VA2, so this 3VA accessory is not a protective device.
		assertFalse(ProductUtils.isProtectiveDevice("3VA99800AA12"));
		assertFalse(ProductUtils.isProtectiveDevice(null));
	}

	@Test
	public void mcbsAndMediumVoltageDevicesAreToldApart() {
		assertTrue(ProductUtils.isMCB("5SY61167"));
		// 5SM2 is a protective device through the other low-voltage list, but it is not an MCB.
		assertFalse(ProductUtils.isMCB("5SM23326"));
		assertTrue(ProductUtils.isMvFuse("3GD11244B"));
		assertFalse(ProductUtils.isMvRelais("3GD11244B"));
		assertTrue(ProductUtils.isMvRelais("7SJ80111EB900FA0"));
		assertFalse(ProductUtils.isMvFuse("3NA3822"));
	}
}
