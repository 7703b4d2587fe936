package com.siemens.simaris.tripchar.model.tripunitold;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * <p>
 * A class representing matches of reference to parameter values of the reference.
 * </p>
 */
public class ReferenceMatch implements Cloneable, Serializable, Parcelable {

    /**
     * Used for serialization.
     */
    static final long serialVersionUID = -6034093752242244619L;

    /**
     * For reconstruction of <code>Parcelable</code>s.
     */
    public static final Parcelable.Creator<ReferenceMatch> CREATOR = new Parcelable.Creator<ReferenceMatch>() {

        /**
         * {@inheritDoc}
         */
        @Override
        public ReferenceMatch[] newArray(final int pSize) {
            return new ReferenceMatch[pSize];
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public ReferenceMatch createFromParcel(final Parcel pSource) {
            // Fields must be read in the order writeToParcel writes them: string, double, then
            // int.
            ReferenceMatch newInstance = new ReferenceMatch();
            newInstance.refData = pSource.readString();
            newInstance.refValue = pSource.readDouble();
            newInstance.index = pSource.readInt();

            // An instance built by the no-argument constructor keeps an empty string, NaN and -1
            // until the setters are called.
            return newInstance;
        }
    };

    /**
     * The reference data.
     */
    private String refData = "";

    /**
     * The reference value.
     */
    private double refValue = Double.NaN;

    /**
     * The reference index.
     */
    private int index = -1;

    /**
     * Get reference data.
     *
     * @return the reference data
     */
    public String getRefData() {
        return this.refData;
    }

    /**
     * Sets the reference data.
     *
     * @param pValue
     *            the reference data to set
     */
    public void setRefData(final String pValue) {
        this.refData = pValue;
    }

    /**
     * Get reference value.
     *
     * @return the reference value
     */
    public double getRefValue() {
        return this.refValue;
    }

    /**
     * Sets the reference value.
     *
     * @param pValue
     *            the reference value to set
     */
    public void setRefValue(final double pValue) {
        this.refValue = pValue;
    }

    /**
     * Get reference index.
     *
     * @return the reference index
     */
    public int getIndex() {
        return this.index;
    }

    /**
     * Sets the reference index.
     *
     * @param pIndex
     *            the reference index to set
     */
    public void setIndex(final int pIndex) {
        this.index = pIndex;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() { return 0; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(final Parcel pDest, final int pFlags) {
        // The write order here must match createFromParcel exactly, or the values are read back
        // into the wrong fields.
        pDest.writeString(this.refData);
        pDest.writeDouble(this.refValue);
        pDest.writeInt(this.index);
    }
}
