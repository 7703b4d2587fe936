package com.siemens.simaris.tripchar.model.curve;

import java.io.Serializable;

/**
 * An axis-parallel rectangle given by its minimum and maximum corner, like
 * java.awt.geom.Rectangle2D. All bounds are inclusive.
 */
public class BoundingBox implements Serializable {

    private static final long serialVersionUID = -6213683427530263434L;

    private double mMinX;
    private double mMinY;
    private double mMaxX;
    private double mMaxY;

    /**
     * @param pMin the corner with the smallest coordinates
     * @param pMax the corner with the largest coordinates
     */
    public BoundingBox(CurvePoint pMin, CurvePoint pMax) {
        mMinX = pMin.getX();
        mMinY = pMin.getY();
        mMaxX = pMax.getX();
        mMaxY = pMax.getY();
    }

    /**
     * Grows the box so that it contains the point.
     */
    public void add(CurvePoint pPoint) {
        mMinX = Math.min(mMinX, pPoint.getX());
        mMinY = Math.min(mMinY, pPoint.getY());
        mMaxX = Math.max(mMaxX, pPoint.getX());
        mMaxY = Math.max(mMaxY, pPoint.getY());
    }

    /**
     * @return the minimum x
     */
    public double getX() {
        return mMinX;
    }

    /**
     * @return the minimum y
     */
    public double getY() {
        return mMinY;
    }

    public double getMaxX() {
        return mMaxX;
    }

    public double getMaxY() {
        return mMaxY;
    }

    /**
     * @return true if the whole box lies right of pX
     */
    public boolean isToTheRightOf(double pX) {
        return mMinX > pX;
    }

    /**
     * @return true if the whole box lies left of pX
     */
    public boolean isToTheLeftOf(double pX) {
        return mMaxX < pX;
    }

    /**
     * @return true if the whole box lies below pY
     */
    public boolean topIsBelow(double pY) {
        return mMaxY < pY;
    }

    /**
     * @return true if the whole box lies above pY
     */
    public boolean bottomIsAbove(double pY) {
        return mMinY > pY;
    }

    public boolean containsX(double pX) {
        return mMinX <= pX && pX <= mMaxX;
    }

    public boolean containsY(double pY) {
        return mMinY <= pY && pY <= mMaxY;
    }

    @Override
    public String toString() {
        return "[" + mMinX + ", " + mMinY + " - " + mMaxX + ", " + mMaxY + "]";
    }
}
