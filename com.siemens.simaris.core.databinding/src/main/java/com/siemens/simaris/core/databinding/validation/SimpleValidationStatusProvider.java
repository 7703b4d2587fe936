/*
 * Provides a ValidationStatusProvider whose status is either a proxy of a supplied observable or
 * its own writable value starting at OK. Its target and model lists are created on first request.
 * Observables are created while ObservableTracker is ignoring, so building this provider inside a
 * tracked computation does not register them there. dispose releases what was created and nulls
 * the fields.
 */
package com.siemens.simaris.core.databinding.validation;

import org.eclipse.core.databinding.ValidationStatusProvider;
import org.eclipse.core.databinding.observable.ObservableTracker;
import org.eclipse.core.databinding.observable.Observables;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class SimpleValidationStatusProvider extends ValidationStatusProvider
{
	private WritableList mTargets;
	private WritableList mModels;
	private IObservableValue mValidationStatus;
	
	public SimpleValidationStatusProvider ()
	{
		this (null);
	}

	public SimpleValidationStatusProvider (IObservableValue pValidationStatus)
	{
		super ();
		// setIgnore is reset in finally, so an exception during creation cannot leave tracking
		// switched off.
		ObservableTracker.setIgnore (true);
		try
		{
			if (pValidationStatus != null)
				mValidationStatus = Observables.proxyObservableValue (pValidationStatus);
			
			else mValidationStatus = new WritableValue (Status.OK_STATUS, IStatus.class);
		}
		finally { ObservableTracker.setIgnore (false); }
	}
	
	@Override
	public IObservableValue getValidationStatus ()
	{
		return mValidationStatus;
	}
	
	@Override
	public IObservableList getTargets ()
	{
		// Created lazily; a call after dispose creates a fresh empty list.
		if (mTargets == null)
		{
			ObservableTracker.setIgnore (true);
			try { mTargets = WritableList.withElementType (IObservableValue.class); }
			finally { ObservableTracker.setIgnore (false); }
		}
		
		return mTargets;
	}
	
	@Override
	public IObservableList getModels ()
	{
		if (mModels == null)
		{
			ObservableTracker.setIgnore (true);
			try { mModels = WritableList.withElementType (IObservableValue.class); }
			finally { ObservableTracker.setIgnore (false); }
		}
		
		return mModels;
	}
	
	@Override
	public void dispose ()
	{
		// Nulling each field after disposal keeps a second dispose call from disposing the same
		// object again; getValidationStatus returns null afterwards.
		super.dispose ();
		if (mValidationStatus != null)
		{
			mValidationStatus.dispose ();
			mValidationStatus = null;
		}
		
		if (mTargets != null)
		{
			mTargets.dispose ();
			mTargets = null;
		}
		
		if (mModels != null)
		{
			mModels.dispose ();
			mModels = null;
		}
	}
}
