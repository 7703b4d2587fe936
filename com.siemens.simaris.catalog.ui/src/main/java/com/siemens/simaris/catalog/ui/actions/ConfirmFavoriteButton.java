package com.siemens.simaris.catalog.ui.actions;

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
public class ConfirmFavoriteButton extends ButtonContributionItem {

	/** Contribution identifier. */
	public static final String ID = CatalogUI.ID_PLUGIN + '.' + "actions.confirmFavorite";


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
	public ConfirmFavoriteButton(final UiModel uiModel, final String widgetId) {
		super(ConfirmFavoriteButton.ID, widgetId);

		this.uiModel = uiModel;

		uiModelAdapter = createUiModelAdapter();
		// Registered for the item's lifetime; dispose must remove it or the model keeps calling
		// update on this item.
		uiModel.eAdapters().add(uiModelAdapter);

		setText(Messages.CatalogFavoriteListControl_CONFIRM);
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
				if (msg.isTouch()) {
					return;
				}

				// Watches the selected favorite rather than the selected catalog result, since
				// enablement depends on the selected favorite alone.
				switch (msg.getFeatureID(UiModel.class)) {
				case UiModelPackage.UI_MODEL__SELECTED_FAVORITE:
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
		if (uiModel.getSelectedFavorite() != null) {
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
		// The favorite's result must be selected before setOk, so anything reacting to ok reads
		// that result; isEnabled guarantees a non-null favorite.
		uiModel.setSelectedCatalogResult(uiModel.getSelectedFavorite().getCatalogResult());
		uiModel.setOk(true);
	}

}
