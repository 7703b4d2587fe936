// Stand-in for the Windows regional settings, which this host does not have (see the README).
package com.siemens.simaris.win32;

/**
 * Regional settings of the host that override the formats of the JVM locale. This stand-in
 * reports no overrides: no separators ('\0') and no long date pattern, so the locale's formats
 * stand.
 */
public class WindowsLocalizationSettings
{
    public char getDecimalSeparator()
    {
        return '\0';
    }

    public char getGroupSeparator()
    {
        return '\0';
    }

    /**
     * The long date pattern in the host's notation (e.g. "dddd, d. MMMM yyyy"), or null.
     */
    public String getLongDate()
    {
        return null;
    }

    public boolean hasContent(String pText)
    {
        return pText != null && pText.trim().length() > 0;
    }
}
