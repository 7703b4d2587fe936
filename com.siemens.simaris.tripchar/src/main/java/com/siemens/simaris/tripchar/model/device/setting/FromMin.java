/*
 * Generates an evenly spaced list of settings starting at a minimum and advancing by a fixed step,
 * with the last entry clamped to the maximum. Settings are computed on demand by calcSetting
 * rather than stored; only step, min, max and the derived size are kept and parceled. The lookups
 * clamp out-of-range input to the ends and work through indexOf and get. As a result,
 * findNextGreaterEqual and findNextLessEqual depend on indexOf rounding to the nearest step.
 */
package com.siemens.simaris.tripchar.model.device.setting;

import android.os.Parcel;
import android.os.Parcelable;

import com.siemens.simaris.tripchar.model.math.Numeric;

public class FromMin implements SettingGenerator {
  /**
   * Generates instances of FromMin from a Parcel
   * 
   */
  public static final Parcelable.Creator<FromMin> CREATOR = new Parcelable.Creator<FromMin>() {
    /** {@inheritDoc} */
    @Override
    public FromMin[] newArray(final int pSize) {
      return new FromMin[pSize];
    }

    /** {@inheritDoc} */
    @Override
    public FromMin createFromParcel(final Parcel pSource) {
      return new FromMin(pSource.readDouble(), pSource.readDouble(), pSource.readDouble(),
          pSource.readInt());
    }
  };

  /** serial Version UID */
  private static final long serialVersionUID = 9015814961691484708L;
  private final double step;
  private final double min;
  private final double max;
  private final int size;

  /**
   * Parcel constructor: it takes size as written instead of recomputing it, in the order
   * writeToParcel uses.
   */
  private FromMin(final double pStep, final double pMin, final double pMax, final int pSize) {
    step = pStep;
    min = pMin;
    max = pMax;
    size = pSize;
  }

  /**
   * Constructor
   * 
   * @param pMinMax
   *          the pair of minimal and maximal value.
   * @param pStep
   *          the step size
   */
  public FromMin(final Pair<Double, Double> pMinMax, final double pStep) {
    step = pStep;
    min = Numeric.stabilize(pMinMax.getFirst(), STABILIZATION_FACTOR);
    max = Numeric.stabilize(pMinMax.getSecond(), STABILIZATION_FACTOR);

    // Counts the whole steps that fit, plus one more when the last of them falls short of max.
    // Example: min 0.4, max 1.0, step 0.25 gives 2 + 1 = 3, and calcSetting(2) = 0.9 < 1.0, so
    // size is 4 and the settings are 0.4, 0.65, 0.9, 1.0.
    int tmpSize = (int) ((max - min) / step) + 1;
    if (Double.compare(calcSetting(tmpSize - 1), max) < 0) {
      tmpSize++;
    }
    size = tmpSize;
  }

  private double calcSetting(final int pIndex) {
    // The Math.min cap turns the overshooting last step into max itself, for example 1.15 into
    // 1.0.
    return Math.min(Numeric.stabilize(min + pIndex * step, STABILIZATION_FACTOR), max);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean contains(final double pValue) {
    if (Double.compare(min, pValue) <= 0 && Double.compare(pValue, max) <= 0) {
      return true;
    }
    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public double findNextGreaterEqual(final double pValue) {
    // NaN is tested explicitly because Double.compare orders it above every number, so it would
    // otherwise reach the max branch.
    if ((Double.compare(pValue, min) <= 0) || Double.isNaN(pValue)) {
      return min;
    }
    if (Double.compare(pValue, max) >= 0) {
      return max;
    }
    // indexOf rounds to the nearest step, which may lie below pValue, in which case the following
    // entry is taken. With the grid above, 0.7 rounds to index 1 (0.65), so index 2 (0.9) is
    // returned.
    double next = get(indexOf(pValue));
    if (Double.compare(next, pValue) < 0) {
      next = get(indexOf(pValue) + 1);
    }
    return next;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public double findNextLessEqual(final double pValue) {
    double next = findNextGreaterEqual(pValue);
    // Steps back one index when the greater-equal result overshoots, so 0.7 gives 0.9 and then
    // 0.65; index 0 is the floor.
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
    if ((pIndex < 0) || (pIndex >= size)) {
      throw new IndexOutOfBoundsException("index out of bound: " + pIndex);
    }
    return calcSetting(pIndex);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public double getMax() {
    return max;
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
    double item = pValue;
    double index;
    if (Double.compare(item, max) == 1) {
      item = max;
    } else if (Double.compare(item, min) == -1) {
      item = min;
    }

    // The ends are matched exactly so that max maps to size - 1 even when the final step is short:
    // (1.0 - 0.4) / 0.25 would round to 2, not 3.
    if (Double.compare(item, max) == 0) {
      index = size - 1;
    } else if (Double.compare(item, min) == 0) {
      index = 0;
    } else {
      index = Math.round((item - min) / step);
    }

    return (int) index;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int size() {
    return size;
  }

  /** {@inheritDoc} */
  @Override
  public int describeContents() {
    return 0;
  }

  /** {@inheritDoc} */
  @Override
  public void writeToParcel(final Parcel pDest, final int pFlags) {
    pDest.writeDouble(step);
    pDest.writeDouble(min);
    pDest.writeDouble(max);
    pDest.writeInt(size);
  }
}
