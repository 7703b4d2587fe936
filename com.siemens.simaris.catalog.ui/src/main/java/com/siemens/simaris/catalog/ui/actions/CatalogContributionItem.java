package com.siemens.simaris.catalog.ui.actions;

import org.eclipse.jface.action.ContributionItem;

/**
 * Catalog contribution item.
 */
public abstract class CatalogContributionItem extends ContributionItem {

	/** Widget identifier. */
	private final String widgetId;


	/**
	 * Creates the contribution item.
	 *
	 * @param widgetId Identifier of the widget or <code>null</code> if nothing should be
	 *                 set.
	 * @see UITesting#setWidgetIdentifier(Widget, String)
	 */
	protected CatalogContributionItem(final String widgetId) {
		// A null id leaves the item without a contribution identifier.
		this(null, widgetId);
	}

	/**
	 * Creates the contribution item with a given contribution item identifier.
	 *
	 * @param id       The identifier for the contribution item.
	 * @param widgetId Identifier of the widget or <code>null</code> if nothing should be
	 *                 set.
	 * @see UITesting#setWidgetIdentifier(Widget, String)
	 */
	protected CatalogContributionItem(final String id, final String widgetId) {
		super(id);

		// Only stored here; subclasses apply it to the widgets they create.
		this.widgetId = widgetId;
	}


	/**
	 * Returns the widget identifier.
	 *
	 * @return Widget identifier.
	 */
	public String getWidgetId() {
		return widgetId;
	}

}
