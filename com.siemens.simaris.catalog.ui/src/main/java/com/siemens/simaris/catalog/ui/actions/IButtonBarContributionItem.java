package com.siemens.simaris.catalog.ui.actions;

import com.siemens.simaris.catalog.ui.controls.CatalogButtonBarControl;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.swt.widgets.Composite;

/**
 * Button bar contribution item.
 */
public interface IButtonBarContributionItem extends IContributionItem {

	/**
	 * Fills the button bar.
	 *
	 * @param parent    Parent composite.
	 * @param buttonBar Button bar.
	 */
	public void fillButtonBar(Composite parent, CatalogButtonBarControl buttonBar);

}
