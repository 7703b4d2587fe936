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
 * <p>
 * {@link ITripUnitTripCharBuilder} for the s part of a tripping characteristic.
 * </p>
 */
public final class SPartBuilder implements ITripUnitTripCharBuilder {

    /**
     * The instance of the {@link SPartBuilder}.
     */
    private static final SPartBuilder mInstance = new SPartBuilder();

    /**
     * Default constructor.
     */
    private SPartBuilder() {
        // NOP
    }

    /**
     * Gets the instance of the {@link SPartBuilder}.
     * 
     * @return singleton instance of the {@link SPartBuilder}
     */
    public static ITripUnitTripCharBuilder getInstance() {
        return SPartBuilder.mInstance;
    }

    /**
     * Builds the s part of the tripping characteristic.
     * 
     * @see ITripUnitTripCharBuilder#getTrippingCharacteristic(TripUnit)
     */
    @Override
    public IToleranceBand getTrippingCharacteristic(final TripUnit pTripUnitContext) {
        IToleranceBand tc = null;
        // buildSPart reads the first intermediate point of each curve, so both bounds must exist
        // and report intermediate points. Otherwise the result is null.
        if (pTripUnitContext.getLowerData() != null && pTripUnitContext.getLowerData().hasIntermediatePoints() &&
                pTripUnitContext.getUpperData() != null && pTripUnitContext.getUpperData().hasIntermediatePoints()) {
            // get all necessary data
            final double settingId =
                    pTripUnitContext.hasSetting(Current.Isd) ? pTripUnitContext.getSetting(Current.Isd) :
                            TripUnit.DEFAULT_MULTIPLIER;
            // Becomes pFactorX, the factor applied to the x values of the curve points. It falls
            // back to DEFAULT_MULTIPLIER when no Isd multiplier is set.
            final double ratedCurrent = pTripUnitContext.hasMultiplier(Current.Isd) ?
                    pTripUnitContext.getMultiplier(Current.Isd) : TripUnit.DEFAULT_MULTIPLIER;
            // Becomes pFactorY, the factor applied to the y values. It is 1 when no tsd setting
            // exists.
            final double settingTd = pTripUnitContext.hasSetting(Time.tsd) ? pTripUnitContext.getSetting(Time.tsd) :
                    TripUnit.DEFAULT_MULTIPLIER;
            final ICharacteristicCurve lowerPartS = buildSPart(pTripUnitContext.getLowerData(), settingId,
                                                               ratedCurrent, pTripUnitContext.isFullRange(),
                                                               settingTd);
            final ICharacteristicCurve upperPartS = buildSPart(pTripUnitContext.getUpperData(), settingId,
                                                               ratedCurrent, pTripUnitContext.isFullRange(),
                                                               settingTd);
            tc = new BaseToleranceBand(lowerPartS, upperPartS);
        }
        return tc;
    }

    /**
     * Builds the s part of the tripping characteristic, cut at the left end of the given overall tripping characteristic if needed.
     * 
     * @see ITripUnitTripCharBuilder#getTrippingCharacteristic(TripUnit, IToleranceBand)
     */
    @Override
    public IToleranceBand getTrippingCharacteristic(final TripUnit pTripUnitContext, final IToleranceBand tripChar) {
        IToleranceBand tc = null;
        if (pTripUnitContext.getLowerData() != null && pTripUnitContext.getLowerData().hasIntermediatePoints() &&
                pTripUnitContext.getUpperData() != null && pTripUnitContext.getUpperData().hasIntermediatePoints()) {
            // get all necessary data
            final double settingId =
                    pTripUnitContext.hasSetting(Current.Isd) ? pTripUnitContext.getSetting(Current.Isd) :
                            TripUnit.DEFAULT_MULTIPLIER;
            final double ratedCurrent = pTripUnitContext.hasMultiplier(Current.Isd) ?
                    pTripUnitContext.getCurveMultiplier(Current.Isd) : TripUnit.DEFAULT_MULTIPLIER;
            final double settingTd = pTripUnitContext.hasSetting(Time.tsd) ? pTripUnitContext.getSetting(Time.tsd) :
                    TripUnit.DEFAULT_MULTIPLIER;
            ICharacteristicCurve lowerPartS = buildSPart(pTripUnitContext.getLowerData(), settingId, ratedCurrent,
                                                         pTripUnitContext.isFullRange(), settingTd);
            ICharacteristicCurve upperPartS = buildSPart(pTripUnitContext.getUpperData(), settingId, ratedCurrent,
                                                         pTripUnitContext.isFullRange(), settingTd);

            // if build failed, just return null
            if (lowerPartS != null && upperPartS != null) {
                tc = new BaseToleranceBand(lowerPartS, upperPartS);
                // test, if the s part ends left of the overall tripping characteristic
                if (Double.compare(tc.getLower().getBoundingBox().getMaxX(), tripChar.getLower().getBoundingBox().getX()) < 0 ||
                        Double.compare(tc.getUpper().getBoundingBox().getMaxX(), tripChar.getUpper().getBoundingBox().getX()) < 0) {
                    // recalculate s trip char to end at leftX value of overall trip char
                    lowerPartS = buildSPart(pTripUnitContext.getLowerData(), settingId, ratedCurrent,
                                            settingTd, tripChar.getLower().getBoundingBox().getX());
                    // The double fourth argument selects the overload that cuts the curve at pIi.
                    // Here pIi is the left x of the matching overall bound.
                    upperPartS = buildSPart(pTripUnitContext.getUpperData(), settingId, ratedCurrent,
                                            settingTd, tripChar.getUpper().getBoundingBox().getX());
                    // If the rebuild fails, the first band built above is kept.
                    if (lowerPartS != null && upperPartS != null) {
                        tc = new BaseToleranceBand(lowerPartS, upperPartS);
                    }
                }
            }
        }
        return tc;
    }

