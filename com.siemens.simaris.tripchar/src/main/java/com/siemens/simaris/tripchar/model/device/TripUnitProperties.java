/*
 * Holds the adjustable state of one tripping unit. That state is the provider of its
 * characteristic, current and time tables, a reference current, the chosen pickup current and
 * delay time, and whether the unit is switched off. Each setter snaps the requested value onto an
 * allowed setting through ISettings.findNext or getAt, stores the pickup current in absolute units
 * and returns this so calls can be chained. Changing the characteristic re-snaps the pickup
 * current and the delay time. Changing the reference current re-snaps only the pickup current.
 * Instances are passed between Android components as a Parcel and also implement Serializable.
 */
package com.siemens.simaris.tripchar.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.siemens.simaris.android.ParcelHelper;
import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.curve.CurveData;

import java.io.Serializable;
import java.util.Collection;

public class TripUnitProperties implements Serializable, Parcelable {
  /**
   * Generates instances of TripUnitProperties from a Parcel
   * 
   */
  public static final Parcelable.Creator<TripUnitProperties> CREATOR = new Parcelable.Creator<TripUnitProperties>() {
    /** {@inheritDoc} */
    @Override
    public TripUnitProperties[] newArray(final int pSize) {
      return new TripUnitProperties[pSize];
    }

    /** {@inheritDoc} */
    @Override
    public TripUnitProperties createFromParcel(final Parcel pSource) {
      // Fields are read in exactly the order writeToParcel writes them: provider, disengageable
      // flag, reference, current reference, pickup current, delay time, disengaged flag. Changing
      // one side without the other shifts every later value.
      @SuppressWarnings("unchecked")
      final ITripUnitDataProvider createTripUnitData = pSource
          .readParcelable(getClass().getClassLoader());
      final boolean disengageable = ParcelHelper.readBoolean(pSource);
      @SuppressWarnings("unchecked")
      final Current createdReference = (Current) pSource.readParcelable(getClass()
          .getClassLoader());
      final double createdCurrentReference = pSource.readDouble();
      final double createdPickupCurrent = pSource.readDouble();
      final double createdDelayTime = pSource.readDouble();
      final boolean disengaged = ParcelHelper.readBoolean(pSource);
      final TripUnitProperties newInstance = new TripUnitProperties(
          createTripUnitData, disengageable, createdReference, createdCurrentReference,
          createdPickupCurrent, createdDelayTime, disengaged);
      return newInstance;
    }
  };

  /** serial Version UID */
  private static final long serialVersionUID = 6135722089633506041L;

  /**
   * These are the results of the delay-time getters when hasDelayTime is false.
   */
  private static final double NO_VALUE = Double.NaN;
  private static final int NO_INDEX = -1;
  private static final int NO_COUNT = 0;
  /**
   * This multiplier is handed to every time-settings call; being 1, it leaves delay values as they
   * stand in the time table.
   */
  private static final int TIME_FACTOR = 1;

  /**
   * Not final, because set(Characteristic) may replace it with another provider.
   */
  private ITripUnitDataProvider tripUnitData;
  private final boolean disengageable;
  private final Current reference;
  /**
   * Multiplier for the current settings; relative tables are scaled by it to give absolute pickup
   * currents.
   */
  private double currentReference;
  /**
   * The setters store this in absolute units whatever valuesAreAbsolute reports, and the index and
   * count methods pass it back together with currentReference.
   */
  private double pickupCurrent;
  /**
   * Kept even when the provider has no time settings; getDelayTime then hides it as NaN, and
   * set(Characteristic) carries it over so a later characteristic with time settings re-snaps the
   * old value.
   */
  private double delayTime;
  private boolean disengaged;

  /**
   * Constructor
   */
  public TripUnitProperties(final ITripUnitDataProvider pTripUnitData,
      final boolean pDisengageable, final Current pReference, final double pCurrentReference,
      final double pPickupCurrent, final double pDelayTime, final boolean pDisengaged) {
    tripUnitData = pTripUnitData;
    disengageable = pDisengageable;
    reference = pReference;
    currentReference = pCurrentReference;
    pickupCurrent = pPickupCurrent;
    delayTime = pDelayTime;
    disengaged = pDisengaged;
  }

