/*
 * Adapts an immutable protective device to a mutable, observable wrapper. Each read delegates to
 * the device currently held. Each setter first compares the request with the device's current
 * state. If they differ, it replaces the held device with the copy returned by the device's set
 * method and calls update, which broadcasts property change events for every protective function.
 * Listeners live in one universal PropertyChangeSupport plus one support per ProtectiveFunction.
 * Both are transient and are rebuilt lazily by initialize before any listener access. Many query
 * methods ignore their ProtectiveFunction argument and look the device up by the Current or Time
 * key alone.
 */
package com.siemens.simaris.tripchar.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;
import com.siemens.simaris.tripchar.model.curve.MultipliedToleranceBand;
import com.siemens.simaris.tripchar.model.tripunitold.ITripUnitOld;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stateful wrapper around an immutable {@link IProtectiveDevice}. Every setter replaces the
 * wrapped device with the changed copy and notifies the registered listeners.<br>
 * <br>
 * <strong>Not thread-safe.</strong>
 */
public class StatefulDeviceWrapper implements IProtectiveDeviceWrapper {

	/**
	 * Only the device field takes part in Java serialization, because both listener fields are
	 * transient.
	 */
	private static final long serialVersionUID = 3084614165037344120L;
	public static final Parcelable.Creator<StatefulDeviceWrapper> CREATOR
	= new Parcelable.Creator<StatefulDeviceWrapper>() {

		@Override
		public StatefulDeviceWrapper[] newArray(int pSize) {
			return new StatefulDeviceWrapper[pSize];
		}

		@Override
		public StatefulDeviceWrapper createFromParcel(Parcel pSource) {
			// The device is read with the class loader of this creator class, and the listener
			// supports come from the wrapper's constructor and field initializers.
			final IProtectiveDevice device =
					pSource.readParcelable(this.getClass().getClassLoader());
			final StatefulDeviceWrapper result = new StatefulDeviceWrapper(device);
			result.setInternalListeners();
			return result;
		}
	};
	/**
	 * Holds the current immutable snapshot. Every changing setter reassigns this field rather than
	 * mutating the old snapshot.
	 */
	private IProtectiveDevice device;
	/**
	 * Receives every event regardless of protective function. As a transient field it is null
	 * after Java deserialization, and initialize uses that null as the signal to rebuild.
	 */
	private transient PropertyChangeSupport universalListener = new PropertyChangeSupport(this);
	/**
	 * Prefilled through an instance initializer of an anonymous HashMap subclass, with one support
	 * per ProtectiveFunction value, so lookups by any enum constant find a support.
	 */
	private transient Map<ProtectiveFunction, PropertyChangeSupport> changeSupporters =
			new HashMap<ProtectiveFunction, PropertyChangeSupport>() {

				{
					for (final ProtectiveFunction function : ProtectiveFunction.values())
						put(function, new PropertyChangeSupport(StatefulDeviceWrapper.this));
				}
			};

	public StatefulDeviceWrapper(IProtectiveDevice pDevice) {
		device = pDevice;
		setInternalListeners();
	}

	/**
	 * Recreates the transient listener supports, e.g. after deserialization.
	 */
	private void initialize() {
		// The universal support being null marks lost transient state. setInternalListeners runs
		// first, and it only fills the per-function map when that map is also null.
		if (universalListener == null) {
			setInternalListeners();
			universalListener = new PropertyChangeSupport(this);
		}
	}

	@Override
	public void setInternalListeners() {
		// Skips rebuilding when the map exists, so listeners already registered on the
		// per-function supports are kept.
		if (changeSupporters == null) {
			changeSupporters = new HashMap<ProtectiveFunction, PropertyChangeSupport>();
			for (final ProtectiveFunction function : ProtectiveFunction.values())
				changeSupporters.put(function, new PropertyChangeSupport(this));
		}
	}

	@Override
	public void addChangeListener(PropertyChangeListener pChangeListener) {
		initialize();
		universalListener.addPropertyChangeListener(pChangeListener);
	}

