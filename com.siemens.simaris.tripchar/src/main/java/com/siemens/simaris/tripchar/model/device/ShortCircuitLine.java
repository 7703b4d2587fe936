/*
 * Models a protective device with only the short-circuit function and one adjustable setting, the
 * pickup current. Current queries check identity against the pickup-current constant and forward
 * to a settings object built from one generator over the fixed range. Other currents and all time
 * queries answer 0, -1, NaN, false or null. Current setters resolve the requested value through
 * the settings and return either this or a new instance. A parcel round trip carries only the
 * current, and each instance's field initializers rebuild its generator and settings.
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
import com.siemens.simaris.tripchar.model.device.setting.FromMin;
import com.siemens.simaris.tripchar.model.device.setting.ISettings;
import com.siemens.simaris.tripchar.model.device.setting.MultiSettingGenerator;
import com.siemens.simaris.tripchar.model.device.setting.Pair;
import com.siemens.simaris.tripchar.model.device.setting.SettingGenerator;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Immutable single-setting device for the short-circuit function. Its only setting is the pickup
 * current, which spans RANGE_START to RANGE_END (0.1 to 3,000,000). Setters return a new instance
 * when the value changes, so callers must keep the returned object.
 */
public class ShortCircuitLine
implements IProtectiveDevice
{

	/**
	 * Upper bound of the pickup range, passed both to the generator and to the multi-setting
	 * wrapper.
	 */
	private static final double RANGE_END = 3e+6D;

	private static final double RANGE_STEP = 0.1;

	/**
	 * Lowest pickup value, also used as the second FromMin argument and as the current set by the
	 * no-argument constructor.
	 */
	private static final double RANGE_START = 0.1;

	/**
	 * Fixed serialization id; streams written with a different id fail to deserialize into this
	 * class.
	 */
	private static final long serialVersionUID = 5059776572836762579L;

	/**
	 * Android looks up a public static field named CREATOR to rebuild Parcelable objects, so this
	 * field's name and modifiers must not change.
	 */
	public static final Parcelable.Creator<ShortCircuitLine> CREATOR = new Parcelable.Creator<ShortCircuitLine>()
	{

		@Override
		public ShortCircuitLine[] newArray(final int pSize)
		{
			return new ShortCircuitLine[pSize];
		}

		@Override
		public ShortCircuitLine createFromParcel(final Parcel pSource)
		{
			// Only the current is parcelled. The setting generators are rebuilt by the field
			// initializers of the new instance.
			return new ShortCircuitLine(pSource.readDouble() );
		}
	};

	/**
	 * The single function; every current query and setter matches against this constant's
	 * PICKUP_CURRENT.
	 */
	private static final ProtectiveFunction DUMMY = ProtectiveFunction.SHORT_CIRCUIT;

	/**
	 * Must stay declared before settings. The settings initializer reads gen, which would still be
	 * null if the two were swapped.
	 */
	private final SettingGenerator gen = new FromMin( new Pair<Double, Double>( RANGE_START, RANGE_END ), RANGE_START );

	/**
	 * Each instance builds its own generator and settings, so copies made by the setters or by
	 * CREATOR share none of them.
	 */
	private final ISettings settings = new MultiSettingGenerator( new LinkedList< SettingGenerator >()
			{
				{
					// ShortCircuitLine.this reaches the enclosing instance from the anonymous
					// LinkedList subclass's initializer block.
					this.add( ShortCircuitLine.this.gen );
				}
			}, new Pair<Double, Double>( RANGE_START, RANGE_END ) );

	/**
	 * The only state that differs between instances and the only value written to a parcel.
	 */
	private final double current;

	public ShortCircuitLine()
	{
		this( RANGE_START );
	}

	/**
	 * Stores the value without checking it against the range; its callers pass a settings result
	 * or a parcelled double.
	 */
	private ShortCircuitLine(final double current)
	{
		this.current = current;
	}

	@Override
	public int count(final Current current)
	{
		// Every settings query in this class passes 1D as its first argument.
		return current == DUMMY.PICKUP_CURRENT ? this.settings.size( 1D ) : 0;
	}

	/**
	 * There are no time settings, so time queries answer 0, -1 or NaN and time setters return
	 * this.
	 */
	@Override
	public int count(final Time time)
	{
		return 0;
	}

	@Override
	public Characteristic getCharacteristic(final ProtectiveFunction function)
	{
		// Requests for a characteristic yield null here and the shared NO_CHARACTERISTICS from the
		// collection variant.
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
		// A new list is built on each call, so a caller that changes it affects no later call.
		return new LinkedList<ProtectiveFunction>()
		{
			{
				this.add( DUMMY );
			}
		};
	}

	@Override
	public Current getReference(final Current current)
	{
		return null;
	}

	@Override
	public IToleranceBand getTrippingCharacteristic()
	{
		return null;
	}

	@Override
	public IToleranceBand getTrippingCharacteristic(final ProtectiveFunction function)
	{
		return null;
	}

	@Override
	public boolean has(final Current current)
	{
		// Identity comparison, so only the pickup-current constant itself reports true.
		if( current == DUMMY.PICKUP_CURRENT )
		{
			return true;
		}

		return false;
	}

	@Override
	public boolean has(final Time time)
	{
		return false;
	}

	@Override
	public int index(final Current current)
	{
		// Returns the position of the stored current within the settings, or -1 for any other
		// current.
		return current == DUMMY.PICKUP_CURRENT ? this.settings.indexOf( 1D, this.current ) : -1;
	}

	@Override
	public int index(final Time time)
	{
		return -1;
	}

	@Override
	public boolean isActive(final ProtectiveFunction function)
	{
		// The line's one function cannot be switched off.
		return function == DUMMY;
	}

	@Override
	public boolean isDisengageable(final ProtectiveFunction function)
	{
		return false;
	}

	@Override
	public boolean isSwitchable(final ProtectiveFunction pFunction)
	{
		// getCharacteristics ignores its argument, so the result depends only on the size of
		// NO_CHARACTERISTICS.
		return this.getCharacteristics( pFunction).size() > 1;
	}

	@Override
	public double max(final Current current)
	{
		// The bounds come from the settings object rather than straight from the range constants.
		return current == DUMMY.PICKUP_CURRENT ? this.settings.max( 1D ) : Double.NaN;
	}

	@Override
	public double max(final Time time)
	{
		return Double.NaN;
	}

	@Override
	public double min(final Current current)
	{
		return current == DUMMY.PICKUP_CURRENT ? this.settings.min( 1D ) : Double.NaN;
	}

	@Override
	public double min(final Time time)
	{
		return Double.NaN;
	}

	@Override
	public IProtectiveDevice set(final Current current, final double value)
	{
		if( current == DUMMY.PICKUP_CURRENT )
		{
			// The stored current is whatever findNext returns for value, not the raw input.
			final double newCurrent = this.settings.findNext( 1D, value );

			// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. An
			// unchanged value returns this instead of a new copy.
			return Double.compare( newCurrent, this.current ) != 0 ? new ShortCircuitLine( newCurrent ) : this;
		}

		return this;
	}

	@Override
	public IProtectiveDevice set(final Current current, final int index)
	{
		if( current == DUMMY.PICKUP_CURRENT )
		{
			// The index is resolved through getAt, then compared with the stored current in the
			// same way as the value setter.
			final double newCurrent = this.settings.getAt( 1D, index );

			return Double.compare( newCurrent, this.current ) != 0 ? new ShortCircuitLine( newCurrent ) : this;
		}

		return this;
	}

	@Override
	public IProtectiveDevice set(final ProtectiveFunction function, final Characteristic characteristic)
	{
		// Characteristic, time, reference and active setters all ignore their arguments and return
		// this.
		return this;
	}

	@Override
	public IProtectiveDevice set(final Time pTime, final double pValue)
	{
		return this;
	}

	@Override
	public IProtectiveDevice set(final Time pTime, final int pIndex)
	{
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
		// Returns the stored current as set, with NaN for any other current.
		return current == DUMMY.PICKUP_CURRENT ? this.current : Double.NaN;
	}

	@Override
	public double valueOf(final Time time)
	{
		return Double.NaN;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel pDest, final int pFlags)
	{
		// Must stay in step with createFromParcel, which reads exactly one double.
		pDest.writeDouble( this.current );
	}

	@Override
	public double getUpperTolerance(final ProtectiveFunction pProtectiveFunction, final Current pCurrent)
	{
		// Both tolerance factors are 1 for every function and current passed in.
		return 1;
	}

	@Override
	public double getLowerTolerance(final ProtectiveFunction pProtectiveFunction, final Current pCurrent)
	{
		return 1;
	}

	@Override
	public boolean isCurrentLocked(final ProtectiveFunction function)
	{
		return false;
	}

	/**
	 * Locks are not supported: lock setters ignore their arguments and every lock query returns
	 * false.
	 */
	@Override
	public void setCurrentLocked(final ProtectiveFunction pFunction, final boolean pLocked)
	{
	}

	@Override
	public boolean isTimeLocked(final ProtectiveFunction function)
	{
		return false;
	}

	@Override
	public void setTimeLocked(final ProtectiveFunction pFunction, final boolean pLocked)
	{
	}

	@Override
	public boolean isGroupLocked()
	{
		// With no lock state kept, group and any-lock queries report false.
		return false;
	}

	@Override
	public void setGroupLocked(final boolean pLocked)
	{
	}

	@Override
	public boolean isAnyLocked()
	{
		return false;
	}
	/**
	 * Has no effect, since this class keeps no lock state.
	 */
	@Override
	public void removeAllLocks()
	{
	}

}
