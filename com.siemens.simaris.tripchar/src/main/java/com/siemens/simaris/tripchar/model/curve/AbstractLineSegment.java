/*
 * Holds a straight piece of a characteristic curve between two points, where "straight" is meant
 * after both coordinates pass through the subclass's toLine mapping. Subclasses supply only toLine
 * and fromLine, which must be inverses of each other. Every calculation maps the endpoints with
 * toLine, works linearly, and maps the result back with fromLine. Part type and tags are taken
 * from the begin point and are copied onto computed intersection points.
 */
package com.siemens.simaris.tripchar.model.curve;

import com.siemens.simaris.tripchar.model.math.Numeric;

import java.io.Serializable;
import java.util.Map;

/**
 * A segment that is straight after both axes are mapped by {@link #toLine(double)}. Interpolation
 * and intersection are computed on the mapped values and mapped back by {@link #fromLine(double)}.
 */
abstract class AbstractLineSegment implements ILineSegment {

    private final CurvePoint mBegin;
    private final CurvePoint mEnd;

    AbstractLineSegment(CurvePoint pBegin, CurvePoint pEnd) {
        mBegin = pBegin;
        mEnd = pEnd;
    }

    abstract double toLine(double pValue);

    abstract double fromLine(double pValue);

    @Override
    public CurvePoint getBegin() {
        return mBegin;
    }

    @Override
    public CurvePoint getEnd() {
        return mEnd;
    }

    @Override
    public double interpolateY(double pX) {
        // Exact endpoint matches return the stored value without the toLine/fromLine round trip,
        // so an endpoint is returned unchanged. A horizontal segment gives its begin y for every
        // x.
        if (pX == mBegin.getX() || isHorizontal()) return mBegin.getY();
        if (pX == mEnd.getX()) return mEnd.getY();
        // Here pX differs from the single x of a vertical segment, so no y exists.
        if (isVertical()) return Double.NaN;
        // Linear interpolation in mapped space; e.g. mapped begin (0, 0), mapped end (2, 4) and
        // mapped pX 1 give 0 + 4 * 1 / 2 = 2 before fromLine.
        return fromLine(interpolate(toLine(mBegin.getX()), toLine(mBegin.getY()), toLine(mEnd.getX()), toLine(mEnd.getY()), toLine(pX)));
    }

    @Override
    public double interpolateX(double pY) {
        if (pY == mBegin.getY() || isVertical()) return mBegin.getX();
        if (pY == mEnd.getY()) return mEnd.getX();
        if (isHorizontal()) return Double.NaN;
        // Same as interpolateY with the roles of x and y swapped.
        return fromLine(interpolate(toLine(mBegin.getY()), toLine(mBegin.getX()), toLine(mEnd.getY()), toLine(mEnd.getX()), toLine(pY)));
    }

    private static double interpolate(double pA0, double pB0, double pA1, double pB1, double pA) {
        return pB0 + (pB1 - pB0) * (pA - pA0) / (pA1 - pA0);
    }

    @Override
    public boolean intersectsWith(ILineSegment pSegment) {
        return intersection(pSegment) != null;
    }

    @Override
    public CurvePoint calculateIntersection(ILineSegment pSegment) {
        final double[] t = intersection(pSegment);
        if (t == null) {
            return null;
        }
        final double x0 = toLine(mBegin.getX());
        final double y0 = toLine(mBegin.getY());
        // The point at parameter t along this segment, computed on mapped values and mapped back.
        final CurvePoint point = new CurvePoint.Double(fromLine(x0 + t[0] * (toLine(mEnd.getX()) - x0)),
                fromLine(y0 + t[0] * (toLine(mEnd.getY()) - y0)));
        // The intersection takes this segment's part and tags, not those of the other segment.
        point.setPartType(getPartType());
        point.putAllTags(getTags());
        return point;
    }

    /**
     * Solves begin + t (end - begin) = other begin + u (other end - other begin) on the mapped
     * values. Parallel segments, and crossings at or beyond an end of either segment, give null.
     *
     * @return {t, u}
     */
    private double[] intersection(ILineSegment pSegment) {
        final double px = toLine(mBegin.getX());
        final double py = toLine(mBegin.getY());
        final double rx = toLine(mEnd.getX()) - px;
        final double ry = toLine(mEnd.getY()) - py;
        final double qx = toLine(pSegment.getBegin().getX()) - px;
        final double qy = toLine(pSegment.getBegin().getY()) - py;
        final double sx = toLine(pSegment.getEnd().getX()) - toLine(pSegment.getBegin().getX());
        final double sy = toLine(pSegment.getEnd().getY()) - toLine(pSegment.getBegin().getY());
        // The cross product of the two direction vectors is 0 for parallel or collinear segments,
        // and NaN when any mapped coordinate is NaN.
        final double cross = rx * sy - ry * sx;
        if (cross == 0 || Double.isNaN(cross)) {
            return null;
        }
        final double t = (qx * sy - qy * sx) / cross;
        final double u = (qx * ry - qy * rx) / cross;
        // The strict bounds, kept EPSILON away from 0 and 1, exclude touching at or near an
        // endpoint. So consecutive segments sharing a point do not count as intersecting.
        final boolean inside = t > Numeric.EPSILON && t < 1 - Numeric.EPSILON && u > Numeric.EPSILON && u < 1 - Numeric.EPSILON;
        return inside ? new double[] { t, u } : null;
    }

    @Override
    public boolean isHorizontal() {
        // Exact comparison with no tolerance; interpolateX and interpolateY rely on it.
        return mBegin.getY() == mEnd.getY();
    }

    @Override
    public boolean isVertical() {
        return mBegin.getX() == mEnd.getX();
    }

    @Override
    public CurvePoint.PartType getPartType() {
        return mBegin.getPartType();
    }

    @Override
    public Map<String, Serializable> getTags() {
        return mBegin.getTags();
    }

    @Override
    public String toString() {
        return mBegin + " - " + mEnd;
    }
}
