/*
 * Reports a configurable error status for null values and a configurable default, OK unless
 * replaced, for anything else. The setters return the validator for chaining and treat null as a
 * request for the built-in status.
 */
package com.siemens.simaris.core.databinding.validation;

import com.siemens.simaris.core.databinding.internal.Messages;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;

public class NullValidator implements IValidator
{
	private IStatus mDefaultStatus;
	private IStatus mNullValueStatus;
	
	public NullValidator ()
	{
		super ();
		setDefaultStatus (null);
		setNullValueStatus (null);
	}
	
	public IStatus getDefaultStatus ()
	{
		return mDefaultStatus;
	}
	
	public NullValidator setDefaultStatus (IStatus pDefaultStatus)
	{
		if (pDefaultStatus != null)
			mDefaultStatus = pDefaultStatus;
		else mDefaultStatus = ValidationStatus.ok ();
		
		return this;
	}

	public IStatus getNullValueStatus ()
	{
		return mNullValueStatus;
	}
	
	public NullValidator setNullValueStatus (IStatus pNullValueStatus)
	{
		if (pNullValueStatus != null)
			mNullValueStatus = pNullValueStatus;
		else mNullValueStatus = ValidationStatus.error (Messages.Validation_valueMustNotBeNull);
		
		return this;
	}

	public IStatus validate (Object pValue)
	{
		// Any non-null value passes whatever its type or content; for example, an empty string
		// gets the default status.
		return pValue == null ? mNullValueStatus : mDefaultStatus;
	}
}
