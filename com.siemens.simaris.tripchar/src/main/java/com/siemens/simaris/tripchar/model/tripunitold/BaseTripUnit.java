/*
 * Wraps a TripUnit and exposes it through ITripUnitOld: the query methods pass straight through to
 * the wrapped unit, while the setters first check three lock flags and the engaged state, then
 * change the wrapped unit and report the result to listeners through a PropertyChangeSupport under
 * string keys such as "I_SETTING", "T_SETTING" and "CHARACTERISTIC". The change support is
 * transient and is recreated on demand by initialize(), which the listener methods and most
 * setters call before using it. Parcelling writes the wrapped unit and then the current, time and
 * group lock flags, and CREATOR reads them back in that same order; registered listeners are not
 * carried across.
 */
package com.siemens.simaris.tripchar.model.tripunitold;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.siemens.simaris.android.ParcelHelper;
import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

/**
 * This class is the base class for all trip unit classes. It handles the properties of the observable and fires
 * property change events to the registered listeners.
 */
public class BaseTripUnit implements ITripUnitOld {
	/**
	 * {@code CREATOR} allows to create an instance from the serialized data
	 */
	public static final Parcelable.Creator<BaseTripUnit> CREATOR = new Parcelable.Creator<BaseTripUnit>() {
		@Override
		public BaseTripUnit[] newArray(final int pSize) {
			return new BaseTripUnit[pSize];
		}

		@Override
		public BaseTripUnit createFromParcel(final Parcel pSource) {
			// The read order must match writeToParcel: first the trip unit, then the current, time
			// and group flags. The class loader is taken from the anonymous Creator class.
			TripUnit tripUnit = pSource.readParcelable(getClass().getClassLoader());
			BaseTripUnit newInstance = new BaseTripUnit(tripUnit);
			// The flags are assigned directly rather than through the setters, so restoring an
			// instance fires no lock events.
			newInstance.mCurrentLocked = ParcelHelper.readBoolean(pSource);
			newInstance.mTimeLocked = ParcelHelper.readBoolean(pSource);
			newInstance.mGroupLocked = ParcelHelper.readBoolean(pSource);
			return newInstance;
		}
	};
	private static final long serialVersionUID = 4633492986981115013L;
	/**
	 * Delegation to support property change
	 */
	@NonNull
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * The context trip unit
	 */
	@NonNull
	private final TripUnit tripUnit;
	/**
	 * Flag which indicates whether the current is locked
	 */
	private boolean mCurrentLocked = false;
	/**
	 * Flag which indicates whether the time is locked
	 */
	private boolean mTimeLocked = false;
	/**
	 * Flag which indicates whether the group is locked
	 */
	private boolean mGroupLocked = false;

	/**
	 * Initializes the base trip unit with the helper object for the observer
	 *
	 * @param pTripUnitContext Trip Unit which uses this trip unit
	 */
	public BaseTripUnit(@NonNull final TripUnit pTripUnitContext) {
		// A null context fails here with a NullPointerException carrying this message, so every
		// delegating method below can dereference tripUnit without its own check.
		Objects.requireNonNull(pTripUnitContext, "No trip unit provided.");
		this.tripUnit = pTripUnitContext;
	}

	/**
	 * Helper method which initializes the fields that must not be serialized (i.e. only transient)
	 */
	private void initialize() {
		// After Java deserialization the transient field is null, because the field initializer
		// does not run for a Serializable class. This recreates it, but listeners registered
		// before serialization are gone.
		if (this.changeSupport == null) {
			this.changeSupport = new PropertyChangeSupport(this);
		}
	}

	@Override
	public void addChangeListener(@NonNull final PropertyChangeListener pChangeListener) {
		initialize();
		// The check stops the same listener being added twice; PropertyChangeSupport alone would
		// keep duplicates and deliver each event twice. Listeners registered for a named property
		// appear in this array as PropertyChangeListenerProxy objects, so such a listener can
		// still be added here for all properties.
		if (!Arrays.asList(this.changeSupport.getPropertyChangeListeners()).contains(pChangeListener)) {
			this.changeSupport.addPropertyChangeListener(pChangeListener);
		}
	}

