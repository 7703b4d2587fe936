package com.siemens.simaris.design.gat;

import Configurator.BusinessServices.ConfiguratorException;
import Configurator.ErzeugnisAPI.CErzeugnisAPI;

import com.siemens.simaris.design.db.DBPlugin;

/**
 * Hands out the one configurator API over the product database of the current technical bundle.
 */
public final class GATPlugin
{
	private static CErzeugnisAPI sAPI = null;

	private GATPlugin()
	{
	}

	/**
	 * Opens the API on first use.
	 */
	public static synchronized CErzeugnisAPI getAPI() throws ConfiguratorException
	{
		if (sAPI == null)
		{
			sAPI = new CErzeugnisAPI();
		}
		return sAPI;
	}

	/**
	 * Deletes the configurator cache (DBPlugin's cache folder) and closes the API, so the next
	 * getAPI reads the database anew, e.g. after the technical bundle changed.
	 */
	public static synchronized void clearCache()
	{
		if (sAPI != null)
		{
			sAPI.setConnection(null);
			sAPI = null;
		}
		DBPlugin.clearCache();
	}
}