	@Override
	public void addChangeListener(ProtectiveFunction pProtectiveFunction,
			String pPropertyName, PropertyChangeListener pChangeListener) {
		initialize();
		// A null or unmapped function yields no support, and the registration is then silently
		// dropped.
		final PropertyChangeSupport changeSupport = changeSupporters.get(pProtectiveFunction);
		if (changeSupport != null) changeSupport.addPropertyChangeListener(pPropertyName, pChangeListener);
	}

	@Override
	public int count(ProtectiveFunction pFunction, Current pCurrent) {
		// The function argument is not used: the count comes from the device's Current key alone.
		return device.count(pCurrent);
	}

	@Override
	public int count(ProtectiveFunction pFunction, Time pTime) {
		return device.count(pTime);
	}

	@Override
	public double getAbsoluteSetting(ProtectiveFunction pProtectiveFunction, Current current) {
		return device.valueOf(current);
	}

	@Override
	public double getAbsoluteSetting(ProtectiveFunction protectiveFunction, Time time) {
		return device.valueOf(time);
	}

	/**
	 * Relative and absolute settings are the same value here.
	 */
	@Override
	public double getRelativeSetting(ProtectiveFunction pProtectiveFunction, Current current) {
		return getAbsoluteSetting(pProtectiveFunction, current);
	}

	@Override
	public Characteristic getCharacteristic(ProtectiveFunction pFunction) {
		return device.getCharacteristic(pFunction);
	}

	@Override
	public Collection<Characteristic> getCharacteristics(ProtectiveFunction pFunction) {
		return device.getCharacteristics(pFunction);
	}

	@Override
	public double getUpperTolerance(ProtectiveFunction pProtectiveFunction, Current pCurrent) {
		return device.getUpperTolerance(pProtectiveFunction, pCurrent);
	}

	@Override
	public double getLowerTolerance(ProtectiveFunction pProtectiveFunction, Current pCurrent) {
		return device.getLowerTolerance(pProtectiveFunction, pCurrent);
	}

	@Override
	public ICharacteristicCurve getCutOffCurrent() {
		return device.getCutOffCurrent();
	}

	@Override
	public int getIndex(ProtectiveFunction function, Current current) {
		return device.index(current);
	}

	@Override
	public int getIndex(ProtectiveFunction function, Time time) {
		return device.index(time);
	}

	@Override
	public ICharacteristicCurve getLetThroughEnergy() {
		return device.getLetThroughEnergy();
	}

	@Override
	public double getMax(ProtectiveFunction function, Current current) {
		return device.max(current);
	}

	@Override
	public double getMax(ProtectiveFunction function, Time time) {
		return device.max(time);
	}

	@Override
	public double getMin(ProtectiveFunction function, Current current) {
		return device.min(current);
	}

	@Override
	public double getMin(ProtectiveFunction function, Time time) {
		return device.min(time);
	}

	@Override
	public Collection<ProtectiveFunction> getProtectiveFunctions() {
		// A fresh TreeSet is built on each call, so callers get the functions in natural order and
		// can modify the copy without touching the device.
		return new TreeSet<ProtectiveFunction>(device.getProtectiveFunctions());
	}

	@Override
	public String getProtectiveFunctionsString() {
		// The IDs are concatenated in the sorted order. A device with no functions yields the
		// empty string.
		String functions = "";
		for (final ProtectiveFunction function : getProtectiveFunctions())
			functions += function.getID();
		return functions;
	}

	@Override
	public IToleranceBand getTrippingCharacteristic() {
		return device.getTrippingCharacteristic();
	}

	@Override
	public IToleranceBand getTrippingCharacteristic(ProtectiveFunction function) {
		return device.getTrippingCharacteristic(function);
	}

	@Override
	public IToleranceBand getTrippingCharacteristic(double pFactor) {
		final IToleranceBand tripping = getTrippingCharacteristic();
		// The full tripping band is scaled by the factor through MultipliedToleranceBand.
		return MultipliedToleranceBand.multiplyBy(tripping, pFactor);
	}

