/*
 * Defines the string keys for theme settings: shell and page backgrounds, their four margins, and
 * active foreground and background colours. Each key is built by appending a dotted suffix to one
 * common prefix.
 */
package com.siemens.simaris.ui.theme;

public interface SimarisThemeConstants
{
    /**
     * Every key below starts with this value, so changing it renames them all; SHELL_BACKGROUND is
     * this value followed by ".shellBackground".
     */
    public static final String PREFIX = "com.siemens.simaris.ui";

    public static final String SHELL_BACKGROUND = PREFIX + ".shellBackground";

    public static final String SHELL_MARGIN_TOP = PREFIX + ".shellMarginTop";

    public static final String SHELL_MARGIN_LEFT = PREFIX + ".shellMarginLeft";

    public static final String SHELL_MARGIN_BOTTOM = PREFIX + ".shellMarginBottom";

    public static final String SHELL_MARGIN_RIGHT = PREFIX + ".shellMarginRight";

    public static final String PAGE_BACKGROUND = PREFIX + ".pageBackground";

    public static final String PAGE_MARGIN_TOP = PREFIX + ".pageMarginTop";

    public static final String PAGE_MARGIN_LEFT = PREFIX + ".pageMarginLeft";

    public static final String PAGE_MARGIN_BOTTOM = PREFIX + ".pageMarginBottom";

    public static final String PAGE_MARGIN_RIGHT = PREFIX + ".pageMarginRight";

    public static final String ACTIVE_FOREGROUND = PREFIX + ".activeForeground";

    public static final String ACTIVE_BACKGROUND = PREFIX + ".activeBackground";
}
