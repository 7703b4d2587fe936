/*
 * Adds an empty composite that absorbs the button bar's spare horizontal width, taking no room of
 * its own.
 */
package com.siemens.simaris.catalog.ui.actions;

import com.siemens.simaris.catalog.ui.controls.CatalogButtonBarControl;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Fill spacer contribution item.
 */
public class ButtonBarFillSpacer extends CatalogContributionItem implements IButtonBarContributionItem {

	/**
	 * Creates the fill spacer.
	 */
	public ButtonBarFillSpacer() {
		// The contribution id and the widget id both end up null.
		super(null);
	}


	@Override
	public void fillButtonBar(final Composite parent, final CatalogButtonBarControl buttonBar) {
		final Composite spacer = new Composite(parent, SWT.NONE);
		// A 0x0 size hint means any width comes only from horizontal grabbing.
		GridDataFactory.swtDefaults().grab(true, false).hint(0, 0).applyTo(spacer);
	}

}
