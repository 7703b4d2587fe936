package com.siemens.simaris.curves.output.dialogs;

import com.siemens.simaris.curves.output.internal.Messages;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IconAndMessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class DisclaimerDialog extends IconAndMessageDialog {

	/**
	 * Constructor for DisclaimerDialog.
	 * 
	 * @param parent
	 *            the parent
	 */
	public DisclaimerDialog(Shell parent) {
		super(parent);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.
	 * Shell)
	 */
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.DisclaimerDialog_title);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.IconAndMessageDialog#
	 * createDialogAndButtonArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createDialogAndButtonArea(Composite pParent) {
		GridDataFactory.fillDefaults().applyTo(pParent);

		createMessageArea(pParent);

		StyledText styledText = new StyledText(pParent, SWT.WRAP | SWT.READ_ONLY);
		// Uses the parent's background so the read-only text blends into the dialog like a label.
		styledText.setBackground(styledText.getParent().getBackground());
		// Disabled so the text takes no focus or selection.
		styledText.setEnabled(false);

		styledText.setText(String.format("%s%n%n%s%n%n%s%n%n%s%n%n%s", Messages.DisclaimerDialog_message_1, //$NON-NLS-1$
				Messages.DisclaimerDialog_message_2, Messages.DisclaimerDialog_message_3,
				Messages.DisclaimerDialog_message_4, Messages.DisclaimerDialog_message_5));

		// A width hint of 500 makes the text wrap; SWT.DEFAULT lets the height follow the wrapped content.
		GridDataFactory.fillDefaults().hint(500, SWT.DEFAULT).applyTo(styledText);

		// Make this text underlined
		StyleRange styleRange = new StyleRange();
		// Must list exactly the messages placed before message 4 in the format string, in the same
		// order, or the underline lands on the wrong text.
		List<String> messages = Arrays.asList(Messages.DisclaimerDialog_message_1,
				Messages.DisclaimerDialog_message_2, Messages.DisclaimerDialog_message_3);
		// Start offset of message 4: the lengths of messages 1 to 3, plus the two %n separators
		// after each, which are as long as the platform's line separator. Example: lengths 10, 20
		// and 30 with \n give 60 + 3 * 2 = 66.
		styleRange.start = computeLength(messages) + (2 * System.lineSeparator().length() * messages.size());
		styleRange.length = Messages.DisclaimerDialog_message_4.length();
		styleRange.underline = true;
		styledText.setStyleRange(styleRange);

		// The super call creates the buttons, so getButton only returns them after it, and the
		// relabelling must come after this line.
		super.createDialogAndButtonArea(pParent);

		Button button = getButton(IDialogConstants.OK_ID);
		button.setText(Messages.OK);

		button = getButton(IDialogConstants.CANCEL_ID);
		button.setText(Messages.CANCEL);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.IconAndMessageDialog#getImage()
	 */
	@Override
	protected Image getImage() {
		return getWarningImage();
	}

	/**
	 * Sums the string lengths; an empty list gives 0.
	 */
	private static int computeLength(List<String> messages) {
		int length = 0;
		for (String message : messages) {
			length += message.length();
		}
		return length;
	}
}
