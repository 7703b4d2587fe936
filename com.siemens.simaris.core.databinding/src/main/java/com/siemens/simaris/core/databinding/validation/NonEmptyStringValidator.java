/*
 * Checks that a value is a String with at least one non-whitespace character, and returns
 * configurable statuses for null, blank and valid input. The setters return the validator itself
 * so calls can be chained, and null restores each built-in status.
 */
package com.siemens.simaris.core.databinding.validation;

import com.siemens.simaris.core.databinding.internal.Messages;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;

public class NonEmptyStringValidator implements IValidator
{
	private IStatus mDefaultStatus;
	private IStatus mNullValueStatus;
	private IStatus mZeroLengthValueStatus;
	
	public NonEmptyStringValidator ()
	{
		super ();
		setDefaultStatus (null);
		setNullValueStatus (null);
		setZeroLengthValueMessage (null);
	}
	
	public IStatus getDefaultStatus ()
	{
		return mDefaultStatus;
	}
	
	public NonEmptyStringValidator setDefaultStatus (IStatus pDefaultStatus)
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
	
	public NonEmptyStringValidator setNullValueStatus (IStatus pNullValueStatus)
	{
		if (pNullValueStatus != null)
			mNullValueStatus = pNullValueStatus;
		else mNullValueStatus = ValidationStatus.error (Messages.Validation_stringMustNotBeNull);
		
		return this;
	}
	
	public IStatus getZeroLengthValueStatus ()
	{
		return mZeroLengthValueStatus;
	}
	
	/**
	 * Sets the status that validate returns for blank strings; getZeroLengthValueStatus reads it
	 * back.
	 */
	public NonEmptyStringValidator setZeroLengthValueMessage (IStatus pZeroLengthValueStatus)
	{
		if (pZeroLengthValueStatus != null)
			mZeroLengthValueStatus = pZeroLengthValueStatus;
		else mZeroLengthValueStatus = ValidationStatus.error (Messages.Validation_stringMustNotBeEmpty);
		
		return this;
	}

	public IStatus validate (Object pValue)
	{
		IStatus status;
		
		// Null is checked before the type test, so it yields the null status rather than an
		// exception; any other non-String throws.
		if (pValue == null) return mNullValueStatus;
		else if (!(pValue instanceof String)) throw new IllegalArgumentException ("Value is not of type String!");
		String value = (String) pValue;
		
		// The length test runs on the trimmed copy, so " " and "" both give the zero-length
		// status.
		value = value.trim ();
		if (value.length () <= 0)
			status = mZeroLengthValueStatus;
		
		else
			status = mDefaultStatus;
		
		return status;
	}
}
