package com.siemens.simaris.catalog.ui.actions;

import com.siemens.simaris.catalog.core.model.CatalogResult;
import com.siemens.simaris.catalog.ui.CatalogUI;
import com.siemens.simaris.catalog.ui.internal.Messages;
import com.siemens.simaris.catalog.ui.model.UiModel;
import com.siemens.simaris.catalog.ui.model.UiModelPackage;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;

/**
 * Catalog ok button.
 */
public class ConfirmButton extends ButtonContributionItem {

	/** Contribution identifier. */
	public static final String ID = CatalogUI.ID_PLUGIN + '.' + "actions.confirm";


	/** {@link UiModel}. */
	protected final UiModel uiModel;

	/** {@link UiModel} {@link Adapter}. */
	private final Adapter uiModelAdapter;


	/**
	 * Creates the catalog button.
	 *
	 * @param uiModel  {@link UiModel}.
	 * @param widgetId Identifier of the widget or <code>null</code> if nothing should be
	 *                 set.
	 * @see UITesting#setWidgetIdentifier(Widget, String)
	 */
	public ConfirmButton(final UiModel uiModel, final String widgetId) {
		super(ConfirmButton.ID, widgetId);

		this.uiModel = uiModel;

		uiModelAdapter = createUiModelAdapter();
		// Registered for the item's lifetime; dispose must remove it or the model keeps calling
		// update on this item.
		uiModel.eAdapters().add(uiModelAdapter);

		setText(Messages.ConfirmButton_TEXT);
	}


	/**
	 * Creates the UI model adapter.
	 *
	 * @return UI model adapter.
	 */
	protected Adapter createUiModelAdapter() {
		return new AdapterImpl() {

			/*
			 * @see AdapterImpl#notifyChanged(Notification)
			 */
			@Override
			public void notifyChanged(final Notification msg) {
				// Touch notifications leave the value unchanged, so the enabled state cannot
				// differ.
				if (msg.isTouch()) {
					return;
				}

				// Only the selected catalog result re-evaluates enablement; any other model change
				// leaves the button as it is.
				switch (msg.getFeatureID(UiModel.class)) {
				case UiModelPackage.UI_MODEL__SELECTED_CATALOG_RESULT:
					update();
					break;
				default:
					break;
				}
			}
		};
	}


	@Override
	public boolean isEnabled() {
		final CatalogResult catalogResult = uiModel.getSelectedCatalogResult();
		// Enabled only for a non-null, valid selected result, the same rule AddFavoriteButton
		// uses.
		if ((catalogResult != null) && (catalogResult.isValid())) {
			return true;
		}
		return false;
	}

	/*
	 * @see ContributionItem#dispose()
	 */
	@Override
	public void dispose() {
		uiModel.eAdapters().remove(uiModelAdapter);
	}


	/*
	 * @see ButtonContributionItem#handleSelection()
	 */
	@Override
	protected void handleSelection() {
		// Only sets the ok flag; the selected catalog result stays in the model for whoever reacts
		// to it.
		uiModel.setOk(true);
	}

}
