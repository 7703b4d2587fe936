package com.siemens.simaris.design.localisation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Implements a service, which is able to return the available
 * locales as (language and country) tuples.<br>
 * The locale directories of the bundle are named language_baseCountry;
 * the country codes are mapped to base countries by the file country.map.
 * <ul>
 * <li>A country is only offered if the system property named like the
 * country code is "1", or if the platform runs in development mode.
 * </ul>
 */
public class AvailableLocaleBundle implements IAvailableLocaleBundle {
	private static String sLocaleDir = null;
	private ArrayList<String[]> mAvailableLocales;

	private static final Properties sCountryMap = new Properties();
	private static final String LANG_EN = "en";
	private String mCurrentCountry;
	private String mCurrentLanguage;
	private String mVersion;

	static {
		// This runs on class load. getBundle() goes through LocalizationPlugin.getDefault(), which
		// throws if the plugin cannot be started, and that fails class initialization.
		URL pUrl = getBundle().getEntry("/country.map");
		// Only an IOException is caught. A missing or unreadable map leaves sCountryMap empty, so
		// no locales are found and isAvailable() returns false.
		try {
			String path = getPath(pUrl);
			Reader r = new FileReader(path);
			try {
				sCountryMap.load(r);
			} finally {
				if (r != null) {
					r.close();
				}
			}
		} catch (IOException pExc) {
			// no country map: no locales available
		}
	}

	private static String getPath(URL pUrl) throws IOException {
		URL lFileURL = FileLocator.toFileURL(pUrl);
		return lFileURL.getPath();
	}

	private static Bundle getBundle() {
		return LocalizationPlugin.getDefault().getBundle();
	}

	public AvailableLocaleBundle() {
	}

	/**
	 * The result is cached after the first call, so a country enabled later by system property is
	 * not picked up. List order follows the Properties key set, not the order of lines in
	 * country.map.
	 */
	public ArrayList<String[]> getAvailableLocales() {
		if (mAvailableLocales != null) {
			return mAvailableLocales;
		}

		mAvailableLocales = new ArrayList<String[]>();

		Set<Object> entries = sCountryMap.keySet();
		for (Object countryCode : entries) {
			String strCountryCode = countryCode.toString();
			// A country code is offered when its system property is exactly "1", or always in
			// development mode.
			if (!"1".equals(System.getProperty(strCountryCode)) && !Platform.inDevelopmentMode()) {
				continue;
			}

			String baseCountryCode = getBaseCountry(strCountryCode);
			// This matches only top-level entries. For example, a map line "XX=YY" matches "en_YY"
			// and is recorded as {"en", "XX"}, which keeps the country code rather than the base
			// country.
			Enumeration<URL> lEnumeration = getBundle().findEntries("/", "*_" + baseCountryCode, false);

			while (lEnumeration != null && lEnumeration.hasMoreElements()) {
				try {
					URL currentEntry = lEnumeration.nextElement();
					String currentName = currentEntry.getFile();
					String fileName = getPath(currentEntry);
					// Strip the leading slash of a Windows drive path
					if (fileName.matches("/\\p{Alpha}:.*")) {
						// For example, "/C:/dir/en_YY/" becomes "C:/dir/en_YY/".
						fileName = fileName.substring(1);
					}
					File f = new File(fileName);
					if (f.exists() && f.isDirectory()) {
						// Slashes are removed first, so "/en_YY/" becomes "en_YY". Names that do
						// not split into exactly two parts are dropped.
						String[] locale = currentName.replaceAll("/", "").split("_");
						if (locale.length == 2) {
							mAvailableLocales.add(new String[] { locale[0], strCountryCode });
						}
					}
				} catch (Exception e) {
					// A failing entry is skipped, and the remaining entries are still scanned.
					e.printStackTrace();
				}
			}
		}

		return mAvailableLocales;
	}

	public String getLocaleDir() { 
		// If no directory is selected yet, the first available locale is used. With no locales,
		// get(0) throws IndexOutOfBoundsException, which is not caught here.
		if ((sLocaleDir == null) || (sLocaleDir.length() <= 1)) {
			try {
				String[] firstLocale = getAvailableLocales().get(0);
				String language = firstLocale[0];
				String country = firstLocale[1];
				sLocaleDir = getLocaleDir(language, country);
				// Strip the leading slash of a Windows drive path
				if (sLocaleDir.matches("/\\p{Alpha}:.*")) { 
					sLocaleDir = sLocaleDir.substring(1);
				}
			} catch (IOException e) {
				e.printStackTrace(System.err);
			}
		} 
		return sLocaleDir;
	}
	
	/**
	 * Returns the path of the locale directory with the given language and
	 * country.
	 * @param	pLanguage	language
	 * @param	pCountry	Country
	 * @return	path of the locale directory
	 * @throws IOException
	 */
	private String getLocaleDir(String pLanguage, String pCountry) throws IOException {
		// For example, ("en", "XX") with "XX=YY" resolves "/en_YY".
		String path = "/" + pLanguage + "_" + getBaseCountry(pCountry);
		URL entry = getBundle().getResource(path);
		return getPath(entry);
	}	
	