  /**
   * Returns the characteristic this tripping unit is associated with
   * 
   * @return the characteristic this tripping unit is associated with
   */
  public Characteristic getCharacteristic() {
    return tripUnitData.getCharacteristic();
  }

  public Collection<Characteristic> getCharacteristics() {
    return tripUnitData.getCharacteristics();
  }

  public double getDelayTime() {
    return hasDelayTime() ? delayTime : NO_VALUE;
  }

  public int getDelayTimeCount() {
    return hasDelayTime() ? tripUnitData.getTimeSettings().size(TIME_FACTOR) : NO_COUNT;
  }

  public int getDelayTimeIndex() {
    // For a SettingList, a delay lying between two entries yields the insertion point, that is,
    // the index of the next higher entry.
    return hasDelayTime() ? tripUnitData.getTimeSettings().indexOf(TIME_FACTOR, delayTime)
        : NO_INDEX;
  }

  public double getDelayTimeMax() {
    return hasDelayTime() ? tripUnitData.getTimeSettings().max(TIME_FACTOR) : Double.NaN;
  }

  public double getDelayTimeMin() {
    return hasDelayTime() ? tripUnitData.getTimeSettings().min(TIME_FACTOR) : Double.NaN;
  }

  public CurveData getLowerData() {
    return tripUnitData.getLowerData();
  }

  public double getPickupCurrent() {
    return pickupCurrent;
  }

  public int getPickupCurrentCount() {
    // The count depends on the reference for a MultiSettingGenerator, whose bounds scale with it;
    // a SettingList ignores it.
    return tripUnitData.getCurrentSettings().size(currentReference);
  }

  public int getPickupCurrentIndex() {
    // pickupCurrent is absolute, and a relative SettingList divides it by currentReference before
    // searching, so the index and the stored value stay in step.
    return tripUnitData.getCurrentSettings().indexOf(currentReference, pickupCurrent);
  }

  public double getPickupCurrentMax() {
    // min and max return the raw table entry, so testMul scales it to absolute units when the
    // table is relative.
    return testMul(tripUnitData.getCurrentSettings().max(currentReference));
  }

  public double getPickupCurrentMin() {
    return testMul(tripUnitData.getCurrentSettings().min(currentReference));
  }

  public Current getReference() {
    return reference;
  }

  public CurveData getUpperData() {
    return tripUnitData.getUpperData();
  }

  public boolean hasDelayTime() {
    // Whether a time-settings table exists decides whether this unit has an adjustable delay; the
    // delay getters and setters check it first.
    if (tripUnitData.getTimeSettings() != null) {
      return true;
    }
    return false;
  }

  public boolean isActive() {
    return !disengaged;
  }

  public boolean isDisengageable() {
    return disengageable;
  }

  public TripUnitProperties set(final Characteristic pCharacteristic) {
    // The provider decides whether the characteristic changes anything; getting the identical
    // instance back means nothing is re-snapped.
    final ITripUnitDataProvider newProvider = tripUnitData.set(pCharacteristic);
    if (tripUnitData != newProvider) {
      // Both new values are computed against newProvider before any field is written, so an
      // exception from the new tables leaves this object unchanged.
      double newPickupCurrent = newProvider.getCurrentSettings().findNext(currentReference,
          pickupCurrent);
      // Example with a relative table 0.4, 0.5, ..., 1.0 in steps of 0.1 and reference 630: pickup
      // 300 becomes about 0.476 inside indexOf, snaps up to 0.5 and is stored as 0.5 × 630 = 315.
      newPickupCurrent = newProvider.getCurrentSettings().valuesAreAbsolute() ? newPickupCurrent
          : newPickupCurrent * currentReference;
      // If the new provider has no time settings, the old delay is kept rather than cleared.
      double newDelayTime = delayTime;
      if (newProvider.getTimeSettings() != null) {
        newDelayTime = newProvider.getTimeSettings().findNext(TIME_FACTOR, delayTime);
      }

      tripUnitData = newProvider;
      pickupCurrent = newPickupCurrent;
      delayTime = newDelayTime;
    }
    return this;
  }

