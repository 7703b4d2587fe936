package com.siemens.simaris.tripchar.model.curve;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * A tolerance band between two curves: the lower curve is the fastest, the upper curve the slowest
 * tripping. Like the curves, the band is changed by returning a new one.
 */
public interface IToleranceBand extends Parcelable, Serializable {

    ICharacteristicCurve getLower();

    ICharacteristicCurve getUpper();

    IToleranceBand stretchRight(double pMaxX);

    IToleranceBand cutRight(double pMaxX);

    /**
     * @return the box around both curves
     */
    BoundingBox getBoundingBox();
}
