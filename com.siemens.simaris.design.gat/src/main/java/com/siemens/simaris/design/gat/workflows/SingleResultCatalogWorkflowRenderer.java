/*
 * The catalogue dialog is built and kept in step with the UI model. createControl first selects
 * the preset product and its group, then builds the controls, shows the current selections and
 * only then attaches listeners. The UI model adapter sends a new group selection to showElement, a
 * new product selection to showResult and new search properties to the service's search. The
 * property adapter, put on the properties of each product shown, turns a changed value into a new
 * selection: the product configured anew. Both adapters and the show methods use the fields set in
 * createControl, so nothing may notify them before it has run.
 */
package com.siemens.simaris.design.gat.workflows;

import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.model.CatalogResult;
import com.siemens.simaris.catalog.core.model.ModelPackage;
import com.siemens.simaris.catalog.ui.actions.AddFavoriteButton;
import com.siemens.simaris.catalog.ui.actions.ButtonBarFillSpacer;
import com.siemens.simaris.catalog.ui.actions.CloseButton;
import com.siemens.simaris.catalog.ui.actions.ConfirmButton;
import com.siemens.simaris.catalog.ui.actions.RendererContributionItem;
import com.siemens.simaris.catalog.ui.controls.CatalogButtonBarControl;
import com.siemens.simaris.catalog.ui.controls.CatalogPropertyRenderer;
import com.siemens.simaris.catalog.ui.controls.CatalogResultListRenderer;
import com.siemens.simaris.catalog.ui.controls.CatalogSearchControl;
import com.siemens.simaris.catalog.ui.controls.CatalogTreeControl;
import com.siemens.simaris.catalog.ui.controls.DescriptionControl;
import com.siemens.simaris.catalog.ui.controls.ProductNumberRenderer;
import com.siemens.simaris.catalog.ui.model.UiModel;
import com.siemens.simaris.catalog.ui.model.UiModelPackage;
import com.siemens.simaris.catalog.ui.model.Workflow;
import com.siemens.simaris.design.gat.service.impl.GatCatalogService;
import com.siemens.simaris.ui.swt.Renderer;
import com.siemens.simaris.ui.test.UITesting;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The search line, the product group tree beside the results (of the selected group or of the
 * search) above the description and the properties of the selected product, and the button bar
 * with the order number, add to favourites, confirm and cancel. A value chosen for an open
 * attribute of the selected product selects that product configured with it.
 */
public class SingleResultCatalogWorkflowRenderer implements Renderer
{
	private final Workflow mWorkflow;

	/**
	 * Taken from the workflow in createControl, not in the constructor.
	 */
	private UiModel mUiModel;

	private CatalogResultListRenderer mResultList;

	private DescriptionControl mDescription;

	private CatalogPropertyRenderer mProperties;

	private final Adapter mUiModelAdapter = new AdapterImpl()
	{
		@Override
		public void notifyChanged(Notification pMsg)
		{
			switch (pMsg.getFeatureID(UiModel.class))
			{
				case UiModelPackage.UI_MODEL__SELECTED_CATALOG_ELEMENT:
					// Touch notifications set the same value again, so nothing is redrawn for
					// them.
					if (!pMsg.isTouch())
					{
						showElement();
					}
					break;
				case UiModelPackage.UI_MODEL__SELECTED_CATALOG_RESULT:
					if (!pMsg.isTouch())
					{
						showResult();
					}
					break;
				case UiModelPackage.UI_MODEL__SEARCH_PROPERTIES:
					// The search control sets the same list for each search.
					final List<CatalogProperty> searchProperties = mUiModel.getSearchProperties();
					// Null search properties mean the search was cleared, and the list falls back
					// to the results of the selected group.
					if (searchProperties != null)
					{
						// Only the list changes; the selected product stays as it was.
						mResultList.setCatalogResults(mUiModel.getCatalogService().search(searchProperties));
					}
					else
					{
						showElement();
					}
					break;
				default:
					break;
			}
		}
	};

	/** A value chosen for a property of the selected product selects the product configured with it. */
	private final Adapter mPropertyAdapter = new AdapterImpl()
	{
		@Override
		public void notifyChanged(Notification pMsg)
		{
			if (pMsg.getFeatureID(CatalogProperty.class) == ModelPackage.CATALOG_PROPERTY__VALUE)
			{
				// All properties of the selected product go to getResult, the changed one among
				// them: ORDER_NUMBER finds the product and each value found in its key's value
				// domain configures that attribute. Choosing the second value of an open
				// attribute's domain thus selects the product with the attribute's second value
				// set; an order number missing from the model yields null and clears the
				// selection.
				mUiModel.setSelectedCatalogResult(mUiModel.getCatalogService().getResult(
					new ArrayList<CatalogProperty>(mUiModel.getSelectedCatalogResult().getProperties().values())));
			}
		}
	};