	public String getCountryFromCurrentTechBundle() {
		return mCurrentCountry;
	}

	public String getLanguageFromCurrentTechBundle() {
		return mCurrentLanguage;
	}

	/**
	 * @param	pDBName	Name of database
	 * @return	Path to database file, or null if it does not exist
	 */
	String getDBPath(String pDBName) throws Exception {
		// The name is appended without a separator. Returns null for a null name or a missing
		// file, and throws if no locale directory is set.
		String dbPath = null;
		if (pDBName != null) {
			if (sLocaleDir == null) {
				throw new Exception("Locale directory not available");
			}
			dbPath = sLocaleDir + pDBName;
			if (!new File(dbPath).exists()){
				dbPath = null;
			}
		} 
		return dbPath;
	}
	
	public String getProps(String pPropFileName) throws Exception {
		if (sLocaleDir == null) {
			throw new Exception("Locale directory not available");
		}
		// This concatenates like getDBPath, but throws instead of returning null.
		String mProps = sLocaleDir + pPropFileName;
		if (!new File(mProps).exists()){
			throw new Exception("Property " + pPropFileName + "not available in localisation plugin");
		}
		return mProps;
	}
	
	public boolean isAvailable() {
		return !getAvailableLocales().isEmpty();
	}

	/**
	 * pCountry must not be null. With pLanguage null or "en", the first locale in list order for
	 * that country wins. With null, the language is reported as "en" whatever the directory's
	 * language is.
	 */
	public void setTechBundle(String pCountry, String pLanguage) {
		// Walk through all available locales until one with the
		// given country is found.
		// For all languages except en, check the two letter ISO 639-1
		// code of the language. For en take the first one.
		ArrayList<String[]> availableLocales = getAvailableLocales();
		
		Bundle[] bundles = Platform.getBundle("com.siemens.simaris.design.localisation").getBundleContext().getBundles();
		Map<String, String> versions = new HashMap<String, String>();
        for (Bundle bundle : bundles) {
            // The plugin ID prefix is removed, so a bundle named with the suffix "en_YY" is keyed
            // "en_YY", which matches the lookup below. mVersion becomes null if there is no such
            // bundle.
            versions.put(bundle.getSymbolicName().replace("com.siemens.simaris.design.localisation.", ""), bundle.getVersion().toString());
        }

		for (String[] locale : availableLocales) {
			String language = locale[0];
			String country = locale[1];

			if (((pLanguage == null) || ("en".equals(pLanguage)) || (pLanguage.equals(language)))
					&& (pCountry.equalsIgnoreCase(country))) {
				try {
					mCurrentCountry = country;
					mCurrentLanguage = (pLanguage == null) ? "en" : language;
					sLocaleDir = getLocaleDir(language, country);
					// Strip the leading slash of a Windows drive path
					if (sLocaleDir.matches("/\\p{Alpha}:.*")) { 
						sLocaleDir = sLocaleDir.substring(1);
					}
					mVersion = versions.get(language + "_" + getBaseCountry(country));
				} catch (IOException exc) {
					exc.printStackTrace();
				}
				// Only the first match is used, even after an IOException. If nothing matches, the
				// previous selection stays.
				break;
			}
		}
	}

	private String getBaseCountry(String pCountry) {
		// An unmapped country code throws NullPointerException.
		return sCountryMap.getProperty(pCountry).toString();
	}
	
	public String getCurrentTechbundleName() {
		// Before any setTechBundle match, this returns "null_null".
		return mCurrentLanguage + "_" + mCurrentCountry;
	}

	
	public InputStream getFileInputStreamFromJar(String filename) {
		InputStream is = null;
		String mFile;
		if (sLocaleDir == null){
			return null;
		}
		// Unlike getDBPath, a separator is inserted when missing. Returns null when there is no
		// directory, the file is missing, or opening fails. The caller closes the stream.
		mFile = sLocaleDir + (sLocaleDir.endsWith("/") ? "" : File.separator) + filename;
		if (new File(mFile).exists()){
			try {
				is =  new FileInputStream(mFile);
			} catch (Exception e) {
				return null;
			}
		}
		return is;
	}


	public java.util.List<String> getAvailableLanguages(String pCountry, Set<String> pForbiddenLangs) {
		ArrayList<String> languages = new ArrayList<String>();
		
		// This reads the cache field directly, so getAvailableLocales() must have run first,
		// otherwise it throws NullPointerException.
		for (String[] locale : mAvailableLocales) {
			String country = locale[1];
			if (pCountry.equalsIgnoreCase(country)) {
				String language = locale[0];
				// English is skipped here and appended last, so it is always the final entry and
				// is never filtered by pForbiddenLangs.
				if (!language.equals(LANG_EN) && !languages.contains(language)
						&& (pForbiddenLangs == null ||  !pForbiddenLangs.contains(language))) {
					languages.add(language);
				}
			}
		}
		
		// English is always offered
		if (!languages.contains(LANG_EN)) {
			languages.add(LANG_EN);
		}
		
		return languages;
	}
	
	public String getVersion() {
		return mVersion;
	}
}