	@Override
	public void addChangeListener(@NonNull final String pPropertyName, @NonNull final PropertyChangeListener pChangeListener) {
		initialize();
		// Only this property's own listener list is checked, so a listener already registered for
		// all properties can also be added for a single one and then receives that property's
		// events twice.
		if (!Arrays.asList(this.changeSupport.getPropertyChangeListeners(pPropertyName)).contains(pChangeListener)) {
			this.changeSupport.addPropertyChangeListener(pPropertyName, pChangeListener);
		}
	}

	@Override
	public double getAbsoluteSetting(@NonNull final Current pPhysicalValue) {
		return tripUnit.getSetting(pPhysicalValue);
	}

	@Override
	public double getAbsoluteSetting(@NonNull final Time pTime) {
		return tripUnit.getSetting(pTime);
	}

	@Override
	@Nullable
	public Characteristic getCharacteristic() {
		return this.tripUnit.getActiveCharacteristic();
	}

	@Override
	@Nullable
	public Collection<Characteristic> getCharacteristics() {
		return this.tripUnit.getCharacteristics();
	}

	@Override
	public double getMax(@NonNull final Current pPhysicalValue) {
		return tripUnit.getMax(pPhysicalValue);
	}

	@Override
	public double getMax(@NonNull final Time pDelay_time) {
		return tripUnit.getMax(pDelay_time);
	}

	@Override
	public double getMin(@NonNull final Current pPhysicalValue) {
		return tripUnit.getMin(pPhysicalValue);
	}

	@Override
	public double getMin(@NonNull final Time pTime) {
		return tripUnit.getMin(pTime);
	}

	@Override
	public double getUpperTolerance(@NonNull final Current pPhysicalValue) {
		// The Current argument is not used: the tolerance is read from the unit as a whole, so
		// every current returns the same value. The same holds for getLowerTolerance below.
		return tripUnit.getUpperTolerance();
	}

	@Override
	public double getLowerTolerance(@NonNull final Current pPhysicalValue) {
		return tripUnit.getLowerTolerance();
	}

	public double getCurveMultiplier(@NonNull final Current pPhysicalValue) {
		return tripUnit.getCurveMultiplier(pPhysicalValue);
	}

	public double getMultiplier(@NonNull final Current pPhysicalValue) {
		return tripUnit.getMultiplier(pPhysicalValue);
	}

	@Override
	public double getRelativeSetting(@NonNull final Current pPhysicalValue) {
		return this.tripUnit.getRelativeSetting(pPhysicalValue);
	}

	/**
	 * Returns the same value as getAbsoluteSetting(Current), since both read tripUnit.getSetting.
	 */
	public double getSetting(@NonNull final Current pPhysicalValue) {
		return tripUnit.getSetting(pPhysicalValue);
	}

	@Override
	public int getSettingCount(@NonNull final Current pPhysicalValue) {
		return tripUnit.getSettingCount(pPhysicalValue);
	}

	@Override
	public int getSettingCount(@NonNull final Time pTime) {
		return tripUnit.getSettingCount(pTime);
	}

	@Override
	public int getSettingIndex(@NonNull final Current pPhysicalValue) {
		return tripUnit.getSettingIndex(pPhysicalValue);
	}

	@Override
	public int getSettingIndex(@NonNull final Time pTime) {
		return tripUnit.getSettingIndex(pTime);
	}

	@Override
	@Nullable
	public IToleranceBand getTrippingCharacteristic() {
		IToleranceBand tc = null;
		// While the unit is disengaged no tolerance band is returned, even if the wrapped unit
		// could provide one, so callers must handle null.
		if (this.tripUnit.isEngaged()) {
			tc = this.tripUnit.getTrippingCharacteristic();
		}
		return tc;
	}

