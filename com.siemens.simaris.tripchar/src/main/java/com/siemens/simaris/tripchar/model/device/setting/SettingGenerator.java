package com.siemens.simaris.tripchar.model.device.setting;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * An ascending sequence of settings addressed by index 0..size-1, without any multiplier.
 */
public interface SettingGenerator extends Serializable, Parcelable {
  /**
   * Factor the implementations pass to Numeric.stabilize for bounds and computed settings.
   */
  static final double STABILIZATION_FACTOR = 1000D;

  /**
   * Tests if value is possible
   * 
   * @param pValue
   * @return true if pValue is within the range of [min, max]. Otherwise
   *         false is returned.
   */
  boolean contains(double pValue);

  /**
   * For a given value, this method returns the setting that is either equal or
   * bigger than the given value.
   * 
   * @param pValue
   * @return next higher setting or min if given value is smaller than min.
   *         max is returned if value is larger than max.
   */
  double findNextGreaterEqual(double pValue);

  /**
   * For a given value, this method returns the setting that is either equal or
   * smaller than the given value.
   * 
   * @param pValue
   * @return next lower setting or min if given value is smaller than min. max
   *         is returned if value is larger than max.
   */
  double findNextLessEqual(double pValue);

  /**
   * Calculate the corresponding value that begin located at pIndex position of
   * the settings list.
   * 
   * @param pIndex
   *          index of the setting
   * @return the setting found at pIndex position
   * @throws IndexOutOfBoundsException
   *           if pIndex is outside of range [0, size[ throw an exception.
   */
  double get(int pIndex);

  /**
   * @return max_val
   */
  double getMax();

  /**
   * @return min_val
   */
  double getMin();

  /**
   * For a given value, this method returns the index in the setting list. If
   * the given value is smaller than the smallest possible value, 0 is
   * returned. In case the given value is larger than the largest value of the
   * settings, the position of the biggest entry in the settings list is
   * returned.
   * 
   * @param pValue
   * @return index of this setting, if even outside of available settings.
   */
  int indexOf(double pValue);

  /**
   * @return the number of possible settings.
   */
  int size();
}
