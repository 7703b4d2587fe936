package com.siemens.simaris.design.gat.model.impl;

import com.siemens.simaris.catalog.core.model.impl.CatalogPropertyImpl;

/**
 * A setting of the catalogue service: its type names it, and it carries a plain value.
 */
public class GatCatalogSettingsProperty extends CatalogPropertyImpl
{
	public enum SETTINGSTYPE
	{
		/** The name of the hierarchy node whose product groups the catalogue offers (a String). */
		HIERARCHYGROUP,
		/** The attribute values of the product the catalogue opens on (a CTakValue, may be null). */
		PRESETVALUE
	}

	private final SETTINGSTYPE mSettingsType;

	private final Object mSettingsValue;

	public GatCatalogSettingsProperty(SETTINGSTYPE pSettingsType, Object pSettingsValue)
	{
		super(PropertyTypes.STRING, pSettingsType.name(), null);
		mSettingsType = pSettingsType;
		mSettingsValue = pSettingsValue;
	}

	public SETTINGSTYPE getSettingsType()
	{
		return mSettingsType;
	}

	public Object getSettingsValue()
	{
		return mSettingsValue;
	}
}
