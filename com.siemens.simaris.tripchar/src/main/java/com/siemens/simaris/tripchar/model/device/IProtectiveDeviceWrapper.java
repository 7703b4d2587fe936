package com.siemens.simaris.tripchar.model.device;

import android.os.Parcelable;

import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.constant.ControlType;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;
import com.siemens.simaris.tripchar.model.tripunitold.ITripUnitOld;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Wraps a protective device. Implementations must support both Java serialization and Android
 * parceling.
 */
public interface IProtectiveDeviceWrapper extends Serializable, Parcelable
{
	/**
	 * Property names used for setting change events. INTERNAL_PROPERTIES below lists all nine, and
	 * a new name added here belongs there too.
	 */
	public static final String PROPERTY_RELEASE_CURRENT_SETTING = "I_SETTING";
	public static final String PROPERTY_RELEASE_CURRENT_SETTING_COUNT = "I_SETTING_COUNT";
	public static final String PROPERTY_TRIPPING_TIME_SETTING = "T_SETTING";
	public static final String PROPERTY_TRIPPING_TIME_SETTING_COUNT = "T_SETTING_COUNT";
	public static final String PROPERTY_DISABLED = "DISABLED";
	public static final String PROPERTY_CHARACTERISTIC = "CHARACTERISTIC";
	public static final String PROPERTY_CURRENT_LOCKED = "CURRENT_LOCKED";
	public static final String PROPERTY_TIME_LOCKED = "TIME_LOCKED";
	public static final String PROPERTY_GROUP_LOCKED = "GROUP_LOCKED";
	/**
	 * Full set of the property names above, in one array, so callers can handle them as a group.
	 */
	public static final String[] INTERNAL_PROPERTIES = new String[] {
			PROPERTY_CHARACTERISTIC, PROPERTY_DISABLED, PROPERTY_RELEASE_CURRENT_SETTING, PROPERTY_RELEASE_CURRENT_SETTING_COUNT,
			PROPERTY_TRIPPING_TIME_SETTING, PROPERTY_TRIPPING_TIME_SETTING_COUNT, PROPERTY_CURRENT_LOCKED, PROPERTY_TIME_LOCKED,
			PROPERTY_GROUP_LOCKED };

	/*
	 * listener
	 */
	public abstract void addChangeListener(PropertyChangeListener pChangeListener);

	/**
	 * Registers for a single property of one protective function, for example one of the names
	 * above, rather than for every change.
	 */
	public abstract void addChangeListener(ProtectiveFunction pProtectiveFunction, String pPropertyName, PropertyChangeListener pChangeListener);

	/**
	 * Re-registers the listeners an implementation needs for itself. MVCurrentChangerImpl calls it
	 * after unparceling and when it rebuilds its transient change support.
	 */
	public abstract void setInternalListeners();
	
	/**
	 * The Current and Time overloads address the current setting and the time setting of the same
	 * protective function. count, getIndex and setToValAt work by position within those settings.
	 */
	public abstract int count(ProtectiveFunction pProtectiveFunction, Current pCurrent);

	public abstract int count(ProtectiveFunction pProtectiveFunction, Time pTime);

	/**
	 * Only the Current setting also has a relative overload, getRelativeSetting.
	 */
	public abstract double getAbsoluteSetting(ProtectiveFunction protectiveFunction, Current pCurrent);

	public abstract double getAbsoluteSetting(ProtectiveFunction protectiveFunction, Time pTime);

	public double getRelativeSetting(ProtectiveFunction protectiveFunction, Current current);

	public abstract Characteristic getCharacteristic(ProtectiveFunction pProtectiveFunction);
	
	public abstract Collection<Characteristic> getCharacteristics(ProtectiveFunction pProtectiveFunction);

	public abstract ICharacteristicCurve getCutOffCurrent();

	public abstract int getIndex(ProtectiveFunction pProtectiveFunction, Current pCurrent);

	public abstract int getIndex(ProtectiveFunction pProtectiveFunction, Time pTime);

	public abstract ICharacteristicCurve getLetThroughEnergy();

	public abstract double getMax(ProtectiveFunction pProtectiveFunction, Current pCurrent);

	public abstract double getMax(ProtectiveFunction pProtectiveFunction, Time pTime);

	public abstract double getMin(ProtectiveFunction pProtectiveFunction, Current pCurrent);

	public abstract double getMin(ProtectiveFunction pProtectiveFunction, Time pTime);

