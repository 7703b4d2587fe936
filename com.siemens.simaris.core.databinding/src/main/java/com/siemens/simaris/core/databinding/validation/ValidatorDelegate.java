/*
 * Wraps a validator so it can be switched off, and returns OK while it is disabled.
 */
package com.siemens.simaris.core.databinding.validation;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;

public class ValidatorDelegate implements IValidator
{
	private final IValidator mDelegate;
	private boolean mEnabled;
	
	public ValidatorDelegate (IValidator pDelegate)
	{
		super ();
		mDelegate = pDelegate;
		// A null delegate starts disabled; enabling it later still yields OK, because validate
		// also checks for null.
		mEnabled = pDelegate != null;
	}

	public boolean isEnabled ()
	{
		return mEnabled;
	}
	
	public void setEnabled (boolean pEnabled)
	{
		mEnabled = pEnabled;
	}
	
	public IStatus validate (Object pValue)
	{
		return mDelegate != null && mEnabled ? mDelegate.validate (pValue) : ValidationStatus.ok ();
	}
}
