package com.siemens.simaris.catalog.ui.actions;

import com.siemens.simaris.catalog.core.favorites.Favorite;
import com.siemens.simaris.catalog.core.favorites.FavoritesFactory;
import com.siemens.simaris.catalog.core.model.CatalogResult;
import com.siemens.simaris.catalog.core.service.CatalogService;
import com.siemens.simaris.catalog.ui.CatalogUI;
import com.siemens.simaris.catalog.ui.internal.Messages;
import com.siemens.simaris.catalog.ui.model.UiModel;
import com.siemens.simaris.catalog.ui.model.UiModelPackage;

import java.io.IOException;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Catalog button as favorite contribution item.
 */
public class AddFavoriteButton extends ButtonContributionItem {

	/** Contribution identifier. */
	public static final String ID = CatalogUI.ID_PLUGIN + '.' + "actions.addFavorite";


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
	public AddFavoriteButton(final UiModel uiModel, final String widgetId) {
		super(AddFavoriteButton.ID, widgetId);

		this.uiModel = uiModel;

		uiModelAdapter = createUiModelAdapter();
		// The model holds this adapter until dispose removes it; skipping dispose keeps this item
		// reachable and still updated.
		uiModel.eAdapters().add(uiModelAdapter);

		setText(Messages.AddFavoriteButton_TEXT);
		setTooltip(Messages.AddFavoriteButton_TOOLTIP);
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
				// Touch notifications set a feature to its current value, so nothing affecting
				// enablement has changed.
				if (msg.isTouch()) {
					return;
				}

				// Only the selected catalog result triggers update, which re-applies isEnabled to the
				// button; all other features are ignored.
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


	/*
	 * @see IContributionItem#isEnabled()
	 */
	@Override
	public boolean isEnabled() {
		final CatalogResult catalogResult = uiModel.getSelectedCatalogResult();
		if ((catalogResult != null) && (catalogResult.isValid())) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isVisible() {
		final CatalogService catalogService = uiModel.getCatalogService();
		// Hidden when there is no favorite list, because addFavorite writes straight into that
		// list.
		if (catalogService.getFavoriteList() != null) {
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
		// Relies on isEnabled having disabled the button; a null selected result would throw in
		// addFavorite.
		addFavorite(uiModel.getSelectedCatalogResult());
	}

	protected void addFavorite(final CatalogResult catalogResult) {
		final Favorite favorite = FavoritesFactory.eINSTANCE.createFavorite();
		// The result must carry ORDER_NUMBER and DESCRIPTION as CatalogProperty entries; a missing
		// key throws NullPointerException.
		favorite.setOrderNumber(catalogResult.getProperties().get("ORDER_NUMBER").getValue()
				.getLName());
		favorite.setDescription(catalogResult.getProperties().get("DESCRIPTION").getValue()
				.getLName());
		favorite.setCatalogElement(uiModel.getSelectedCatalogElement());
		favorite.setCatalogResult(catalogResult);

		final CatalogService catalogService = uiModel.getCatalogService();
		// The favorite joins the in-memory list before saving. If the save fails it stays listed
		// for this session and the user is told.
		catalogService.getFavoriteList().getItems().add(favorite);
		try {
			catalogService.getFavoriteList().eResource().save(null);
		} catch (final IOException exc) {
			exc.printStackTrace();
			MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.CatalogFavoriteControl_Favorites, exc.getLocalizedMessage());
		}
	}

}