	public abstract Collection<ProtectiveFunction> getProtectiveFunctions();

	public abstract String getProtectiveFunctionsString();

	public abstract IToleranceBand getTrippingCharacteristic();

	/**
	 * pFactor scales the returned band. MVCurrentChangerImpl does this through
	 * MultipliedToleranceBand.
	 */
	public abstract IToleranceBand getTrippingCharacteristic(double pFactor);
	
	public abstract IToleranceBand getTrippingCharacteristic(ProtectiveFunction pProtectiveFunction);

	public abstract IToleranceBand getTrippingCharacteristic(ProtectiveFunction pProtectiveFunction, double pFactor);

	/**
	 * If there is a pickup current for the specified protective function.
	 * 
	 * @param pProtectiveFunction
	 *            Protective function to check.
	 * @return true, if there is a pickup current setting for the specified
	 *         protective function, otherwise false.
	 */
	public abstract boolean hasPickupCurrent(ProtectiveFunction pProtectiveFunction);

	/**
	 * If there is a delay time for the specified protective function.
	 * 
	 * @param pProtectiveFunction
	 *            Protective function to check.
	 * @return true, if there is a delay time setting for the specified
	 *         protective function, otherwise false.
	 */
	public abstract boolean hasDelayTime(ProtectiveFunction pProtectiveFunction);

	/**
	 * Takes over settings from another wrapper. MVCurrentChangerImpl also copies the factor when
	 * the source is a CurrentChanger.
	 */
	public abstract void initSettings(IProtectiveDeviceWrapper pProtectiveDevice);

	/**
	 * If the switch bit is active for the specified protective function.
	 * 
	 * @param pProtectiveFunction
	 *            Protective function to check.
	 * @return If the switch bit is active for the specified protective function.
	 */
	public abstract boolean isActive(ProtectiveFunction pProtectiveFunction);

	public abstract boolean isGeneralAdjustable(ProtectiveFunction pFunction, Current pCurrent);

	public abstract boolean isGeneralAdjustable(ProtectiveFunction pFunction, Time pTime);

	public abstract boolean isAdjustable(ProtectiveFunction pProtectiveFunction, Current pCurrent);

	public abstract boolean isAdjustable(ProtectiveFunction pProtectiveFunction, Time pTime);

	/**
	 * If the protective function can also be disengaged.
	 * 
	 * @param pProtectiveFunction
	 *            Protective function to check.
	 * @return True, if the protective function can also be disengaged, otherwise false.
	 */
	public abstract boolean isDisengageable(ProtectiveFunction pProtectiveFunction);

	/**
	 * If the activity status of the specified protective function can be
	 * modified.
	 * 
	 * @param pProtectiveFunction
	 *            Protective function to check.
	 * @return True, if the activity status of the specified protective function can be modified.
	 */
	public abstract boolean isSwitchable(ProtectiveFunction pProtectiveFunction);

	/**
	 * @return True, if the configuration of the device is a short circuit line.
	 */
	public abstract boolean isShortCircuitLine();

	public abstract void removeChangeListener(PropertyChangeListener pChangeListener);

	/**
	 * Takes no property name, unlike the matching addChangeListener.
	 */
	public abstract void removeChangeListener(ProtectiveFunction pProtectiveFunction, PropertyChangeListener pChangeListener);

	public abstract void setCharacteristic(ProtectiveFunction pProtectiveFunction, Characteristic pCharacteristic);

	/**
	 * The nearest, nearest-lower and nearest-greater variants choose a setting relative to pValue
	 * instead of storing pValue unchanged.
	 */
	public abstract void setToNearest(ProtectiveFunction pProtectiveFunction, Current pCurrent, double pValue);

	public abstract void setToNearestLower(ProtectiveFunction pProtectiveFunction, Current pCurrent, double pValue);

	public abstract void setToNearestGreater(ProtectiveFunction pProtectiveFunction, Current pCurrent, double pValue);

	public abstract void setToNearest(ProtectiveFunction pProtectiveFunction, Time pTime, double pValue);

	public abstract void setToNearestLower(ProtectiveFunction pProtectiveFunction, Time pTime, double pValue);

	public abstract void setToNearestGreater(ProtectiveFunction pProtectiveFunction, Time pTime, double pValue);

	public abstract void setToValAt(ProtectiveFunction pProtectiveFunction, Current pCurrent, int pIndex);

