/*
 * Relabels the inherited Restore Defaults and Apply buttons and the shell caption with localized
 * messages each time the page becomes visible, before the superclass shows it. Subclasses get this
 * by extending the class, and any button a page has suppressed is skipped.
 */
package com.siemens.simaris.design.update.gui;

import com.siemens.simaris.design.update.internal.UpdateMessages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Preference page for Friendly
 */
public abstract class LocalizedPreferencePage extends PreferencePage {

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.jface.preference.PreferencePage#setVisible(boolean)
	 */
	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			final List<Control> changedControls = new ArrayList<>();
			Composite parent = null;
			Button button = getDefaultsButton();
			if (button != null) {
				button.setText(UpdateMessages.UpdatesRestoreDefaults);
				// Resizing to the new label's preferred size, followed by the parent layout below,
				// keeps a longer translation from being clipped.
				button.setSize(button.computeSize(SWT.DEFAULT, SWT.DEFAULT));
				changedControls.add(button);
				parent = button.getParent();
			}

			button = getApplyButton();
			if (button != null) {
				// Apply starts disabled each time the page is shown.
				button.setEnabled(false);
				button.setText(UpdateMessages.UpdatesApply);
				button.setSize(button.computeSize(SWT.DEFAULT, SWT.DEFAULT));
				changedControls.add(button);
				parent = button.getParent();
			}

			// parent is the bar of whichever button was found last; if neither button exists it
			// stays null and no layout is done.
			if (parent != null) {
				final Control[] toLayout = new Control[changedControls.size()];
				for (int i = 0; i < changedControls.size(); i++) {
					toLayout[i] = changedControls.get(i);
				}
				parent.layout(toLayout);
			}

			getShell().setText(UpdateMessages.UpdatesSettings);
		}

		super.setVisible(visible);
	}

}
