package com.siemens.simaris.android;

import android.os.Parcel;

import com.siemens.simaris.tripchar.model.device.setting.Pair;

/**
 * Writes and reads the values that {@link Parcel} has no direct method for. Each read method must
 * be called in the order the matching write method was.
 */
public final class ParcelHelper {

    private ParcelHelper() {
    }

    /**
     * A boolean travels as an int, 1 for true and 0 for false.
     */
    public static void writeBoolean(Parcel pDest, boolean pValue) {
        pDest.writeInt(pValue ? 1 : 0);
    }

    public static boolean readBoolean(Parcel pSource) {
        return pSource.readInt() != 0;
    }

    /**
     * Writes the first value, then the second.
     */
    public static void writeDoublePair(Parcel pDest, Pair<Double, Double> pPair) {
        pDest.writeDouble(pPair.getFirst());
        pDest.writeDouble(pPair.getSecond());
    }

    public static Pair<Double, Double> readDoublePair(Parcel pSource) {
        final double first = pSource.readDouble();
        return new Pair<>(first, pSource.readDouble());
    }

    /**
     * The array length is written first, so null and empty arrays come back as written.
     */
    public static void writeDoubleArray(Parcel pDest, double[] pValues) {
        pDest.writeDoubleArray(pValues);
    }

    public static double[] readDoubleArray(Parcel pSource) {
        return pSource.createDoubleArray();
    }
}