	@Override
	@Nullable
	public IToleranceBand getTrippingCharacteristic(@Nullable final IToleranceBand trippingCharacteristic) {
		IToleranceBand tc = null;
		// Same engaged check as the overload above; the passed band is only handed on to the
		// wrapped unit when it is engaged.
		if (this.tripUnit.isEngaged()) {
			tc = this.tripUnit.getTrippingCharacteristic(trippingCharacteristic);
		}
		return tc;
	}

	@Override
	public boolean hasPickupCurrent() {
		return this.tripUnit.hasPickupCurrent();
	}

	@Override
	public boolean hasDelayTime() {
		return this.tripUnit.hasDelayTime();
	}

	public boolean hasMultiplier(@NonNull final Current pPhysicalValue) {
		return tripUnit.hasMultiplier(pPhysicalValue);
	}

	/**
	 * Reports whether the unit has a setting for this current, which is the same test the
	 * setToNearest methods require before they change anything.
	 */
	public boolean hasParameter(@NonNull final Current pPhysicalValue) {
		return tripUnit.hasSetting(pPhysicalValue);
	}

	@Override
	public boolean isGeneralAdjustable(@NonNull final Current pPhysicalValue) {
		return this.tripUnit.isGeneralAdjustable(pPhysicalValue);
	}

	@Override
	public boolean isGeneralAdjustable(@NonNull final Time pTime) {
		return this.tripUnit.isGeneralAdjustable(pTime);
	}

	@Override
	public boolean isAdjustable(@NonNull final Current pPhysicalValue) {
		return tripUnit.isAdjustable(pPhysicalValue);
	}

	@Override
	public boolean isAdjustable(@NonNull final Time pTime) {
		return tripUnit.isAdjustable(pTime);
	}

	@Override
	public boolean isDisengageable() {
		return this.tripUnit.isDisengageable();
	}

	@Override
	public boolean isEngaged() {
		return this.tripUnit.isEngaged();
	}

	@Override
	public void removeChangeListener(@NonNull final PropertyChangeListener pChangeListener) {
		initialize();
		// Removal goes to PropertyChangeSupport unchecked; removing a listener that was never
		// added changes nothing.
		this.changeSupport.removePropertyChangeListener(pChangeListener);
	}

	public void removeChangeListener(@NonNull final String pPropertyName,
	                                 @NonNull final PropertyChangeListener pChangeListener) {
		initialize();
		this.changeSupport.removePropertyChangeListener(pPropertyName, pChangeListener);

	}

	@Override
	public void setCharacteristic(@NonNull final ProtectiveFunction function, @NonNull final Characteristic pCharacteristic) {
		initialize();
		// Nothing changes or fires while the unit is disengaged. The comparison below is by
		// reference, so setting the already active characteristic again fires no events.
		if (this.isEngaged()) {
			final Characteristic oldCharacteristic = this.tripUnit.getActiveCharacteristic();
			if (oldCharacteristic != pCharacteristic) {
				this.tripUnit.setActiveCharacteristic(pCharacteristic);
				// The new value is read back from the unit rather than taken from pCharacteristic,
				// so listeners see what the unit actually holds.
				this.changeSupport.firePropertyChange("CHARACTERISTIC", oldCharacteristic,
						this.tripUnit.getActiveCharacteristic());
				// A new characteristic can change both the pickup current and delay time settings
				// of the given function, so all four values are announced.
				Current current = function.PICKUP_CURRENT;
				// NaN and -1 serve as old values because the previous ones are not kept.
				// firePropertyChange skips an event only when old and new values are equal, so
				// with a number such as 0.8 as the new setting the event always fires, and the
				// count event fires for any count other than -1.
				this.changeSupport.firePropertyChange("I_SETTING", Double.NaN,
						this.tripUnit.getSetting(current));
				this.changeSupport.firePropertyChange("I_SETTING_COUNT", -1,
						this.tripUnit.getSettingCount(current));
				Time time = function.DELAY_TIME;
				this.changeSupport.firePropertyChange("T_SETTING", Double.NaN,
						this.tripUnit.getSetting(time));
				this.changeSupport.firePropertyChange("T_SETTING_COUNT", -1,
						this.tripUnit.getSettingCount(time));
			}
		}
	}

