/*
 * Browsing the product groups and confirming one product, this workflow hooks its renderer to its
 * ID each time one is built.
 */
package com.siemens.simaris.design.gat.workflows;

import com.siemens.simaris.catalog.ui.renderer.RendererManager;
import com.siemens.simaris.catalog.ui.workflows.AbstractCatalogWorkflow;

/**
 * Browse or search the product groups and confirm one product.
 */
public class SingleResultCatalogWorkflow extends AbstractCatalogWorkflow
{
	public static final String ID = SingleResultCatalogWorkflow.class.getName();

	public SingleResultCatalogWorkflow()
	{
		super();
		id = ID;
		// The renderer is built on demand with this workflow as its argument.
		RendererManager.getInstance().registerWorkflowRenderer(ID, SingleResultCatalogWorkflowRenderer::new);
	}
}
