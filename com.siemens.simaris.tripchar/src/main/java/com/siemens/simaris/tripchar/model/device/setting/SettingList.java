/*
 * Holds a fixed table of settings, sorted ascending, whose entries are absolute values or factors
 * of a multiplier depending on the absolute flag. Lookups snap a value onto the table by binary
 * search. The table itself never scales, so findNext, getAt, min and max return raw entries and
 * callers multiply the relative ones. Size, min and max ignore the multiplier.
 */
package com.siemens.simaris.tripchar.model.device.setting;

import android.os.Parcel;
import android.os.Parcelable;

import com.siemens.simaris.android.ParcelHelper;

import java.util.Arrays;

public class SettingList implements ISettings {
  /**
   * Generates instances of SettingList from a Parcel
   * 
   */
  public static final Parcelable.Creator<SettingList> CREATOR = new Parcelable.Creator<SettingList>() {
    /** {@inheritDoc} */
    @Override
    public SettingList[] newArray(final int pSize) {
      return new SettingList[pSize];
    }

    /** {@inheritDoc} */
    @Override
    public SettingList createFromParcel(final Parcel pSource) {
      final double[] createdSettings = ParcelHelper.readDoubleArray(pSource);
      final boolean absolute = ParcelHelper.readBoolean(pSource);
      return new SettingList(createdSettings, absolute);
    }
  };

  /** serial Version UID */
  private static final long serialVersionUID = -3342331852924680815L;

  private final boolean absolute;
  private final double[] settings;

  public SettingList(final double[] pSettings, final boolean pAbsolute) {
    absolute = pAbsolute;
    settings = pSettings;
    // The array is stored without copying, so the caller's array is reordered in place;
    // binarySearch in indexOf relies on this order. The array must be non-empty, because min, max
    // and findNext index into it.
    Arrays.sort(settings);
  }

  @Override
  public double findNext(final double pMultiplier, final double pValue) {
    final int index = indexOf(pMultiplier, pValue);
    return settings[index];
  }

  @Override
  public double getAt(final double pMultiplier, final int pIndex) {
    if ((pIndex < 0) || (pIndex >= size(pMultiplier))) {
      throw new IndexOutOfBoundsException("index out of bound: " + pIndex);
    }
    return settings[pIndex];
  }

  @Override
  public int indexOf(final double pMultiplier, final double pValue) {
    int index;
    if (Double.isNaN(pValue)) {
      index = 0;
    } else {
      double searchItem = pValue;
      if (!absolute) {
        // Converts an absolute query into a factor; for example, 300 with multiplier 630 becomes
        // about 0.476.
        searchItem /= pMultiplier;
      }
      index = Arrays.binarySearch(settings, searchItem);
      if (index < 0) {
        // A missed search yields the next higher entry, clamped to the last one. For {1, 2, 4}, 3
        // gives insertion point 2 (value 4), and 5 gives 3, which is clamped to 2.
        index = Math.min(Math.abs(index + 1), settings.length - 1);
      }
    }
    return index;
  }

  @Override
  public double max(final double pMultiplier) {
    return settings[settings.length - 1];
  }

  @Override
  public double min(final double pMultiplier) {
    return settings[0];
  }

  @Override
  public int size(final double pMultiplier) {
    return settings.length;
  }

  @Override
  public boolean valuesAreAbsolute() {
    return absolute;
  }

  /** {@inheritDoc} */
  @Override
  public int describeContents() {
    return 0;
  }

  /** {@inheritDoc} */
  @Override
  public void writeToParcel(final Parcel pDest, final int pFlags) {
    ParcelHelper.writeDoubleArray(pDest, settings);
    ParcelHelper.writeBoolean(pDest, absolute);
  }
}