	@Override
	public IToleranceBand getTrippingCharacteristic(ProtectiveFunction pProtectiveFunction,
			double pFactor) {
		final IToleranceBand tripping = getTrippingCharacteristic(pProtectiveFunction);
		return MultipliedToleranceBand.multiplyBy(tripping, pFactor);
	}

	@Override
	public boolean hasPickupCurrent(ProtectiveFunction function) {
		// Each function carries its own pickup-current key, and presence is checked on the device
		// with that key.
		return device.has(function.PICKUP_CURRENT);
	}

	@Override
	public boolean hasDelayTime(ProtectiveFunction function) {
		return device.has(function.DELAY_TIME);
	}

	@Override
	public void initSettings(IProtectiveDeviceWrapper source) {
		// Copies settings only for functions present on both devices. For each function the order
		// is characteristic, then pickup current, then delay time, then active state, and each
		// changing step triggers its own update.
		for (final ProtectiveFunction function : source.getProtectiveFunctions()) {
			// getProtectiveFunctions builds a new sorted set on every loop pass.
			if (getProtectiveFunctions().contains(function)) {
				setCharacteristic(function, source.getCharacteristic(function));
				setToNearest(function, function.PICKUP_CURRENT,
						source.getAbsoluteSetting(function, function.PICKUP_CURRENT));
				// A NaN delay on the source falls back to 1, which is then passed to setToNearest
				// like any other value.
				setToNearest(function, function.DELAY_TIME,
						!Double.isNaN(source.getAbsoluteSetting(function, function.DELAY_TIME)) ?
								source.getAbsoluteSetting(function, function.DELAY_TIME) :
										1);
				setActive(function, source.isActive(function));
			}
		}
	}

	@Override
	public boolean isActive(ProtectiveFunction function) {
		return device.isActive(function);
	}

	@Override
	public boolean isGeneralAdjustable(ProtectiveFunction function, Current current) {
		// A setting counts as adjustable only with more than one step. A count of 0 or 1 gives
		// false, and the Time overload and both isAdjustable overloads use the same test.
		if (device.count(current) > 1) return true;
		return false;
	}

	@Override
	public boolean isGeneralAdjustable(ProtectiveFunction function, Time pTime) {
		if (device.count(pTime) > 1) return true;
		return false;
	}

	@Override
	public boolean isAdjustable(ProtectiveFunction function, Current current) {
		if (device.count(current) > 1) return true;
		return false;
	}

	@Override
	public boolean isAdjustable(ProtectiveFunction function, Time time) {
		if (device.count(time) > 1) return true;
		return false;
	}

	@Override
	public boolean isDisengageable(ProtectiveFunction function) {
		return device.isDisengageable(function);
	}

	@Override
	public boolean isSwitchable(ProtectiveFunction function) {
		return device.isSwitchable(function);
	}

	@Override
	public boolean isShortCircuitLine() {
		// Decided by the runtime type of the device currently held, which can change after any
		// setter.
		return device instanceof ShortCircuitLine;
	}

	/**
	 * Fires on the function's own support first, then on the universal one. PropertyChangeSupport
	 * drops events whose old and new values are equal and non-null. For example, false to false
	 * fires nothing, while the DISABLED call in update always passes opposite values and always
	 * fires.
	 */
	private void notify(ProtectiveFunction pFunction, String pPropertyName, boolean pOldValue,
			boolean pNewValue) {
		initialize();
		if (pFunction != null) {
			final PropertyChangeSupport changeSupport = changeSupporters.get(pFunction);
			if (changeSupport != null) changeSupport.firePropertyChange(pPropertyName, pOldValue, pNewValue);
		}
		universalListener.firePropertyChange(pPropertyName, pOldValue, pNewValue);
	}

	/**
	 * An event with old value -1 fires for any new index other than -1.
	 */
	private void notify(ProtectiveFunction pFunction, String pPropertyName, int pOldValue,
			int pNewValue) {
		initialize();
		if (pFunction != null) {
			final PropertyChangeSupport changeSupport = changeSupporters.get(pFunction);
			if (changeSupport != null) changeSupport.firePropertyChange(pPropertyName, pOldValue, pNewValue);
		}
		universalListener.firePropertyChange(pPropertyName, pOldValue, pNewValue);
	}

