package com.siemens.simaris.tripchar.model.curve;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * A curve through points ordered by x, joined by straight lines in log-log space. The cutting and
 * stretching methods return the changed curve, which may be this one or null when too little of
 * the curve remains.
 */
public interface ICharacteristicCurve extends Parcelable, Serializable {

    /**
     * @return the part of the curve right of pLeft
     */
    ICharacteristicCurve cutLeft(double pLeft);

    /**
     * @return the part of the curve left of pRight
     */
    ICharacteristicCurve cutRight(double pRight);

    /**
     * @return the curve extended by its last segment up to pMaxX, if it ends before
     */
    ICharacteristicCurve stretchRight(double pMaxX);

    /**
     * @return the part of the curve inside the box, ending on its edges; null if less than two points remain
     */
    ICharacteristicCurve getBoundedCurve(BoundingBox pBox);

    BoundingBox getBoundingBox();

    CurvePoint[] getPoints();

    ILineSegment[] getSegments();

    double getX(double pY);

    /**
     * @return the y at pX, NaN outside the curve's x range
     */
    double getY(double pX);

    /**
     * @param pStretch true to extend the curve beyond its ends instead of returning NaN
     */
    double getY(double pX, boolean pStretch);

    /**
     * A protected curve lies in a range the device is protected in, so it is neither shown nor output.
     */
    void setProtected(boolean pProtected);

    boolean isProtected();
}
