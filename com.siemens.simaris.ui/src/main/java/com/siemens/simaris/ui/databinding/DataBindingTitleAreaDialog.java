/*
 * Base class for title-area dialogs that gives subclasses a data binding context and shows the
 * context's validation results in the title area. createContents creates the binding support
 * before the dialog area is built and attaches a TitleAreaDialogSupport afterwards. A successful
 * close disposes both, so opening the dialog again creates fresh ones.
 */
package com.siemens.simaris.ui.databinding;

import com.siemens.simaris.core.databinding.DataBindingSupport;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.ObservablesManager;
import org.eclipse.core.databinding.ValidationStatusProvider;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.dialog.TitleAreaDialogSupport;
import org.eclipse.jface.databinding.dialog.ValidationMessageProvider;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.IShellProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

@SuppressWarnings("restriction")
public class DataBindingTitleAreaDialog extends TitleAreaDialog {
	private DataBindingSupport mDataBindingSupport;
	private TitleAreaDialogSupport mTitleAreaDialogSupport;
	private String mDefaultMessage;

	public DataBindingTitleAreaDialog(Shell parentShell) {
		super(parentShell);

		// Make the dialog resizable.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	/**
	 * Takes the shell from the provider once, at construction time; the dialog does not follow any
	 * later change of the provider's shell.
	 */
	public DataBindingTitleAreaDialog(IShellProvider parentShell) {
		super(parentShell.getShell());

		// Make the dialog resizable.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	protected DataBindingSupport createDataBindingSupport(Realm realm) {
		return new DataBindingSupport(realm);
	}

	/**
	 * Valid only between createContents and a successful close; outside that window the support is
	 * null.
	 */
	protected final DataBindingContext getDataBindingContext() {
		return mDataBindingSupport.getDataBindingContext();
	}

	protected final ObservablesManager getObservablesManager() {
		return mDataBindingSupport.getObservablesManager();
	}

	protected TitleAreaDialogSupport createTitleAreaDialogSupport() {
		TitleAreaDialogSupport titleAreaDialogSupport = TitleAreaDialogSupport.create(this, getDataBindingContext());

		// Falls back to the default message when no validation message is present, so the title
		// area keeps showing the default text while everything is valid.
		titleAreaDialogSupport.setValidationMessageProvider(new ValidationMessageProvider() {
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

		return titleAreaDialogSupport;
	}

	protected final TitleAreaDialogSupport getTitleAreaDialogSupport() {
		return mTitleAreaDialogSupport;
	}

	public String getDefaultMessage() {
		return mDefaultMessage;
	}

	/**
	 * The value is read when the contents are created and by the message provider; setting it
	 * later does not change a message already shown.
	 */
	public void setDefaultMessage(String pDefaultMessage) {
		mDefaultMessage = pDefaultMessage;
	}

	@Override
	protected Control createContents(Composite parent) {
		// Must come before super.createContents, which builds the dialog area where subclasses
		// bind their controls to this context.
		mDataBindingSupport = createDataBindingSupport(SWTObservables.getRealm(parent.getDisplay()));

		Control contents = super.createContents(parent);

		// Attached only after the contents exist, so the title area it writes to has already been
		// created.
		mTitleAreaDialogSupport = createTitleAreaDialogSupport();

		String defaultMessage = getDefaultMessage();

		if (defaultMessage != null) {
			setMessage(defaultMessage);
		}

		return contents;
	}

	/**
	 * This implementation disposes the dialog support and the data bindings. It can be overridden to add more clean-up
	 * actions.
	 */
	@Override
	public boolean close() {
		boolean canClose = super.close();

		// A refused close keeps both supports alive, because the dialog stays open.
		if (!canClose) {
			return false;
		}

		// The dialog support is disposed first because it observes the context that the binding
		// support owns.
		if (mTitleAreaDialogSupport != null) {
			mTitleAreaDialogSupport.dispose();
			mTitleAreaDialogSupport = null;
		}

		if (mDataBindingSupport != null) {
			mDataBindingSupport.dispose();
			mDataBindingSupport = null;
		}

		return true;
	}
}
