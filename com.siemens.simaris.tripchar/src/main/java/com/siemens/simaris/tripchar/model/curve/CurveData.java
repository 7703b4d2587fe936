package com.siemens.simaris.tripchar.model.curve;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The points of one bound of a tripping curve as read from a curve file, in multiples of the
 * setting they are scaled by, plus the intermediate point: its x is the tolerance factor of the
 * part, which also gives where the part starts. For L data the first point is the intermediate
 * point. The offset is added to every y after scaling; a minimum y of 0 means the curve is not cut.
 */
public class CurveData implements Parcelable, Serializable {

    private static final long serialVersionUID = 1818735497734946513L;

    public static final Parcelable.Creator<CurveData> CREATOR = new Parcelable.Creator<CurveData>() {
        @Override
        public CurveData[] newArray(int pSize) {
            return new CurveData[pSize];
        }

        @Override
        public CurveData createFromParcel(Parcel pSource) {
            final ClassLoader classLoader = getClass().getClassLoader();
            final CurvePoint[] points = toPoints(pSource.readParcelableArray(classLoader));
            final CurvePoint[] intermediatePoints = toPoints(pSource.readParcelableArray(classLoader));
            return new CurveData(points, intermediatePoints, pSource.readDouble(), pSource.readDouble());
        }

        private CurvePoint[] toPoints(Parcelable[] pParcelables) {
            final CurvePoint[] points = new CurvePoint[pParcelables.length];
            for (int i = 0; i < points.length; i++) {
                points[i] = (CurvePoint) pParcelables[i];
            }
            return points;
        }
    };

    private final CurvePoint[] mPoints;
    private final CurvePoint[] mIntermediatePoints;
    private final double mOffsetY;
    private final double mMinY;

    /**
     * L data: the first point is the intermediate point.
     */
    public CurveData(CurvePoint[] pPoints, double pOffsetY, double pMinY) {
        this(pPoints, pPoints.length > 0 ? new CurvePoint[] { pPoints[0].clone() } : new CurvePoint[0], pOffsetY, pMinY);
    }

    /**
     * S and I data with the given intermediate point and no minimum y.
     */
    public CurveData(CurvePoint[] pPoints, double pIntermediateX, double pIntermediateY, double pOffsetY) {
        this(pPoints, new CurvePoint[] { new CurvePoint.Double(pIntermediateX, pIntermediateY) }, pOffsetY, 0);
    }

    private CurveData(CurvePoint[] pPoints, CurvePoint[] pIntermediatePoints, double pOffsetY, double pMinY) {
        mPoints = pPoints;
        mIntermediatePoints = pIntermediatePoints;
        mOffsetY = pOffsetY;
        mMinY = pMinY;
    }

    /**
     * @return copies of the points with x multiplied by pFactor; y, part type and tags are kept
     */
    public CurvePoint[] getMultipliedCurvePoints(double pFactor) {
        final CurvePoint[] result = new CurvePoint[mPoints.length];
        for (int i = 0; i < mPoints.length; i++) {
            result[i] = mPoints[i].clone();
            result[i].setLocation(mPoints[i].getX() * pFactor, mPoints[i].getY());
        }
        return result;
    }

    public CurvePoint[] getIntermediatePoints() {
        return mIntermediatePoints.clone();
    }

    public boolean hasIntermediatePoints() {
        return mIntermediatePoints.length > 0;
    }

    public double getOffsetY() {
        return mOffsetY;
    }

    public double getMinY() {
        return mMinY;
    }

    /**
     * @return the x tolerance factor of the data, 1 without an intermediate point
     */
    public double getToleranceX() {
        return hasIntermediatePoints() ? mIntermediatePoints[0].getX() : 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel pDest, int pFlags) {
        // The order must match CREATOR.
        pDest.writeParcelableArray(mPoints, pFlags);
        pDest.writeParcelableArray(mIntermediatePoints, pFlags);
        pDest.writeDouble(mOffsetY);
        pDest.writeDouble(mMinY);
    }
}
