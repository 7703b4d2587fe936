package com.siemens.simaris.design.gat.service.impl;

import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.service.impl.CatalogSettingsImpl;
import com.siemens.simaris.design.gat.model.impl.GatCatalogSettingsProperty;
import com.siemens.simaris.design.gat.model.impl.GatCatalogSettingsProperty.SETTINGSTYPE;

/**
 * The settings of the catalogue service, a list of {@link GatCatalogSettingsProperty}s.
 */
public class GatCatalogSettings extends CatalogSettingsImpl
{
	public GatCatalogSettings()
	{
		super();
	}

	/**
	 * The value of the first setting of the given type, or null when there is none.
	 */
	public Object getSettingsValue(SETTINGSTYPE pSettingsType)
	{
		for (CatalogProperty property : getProperties())
		{
			if (property instanceof GatCatalogSettingsProperty
				&& ((GatCatalogSettingsProperty)property).getSettingsType() == pSettingsType)
			{
				return ((GatCatalogSettingsProperty)property).getSettingsValue();
			}
		}
		return null;
	}
}
