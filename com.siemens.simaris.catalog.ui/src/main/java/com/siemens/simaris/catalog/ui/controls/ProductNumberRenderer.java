/*
 * Shows the name of the UI model's selected catalog result in a read-only text field next to a
 * label, and lets the user drag that result out of the field. createControl attaches an EMF
 * adapter to the model, builds the widgets and fills the field once. After that the adapter calls
 * update whenever the selected catalog result changes. Disposing the composite detaches the
 * adapter again through onDisposed and dispose, so the adapter's lifetime matches the widgets'.
 */
package com.siemens.simaris.catalog.ui.controls;

import com.siemens.simaris.catalog.core.model.CatalogResult;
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
 * This is a simple renderer to render the product number.
 */
public class ProductNumberRenderer implements Renderer {
	protected final UiModel uiModel;
	/**
	 * Built once in the constructor so that the same instance is both added in createControl and
	 * removed in dispose; a fresh adapter could not be found in eAdapters for removal.
	 */
	private final Adapter uiModelAdapter;
	private Text txtProductNumber;


	public ProductNumberRenderer(final UiModel uiModel) {
		this.uiModel = uiModel;
		this.uiModelAdapter = createUiModelAdapter();
	}


	/**
	 * Overridable hook; whatever it returns is the adapter that createControl attaches and dispose
	 * detaches.
	 */
	protected Adapter createUiModelAdapter() {
		return new AdapterImpl() {

			@Override
			public void notifyChanged(final Notification msg) {
				// Touch notifications report a set that did not change the value, so refreshing
				// the text would be wasted work.
				if (msg.isTouch()) {
					return;
				}

				// Translates the notification's feature into UiModel's feature IDs; only a change
				// of the selected catalog result refreshes the field, and other features fall
				// through unhandled.
				switch (msg.getFeatureID(UiModel.class)) {
				case UiModelPackage.UI_MODEL__SELECTED_CATALOG_RESULT:
					update();
					break;
				}
			}
		};
	}

	@Override
	public Control createControl(final Composite parent, final String widgetId) {
		this.uiModel.eAdapters().add(this.uiModelAdapter);

		Composite composite = new Composite(parent, SWT.NONE);
		{
			GridLayout layout = new GridLayout(2, false);
			composite.setLayout(layout);
		}

		Label lblProductnumberTitle = new Label(composite, SWT.NONE);
		{
			lblProductnumberTitle.setBackground(composite.getBackground());

			GridData gridData = new GridData(SWT.LEFT, SWT.CENTER, false, false);
			lblProductnumberTitle.setLayoutData(gridData);
			lblProductnumberTitle.setText(Messages.CatalogButtonBarControl_ProductNumber);
		}

		// READ_ONLY keeps the value copyable and draggable but not editable, so the field only
		// ever mirrors the model.
		this.txtProductNumber = new Text(composite, SWT.SINGLE | SWT.READ_ONLY);
		{
			GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
			this.txtProductNumber.setLayoutData(gridData);
			UITesting.setWidgetIdentifier(this.txtProductNumber, widgetId, "PRODUCTNUMBER"); //$NON-NLS-1$
		}

		// Listens on the outer composite, whose disposal also disposes the text. Detaching the
		// adapter there stops the model from calling update on a disposed Text.
		composite.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(final DisposeEvent e) {
				onDisposed();
			}
		});

		// select all text, when the control gets focus
		this.txtProductNumber.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(final FocusEvent event) {
				// Deferred with asyncExec so selectAll runs after the focus event has been
				// handled. The runnable re-checks disposal because the widget can be disposed
				// before it executes.
				event.display.asyncExec(new Runnable() {
					@Override
					public void run() {
						Text widget = (Text) event.widget;
						if (!widget.isDisposed()) {
							widget.selectAll();
						}
					}
				});
			}
		});

		DelegatingDragAdapter dda = new DelegatingDragAdapter();
		dda.addDragSourceListener(new LocalSelectionTransferDragAdapter() {
			@Override
			protected ISelection getSelection() {
				// The payload is read when the drag starts, so it is the result selected at that
				// moment; with no selection the drag carries an empty selection rather than null.
				final CatalogResult result = getCatalogResult();
				if (result == null) {
					return StructuredSelection.EMPTY;
				}
				return new StructuredSelection(result);
			}
		});
		DNDUtils.addDragSupport(this.txtProductNumber, DND.DROP_COPY | DND.DROP_DEFAULT, dda);

		// Initial fill, because the adapter only reacts to changes made after it was attached.
		update();

		return composite;
	}


	/**
	 * The ProductNumberRenderer widget is disposed.
	 */
	protected void onDisposed() {
		dispose();
	}


	/**
	 * Public so owners can detach early. A second call only removes an element that is no longer
	 * there, which leaves the list unchanged.
	 */
	public void dispose() {
		this.uiModel.eAdapters().remove(this.uiModelAdapter);
	}


	protected CatalogResult getCatalogResult() {
		return this.uiModel.getSelectedCatalogResult();
	}


	protected void update() {
		// Get the selected catalog result
		CatalogResult catalogResult = getCatalogResult();

		// A missing result and an invalid one both clear the field. For example, clearing the
		// selection to null leaves the text empty rather than keeping the previous number.
		if ((catalogResult != null) && catalogResult.isValid()) {
			this.txtProductNumber.setText(catalogResult.getLName());
		} else {
			this.txtProductNumber.setText("");
		}
	}
}
