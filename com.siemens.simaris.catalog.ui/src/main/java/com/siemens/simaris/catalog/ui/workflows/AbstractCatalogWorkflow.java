/*
 * Base workflow for the product catalog: construction sets the catalog display name and loads the
 * active and inactive section image descriptors.
 */
package com.siemens.simaris.catalog.ui.workflows;

import com.siemens.simaris.catalog.ui.internal.Activator;
import com.siemens.simaris.catalog.ui.internal.Messages;
import com.siemens.simaris.catalog.ui.model.impl.WorkflowImpl;

public abstract class AbstractCatalogWorkflow extends WorkflowImpl {

  public AbstractCatalogWorkflow() {
    super();
    name = Messages.CatalogMainControl_ProductCatalog;
    createSectionImages();
  }

  /**
   * Called from the constructor, so an override runs before any subclass field initializers have
   * executed.
   */
  protected void createSectionImages() {
    activeImageDescriptor = Activator.getImageDescriptor("/images/catalog_active.png", true);
    inactiveImageDescriptor = Activator.getImageDescriptor("/images/catalog_inactive.png", true);

  }

}
