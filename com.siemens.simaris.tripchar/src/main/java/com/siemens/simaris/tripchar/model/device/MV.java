/*
 * Declares a settable medium voltage and the property name for it.
 */
package com.siemens.simaris.tripchar.model.device;

public interface MV {
	public final static String PROPERTY_MEDIUM_VOLTAGE = "mediumVoltage";
	public void setMediumVoltage(double mediumVoltage);
	public double getMediumVoltage();
}
