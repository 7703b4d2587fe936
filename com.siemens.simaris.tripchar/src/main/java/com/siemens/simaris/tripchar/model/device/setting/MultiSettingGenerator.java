/*
 * Joins several SettingGenerator ranges, ordered by ascending maximum, into one absolute ISettings
 * whose usable span is bound scaled by the multiplier. Global indices run through the generators
 * in order, with the first entry of each later generator counted at the same position as the last
 * entry of the one before. For a value, a binary search over the maxima in settings picks the
 * generator; for a global index, a search over the cumulative indices does. Results relative to
 * the multiplier are offset by the global index of min(pMultiplier).
 */
package com.siemens.simaris.tripchar.model.device.setting;

import android.os.Parcel;
import android.os.Parcelable;

import com.siemens.simaris.android.ParcelHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiSettingGenerator implements ISettings {
  /**
   * Generates instances of MultiSettingGenerator from a Parcel
   * 
   */
  public static final Parcelable.Creator<MultiSettingGenerator> CREATOR = new Parcelable.Creator<MultiSettingGenerator>() {
    /** {@inheritDoc} */
    @Override
    public MultiSettingGenerator[] newArray(final int pSize) {
      return new MultiSettingGenerator[pSize];
    }

    /** {@inheritDoc} */
    @Override
    public MultiSettingGenerator createFromParcel(final Parcel pSource) {
      final Parcelable[] createdSettingsArray = pSource.readParcelableArray(getClass()
          .getClassLoader());
      final List<SettingGenerator> createdSettings = new ArrayList<SettingGenerator>();
      for (final Parcelable parcelable : createdSettingsArray) {
        @SuppressWarnings("rawtypes")
        final Class classSettingGen = SettingGenerator.class;
        @SuppressWarnings("unchecked")
        final SettingGenerator castSetting = (SettingGenerator) classSettingGen.cast(parcelable);
        createdSettings.add(castSetting);
      }
      @SuppressWarnings("unchecked")
      final Pair<Double, Double> createdPairs = ParcelHelper.readDoublePair(pSource);
      return new MultiSettingGenerator(createdSettings, createdPairs);
    }
  };

  /** serial Version UID */
  private static final long serialVersionUID = -7042608202625222538L;

  private final List<SettingGenerator> generators;
  private final Pair<Double, Double> bound;
  /**
   * indices[i] is the global index of the last entry of generator i, and settings[i] is its
   * maximum; both must ascend for the binary searches below. Example: generators of sizes 4 and 3
   * give indices {3, 5}.
   */
  private final int[] indices;
  private final double[] settings;

  public MultiSettingGenerator(final List<SettingGenerator> pSettingGenerators,
      final Pair<Double, Double> pBound) {
    generators = new ArrayList<SettingGenerator>(pSettingGenerators);
    bound = pBound;
    indices = new int[pSettingGenerators.size()];
    settings = new double[pSettingGenerators.size()];
    int index = 0;
    for (int i = 0; i < pSettingGenerators.size(); i++) {
      index += pSettingGenerators.get(i).size() - 1;
      indices[i] = index;
      settings[i] = pSettingGenerators.get(i).getMax();
    }
  }

  private int correctInsertionPoint(final int pIndex) {
    int corrected = pIndex;
    if (pIndex < 0) {
      // Turns a missed binary search into the first generator whose maximum exceeds the value, and
      // sends values above every maximum to the last generator. With maxima {1.0, 5.0}, 3 gives
      // insertion point 1, while 7 gives 2, which becomes 1.
      corrected = Math.abs(pIndex + 1);
      corrected = (corrected == generators.size()) ? corrected - 1 : corrected;
    }
    return corrected;
  }

  @Override
  public double findNext(final double pMultiplier, final double pValue) {
    double val;
    if (Double.isNaN(pValue)) {
      // NaN becomes the minimum; other values are clamped into [min, max] before the selected
      // generator rounds up.
      val = Math.min(min(pMultiplier), max(pMultiplier));
    } else {
      val = Math.min(Math.max(min(pMultiplier), pValue), max(pMultiplier));
    }
    final int index = generatorIndex(val);
    return generators.get(index).findNextGreaterEqual(val);
  }

  private int generatorIndex(final double pValue) {
    int index = Arrays.binarySearch(settings, pValue);
    index = correctInsertionPoint(index);
    return index;
  }

  private int generatorIndex(final int pValue) {
    int index = Arrays.binarySearch(indices, pValue);
    index = correctInsertionPoint(index);
    return index;
  }

  @Override
  public double getAt(final double pMultiplier, final int pIndex) {
    if ((pIndex < 0) || (pIndex >= size(pMultiplier))) {
      throw new IndexOutOfBoundsException("index out of bound: " + pIndex);
    }
    // pIndex counts from min(pMultiplier), so it is first turned into a global index.
    int index = pIndex + realIndex(min(pMultiplier));

    // With indices {3, 5}, global index 4 is not found, lands on generator 1 and becomes local
    // index 4 - 3 = 1.
    final int generatorIndex = generatorIndex(index);

    if (generatorIndex > 0) {
      index -= indices[generatorIndex - 1];
    }
    return generators.get(generatorIndex).get(index);
  }

  @Override
  public int indexOf(final double pMultiplier, final double pValue) {
    final double val = findNext(pMultiplier, pValue);
    // Snaps the value first so the result matches getAt, then subtracts the global index of the
    // minimum.
    final int index = realIndex(val) - realIndex(min(pMultiplier));
    return index;
  }

  @Override
  public double max(final double pMultiplier) {
    // The upper bound scales with the multiplier, is capped by the last generator's maximum and is
    // then rounded down to an actual setting.
    final double max = Math.min(pMultiplier * bound.getSecond(), generators
        .get(generators.size() - 1).getMax());
    if (Double.compare(max, min(pMultiplier)) == -1) {
      throw new IllegalStateException("max is below min");
    }
    final int index = generatorIndex(max);
    return generators.get(index).findNextLessEqual(max);
  }

  @Override
  public double min(final double pMultiplier) {
    // The lower bound is clamped into the overall range before rounding up, so a small multiplier
    // still yields the first generator's minimum.
    final double min = Math.min(Math.max(pMultiplier * bound.getFirst(), generators.get(0)
        .getMin()), generators.get(generators.size() - 1).getMax());
    final int index = generatorIndex(min);
    return generators.get(index).findNextGreaterEqual(min);
  }

  private int realIndex(final double pValue) {
    int offset = 0;
    final int index = generatorIndex(pValue);
    if (index > 0) {
      // Each generator after the first starts at the previous generator's last global index, the
      // shared boundary position.
      offset += indices[index - 1];
    }
    return offset + generators.get(index).indexOf(pValue);
  }

  @Override
  public int size(final double pMultiplier) {
    int size = indices[indices.length - 1];
    // This leaves size equal to realIndex(max), so the count becomes realIndex(max) -
    // realIndex(min) + 1; a range whose min and max coincide has size 1.
    size -= size - realIndex(max(pMultiplier));
    size -= realIndex(min(pMultiplier));
    size++;
    return size;
  }

  @Override
  public boolean valuesAreAbsolute() {
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public int describeContents() {
    return 0;
  }

  /** {@inheritDoc} */
  @Override
  public void writeToParcel(final Parcel pDest, final int pFlags) {
    // Only the generators and bound are parceled; the constructor rebuilds indices and settings on
    // read.
    pDest.writeParcelableArray(generators.toArray(new SettingGenerator[] {}), pFlags);
    ParcelHelper.writeDoublePair(pDest, bound);
  }

}
