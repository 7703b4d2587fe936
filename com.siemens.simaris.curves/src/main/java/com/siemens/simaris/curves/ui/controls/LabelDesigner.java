package com.siemens.simaris.curves.ui.controls;

import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Shell;

/**
 * Appearance strategy for one list entry. ListEntryAdapter calls style on every resize, so it may
 * run many times on the same label.
 */
public interface LabelDesigner {

	/**
	 * Open the dialog to configure the appearance of the {@code entry}.
	 * 
	 * @param shell the {@link Shell} required for the dialog creation.
	 */
	void openDialog(Shell shell);

	/**
	 * Apply the style for {@code entry}.
	 *
	 * @param entry the {@link CLabel} of the {@link ListEntry}.
	 */
	void style(CLabel entry);

}
