package com.siemens.simaris.tripchar.model.curve;

/**
 * Scales the current axis of a tolerance band, e.g. by a transformer ratio; the times stay.
 */
public final class MultipliedToleranceBand {

    private MultipliedToleranceBand() {
    }

    /**
     * @return a new band with every x multiplied by pFactor, null for a null band
     */
    public static IToleranceBand multiplyBy(IToleranceBand pBand, double pFactor) {
        return pBand != null ? new BaseToleranceBand(multiplyBy(pBand.getLower(), pFactor), multiplyBy(pBand.getUpper(), pFactor)) : null;
    }

    private static ICharacteristicCurve multiplyBy(ICharacteristicCurve pCurve, double pFactor) {
        if (pCurve == null) {
            return null;
        }
        final CurvePoint[] points = pCurve.getPoints();
        for (int i = 0; i < points.length; i++) {
            points[i] = points[i].clone();
            points[i].setLocation(points[i].getX() * pFactor, points[i].getY());
        }
        final BaseCurve curve = new BaseCurve(points);
        curve.setProtected(pCurve.isProtected());
        return curve;
    }
}
