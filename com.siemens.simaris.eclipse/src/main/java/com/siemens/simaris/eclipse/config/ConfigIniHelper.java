package com.siemens.simaris.eclipse.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;

import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;

/**
 * Helper class for reading and writing the <code>config.ini</code> of the
 * configuration area.
 */
public final class ConfigIniHelper {

	/**
	 * Framework property for the locale.
	 */
	public static final String PROP__NL = "osgi.nl"; //$NON-NLS-1$

	/**
	 * Framework property to clear all cached data.
	 */
	public static final String PROP__CLEAN = "osgi.clean"; //$NON-NLS-1$

	private static final String CONFIG_INI__FILENAME = "config.ini"; //$NON-NLS-1$

	private ConfigIniHelper() {
		throw new RuntimeException("Not intented to be instantiated!"); //$NON-NLS-1$
	}

	/**
	 * Load properties from <code>config.ini</code>.This file is only available if
	 * the configuration location is <code>file:/</code>.
	 * 
	 * @return the properties, or <code>null</code> if file could not read (doesn't
	 *         exist or not a file protokol)
	 * @throws IOException if the file could not load
	 */
	public static Properties loadFromConfigIni() throws IOException {
		return loadFromConfigIni(getConfigIniFile());
	}

	/**
	 * Load properties from the given <code>config.ini</code> file.
	 * 
	 * @param pCfgIniFile the configuration ini file
	 * @return the properties, or <code>null</code> if file could not read
	 * @throws IOException if the file could not load
	 */
	static Properties loadFromConfigIni(File pCfgIniFile) throws IOException {
		if (pCfgIniFile == null || !pCfgIniFile.canRead()) {
			return null;
		}

		try (InputStream stream = new FileInputStream(pCfgIniFile);) {
			final Properties result = new Properties();
			result.load(stream);
			return result;
		}
	}

	/**
	 * Save properties to <code>config.ini</code>.This file is only available if the
	 * configuration location is <code>file:/</code>.
	 * 
	 * @param pProperties the properties
	 * @throws IOException              if the file could not be written
	 * @throws IllegalArgumentException if properties is <code>null</code> or empty
	 */
	public static void saveToConfigIni(Properties pProperties) throws IOException {
		if (pProperties == null || pProperties.size() <= 0) {
			throw new IllegalArgumentException("Properties must not be null or empty!"); //$NON-NLS-1$
		}

		saveToConfigIni(pProperties, getConfigIniFile());
	}

	/**
	 * Save properties to the given <code>config.ini</code> file.
	 * 
	 * @param pProperties the properties
	 * @param pCfgIniFile the configuration ini file
	 * @throws IOException if the file could not be written
	 */
	static void saveToConfigIni(Properties pProperties, File pCfgIniFile) throws IOException {
		if (pCfgIniFile == null) {
			throw new FileNotFoundException("config.ini could not be found!"); //$NON-NLS-1$
		}

		try (OutputStream stream = new FileOutputStream(pCfgIniFile);) {
			pProperties.store(stream, "Do not edit!"); //$NON-NLS-1$
		}
	}

	/**
	 * Set {@link #PROP__NL} to the <code>config.ini</code> of the configuration
	 * location and set {@link #PROP__CLEAN}.
	 * 
	 * @param pLocale a Locale, if <code>null</code> to remove {@link #PROP__NL}
	 * @throws IOException if the file could not read or written
	 */
	public static void setLocale(Locale pLocale) throws IOException {
		if (pLocale != null) {
			setLocale(pLocale.toString());
		} else {
			setLocale((String) null);
		}
	}

	/**
	 * Set {@link #PROP__NL} to the <code>config.ini</code> of the configuration
	 * location and set {@link #PROP__CLEAN}.
	 * 
	 * @param pValue a value, if <code>null</code> to remove {@link #PROP__NL}
	 * @throws IOException if the file could not read or written
	 */
	public static void setLocale(String pValue) throws IOException {
		final Properties cfgProp = ConfigIniHelper.loadFromConfigIni();
		if (cfgProp == null) {
			throw new IOException(CONFIG_INI__FILENAME + " could not be read!"); //$NON-NLS-1$
		}

		if (pValue != null) {
			cfgProp.setProperty(PROP__NL, pValue);
		} else {
			cfgProp.remove(PROP__NL);
		}

		cfgProp.setProperty(PROP__CLEAN, Boolean.toString(true));
		ConfigIniHelper.saveToConfigIni(cfgProp);
	}

	/**
	 * Set {@link #PROP__CLEAN} to the <code>config.ini</code> of the configuration
	 * location.
	 * 
	 * @param pValue <code>true</code> to enable the property
	 * @throws IOException if the file could not read or written
	 */
	public static void setOsgiClean(final boolean pValue) throws IOException {
		final Properties cfgProp = ConfigIniHelper.loadFromConfigIni();
		if (cfgProp == null) {
			throw new IOException(CONFIG_INI__FILENAME + " could not be read!"); //$NON-NLS-1$
		}

		if (pValue) {
			cfgProp.setProperty(PROP__CLEAN, Boolean.toString(true));
		} else {
			cfgProp.remove(PROP__CLEAN);
		}

		ConfigIniHelper.saveToConfigIni(cfgProp);
	}

	/**
	 * Gets the <b>config.ini</b> file of the configuration location.
	 * 
	 * @return the config.ini file, if area is file-based via an existing file, or
	 *         <code>null</code>
	 */
	private static File getConfigIniFile() {
		final Location cfgLoc = Platform.getConfigurationLocation();
		return getConfigIniFile(cfgLoc);
	}

	/**
	 * Gets a <b>config.ini</b> file via the specified location.
	 * 
	 * @param pCfgLoc configuration location
	 * @return the config.ini file, if the location is file-based via an existing
	 *         file, or <code>null</code>
	 */
	static File getConfigIniFile(Location pCfgLoc) {
		if (pCfgLoc == null) {
			return null;
		}

		final URL cfgLocURL = pCfgLoc.getURL();
		if (cfgLocURL == null) {
			return null;
		}

		if (!"file".equals(cfgLocURL.getProtocol())) { //$NON-NLS-1$
			return null;
		}

		final URL cfgIniURL;
		try {
			cfgIniURL = new URL(cfgLocURL, CONFIG_INI__FILENAME);
		} catch (MalformedURLException error) {
			return null;
		}

		final File cfgIniFile = new File(cfgIniURL.getPath());
		if (!cfgIniFile.canRead()) {
			return null;
		}

		return cfgIniFile;
	}
}
