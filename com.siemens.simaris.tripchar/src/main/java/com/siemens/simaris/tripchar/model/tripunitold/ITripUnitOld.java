package com.siemens.simaris.tripchar.model.tripunitold;

import android.os.Parcelable;

import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Collection;

/**
 * The tripping characteristic of a protection can be modeled as a tripping unit representing
 * a sequence of protective functions P1...Pj which are crossed by at least one common line.
 * Each protective function consists of several parts which can be selected independently.
 * In case of I curve, and M curve only one part can be selected at time. Each part's setting 
 * values can be adjusted.
 */
public interface ITripUnitOld extends Serializable, Parcelable {

	/**
	 * Registers a listener for changes of any part.
	 */
	public void addChangeListener(PropertyChangeListener pListener);

	/**
	 * Registers a listener for changes of the part named pPartName only.
	 */
	public void addChangeListener(String pPartName, PropertyChangeListener pListener);
	
	/*
	 * Returns the absolute setting of the functions trip characteristic for current
	 * pChar.
	 * Undefined if current pChar is not of type pickup current
	 * @param pChar current characteristic
	 */
	public double getAbsoluteSetting(Current pChar);
	
	/*
	 * Returns the absolute setting of the functions trip characteristic for delay time
	 * pChar.
	 * Undefined if time pChar is not of type delay time
	 * @param pChar time characteristic
	 */
	public double getAbsoluteSetting(Time pChar);

	/*
	 * Returns the relative setting of the current type as ratio
	 * current / Ii
	 * @param pChar current characteristic
	 */
	public double getRelativeSetting(Current pChar);

	public Characteristic getCharacteristic();

	public Collection<Characteristic> getCharacteristics();

	/**
	 * Upper bound of the selectable values for pChar.
	 */
	public double getMax(Current pChar);
	
	public double getMax(Time pChar);

	/**
	 * Lower bound of the selectable values for pChar.
	 */
	public double getMin(Current pChar);
	
	public double getMin(Time pChar);
	
	/**
	 * Factor for x accuracy of the curve for pChar.
	 */
	public double getUpperTolerance(Current pChar);
	
	public double getLowerTolerance(Current pChar);
	
	/**
	 * Number of selectable values for pChar. Indices passed to setToValAt lie below this count.
	 */
	public int getSettingCount(Current pChar);
	
	public int getSettingCount(Time pChar);
	
	/**
	 * Position of the selected value in the list used by setToValAt.
	 */
	public int getSettingIndex(Current pChar);
	
	public int getSettingIndex(Time pChar);

	/*
	 * Get operative tripping characteristic (complete tumbility) taking into account the settings
	 * values and operating conditions. See {@link #getTrippingCharacteristic(IToleranceBand)} for
	 * current selected characteristic.
	 */
	public IToleranceBand getTrippingCharacteristic();
	/*
	 * Get operative tripping characteristic (complete tumbility) taking into account the settings
	 * values and operating conditions for characteristic tripChar of the function.
	 * @param tripChar	tripping characteristic which will be taken for calculation of
	 * 					operative tripping characteristic.
	 */
	public IToleranceBand getTrippingCharacteristic(IToleranceBand tripChar);
	
	public boolean hasPickupCurrent();
	
	public boolean hasDelayTime();

	public boolean hasCurveMultiplier(Current pCharacteristic);
	
	public boolean isDisengageable();
	
	public boolean isEngaged();

	public boolean isGeneralAdjustable(Current pChar);

	public boolean isGeneralAdjustable(Time pChar);

	/** Returns true if at least one MG value is assigned to this Current and false if not
	 * 
	 */
	public boolean isAdjustable(Current pChar);

	/** Returns true if at least one MG value is assigned to this Time and false if not
	 * 
	 */
	public boolean isAdjustable(Time pChar);
	
	public void removeChangeListener(PropertyChangeListener pListener);

	/**
	 * Set for a protective function P1...Pj the current selection part characteristic.
	 * 
	 * @param func function of values to be set
	 * @param part selected characteristic
	 */
	public void setCharacteristic(ProtectiveFunction func, Characteristic part);

	/**
	 * Set the multiplier part referenceValue for current pCharacteristic and the curve.
	 * The physical multiplier characteristic part is set internally in order to re-calculate
	 * other dependent setting values.
	 * 
	 * @param pCharacteristic
	 * @param pMultiplier
	 */
	public void setMultiplier(Current pCharacteristic, double pMultiplier);
	
	/**
	 * Set the CurveMultiplier part referenceValue for current pCharacteristic and the curve.
	 * The physical multiplier characteristic part is set internally in order to re-calculate
	 * other dependent setting values.
	 * 
	 * @param pCharacteristic
	 * @param pCurveMultiplier
	 */
	public void setCurveMultiplier(Current pCharacteristic, double pCurveMultiplier);

	/**
	 * Selects the listed value closest to pAboveValue.
	 */
	public void setToNearest(Current pChar, double pAboveValue);

	/**
	 * Selects a listed value at or below pBelowValue.
	 */
	public void setToNearestLower(Current pChar, double pBelowValue);

	/**
	 * Selects a listed value at or above pAboveValue.
	 */
	public void setToNearestGreater(Current pChar, double pAboveValue);
	
	public void setToNearest(Time pChar, double pAboveValue);

	public void setToNearestLower(Time pChar, double pBelowValue);

	public void setToNearestGreater(Time pChar, double pAboveValue);
	
	/**
	 * Selects the value at pIndex of the list counted by getSettingCount.
	 */
	public void setToValAt(Current pCharacteristic, int pIndex);
	
	public void setToValAt(Time pCharacteristic, int pIndex);

	public void setActive(boolean pActive);
	
	public void setCurrentLocked(boolean pLocked);
	
	/**
	 * Locks limit which values may change. removeAllLocks clears every lock.
	 */
	public boolean isCurrentLocked();
	
	public void setTimeLocked(boolean pLocked);
	
	public boolean isTimeLocked();
	
	public void setGroupLocked(boolean pLocked);
	
	public boolean isGroupLocked();
	
	public boolean isAnyLocked();
	
	/** Removes every lock and switches back to the original setting view (all values)
	 * 
	 */
	public void removeAllLocks();
	
	/** Updates all fields which depend on the passed reference value, e.g., the settings to these
	 * rather been L or M values, which change the setting list.
	 * 
	 * @param pDefaultTime
	 */
	public void updateReferenceValues(Time pDefaultTime);
}
