/*
 * Shortens label text that does not fit by keeping the longest leading part that still fits when
 * followed by an ellipsis, replacing the shortening of the SWT custom label.
 */
package com.siemens.simaris.curves.ui.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;

public class CLabel extends org.eclipse.swt.custom.CLabel {

    private static final int DRAW_FLAGS = SWT.DRAW_MNEMONIC
            | SWT.DRAW_TAB
            | SWT.DRAW_TRANSPARENT
            | SWT.DRAW_DELIMITER;

    private static final String ELLIPSIS = "..."; //$NON-NLS-1$


    public CLabel(final Composite parent, final int style) {
        super(parent, style);
    }

    @Override
    protected String shortenText(final GC gc, final String text, final int width) {
        if (text == null) {
            return null;
        }
        final int ellipsisWidth = gc.textExtent(ELLIPSIS, DRAW_FLAGS).x;
        // When not even the ellipsis fits, the text is returned whole rather than shortened.
        if (width <= ellipsisWidth) {
            return text;
        }
        // Prefix lengths grow from one, so at least one character is kept; e.g. if "Vol..." fits
        // but "Volt..." does not, "Vol..." is returned.
        int fromEnd = 1;
        final int len = text.length();
        while (fromEnd < len) {
            int endWidth = gc.textExtent(text.substring(0, fromEnd + 1), DRAW_FLAGS).x;
            int reqWidth = ellipsisWidth + endWidth;
            if (reqWidth > width) {
                return new StringBuilder(text.substring(0, fromEnd))
                        .append(ELLIPSIS).toString();
            }
            fromEnd++;
        }
        return text;
    }
}