    /**
     * Builds the <code>ICharacteristicCurve</code> based on the parameters.
     * 
     * @param pCurveData
     *            the curve data
     * @param pStartX
     *            the start x value
     * @param pFactorX
     *            the factor for x value
     * @param pIsFullRange
     *            <code>true</code> if characteristic is full range, <code>false</code> otherwise
     * @param pFactorY
     *            the factor for y value
     * @return the resulting {@link ICharacteristicCurve}
     */
    private ICharacteristicCurve buildSPart(final CurveData pCurveData, final double pStartX,
            final double pFactorX, final boolean pIsFullRange, final double pFactorY) {
        // get all multiplied tripping characteristic points
        CurvePoint[] multiplied = pCurveData.getMultipliedCurvePoints(pFactorX);

        // calculate start x value of tripping characteristic
        double tolerance = pCurveData.getIntermediatePoints()[0].getX();
        // First intermediate x values below 0.5 are scaled by 10, e.g. 0.2 gives 2, while 1.2
        // stays 1.2. With pStartX 4.0, realStartX is then 8.0 or 4.8.
        tolerance = (Double.compare(tolerance, 0.5d) < 0) ? 10 * tolerance : tolerance;
        final double realStartX = tolerance * pStartX;

        // for full range, move the first point to the start x value
        if (pIsFullRange && realStartX < multiplied[0].getX()) {
            final double x0 = realStartX;
            final double y0 = this.interpolateY(multiplied, realStartX);
            multiplied[0].setLocation(x0, y0);
        }

        // Instance initializer of an anonymous LinkedList. Every y becomes pFactorY * y + offsetY,
        // e.g. y 0.1, factor 2, offset 0.05 gives 0.25. Each point is tagged PART_S.
        CurvePoint[] curvePoints = new LinkedList<CurvePoint>() {
            {
                CurvePoint newPoint = new CurvePoint.Double(multiplied[0].getX(),
                        pFactorY * multiplied[0].getY() + pCurveData.getOffsetY());
                newPoint.setPartType(CurvePoint.PartType.PART_S);
                add(newPoint);

                for (CurvePoint p : multiplied) {
                    // Keeps only points strictly right of the first point, so duplicates of its x
                    // and points left of it are dropped and x stays increasing.
                    if (Double.compare(p.getX(), multiplied[0].getX()) > 0) {
                        newPoint = new CurvePoint.Double(p.getX(), pFactorY * p.getY() + pCurveData.getOffsetY());
                        newPoint.setPartType(CurvePoint.PartType.PART_S);
                        add(newPoint);
                    }
                }
            }
        }.toArray(new CurvePoint[0]);

        // assemble the curve including cut-off
        return new BaseCurve(curvePoints).cutLeft(realStartX);
    }

    /**
     * Build the S-Part of the tripping characteristic based on the current line <code>pIi</code>.
     * 
     * @param pCurveData
     *            the curve data
     * @param pStartX
     *            the start x value
     * @param pFactorX
     *            the factor for x value
     * @param pFactorY
     *            the factor for y value
     * @param pIi
     *            value of the current line, to which the characteristic gets cut
     * @return the resulting logical curve
     */
    private ICharacteristicCurve buildSPart(final CurveData pCurveData, final double pStartX,
            final double pFactorX, final double pFactorY, final double pIi) {
        // get all multiplied tripping characteristic points
        CurvePoint[] multiplied = pCurveData.getMultipliedCurvePoints(pFactorX);

        // calculate start x value of tripping characteristic
        double tolerance = pCurveData.getIntermediatePoints()[0].getX();
        tolerance = (Double.compare(tolerance, 0.5d) < 0) ? 10 * tolerance : tolerance;
        final double realStartX = tolerance * pStartX;

        // add start point on y-axis value of first tripping characteristic point
        final double startY = pFactorY * this.interpolateY(multiplied, realStartX) + pCurveData.getOffsetY();
        // Curve is built as start point at realStartX, then intermediate points, then an
        // interpolated end point at pIi.
        CurvePoint[] curvePoints = new LinkedList<CurvePoint>() {
            {
                add(new CurvePoint.Double(realStartX, startY));

                // add all intermediate points
                for (int i = 0; i < multiplied.length - 1; i++) {
                    // Only points strictly between realStartX and pIi are kept, so neither end
                    // point appears twice.
                    if (Double.compare(multiplied[i].getX(), realStartX) > 0 &&
                            Double.compare(multiplied[i].getX(), pIi) < 0) {
                        add(new CurvePoint.Double(multiplied[i].getX(),
                                pFactorY * multiplied[i].getY() + pCurveData.getOffsetY()));
                    }
                }

                // add end point on value of current line
                add(new CurvePoint.Double(pIi, pFactorY * interpolateY(multiplied, pIi) + pCurveData.getOffsetY()));
            }
        }.toArray(new CurvePoint[0]);

        // finally assemble the curve
        return new BaseCurve(curvePoints);
    }

    /**
     * Interpolate y value in <code>CurvePoint</code> array based on the given x value.
     * 
     * @param pPoints
     *            the points
     * @param pStartX
     *            the X value
     * @return the y value
     */
    private double interpolateY(final CurvePoint[] pPoints, final double pStartX) {
        int i = BaseCurve.firstIndexWhereXisGE(pPoints, pStartX);
        // For an x at or left of the first point, the first segment is used so pPoints[i - 1]
        // exists. The array needs at least two points.
        if (i == 0) {
            i++;
        }
        // Interpolates on a log-log line between the two neighbouring points.
        final ILineSegment s = new LogLogSegment(pPoints[i - 1], pPoints[i]);
        return s.interpolateY(pStartX);
    }

}
