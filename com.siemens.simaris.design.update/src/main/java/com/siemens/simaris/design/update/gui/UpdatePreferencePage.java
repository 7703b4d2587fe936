/*
 * Shows one checkbox that mirrors UpdateGlobals' auto-update-on-startup flag. createContents loads
 * the current value, and OK or Apply write it back through the private save helper, which also
 * persists the settings.
 */
package com.siemens.simaris.design.update.gui;

import com.siemens.simaris.design.update.UpdateGlobals;
import com.siemens.simaris.design.update.internal.UpdateMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Preference page for Friendly
 */
public class UpdatePreferencePage extends LocalizedPreferencePage implements
		IWorkbenchPreferencePage {

	private Button mAutoUpdateActivate = null;

	/**
	 * Constructor
	 */
	public UpdatePreferencePage() {
		// Must run before the page's control is created, so it is called in the constructor; the
		// inherited setVisible then finds neither button.
		noDefaultAndApplyButton();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	@Override
	public void init(IWorkbench workbench) {
		// nothing to initialize
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse
	 * .swt.widgets.Composite)
	 */
	@Override
	protected Control createContents(Composite pParent) {
		final Composite composite = new Composite(pParent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));

		mAutoUpdateActivate = new Button(composite, SWT.CHECK);
		mAutoUpdateActivate.setLayoutData(new GridData(SWT.LEFT, GridData.FILL,
				true, false));
		mAutoUpdateActivate.setText(UpdateMessages.UpdatesAutomaticOnStartupMessage);
		// Read from the stored setting each time the contents are built; the page caches no value
		// of its own.
		mAutoUpdateActivate.setSelection(UpdateGlobals.isEnableAutoUpdateOnStartup());

		return composite;
	}

	@Override
	public boolean performOk() {
		save();
		return super.performOk();
	}

	@Override
	protected void performApply() {
		save();
		super.performApply();
		// Apply is disabled again after each save.
		getApplyButton().setEnabled(false);
	}

	/**
	 * Stores the selection in the update settings and saves them.
	 */
	private void save() {

		// Null if the page contents were never created; in that case the flag is left unchanged
		// but UpdateGlobals.save still runs.
		if (mAutoUpdateActivate != null) {
			UpdateGlobals.setEnableAutoUpdateOnStartup(mAutoUpdateActivate.getSelection());
		}

		UpdateGlobals.save();
	}

}
