/*
 * Base for favorites workflows. The constructor stores the given id, sets the favorites display
 * name, turns off step display and loads the favorite images. It then registers the subclass's
 * renderer factory with RendererManager under that same id.
 */
package com.siemens.simaris.catalog.ui.workflows;

import com.siemens.simaris.catalog.ui.internal.Activator;
import com.siemens.simaris.catalog.ui.internal.Messages;
import com.siemens.simaris.catalog.ui.model.impl.WorkflowImpl;
import com.siemens.simaris.catalog.ui.renderer.RendererManager;
import com.siemens.simaris.catalog.ui.renderer.WorkflowRendererFactory;

public abstract class AbstractFavoritesWorkflow extends WorkflowImpl {

  public AbstractFavoritesWorkflow(final String id) {
    super();
    this.id = id;
    name = Messages.CatalogFavoriteControl_Favorites;
    showSteps = false;
    createSectionImages();
    // getRendererFactory is abstract and is called during superclass construction, so an
    // implementation must not depend on its own instance fields, which are still unset.
    RendererManager.getInstance().registerWorkflowRenderer(id, getRendererFactory());
  }

  protected void createSectionImages() {
    activeImageDescriptor = Activator.getImageDescriptor("/images/favorite_active.png", true);
    inactiveImageDescriptor = Activator.getImageDescriptor("/images/favorite_inactive.png", true);
  }

  /*
   * Extending Workflow must return an implementation for a render factory
   */
  protected abstract WorkflowRendererFactory getRendererFactory();

}
