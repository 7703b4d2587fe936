package com.siemens.simaris.catalog.ui.renderer;

import com.siemens.simaris.catalog.ui.model.Workflow;
import com.siemens.simaris.ui.swt.Renderer;

/**
 * Factory which is responsible to create {@link Renderer}s for {@link Workflow}s.
 */
public interface WorkflowRendererFactory {
	/**
	 * RendererManager calls this on every createRenderer call for a workflow whose id maps to this
	 * factory.
	 */
	public Renderer createRenderer(Workflow workflow);

}
