/*
 * Declares a settable low voltage and the property name for it.
 */
package com.siemens.simaris.tripchar.model.device;

public interface LV {
	public static final String PROPERTY_LOW_VOLTAGE = "lowVoltage";
	public void setLowVoltage(double lowVoltage);
	public double getLowVoltage();
}
