/*
 * Models a residual-current add-on as a protective device with one protective function. Its pickup
 * current and delay time are read from and written to a TripUnitProperties object, while every
 * other current comes from a fixed map taken at construction. Queries such as has, count, index,
 * min, max and valueOf first check whether the requested current or time belongs to that function,
 * and otherwise return 0, -1 or NaN. The pickup and delay setters change the trip unit only while
 * the matching lock flags are clear. The lock flags travel with the object through Android
 * parcels, together with the function, currents, trip unit and tripping characteristic.
 */
package com.siemens.simaris.tripchar.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.siemens.simaris.android.ParcelHelper;
import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class RcdAddon implements IProtectiveDevice {
	public static final Parcelable.Creator<RcdAddon> CREATOR = new Parcelable.Creator<RcdAddon>() {

		@Override
		public RcdAddon[] newArray(int pSize) {
			return new RcdAddon[pSize];
		}

		@Override
		public RcdAddon createFromParcel(Parcel pSource) {
			ClassLoader classLoader;
			ProtectiveFunction createdFunction;
			Map<Current, Double> createdCurrents;
			TripUnitProperties createdUnit;
			IToleranceBand createdCharacteristic;
			RcdAddon newInstance;

			classLoader = getClass().getClassLoader();
			// Fields are read in the order writeToParcel writes them: function, currents, trip
			// unit, tripping characteristic, then the current, time and group lock flags.
			createdFunction = pSource.readParcelable(classLoader);
			createdCurrents = new HashMap<Current, Double>();
			// readMap fills a plain mutable HashMap here, unlike the read-only copy made by the
			// public constructor.
			pSource.readMap(createdCurrents, classLoader);
			createdUnit = pSource.readParcelable(classLoader);

			createdCharacteristic = pSource.readParcelable(classLoader);
			// Uses the four-argument constructor so the parceled tripping characteristic is kept.
			// The lock flags are assigned afterwards because no constructor takes them.
			newInstance = new RcdAddon(createdFunction, createdCurrents, createdUnit, createdCharacteristic);
			newInstance.mCurrentLocked = ParcelHelper.readBoolean(pSource);
			newInstance.mTimeLocked = ParcelHelper.readBoolean(pSource);
			newInstance.mGroupLocked = ParcelHelper.readBoolean(pSource);
			return newInstance;
		}
	};

	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = -4776794651294132243L;

	/**
	 * Protective function of the RCD.
	 */
	private final ProtectiveFunction function;

	/**
	 * Current of the RCD.
	 */
	private final Map<Current, Double> currents;

	/**
	 * Trip unit of the RCD.
	 */
	private final TripUnitProperties tripUnit;

	/**
	 * Tripping characteristic of the RCD.
	 */
	private final IToleranceBand tripChar;

    /**
     * The current, time, and group locking status
     */
    private boolean mCurrentLocked;
    /**
     * Each flag covers the whole addon: the lock getters and setters ignore their
     * ProtectiveFunction argument.
     */
    private boolean mTimeLocked;
    private boolean mGroupLocked;

    /**
	 * Creates a new RCD addon.
	 * 
	 * @param pDto
	 *            DTO with parameters of an existing protective device
	 * @param pFunction
	 *            protective function to use for the RCD
	 * @param pTripUnit
	 *            trip unit of the RCD
	 */
	public RcdAddon(final ProtectiveDeviceDTO pDto, final ProtectiveFunction pFunction,
			TripUnitProperties pTripUnit) {
		// Only the DTO's currents are taken, copied into a read-only map. The tripping
		// characteristic stays null on this path.
		this(pFunction, Collections.unmodifiableMap(new HashMap<Current, Double>() {
			{
				putAll(pDto.getCurrents());
			}
		}), pTripUnit);
	}

	/**
	 * Creates a new RCD addon.
	 * 
	 * @param pFunction
	 *            protective function to use for the RCD
	 * @param pCurrents
	 *            set of currents of the RCD
	 * @param pTripUnit
	 *            trip unit of the RCD
	 */
	private RcdAddon(final ProtectiveFunction pFunction, final Map<Current, Double> pCurrents,
			TripUnitProperties pTripUnit) {
		this(pFunction, pCurrents, pTripUnit, null);
	}

	/**
	 * Creates a new RCD addon.
	 * 
	 * @param pFunction
	 *            protective function to use for the RCD
	 * @param pCurrents
	 *            set of currents of the RCD
	 * @param pTripUnit
	 *            trip unit of the RCD
	 * @param pTrippingCharacteristic
	 *            tripping characteristic of the RCD
	 */
	private RcdAddon(final ProtectiveFunction pFunction, final Map<Current, Double> pCurrents,
			TripUnitProperties pTripUnit, final IToleranceBand pTrippingCharacteristic) {
		this.function = pFunction;
		this.currents = pCurrents;
		this.tripUnit = pTripUnit;
		this.tripChar = pTrippingCharacteristic;
	}

	@Override
	public int count(Current pCurrent) {
		int count;

		// The pickup current counts as many steps as the trip unit offers. Any other current held
		// in the map counts as one fixed value, and an unknown current counts zero.
		if (has(pCurrent)) {
			if (pCurrent == this.function.PICKUP_CURRENT) {
				count = this.tripUnit.getPickupCurrentCount();
			} else {
				count = 1;
			}
		} else {
			count = 0;
		}
		return count;
	}

	@Override
	public int count(Time pTime) {
		// Only the function's delay time exists for this device, so every other time reports zero
		// steps.
		if (pTime == this.function.DELAY_TIME) {
			return this.tripUnit.getDelayTimeCount();
		}
		return 0;
	}

	@Override
	public Characteristic getCharacteristic(ProtectiveFunction pFunction) {
		return null;
	}

	@Override
	public Collection<Characteristic> getCharacteristics(ProtectiveFunction pFunction) {
		return NO_CHARACTERISTICS;
	}

	@Override
	public ICharacteristicCurve getCutOffCurrent() {
		return null;
	}

	@Override
	public ICharacteristicCurve getLetThroughEnergy() {
		return null;
	}

	@Override
	public Collection<ProtectiveFunction> getProtectiveFunctions() {
		// Builds a new one-element list on each call, so callers may change it without affecting
		// the addon.
		return new LinkedList<ProtectiveFunction>() {
			{
				add(RcdAddon.this.function);
			}
		};
	}

	@Override
	public Current getReference(Current pCurrent) {
		if (pCurrent == this.function.PICKUP_CURRENT) {
			return this.tripUnit.getReference();
		}
		return null;
	}

	@Override
	public IToleranceBand getTrippingCharacteristic() {
		return null;
	}

	@Override
	public IToleranceBand getTrippingCharacteristic(ProtectiveFunction pFunction) {
		// The characteristic is returned only for the addon's own function; the no-argument
		// overload returns null.
		return pFunction == this.function ? this.tripChar : null;
	}

	@Override
	public boolean has(Current pCurrent) {
		// The pickup current counts as present even without an entry in the currents map, because
		// its value comes from the trip unit.
		return this.currents.containsKey(pCurrent) || this.function.PICKUP_CURRENT == pCurrent;
	}

	@Override
	public boolean has(Time pTime) {
		return pTime == this.function.DELAY_TIME;
	}

	@Override
	public int index(Current pCurrent) {
		int index;

		// A fixed current has a single value and therefore index 0; -1 marks a current this device
		// does not have.
		if (has(pCurrent)) {
			if (pCurrent == this.function.PICKUP_CURRENT) {
				index = this.tripUnit.getPickupCurrentIndex();
			} else {
				index = 0;
			}
		} else {
			index = -1;
		}
		return index;
	}

	@Override
	public int index(Time pTime) {
		if (pTime == this.function.DELAY_TIME) {
			return this.tripUnit.getDelayTimeIndex();
		}
		return -1;
	}

	@Override
	public boolean isActive(ProtectiveFunction pFunction) {
		return pFunction == this.function;
	}

	@Override
	public boolean isDisengageable(ProtectiveFunction pFunction) {
		return false;
	}

    @Override
    public boolean isSwitchable(ProtectiveFunction pFunction) {
        return false;
    }

    @Override
	public double max(Current pCurrent) {
		double max;

		// The pickup check runs first, so the trip unit's range wins even if the map also holds
		// the pickup current. A fixed current has no range, so min and max both return its stored
		// value. For example, currents {X: 0.03} gives min(X) = max(X) = valueOf(X) = 0.03.
		if (has(pCurrent)) {
			if (pCurrent == this.function.PICKUP_CURRENT) {
				max = this.tripUnit.getPickupCurrentMax();
			} else {
				max = this.currents.get(pCurrent);
			}
		} else {
			max = Double.NaN;
		}
		return max;
	}

	@Override
	public double max(Time pTime) {
		if (pTime == this.function.DELAY_TIME) {
			return this.tripUnit.getDelayTimeMax();
		}
		return Double.NaN;
	}

	@Override
	public double min(Current pCurrent) {
		// Mirrors max(Current) but reads the trip unit's lower bound; a fixed current yields the
		// same stored value as max.
		double max;

		if (has(pCurrent)) {
			if (pCurrent == this.function.PICKUP_CURRENT) {
				max = this.tripUnit.getPickupCurrentMin();
			} else {
				max = this.currents.get(pCurrent);
			}
		} else {
			max = Double.NaN;
		}
		return max;
	}

	@Override
	public double min(Time pTime) {
		if (pTime == this.function.DELAY_TIME) {
			return this.tripUnit.getDelayTimeMin();
		}
		return Double.NaN;
	}

	@Override
	public IProtectiveDevice set(Current pCurrent, double pValue) {
		// The value reaches the trip unit only when both the current lock and the group lock are
		// clear. Otherwise the call does nothing and still returns this for chaining.
		if (pCurrent == this.function.PICKUP_CURRENT && !this.mCurrentLocked && !this.mGroupLocked) {
			this.tripUnit.setPickupCurrent(pValue);
		}
		return this;
	}

	@Override
	public IProtectiveDevice set(Current pCurrent, int pIndex) {
		if (pCurrent == this.function.PICKUP_CURRENT && !this.mCurrentLocked && !this.mGroupLocked) {
			final int lastIndex = index(pCurrent);
			// Skips the trip unit when the requested index equals the present one. For example,
			// index(pickup) = 2 with pIndex = 2 makes no call.
			if (lastIndex != pIndex) {
				this.tripUnit.setPickupCurrent(pIndex);
			}
		}
		return this;
	}

	@Override
	public IProtectiveDevice set(ProtectiveFunction pFunction, Characteristic pCharacteristic) {
		return this;
	}

	@Override
	public IProtectiveDevice set(Time pTime, double pValue) {
		// Delay times also need the trip unit to support a delay time. Only the time and group
		// locks apply here, not the current lock.
		if (pTime == this.function.DELAY_TIME && this.tripUnit.hasDelayTime() && !this.mTimeLocked
                && !this.mGroupLocked) {
			this.tripUnit.setDelayTime(pValue);
		}
		return this;
	}

	@Override
	public IProtectiveDevice set(Time pTime, int pIndex) {
		if (pTime == this.function.DELAY_TIME && this.tripUnit.hasDelayTime() && !this.mTimeLocked
                && !this.mGroupLocked) {
			final int lastIndex = index(pTime);

			// As with the pickup index setter, an unchanged index leaves the trip unit untouched.
			if (pIndex != lastIndex) {
				this.tripUnit.setDelayTime(pIndex);
			}
		}
		return this;
	}

	@Override
	public IProtectiveDevice setReference(Current pCurrent, double pReference) {
		return this;
	}

	@Override
	public IProtectiveDevice setActive(ProtectiveFunction pFunction, boolean pActive) {
		return this;
	}

	@Override
	public double valueOf(Current pCurrent) {
		double valueOf;

		// The pickup value is read live from the trip unit, so it reflects earlier set calls.
		// Other currents return the values copied at construction.
		if (has(pCurrent)) {
			if (pCurrent == this.function.PICKUP_CURRENT) {
				valueOf = this.tripUnit.getPickupCurrent();
			} else {
				valueOf = this.currents.get(pCurrent);
			}
		} else {
			valueOf = Double.NaN;
		}
		return valueOf;
	}

	@Override
	public double valueOf(Time pTime) {
		if (pTime == this.function.DELAY_TIME) {
			return this.tripUnit.getDelayTime();
		}
		return Double.NaN;
	}

	@Override
	public double getUpperTolerance(ProtectiveFunction pProtectiveFunction, Current pCurrent) {
		// Both tolerance factors are fixed at 1, whatever function or current is asked for.
		return 1;
	}

	@Override
	public double getLowerTolerance(ProtectiveFunction pProtectiveFunction, Current pCurrent) {
		return 1;
	}

	@Override
	public boolean isCurrentLocked(ProtectiveFunction pFunction) {
		return this.mCurrentLocked;
	}

	@Override
	public void setCurrentLocked(ProtectiveFunction pFunction, boolean pLocked) {
        this.mCurrentLocked = pLocked;
    }

    @Override
    public boolean isTimeLocked(ProtectiveFunction pFunction) {
        return this.mTimeLocked;
    }

    @Override
    public void setTimeLocked(ProtectiveFunction pFunction, boolean pLocked) {
		this.mTimeLocked = pLocked;
	}

	@Override
	public boolean isGroupLocked() {
		return this.mGroupLocked;
	}

	@Override
	public void setGroupLocked(boolean pLocked) {
		this.mGroupLocked = pLocked;
	}

	@Override
	public boolean isAnyLocked() {
		// Returns true as soon as any one of the three flags is set.
		return this.mGroupLocked || this.mTimeLocked || this.mCurrentLocked;
	}

	@Override
	public void removeAllLocks() {
		this.mGroupLocked = false;
		this.mTimeLocked = false;
		this.mCurrentLocked = false;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Save the object in the given destination parcel. This has to be kept in line with the reading order of
	 * {@link #CREATOR}.
	 *
	 * @param pDest
	 *            target parcel to write data to
	 * @param pFlags
	 *            flags
	 */
	@Override
	public void writeToParcel(Parcel pDest, int pFlags) {
		// The tripping characteristic is null for an addon built from a DTO. writeParcelable
		// records null, and readParcelable returns it as null.
		pDest.writeParcelable(this.function, pFlags);
		pDest.writeMap(this.currents);
		pDest.writeParcelable(this.tripUnit, pFlags);
		pDest.writeParcelable(this.tripChar, pFlags);
        ParcelHelper.writeBoolean(pDest, this.mCurrentLocked);
        ParcelHelper.writeBoolean(pDest, this.mTimeLocked);
		ParcelHelper.writeBoolean(pDest, this.mGroupLocked);
	}
}
