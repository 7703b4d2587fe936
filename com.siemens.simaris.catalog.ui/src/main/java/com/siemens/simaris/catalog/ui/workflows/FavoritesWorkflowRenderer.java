/*
 * Builds the favorites view for a workflow: a favorite list above a button bar in a one-column
 * grid. The button bar holds a product number field, a spacer, and confirm and close buttons.
 * Widget ids are derived from the caller's id through UITesting.prefix.
 */
package com.siemens.simaris.catalog.ui.workflows;

import com.siemens.simaris.catalog.ui.actions.ButtonBarFillSpacer;
import com.siemens.simaris.catalog.ui.actions.CloseButton;
import com.siemens.simaris.catalog.ui.actions.ConfirmFavoriteButton;
import com.siemens.simaris.catalog.ui.actions.RendererContributionItem;
import com.siemens.simaris.catalog.ui.controls.CatalogButtonBarControl;
import com.siemens.simaris.catalog.ui.controls.CatalogFavoriteListControl;
import com.siemens.simaris.catalog.ui.controls.FavoriteProductNumberRenderer;
import com.siemens.simaris.catalog.ui.model.UiModel;
import com.siemens.simaris.catalog.ui.model.Workflow;
import com.siemens.simaris.ui.swt.Renderer;
import com.siemens.simaris.ui.test.UITesting;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class FavoritesWorkflowRenderer implements Renderer {

  private final Workflow workflow;
  /**
   * Assigned only in createControl and null until then, so fillButtonBar and getButtonBar rely on
   * createControl having run.
   */
  private CatalogButtonBarControl buttonBar;

  public FavoritesWorkflowRenderer(final Workflow workflow) {
    this.workflow = workflow;
  }

  @Override
  public Control createControl(final Composite parent, final String widgetId) {

    final Composite composite = new Composite(parent, SWT.NONE);
    GridLayoutFactory.fillDefaults().applyTo(composite);
    final UiModel uiModel = workflow.getUiModel();
    final CatalogFavoriteListControl catalogFavoriteList = new CatalogFavoriteListControl(uiModel);
    final Control control =
        catalogFavoriteList.createControl(composite, UITesting.prefix(widgetId, "FAVORITES"));
    // The list grabs space in both directions, so it takes all spare height.
    GridDataFactory.fillDefaults().grab(true, true).applyTo(control);

    buttonBar = new CatalogButtonBarControl();
    final String bbWidgetId = UITesting.prefix(widgetId, "BUTTONBAR");
    // The field is assigned on the line above because fillButtonBar adds its items to it before
    // the bar's control is created.
    fillButtonBar(bbWidgetId);
    final Control buttonBarControl = buttonBar.createControl(composite, bbWidgetId);
    // The bar fills horizontally and sits at the bottom without grabbing vertical space, which
    // leaves the extra height to the list.
    GridDataFactory.swtDefaults().align(SWT.FILL, SWT.END).grab(true, false)
        .applyTo(buttonBarControl);

    return composite;
  }

  /**
   * Protected so subclasses can change the bar's items. Each item id is built from widgetIdPrefix,
   * for example UITesting.prefix(widgetIdPrefix, "CONFIRM").
   */
  protected void fillButtonBar(final String widgetIdPrefix) {
    final UiModel uiModel = workflow.getUiModel();

    final RendererContributionItem prodNumContr =
        new RendererContributionItem(
            UITesting.prefix(widgetIdPrefix, "PRODUCTNUMBER"),
            new FavoriteProductNumberRenderer(uiModel));

    // The product number item takes the fill space, and the spacer separates it from the buttons
    // that follow.
    prodNumContr.setFillSpace(true);
    buttonBar.add(prodNumContr);
    buttonBar.add(new ButtonBarFillSpacer());
    buttonBar
        .add(new ConfirmFavoriteButton(uiModel, UITesting.prefix(widgetIdPrefix, "CONFIRM")));
    buttonBar.add(new CloseButton(uiModel, UITesting.prefix(widgetIdPrefix, "CLOSE")));
  }

  public CatalogButtonBarControl getButtonBar() {
    return buttonBar;
  }

}
