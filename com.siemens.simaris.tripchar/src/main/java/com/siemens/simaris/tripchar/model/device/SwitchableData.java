/*
 * Holds trip unit data per characteristic and answers every data query from the entry of the
 * selected characteristic. Instances never change after construction. set returns a new instance
 * that shares the same unmodifiable map, or returns this when nothing would change. Parcelling
 * writes the map and then the selection, and the creator rebuilds from the map and reapplies the
 * selection.
 */
package com.siemens.simaris.tripchar.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.curve.CurveData;
import com.siemens.simaris.tripchar.model.device.setting.ISettings;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Immutable collection of trip unit data keyed by characteristic, one of which is selected.
 * {@link #set(Characteristic)} returns an instance with another characteristic selected.
 */
public class SwitchableData implements ITripUnitDataProvider {

	public static final Parcelable.Creator<SwitchableData> CREATOR =
			new Parcelable.Creator<SwitchableData>() {

				@Override
				public SwitchableData[] newArray(int pSize) {
					return new SwitchableData[pSize];
				}

				@Override
				public SwitchableData createFromParcel(Parcel pSource) {
					final Map<Characteristic, SimpleData> tripUnitData = new HashMap<>();
					pSource.readMap(tripUnitData, this.getClass().getClassLoader());
					final Characteristic selected = (Characteristic) pSource.readValue(this.getClass().getClassLoader());
					// The public constructor first selects its default key, and set then switches
					// to the parcelled selection. If that key is absent, the default selection
					// stays.
					return (SwitchableData) new SwitchableData(tripUnitData).set(selected);
				}
			};
	private static final long serialVersionUID = -3443268640389333292L;
	private final Map<Characteristic, SimpleData> tripUnitData;
	private final Characteristic characteristic;

	public SwitchableData(Map<Characteristic, SimpleData> tripUnitData) {
		// The entries are copied, so later changes to the caller's map do not reach this instance.
		// Emptiness is checked only after the copy is made.
		this.tripUnitData = Collections.unmodifiableMap(new HashMap<Characteristic, SimpleData>() {

			{
				putAll(tripUnitData);
			}
		});
		if (tripUnitData.keySet().isEmpty())
			throw new IllegalArgumentException("no data provided");
		// The default selection is whichever key the caller's map iterator yields first. For a
		// HashMap, that is not insertion order.
		characteristic = tripUnitData.keySet().iterator().next();
	}

	private SwitchableData(Map<Characteristic, SimpleData> tripUnitData, Characteristic characteristic) {
		// Shares the already unmodifiable map without copying, so every switched instance uses one
		// backing map.
		this.tripUnitData = tripUnitData;
		this.characteristic = characteristic;
	}

	@Override
	public Characteristic getCharacteristic() {
		return characteristic;
	}

	@Override
	public Collection<Characteristic> getCharacteristics() {
		// Each call returns a new, independent list of all keys.
		return new LinkedList<Characteristic>() {

			{
				addAll(tripUnitData.keySet());
			}
		};
	}

	@Override
	public ISettings getCurrentSettings() {
		// The selected characteristic is always a key, because the default comes from the key set
		// and set accepts only contained keys. This lookup therefore never misses.
		return tripUnitData.get(characteristic).getCurrentSettings();
	}

	@Override
	public CurveData getLowerData() {
		return tripUnitData.get(characteristic).getLowerData();
	}

	@Override
	public ISettings getTimeSettings() {
		return tripUnitData.get(characteristic).getTimeSettings();
	}

	@Override
	public CurveData getUpperData() {
		return tripUnitData.get(characteristic).getUpperData();
	}

	@Override
	public ITripUnitDataProvider set(Characteristic characteristic) {
		// An unknown characteristic, or the one already selected, returns this unchanged.
		if (tripUnitData.containsKey(characteristic) && characteristic != this.characteristic)
			return new SwitchableData(tripUnitData, characteristic);
		return this;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel pDest, int pFlags) {
		// The map is written, followed by the selected characteristic.
		pDest.writeMap(tripUnitData);
		pDest.writeValue(characteristic);
	}
}
