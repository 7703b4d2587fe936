package com.siemens.simaris.catalog.ui.actions;

import com.siemens.simaris.catalog.ui.controls.CatalogButtonBarControl;

import org.eclipse.jface.action.AbstractGroupMarker;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Button bar separator contribution item.
 */
public class ButtonBarSeparator extends AbstractGroupMarker implements IButtonBarContributionItem {

	/**
	 * Creates an unnamed separator.
	 */
	public ButtonBarSeparator() {
		super();
	}

	/**
	 * Creates a named separator.
	 *
	 * @param groupName the name of the separator, or <code>null</code>
	 */
	public ButtonBarSeparator(final String groupName) {
		super(groupName);
	}


	/*
	 * @see IContributionItem#fill(Composite)
	 */
	@Override
	public void fill(final Composite parent) {
		// Outside the button bar no layout data is set, so the parent layout alone decides the
		// size.
		new Label(parent, SWT.SEPARATOR);
	}

	/*
	 * @see IButtonBarContributionItem#fillButtonBar(Composite, CatalogButtonBarControl)
	 */
	@Override
	public void fillButtonBar(final Composite parent, final CatalogButtonBarControl buttonBar) {
		final Label spacer = new Label(parent, SWT.SEPARATOR);
		// A Label with only SWT.SEPARATOR is vertical; the 20 pixel height hint stops it
		// stretching to the bar height.
		GridDataFactory.swtDefaults().hint(SWT.DEFAULT, 20).applyTo(spacer);
	}

	/*
	 * @see ContributionItem#isSeparator()
	 */
	@Override
	public boolean isSeparator() {
		// Reported as a separator whether or not a group name was given.
		return true;
	}

}
