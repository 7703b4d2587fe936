package com.siemens.simaris.catalog.ui.actions;

import com.siemens.simaris.catalog.ui.CatalogUI;
import com.siemens.simaris.catalog.ui.internal.Messages;
import com.siemens.simaris.catalog.ui.model.UiModel;

/**
 * Close button.
 */
public class CloseButton extends ButtonContributionItem {

	/** Contribution identifier. */
	private static final String ID = CatalogUI.ID_PLUGIN + '.' + "actions.close";

	/** {@link UiModel}. */
	private final UiModel uiModel;


	/**
	 * Creates the close button.
	 *
	 * @param uiModel  {@link UiModel}. Must not be <code>null</code>.
	 * @param widgetId Identifier of the widget or <code>null</code> if nothing should be
	 *                 set.
	 * @see UITesting#setWidgetIdentifier(Widget, String)
	 */
	public CloseButton(final UiModel uiModel, final String widgetId) {
		super(CloseButton.ID, widgetId);

		this.uiModel = uiModel;

		setText(Messages.CloseButton_TEXT);
	}


	/*
	 * @see ButtonContributionItem#handleSelection()
	 */
	@Override
	protected void handleSelection() {
		// Only sets the cancel flag on the model; the close itself is left to whatever observes
		// that flag.
		uiModel.setCancel(true);
	}

}
