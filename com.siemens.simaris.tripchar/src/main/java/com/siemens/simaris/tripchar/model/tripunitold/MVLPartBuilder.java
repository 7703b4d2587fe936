package com.siemens.simaris.tripchar.model.tripunitold;

import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;

/**
 * Singleton generator for Middle Term Tripping Characteristics
 * MVL curve like an L curve with PartType PART_L
 */
public class MVLPartBuilder extends LPartBuilder {
	/**
	 * Separate singleton from LPartBuilder.
	 */
	private static final MVLPartBuilder mInstance = new MVLPartBuilder();
	public static ITripUnitTripCharBuilder getInstance(){
		return mInstance;
	}

	// can be used for e.g. MVL curve
	private CurvePoint.PartType mPartType = CurvePoint.PartType.PART_L;

	protected MVLPartBuilder(){
	}
		
	@Override
	public IToleranceBand getTrippingCharacteristic(TripUnit pTripUnitContext){
		return  getTrippingCharacteristic(pTripUnitContext, mPartType);
	}
}
