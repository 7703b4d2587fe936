package com.siemens.simaris.tripchar.model.tripunitold;

import com.siemens.simaris.tripchar.model.curve.IToleranceBand;

/**
 * Interface for Tripping Characteristic builders
 */
public interface ITripUnitTripCharBuilder {

	/**
	 * Generates the test tripping characteristic for all settings for the selected
	 * characteristic parts.
	 * @param part for which the curves are generated
	 * @return test characteristic
	 */
	public IToleranceBand getTrippingCharacteristic(TripUnit part);

	/**
	 * Generates operative tripping characteristic.
	 * @param part for which the curves are generated
	 * @param tripChar which tripping characteristic part will be used for calculation
	 * @return operative tripping characteristic
	 */
	public IToleranceBand getTrippingCharacteristic(TripUnit part, IToleranceBand tripChar);
}
