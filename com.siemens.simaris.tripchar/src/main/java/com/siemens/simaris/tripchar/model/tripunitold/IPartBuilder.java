/*
 * Builds the PART_I tolerance band from a trip unit's lower and upper curve data.
 * getTrippingCharacteristic gathers the Ii setting, the Ii curve multiplier and a y factor taken
 * from the ti setting. It then calls buildIPart once per curve with the same three values and
 * pairs the results in a BaseToleranceBand. A single shared instance is handed out, and it keeps
 * no state between calls.
 */
package com.siemens.simaris.tripchar.model.tripunitold;

import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.curve.BaseCurve;
import com.siemens.simaris.tripchar.model.curve.BaseToleranceBand;
import com.siemens.simaris.tripchar.model.curve.CurveData;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;
import com.siemens.simaris.tripchar.model.curve.ILineSegment;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;
import com.siemens.simaris.tripchar.model.curve.LogLogSegment;

import java.util.LinkedList;

/**
 * Singleton Builder for Test Tripping Characteristic for I-Part
 */
public final class IPartBuilder implements ITripUnitTripCharBuilder {

	private static final IPartBuilder mInstance = new IPartBuilder();
	
	public static ITripUnitTripCharBuilder getInstance(){
		return mInstance;
	}
	
	private IPartBuilder(){
	}
	
	/**
	 * Build the Tripping Characteristic 
	 * @param pCurveData CurveData of I Part
	 * @param pSetting Setting of Ii
	 * @param fTolerance Multiplier for the X values of the curve data
	 * @param pOffsetY Factor for the Y values of the curve data
	 * @return tripping characteristic
	 */
	private ICharacteristicCurve buildIPart(CurveData pCurveData, double pSetting, double fTolerance, double pOffsetY){
		// Points are taken after the tolerance multiplier is applied, while the start x comes from
		// the raw first intermediate point scaled by the setting: x 2 with setting 5 starts the
		// curve at x 10.
		final CurvePoint[] multipliedDatapoints = pCurveData.getMultipliedCurvePoints(fTolerance);
		final double realStartX = pCurveData.getIntermediatePoints()[0].getX() * pSetting;
		// pOffsetY scales the y values and getOffsetY is then added, so a factor of 0 flattens the
		// part to the data's offset.
		final double startY = pOffsetY * interpolateY(multipliedDatapoints, realStartX) + 
				pCurveData.getOffsetY();

		CurvePoint[] curvePoints = new LinkedList<CurvePoint>() {
			{
				// first datapoint
				CurvePoint newPoint = new CurvePoint.Double(realStartX, startY);
				newPoint.setPartType(CurvePoint.PartType.PART_I);
				add(newPoint);
				
				// further datapoints
				for(CurvePoint p : multipliedDatapoints)
					if(Double.compare(p.getX(), realStartX) > 0){
						newPoint = new CurvePoint.Double(p.getX(), pOffsetY * p.getY() + 
								pCurveData.getOffsetY());
						newPoint.setPartType(CurvePoint.PartType.PART_I);
						add(newPoint);
					}
			}
		}.toArray(new CurvePoint[0]);

		ICharacteristicCurve curve = new BaseCurve(curvePoints);
		return curve;
	}
	private double interpolateY(CurvePoint[] pPoints, double pStartX){
		int i = BaseCurve.firstIndexWhereXisGE(pPoints, pStartX);
		// When the start lies at or before the first point, the first segment is used.
		if (i==0) i++;
		ILineSegment s = new LogLogSegment(pPoints[i-1], pPoints[i]);
		return s.interpolateY(pStartX);
	}

	@Override
	public IToleranceBand getTrippingCharacteristic(TripUnit pTripUnitContext) {
		IToleranceBand tc = null;
		// Both bands need curve data with intermediate points, since buildIPart reads its start x
		// from the first one; otherwise null is returned.
		if(pTripUnitContext.getLowerData() != null && pTripUnitContext.getLowerData().hasIntermediatePoints() &&
			pTripUnitContext.getUpperData() != null && pTripUnitContext.getUpperData().hasIntermediatePoints()){
			
			// defaults are used where no setting or multiplier is defined
			double settingIi = 1;
			double toleranceIi = 1;
			
			if(pTripUnitContext.hasSetting(Current.Ii)){
				settingIi = pTripUnitContext.getSetting(Current.Ii);
			}
			if(pTripUnitContext.hasMultiplier(Current.Ii)) {
				toleranceIi = pTripUnitContext.getCurveMultiplier(Current.Ii);
			}
			
			double offsetIi = 1;
			if(pTripUnitContext.hasSetting(Time.ti)){
				// ti scales the y values, and a NaN ti falls back to 0.001. With no ti setting but
				// a non-zero upper y offset, the factor 0 reduces each curve to a horizontal line
				// at its own offset.
				offsetIi = !Double.isNaN(pTripUnitContext.getSetting(Time.ti)) ? pTripUnitContext.getSetting(Time.ti) : 0.001;
			} else if (pTripUnitContext.getUpperData().getOffsetY() != 0){
				offsetIi = 0;
			}
			
			ICharacteristicCurve lowerPartI = buildIPart(pTripUnitContext.getLowerData(), 
					settingIi, toleranceIi, offsetIi);
			ICharacteristicCurve upperPartI = buildIPart(pTripUnitContext.getUpperData(), 
					settingIi, toleranceIi, offsetIi);
	
			if(lowerPartI != null && upperPartI != null){
				tc = new BaseToleranceBand(lowerPartI, upperPartI);
			}
		}
		return tc;
	}
	@Override
	public IToleranceBand getTrippingCharacteristic(TripUnit tripUnit, IToleranceBand tripChar) {
		// tripChar is ignored; the result equals the single-argument form.
		return getTrippingCharacteristic(tripUnit);
	}
}
