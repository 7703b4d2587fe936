package com.siemens.simaris.tripchar.model.tripunitold;

import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;

/**
 * Singleton generator for Middle Term Tripping Characteristics
 * MVI curve like an L curve but with PartType PART_I
 */
public class MVIPartBuilder extends LPartBuilder {
	/**
	 * Separate singleton from LPartBuilder.
	 */
	private static final MVIPartBuilder mInstance = new MVIPartBuilder();
	public static ITripUnitTripCharBuilder getInstance(){
		return mInstance;
	}

	// can be used for e.g. MVI curve
	private CurvePoint.PartType mPartType = CurvePoint.PartType.PART_I;

	protected MVIPartBuilder(){
	}
		
	@Override
	public IToleranceBand getTrippingCharacteristic(TripUnit pTripUnitContext){
		return  getTrippingCharacteristic(pTripUnitContext, mPartType);
	}
}
