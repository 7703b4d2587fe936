package com.siemens.simaris.curves.construct;

import com.siemens.simaris.tripchar.model.curve.BaseToleranceBand;
import com.siemens.simaris.tripchar.model.curve.BoundingBox;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;

/**
 * Bounds tripping characteristics to the times the diagrams show before they are drawn: a curve
 * that starts above the longest tripping time is started there.
 */
public final class TrippingCharacteristicBoundsHelper {

	/**
	 * The longest tripping time, in s; tripping characteristics start no higher.
	 */
	private static final double MAX_TIME = 7200;

	private static boolean sBounded = true;

	private TrippingCharacteristicBoundsHelper() {
	}

	/**
	 * @param pBounded false to draw the curves whole
	 */
	public static void init(boolean pBounded) {
		sBounded = pBounded;
	}

	/**
	 * @return the band with both curves bounded, the band itself when unbounded
	 */
	public static IToleranceBand getBoundedTrippingCharacteristic(IToleranceBand pTrippingCharacteristic) {
		if (!sBounded) {
			return pTrippingCharacteristic;
		}
		return new BaseToleranceBand(bounded(pTrippingCharacteristic.getLower()), bounded(pTrippingCharacteristic.getUpper()));
	}

	/**
	 * A curve that lies wholly above the longest tripping time stays as it is.
	 */
	private static ICharacteristicCurve bounded(ICharacteristicCurve pCurve) {
		final BoundingBox box = pCurve.getBoundingBox();
		final ICharacteristicCurve bounded = pCurve.getBoundedCurve(new BoundingBox(new CurvePoint.Double(box.getX(), box.getY()),
				new CurvePoint.Double(box.getMaxX(), Math.min(box.getMaxY(), MAX_TIME))));
		return bounded != null ? bounded : pCurve;
	}
}
