package com.siemens.simaris.design.localisation;

import java.io.InputStream;
import java.util.List;
import java.util.Set;

/**
 * Service to get the locale directory, which contains
 * localised data such as export databases.
 */
public interface IAvailableLocaleBundle {
	/**
	 * Get a list of available locales 
	 * @return	List of available locales
	 */
	public abstract List<String[]> getAvailableLocales();

	/**
	 * Get a list of available languages for a specified country 
	 * @param pCountry	Country
	 * @param pForbiddenLangs Language which are not allowed
	 * @return	Available languages for given country, always including English
	 */
	public List<String> getAvailableLanguages(String pCountry, Set<String> pForbiddenLangs);
	
	/**
	 * Check if the implementation has initialised properly and is ready to use.
	 * @return	True if is is ready to use
	 */
	public abstract boolean isAvailable();

	/**
	 * Get the full path for a given property name
	 * @param pPropFileName		name of property
	 * @return	Path to property
	 * @throws Exception When file is not available
	 */
	public String getProps(String pPropFileName) throws Exception;
	
	/**
	 * Selects the technical bundle for the given country and language.
	 * @param pCountry
	 * @param pLanguage
	 */
	public void setTechBundle(String pCountry, String pLanguage);

	/**
	 * @return language of the current technical bundle
	 */
	public String getLanguageFromCurrentTechBundle();

	/**
	 * @return country of the current technical bundle
	 */
	public String getCountryFromCurrentTechBundle();
	
	/**
	 * Returns current technical bundle name as language_country,
	 * example: "de_DE"<p>
	 * @return name of the technical bundle
	 */
	public String getCurrentTechbundleName();

	/**
	 * Get InputStream to a file in the locale directory. (eg. Structure-Checker)
	 * @param filename	Name of the file
	 * @return InputStream to the file
	 */
	public InputStream getFileInputStreamFromJar(String filename);

	/**
	 * Returns the version of the currently referenced tech bundle or null,
	 * if not version available.<p>
	 * @return Version
	 */
	public String getVersion();

	/**
	 * Returns the locale dir of the current technical bundle.
	 */
	public String getLocaleDir();
}