	/**
	 * The Object overload receives update's boxed NaN old values. Double.equals treats NaN as
	 * equal to NaN, so a NaN setting fires no event, while any other value fires. A null old
	 * value, as with CHARACTERISTIC, always fires.
	 */
	private void notify(ProtectiveFunction pFunction, String pPropertyName, Object pOldValue,
			Object pNewValue) {
		initialize();
		if (pFunction != null) {
			final PropertyChangeSupport changeSupport = changeSupporters.get(pFunction);
			if (changeSupport != null) changeSupport.firePropertyChange(pPropertyName, pOldValue, pNewValue);
		}
		universalListener.firePropertyChange(pPropertyName, pOldValue, pNewValue);
	}

	@Override
	public void removeChangeListener(PropertyChangeListener pChangeListener) {
		initialize();
		universalListener.removePropertyChangeListener(pChangeListener);
	}

	@Override
	public void removeChangeListener(ProtectiveFunction pProtectiveFunction,
			PropertyChangeListener pChangeListener) {
		initialize();
		final PropertyChangeSupport changeSupport = changeSupporters.get(pProtectiveFunction);
		// The listener is removed once for each name in INTERNAL_PROPERTIES. A listener registered
		// on this function's support under any other name stays registered.
		if (changeSupport != null) for (final String prop : INTERNAL_PROPERTIES)
			changeSupport.removePropertyChangeListener(prop, pChangeListener);
	}

	@Override
	public void setCharacteristic(ProtectiveFunction function, Characteristic characteristic) {
		// Uses reference comparison. An identical characteristic leaves the device unchanged and
		// sends no events.
		if (device.getCharacteristic(function) != characteristic) {
			device = device.set(function, characteristic);
			update(device);
		}
	}

	public void setMultiplier(ProtectiveFunction pFr, Current pI, double pRatedCurrent) {}

	@Override
	public void setToNearest(ProtectiveFunction function, Current current, double value) {
		// The exact double comparison skips work only on an exact match. Whatever value the
		// device's set method lands on becomes the new setting.
		if (device.valueOf(current) != value) {
			device = device.set(current, value);
			update(device);
		}
	}

	@Override
	public void setToNearestLower(ProtectiveFunction pFunction, Current pCurrent, double pValue) {
		setToNearest(pFunction, pCurrent, pValue);
		// setToNearest may land above the request. In that case the device moves one step down
		// unless it is already at step 0. If set lands on 160 for a request of 130 and the steps
		// are 100, 125, 160, the result is 125. This path can fire update twice.
		if (device.valueOf(pCurrent) > pValue) {
			final int step = device.index(pCurrent);
			if (step > 0) {
				device = device.set(pCurrent, step - 1);
				update(device);
			}
		}
	}

	@Override
	public void setToNearestGreater(ProtectiveFunction pFunction, Current pCurrent, double pValue) {
		setToNearest(pFunction, pCurrent, pValue);
		// The mirror of the lower variant. Landing on 125 for a request of 130 moves the device up
		// to 160, unless it is already at the last step, count minus one.
		if (device.valueOf(pCurrent) < pValue) {
			final int step = device.index(pCurrent);
			if (step < device.count(pCurrent) - 1) {
				device = device.set(pCurrent, step + 1);
				update(device);
			}
		}
	}

	@Override
	public void setToNearest(ProtectiveFunction pFunction, Time pTime, double pValue) {
		if (device.valueOf(pTime) != pValue) {
			device = device.set(pTime, pValue);
			update(device);
		}
	}

	@Override
	public void setToNearestLower(ProtectiveFunction pFunction, Time pTime, double pValue) {
		setToNearest(pFunction, pTime, pValue);
		if (device.valueOf(pTime) > pValue) {
			final int step = device.index(pTime);
			if (step > 0) {
				device = device.set(pTime, step - 1);
				update(device);
			}
		}
	}

