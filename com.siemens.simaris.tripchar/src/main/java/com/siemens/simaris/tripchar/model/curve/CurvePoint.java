package com.siemens.simaris.tripchar.model.curve;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A point of a characteristic curve: current on x, time (or let-through value) on y. Besides its
 * coordinates it carries the part of the tripping characteristic it belongs to and free tags, both
 * of which are copied onto points derived from it. Like java.awt.geom.Point2D, which it cannot
 * extend because the model is shared with Android, it compares by coordinates only.
 */
public abstract class CurvePoint implements Parcelable, Serializable, Cloneable {

    private static final long serialVersionUID = -2261497632924871516L;

    /**
     * The parts of a tripping characteristic, in the order they follow each other from low to high
     * currents.
     */
    public enum PartType {
        PART_L, PART_S, PART_I, PART_G
    }

    private PartType mPartType;
    private HashMap<String, Serializable> mTags;

    public abstract double getX();

    public abstract double getY();

    public abstract void setLocation(double pX, double pY);

    public PartType getPartType() {
        return mPartType;
    }

    public void setPartType(PartType pPartType) {
        mPartType = pPartType;
    }

    /**
     * @return the tags of this point, never null; changes to the map change the point
     */
    public Map<String, Serializable> getTags() {
        if (mTags == null) {
            mTags = new HashMap<>();
        }
        return mTags;
    }

    /**
     * Adds the given tags; null adds nothing.
     */
    public void putAllTags(Map<String, Serializable> pTags) {
        if (pTags != null && !pTags.isEmpty()) {
            getTags().putAll(pTags);
        }
    }

    /**
     * A copy with the same coordinates, part type and tags; the tag map itself is not shared.
     */
    @Override
    public CurvePoint clone() {
        try {
            final CurvePoint copy = (CurvePoint) super.clone();
            copy.mTags = mTags != null ? new HashMap<>(mTags) : null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    @Override
    public boolean equals(Object pObject) {
        if (pObject instanceof CurvePoint) {
            final CurvePoint other = (CurvePoint) pObject;
            return java.lang.Double.compare(getX(), other.getX()) == 0 && java.lang.Double.compare(getY(), other.getY()) == 0;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * java.lang.Double.hashCode(getX()) + java.lang.Double.hashCode(getY());
    }

    @Override
    public String toString() {
        return "(" + getX() + ", " + getY() + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel pDest, int pFlags) {
        // The order must match Double.CREATOR.
        pDest.writeDouble(getX());
        pDest.writeDouble(getY());
        pDest.writeString(mPartType != null ? mPartType.name() : null);
        pDest.writeMap(mTags);
    }

    /**
     * A point with double coordinates.
     */
    public static class Double extends CurvePoint {

        private static final long serialVersionUID = 6443016440733312436L;

        public static final Parcelable.Creator<Double> CREATOR = new Parcelable.Creator<Double>() {
            @Override
            public Double[] newArray(int pSize) {
                return new Double[pSize];
            }

            @Override
            public Double createFromParcel(Parcel pSource) {
                final Double point = new Double(pSource.readDouble(), pSource.readDouble());
                final String partType = pSource.readString();
                point.setPartType(partType != null ? PartType.valueOf(partType) : null);
                final Map<String, Serializable> tags = new HashMap<>();
                pSource.readMap(tags, getClass().getClassLoader());
                point.putAllTags(tags);
                return point;
            }
        };

        private double mX;
        private double mY;

        public Double(double pX, double pY) {
            mX = pX;
            mY = pY;
        }

        @Override
        public double getX() {
            return mX;
        }

        @Override
        public double getY() {
            return mY;
        }

        @Override
        public void setLocation(double pX, double pY) {
            mX = pX;
            mY = pY;
        }
    }
}
