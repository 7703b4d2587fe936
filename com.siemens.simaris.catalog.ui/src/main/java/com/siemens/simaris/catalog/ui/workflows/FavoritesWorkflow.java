package com.siemens.simaris.catalog.ui.workflows;

import com.siemens.simaris.catalog.ui.model.Workflow;
import com.siemens.simaris.catalog.ui.renderer.WorkflowRendererFactory;
import com.siemens.simaris.ui.swt.Renderer;

/*
 * Use this class instead of AbstractFavoritesWorkflow if nothing needs to be altered instead of UI pieces
 */
public class FavoritesWorkflow extends AbstractFavoritesWorkflow {
  /**
   * The fully qualified class name serves as the workflow id and renderer registration key.
   */
  public static final String ID = FavoritesWorkflow.class.getName();

  public FavoritesWorkflow() {
    super(ID);
  }

  @Override
  protected WorkflowRendererFactory getRendererFactory() {
    // Uses no instance fields, so it works when called from the superclass constructor. Each call
    // returns a new renderer for the given workflow.
    return new WorkflowRendererFactory() {

      @Override
      public Renderer createRenderer(final Workflow theWorkflow) {
        return new FavoritesWorkflowRenderer(theWorkflow);
      }

    };
  }

}