	public SingleResultCatalogWorkflowRenderer(Workflow pWorkflow)
	{
		mWorkflow = pWorkflow;
	}

	public Control createControl(Composite pParent, String pWidgetId)
	{
		mUiModel = mWorkflow.getUiModel();
		final GatCatalogService service = (GatCatalogService)mUiModel.getCatalogService();
		// Read before the controls exist, so the showElement and showResult calls at the end show
		// it.
		final CatalogResult preset = service.getPresetResult();
		if (preset != null)
		{
			// The deepest group holding the product is selected, so the list shows its siblings.
			mUiModel.setSelectedCatalogElement(GatCatalogService.getElement(mUiModel.getCatalogModel().getRootElements(), preset));
			mUiModel.setSelectedCatalogResult(preset);
		}

		final Composite composite = new Composite(pParent, SWT.NONE);
		GridLayoutFactory.fillDefaults().applyTo(composite);
		GridDataFactory.fillDefaults().grab(true, false)
			.applyTo(new CatalogSearchControl(mUiModel).createControl(composite, UITesting.prefix(pWidgetId, "SEARCH")));

		final SashForm sash = new SashForm(composite, SWT.HORIZONTAL);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(sash);
		final CatalogTreeControl tree = new CatalogTreeControl(mUiModel);
		tree.setShowFilter(true);
		tree.createControl(sash, pWidgetId);
		final SashForm right = new SashForm(sash, SWT.VERTICAL);
		mResultList = new CatalogResultListRenderer();
		mResultList.createControl(right, UITesting.prefix(pWidgetId, "RESULTS"));
		final Composite details = new Composite(right, SWT.NONE);
		details.setLayout(new FillLayout());
		mDescription = new DescriptionControl();
		mDescription.createControl(details, UITesting.prefix(pWidgetId, "DESCRIPTION"));
		mProperties = new CatalogPropertyRenderer();
		mProperties.createControl(details, UITesting.prefix(pWidgetId, "PROPERTIES"));
		// The tree takes two parts of the width, results and details three.
		sash.setWeights(2, 3);

		final String buttonBarId = UITesting.prefix(pWidgetId, "BUTTONBAR");
		final CatalogButtonBarControl buttonBar = new CatalogButtonBarControl();
		final RendererContributionItem productNumber = new RendererContributionItem(
			UITesting.prefix(buttonBarId, "PRODUCTNUMBER"), new ProductNumberRenderer(mUiModel));
		productNumber.setFillSpace(true);
		buttonBar.add(productNumber);
		buttonBar.add(new ButtonBarFillSpacer());
		buttonBar.add(new AddFavoriteButton(mUiModel, UITesting.prefix(buttonBarId, "ADDFAVORITE")));
		buttonBar.add(new ConfirmButton(mUiModel, UITesting.prefix(buttonBarId, "CONFIRM")));
		buttonBar.add(new CloseButton(mUiModel, UITesting.prefix(buttonBarId, "CLOSE")));
		GridDataFactory.fillDefaults().grab(true, false).applyTo(buttonBar.createControl(composite, buttonBarId));

		// Fills the list and details from the selections already made, the preset included.
		showElement();
		showResult();
		// only now: the list does not hold a preset configured anew, and its empty selection would drop it
		mResultList.addSelectionChangedListener(pEvent -> mUiModel.setSelectedCatalogResult(mResultList.getSelectedCatalogResult()));
		// Removed again on dispose, so the model no longer calls into the disposed controls.
		mUiModel.eAdapters().add(mUiModelAdapter);
		composite.addDisposeListener(pEvent -> mUiModel.eAdapters().remove(mUiModelAdapter));
		return composite;
	}

	/**
	 * Lists the results of the selected group, and describes it.
	 */
	private void showElement()
	{
		final CatalogElement element = mUiModel.getSelectedCatalogElement();
		// Without a selected group the list gets null and is emptied.
		mResultList.setCatalogResults(element != null ? element.getResults() : null);
		mResultList.setSelectedCatalogResult(mUiModel.getSelectedCatalogResult());
		mDescription.updateFromCatalogElement(element);
	}

	/**
	 * Describes the selected product and lists its properties.
	 */
	private void showResult()
	{
		final CatalogResult result = mUiModel.getSelectedCatalogResult();
		mDescription.updateFromCatalogResult(result);
		// A copy of the properties goes to the renderer, in the product's order.
		mProperties.setProperties(result != null ? new ArrayList<CatalogProperty>(result.getProperties().values()) : null);
		for (CatalogProperty property : result != null ? result.getProperties().values() : new ArrayList<CatalogProperty>())
		{
			// Showing the same product again must not add the adapter twice, which would call
			// getResult twice for one change.
			if (!property.eAdapters().contains(mPropertyAdapter))
			{
				property.eAdapters().add(mPropertyAdapter);
			}
		}
	}
}
