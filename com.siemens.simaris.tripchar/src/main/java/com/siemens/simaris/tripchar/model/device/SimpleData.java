/*
 * Holds a trip unit's current and time settings together with its lower and upper curve data, all
 * in final fields set once by the constructor. It offers no characteristic choice:
 * getCharacteristic returns null, getCharacteristics returns an empty list and set(Characteristic)
 * changes nothing. Parcel support writes the four fields in a fixed order and CREATOR reads them
 * back in that same order.
 */
package com.siemens.simaris.tripchar.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.curve.CurveData;
import com.siemens.simaris.tripchar.model.device.setting.ISettings;

import java.util.Collection;
import java.util.Collections;

public class SimpleData
implements ITripUnitDataProvider
{

	private static final long serialVersionUID = -1786647370508794352L;

	public static final Parcelable.Creator<SimpleData> CREATOR = new Parcelable.Creator<SimpleData>()
	{

		@Override
		public SimpleData[] newArray(final int pSize)
		{
			return new SimpleData[pSize];
		}

		@Override
		public SimpleData createFromParcel(final Parcel pSource)
		{
			// The reads follow writeToParcel's order. Both settings share the ISettings type, so
			// swapping these two reads would silently exchange current and time settings.
			final ISettings createdCurrentSettings = pSource.readParcelable( this.getClass().getClassLoader());
			final ISettings createdtimeSettings = pSource.readParcelable( this.getClass().getClassLoader());
			final CurveData createdLowerData = pSource.readParcelable( this.getClass().getClassLoader());
			final CurveData createdUpperData = pSource.readParcelable( this.getClass().getClassLoader());

			return new SimpleData( createdCurrentSettings, createdtimeSettings, createdLowerData, createdUpperData );
		}

	};

	private final ISettings currentSettings;

	private final ISettings timeSettings;

	private final CurveData lowerData;

	private final CurveData upperData;

	public SimpleData(final ISettings currentSettings, final ISettings timeSettings,
	                  final CurveData lowerData, final CurveData upperData)
	{
		this.currentSettings = currentSettings;
		this.timeSettings = timeSettings;
		this.lowerData = lowerData;
		this.upperData = upperData;
	}

	@Override
	public Characteristic getCharacteristic()
	{
		return null;
	}

	@Override
	public Collection<Characteristic> getCharacteristics()
	{
		// Collections.emptyList is immutable, so a caller that tries to add to the result gets an
		// UnsupportedOperationException.
		return Collections.emptyList();
	}

	@Override
	public ISettings getCurrentSettings()
	{
		return this.currentSettings;
	}

	@Override
	public CurveData getLowerData()
	{
		return this.lowerData;
	}

	@Override
	public ISettings getTimeSettings()
	{
		return this.timeSettings;
	}

	@Override
	public CurveData getUpperData()
	{
		return this.upperData;
	}

	@Override
	public ITripUnitDataProvider set(final Characteristic pCharacteristic)
	{
		// The same instance is returned unchanged, so chained calls keep working while the
		// characteristic argument is ignored.
		return this;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel pDest, final int pFlags)
	{
		// The order here must stay in step with createFromParcel: current settings, time settings,
		// lower data, then upper data.
		pDest.writeParcelable( this.currentSettings, pFlags);
		pDest.writeParcelable( this.timeSettings, pFlags);
		pDest.writeParcelable( this.lowerData, pFlags);
		pDest.writeParcelable( this.upperData, pFlags);
	}

}
