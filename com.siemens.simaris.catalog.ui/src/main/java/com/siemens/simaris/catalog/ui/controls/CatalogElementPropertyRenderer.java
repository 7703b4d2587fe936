/*
 * Shows the properties of the UI model's selected catalog element and keeps them up to date while
 * the control exists. createControl loads the current selection's properties, attaches one adapter
 * to the UI model and removes it again through cleanup when the control is disposed. The adapter
 * reloads the properties when the selection changes and refreshes the view when the selected
 * element's results change. shouldSelfAdapt returns true only for a selection change, and
 * getContainedFeatures gives the selected element as the only notifier contained in the UI model.
 */
package com.siemens.simaris.catalog.ui.controls;

import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.ModelPackage;
import com.siemens.simaris.catalog.ui.model.UiModel;
import com.siemens.simaris.catalog.ui.model.UiModelPackage;
import com.siemens.simaris.catalog.ui.util.ModelAdapter;

import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class CatalogElementPropertyRenderer extends CatalogPropertyRenderer {

	protected final UiModel uiModel;
	
	protected final Adapter uiModelAdapter;

	public CatalogElementPropertyRenderer(UiModel uiModel) {

		this.uiModel = uiModel;
		// The adapter is created once, so the same instance that createControl adds is the one
		// that cleanup removes.
		this.uiModelAdapter = createUiModelAdapter();
	}
	
	protected Adapter createUiModelAdapter() {
		return new ModelAdapter() {
			
			@SuppressWarnings("incomplete-switch")
			@Override
			public void handleChanged(Notification msg) {
				// Touch notifications report no real change and are ignored.
				if (msg.isTouch()) {
					return;
				}
				
				// A change of the selected catalog element reloads the properties; with no selection
				// they are cleared.
				switch (getCheckedFeatureID(msg, UiModel.class)) {
				case UiModelPackage.UI_MODEL__SELECTED_CATALOG_ELEMENT:					
					setCurrentProperties();					
					break;
				}
				
				// A change to a catalog element's results only refreshes the display; the property
				// list itself is not replaced.
				switch (getCheckedFeatureID(msg, CatalogElement.class)) {
				case ModelPackage.CATALOG_ELEMENT__RESULTS:
					refresh();
				}
			}
			
			@Override
			protected boolean shouldSelfAdapt(Notification msg) {
				
				switch (getCheckedFeatureID(msg, UiModel.class)) {
				case UiModelPackage.UI_MODEL__SELECTED_CATALOG_ELEMENT:
					return true;
				default:
					return false;
				}
			};
			
			@Override
			protected List<? extends Notifier> getContainedFeatures(
					Notifier container) {
				
				// Returns null for any other container, or when nothing is selected, so there is
				// nothing further to adapt.
				if (container == uiModel) {
					CatalogElement selectedCatalogElement = uiModel.getSelectedCatalogElement();
					if (selectedCatalogElement != null) {
						return Collections.singletonList(selectedCatalogElement);
					}
				}
				
				return null;
			}
		};
	}
	
	protected void setCurrentProperties() {

		CatalogElement selectedCatalogElement = this.uiModel
				.getSelectedCatalogElement();
		if (selectedCatalogElement != null) {

			setProperties(selectedCatalogElement.getProperties());
		} else {
			// With no selection, passing null clears the shown properties.
			setProperties(null);
		}
	}

	@Override
	public Control createControl(Composite composite, String widgetId) {

		Control control = super.createControl(composite, widgetId);

		CatalogElement selectedCatalogElement = this.uiModel
				.getSelectedCatalogElement();
		// Without a selection, no properties are set here.
		if (selectedCatalogElement != null) {

			setProperties(selectedCatalogElement.getProperties());
		}

		// The adapter is attached after the first load, so every later selection change reloads
		// the properties through it.
		this.uiModel.eAdapters().add(uiModelAdapter);
		
		control.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {

				cleanup();
			}
		});

		return control;

	}

	protected void cleanup() {
		this.uiModel.eAdapters().remove(uiModelAdapter);
	}
}
