/*
 * Models a relay with exactly one ProtectiveFunction as an IProtectiveDevice. Its fixed currents
 * sit in a map, and its adjustable pickup current and delay time sit in a TripUnitProperties
 * object. A query keyed by the function's PICKUP_CURRENT or DELAY_TIME is answered by the trip
 * unit, any other current by the map, and anything unknown by NaN, -1, 0 or null. Each setter that
 * accepts a change writes it to the trip unit and then rebuilds the tolerance band through
 * CurveBuilder. Three lock flags gate those setters, and writeToParcel and CREATOR must agree on
 * one field order.
 */
package com.siemens.simaris.tripchar.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.siemens.simaris.android.ParcelHelper;
import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.curve.CurveBuilder;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class Relais
implements IProtectiveDevice
{

	public static final Parcelable.Creator<Relais> CREATOR = new Parcelable.Creator<Relais>()
	{

		@Override
		public Relais[] newArray(final int pSize)
		{
			return new Relais[pSize];
		}

		@Override
		public Relais createFromParcel(final Parcel pSource)
		{
			// The class loader of the anonymous creator class is used to resolve the nested
			// parcelables and map entries.
			final ClassLoader classLoader = this.getClass().getClassLoader();
			// The read order must match writeToParcel: function, currents map, trip unit, then the
			// current, time and group lock flags.
			final ProtectiveFunction createdFunction = pSource.readParcelable(classLoader);
			final Map<Current, Double> createdCurrents = new HashMap<>();
			pSource.readMap(createdCurrents, classLoader);
			final TripUnitProperties createdUnit = pSource.readParcelable(classLoader);
			// The constructor rebuilds the tripping characteristic from the restored data, so the
			// band itself is never parcelled. The lock flags are set afterwards because the
			// constructor does not take them. This map stays a plain HashMap, unlike the
			// unmodifiable copy the public constructor makes.
			final Relais newInstance = new Relais(createdFunction, createdCurrents, createdUnit);
			newInstance.mCurrentLocked = ParcelHelper.readBoolean(pSource);
			newInstance.mTimeLocked = ParcelHelper.readBoolean(pSource);
			newInstance.mGroupLocked = ParcelHelper.readBoolean(pSource);

			return newInstance;
		}
	};

	private static final long serialVersionUID = -4776794651294132243L;

	private final Map<Current, Double> currents;
	private final TripUnitProperties tripUnit;
	private final ProtectiveFunction function;

	/**
	 * Because the field is transient, Java serialization skips it and leaves it null afterwards,
	 * which is why both getTrippingCharacteristic methods rebuild it on demand.
	 */
	private transient IToleranceBand tripChar;

	/**
	 * mGroupLocked blocks both pickup current and delay time setters, mCurrentLocked blocks only
	 * the current setters, and mTimeLocked blocks only the time setters.
	 */
	private boolean mCurrentLocked;

	private boolean mTimeLocked;

	private boolean mGroupLocked;

	public Relais(final ProtectiveDeviceDTO dto, final ProtectiveFunction function, final TripUnitProperties tripUnit)
	{
		// The instance initializer of the anonymous HashMap copies the DTO's entries, and the copy
		// is wrapped unmodifiable. Later changes to the DTO's map therefore do not reach this
		// device, and the fixed currents cannot be changed through it.
		this( function, Collections.unmodifiableMap( new HashMap<Current, Double>()
		{
			{
				this.putAll( dto.getCurrents() );
			}
		}), tripUnit);
	}

	private Relais(final ProtectiveFunction function, final Map<Current, Double> currents,
	               final TripUnitProperties tripUnit)
	{
		this.function = function;
		this.currents = currents;
		this.tripUnit = tripUnit;

		// Building eagerly requires Current.In to be in the map; otherwise get returns null and
		// doubleValue throws a NullPointerException during construction.
		this.updateTrippingCharacteristic();
	}

	public void updateTrippingCharacteristic()
	{
		// The band is derived from the trip unit's lower and upper curve data, the rated current
		// In, and the current pickup and delay settings. It must be rerun after any of these
		// change so that tripChar stays consistent.
		this.tripChar = CurveBuilder.getTrippingCharacteristic( this.function, this.tripUnit.getLowerData(),
				this.tripUnit.getUpperData(), this.currents.get( Current.In ).doubleValue(),
	    		this.tripUnit.getPickupCurrent(), this.tripUnit.getDelayTime() );
	}

	@Override
	public int count(final Current current)
	{
		if( this.has( current ) )
		{
			// The pickup current reports the trip unit's count, and any other current found in the
			// map is a single fixed value, so it counts as 1.
			return current == this.function.PICKUP_CURRENT ? this.tripUnit.getPickupCurrentCount() : 1;
		}

		return 0;
	}

	@Override
	public int count(final Time time)
	{
		// Only the function's own DELAY_TIME is known, so every other time reports 0.
		return time == this.function.DELAY_TIME ? this.tripUnit.getDelayTimeCount() : 0;
	}

	@Override
	public Characteristic getCharacteristic(final ProtectiveFunction function)
	{
		return null;
	}

	@Override
	public Collection<Characteristic> getCharacteristics(final ProtectiveFunction function)
	{
		return NO_CHARACTERISTICS;
	}

	@Override
	public ICharacteristicCurve getCutOffCurrent()
	{
		return null;
	}

	@Override
	public ICharacteristicCurve getLetThroughEnergy()
	{
		return null;
	}

	@Override
	public Collection<ProtectiveFunction> getProtectiveFunctions()
	{
		// A fresh single-element list is built on each call, so a caller that modifies it does not
		// affect this device.
		return new LinkedList<ProtectiveFunction>()
		{
			{
				this.add( Relais.this.function );
			}
		};
	}

	@Override
	public Current getReference(final Current current)
	{
		// Only the pickup current has a reference, taken from the trip unit.
		return current == this.function.PICKUP_CURRENT ? this.tripUnit.getReference() : null;
	}

	@Override
	public IToleranceBand getTrippingCharacteristic()
	{
		if( this.tripChar == null )
		{
			this.updateTrippingCharacteristic();
		}

		return this.tripChar;
	}

	@Override
	public IToleranceBand getTrippingCharacteristic(final ProtectiveFunction function)
	{
		if( this.tripChar == null )
		{
			this.updateTrippingCharacteristic();
		}

		// Functions are compared by identity, so any function other than the one held yields null
		// even though a band exists.
		return function == this.function ? this.tripChar : null;
	}

	@Override
	public boolean has(final Current current)
	{
		// The pickup current counts as present even when it is not a map key, because its value
		// comes from the trip unit. For example, In is present through the map and PICKUP_CURRENT
		// through the trip unit.
		if( ! this.currents.containsKey( current ) && this.function.PICKUP_CURRENT != current )
		{
			return false;
		}

		return true;
	}

	@Override
	public boolean has(final Time time)
	{
		if( time == this.function.DELAY_TIME )
		{
			return true;
		}

		return false;
	}

	@Override
	public int index(final Current current)
	{
		if( this.has( current ) )
		{
			// Fixed currents have one value and so report index 0, while an absent current reports
			// -1.
			return current == this.function.PICKUP_CURRENT ? this.tripUnit.getPickupCurrentIndex() : 0;
		}

		return -1;
	}

	@Override
	public int index(final Time time)
	{
		return time == this.function.DELAY_TIME ? this.tripUnit.getDelayTimeIndex() : -1;
	}

	@Override
	public boolean isActive(final ProtectiveFunction function)
	{
		if( function == this.function )
		{
			return true;
		}

		return false;
	}

	@Override
	public boolean isDisengageable(final ProtectiveFunction function)
	{
		return false;
	}

	@Override
	public boolean isSwitchable(final ProtectiveFunction pFunction)
	{
		// Since getCharacteristics always returns NO_CHARACTERISTICS, the result depends only on
		// that constant's size.
		return this.getCharacteristics( pFunction).size() > 1;
	}

	@Override
	public double max(final Current current)
	{
		if( this.has( current ) )
		{
			// The ternary reads the map only for keys that has() found there, so the lookup cannot
			// return null. For a fixed current, min and max both return the stored value.
			return current == this.function.PICKUP_CURRENT ? this.tripUnit.getPickupCurrentMax() : this.currents.get( current ).doubleValue();
		}

		return Double.NaN;
	}

	@Override
	public double max(final Time time)
	{
		return time == this.function.DELAY_TIME ? this.tripUnit.getDelayTimeMax() : Double.NaN;
	}

	@Override
	public double min(final Current current)
	{
		if( this.has( current ) )
		{
			return current == this.function.PICKUP_CURRENT ? this.tripUnit.getPickupCurrentMin() : this.currents.get( current ).doubleValue();
		}

		return Double.NaN;
	}

	@Override
	public double min(final Time time)
	{
		return time == this.function.DELAY_TIME ? this.tripUnit.getDelayTimeMin() : Double.NaN;
	}

	@Override
	public IProtectiveDevice set(final Current current, final double value)
	{
		// A change is silently ignored when the key is not the pickup current or a group or
		// current lock is set; this is returned either way for chaining.
		if( current == this.function.PICKUP_CURRENT && !this.mGroupLocked && !this.mCurrentLocked )
		{
			this.tripUnit.setPickupCurrent( value);
			this.updateTrippingCharacteristic();
		}
		return this;
	}

	@Override
	public IProtectiveDevice set(final Current current, final int index)
	{
		if( current == this.function.PICKUP_CURRENT && !this.mGroupLocked && !this.mCurrentLocked )
		{
			final int oldIndex = this.index( current );

			// When the index is unchanged, the trip unit is left as it is and the curve is not
			// rebuilt.
			if( oldIndex != index )
			{
				this.tripUnit.setPickupCurrent( index);
				this.updateTrippingCharacteristic();
			}
		}

		return this;
	}

	@Override
	public IProtectiveDevice set(final ProtectiveFunction function, final Characteristic characteristic)
	{
		return this;
	}

	@Override
	public IProtectiveDevice set(final Time time, final double value)
	{
		// Unlike the current setters, this one also requires that the trip unit has a delay time.
		if( time == this.function.DELAY_TIME && this.tripUnit.hasDelayTime() && !this.mGroupLocked
				&& !this.mTimeLocked)
		{
			this.tripUnit.setDelayTime( value);
			this.updateTrippingCharacteristic();
		}

		return this;
	}

	@Override
	public IProtectiveDevice set(final Time time, final int index)
	{
		if( time == this.function.DELAY_TIME && this.tripUnit.hasDelayTime() && !this.mGroupLocked
				&& !this.mTimeLocked)
		{
			final int oldIndex = this.index( time );

			if( index != oldIndex )
			{
				this.tripUnit.setDelayTime( index);
				this.updateTrippingCharacteristic();
			}
		}

		return this;
	}

	@Override
	public IProtectiveDevice setReference(final Current current, final double value)
	{
		return this;
	}

	@Override
	public IProtectiveDevice setActive(final ProtectiveFunction function, final boolean pActive)
	{
		return this;
	}

	@Override
	public double valueOf(final Current current)
	{
		if( this.has( current ) )
		{
			return current == this.function.PICKUP_CURRENT ? this.tripUnit.getPickupCurrent() : this.currents.get( current ).doubleValue();
		}

		return Double.NaN;
	}

	@Override
	public double valueOf(final Time time)
	{
		return time == this.function.DELAY_TIME ? this.tripUnit.getDelayTime() : Double.NaN;
	}

	@Override
	public double getUpperTolerance(final ProtectiveFunction pProtectiveFunction, final Current pCurrent) {
		// Both tolerances are fixed at 1 whatever function and current are passed.
		return 1;
	}

	@Override
	public double getLowerTolerance(final ProtectiveFunction pProtectiveFunction, final Current pCurrent) {
		return 1;
	}

	@Override
	public boolean isCurrentLocked(final ProtectiveFunction function)
	{
		// Locks are not kept per function; the function argument is ignored here and in the other
		// per-function lock methods.
		return this.mCurrentLocked;
	}

	@Override
	public void setCurrentLocked(final ProtectiveFunction pFunction, final boolean pLocked)
	{
		this.mCurrentLocked = pLocked;
	}

	@Override
	public boolean isTimeLocked(final ProtectiveFunction function)
	{
		return this.mTimeLocked;
	}

	@Override
	public void setTimeLocked(final ProtectiveFunction pFunction, final boolean pLocked)
	{
		this.mTimeLocked = pLocked;
	}

	@Override
	public boolean isGroupLocked()
	{
		return this.mGroupLocked;
	}

	@Override
	public void setGroupLocked(final boolean pLocked)
	{
		this.mGroupLocked = pLocked;
	}

	@Override
	public boolean isAnyLocked()
	{
		return this.mGroupLocked || this.mTimeLocked || this.mCurrentLocked;
	}


	@Override
	public void removeAllLocks()
	{
		this.mGroupLocked = false;
		this.mTimeLocked = false;
		this.mCurrentLocked = false;
	}


	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel pDest, final int pFlags)
	{
		// The write order must match createFromParcel, and tripChar is not written because the
		// reader rebuilds it.
		pDest.writeParcelable( this.function, pFlags);
		pDest.writeMap( this.currents );
		pDest.writeParcelable( this.tripUnit, pFlags);
		ParcelHelper.writeBoolean(pDest, this.mCurrentLocked );
		ParcelHelper.writeBoolean(pDest, this.mTimeLocked );
		ParcelHelper.writeBoolean(pDest, this.mGroupLocked );
	}
}