	public abstract void setToValAt(ProtectiveFunction pProtectiveFunction, Time pTime, int pIndex);
	
	public abstract void setActive(ProtectiveFunction pProtectiveFunction, boolean pActive);
	
	/*
	 * Settings Lock
	 */
	public abstract boolean isCurrentLocked(ProtectiveFunction pFunction);
	/**
	 * Current and time locks are kept per protective function. The group lock has no function
	 * argument.
	 */
	public abstract void setCurrentLocked(ProtectiveFunction pFunction, boolean pLocked);
	public abstract boolean isTimeLocked(ProtectiveFunction pFunction);
	public abstract void setTimeLocked(ProtectiveFunction pFunction, boolean pLocked);
	
	public abstract boolean isGroupLocked();
	public abstract void setGroupLocked(boolean pLocked);
	
	/**
	 * These two cover the device as a whole, not a single protective function.
	 */
	public abstract boolean isAnyLocked();
	public abstract void removeAllLocks();
	
	public abstract void updateReferences(ProtectiveFunction func, Time delayTime);
	public abstract Map<ProtectiveFunction, ITripUnitOld> getTripUnits();
	/**
	 * Tolerances are given per function and reference current. MVCurrentChangerImpl returns 1.0
	 * for both, whatever the arguments.
	 */
	public abstract double getUpperTolerance(ProtectiveFunction pProtectiveFunction, Current pCurrent);
	public abstract double getLowerTolerance(ProtectiveFunction pProtectiveFunction, Current pCurrent);

	/*
	 * Setting control: a device whose settings can also be made electronically (ESET) reports it
	 * here. By default a device is set the standard way (STD) only.
	 */
	public default ControlType getCurrentControl(ProtectiveFunction pFunction) { return ControlType.STD; }
	public default ControlType getTimeControl(ProtectiveFunction pFunction) { return ControlType.STD; }
	public default Set<? extends ControlType> getCurrentControls(ProtectiveFunction pFunction) { return EnumSet.of(ControlType.STD); }
	public default Set<? extends ControlType> getTimeControls(ProtectiveFunction pFunction) { return EnumSet.of(ControlType.STD); }
	public default boolean hasControl(ProtectiveFunction pFunction, ControlType pControl) {
		return getCurrentControls(pFunction).contains(pControl) || getTimeControls(pFunction).contains(pControl);
	}
	public default void setCurrentControl(ProtectiveFunction pFunction, Current pCurrent, ControlType pControl) {}
	public default void setTimeControl(ProtectiveFunction pFunction, Time pTime, ControlType pControl) {}

	/*
	 * Reference point: a pickup current set relative to a multiple of Ir, chosen from its own
	 * settings; changes fire "I_RP_SETTING". By default a device has none.
	 */
	public default boolean hasRefPoint(ProtectiveFunction pFunction) { return false; }
	public default boolean hasAnyRefPoint(ProtectiveFunction pFunction) { return false; }
	public default int countRefPoints(ProtectiveFunction pFunction) { return 0; }
	public default int getRefPointIndex(ProtectiveFunction pFunction, Current pCurrent) { return -1; }
	public default double getAbsoluteRefPointSetting(ProtectiveFunction pFunction, Current pCurrent) { return Double.NaN; }
	public default double getRefPointMin(ProtectiveFunction pFunction, Current pCurrent) { return Double.NaN; }
	public default double getRefPointMax(ProtectiveFunction pFunction, Current pCurrent) { return Double.NaN; }
	public default void setRefPointToValAt(ProtectiveFunction pFunction, Current pCurrent, int pIndex) {}
	public default void setRefPointToNearest(ProtectiveFunction pFunction, Current pCurrent, double pValue) {}

	/**
	 * The setting a function has under the given characteristic; by default only the active
	 * characteristic's setting is known, any other gives NaN.
	 */
	public default double getAbsoluteSetting(ProtectiveFunction pFunction, Current pCurrent, Characteristic pCharacteristic) {
		return pCharacteristic == getCharacteristic(pFunction) ? getAbsoluteSetting(pFunction, pCurrent) : Double.NaN;
	}
	public default double getAbsoluteSetting(ProtectiveFunction pFunction, Time pTime, Characteristic pCharacteristic) {
		return pCharacteristic == getCharacteristic(pFunction) ? getAbsoluteSetting(pFunction, pTime) : Double.NaN;
	}
}
