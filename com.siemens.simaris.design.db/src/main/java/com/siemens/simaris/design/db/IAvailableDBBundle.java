package com.siemens.simaris.design.db;

import java.util.List;

/**
 * This interface is used to extend the plugin for databases.<br>
 * Notice: Take the correct extension point (availableDBBundle).
 * 
 */
public interface IAvailableDBBundle
{
	/**
	 * This method returns true if the localised extension of this plugin is installed.
	 * 
	 * @return true if the localised extension of this plugin is installed otherwise false 
	 */
	boolean isAvailable();

	/** 
	 * Returns the DB path for a locale
	 * @param pDatabaseLo 
	 */
	String getDBPath(String pDatabaseLo) throws Exception;
	
	/** 
	 * Returns the path containing the data bases of a locale
	 */
	String getDBDir() throws Exception;

	/**
	 * This method returns the available locales.
	 */
	List<String[]> getAvailableLocales();
}
