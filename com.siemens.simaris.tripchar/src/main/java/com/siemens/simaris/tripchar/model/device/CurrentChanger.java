package com.siemens.simaris.tripchar.model.device;

/**
 * A current transformer in front of a device: its ratio (the factor) scales the currents the
 * device sees. The factor is a bean property named "factor".
 */
public interface CurrentChanger {
	public double getFactor();
	public void setFactor(double pFactor);
}