	@Override
	public void setMultiplier(@NonNull final Current current, final double pMultiplier) {
		// The old multiplier is read before initialize(). With !=, an equal multiplier fires
		// nothing, while NaN never compares equal, so passing NaN always sets the value and fires.
		final double oldMultiplier = tripUnit.getMultiplier(current);
		initialize();
		if (oldMultiplier != pMultiplier) {
			this.tripUnit.setMultiplier(current, pMultiplier);
			// Changing the multiplier changes the resulting setting and its count, so both are
			// announced with placeholder old values, as in setCharacteristic.
			this.changeSupport.firePropertyChange("I_SETTING", Double.NaN,
					this.tripUnit.getSetting(current));
			this.changeSupport.firePropertyChange("I_SETTING_COUNT", -1,
					this.tripUnit.getSettingCount(current));
		}
	}

	@Override
	public void setCurveMultiplier(@NonNull final Current current, final double pMultiplier) {
		final double oldMultiplier = tripUnit.getCurveMultiplier(current);
		initialize();
		if (oldMultiplier != pMultiplier) {
			this.tripUnit.setCurveMultiplier(current, pMultiplier);
			this.changeSupport.firePropertyChange("I_SETTING", Double.NaN,
					this.tripUnit.getSetting(current));
			this.changeSupport.firePropertyChange("I_SETTING_COUNT", -1,
					this.tripUnit.getSettingCount(current));
		}
	}

	@Override
	public boolean hasCurveMultiplier(@NonNull final Current pPhysicalValue) {
		return this.tripUnit != null && this.tripUnit.hasCurveMultiplier(pPhysicalValue);
	}

	/**
	 * Unlike the Current overload, this neither compares with the old multiplier nor checks locks
	 * or the engaged state: it always sets the value and fires both time events.
	 */
	public void setMultiplier(@NonNull final Time time, final double pMultiplier) {
		this.tripUnit.setMultiplier(time, pMultiplier);
		initialize();		
		this.changeSupport.firePropertyChange("T_SETTING", Double.NaN,
				this.tripUnit.getSetting(time));
		this.changeSupport.firePropertyChange("T_SETTING_COUNT", -1,
				this.tripUnit.getSettingCount(time));
	}

	@Override
	public void setToNearest(@NonNull final Current current, final double pValue) {
		initialize();
		// The setting moves only when neither the current lock nor the group lock is set, the unit
		// is engaged and it has a setting for this current; otherwise the call is silently
		// ignored. Because the real old value is passed, no event fires when the nearest step
		// equals the previous setting.
		if (!this.isCurrentLocked() && !this.isGroupLocked() && this.isEngaged() && this.tripUnit.hasSetting(current)) {
			final double oldValue = this.tripUnit.getSetting(current);
			this.tripUnit.setToNearest(current, pValue);
			this.changeSupport.firePropertyChange("I_SETTING", oldValue,
					this.tripUnit.getSetting(current));
		}
	}

	@Override
	public void setToNearestLower(@NonNull final Current current, final double pValue) {
		initialize();
		if (!this.isCurrentLocked() && !this.isGroupLocked() && this.isEngaged() && this.tripUnit.hasSetting(current)) {
			final double oldValue = this.tripUnit.getSetting(current);
			this.tripUnit.setToNearest(current, pValue);
			// If the nearest step lies above the request, the index is moved down by one, so index
			// - 1 is treated as the next smaller step. With steps 1, 2, 4 and a request of 3,
			// landing on 4 at index 2 moves the setting to index 1, value 2. At index 0 it stays
			// above the request.
			if (this.tripUnit.getSetting(current) > pValue) {
				final int index = this.tripUnit.getSettingIndex(current);
				if (index > 0) {
					this.tripUnit.setToValAt(current, index - 1);
				}
			}
			this.changeSupport.firePropertyChange("I_SETTING", oldValue,
					this.tripUnit.getSetting(current));
		}
	}