  public TripUnitProperties setCurrentReference(final double pCurrentReference) {
    // The old absolute pickup is re-snapped against the new reference. Continuing the example,
    // moving from 630 to 400 turns 315 into 0.7875, which snaps up to 0.8 and is stored as 320.
    if (pCurrentReference != currentReference) {

      double newPickupCurrent = tripUnitData.getCurrentSettings().findNext(pCurrentReference,
          pickupCurrent);
      newPickupCurrent = tripUnitData.getCurrentSettings().valuesAreAbsolute() ? newPickupCurrent
          : newPickupCurrent * pCurrentReference;
      currentReference = pCurrentReference;
      pickupCurrent = newPickupCurrent;
    }
    return this;
  }

  public TripUnitProperties setDelayTime(final double pValue) {
    // Snaps pValue up to the next time setting; a NaN passed in compares unequal and is snapped to
    // the lowest setting.
    if (hasDelayTime() && (pValue != delayTime)) {
      final double newDelayTime = tripUnitData.getTimeSettings().findNext(TIME_FACTOR, pValue);
      if (newDelayTime != delayTime) {
        delayTime = newDelayTime;
      }
    }
    return this;
  }

  /**
   * A call with an int argument resolves to this overload rather than the double one and selects
   * the setting by position; getAt throws for an index outside [0, size).
   */
  public TripUnitProperties setDelayTime(final int pValue) {
    if (hasDelayTime()) {
      final int oldIndex = tripUnitData.getTimeSettings().indexOf(TIME_FACTOR, delayTime);
      if (oldIndex != pValue) {
        final double newDelayTime = tripUnitData.getTimeSettings().getAt(TIME_FACTOR, pValue);
        delayTime = newDelayTime;
      }
    }
    return this;
  }

  public TripUnitProperties setPickupCurrent(final double pValue) {
    // Same snap-and-scale steps as in setCurrentReference, with the reference left unchanged.
    if (pValue != pickupCurrent) {
      double newPickupCurrent = tripUnitData.getCurrentSettings().findNext(currentReference, pValue);
      newPickupCurrent = tripUnitData.getCurrentSettings().valuesAreAbsolute() ? newPickupCurrent
          : newPickupCurrent * currentReference;
      if (newPickupCurrent != pickupCurrent) {
        pickupCurrent = newPickupCurrent;
      }
    }
    return this;
  }

  public TripUnitProperties setPickupCurrent(final int pValue) {
    // Selects by position among the settings valid for the current reference, then scales the
    // entry as the double overload does.
    final int oldIndex = tripUnitData.getCurrentSettings().indexOf(currentReference, pickupCurrent);
    if (oldIndex != pValue) {
      double newPickupCurrent = tripUnitData.getCurrentSettings().getAt(currentReference, pValue);
      newPickupCurrent = tripUnitData.getCurrentSettings().valuesAreAbsolute() ? newPickupCurrent
          : newPickupCurrent * currentReference;
      pickupCurrent = newPickupCurrent;
    }
    return this;
  }

  public TripUnitProperties switchOff() {
    // Ignored for units that cannot be disengaged.
    if (disengageable && !disengaged) {
      disengaged = true;
    }
    return this;
  }

  public TripUnitProperties switchOn() {
    // Like switchOff, this has no effect unless the unit is disengageable.
    if (disengageable && disengaged) {
      disengaged = false;
    }
    return this;
  }

  /**
   * Scales a relative current setting by the current reference.
   */
  private double testMul(final double currentVal) {
    return tripUnitData.getCurrentSettings().valuesAreAbsolute() ? currentVal : currentVal
        * currentReference;
  }

  /** {@inheritDoc} */
  @Override
  public int describeContents() {
    return 0;
  }

  /** {@inheritDoc} */
  @Override
  public void writeToParcel(final Parcel pDest, final int pFlags) {
    pDest.writeParcelable(tripUnitData, pFlags);
    ParcelHelper.writeBoolean(pDest, disengageable);
    pDest.writeParcelable(reference, pFlags);
    pDest.writeDouble(currentReference);
    pDest.writeDouble(pickupCurrent);
    pDest.writeDouble(delayTime);
    ParcelHelper.writeBoolean(pDest, disengaged);
  }
}
