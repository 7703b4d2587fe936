/*
 * Checks that a number lies between a minimum and a maximum, each bound inclusive or exclusive as
 * fixed at construction. The bounds are set later and may change. Until both are set, and for a
 * null value, validate reports the default status, so the range check is skipped rather than
 * failed. The lower bound is tested before the upper.
 */
package com.siemens.simaris.core.databinding.validation;

import com.siemens.simaris.core.databinding.internal.Messages;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;

public class RangeNumberValueValidator <T extends Number & Comparable <T>> implements IValidator
{
	/**
	 * Fixed per instance; true lets a value equal to the bound pass.
	 */
	private final boolean mIncludeMinimum;
	private final boolean mIncludeMaximum;
	private T mMinimumValue;
	private T mMaximumValue;
	private IStatus mDefaultStatus;
	private IStatus mValueBelowMinStatus;
	private IStatus mValueAboveMaxStatus;
	
	public RangeNumberValueValidator (boolean pIncludeMinimum, boolean pIncludeMaximum)
	{
		super ();
		mIncludeMinimum = pIncludeMinimum;
		mIncludeMaximum = pIncludeMaximum;
		setDefaultStatus (null);
		setValueBelowMinStatus (null);
		setValueAboveMaxStatus (null);
	}
	
	public T getMinimumValue ()
	{
		return mMinimumValue;
	}
	
	public void setMinimumValue (T pMinValue)
	{
		mMinimumValue = pMinValue;
	}
	
	public T getMaximumValue ()
	{
		return mMaximumValue;
	}
	
	public void setMaximumValue (T pMaxValue)
	{
		mMaximumValue = pMaxValue;
	}
	
	public IStatus getDefaultStatus ()
	{
		return mDefaultStatus;
	}
	
	public void setDefaultStatus (IStatus pDefaultStatus)
	{
		if (pDefaultStatus != null)
			mDefaultStatus = pDefaultStatus;
		else mDefaultStatus = ValidationStatus.ok ();
	}
	
	public IStatus getValueBelowMinStatus ()
	{
		return mValueBelowMinStatus;
	}
	
	public void setValueBelowMinStatus (IStatus pValueBelowMinStatus)
	{
		if (pValueBelowMinStatus != null)
			mValueBelowMinStatus = pValueBelowMinStatus;
		else mValueBelowMinStatus = ValidationStatus.error (Messages.Validation_valueBelowMinimum);
	}
	
	public IStatus getValueAboveMaxStatus ()
	{
		return mValueAboveMaxStatus;
	}
	
	public void setValueAboveMaxStatus (IStatus pValueAboveMaxStatus)
	{
		if (pValueAboveMaxStatus != null)
			mValueAboveMaxStatus = pValueAboveMaxStatus;
		else mValueAboveMaxStatus = ValidationStatus.error (Messages.Validation_valueAboveMaximum);
	}
	
	public IStatus validate (Object pValue)
	{
		// The cast is unchecked, so callers must pass values of type T for compareTo to work.
		final T value = (T) pValue;
		final T minValue = getMinimumValue ();
		// Both bounds must be set for any range check; one missing bound disables both checks.
		if (minValue == null) return mDefaultStatus;
		final T maxValue = getMaximumValue ();
		if (maxValue == null) return mDefaultStatus;
		if (value == null) return mDefaultStatus;
		
		// With minimum 0 exclusive and maximum 10 inclusive, 0 gives the below-minimum status, 10
		// passes and 11 gives the above-maximum status.
		if ((mIncludeMinimum ? value.compareTo (minValue) < 0 : value.compareTo (minValue) <= 0)) return mValueBelowMinStatus;
		if ((mIncludeMaximum ? value.compareTo (maxValue) > 0 : value.compareTo (maxValue) >= 0)) return mValueAboveMaxStatus;
		return mDefaultStatus;
	}
}