	@Override
	public void setToNearestGreater(ProtectiveFunction pFunction, Time pTime, double pValue) {
		setToNearest(pFunction, pTime, pValue);
		if (device.valueOf(pTime) < pValue) {
			final int step = device.index(pTime);
			if (step < device.count(pTime) - 1) {
				device = device.set(pTime, step + 1);
				update(device);
			}
		}
	}

	@Override
	public void setToValAt(ProtectiveFunction function, Current current, int index) {
		// Clamps the index to the range 0 to count minus one. With 5 steps, 7 becomes 4 and -2
		// becomes 0. With 0 steps the result is -1, and that value is passed to the device.
		index = Math.min(Math.max(index, 0), device.count(current) - 1);
		if (device.index(current) != index) {
			device = device.set(current, index);
			update(device);
		}
	}

	@Override
	public void setToValAt(ProtectiveFunction function, Time time, int index) {
		index = Math.min(Math.max(index, 0), device.count(time) - 1);
		if (device.index(time) != index) {
			device = device.set(time, index);
			update(device);
		}
	}

	@Override
	public void setActive(ProtectiveFunction function, boolean pActive) {
		if (device.isActive(function) != pActive) {
			device = device.setActive(function, pActive);
			update(device);
		}
	}

	/**
	 * Notifies the listeners about the current state of every protective function of the device.
	 */
	private void update(IProtectiveDevice newDev) {
		// Every function of the new device is announced, not only the changed one, so listeners on
		// one function also hear about changes made elsewhere.
		for (final ProtectiveFunction function : newDev.getProtectiveFunctions()) {
			final Current pickupCurrent = function.PICKUP_CURRENT;
			if (newDev.has(pickupCurrent)) {
				// The NaN old value makes the event fire for any non-NaN setting, so listeners
				// receive the full state even when it is unchanged.
				notify(function, "I_SETTING", Double.NaN, newDev.valueOf(pickupCurrent));
				notify(function, "I_SETTING_COUNT", -1, newDev.index(pickupCurrent));
			}
			final Time delayTime = function.DELAY_TIME;
			if (newDev.has(delayTime)) {
				notify(function, "T_SETTING", Double.NaN, newDev.valueOf(delayTime));
				notify(function, "T_SETTING_COUNT", -1, newDev.index(delayTime));
			}
			// The characteristic is announced only for functions that offer at least one
			// characteristic.
			if (!newDev.getCharacteristics(function).isEmpty())
				notify(function, "CHARACTERISTIC", null, newDev.getCharacteristic(function));
			if (newDev.isDisengageable(function))
				notify(function, "DISABLED", !newDev.isActive(function), newDev.isActive(function));
		}
	}

	@Override
	public void updateReferences(ProtectiveFunction pFunction, Time pTime) {}

	@Override
	public boolean isCurrentLocked(ProtectiveFunction pFunction) {
		return device.isCurrentLocked(pFunction);
	}

	@Override
	public boolean isTimeLocked(ProtectiveFunction pFunction) {
		return device.isTimeLocked(pFunction);
	}

	@Override
	public boolean isGroupLocked() {
		return device.isGroupLocked();
	}

	@Override
	public boolean isAnyLocked() {
		return device.isAnyLocked();
	}

	@Override
	public void removeAllLocks() {
		// The lock methods call the held device directly. They neither reassign the field nor call
		// update, so no events fire for lock changes.
		device.removeAllLocks();
	}

	@Override
	public void setCurrentLocked(ProtectiveFunction pFunction, boolean pLocked) {
		device.setCurrentLocked(pFunction, pLocked);
	}

	@Override
	public void setTimeLocked(ProtectiveFunction pFunction, boolean pLocked) {
		device.setTimeLocked(pFunction, pLocked);
	}

	@Override
	public void setGroupLocked(boolean pLocked) {
		device.setGroupLocked(pLocked);
	}

	@Override
	public Map<ProtectiveFunction, ITripUnitOld> getTripUnits() {
		return null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel pDest, int pFlags) {
		// Only the device is parcelled. A wrapper recreated from a parcel starts with no
		// registered listeners.
		pDest.writeParcelable(device, pFlags);
	}
}
