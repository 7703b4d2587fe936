/*
 * Checks the log-log curve model on three curves with simple numbers. FALLING is y = 100 / x for x
 * from 1 to 100, so it meets FLAT at (10, 10) and LOW at (20, 5). The tests cover segment
 * interpolation, extrapolation and crossings, lower and upper envelopes, and bounding, cutting and
 * stretching of a curve.
 */
package com.siemens.simaris.tripchar.model;

import static com.siemens.simaris.tripchar.model.Breakers.pt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.siemens.simaris.tripchar.model.curve.BaseCurve;
import com.siemens.simaris.tripchar.model.curve.BaseToleranceBand;
import com.siemens.simaris.tripchar.model.curve.BoundingBox;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;
import com.siemens.simaris.tripchar.model.curve.ILineSegment;
import com.siemens.simaris.tripchar.model.curve.LogLogSegment;

import org.junit.Test;

public class CurveRulesTest {

    /** t = 100 / I: falls from (1, 100) to (100, 1) */
    private static final ICharacteristicCurve FALLING = new BaseCurve(new CurvePoint[] { pt(1, 100), pt(100, 1) });
    /** t = 10 */
    private static final ICharacteristicCurve FLAT = new BaseCurve(new CurvePoint[] { pt(1, 10), pt(100, 10) });
    /** t = 5 */
    private static final ICharacteristicCurve LOW = new BaseCurve(new CurvePoint[] { pt(1, 5), pt(100, 5) });

    /**
     * The tolerance is relative, one part in a billion of the expected value, so large and small
     * coordinates are checked equally closely; an expected 0 would demand an exact match.
     */
    private static void assertPoint(double pX, double pY, CurvePoint pPoint) {
        assertEquals(pX, pPoint.getX(), pX * 1e-9);
        assertEquals(pY, pPoint.getY(), pY * 1e-9);
    }

    @Test
    public void logLogSegmentInterpolatesExtrapolatesAndIntersects() {
        final ILineSegment falling = new LogLogSegment(pt(1, 100), pt(100, 1));
        // The slope is -1 in log-log space, so y = 100 / x: y is 10 at x 10, 0.1 at x 1000 beyond
        // the segment's end, and x is 10000 where y is 0.01.
        assertEquals(10, falling.interpolateY(10), 1e-9);
        assertEquals(0.1, falling.interpolateY(1000), 1e-12);
        assertEquals(10000, falling.interpolateX(0.01), 1e-6);
        // The rising line y = x meets 100 / x where x squared is 100, at (10, 10).
        assertPoint(10, 10, falling.calculateIntersection(new LogLogSegment(pt(1, 1), pt(100, 100))));
        // touching at an end or running parallel is no crossing
        assertFalse(falling.intersectsWith(new LogLogSegment(pt(100, 1), pt(1000, 10))));
        // y = 1000 / x has the same slope as falling, so the lines never cross and no point is
        // returned.
        assertNull(falling.calculateIntersection(new LogLogSegment(pt(1, 1000), pt(100, 10))));
    }

    @Test
    public void envelopesFollowTheLowestAndHighestCurve() {
        final ICharacteristicCurve lower = BaseCurve.getLower(new ICharacteristicCurve[] { FALLING, FLAT }, false);
        // At x 2 FALLING gives 50 and FLAT 10; at x 50 FALLING gives 2. Both envelopes switch
        // curves at the crossing, x 10.
        assertEquals(10, lower.getY(2), 1e-9);
        assertEquals(2, lower.getY(50), 1e-9);
        final ICharacteristicCurve upper = BaseCurve.getUpper(new ICharacteristicCurve[] { FALLING, FLAT }, false);
        assertEquals(50, upper.getY(2), 1e-9);
        assertEquals(10, upper.getY(50), 1e-9);
        // three curves merge pairwise; the lowest switches from LOW to FALLING at x = 20
        final ICharacteristicCurve lowest = BaseCurve.getLower(new ICharacteristicCurve[] { FALLING, FLAT, LOW }, false);
        assertEquals(5, lowest.getY(10), 1e-9);
        assertEquals(2, lowest.getY(50), 1e-9);
    }

    @Test
    public void boundingCutsAndStretchesOnTheCurve() {
        // The box spans x 2 to 50 and y 0.1 to 1000, so only the x edges cut. The curve therefore
        // ends at 100 / 2 = 50 and 100 / 50 = 2.
        final ICharacteristicCurve bounded = FALLING.getBoundedCurve(new BoundingBox(pt(2, 0.1), pt(50, 1000)));
        assertPoint(2, 50, bounded.getPoints()[0]);
        assertPoint(50, 2, bounded.getPoints()[bounded.getPoints().length - 1]);
        // The band's box takes the least and greatest coordinates of both curves: x 1 to 100, and
        // y from 1 (FALLING's end) to 100 (its start).
        final BoundingBox box = new BaseToleranceBand(LOW, FALLING).getBoundingBox();
        assertPoint(1, 1, new CurvePoint.Double(box.getX(), box.getY()));
        assertPoint(100, 100, new CurvePoint.Double(box.getMaxX(), box.getMaxY()));
        assertEquals(20, FALLING.cutRight(20).getBoundingBox().getMaxX(), 1e-9);
        // A new BaseCurve is stretched because stretchRight may change and return the curve
        // itself, which would alter the shared FALLING for other tests. Extending the last segment
        // gives 100 / 1000 = 0.1.
        assertEquals(0.1, new BaseCurve(FALLING.getPoints()).stretchRight(1000).getY(1000), 1e-12);
        // Without stretching, x 1000 lies outside the curve's x range, so getY gives NaN; JUnit
        // treats two NaN values as equal.
        assertEquals(Double.NaN, FALLING.getY(1000), 0);
    }
}
