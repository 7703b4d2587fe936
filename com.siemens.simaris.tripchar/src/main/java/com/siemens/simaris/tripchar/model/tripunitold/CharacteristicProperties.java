/*
 * Holds the adjustable state of one trip-unit part: a list of pickup-current settings, an optional
 * list of delay-time settings, lower and upper curve data, and the chosen current and time values.
 * The chosen values are stored in the settings' own units. Accessors scale relative (non-absolute)
 * current settings by the caller's reference value, so one stored factor gives different absolute
 * currents for different references. updateReferenceValues narrows the current settings to those
 * that match the chosen time. The Parcelable code writes and reads fields in one fixed order that
 * both sides must keep.
 */
package com.siemens.simaris.tripchar.model.tripunitold;

import android.os.Parcel;
import android.os.Parcelable;

import com.siemens.simaris.android.ParcelHelper;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.curve.CurveData;
import com.siemens.simaris.tripchar.model.device.setting.ISettings;
import com.siemens.simaris.tripchar.model.device.setting.SettingList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CharacteristicProperties implements Serializable, Parcelable 
{
	private static final long serialVersionUID = 6155650344795953671L;

	/** All current settings, before they are filtered by reference values */
	private final ISettings allCurrentSettings;
	
	/**
	 * May be null; the time accessors then return their fallbacks (infinity, 0, -1 or false), and
	 * the time setters do nothing.
	 */
	private final ISettings timeSettings;
		
	private final CurveData mLower,	mUpper;
	
	/**
	 * Active, possibly filtered view of the current settings. It starts as the same instance as
	 * allCurrentSettings and is replaced only by updateReferenceValues or when read from a parcel.
	 * writeToParcel tests identity against allCurrentSettings to decide whether to write it.
	 */
	private ISettings currentSettings;
			
	/**
	 * Chosen values, stored unscaled: for relative lists this is the factor, not the absolute
	 * value, so getSettingIndex and setToNearest multiply by the reference before lookups. Both
	 * start at 1.
	 */
	private double current, time;

	/** gives more information to which are connected, such as L connected to Ir */
	private final Map<Integer, ReferenceMatch> refMatches;
	
	public static final double DEFAULT_SETTING = 1.0;
	/**
	 * Fallbacks returned by getMin and getMax when the matching settings list is absent.
	 */
	public static final double DEFAULT_MIN = Double.POSITIVE_INFINITY;
	public static final double DEFAULT_MAX = Double.POSITIVE_INFINITY;
	
	public CharacteristicProperties(ISettings pCurrentSettings,	ISettings pTimeSettings,
			CurveData pLower, CurveData pUpper, Map<Integer, ReferenceMatch> refMatches) 
	{
		// Only the current settings are required; time settings, curve data and reference matches
		// may be null and are checked where used.
		Objects.requireNonNull(pCurrentSettings, "No setting sources provided.");
		
		this.allCurrentSettings = pCurrentSettings;
		this.currentSettings = this.allCurrentSettings;
		this.timeSettings = pTimeSettings;
		this.refMatches = refMatches;
		this.mLower = pLower;
		this.mUpper = pUpper;
		
		this.current =  1; 
		this.time = 1;
	}
	
	public CurveData getLowerData() { return this.mLower; }
	
	public double getMax(Current pCurrent, double pReferenceValue) 
	{
		double result = DEFAULT_MAX;

		if( this.currentSettings != null )
		{
			// For relative lists the bound is a factor and is multiplied by the reference: a
			// factor of 10 with reference 400 gives 4000. Absolute lists are returned unchanged.
			result = this.currentSettings.max(pReferenceValue);			
			result *= (this.currentSettings.valuesAreAbsolute()) ? 1 : pReferenceValue;
		}
		
		return result;
	}
	
	public double getMax(Time pDelay_time, int pTime_base) 
	{
		double result = DEFAULT_MAX;

		if( this.timeSettings != null )
			result = this.timeSettings.max(pTime_base);

		return result;
	}
	
	public double getMin(Current pCurrent, double pReferenceValue) 
	{
		double result = DEFAULT_MIN;

		if( this.currentSettings != null )
		{
			result = this.currentSettings.min(pReferenceValue);
			result *= (this.currentSettings.valuesAreAbsolute()) ? 1 : pReferenceValue;
		}
		
		return result;
	}
	
	public double getMin(Time pDelay_time, int pTime_base) 
	{
		double result = DEFAULT_MIN;

		if( this.timeSettings != null )
			result = this.timeSettings.min(pTime_base);

		return result;
	}
	
	public double getSetting(Current pCurrent) 
	{
		double result = Double.POSITIVE_INFINITY;
		
		// Returns the stored unscaled value, not the absolute one; infinity marks a missing list.
		if( this.hasSetting(pCurrent) )
			result = this.current;
		
		return result;
	}
	
	public double getSetting(Time pTi) 
	{
		double result = Double.POSITIVE_INFINITY;
		
		if( this.hasSetting(pTi) )
			result = this.time;
		
		return result;
	}
	
	public int getSettingCount(Current pPhysicalValue, double pReferenceValue) 
	{
		int result = 0;

		if( this.currentSettings != null )
			result = this.currentSettings.size(pReferenceValue);

		return result;
	}
	
	public int getSettingCount(Time pTime, int pTimeMultiplier) 
	{
		int result = 0;
		
		if( this.timeSettings != null )
			result = this.timeSettings.size(pTimeMultiplier);

		return result;
	}
	
	public int getSettingIndex(Current pCurrent, double pReferenceValue) 
	{
		int result = -1;
		
		if( this.currentSettings != null )
		{
			ISettings currentSettings = this.currentSettings;
			
			double currentTemp = this.current;
			
			// indexOf is searched with an absolute value, so a relative factor of 2 with reference
			// 400 is looked up as 800.
			currentTemp = (currentSettings.valuesAreAbsolute()) ? currentTemp :	currentTemp * pReferenceValue;
			
			result = currentSettings.indexOf(pReferenceValue, currentTemp);			
		}

		return result;
	}
	
	public int getSettingIndex(Time pTime, double pTimeMultiplier) 
	{
		int result = -1;

		if( this.timeSettings != null )
		{
			ISettings timeSettings = this.timeSettings;
			
			double timeTemp = this.time;
			
			timeTemp = (timeSettings.valuesAreAbsolute()) ? timeTemp : timeTemp * pTimeMultiplier;
			
			result = timeSettings.indexOf(pTimeMultiplier, timeTemp);			
		}

		return result;
	}
	
	public CurveData getUpperData() { return this.mUpper; }
	
	/** Returns if the CharacteristicProperties have both Lower and Upper Curve Data objects
	 * 
	 * @return true if LowerData and UpperData are set, false otherwise
	 */
	public boolean hasCurveData(){
		if(this.mLower != null && this.mUpper != null)
			return true;
		else
			return false;
	}
	
	/** Returns the tolerance for x accuracy as a factor as defined for all curve segment in this iPart.
	 * 
	 * @return the tolerance of the upper data point or 1 as default if no curve data is available
	 */
	public double getUpperTolerance(){
		// Both curves must exist, even though only the upper one is read.
		return this.hasCurveData() ? this.mUpper.getToleranceX() : 1;
	}
	
	/** Returns the tolerance for x accuracy as a factor as defined for all curve segment in this iPart.
	 * 
	 * @return the tolerance or 1 as default if no curve data is available
	 */
	public double getLowerTolerance(){
		return this.hasCurveData() ? this.mLower.getToleranceX() : 1;
	}
	
	public boolean hasPickupCurrent() 
	{
		boolean result = false;
		
		if( this.currentSettings != null )
			result = true;
		
		return result;
	}
	
	public boolean hasDelayTime() 
	{
		boolean result = false;
		
		if( this.timeSettings != null )
			result = true;
		
		return result;
	}

	public boolean hasSetting(Current pCurrent) { return this.hasPickupCurrent(); }
	
	public boolean hasSetting(Time pTi) { return this.hasDelayTime(); }

	public boolean isValueAbsolute(Current pPhysicalValue) 
	{
		boolean result = false;
		
		if( this.currentSettings != null )
			if( this.currentSettings.valuesAreAbsolute() )
				result = true;
				
		return result;
	}

	public void setToNearest(Current pPhysicalValue, double pValue, double pReferenceValue) 
	{
		if( this.currentSettings != null )
		{
			// The findNext result is compared with the entry before it, and the closer one is
			// kept. On a tie the findNext result stays. Index 0 has no predecessor. pValue is
			// absolute, so relative settings are scaled by the reference for the comparison.
			this.current = this.currentSettings.findNext(pReferenceValue, pValue);
			final double scale = this.currentSettings.valuesAreAbsolute() ? 1 : pReferenceValue;
			
			// The scaled value locates the findNext result in the list so that its predecessor can
			// be read.
			int index = this.currentSettings.indexOf(pReferenceValue, this.current * scale);
			
			// Example: if findNext yields 4 from absolute entries 1, 2, 4 and pValue is 2.2, the
			// predecessor 2 is 0.2 away against 1.8, so 2 is stored.
			if( index > 0 )
				if( Math.abs(pValue - this.currentSettings.getAt(pReferenceValue, index - 1) * scale) < Math.abs(pValue - this.current * scale) )
					this.current = this.currentSettings.getAt(pReferenceValue, index - 1);
		}
	}
	
	public void setToNearest(Time pTime, double pValue, int pTimeMultiplier) 
	{
		if( this.hasDelayTime() )
		{
			if( this.timeSettings != null )
			{
				// Same nearest-entry choice as the current variant, with pTimeMultiplier as the
				// scale for relative time lists.
				this.time = this.timeSettings.findNext(pTimeMultiplier, pValue);
				final double scale = this.timeSettings.valuesAreAbsolute() ? 1 : pTimeMultiplier;
				
				int index = this.timeSettings.indexOf(pTimeMultiplier, this.time * scale);
				
				if( index > 0 )
					if( Math.abs(pValue - this.timeSettings.getAt(pTimeMultiplier, index - 1) * scale) < Math.abs(pValue - this.time * scale) )
						this.time = this.timeSettings.getAt(pTimeMultiplier, index - 1);
			}
		}
	}
	
	public void setToValAt(Current pPhysicalValue, int pSettingsIndex, double pReferenceValue) 
	{
		if( this.hasPickupCurrent() )
		{
			// getAt returns the raw list entry, so current stays in the list's own units; the
			// index is not range-checked here.
			Double newSetting = this.currentSettings.getAt(pReferenceValue, pSettingsIndex);
			
			this.current = newSetting;
		}
	}

	public void setToValAt(Time pTime, int pSettingsIndex, int pTimeMultiplier) 
	{
		if( this.hasDelayTime() )
		{
			Double newSetting = this.timeSettings.getAt(pTimeMultiplier, pSettingsIndex);

			this.time = newSetting;
		}
	}

	/**
	 * Rebuilds currentSettings from allCurrentSettings. It keeps entries with no reference match,
	 * plus matched entries whose own index equals their match index and whose reference value
	 * equals the chosen time. Filtering always starts from the full list, so repeated calls do not
	 * compound.
	 */
	public void updateReferenceValues(Time pDefaultTime)
	{
		// If no M IPart and reference values available
		if(this.refMatches == null || this.refMatches.size() <= 0)
			return;
		
		
		// Ensure that remaining values are in the right order
		List<Double> temp = new ArrayList<Double>();
		
		// Reference 1 reads entries as stored. Example: with matches 2 (index 2, ref 0.5) and 3
		// (index 2, ref 1.0) and time 0.5, entries 0, 1 and 2 are kept, and 3 is dropped because
		// its match index differs. The time is compared by exact double equality; without time
		// settings it is infinity.
		for(int i = 0; i < this.allCurrentSettings.size(1); i++ )
		{
			if( !this.refMatches.containsKey(i) || 
			    ( this.refMatches.get(i).getIndex() == i && // not M curve
				  this.refMatches.get(i).getRefValue() == this.getSetting(pDefaultTime) ) ) // matched M Curve
				temp.add(this.allCurrentSettings.getAt(1, i));
		}
		
		double[] settings = new double[temp.size()];
		
		int i = 0;
		
		for(double value : temp)
			settings[i++] = value;
		
		// If large reference value is choosen: not all values available
		this.currentSettings = new SettingList(settings, this.currentSettings.valuesAreAbsolute());
		
		// Clamps the chosen current into the narrowed list; a value below the new range is left
		// unchanged.
		if(this.current > this.currentSettings.max(1))
			this.current = this.currentSettings.max(1);
	}
	
	public static final Parcelable.Creator<CharacteristicProperties> CREATOR = new Creator<CharacteristicProperties>() 
	{
		
		public CharacteristicProperties[] newArray(int pSize) 
		{
			return new CharacteristicProperties[pSize];
		}
		
		public CharacteristicProperties createFromParcel(Parcel pSource) 
		{
			// The Creator's own class loader is used for every nested Parcelable and for the map.
			ClassLoader currentClassLoader = this.getClass().getClassLoader();
						
			ISettings currentSource = pSource.readParcelable(currentClassLoader);
			ISettings timeSource = pSource.readParcelable(currentClassLoader);
			
			CurveData pLower = pSource.readParcelable(currentClassLoader);
			CurveData pUpper = pSource.readParcelable(currentClassLoader);
			
			// Reading into a fresh HashMap gives the restored instance a non-null map object.
			Map<Integer, ReferenceMatch> matches = new HashMap<Integer, ReferenceMatch>();
			pSource.readMap(matches, currentClassLoader);
			
			// The constructor sets currentSettings to the full list; it is overwritten only if a
			// filtered list was written.
			CharacteristicProperties newInstance = new CharacteristicProperties(currentSource, timeSource, pLower, pUpper, matches);
			
			if( ParcelHelper.readBoolean(pSource) )
				newInstance.currentSettings = pSource.readParcelable(currentClassLoader);
			
			// Restored after construction to replace the constructor's defaults of 1.
			newInstance.current = pSource.readDouble();
			newInstance.time = pSource.readDouble();
						
			return newInstance;
		}
	};
	
	public int describeContents() { return 0; }

	public void writeToParcel(Parcel pDest, int pFlags) 
	{
		// The write order must match createFromParcel: full settings, time settings, lower, upper,
		// map, filter flag, optional filtered list, current, time.
		pDest.writeParcelable(this.allCurrentSettings, pFlags);
		
		pDest.writeParcelable(this.timeSettings, pFlags);
		
		pDest.writeParcelable(this.mLower, pFlags);
		pDest.writeParcelable(this.mUpper, pFlags);
		
		pDest.writeMap(this.refMatches);
		
		// This compares identity, not equality: a replaced list with the same entries still counts
		// as different and is written.
		boolean temp = this.allCurrentSettings != this.currentSettings;
		ParcelHelper.writeBoolean(pDest, temp);
		
		if( temp )
			pDest.writeParcelable(this.currentSettings, pFlags);
		
		pDest.writeDouble(this.current);
		pDest.writeDouble(this.time);
	}
}
