/*
 * Font registry that passes every constructor argument to FontRegistry unchanged. It overrides
 * dispose so that the inherited display runnable is queued with asyncExec on the workbench display
 * instead of running at once.
 */
package com.siemens.simaris.ui.resource;

import java.util.MissingResourceException;

import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class FontRegistryEx
	extends FontRegistry {

	public FontRegistryEx() {
		super();
	}

	public FontRegistryEx(final String pLocation) throws MissingResourceException {
		super(pLocation);
	}

	public FontRegistryEx(final Display pDisplay) {
		super(pDisplay);
	}

	public FontRegistryEx(final String pLocation, final ClassLoader pLoader)
		throws MissingResourceException {
		super(pLocation, pLoader);
	}

	public FontRegistryEx(final Display pDisplay, final boolean pCleanOnDisplayDisposal) {
		super(pDisplay, pCleanOnDisplayDisposal);
	}

	/**
	 * The display comes from PlatformUI, so this call needs a running workbench.
	 */
	public void dispose() {
		// register async disposal
		PlatformUI.getWorkbench().getDisplay().asyncExec(this.displayRunnable);
	}
}
