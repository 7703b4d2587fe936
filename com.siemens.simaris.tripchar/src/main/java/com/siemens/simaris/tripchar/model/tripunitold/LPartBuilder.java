package com.siemens.simaris.tripchar.model.tripunitold;

import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.curve.BaseCurve;
import com.siemens.simaris.tripchar.model.curve.BaseToleranceBand;
import com.siemens.simaris.tripchar.model.curve.BoundingBox;
import com.siemens.simaris.tripchar.model.curve.CurveData;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Singleton generator for Long Term Tripping Characteristics
 */
public class LPartBuilder implements ITripUnitTripCharBuilder {
	/**
	 * Each subclass keeps its own instance, because mInstance is private to this class.
	 */
	private static final LPartBuilder mInstance = new LPartBuilder();
	
	public static ITripUnitTripCharBuilder getInstance(){
		return mInstance;
	}
	
	// can be used for e.g. M curve
	private final CurvePoint.PartType mPartType = CurvePoint.PartType.PART_L;

	protected LPartBuilder(){
	}

	/**
	 * Cuts off the datapoints at the minimum y value of the CurveData if present 
	 * @param pCurve The Curve to work on
	 * @param pMinY The minimum y value to cut of below
	 * @param pPartType the PartType to set for the new added point, if any
	 * @return pCurve itself if no cut off is necessary, the cutted off Curve if needed otherwise
	 */
	protected ICharacteristicCurve cutOffAtMinY(ICharacteristicCurve pCurve, double pMinY, CurvePoint.PartType pPartType){
		ICharacteristicCurve cuttedCurve = pCurve;
		final BoundingBox boundingBox = pCurve.getBoundingBox();

		// A minY of 0 means no cut. A cut happens only when minY lies above the lowest y of the
		// curve.
		if(Double.compare(pMinY, 0) != 0 && 
				Double.compare(pMinY, boundingBox.getY()) > 0){
			// cut off everything below minY
			cuttedCurve = cuttedCurve.getBoundedCurve(new BoundingBox(
					new CurvePoint.Double(boundingBox.getX(), pMinY),
					new CurvePoint.Double(boundingBox.getMaxX(), boundingBox.getMaxY())));
			
			// if maxX of original and cutted off curve differs, add an extra point at maxX and minY
			if (Double.compare(cuttedCurve.getBoundingBox().getMaxX(), boundingBox.getMaxX())<0){
				List<CurvePoint> ps = new LinkedList<CurvePoint>(Arrays.asList(cuttedCurve.getPoints()));
				CurvePoint lastPoint = new CurvePoint.Double(boundingBox.getMaxX(), pMinY);
				lastPoint.setPartType(pPartType);
				ps.add(lastPoint);
				cuttedCurve = new BaseCurve(ps.toArray(new CurvePoint[0]));
			}
		}
		return cuttedCurve;
	}

	/**
	 * Build the Tripping Characteristic
	 * @param pCurveData CurveData of L Part
	 * @param pSetting Setting of Ir
	 * @param pSettingTr Setting of tr
	 * @param pPartType the PartType to set for the points
	 * @return tripping characteristic
	 */
	protected ICharacteristicCurve buildLPart(CurveData pCurveData, double pSetting,
				double pSettingTr, CurvePoint.PartType pPartType){
		List<CurvePoint> points = new LinkedList<CurvePoint>();
		// y is scaled by the tr setting and shifted by the offset. A y of 10 with tr 2 and offset
		// 0.05 gives 20.05.
		for(CurvePoint p : pCurveData.getMultipliedCurvePoints(pSetting)){
			CurvePoint newPoint = new CurvePoint.Double(p.getX(), p.getY() * pSettingTr + 
					pCurveData.getOffsetY());
			newPoint.setPartType(pPartType);
			// a third point with the same y replaces the last one
			if (points.size() >= 2 && newPoint.getY() == points.get(points.size()-1).getY()
					&& newPoint.getY() == points.get(points.size()-2).getY()){
				points.set(points.size()-1, newPoint);
			}else{
				points.add(newPoint);
			}
		}
		BaseCurve curve = new BaseCurve(points.toArray(new CurvePoint[0]));

		// cut off everything below min.y
		return cutOffAtMinY(curve, pCurveData.getMinY(), pPartType);
	}

	@Override
	public IToleranceBand getTrippingCharacteristic(TripUnit pTripUnitContext) {
		return getTrippingCharacteristic(pTripUnitContext, mPartType);
	}

	protected IToleranceBand getTrippingCharacteristic(TripUnit pTripUnitContext, CurvePoint.PartType pPartType){
		// get setting configured by user or device
		double aLIrSetting= 1;
		double aLTrSetting= 1;

		if(pTripUnitContext.hasSetting(Current.Ir)){
			aLIrSetting = pTripUnitContext.getSetting(Current.Ir);
		}
		if(pTripUnitContext.hasSetting(Time.tr)){
			aLTrSetting = pTripUnitContext.getSetting(Time.tr);
		}
		// test compute with both settings and generate tripping curves
		return testAndBuild(pTripUnitContext, aLIrSetting, aLTrSetting, pPartType);
	}
	@Override
	public IToleranceBand getTrippingCharacteristic(TripUnit tripUnit, IToleranceBand tripChar) {
		// tripChar is ignored, and the test characteristic is returned.
		return getTrippingCharacteristic(tripUnit);
	}

	protected IToleranceBand testAndBuild(TripUnit pTripUnitContext, double aLIrSetting, double aLTrSetting, CurvePoint.PartType pPartType){
		IToleranceBand tc = null;

		CurveData lowerData = pTripUnitContext.getLowerData();
		CurveData upperData = pTripUnitContext.getUpperData();

		// Both curves need intermediate points, otherwise null is returned.
		if(lowerData.getIntermediatePoints().length > 0 &&
				upperData.getIntermediatePoints().length > 0){

			// result tripping curves
			ICharacteristicCurve lowerPartL = buildLPart(lowerData, aLIrSetting, aLTrSetting, pPartType);
			ICharacteristicCurve upperPartL = buildLPart(upperData, aLIrSetting, aLTrSetting, pPartType);

			if(lowerPartL != null && upperPartL != null){
				tc = new BaseToleranceBand(lowerPartL, upperPartL);
			}
		}
		return tc;
	}
}
