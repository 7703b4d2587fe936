package com.siemens.simaris.tripchar.model.curve;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Sweep status of the envelope merge in {@link BaseCurve}: the current segment of each of the two
 * curves being merged. The visible segment is the one whose point at the sweep position comes first
 * by the comparator, so a comparator by ascending y yields the lower envelope and one by descending
 * y the upper envelope. Where the segments touch, the one that comes first at their nearer end wins.
 */
final class StatusStructure {

    private final Comparator<CurvePoint> mComparator;
    private ILineSegment mVisible;
    private ILineSegment mInvisible;

    StatusStructure(Comparator<CurvePoint> pComparator) {
        mComparator = pComparator;
    }

    void clear() {
        mVisible = null;
        mInvisible = null;
    }

    /**
     * Adds the current segment of a curve; the status holds at most one segment per curve.
     */
    void add(ILineSegment pSegment) {
        if (mVisible == null) {
            mVisible = pSegment;
        } else if (precedes(pSegment, mVisible)) {
            mInvisible = mVisible;
            mVisible = pSegment;
        } else {
            mInvisible = pSegment;
        }
    }

    /**
     * Removes the segment; the remaining one becomes visible.
     */
    void remove(ILineSegment pSegment) {
        if (pSegment == mVisible) {
            mVisible = mInvisible;
            mInvisible = null;
        } else if (pSegment == mInvisible) {
            mInvisible = null;
        }
    }

    /**
     * Exchanges the roles of both segments, as at a crossing.
     */
    void swap() {
        final ILineSegment visible = mVisible;
        mVisible = mInvisible;
        mInvisible = visible;
    }

    ILineSegment getVisible() {
        return mVisible;
    }

    ILineSegment getInvisible() {
        return mInvisible;
    }

    /**
     * @return true if a segment of the status ends at the point
     */
    boolean isEndPoint(CurvePoint pPoint) {
        return !getEndingAt(pPoint).isEmpty();
    }

    /**
     * @return the segments of the status that end at the point, the visible one first
     */
    List<ILineSegment> getEndingAt(CurvePoint pPoint) {
        final List<ILineSegment> result = new ArrayList<>(2);
        for (ILineSegment segment : new ILineSegment[] { mVisible, mInvisible }) {
            if (segment != null && mComparator.compare(segment.getEnd(), pPoint) == 0) {
                result.add(segment);
            }
        }
        return result;
    }

    /**
     * @return true if the segment, at pX, comes before the other segment of the status
     */
    boolean isVisibleAt(ILineSegment pSegment, double pX) {
        final ILineSegment other = pSegment != mVisible ? mVisible : mInvisible;
        return other == null || compareAt(pSegment, other, pX) < 0
                || compareAt(pSegment, other, pX) == 0 && precedes(pSegment, other);
    }

    /**
     * Compares both segments where they both begin, and where they touch there, at their nearer end.
     */
    private boolean precedes(ILineSegment pSegment, ILineSegment pOther) {
        final int atBegin = compareAt(pSegment, pOther, Math.max(pSegment.getBegin().getX(), pOther.getBegin().getX()));
        return atBegin != 0 ? atBegin < 0
                : compareAt(pSegment, pOther, Math.min(pSegment.getEnd().getX(), pOther.getEnd().getX())) < 0;
    }

    private int compareAt(ILineSegment pSegment, ILineSegment pOther, double pX) {
        return mComparator.compare(new CurvePoint.Double(pX, pSegment.interpolateY(pX)),
                new CurvePoint.Double(pX, pOther.interpolateY(pX)));
    }
}
