/*
 * Shows the order number of the UI model's selected favorite in a read-only text field and keeps
 * it current. createControl builds the label and text field, registers an EMF adapter on the UI
 * model and fills the field once. The adapter then calls update whenever the selected favorite
 * changes. The text field is a drag source that carries the favorite's catalog result. Disposing
 * the composite removes the adapter through onDisposed and dispose.
 */
package com.siemens.simaris.catalog.ui.controls;

import com.siemens.simaris.catalog.core.favorites.Favorite;
import com.siemens.simaris.catalog.ui.internal.Messages;
import com.siemens.simaris.catalog.ui.model.UiModel;
import com.siemens.simaris.catalog.ui.model.UiModelPackage;
import com.siemens.simaris.ui.dnd.DNDUtils;
import com.siemens.simaris.ui.dnd.LocalSelectionTransferDragAdapter;
import com.siemens.simaris.ui.swt.Renderer;
import com.siemens.simaris.ui.test.UITesting;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.util.DelegatingDragAdapter;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A control showing the product number of the selected favorite.
 * 
 * 
 */
public class FavoriteProductNumberRenderer implements Renderer {
	private Text txtProductNumber;
	protected final UiModel uiModel;
	private final Adapter uiModelAdapter;

	public FavoriteProductNumberRenderer(final UiModel pUiModel) {
		uiModel = pUiModel;
		// Built once in the constructor, so dispose removes the same adapter instance that
		// createControl added.
		uiModelAdapter = createUiModelAdapter();
	}

	protected Adapter createUiModelAdapter() {
		return new AdapterImpl() {
			@Override
			public void notifyChanged(final Notification pMsg) {
				// Touch notifications report a set that left the value unchanged, so there is
				// nothing to refresh.
				if (pMsg.isTouch()) {
					return;
				}
				// Only a change of the selected favorite triggers update; notifications for other
				// UI model features do nothing.
				switch (pMsg.getFeatureID(UiModel.class)) {
				case UiModelPackage.UI_MODEL__SELECTED_FAVORITE:
					update();
					break;
				}
			}
		};
	}

	@Override
	public Control createControl(final Composite pParent, String pWidgetId) {
		// Registered here and removed by dispose when the composite is disposed.
		uiModel.eAdapters().add(uiModelAdapter);

		final Composite composite = new Composite(pParent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		composite.setLayout(layout);

		final Label lbl = new Label(composite, SWT.NONE);
		lbl.setBackground(composite.getBackground());
		GridData gridData = new GridData(SWT.LEFT, SWT.CENTER, false, false);
		lbl.setLayoutData(gridData);
		lbl.setText(Messages.CatalogFavoriteControl_ProductNumber);

		txtProductNumber = new Text(composite, SWT.SINGLE | SWT.READ_ONLY);
		gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		txtProductNumber.setLayoutData(gridData);
		UITesting.setWidgetIdentifier(txtProductNumber, pWidgetId, "PRODUCTNUMBER");

		composite.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(final DisposeEvent pE) {
				onDisposed();
			}
		});

		txtProductNumber.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(final FocusEvent pE) {
				// Runs later on the UI thread, so the text is selected after the focus event has
				// been handled.
				pE.display.asyncExec(new Runnable() {

					@Override
					public void run() {
						// The field can be disposed between the focus event and the moment this
						// runnable runs.
						if (!pE.widget.isDisposed()) {
							((Text) pE.widget).selectAll();
						}
					}
				});
			}
		});

		final DelegatingDragAdapter delegatingDragAdapter = new DelegatingDragAdapter();
		delegatingDragAdapter.addDragSourceListener(new LocalSelectionTransferDragAdapter() {

			@Override
			protected ISelection getSelection() {
				// A drag with no selected favorite carries an empty selection; otherwise it
				// carries the favorite's catalog result, not the displayed text.
				final Favorite fav = getFavorite();
				if (fav == null) {
					return StructuredSelection.EMPTY;
				}
				return new StructuredSelection(fav.getCatalogResult());
			}
		});
		DNDUtils.addDragSupport(txtProductNumber, DND.DROP_COPY | DND.DROP_DEFAULT, delegatingDragAdapter);

		// Fills the field with the favorite selected at creation time, since the adapter reacts
		// only to later changes.
		update();

		return composite;
	}

	protected void onDisposed() {
		dispose();
	}

	public void dispose() {
		uiModel.eAdapters().remove(uiModelAdapter);
	}

	protected Favorite getFavorite() {
		return uiModel.getSelectedFavorite();
	}

	protected void update() {
		final Favorite fav = getFavorite();
		// With no selected favorite the field is cleared to an empty string.
		if (fav != null) {
			txtProductNumber.setText(fav.getOrderNumber());
		} else {
			txtProductNumber.setText("");
		}
	}
}
