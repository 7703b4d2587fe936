package com.siemens.simaris.design.update.gui;

import com.siemens.simaris.design.update.UpdateGlobals;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Asks on the first start, once, whether updates are installed automatically on startup. The
 * answer is kept in UpdateGlobals, which the startup check and the preference page read.
 */
public class AutoUpdateConfigurator {

	/**
	 * Opens the AutoUpdateDialog in the UI thread if this is the first start, then records that
	 * the question has been asked. Callable from any thread.
	 */
	public void setup() {
		if (!UpdateGlobals.isFirstStart()) {
			return;
		}
		final Display display = PlatformUI.getWorkbench().getDisplay();
		display.syncExec(new Runnable() {

			@Override
			public void run() {
				new AutoUpdateDialog(display.getActiveShell()).open();
			}
		});
		UpdateGlobals.setIsFirstStart(false);
		UpdateGlobals.save();
	}
}
