package com.siemens.simaris.design.gat.model.impl;

import com.siemens.simaris.catalog.ui.model.impl.UiModelImpl;

/**
 * The UI model of the catalogue dialog, whose results are products of the configurator.
 */
public class GatUiModel extends UiModelImpl
{
	public GatUiModel()
	{
		super();
	}

	@Override
	public GatCatalogResult getSelectedCatalogResult()
	{
		return (GatCatalogResult)super.getSelectedCatalogResult();
	}
}
