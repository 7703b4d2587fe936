package com.siemens.simaris.catalog.ui.renderer;

import com.siemens.simaris.catalog.ui.model.WorkflowStep;
import com.siemens.simaris.ui.swt.Renderer;

/**
 * Factory which is responsible to create {@link Renderer}s for {@link WorkflowStep}s
 */
public interface WorkflowStepRendererFactory {
	/**
	 * RendererManager calls this on every createRenderer call for a step whose id maps to this
	 * factory.
	 */
	public Renderer createRenderer(WorkflowStep workflowStep);

}
