/*
 * Color registry whose dispose hands cleanup to the workbench display's event loop instead of
 * running it in the caller.
 */
package com.siemens.simaris.ui.resource;

import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class ColorRegistryEx
	extends ColorRegistry {

	public ColorRegistryEx() {
		super();
	}

	public ColorRegistryEx(final Display pDisplay) {
		super(pDisplay);
	}

	public ColorRegistryEx(final Display pDisplay, final boolean pCleanOnDisplayDisposal) {
		super(pDisplay, pCleanOnDisplayDisposal);
	}

	/**
	 * Needs a running workbench; the inherited runnable executes later on the UI thread.
	 */
	public void dispose() {
		// register async disposal
		PlatformUI.getWorkbench().getDisplay().asyncExec(this.displayRunnable);
	}
}
