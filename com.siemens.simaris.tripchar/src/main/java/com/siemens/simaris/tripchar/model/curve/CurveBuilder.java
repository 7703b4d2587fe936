package com.siemens.simaris.tripchar.model.curve;

import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the tolerance band of a device with a single protective function, such as a relay, from
 * its curve data.
 */
public final class CurveBuilder {

    private CurveBuilder() {
    }

    /**
     * The data give x in multiples of the pickup current and y in multiples of the delay time. Each
     * bound is scaled by them, shifted by its offset and cut at its minimum y, like an L part.
     *
     * @param pFunction the protective function; the points keep the part types of the data
     * @param pIn the rated current, the pickup current of a device without pickup setting (NaN)
     * @param pPickupCurrent the absolute pickup current
     * @param pDelayTime the delay time, NaN without time setting
     * @return the band, null without data
     */
    public static IToleranceBand getTrippingCharacteristic(ProtectiveFunction pFunction, CurveData pLower, CurveData pUpper,
            double pIn, double pPickupCurrent, double pDelayTime) {
        if (pLower == null || pUpper == null) {
            return null;
        }
        final double factorX = Double.isNaN(pPickupCurrent) ? pIn : pPickupCurrent;
        final double factorY = Double.isNaN(pDelayTime) ? 1 : pDelayTime;
        return new BaseToleranceBand(build(pLower, factorX, factorY), build(pUpper, factorX, factorY));
    }

    private static ICharacteristicCurve build(CurveData pData, double pFactorX, double pFactorY) {
        final CurvePoint[] points = pData.getMultipliedCurvePoints(pFactorX);
        for (CurvePoint p : points) {
            p.setLocation(p.getX(), p.getY() * pFactorY + pData.getOffsetY());
        }
        ICharacteristicCurve curve = new BaseCurve(points);
        final BoundingBox box = curve.getBoundingBox();
        if (pData.getMinY() != 0 && pData.getMinY() > box.getY()) {
            // Cut below the minimum time and hold it horizontally up to the old end.
            final ICharacteristicCurve bounded = curve.getBoundedCurve(new BoundingBox(
                    new CurvePoint.Double(box.getX(), pData.getMinY()), new CurvePoint.Double(box.getMaxX(), box.getMaxY())));
            if (bounded != null && bounded.getBoundingBox().getMaxX() < box.getMaxX()) {
                final List<CurvePoint> cut = new ArrayList<>(Arrays.asList(bounded.getPoints()));
                final CurvePoint last = cut.get(cut.size() - 1).clone();
                last.setLocation(box.getMaxX(), pData.getMinY());
                cut.add(last);
                curve = new BaseCurve(cut.toArray(new CurvePoint[0]));
            } else if (bounded != null) {
                curve = bounded;
            }
        }
        return curve;
    }
}
