/*
 * Asks once whether updates should be installed automatically at startup, using a title-area
 * dialog that holds a preselected checkbox and three bulleted explanation paragraphs.
 * createDialogArea builds the widgets and keeps the checkbox in a field, and okPressed reads that
 * field. The only button is OK, and pressing it writes the choice to UpdateGlobals and persists it
 * with save before the dialog closes. Closing the dialog any other way skips okPressed, so nothing
 * is stored.
 */
package com.siemens.simaris.design.update.gui;

import com.siemens.simaris.design.update.UpdateGlobals;
import com.siemens.simaris.design.update.internal.UpdateMessages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.window.IShellProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormText;

/**
 * Dialog asking whether updates should be installed automatically on startup
 */
public class AutoUpdateDialog extends TitleAreaDialog {

	/**
	 * Null until createDialogArea has run, so okPressed relies on the dialog contents having been
	 * built first.
	 */
	private Button mEnableAutoUpdateOnStartupButton = null;

	/**
	 * Constructor
	 * 
	 * @param pShell
	 *            shell
	 */
	public AutoUpdateDialog(Shell pShell) {
		super(pShell);
		// Adds SWT.ON_TOP to the inherited shell style so the dialog stays above other windows;
		// the IShellProvider constructor does not add it.
		setShellStyle(getShellStyle() | SWT.ON_TOP);
	}

	public AutoUpdateDialog(IShellProvider pShellProvider) {
		// The provider is asked for its shell only once, here, and the dialog keeps that shell as
		// its parent.
		super(pShellProvider.getShell());
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.jface.dialogs.TitleAreaDialog#configureShell(org.eclipse.swt
	 * .widgets.Shell)
	 */
	@Override
	protected void configureShell(Shell pNewShell) {
		super.configureShell(pNewShell);
		// The window caption uses the same message as the title banner set at the end of
		// createDialogArea.
		pNewShell.setText(UpdateMessages.UpdatesWizardTitle);
	}

	/*
	 * @see
	 * org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets
	 * .Composite)
	 */
	@Override
	protected Control createDialogArea(Composite pParent) {
		final Composite composite = (Composite) super.createDialogArea(pParent);
		composite.setFont(pParent.getFont());

		final Composite innerComp = new Composite(composite, SWT.NONE);
		// Uses one column with 15-pixel margins and 15 pixels between rows, so every child created
		// below stacks vertically in creation order.
		innerComp.setLayout(GridLayoutFactory.swtDefaults().margins(15, 15).spacing(0, 15).create());
		
		mEnableAutoUpdateOnStartupButton = new Button(innerComp, SWT.CHECK);
		mEnableAutoUpdateOnStartupButton.setText(UpdateMessages.UpdatesAutomaticOnStartupMessage);
		mEnableAutoUpdateOnStartupButton.setLayoutData(GridDataFactory.swtDefaults()
				.align(SWT.FILL, SWT.TOP).grab(true, false).create());
		// Preselected, so pressing OK without touching the box enables auto-update on startup.
		mEnableAutoUpdateOnStartupButton.setSelection(true);
		
		final Label separator2 = new Label(innerComp, SWT.SEPARATOR | SWT.HORIZONTAL);
		separator2.setLayoutData(GridDataFactory.swtDefaults().align(SWT.FILL, SWT.BOTTOM).grab(true, false).create());

		String message = UpdateMessages.UpdatesAutomaticOnStartupInformationHead;
		final Label label = new Label(innerComp, SWT.NONE);
		label.setText(message);
		label.setLayoutData(GridDataFactory.swtDefaults()
				.align(SWT.FILL, SWT.CENTER).grab(true, false).create());
		
		// A bullet followed by three non-breaking spaces, put in front of each information
		// paragraph; the non-breaking spaces keep the bullet and the first word together with a
		// fixed gap.
		String tab = "\u2022" + "\u00a0\u00a0\u00a0";
		
		message = tab + UpdateMessages.UpdatesAutomaticOnStartupInformationPart1;
		final FormText formText1 = new FormText(innerComp, SWT.NO_FOCUS);
		// With parseTags true, FormText reads the string as form markup, and expandURLs turns
		// plain URLs into links; characters such as '<' or '&' in the message text are therefore
		// read as markup.
		formText1.setText("<form><p>" + message + "</p></form>", true, true);
		// The 20-pixel horizontal indent sets the bulleted paragraphs in from the heading label
		// above them.
		formText1.setLayoutData(GridDataFactory.swtDefaults()
				.align(SWT.FILL, SWT.CENTER).grab(true, false).indent(20, 0).create());
		
		message = tab + UpdateMessages.UpdatesAutomaticOnStartupInformationPart2;
		final FormText formText2 = new FormText(innerComp, SWT.NO_FOCUS);
		formText2.setText("<form><p>" + message + "</p></form>", true, true);
		formText2.setLayoutData(GridDataFactory.swtDefaults()
				.align(SWT.FILL, SWT.CENTER).grab(true, false).indent(20, 0).create());
		
		message = tab + UpdateMessages.UpdatesAutomaticOnStartupInformationPart3;
		final FormText formText3 = new FormText(innerComp, SWT.NO_FOCUS);
		formText3.setText("<form><p>" + message + "</p></form>", true, true);
		formText3.setLayoutData(GridDataFactory.swtDefaults()
				.align(SWT.FILL, SWT.CENTER).grab(true, false).indent(20, 0).create());
		
		// Added to the outer area instead of innerComp, so it spans the full dialog width rather
		// than the padded inner column.
		final Label separator = new Label(composite, SWT.SEPARATOR | SWT.HORIZONTAL);
		separator.setLayoutData(GridDataFactory.swtDefaults().align(SWT.FILL, SWT.BOTTOM).grab(true, false).create());

		// Runs after all children exist so the dialog font reaches every widget created above.
		applyDialogFont(composite);
		
		// initialize page
		setTitle(UpdateMessages.UpdatesWizardTitle);
		// The INFORMATION type shows the info icon next to the question in the title area.
		setMessage(UpdateMessages.UpdatesAutomaticOnStartupQuestion, IMessageProvider.INFORMATION);

		return composite;
	}

	/**
	 * Replaces the default OK/Cancel pair with a single default OK button, so the dialog offers no
	 * cancel button.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite pParent) {
		// create OK button
		 createButton(pParent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}

	@Override
	protected void okPressed() {
		// The checkbox must be read before super.okPressed closes the dialog and disposes its
		// widgets.
		UpdateGlobals.setEnableAutoUpdateOnStartup(mEnableAutoUpdateOnStartupButton.getSelection());
		UpdateGlobals.save();
		super.okPressed();
		
	}
	
	

	@Override
	public boolean close() {
		final boolean canClose = super.close();
		if (!canClose) {
			return false;
		}

		return true;
	}

}
