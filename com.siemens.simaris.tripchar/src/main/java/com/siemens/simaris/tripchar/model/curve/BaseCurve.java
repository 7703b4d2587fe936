/*
 * Holds a characteristic curve as a copied array of points and answers geometric queries on it:
 * bounding box, segments, and x or y lookups by interpolating the LogLogSegment between
 * neighbouring points. getBoundedCurve clips the polyline to a box by trimming points and adding
 * interpolated edge points, and cutLeft, cutRight and stretchRight build on that clipping. The
 * static getUpper and getLower methods merge several curves into one envelope: preprocess pads
 * every curve to a common x range and turns it into segments. A recursive divide-and-conquer sweep
 * then merges those segment lists pairwise, sharing one event set and one status structure.
 * Coordinates are compared after rounding to nine decimals, so near-equal values count as equal,
 * and the curve is written to and read from an Android Parcel.
 */
package com.siemens.simaris.tripchar.model.curve;

import android.os.Parcel;
import android.os.Parcelable;

import com.siemens.simaris.android.ParcelHelper;
import com.siemens.simaris.tripchar.model.math.Numeric;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class BaseCurve implements ICharacteristicCurve {
    public static final Parcelable.Creator<BaseCurve> CREATOR = new Parcelable.Creator<BaseCurve>() {
        /**
         * Create a new instance of the Parcelable class, instantiating it from
         * the given Parcel whose data had previously been written by
         * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
         *
         * @param source The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        @Override
        public BaseCurve createFromParcel(Parcel source) {
            // The array is read with the creator's class loader, and each entry is cast to
            // CurvePoint, so a parcel holding any other Parcelable type fails here with
            // ClassCastException.
            final Parcelable[] tmpPoints = source.readParcelableArray(this.getClass().getClassLoader());
            List<CurvePoint> tmp = new LinkedList<>();
            for(Parcelable p : tmpPoints) tmp.add(CurvePoint.class.cast(p));
            // The constructor copies the points once more and rejects an empty array, so a parcel
            // with no points throws IllegalArgumentException.
            BaseCurve result = new BaseCurve(tmp.toArray(new CurvePoint[0]));
            // The protected flag is read after the points because writeToParcel writes it in that
            // order; the two methods must be changed together.
            result.setProtected(ParcelHelper.readBoolean(source));
            return result;
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry
         * initialized to null.
         */
        @Override
        public BaseCurve[] newArray(int size) {
            return new BaseCurve[size];
        }
    };
    private static final long serialVersionUID = -3657023137359508869L;
    /**
     * Cache filled lazily by getBoundingBox and replaced directly by stretchRight; as a transient
     * field it is left out of Java serialization and is rebuilt on first use afterwards.
     */
    private transient BoundingBox mBoundingBox;
    /**
     * Never empty after construction. Only stretchRight replaces it after construction.
     */
    private CurvePoint[] mPoints;

    public BaseCurve(CurvePoint[] pPoints) {
        // Each point is cloned, so later changes to the caller's point objects do not reach this
        // curve.
        if (pPoints != null && pPoints.length > 0) mPoints = clonePoints(pPoints);
        else throw new IllegalArgumentException("No points provided.");
    }

    /**
     * Returns the index of the first point whose rounded x is at least pMinX. If no point
     * qualifies it still returns the last index, and -1 only for an empty array. Example: xs 1, 2,
     * 5 with pMinX 3 gives 2, and with pMinX 10 also gives 2.
     */
    public static int firstIndexWhereXisGE(CurvePoint[] pPoints, double pMinX) {
        int result = -1;
        double minX = stabilize(pMinX);
        for (CurvePoint p : pPoints) {
            result++;
            if (Double.compare(stabilize(p.getX()), minX) >= 0) break;
        }
        return result;
    }

    /**
     * Same scan as firstIndexWhereXisGE but on y; it falls back to the last index when no y
     * reaches pMaxY.
     */
    private static int firstIndexWhereYisGE(CurvePoint[] pPoints, double pMaxY) {
        int result = -1;
        double maxY = stabilize(pMaxY);
        for (CurvePoint p : pPoints) {
            result++;
            if (Double.compare(stabilize(p.getY()), maxY) >= 0) break;
        }
        return result;
    }

    /**
     * Scans from the end for the last point whose rounded y is at least pMinY. It falls back to 0
     * when none qualifies, and returns 0 for an empty array. Example: ys 100, 10, 1 with pMinY 5
     * gives 1.
     */
    private static int lastIndexWhereYisGE(CurvePoint[] pPoints, double pMinY) {
        int result = pPoints.length;
        double minY = stabilize(pMinY);
        for (int i = pPoints.length - 1; i > -1; i--) {
            result--;
            if (Double.compare(stabilize(pPoints[i].getY()), minY) >= 0) break;
        }
        return result;
    }

    /**
     * First index whose rounded y is at most pMaxY; falls back to the last index when none
     * qualifies.
     */
    private static int firstIndexWhereYisLE(CurvePoint[] pPoints, double pMaxY) {
        int result = -1;
        double maxY = stabilize(pMaxY);
        for (CurvePoint p : pPoints) {
            result++;
            if (Double.compare(stabilize(p.getY()), maxY) <= 0) break;
        }
        return result;
    }

    /**
     * Unlike the first-index scans, this returns -1 when no point's rounded y is at most pMaxY.
     */
    public static int lastIndexWhereYisLE(CurvePoint[] pPoints, double pMaxY) {
        int result = -1;
        double maxY = stabilize(pMaxY);
        for (int i = pPoints.length - 1; i > -1; i--) {
            if (Double.compare(stabilize(pPoints[i].getY()), maxY) <= 0) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Returns -1 when every point lies right of pMaxX; boundRight turns that into an empty list.
     */
    public static int lastIndexWhereXisLE(CurvePoint[] pPoints, double pMaxX) {
        int result = -1;
        double maxX = stabilize(pMaxX);
        for (int i = pPoints.length - 1; i > -1; i--) {
            if (Double.compare(stabilize(pPoints[i].getX()), maxX) <= 0) {
                result = i;
                break;
            }
        }
        return result;
    }


    /**
     * Deep copy: each point is cloned, not only the array.
     */
    private static CurvePoint[] clonePoints(CurvePoint[] pPoints) {
        CurvePoint[] result = new CurvePoint[pPoints.length];
        for (int i = 0; i < pPoints.length; i++)
            result[i] = pPoints[i].clone();
        return result;
    }

    /**
     * Trims trailing points below the box bottom and closes the curve with an interpolated point
     * on the bottom edge. The cut x comes from getX on this whole curve, not on the partly trimmed
     * list. Example: ys 100, 10, 1 with bottom 5 keeps the first two points and appends (getX(5),
     * 5).
     */
    private List<CurvePoint> boundBottom(BoundingBox pBox, List<CurvePoint> pPoints) {
        List<CurvePoint> result = new ArrayList<>(pPoints);
        if (result.size() > 0 && pBox.bottomIsAbove(result.get(result.size() - 1).getY())) {
            double bottomY = stabilize(pBox.getY());
            // The +1 turns the found index into an exclusive end; Math.min keeps it within the
            // list.
            result = result.subList(0, Math.min(lastIndexWhereYisGE(result.toArray(new CurvePoint[0]), bottomY) + 1, result.size()));
            double x = getX(bottomY);
            if (!Double.isNaN(x)) x = stabilize(x);
            if (!Double.isNaN(x) && pBox.containsX(x)) {
                // No edge point is added when the last kept point already sits on the bottom edge
                // after rounding, so the edge point is never duplicated.
                if (result.size() == 0 || stabilize(result.get(result.size() - 1).getY()) != bottomY) {
                    CurvePoint endPoint = new CurvePoint.Double(x, bottomY);
                    if (result.size() > 0) {
                        // The new edge point takes the part type and tags of its neighbour so the
                        // clipped curve keeps that metadata.
                        endPoint.setPartType(result.get(result.size() - 1).getPartType());
                        endPoint.putAllTags(result.get(result.size() - 1).getTags());
                    }
                    result.add(endPoint);
                }
            }
        }
        return result;
    }

    /**
     * Mirror of boundBottom for the left edge: drops points left of the box and prepends a point
     * at the box's left x. Its y is interpolated from the full curve.
     */
    private List<CurvePoint> boundLeft(BoundingBox pBox, List<CurvePoint> pPoints) {
        List<CurvePoint> result = new ArrayList<>(pPoints);
        if (result.size() > 0 && pBox.isToTheRightOf(result.get(0).getX())) {
            // Math.max guards the -1 that the scan returns for an empty list.
            result = result.subList(Math.max(0, firstIndexWhereXisGE(result.toArray(new CurvePoint[0]), pBox.getX())), result.size());
            double leftmostX = stabilize(pBox.getX());
            double y = getY(leftmostX);
            if (!Double.isNaN(y)) y = stabilize(y);
            if (!Double.isNaN(y) && pBox.containsY(y)) {
                // Skips the prepend when the first kept point already lies on the left edge.
                if (result.size() == 0 || stabilize(result.get(0).getX()) != leftmostX) {
                    CurvePoint firstPoint = new CurvePoint.Double(leftmostX, y);
                    if (result.size() > 0) {
                        firstPoint.setPartType(result.get(0).getPartType());
                        firstPoint.putAllTags(result.get(0).getTags());
                    }
                    result.add(0, firstPoint);
                }
            }
        }
        return result;
    }

    /**
     * Drops points right of the box and appends a point at the box's right x. When every point
     * lies right of the box the list becomes empty, and only the interpolated edge point can
     * remain.
     */
    private List<CurvePoint> boundRight(BoundingBox pBox, List<CurvePoint> pPoints) {
        List<CurvePoint> result = new ArrayList<>(pPoints);
        if (result.size() > 0 && pBox.isToTheLeftOf(result.get(result.size() - 1).getX())) {
            result = result.subList(0, Math.min(lastIndexWhereXisLE(result.toArray(new CurvePoint[0]), pBox.getMaxX()) + 1, result.size()));
            double rightmostX = stabilize(pBox.getMaxX());
            double y = getY(rightmostX);
            if (!Double.isNaN(y)) y = stabilize(y);
            if (!Double.isNaN(y) && pBox.containsY(y)) {
                if (result.size() == 0 || stabilize(result.get(result.size() - 1).getX()) != rightmostX) {
                    CurvePoint lastPoint = new CurvePoint.Double(rightmostX, y);
                    if (result.size() > 0) {
                        lastPoint.setPartType(result.get(result.size() - 1).getPartType());
                        lastPoint.putAllTags(result.get(result.size() - 1).getTags());
                    }
                    result.add(lastPoint);
                }
            }
        }
        return result;
    }

    /**
     * Drops leading points above the box top and prepends a point where the curve crosses the top
     * edge. The crossing x is found by getX on the full curve.
     */
    private List<CurvePoint> boundTop(BoundingBox pBox, List<CurvePoint> pPoints) {
        List<CurvePoint> result = new ArrayList<>(pPoints);
        if (result.size() > 0 && pBox.topIsBelow(result.get(0).getY())) {
            double topY = stabilize(pBox.getMaxY());
            result = result.subList(Math.max(0, firstIndexWhereYisLE(result.toArray(new CurvePoint[0]), topY)), result.size());
            double x = getX(topY);
            if (!Double.isNaN(x)) x = stabilize(x);
            if (!Double.isNaN(x) && pBox.containsX(x)) {
                if (result.size() == 0 || stabilize(result.get(0).getY()) != topY) {
                    CurvePoint firstPoint = new CurvePoint.Double(x, topY);
                    if (result.size() > 0) {
                        firstPoint.setPartType(result.get(0).getPartType());
                        firstPoint.putAllTags(result.get(0).getTags());
                    }
                    result.add(0, firstPoint);
                }
            }
        }
        return result;
    }

    @Override
    public ICharacteristicCurve cutLeft(double left) {
        // Keeps the old y range, so only x is limited. Unlike cutRight it always clips, and it can
        // return null when fewer than two points remain.
        BoundingBox oldBB = getBoundingBox();
        BoundingBox newBB = new BoundingBox(new CurvePoint.Double(left, oldBB.getY()),
                new CurvePoint.Double(oldBB.getMaxX(), oldBB.getMaxY()));
        ICharacteristicCurve curve = getBoundedCurve(newBB);
        return curve;
    }

    @Override
    public ICharacteristicCurve cutRight(double right) {
        ICharacteristicCurve curve = this;
        BoundingBox oldBB = getBoundingBox();
        // A right limit at or beyond the current maximum x returns this same instance unchanged.
        if (right < oldBB.getMaxX()) {
            BoundingBox newBB = new BoundingBox(new CurvePoint.Double(oldBB.getX(), oldBB.getY()),
                    new CurvePoint.Double(right, oldBB.getMaxY()));
            curve = getBoundedCurve(newBB);
        }
        return curve;
    }

    @Override
    public ICharacteristicCurve stretchRight(double pMaxX) {
        ICharacteristicCurve result = this;
        BoundingBox oldBB = getBoundingBox();
        if (oldBB.getMaxX() < pMaxX) {
            // Unlike the cut methods, this changes the curve itself: a point at pMaxX is appended
            // to mPoints. Its y comes from evaluating the last segment's interpolateY at pMaxX.
            ILineSegment[] segments = getSegments();
            double rightY = segments[segments.length - 1].interpolateY(pMaxX);
            List<CurvePoint> tmp = new LinkedList<>();
            tmp.addAll(Arrays.asList(mPoints));
            tmp.add(new CurvePoint.Double(pMaxX, rightY));
            final CurvePoint[] newPoints = tmp.toArray(new CurvePoint[0]);
            // The bounding box is recomputed right after the points change, because the cached box
            // would otherwise still end at the old maximum x.
            mPoints = new CurvePoint[newPoints.length];
            System.arraycopy(newPoints, 0, mPoints, 0, newPoints.length);
            mBoundingBox = calcBoundingBox(mPoints);
            oldBB = mBoundingBox;
            // Also returns a clipped copy over the new box, so the caller gets a separate curve as
            // well as the changed original.
            result = getBoundedCurve(mBoundingBox);
        }
        return result;
    }

    @Override
    public ICharacteristicCurve getBoundedCurve(BoundingBox pBox) {
        ICharacteristicCurve result = null;
        // The four clipping steps run in order left, right, top, bottom, and each trims the list
        // left by the previous one. Every edge point is interpolated against this curve's full
        // point array.
        List<CurvePoint> tmp = new ArrayList<>(Arrays.asList(mPoints));
        tmp = boundLeft(pBox, tmp);
        tmp = boundRight(pBox, tmp);
        tmp = boundTop(pBox, tmp);
        tmp = boundBottom(pBox, tmp);
        // A result needs at least two points. Otherwise null is returned, and the new curve's
        // protected flag starts false.
        if (tmp.size() > 1) result = new BaseCurve(tmp.toArray(new CurvePoint[0]));
        return result;
    }

    @Override
    public BoundingBox getBoundingBox() {
        if (mBoundingBox == null) {
            mBoundingBox = calcBoundingBox(getPoints());
        }
        return mBoundingBox;
    }

    @Override
    public CurvePoint[] getPoints() {
        // Copies only the array; the CurvePoint objects are the ones this curve holds, so changing
        // them changes this curve.
        return mPoints.clone();
    }

    @Override
    public ILineSegment[] getSegments() {
        List<ILineSegment> resultSegments = new ArrayList<>();
        if (mPoints.length > 1) {
            CurvePoint prev = mPoints[0];
            for (CurvePoint p : mPoints) {
                // prev starts at the first point, so the first loop pass compares that point with
                // itself and adds nothing. Equal neighbours never form a zero-length segment, but
                // vertical segments are kept.
                if (!p.equals(prev)) {
                    ILineSegment newSegment = new LogLogSegment(prev, p);
                    resultSegments.add(newSegment);
                }
                prev = p;
            }
        }
        return resultSegments.toArray(new ILineSegment[0]);
    }

    @Override
    public double getX(double pY) {
        double result = Double.NaN;
        BoundingBox bb = getBoundingBox();
        // For a y outside the box the x is clamped to a box edge instead of extrapolated. For a
        // falling curve a y above the top maps to the left edge and a y below the bottom to the
        // right edge; a rising curve swaps them.
        if (bb.topIsBelow(pY)) {
            result = isCurveTopToBottom() ? bb.getX() : bb.getMaxX();
        } else if (bb.bottomIsAbove(pY)) {
            result = isCurveTopToBottom() ? bb.getMaxX() : bb.getX();
        } else {
            result = getXFromCurve(pY);
        }
        return result;
    }

    private double getXFromCurve(double pY) {
        double result = Double.NaN;
        // A falling curve looks for the first y at or below pY, a rising curve for the first y at
        // or above it. Example: ys 100, 10, 1 with pY 50 gives index 1, so segment 0 to 1 is used.
        int i = isCurveTopToBottom() ? firstIndexWhereYisLE(mPoints, pY) : firstIndexWhereYisGE(mPoints, pY);
        // Index 0 is moved to 1 so a segment from i-1 to i always exists; this needs at least two
        // points.
        if (0 == i) i++;
        ILineSegment s = new LogLogSegment(mPoints[i - 1], mPoints[i]);
        result = s.interpolateX(pY);
        return result;
    }

    private boolean isCurveTopToBottom() {
        // Only a strictly lower last y counts as falling; equal first and last y are treated as
        // rising.
        if (mPoints[0].getY() > mPoints[mPoints.length - 1].getY()) return true; else return false;
    }

    @Override
    public double getY(double pX) {
        return getY(pX, false);
    }

    @Override
    public double getY(double pX, boolean pStretch) {
        double result = Double.NaN;
        BoundingBox bb = getBoundingBox();
        // Without pStretch, an x outside the box's x range gives NaN; with pStretch, lookup goes
        // through getYFromCurve for any x.
        if (pStretch || !bb.isToTheRightOf(pX) && !bb.isToTheLeftOf(pX)) {
            result = getYFromCurve(pX);
        } else {
            result = Double.NaN;
        }
        return result;
    }

    private double getYFromCurve(double pX) {
        double result = Double.NaN;
        // The segment ending at the first point with x at or above pX is used. Past the last point
        // the scan falls back to the last index, so with stretching the last segment is extended.
        int i = firstIndexWhereXisGE(mPoints, pX);
        if (i > 0) {
            ILineSegment s = new LogLogSegment(mPoints[i - 1], mPoints[i]);
            result = s.interpolateY(pX);
        } else {
            // An x at or left of the first point returns the first point's y, a flat extension to
            // the left.
            result = mPoints[i].getY();
        }
        return result;
    }

    @Override
    public String toString() {
        // Joins each point's string form followed by a space, so the result ends with a trailing
        // space.
        StringBuffer sb = new StringBuffer();
        for (CurvePoint p : mPoints) {
            sb.append(p + " ");
        }
        return new String(sb);
    }

    /**
     * Uses the first point as the start value, so the array must not be empty. The box runs from
     * (min x, min y) to (max x, max y) over all points.
     */
    private static BoundingBox calcBoundingBox(CurvePoint[] pPoints) {
        double maxX = pPoints[0].getX();
        double minX = pPoints[0].getX();
        double minY = pPoints[0].getY();
        double maxY = pPoints[0].getY();
        for (CurvePoint p : pPoints) {
            minX = Math.min(minX, p.getX());
            maxX = Math.max(maxX, p.getX());
            minY = Math.min(minY, p.getY());
            maxY = Math.max(maxY, p.getY());
        }
        return new BoundingBox(new CurvePoint.Double(minX, minY), new CurvePoint.Double(maxX, maxY));
    }

    /**
     * Rebuilds an ordered point list from segments. Points already present by equals are skipped,
     * so shared segment ends appear once.
     */
    private static CurvePoint[] toPoints(ILineSegment[] segments) {
        List<CurvePoint> points = new ArrayList<>();
        for (ILineSegment s : segments) {
            if (!points.contains(s.getBegin())) points.add(s.getBegin());
            if (!points.contains(s.getEnd())) points.add(s.getEnd());
        }
        return points.toArray(new CurvePoint[points.size()]);
    }

    /**
     * When the first point lies below pY, a point with the same x and y pY is put in front,
     * copying its part type and tags; the curve then starts with a vertical step.
     */
    private static CurvePoint[] restoreFirstPoint(double pY, CurvePoint[] pPoints) {
        CurvePoint[] tmp = pPoints;
        if (pPoints.length > 0 && Double.compare(pPoints[0].getY(), pY) < 0) {
            tmp = new ArrayList<CurvePoint>() {{
                CurvePoint firstPoint = new CurvePoint.Double(pPoints[0].getX(), pY);
                firstPoint.setPartType(pPoints[0].getPartType());
                firstPoint.putAllTags(pPoints[0].getTags());
                add(firstPoint);
                addAll(Arrays.asList(pPoints));
            }}.toArray(new CurvePoint[0]);
        }
        return tmp;
    }

    private static double stabilize(double pValue) {
        // Rounds to nine decimal places. Example: 1.0000000004 becomes 1.0, so values within about
        // a billionth compare equal.
        return Math.round(pValue * 1000000000.0) / 1000000000.0;
    }

    // Orders by x, then by descending y; null sorts last.
    static final Comparator<CurvePoint> invertedYComparator = (pO1, pO2) -> {
        int result = 0;
        if (pO1 == pO2) result = 0;
        else if (pO1 == null) result = 1;
        else if (pO2 == null) result = -1;
        else result = compare(pO1.getX(), pO2.getX());
        return result == 0 && pO1 != null ? -1 * compare(pO1.getY(), pO2.getY()) : result;
    };

    // Orders by x, then by ascending y; null sorts first.
    static final Comparator<CurvePoint> standardComparator = (pO1, pO2) -> {
        int result = 0;
        if (pO1 == pO2) result = 0;
        else if (pO1 == null) result = -1;
        else if (pO2 == null) result = 1;
        else result = compare(pO1.getX(), pO2.getX());
        return result == 0 && pO1 != null ? compare(pO1.getY(), pO2.getY()) : result;
    };

    /**
     * Keeps Numeric.compare's result unless both values round to the same nine-decimal value, in
     * which case they are equal. Example: 1.0000000001 and 1.0000000002 give 0.
     */
    private static int compare(double pValue0, double pValue1) {
        int result = Numeric.compare(pValue0, pValue1);
        if (result != 0) {
            if (Numeric.compare(stabilize(pValue0), stabilize(pValue1)) == 0) result = 0;
        }
        return result;
    }

    private static List<ILineSegment[]> preprocess(ICharacteristicCurve[] curves, double minBeginX, double maxEndX, boolean pRaising) {
        List<ILineSegment[]> segmentsList = new ArrayList<>();
        // Double.MIN_VALUE is the smallest positive double, so with pRaising the padding runs just
        // above zero. Otherwise the padding runs at the largest double.
        final double yVal = pRaising ? Double.MIN_VALUE : Double.MAX_VALUE;
        if (curves.length > 0) {
            for (ICharacteristicCurve c : curves) {
                BoundingBox bb = c.getBoundingBox();
                List<CurvePoint> curvePoints = new ArrayList<>(Arrays.asList(c.getPoints()));
                // A curve starting right of minBeginX gets two points in front: (minBeginX, yVal)
                // and (first x, yVal). The vertical piece from there to the real first point is
                // dropped later by fromPoints, leaving a horizontal lead-in at yVal.
                if (Double.compare(minBeginX, bb.getX()) < 0) {
                    CurvePoint.PartType partType = null;
                    Map<String, Serializable> tags = null;
                    if (curvePoints.size() > 0) {
                        partType = curvePoints.get(0).getPartType();
                        tags = curvePoints.get(0).getTags();
                        CurvePoint newPoint = new CurvePoint.Double(curvePoints.get(0).getX(), yVal);
                        newPoint.setPartType(partType);
                        newPoint.putAllTags(tags);
                        curvePoints.add(0, newPoint);
                    }
                    CurvePoint newPoint = new CurvePoint.Double(minBeginX, yVal);
                    newPoint.setPartType(partType);
                    newPoint.putAllTags(tags);
                    curvePoints.add(0, newPoint);
                }
                // A curve ending left of maxEndX is extended horizontally at its last y, so every
                // segment list spans the same x range.
                if (Double.compare(bb.getMaxX(), maxEndX) < 0) {
                    CurvePoint lastPoint = new CurvePoint.Double(maxEndX, curvePoints.get(curvePoints.size() - 1).getY());
                    lastPoint.setPartType(curvePoints.get(curvePoints.size() - 1).getPartType());
                    lastPoint.putAllTags(curvePoints.get(curvePoints.size() - 1).getTags());
                    curvePoints.add(lastPoint);
                }
                segmentsList.add(fromPoints(curvePoints.toArray(new CurvePoint[0])));
            }
            return segmentsList;
        } else {
            return segmentsList;
        }
    }

    /**
     * Splits the non-null bands into their lower and upper curves and takes the upper envelope of
     * each group. It always passes pRaising false.
     */
    public static IToleranceBand getUpper(IToleranceBand[] curves) {
        List<ICharacteristicCurve> lowerCurves = new LinkedList<>();
        List<ICharacteristicCurve> upperCurves = new LinkedList<>();
        for (IToleranceBand tc : curves) {
            if (tc != null) {
                lowerCurves.add(tc.getLower());
                upperCurves.add(tc.getUpper());
            }
        }
        return new BaseToleranceBand(getUpper(lowerCurves.toArray(new ICharacteristicCurve[0]), false),
                getUpper(upperCurves.toArray(new ICharacteristicCurve[0]), false));
    }

    /**
     * Null entries are removed first. An empty result gives null, and a single curve is returned
     * as the same instance.
     */
    public static ICharacteristicCurve getUpper(ICharacteristicCurve[] curves, boolean pRaising) {
        return getEnvelope(filterNull(curves), false, pRaising);
    }

    public static IToleranceBand getLower(IToleranceBand[] curves) {
        List<ICharacteristicCurve> lowerCurves = new LinkedList<>();
        List<ICharacteristicCurve> upperCurves = new LinkedList<>();
        for (IToleranceBand tc : curves) {
            if (tc != null) {
                lowerCurves.add(tc.getLower());
                upperCurves.add(tc.getUpper());
            }
        }
        return new BaseToleranceBand(getLower(lowerCurves.toArray(new ICharacteristicCurve[0]), false),
                getLower(upperCurves.toArray(new ICharacteristicCurve[0]), false));
    }

    /**
     * Same as getUpper but builds the lower envelope, which swaps the orderings of the event set
     * and the status structure.
     */
    public static ICharacteristicCurve getLower(ICharacteristicCurve[] curves, boolean pRaising) {
        return getEnvelope(filterNull(curves), true, pRaising);
    }

    /**
     * Merges the segment lists pairwise by halving: five lists split into 2 and 3, and the 3 into
     * 1 and 2. The shared event set and status structure work because each pairwise merge clears
     * them and finishes before the next starts.
     */
    private static ILineSegment[] getEnvelope(List<ILineSegment[]> curves, SortedSet<CurvePoint> pEventPoints, StatusStructure pStatus) {
        int size = curves.size();
        if (size > 1) {
            return getEnvelope(getEnvelope(curves.subList(0, size / 2), pEventPoints, pStatus),
                    getEnvelope(curves.subList(size / 2, size), pEventPoints, pStatus), pEventPoints, pStatus);
        } else {
            if (size == 1) return curves.get(0); else return new ILineSegment[0];
        }
    }

    private static ILineSegment[] getEnvelope(ILineSegment[] pSegments0, ILineSegment[] pSegments1,
                                              SortedSet<CurvePoint> pEventPoints, StatusStructure pStatus) {
        List<CurvePoint> envelope = new ArrayList<>();
        // If either side has no segments the envelope stays empty, so the other side is dropped
        // too.
        if (pSegments0.length > 0 && pSegments1.length > 0) {
            List<ILineSegment> nextSegments = new LinkedList<>();
            ILineSegment pSegment0 = pSegments0[0];
            ILineSegment pSegment1 = pSegments1[0];
            CurvePoint newPoint;
            // Events start as the ends of both first segments plus their crossing, if any. The
            // event set's comparator gives the sweep order, and points that compare equal after
            // rounding are kept only once.
            pEventPoints.clear();
            pEventPoints.add(pSegment0.getEnd());
            pEventPoints.add(pSegment1.getEnd());
            if (pSegment0.intersectsWith(pSegment1)) {
                newPoint = pSegment0.calculateIntersection(pSegment1);
                pEventPoints.add(newPoint);
            }
            pStatus.clear();
            pStatus.add(pSegments0[0]);
            pStatus.add(pSegments1[0]);
            // As used here, the status structure holds the current segment of each side and
            // reports which one is visible, that is, on the envelope.
            addPoint(envelope, pStatus.getVisible().getBegin());
            int index0 = 0;
            int index1 = 0;
            while (!pEventPoints.isEmpty()) {
                CurvePoint currentPoint = pEventPoints.first();
                pEventPoints.remove(currentPoint);
                // An event that ends no current segment is a crossing: it joins the envelope and
                // the visible and invisible segments trade places.
                if (!pStatus.isEndPoint(currentPoint)) {
                    addPoint(envelope, currentPoint);
                    pStatus.swap();
                } else {
                    // At a segment end the point joins the envelope only when the visible segment
                    // is the one ending.
                    List<ILineSegment> endingSegments = pStatus.getEndingAt(currentPoint);
                    final ILineSegment prevVisible = pStatus.getVisible();
                    if (endingSegments.contains(prevVisible)) addPoint(envelope, currentPoint);
                    for (ILineSegment ils : endingSegments) pStatus.remove(ils);
                    nextSegments.clear();
                    // Each side advances only when its own current segment has ended; the bounds
                    // checks stop at the last segment of each side.
                    if (index0 < pSegments0.length && endingSegments.contains(pSegments0[index0])) {
                        index0++;
                        if (index0 < pSegments0.length) nextSegments.add(pSegments0[index0]);
                    }
                    if (index1 < pSegments1.length && endingSegments.contains(pSegments1[index1])) {
                        index1++;
                        if (index1 < pSegments1.length) nextSegments.add(pSegments1[index1]);
                    }
                    if (nextSegments.size() > 0) {
                        if (nextSegments.size() == 1) {
                            ILineSegment next = nextSegments.get(0);
                            // The hidden side continued with a segment that starts out visible.
                            // The envelope steps from the old visible segment's y at that x onto
                            // the new segment's start.
                            if (!endingSegments.contains(prevVisible) && pStatus.getVisible() != null && pStatus.isVisibleAt(next, next.getBegin().getX())) {
                                newPoint = new CurvePoint.Double(next.getBegin().getX(), pStatus.getVisible().interpolateY(next.getBegin().getX()));
                                newPoint.setPartType(next.getBegin().getPartType());
                                newPoint.putAllTags(next.getBegin().getTags());
                                addPoint(envelope, newPoint);
                                addPoint(envelope, next.getBegin());
                            } else if (endingSegments.contains(prevVisible) && pStatus.getVisible() != null && !pStatus.isVisibleAt(next, next.getBegin().getX())) {
                                newPoint = new CurvePoint.Double(next.getBegin().getX(), pStatus.getVisible().interpolateY(next.getBegin().getX()));
                                newPoint.setPartType(next.getBegin().getPartType());
                                newPoint.putAllTags(next.getBegin().getTags());
                                addPoint(envelope, newPoint);
                            } else if (endingSegments.contains(prevVisible) && !next.getBegin().equals(endingSegments.get(0).getEnd())) {
                                addPoint(envelope, next.getBegin());
                            }
                            pStatus.add(next);
                            // Only the two current segments are tested for a crossing, so each new
                            // pairing gets its own crossing event.
                            if (pStatus.getVisible() != null && pStatus.getInvisible() != null && pStatus.getVisible().intersectsWith(pStatus.getInvisible())) {
                                pEventPoints.add(pStatus.getVisible().calculateIntersection(pStatus.getInvisible()));
                            }
                            pEventPoints.add(next.getEnd());
                        } else {
                            // Both sides ended at this event, so both successors enter together
                            // and their ends and crossing become new events. The crossing takes
                            // the visible segment's part type and tags.
                            pStatus.add(nextSegments.get(0));
                            pStatus.add(nextSegments.get(1));
                            pEventPoints.add(pStatus.getVisible().getEnd());
                            pEventPoints.add(pStatus.getInvisible().getEnd());
                            if (pStatus.getVisible().intersectsWith(pStatus.getInvisible())) {
                                newPoint = pStatus.getVisible().calculateIntersection(pStatus.getInvisible());
                                if (newPoint != null) {
                                    newPoint.setPartType(pStatus.getVisible().getPartType());
                                    newPoint.putAllTags(pStatus.getVisible().getTags());
                                    pEventPoints.add(newPoint);
                                }
                            }
                            // Adds the new visible start only when it does not join the previous
                            // visible segment, which avoids a step.
                            if (!prevVisible.getEnd().equals(pStatus.getVisible().getBegin()))
                                addPoint(envelope, pStatus.getVisible().getBegin());
                        }
                    }
                }
            }
        }
        return fromPoints(envelope.toArray(new CurvePoint[0]));
    }

    /**
     * Null points are ignored. A point at a different height from the last is appended. A point at
     * the same height and the same x is dropped as a duplicate.
     */
    private static void addPoint(List<CurvePoint> pEnvelope, CurvePoint pPoint) {
        if (pPoint != null) {
            CurvePoint lastPoint = pEnvelope.isEmpty() ? null : pEnvelope.get(pEnvelope.size() - 1);
            if (lastPoint == null || lastPoint.getY() != pPoint.getY() || lastPoint.getY() < pPoint.getY()) {
                pEnvelope.add(pPoint);
            } else if (lastPoint.getY() == pPoint.getY() && lastPoint.getX() != pPoint.getX()) {
                int index = pEnvelope.size();
                while (index > 0 && pPoint.getX() < pEnvelope.get(index - 1).getX()) {
                    if (--index >= 0 && (pEnvelope.get(index).getY() > pPoint.getY() || pEnvelope.get(index).equals(pPoint))) {
                        index = -1;
                    }
                }
                if (index > -1) pEnvelope.add(index, pPoint);
            }
        }
    }

    private static ICharacteristicCurve getEnvelope(ICharacteristicCurve[] curves, boolean calcLower, boolean pRaising) {
        ICharacteristicCurve c = null;
        if (curves.length > 1) {
            // Extreme x and y over all non-null curves' boxes. The result decides the common x
            // range for padding and the y used by restoreFirstPoint: min y with pRaising, max y
            // otherwise.
            double maxX = 0.0;
            double maxY = 0.0;
            double minX = Double.MAX_VALUE;
            double minY = Double.MAX_VALUE;
            // scan list of curves for extremes
            for (BoundingBox bb : getBoundingBoxes(curves)) {
                maxX = Math.max(maxX, bb.getMaxX());
                maxY = Math.max(maxY, bb.getMaxY());
                minX = Math.min(minX, bb.getX());
                minY = Math.min(minY, bb.getY());
            }
            /*
             * stretch the smaller curves until they span the X range of the bounding box completely
             */
            List<ILineSegment[]> stretched = preprocess(curves, minX, maxX, pRaising);
            // Setup for the Shamos-Hoey algorithm:
            final TreeSet<CurvePoint> eventList =
                    new TreeSet<CurvePoint>((calcLower) ? invertedYComparator : standardComparator) {
                // Null crossings from calculateIntersection are skipped instead of reaching the
                // comparator.
                @Override
                public boolean add(CurvePoint pPoint) {
                    return (pPoint != null) ? super.add(pPoint) : false;
                }
            };
            // The status uses the opposite ordering from the event set. The merged segments become
            // points, and a first point is restored at the extreme y. If the envelope has no
            // segments the BaseCurve constructor throws IllegalArgumentException.
            final StatusStructure statusStructure =
                    new StatusStructure((calcLower) ? standardComparator : invertedYComparator);
            // Call the Shamos-Hoey algorithm:
            c = new BaseCurve(restoreFirstPoint(pRaising ? minY : maxY, toPoints(getEnvelope(stretched, eventList, statusStructure))));
        } else if (curves.length == 1) {
            // A single curve is returned as is, not copied; an empty array leaves the result null.
            c = curves[0];
        }
        return c;
    }

    /**
     * Null curves are skipped, so the returned array can be shorter than the input.
     */
    private static BoundingBox[] getBoundingBoxes(ICharacteristicCurve[] pCurves) {
        return new ArrayList<BoundingBox>() {{
            for (ICharacteristicCurve c : pCurves) {
                if (c != null) add(c.getBoundingBox());
            }
        }}.toArray(new BoundingBox[0]);
    }

    /**
     * Turns consecutive points into LogLogSegments, skipping equal neighbours and neighbours with
     * the same x. Example: (1,1),(1,5),(2,5) gives only the segment from (1,5) to (2,5).
     */
    private static ILineSegment[] fromPoints(CurvePoint[] pPoints) {
        List<ILineSegment> segments = new ArrayList<>();
        if (pPoints.length > 1) {
            CurvePoint prev = pPoints[0];
            for (CurvePoint p : pPoints) {
                if (!p.equals(prev) && Double.compare(prev.getX(), p.getX()) != 0) {
                    // vertical segments are skipped.
                    segments.add(new LogLogSegment(prev, p));
                }
                prev = p;
            }
        }
        return segments.toArray(new ILineSegment[0]);
    }

    /**
     * Keeps the original order of the non-null curves.
     */
    private static ICharacteristicCurve[] filterNull(ICharacteristicCurve[] curves) {
        List<ICharacteristicCurve> filtered = new LinkedList<>();
        for (ICharacteristicCurve c : curves) if (c != null) filtered.add(c);
        return filtered.toArray(new ICharacteristicCurve[filtered.size()]);
    }

    /**
     * Copied through the parcel but not into curves made by getBoundedCurve, cutLeft, cutRight,
     * stretchRight or the envelope methods, which start false.
     */
    private boolean mProtected = false;

    @Override
    public void setProtected(boolean pProtected) {
        mProtected = pProtected;
    }

    @Override
    public boolean isProtected() {
        return mProtected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Points first, then the flag, matching the read order in CREATOR.createFromParcel.
        dest.writeParcelableArray(mPoints, flags);
        ParcelHelper.writeBoolean(dest, mProtected);
    }
}
