package com.siemens.simaris.tripchar.model.device.setting;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * Allowed settings queried with a multiplier (base value). When valuesAreAbsolute is false, the
 * returned settings are factors that the caller multiplies by the base value.
 */
public interface ISettings extends Serializable, Parcelable {
  /**
   * For a given base value (a tripping current for example), this method
   * returns the next possible setting for this value.
   * 
   * @param pMultiplier
   *          the base value
   * @param pValue
   *          the given value
   * @return
   */
  double findNext(double pMultiplier, double pValue);

  /**
   * Returns the setting at index position
   * 
   * @param pMultiplier
   *          the base value
   * @param pIndex
   * @return
   */
  double getAt(double pMultiplier, int pIndex);

  /**
   * Returns the index where value would be located in the setting list.
   * 
   * @param pMultiplier
   *          the base value
   * @param pValue
   * @return
   */
  int indexOf(double pMultiplier, double pValue);

  /**
   * maximal possible value.
   * 
   * @param pMultiplier
   *          the base value
   * @return the maximum
   */
  double max(double pMultiplier);

  /**
   * minimal possible value.
   * 
   * @param pMultiplier
   *          the base value
   * @return the minimum
   */
  double min(double pMultiplier);

  /**
   * The amount of available settings.
   * 
   * @param pMultiplier
   *          the base value
   */
  int size(double pMultiplier);

  /**
   * Returns true if the generated settings are in absolute amperage. Returns
   * false if actual settings are multiplied with the base value.
   * 
   * @return true if the generated settings are in absolute amperage.
   */
  boolean valuesAreAbsolute();
}
