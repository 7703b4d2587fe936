/*
 * Base class for preference pages that wires a data binding context into the page and shows its
 * validation results as the page message. createControl first creates the binding support, then
 * lets the page build its contents, and then attaches a PreferencePageSupport to the context.
 * dispose releases the two supports in the reverse order.
 */
package com.siemens.simaris.ui.databinding;

import com.siemens.simaris.core.databinding.DataBindingSupport;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.ObservablesManager;
import org.eclipse.core.databinding.ValidationStatusProvider;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.dialog.ValidationMessageProvider;
import org.eclipse.jface.databinding.preference.PreferencePageSupport;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Composite;

@SuppressWarnings("restriction")
public abstract class DataBindingPreferencePage extends PreferencePage {
	/**
	 * Both supports exist only between createControl and dispose.
	 */
	private DataBindingSupport mDataBindingSupport;
	private PreferencePageSupport mPreferencePageSupport;
	private String mDefaultMessage;

	public DataBindingPreferencePage() {
		super();
	}

	public DataBindingPreferencePage(String pTitle) {
		super(pTitle);
	}

	public DataBindingPreferencePage(String pTitle, ImageDescriptor pImage) {
		super(pTitle, pImage);
	}

	protected DataBindingSupport createDataBindingSupport(Realm realm) {
		return new DataBindingSupport(realm);
	}

	protected final DataBindingContext getDataBindingContext() {
		return mDataBindingSupport.getDataBindingContext();
	}

	protected final ObservablesManager getObservablesManager() {
		return mDataBindingSupport.getObservablesManager();
	}

	/**
	 * When no binding reports a validation message, the provider returns the default message, so
	 * the page shows that text instead of a blank message once everything is valid.
	 */
	protected PreferencePageSupport createPreferencePageSupport() {
		PreferencePageSupport preferencePageSupport = PreferencePageSupport.create(this, getDataBindingContext());

		preferencePageSupport.setValidationMessageProvider(new ValidationMessageProvider() {
			@Override
			public String getMessage(ValidationStatusProvider pStatusProvider) {
				String message = super.getMessage(pStatusProvider);

				if (message != null) {
					return message;
				} else {
					return getDefaultMessage();
				}
			}
		});

		return preferencePageSupport;
	}

	/**
	 * Returns the PreferencePageSupport built in createControl; it is null before createControl
	 * and after dispose.
	 */
	protected final PreferencePageSupport getWizardPageSupport() {
		return mPreferencePageSupport;
	}

	public String getDefaultMessage() {
		return mDefaultMessage;
	}

	/**
	 * The value is read only when createControl runs and when the message provider needs a
	 * fallback; setting it does not change a message already shown.
	 */
	public void setDefaultMessage(String pDefaultMessage) {
		mDefaultMessage = pDefaultMessage;
	}

	@Override
	public void createControl(Composite parent) {
		// The binding context is created before super.createControl, which calls createContents,
		// so a subclass can bind its controls there.
		mDataBindingSupport = createDataBindingSupport(SWTObservables.getRealm(parent.getDisplay()));

		super.createControl(parent);

		// Created after super.createControl, once the page control and the bindings added in
		// createContents exist.
		mPreferencePageSupport = createPreferencePageSupport();

		String defaultMessage = getDefaultMessage();

		if (defaultMessage != null) {
			setMessage(defaultMessage);
		}
	}

	@Override
	public void dispose() {
		// The page support watches the context's validation statuses, so it is disposed before the
		// binding support that owns the context.
		if (mPreferencePageSupport != null) {
			mPreferencePageSupport.dispose();
			mPreferencePageSupport = null;
		}

		if (mDataBindingSupport != null) {
			mDataBindingSupport.dispose();
			mDataBindingSupport = null;
		}

		super.dispose();
	}

}
