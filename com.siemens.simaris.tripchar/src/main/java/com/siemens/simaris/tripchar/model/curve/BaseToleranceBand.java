/*
 * Pairs a lower and an upper characteristic curve; either may be null. Each transforming method
 * applies the operation to every curve that is present and returns a new band, leaving this one
 * unchanged. The band is parcelled as the lower curve, then the upper, and CREATOR reads the two
 * in that same order.
 */
package com.siemens.simaris.tripchar.model.curve;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tolerance band of two given curves. A missing curve stays null through every operation.
 */
public class BaseToleranceBand implements IToleranceBand {

    private static final long serialVersionUID = 2301986215443520877L;

    public static final Parcelable.Creator<BaseToleranceBand> CREATOR = new Parcelable.Creator<BaseToleranceBand>() {
        @Override
        public BaseToleranceBand[] newArray(int pSize) {
            return new BaseToleranceBand[pSize];
        }

        @Override
        public BaseToleranceBand createFromParcel(Parcel pSource) {
            // The class loader of the creator is used to resolve the concrete curve classes named
            // in the parcel.
            final ClassLoader classLoader = getClass().getClassLoader();
            // The lower curve must be read before the upper, matching writeToParcel.
            final ICharacteristicCurve lower = pSource.readParcelable(classLoader);
            return new BaseToleranceBand(lower, pSource.readParcelable(classLoader));
        }
    };

    private final ICharacteristicCurve mLower;
    private final ICharacteristicCurve mUpper;

    public BaseToleranceBand(ICharacteristicCurve pLower, ICharacteristicCurve pUpper) {
        mLower = pLower;
        mUpper = pUpper;
    }

    @Override
    public ICharacteristicCurve getLower() {
        return mLower;
    }

    @Override
    public ICharacteristicCurve getUpper() {
        return mUpper;
    }

    @Override
    public IToleranceBand stretchRight(double pMaxX) {
        // A missing curve stays missing in the result.
        return new BaseToleranceBand(mLower != null ? mLower.stretchRight(pMaxX) : null,
                mUpper != null ? mUpper.stretchRight(pMaxX) : null);
    }

    @Override
    public IToleranceBand cutRight(double pMaxX) {
        return new BaseToleranceBand(mLower != null ? mLower.cutRight(pMaxX) : null,
                mUpper != null ? mUpper.cutRight(pMaxX) : null);
    }

    /**
     * @return the box around both curves, null if there is no curve
     */
    @Override
    public BoundingBox getBoundingBox() {
        BoundingBox box = null;
        // The lower curve is visited first, then the upper; a null curve is skipped.
        for (ICharacteristicCurve curve : new ICharacteristicCurve[] { mLower, mUpper }) {
            if (curve != null) {
                final BoundingBox curveBox = curve.getBoundingBox();
                if (box == null) {
                    // The corners are copied into a new box, so the later add calls never change
                    // the box the curve returned.
                    box = new BoundingBox(new CurvePoint.Double(curveBox.getX(), curveBox.getY()),
                            new CurvePoint.Double(curveBox.getMaxX(), curveBox.getMaxY()));
                } else {
                    // Growing by both corners gives the union; e.g. [1, 2 - 10, 20] and [2, 1 -
                    // 12, 15] give [1, 1 - 12, 20].
                    box.add(new CurvePoint.Double(curveBox.getX(), curveBox.getY()));
                    box.add(new CurvePoint.Double(curveBox.getMaxX(), curveBox.getMaxY()));
                }
            }
        }
        return box;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel pDest, int pFlags) {
        // writeParcelable also accepts null, and readParcelable returns null for it, so a missing
        // curve survives the parcel.
        pDest.writeParcelable(mLower, pFlags);
        pDest.writeParcelable(mUpper, pFlags);
    }
}
