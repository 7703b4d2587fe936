/*
 * Declares string keys for color natures such as important, hint, error, read-only and text, plus
 * a nature key and a no-color marker; each value is the same as its constant's name.
 */
package com.siemens.simaris.ui.colortheme;

public interface ColorThemeConstants {
	public static final String COLOR_NATURE = "COLOR_NATURE";
	public static final String IMPORTANT = "IMPORTANT";
	public static final String UNIMPORTANT = "UNIMPORTANT";
	public static final String HINT = "HINT";
	public static final String ERROR = "ERROR";
	public static final String READONLY = "READONLY";
	public static final String TEXT = "TEXT";
	public static final String NO_COLOR = "NO_COLOR";

}
