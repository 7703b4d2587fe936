package com.siemens.simaris.ui.wizards;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.omg.CORBA.IntHolder;

/**
 * A wizard dialog that remembers its bounds in the dialog settings.
 * 
 */
public class SimarisWizardDialog extends WizardDialog {

	private Control toplevel;
	private Control butbar;
	private IDialogSettings m_dialogSettings;
	private Image titleAreaImage;

	/**
	 * Creates a new setup wizard dialog.
	 * 
	 * @param parentShell
	 *            the parent shell, or <code>null</code> to create a top-level
	 *            shell
	 * @param newWizard
	 *            the wizard this dialog is working on.
	 */
	public SimarisWizardDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
	}

	/**
	 * Returns the dialog settings used for the wizard dialog.
	 * 
	 * @return the dialogSettings, or <code>null</code> if none are set.
	 */
	public IDialogSettings getDialogSettings() {
		return m_dialogSettings;
	}

	/**
	 * Sets the dialogSettings to be used for the wizard dialog.
	 * 
	 * @param dialogSettings
	 *            the dialogSettings.
	 */
	public void setDialogSettings(IDialogSettings dialogSettings) {
		m_dialogSettings = dialogSettings;
	}

	/**
	 * Creates the dialog, restores its bounds and sets an empty title image.
	 */
	@Override
	public void create() {
		super.create();
		// Dialog settings must be set before create, or the bounds are neither restored nor saved.
		hookDialogForSettings();

		// A 1x1 image is used as the title image. It is disposed in close.
		titleAreaImage = new Image(getDialogArea().getDisplay(), 1, 1);
		setTitleImage(titleAreaImage);
	}

	@Override
	public boolean close() {

		boolean close = super.close();

		// The image is disposed only if the close really happened, since a vetoed close leaves it
		// on screen.
		if (close && titleAreaImage != null) {
			titleAreaImage.dispose();
			titleAreaImage = null;
		}

		return close;
	}

	public Control getTopLevelControl() {
		return getContents();
	}

	public Control getButtonBar() {
		return super.getButtonBar();
	}

	/**
	 * Restores the dialog bounds from the dialog settings and saves them
	 * again when the shell is disposed.
	 */
	private void hookDialogForSettings() {

		final IDialogSettings dialogSettings = getDialogSettings();
		if (dialogSettings == null) {
			return;
		}

		final Shell shell = getShell();

		// The holders let the listeners below update values captured by final references.
		final IntHolder x = new IntHolder(0);
		final IntHolder y = new IntHolder(0);
		final IntHolder w = new IntHolder(0);
		final IntHolder h = new IntHolder(0);

		/*
		 * Read from dialog settings.
		 */
		try {

			// getInt throws NumberFormatException for a missing or non-numeric key, which falls
			// back to the current shell bounds.
			x.value = dialogSettings.getInt("dialog.x");
			y.value = dialogSettings.getInt("dialog.y");
			w.value = dialogSettings.getInt("dialog.w");
			h.value = dialogSettings.getInt("dialog.h");

			/*
			 * Set shell bounds to the read settings.
			 */

			Rectangle displayBounds = shell.getDisplay().getBounds();
			// Saved bounds are applied only when the top-left corner lies on the display and the
			// size is positive. For example, x = -500 on a display starting at 0 keeps the current
			// bounds.
			if (displayBounds.contains(x.value, y.value) && w.value > 0 && h.value > 0) {
				shell.setBounds(x.value, y.value, w.value, h.value);
			} else {

				final Point loc = shell.getLocation();
				x.value = loc.x;
				y.value = loc.y;

				final Point size = shell.getSize();
				w.value = size.x;
				h.value = size.y;

			}
		} catch (NumberFormatException e1) {

			final Point loc = shell.getLocation();
			x.value = loc.x;
			y.value = loc.y;

			final Point size = shell.getSize();
			w.value = size.x;
			h.value = size.y;

		}

		// Keeps the held values current as the user moves or resizes the shell.
		shell.addControlListener(new ControlListener() {

			@Override
			public void controlMoved(ControlEvent e) {

				final Point loc = shell.getLocation();
				x.value = loc.x;
				y.value = loc.y;
			}

			@Override
			public void controlResized(ControlEvent e) {

				final Point size = shell.getSize();
				w.value = size.x;
				h.value = size.y;

			}

		});

		// Bounds are written on every dispose, including after a failed restore.
		shell.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {

				/*
				 * Write to dialog settings.
				 */
				dialogSettings.put("dialog.x", x.value);
				dialogSettings.put("dialog.y", y.value);
				dialogSettings.put("dialog.w", w.value);
				dialogSettings.put("dialog.h", h.value);
			}

		});

	}

	/**
	 * Returns the named section, creating it on first use, so the result is never null.
	 */
	public static IDialogSettings getLocalDialogSettings(IDialogSettings pPluginDialogSettings,
			String pLocalDialogSettingsKey) {

		IDialogSettings localDialogSettings = pPluginDialogSettings.getSection(pLocalDialogSettingsKey);

		if (localDialogSettings == null) {
			localDialogSettings = pPluginDialogSettings.addNewSection(pLocalDialogSettingsKey);
		}

		return localDialogSettings;

	}

	public void setButtonEnablement(int id, boolean bState) {
		
		Button button = getButton(id);

		button.setEnabled(bState);
		
	}
}
