package com.siemens.simaris.curves.core;

import java.io.IOException;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * Manages the user preferences.
 * 
 */
public class PreferenceManager
{

	/**
	 * Every read and every set-plus-save pair holds this lock, so a save never interleaves with
	 * another change.
	 */
	private static final Object LOCK = new Object();

	private static final ScopedPreferenceStore PREFS;

    static
    {
    	// Configuration scope stores the values for the installation, not per workspace.
    	PREFS = new ScopedPreferenceStore(ConfigurationScope.INSTANCE, "com.siemens.simaris.curves");
    }

    public static final int MAX_FILE_NUMBER = 9;

	/**
	 * Returns TRUE if color mode is set else FALSE.
	 * 
	 * @return boolean
	 */
	public static boolean inColorMode()
	{
		synchronized (LOCK)
		{
			// Only the exact value "color" counts; "monochrome", blank or any other value gives
			// false.
			return PreferenceConstants.COLOR_MODE_COLOR.equals(PREFS.getString(PreferenceConstants.COLOR_MODE));
		}
	}

	/**
	 * The color mode
	 * 
	 * @return color mode
	 */
	public static String getColorMode()
	{
		String colorMode = PreferenceConstants.COLOR_MODE_COLOR;

		synchronized (LOCK)
		{

			// Falls back to "color" when the key has neither a stored nor a default value.
			if (PREFS.contains(PreferenceConstants.COLOR_MODE))
				colorMode = PREFS.getString(PreferenceConstants.COLOR_MODE);
		}
		return colorMode;
	}

	/**
	 * Sets the color mode
	 * 
	 * @param pColorMode
	 *            - color mode
	 */
	public static void setColorMode(String pColorMode)
	{
		synchronized (LOCK)
		{
			PREFS.setValue(PreferenceConstants.COLOR_MODE, pColorMode);
			try
			{
				// Each setter saves at once. A failed save is only printed, and the value stays in
				// memory for this run.
				PREFS.save();
			}
			catch (IOException exc)
			{
				System.out.printf("Unable to save general preferences %s", exc);
			}
		}
	}

	/**
	 * Returns preference for the current language. If this contains no valid
	 * language then the global OSGi language value will be returned.
	 * 
	 * @return current language
	 */
	public static String getCurrentLanguage()
	{

		String language;
		synchronized (LOCK)
		{
			language = PREFS.getString(PreferenceConstants.LANGUAGE);
		}

		// A blank preference falls back to the language part of osgi.nl, e.g. "de_AT" gives "de".
		// Without "_" the blank value is returned.
		if (language == null || language.trim().isEmpty())
		{
			final String locale = System.getProperty("osgi.nl");
			if (locale != null && locale.contains("_"))
			{
				language = new String(locale.split("_")[0]);
			}
		};
		return language;
	}

	/**
	 * Sets the preference for the current language.
	 * 
	 * @param language
	 *            language
	 */
	public static void setCurrentLanguage(String language)
	{
		synchronized (LOCK)
		{
			PREFS.setValue(PreferenceConstants.LANGUAGE, language);
			try
			{
				PREFS.save();
			}
			catch (IOException exc)
			{
				System.out.printf("Unable to save general preferences %s", exc);
			}
		}
	}

	/**
	 * Returns preference for the current country. If this contains no valid
	 * country then the global OSGi country value will be returned.
	 * 
	 * @return current country
	 */
	public static String getCurrentCountry()
	{
		String country;

		synchronized (LOCK)
		{
			country = PREFS.getString(PreferenceConstants.COUNTRY);
		}
		// A blank preference falls back to the part after "_" in osgi.nl, e.g. "de_AT" gives "AT".
		if (country == null || country.trim().isEmpty())
		{
			final String locale = System.getProperty("osgi.nl");
			if (locale != null && locale.contains("_"))
			{
				country = new String(locale.split("_")[1]);
			}
		};
		return country;
	}

	/**
	 * Sets the preference for the current country.
	 * 
	 * @param country
	 *            country
	 */
	public static void setCurrentCountry(String country)
	{
		synchronized (LOCK)
		{
			PREFS.setValue(PreferenceConstants.COUNTRY, country);
			try
			{
				PREFS.save();
			}
			catch (IOException exc)
			{
				System.out.printf("Unable to save preferences %s", exc);
			}

		}
	}

