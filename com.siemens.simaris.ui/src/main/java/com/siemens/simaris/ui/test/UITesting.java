/*
 * Stores a string identifier on SWT widgets under the widget data key "name" and reads it back, so
 * that widgets can be found by that name. An identifier can be built from a prefix, given directly
 * or taken from a parent widget's identifier, joined to it by an underscore.
 */
package com.siemens.simaris.ui.test;

import org.eclipse.swt.widgets.Widget;

public final class UITesting
{
    private static final String SEPARATOR = "_";

    private static final String WIDGET_DATA_KEY = "name";

    private static final String UNKNOWN_WIDGET_IDENTIFIER = "IDENTIFIER_NOT_SPECIFIED";

    public static void setWidgetIdentifier(Widget theWidget, String aIdentifier)
    {
        if (theWidget != null)
            theWidget.setData(WIDGET_DATA_KEY, aIdentifier);
    }

    public static String getWidgetIdentifier(Widget theWidget)
    {
        // The instanceof check also rejects null data. A value that is blank after trimming counts
        // as absent, so "  " yields the fallback constant.
        if ((theWidget != null) && (theWidget.getData(WIDGET_DATA_KEY) instanceof String)) {
            String id = ((String) theWidget.getData(WIDGET_DATA_KEY)).trim();
            if (id.length() > 0) {
                return id;
            }
        }

        return UNKNOWN_WIDGET_IDENTIFIER;
    }

    public static void setWidgetIdentifier(Widget theWidget, Widget theParentWidget, String aIdentifier)
    {
        // A parent without a usable identifier contributes the fallback constant as prefix, giving
        // IDENTIFIER_NOT_SPECIFIED_btn for identifier "btn".
        setWidgetIdentifier(theWidget, getWidgetIdentifier(theParentWidget), aIdentifier);
    }

    public static void setWidgetIdentifier(Widget theWidget, String prefix, String aIdentifier)
    {
        setWidgetIdentifier(theWidget, prefix(prefix, aIdentifier));
    }

    public static String prefix(String prefix, String aIdentifier)
    {
        if (aIdentifier == null)
            throw new IllegalArgumentException("identifier must not be null");

        final int identifierLength = aIdentifier.length();
        if (identifierLength == 0)
            throw new IllegalArgumentException("identifier must not be empty");

        final int prefixLength;
        // A null or empty prefix only logs a warning and returns the identifier unchanged, so no
        // leading separator appears.
        if ((prefix == null) || ((prefixLength = prefix.length()) == 0)) {
            System.err.printf("UITesting: trying to prefix identifier '%s' without any character\n", aIdentifier);
            return aIdentifier;
        }

        // The capacity equals the exact result length: prefix "dlg" and identifier "ok" give 3 + 1
        // + 2 = 6 characters, "dlg_ok".
        StringBuilder sb = new StringBuilder(prefixLength + SEPARATOR.length() + identifierLength);
        return sb.append(prefix).append(SEPARATOR).append(aIdentifier).toString();
    }

    private UITesting()
    {
        // not allowed
    }
}
