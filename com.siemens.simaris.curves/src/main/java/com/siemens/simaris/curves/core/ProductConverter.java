/*
 * Formats a product's nominal voltage as display text, optionally followed by " / 50 " and the Hz
 * unit. MV fuses show a min/max range from two attributes. Other products show the ABRP00000000
 * value, which MCBs may prefix with 230.
 */
package com.siemens.simaris.curves.core;

import Common.Product.CAttribute;
import Common.Product.CProduct;

import com.ibm.icu.text.NumberFormat;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.product.utils.ProductUtils;

public class ProductConverter {

	private static final String NOMINAL_VOLTAGE = "%s %s"; //$NON-NLS-1$

	private static final String NOMINAL_VOLTAGE_2 = "%s/%s %s"; //$NON-NLS-1$

	/**
	 * Uses the default locale, so digit grouping and decimal separator follow the running system.
	 */
	private static final NumberFormat NF = NumberFormat.getNumberInstance();
	
	private final CProduct product;
	
	public ProductConverter(CProduct product) {
		this.product = product;		
	}

	public String createVoltage(boolean withFrequency) {
		final String frequency = withFrequency ? " / 50 " + Messages.unit_Hz : ""; //$NON-NLS-1$ //$NON-NLS-2$

		final String voltage;
		// Both attributes are assumed present, and the unit of the minimum value is used for the
		// whole range.
		if (ProductUtils.isMvFuse(product.getMlfb())) {
			final CAttribute minVoltage = product.getAttributeByTAKID("ZZZZ0000000UNMIN"); //$NON-NLS-1$
			final CAttribute maxVoltage = product.getAttributeByTAKID("ZZZZ0000000UNMAX"); //$NON-NLS-1$

			voltage = String.format(NOMINAL_VOLTAGE_2 + frequency, NF.format(minVoltage.getValue()), NF.format(maxVoltage.getValue()),
					minVoltage.getUnit());
		} else {
			final CAttribute attribute = product.getAttributeByTAKID("ABRP00000000"); //$NON-NLS-1$
			Integer firstVoltage = null;
			int secondVoltage = product.getIntValueOfAttributeByTAKID("ABRP00000000"); //$NON-NLS-1$
			// Example: an MCB with AAAC00000000 equal to 1 and an integer ABRP00000000 of 400,
			// with unit "V", gives "230/400 V". A value of 230 fails the >= 400 test and gives
			// "230 V".
			if (ProductUtils.isMCB(product.getMlfb())
					&& product.getIntValueOfAttributeByTAKID("AAAC00000000") == 1 //$NON-NLS-1$
					&& secondVoltage >= 400)
				firstVoltage = 230;

			if (firstVoltage != null) {
				// The frequency suffix is appended to the format pattern itself, not passed as an
				// argument.
				voltage = String.format(NOMINAL_VOLTAGE_2 + frequency, NF.format(firstVoltage),	NF.format(attribute.getValue()),
						attribute.getUnit());
			} else {
				voltage = String.format(NOMINAL_VOLTAGE + frequency, NF.format(attribute.getValue()), attribute.getUnit());
			}
		}
		return voltage;
	}
	
	public String createVoltage() {
		return createVoltage(false);
	}
}
