/*
 * Builds a new SWT font from a base font, or the device's system font when none is given, by
 * scaling each font data height and OR-ing in a style bit; the three shorthand methods all
 * delegate to createModifiedFont.
 */
package com.siemens.simaris.ui.font;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

public class FontHelper implements TaggedUtilOrHelper {

    private FontHelper() {
        // Throwing keeps the class from being instantiated, even reflectively, so only the static
        // methods are used.
        throw new Error();
    }

    public static Font createItalicFont(Device pDevice, Font pBaseFont) {
        return createModifiedFont(pDevice, pBaseFont, 1f, SWT.ITALIC);
    }

    public static Font createBoldFont(Device pDevice, Font pBaseFont) {
        return createModifiedFont(pDevice, pBaseFont, 1f, SWT.BOLD);
    }

    public static Font createScaledFont(Device pDevice, Font pBaseFont, float pFactor) {
        return createModifiedFont(pDevice, pBaseFont, pFactor, SWT.None);
    }

    public static Font createModifiedFont(Device pDevice, Font pBaseFont, float pScaleFactor, int pStyle) {
        if (pDevice == null)
            throw new IllegalArgumentException("Display must not be null!");
        Font f = (pBaseFont != null) ? pBaseFont : pDevice.getSystemFont();
        FontData[] fontDatas = f.getFontData();
        for (int i = 0; i < fontDatas.length; ++i) {
            FontData fontData = fontDatas[i];
            // A factor of zero, below zero or exactly 1 leaves the height alone; a 10 pt height
            // times 1.25 gives 12.5, rounded to 13.
            if (pScaleFactor > 0 && pScaleFactor != 1) {
                float height = fontData.getHeight();
                height *= pScaleFactor;
                fontData.setHeight(Math.round(height));
            }
            if (pStyle != SWT.None) {
                int style = fontData.getStyle();
                style |= pStyle;
                fontData.setStyle(style);
            }
        }
        // A new font is made on every call, and under SWT rules the caller must dispose it.
        return new Font(pDevice, fontDatas);
    }
}
