/*
 * Shows a modal error box with the no-bundle title and message and a single OK button; each
 * showDialog call builds a new MessageDialog and blocks in open.
 */
package com.siemens.simaris.curves.ui.dialogs;

import com.siemens.simaris.curves.ui.internal.Messages;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class NoTechnicBundleDialog {

	private MessageDialog dialog;

	/**
	 *
	 * @param shell The parent shell, or null to create a top-level shell.
	 */
	private void createDialog(final Shell shell) {
		// Index 0 makes OK the default button.
		dialog = new MessageDialog(
				shell,
				Messages.NoBundle_title,
				null,
				Messages.NoBundle_message,
				MessageDialog.ERROR,
				new String[] { Messages.OK },
				0);

	}

	public void showDialog(final Shell shell) {
		createDialog(shell);
		dialog.open();
	}
}
