/*
 * Wraps another SettingGenerator and, when a lower minimum is given, puts that minimum in front of
 * the wrapped settings as an extra first entry. indexOffset is 1 when the extra entry exists and 0
 * otherwise; get, indexOf and size shift the wrapped generator's indices by it. The maximum always
 * comes from the wrapped generator. Only the wrapped generator and the resulting min are parceled,
 * and the offset is recomputed from them on read.
 */
package com.siemens.simaris.tripchar.model.device.setting;

import android.os.Parcel;
import android.os.Parcelable;

import com.siemens.simaris.tripchar.model.math.Numeric;

public class LowerDecorator implements SettingGenerator {
  /**
   * Generates instances of LowerDecorator from a Parcel
   * 
   */
  public static final Parcelable.Creator<LowerDecorator> CREATOR = new Parcelable.Creator<LowerDecorator>() {
    /** {@inheritDoc} */
    @Override
    public LowerDecorator[] newArray(final int pSize) {
      return new LowerDecorator[pSize];
    }

    /** {@inheritDoc} */
    @Override
    public LowerDecorator createFromParcel(final Parcel pSource) {
      @SuppressWarnings("unchecked")
      final SettingGenerator createdGen = (SettingGenerator) pSource
          .readParcelable(getClass().getClassLoader());
      return new LowerDecorator(createdGen, pSource.readDouble());
    }
  };

  /** serial Version UID */
  private static final long serialVersionUID = 2267932978829815709L;

  private final SettingGenerator gen;

  private final double min;

  private final int indexOffset;

  public LowerDecorator(final SettingGenerator pGen, final double pMin) {
    gen = pGen;
    min = Math.min(pMin, pGen.getMin());
    // Example: wrapping 0.4, 0.65, 0.9, 1.0 with pMin 0.2 gives offset 1, size 5 and the settings
    // 0.2, 0.4, 0.65, 0.9, 1.0. With pMin 0.5 the min stays 0.4 and the offset is 0.
    indexOffset = Numeric.compare(pMin, pGen.getMin()) < 0 ? 1 : 0;
  }

  private double calcSetting(final int pIndex) {
    double setting = 0.0;
    // Index 0 always answers with min; every other index is shifted back by the offset before
    // reaching the wrapped generator.
    if (pIndex == 0) {
      setting = min;
    } else {
      setting = gen.get(pIndex - indexOffset);
    }
    return setting;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean contains(final double pValue) {
    if (Double.compare(min, pValue) <= 0 && Double.compare(pValue, gen.getMax()) <= 0) {
      return true;
    }
    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public double findNextGreaterEqual(final double pValue) {
    if (Double.compare(pValue, getMax()) >= 0) {
      return getMax();
    }
    // A value between the extra minimum and the wrapped range falls through to gen, which answers
    // with its own minimum; in the example, 0.3 yields 0.4.
    if (Double.compare(pValue, min) <= 0) {
      return min;
    }
    return gen.findNextGreaterEqual(pValue);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public double findNextLessEqual(final double pValue) {
    double next = findNextGreaterEqual(pValue);
    if (Double.compare(next, pValue) > 0) {
      final int index = indexOf(next);
      next = get(Math.max(index - 1, 0));
    }
    return next;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public double get(final int pIndex) {
    if ((pIndex < 0) || (pIndex >= size())) {
      throw new IndexOutOfBoundsException("index out of bound: " + pIndex);
    }
    return calcSetting(pIndex);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public double getMax() {
    return gen.getMax();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public double getMin() {
    return min;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int indexOf(final double pValue) {
    final int index;
    // Everything at or below min is index 0; above it, the wrapped index is shifted, so 0.65 maps
    // to 1 + 1 = 2 in the example.
    if (Double.compare(pValue, min) <= 0) {
      index = 0;
    } else {
      index = gen.indexOf(pValue) + indexOffset;
    }
    return index;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int size() {
    return gen.size() + indexOffset;
  }

  /** {@inheritDoc} */
  @Override
  public int describeContents() {
    return 0;
  }

  /** {@inheritDoc} */
  @Override
  public void writeToParcel(final Parcel pDest, final int pFlags) {
    // min is written instead of the original pMin, so on read the offset comes from comparing it
    // with gen.getMin().
    pDest.writeParcelable(gen, pFlags);
    pDest.writeDouble(min);
  }

}