	/**
	 * Sets the restart indicator for application.
	 * 
	 * @param pRestart
	 *            restart indicator
	 */
	public static void setRestart(boolean pRestart)
	{
		synchronized (LOCK)
		{
			PREFS.setValue(PreferenceConstants.RESTART, pRestart);
			try
			{
				PREFS.save();
			}
			catch (IOException exc)
			{
				System.out.printf("Unable to save preferences %s", exc);
			}

		}
	}

	/**
	 * Indicates whether an restart should be provided.
	 * 
	 * @return if TRUE restart is triggered
	 */
	public static boolean isRestart()
	{
		synchronized (LOCK)
		{
			// An unset key reads as false.
			return PREFS.getBoolean(PreferenceConstants.RESTART);
		}
	}

	public static void setBundlesTime(long pBundlesTime)
	{
		synchronized (LOCK)
		{
			PREFS.setValue(PreferenceConstants.BUNDLES_TIME, pBundlesTime);
			try
			{
				PREFS.save();
			}
			catch (IOException exc)
			{
				System.out.printf("Unable to save preferences %s", exc);
			}
		}
	}

	public static long getBundlesTime()
	{
		synchronized (LOCK)
		{
			// An unset key reads as 0.
			return PREFS.getLong(PreferenceConstants.BUNDLES_TIME);
		}
	}

	/**
	 * Sets an restart filename.
	 * 
	 * @param pFilename
	 *            filename
	 */
	public static void setRestartFile(String pFilename)
	{
		synchronized (LOCK)
		{
			if (pFilename != null)
			{
				PREFS.setValue(PreferenceConstants.RESTART_FILE, pFilename);
			}
			else
			{
				// Null is stored as "", and getRestartFile maps a blank value back to null, so the
				// two mean the same.
				PREFS.setValue(PreferenceConstants.RESTART_FILE, "");
			}
			try
			{
				PREFS.save();
			}
			catch (IOException exc)
			{
				System.out.printf("Unable to save preferences %s", exc);
			}
		}
	}

	/**
	 * Returns the given restart filename.
	 * 
	 * @return restart filename
	 */
	public static String getRestartFile()
	{
		String filename;
		synchronized (LOCK)
		{
			filename = PREFS.getString(PreferenceConstants.RESTART_FILE);
		}
		// getString returns "" for unset keys, so filename is never null here.
		if (filename.trim().isEmpty())
		{
			filename = null;
		}
		return filename;
	}

	/**
	 * Returns the last news version.
	 *
	 * @return last news version.
	 */
	public static String getLastNews()
	{
		String news = "";
		synchronized (LOCK)
		{
			news = PREFS.getString(PreferenceConstants.LAST_NEWS);
		}
		return news;
	}

	public static void setLastNews(String pVersion)
	{
		synchronized (LOCK)
		{
			PREFS.setValue(PreferenceConstants.LAST_NEWS, pVersion);
			try
			{
				PREFS.save();
			}
			catch (IOException exc)
			{
				System.out.printf("Unable to save preferences %s", exc);
			}
		}
	}

	/**
	 * Returns the stored file number.
	 * Default = 4.
	 *
	 * @return file number
	 */
	public static int getFileNumber()
	{
    	// 4 applies only while the key has no stored or default value.
    	int number = 4;

    	if(PREFS.contains(PreferenceConstants.FILE_NUMBER))
    	{
    		synchronized (LOCK)
    		{
    			number = PREFS.getInt(PreferenceConstants.FILE_NUMBER);
    		}
    	}
		return number;
	}

	public static void setFileNumber(int pFileNumber)
	{
		synchronized (LOCK)
		{
			PREFS.setValue(PreferenceConstants.FILE_NUMBER, pFileNumber);
			try
			{
				PREFS.save();
			}
			catch (IOException exc)
			{
				System.out.printf("Unable to save preferences %s", exc);
			}
		}
	}

	/**
	 * Returns whether help lines are shown.
	 *
	 * @return help lines active
	 */
	public static boolean isHelpLines()
	{
		boolean helpLines = true;
		synchronized (LOCK)
		{
			// An unset key reads as false, so the initial true is always replaced.
			helpLines = PREFS.getBoolean(PreferenceConstants.HELP_LINES);
		}
		return helpLines;
	}

	public static void setHelpLines(boolean pHelpLines)
	{
		synchronized (LOCK)
		{
			PREFS.setValue(PreferenceConstants.HELP_LINES, pHelpLines);
			try
			{
				PREFS.save();
			}
			catch (IOException exc)
			{
				System.out.printf("Unable to save preferences %s", exc);
			}
		}
	}
}