	@Override
	public void setToNearestGreater(@NonNull final Current current, final double pValue) {
		initialize();
		if (!this.isCurrentLocked() && !this.isGroupLocked() && this.isEngaged() && this.tripUnit.hasSetting(current)) {
			final double oldValue = this.tripUnit.getSetting(current);
			this.tripUnit.setToNearest(current, pValue);
			// The mirror case: with steps 1, 2, 4 and a request of 3, landing on 2 at index 1
			// moves the setting to index 2, value 4. At the last index (count - 1) it stays below
			// the request.
			if (this.tripUnit.getSetting(current) < pValue) {
				final int index = this.tripUnit.getSettingIndex(current);
				if (index < this.tripUnit.getSettingCount(current) - 1) {
					this.tripUnit.setToValAt(current, index + 1);
				}
			}
			this.changeSupport.firePropertyChange("I_SETTING", oldValue,
					this.tripUnit.getSetting(current));
		}
	}

	@Override
	public void setToNearest(@NonNull final Time pTime, final double pValue) {
		initialize();
		// The time variants check the time lock in place of the current lock; the group lock
		// blocks both kinds.
		if (!this.isTimeLocked() && !this.isGroupLocked() && this.isEngaged() && this.tripUnit.hasSetting(pTime)) {
			final double oldValue = this.tripUnit.getSetting(pTime);
			this.tripUnit.setToNearest(pTime, pValue);
			this.changeSupport.firePropertyChange("T_SETTING", oldValue, this.tripUnit.getSetting(pTime));
		}
	}

	@Override
	public void setToNearestLower(@NonNull final Time pTime, final double pValue) {
		initialize();
		if (!this.isTimeLocked() && !this.isGroupLocked() && this.isEngaged() && this.tripUnit.hasSetting(pTime)) {
			double oldValue = this.tripUnit.getSetting(pTime);
			this.tripUnit.setToNearest(pTime, pValue);
			// Same downward step as the current variant: if the nearest time step is above the
			// request and the index is above 0, the setting moves one index down.
			if (this.tripUnit.getSetting(pTime) > pValue) {
				final int index = this.tripUnit.getSettingIndex(pTime);
				if (index > 0) {
					this.tripUnit.setToValAt(pTime, index - 1);
				}
			}
			this.changeSupport.firePropertyChange("T_SETTING", oldValue,
					this.tripUnit.getSetting(pTime));
		}
	}

	@Override
	public void setToNearestGreater(@NonNull final Time pTime, final double pValue) {
		initialize();
		if (!this.isTimeLocked() && !this.isGroupLocked() && this.isEngaged() && this.tripUnit.hasSetting(pTime)) {
			final double oldValue = this.tripUnit.getSetting(pTime);
			this.tripUnit.setToNearest(pTime, pValue);
			// Same upward step as the current variant, limited by the last index
			// getSettingCount(pTime) - 1.
			if (this.tripUnit.getSetting(pTime) < pValue) {
				final int index = this.tripUnit.getSettingIndex(pTime);
				if (index < this.tripUnit.getSettingCount(pTime) - 1) {
					this.tripUnit.setToValAt(pTime, index + 1);
				}
			}
			this.changeSupport.firePropertyChange("T_SETTING", oldValue,
					this.tripUnit.getSetting(pTime));
		}
	}

