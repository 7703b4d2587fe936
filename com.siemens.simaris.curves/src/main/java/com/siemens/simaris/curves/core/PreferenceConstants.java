/*
 * Preference keys and value constants shared by PreferenceInitializer, which sets defaults, and
 * PreferenceManager, which reads and writes the stored values.
 */
package com.siemens.simaris.curves.core;

/**
 * Constant definitions for plug-in preferences
 */
public final class PreferenceConstants {

	public static final String COUNTRY = "prefs_country";

	public static final String LANGUAGE = "prefs_language";

	public static final String COLOR_MODE = "prefs_color_mode";

	/**
	 * COLOR_MODE_COLOR and COLOR_MODE_MONOCHROME are the values stored under COLOR_MODE.
	 */
	public static final String COLOR_MODE_COLOR = "color";

	public static final String COLOR_MODE_MONOCHROME = "monochrome";

	public static final String RESTART = "restart";

	public static final String RESTART_FILE = "restart_file";

	public static final String BUNDLES_TIME = "bundles_time";

	public static final String LAST_NEWS = "last_news";

	public static final String FILE_NUMBER = "file_number";

	public static final String HELP_LINES = "help_lines";

	/**
	 * Utility Class - never to be instantiated!
	 */
	private PreferenceConstants() {
	}
}
