package com.siemens.simaris.tripchar.model.device;

import android.os.Parcelable;

import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;

/**
 * A protective device with its settings. The settings are immutable: every setter returns the
 * changed device, which may be a new instance or this one, and callers must keep the returned
 * object. Only the locks are changed in place. Settings are addressed by their Current or Time;
 * count, index and the int setters work by position in the allowed settings, the double setters
 * snap the value to an allowed setting.
 */
public interface IProtectiveDevice extends Serializable, Parcelable
{
	/**
	 * Returned by devices without selectable characteristics.
	 */
	public static final Collection<Characteristic> NO_CHARACTERISTICS = Collections.emptyList();

	public int count(Current pCurrent);

	public int count(Time pTime);

	public Characteristic getCharacteristic(ProtectiveFunction pFunction);

	public Collection<Characteristic> getCharacteristics(ProtectiveFunction pFunction);

	public ICharacteristicCurve getCutOffCurrent();

	public ICharacteristicCurve getLetThroughEnergy();

	public double getLowerTolerance(ProtectiveFunction pProtectiveFunction, Current pCurrent);

	public double getUpperTolerance(ProtectiveFunction pProtectiveFunction, Current pCurrent);

	public Collection<ProtectiveFunction> getProtectiveFunctions();

	/**
	 * @return the current pCurrent is set relative to, or null
	 */
	public Current getReference(Current pCurrent);

	public IToleranceBand getTrippingCharacteristic();

	public IToleranceBand getTrippingCharacteristic(ProtectiveFunction pFunction);

	public boolean has(Current pCurrent);

	public boolean has(Time pTime);

	public int index(Current pCurrent);

	public int index(Time pTime);

	public boolean isActive(ProtectiveFunction pFunction);

	public boolean isDisengageable(ProtectiveFunction pFunction);

	public boolean isSwitchable(ProtectiveFunction pFunction);

	public double max(Current pCurrent);

	public double max(Time pTime);

	public double min(Current pCurrent);

	public double min(Time pTime);

	public IProtectiveDevice set(Current pCurrent, double pValue);

	public IProtectiveDevice set(Current pCurrent, int pIndex);

	public IProtectiveDevice set(Time pTime, double pValue);

	public IProtectiveDevice set(Time pTime, int pIndex);

	public IProtectiveDevice set(ProtectiveFunction pFunction, Characteristic pCharacteristic);

	/**
	 * Sets the value of the reference current that pCurrent is set relative to.
	 */
	public IProtectiveDevice setReference(Current pCurrent, double pValue);

	public IProtectiveDevice setActive(ProtectiveFunction pFunction, boolean pActive);

	public double valueOf(Current pCurrent);

	public double valueOf(Time pTime);

	/*
	 * Settings Lock
	 */
	public boolean isCurrentLocked(ProtectiveFunction pFunction);
	public void setCurrentLocked(ProtectiveFunction pFunction, boolean pLocked);
	public boolean isTimeLocked(ProtectiveFunction pFunction);
	public void setTimeLocked(ProtectiveFunction pFunction, boolean pLocked);
	public boolean isGroupLocked();
	public void setGroupLocked(boolean pLocked);
	public boolean isAnyLocked();
	public void removeAllLocks();
}