	@Override
	public void setToValAt(@NonNull final Current current, final int pSettingsIndex) {
		initialize();
		// Unlike setToNearest, there is no hasSetting check here; only the locks and the engaged
		// state are tested.
		if (!this.isCurrentLocked() && !this.isGroupLocked() && this.isEngaged()) {
			final double oldValue = this.tripUnit.getSetting(current);
			// Clamps the index into 0 to count - 1: with 5 settings, 7 becomes 4 and -2 becomes 0.
			// With a count of zero, the clamp yields -1, which is passed on to the unit.
			final int newIndex = Math.min(Math.max(pSettingsIndex, 0), this.getSettingCount(current) - 1);
			this.tripUnit.setToValAt(current, newIndex);
			this.changeSupport.firePropertyChange("I_SETTING", oldValue,
					this.tripUnit.getSetting(current));
		}
	}

	@Override
	public void setToValAt(@NonNull final Time time, final int pSettingsIndex) {
		initialize();
		if (!this.isTimeLocked() && !this.isGroupLocked() && this.isEngaged()) {
			final double oldValue = this.tripUnit.getSetting(time);
			// Same clamping as the current variant, using the number of time settings.
			final int newIndex = Math.min(Math.max(pSettingsIndex, 0), this.getSettingCount(time) - 1);
			this.tripUnit.setToValAt(time, newIndex);
			this.changeSupport.firePropertyChange("T_SETTING", oldValue,
					this.tripUnit.getSetting(time));
		}
	}

	@Override
	public void setActive(final boolean pActive) {
		initialize();
		// Only a disengageable unit can be switched, and only when the requested state differs
		// from the current one. The event carries the previous and the new engaged state.
		if (this.isDisengageable() && this.isEngaged() != pActive) {
			this.tripUnit.setEngaged(pActive);
			this.changeSupport.firePropertyChange("DISABLED", !pActive, pActive);
		}
	}

	@Override
	public void updateReferenceValues(@NonNull final Time time) {
		// Passed through with no lock check and no event.
		this.tripUnit.updateReferenceValues(time);
	}

	@Override
	public void setCurrentLocked(final boolean pLocked) {
		initialize();
		// Java evaluates arguments left to right, so the old flag is read first, then the field is
		// assigned and its new value passed. firePropertyChange with booleans sends nothing when
		// the two are equal, so setting the same lock again is silent.
		this.changeSupport.firePropertyChange("CURRENT_LOCKED", this.mCurrentLocked,
				this.mCurrentLocked = pLocked);
	}

	@Override
	public boolean isCurrentLocked() {
		return this.mCurrentLocked;
	}

	@Override
	public void setTimeLocked(final boolean pLocked) {
		initialize();
		// Same read-then-assign pattern as setCurrentLocked.
		this.changeSupport.firePropertyChange("TIME_LOCKED", this.mTimeLocked, this.mTimeLocked = pLocked);
	}

	@Override
	public boolean isTimeLocked() {
		return this.mTimeLocked;
	}

	@Override
	public void setGroupLocked(final boolean pLocked) {
		initialize();
		// Same read-then-assign pattern; this flag blocks both current and time changes in the
		// setters.
		this.changeSupport.firePropertyChange("GROUP_LOCKED", this.mGroupLocked, this.mGroupLocked = pLocked);
	}

	@Override
	public boolean isGroupLocked() {
		return this.mGroupLocked;
	}

	@Override
	public boolean isAnyLocked() {
		// True if at least one of the three lock flags is set.
		return this.mGroupLocked || this.mTimeLocked || this.mCurrentLocked;
	}

	@Override
	public void removeAllLocks() {
		// Each setter fires its own event, so clearing all locks sends up to three events in the
		// order group, time, current, and only for flags that were set.
		this.setGroupLocked(false);
		this.setTimeLocked(false);
		this.setCurrentLocked(false);
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel pDest, final int pFlags) {
		// The write order must match the read order in CREATOR. The change support and its
		// listeners are not written.
		pDest.writeParcelable(this.tripUnit, pFlags);
		ParcelHelper.writeBoolean(pDest, this.mCurrentLocked);
		ParcelHelper.writeBoolean(pDest, this.mTimeLocked);
		ParcelHelper.writeBoolean(pDest, this.mGroupLocked);
	}
}
