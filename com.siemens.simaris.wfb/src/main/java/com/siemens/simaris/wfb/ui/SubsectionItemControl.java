/*
 * Draws one subsection entry as a small square box holding the subsection's short image text, its
 * longer text to the right of the box, and a horizontal line that runs under both across the full
 * width of the control. Colors and fonts are looked up by the string keys declared below, in two
 * maps kept per control. Each lookup falls back to the GC's current value when a key is unset or
 * its value has been disposed. computeSize repeats the same box arithmetic as the paint handler,
 * so the size it reports matches what gets painted, and the two must be changed together.
 */
package com.siemens.simaris.wfb.ui;

import com.siemens.simaris.wfb.model.Subsection;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class SubsectionItemControl extends Canvas
{
    /**
     * Color keys for the fill and the outline of the square box.
     */
    public static final String IMAGE_BACKGROUND = "imageBackground"; //$NON-NLS-1$
    public static final String IMAGE_BORDER_COLOR = "imageBorderColor"; //$NON-NLS-1$

    /**
     * Color and font keys for the short label centered inside the box.
     */
    public static final String IMAGE_TEXT_FOREGROUND = "imageTextForeground"; //$NON-NLS-1$
    public static final String IMAGE_TEXT_FONT = "imageTextFont"; //$NON-NLS-1$

    /**
     * Keys for the long label drawn to the right of the box.
     */
    public static final String TEXT_FOREGROUND = "textForeground"; //$NON-NLS-1$
    public static final String TEXT_BACKGROUND = "textBackground"; //$NON-NLS-1$
    public static final String TEXT_FONT = "textFont"; //$NON-NLS-1$

    /**
     * Color key for the line under the entry; it is drawn BOTTOM_LINE_WIDTH thick,
     * BOTTOM_LINE_OFFSET - 1 = 2 pixels above the bottom edge of the box.
     */
    public static final String BOTTOM_LINE_COLOR = "bottomLineColor"; //$NON-NLS-1$
    public static final int BOTTOM_LINE_WIDTH = 1;
    public static final int BOTTOM_LINE_OFFSET = 3;

    /**
     * RECT_EXTEND is added to the short label's width and height to size the box; GAP is the
     * horizontal space between the box and the long label.
     */
    private static final int RECT_EXTEND = 4;
    private static final int GAP = 8;

    /**
     * The subsection of this item supplies both labels; while it is null nothing is painted and
     * computeSize falls back to Canvas sizing.
     */
    private SubsectionItem mSubsectionItem;

    /**
     * Only non-disposed values are stored, but a stored value can be disposed later, which is why
     * the private lookups check again.
     */
    private final Map<String, Color> mColorMap = new HashMap<>();
    private final Map<String, Font> mFontMap = new HashMap<>();

    public SubsectionItemControl(Composite pParent, int pStyle)
    {
        // DOUBLE_BUFFERED is always added to the caller's style, because setColor and setFont
        // trigger full redraws.
        super(pParent, pStyle | SWT.DOUBLE_BUFFERED);

        addPaintListener(new PaintListener()
        {
            @Override
            public void paintControl(PaintEvent pEvent)
            {
                handlePaintControl(pEvent);
            }
        });
    }

    public SubsectionItem getSubsectionItem()
    {
        return mSubsectionItem;
    }

    /**
     * Neither redraws nor relayouts; callers must trigger that after changing the item.
     */
    public void setSubsectionItem(SubsectionItem pSubsectionItem)
    {
        mSubsectionItem = pSubsectionItem;
    }

    /**
     * Returns the stored color as is, which may have been disposed since it was set; returns null
     * for a null or unknown key.
     */
    public Color getColor(String pKey)
    {
        if (pKey == null)
        {
            return null;
        }
        return mColorMap.get(pKey);
    }

    /**
     * A null or disposed color removes the key, so painting falls back to the GC default. A null
     * key is ignored and causes no redraw; every other call redraws.
     */
    public void setColor(String pKey, Color pColor)
    {
        if (pKey == null)
        {
            return;
        }
        if (pColor != null && !pColor.isDisposed())
        {
            mColorMap.put(pKey, pColor);
        }
        else
        {
            mColorMap.remove(pKey);
        }
        redraw();
    }

    /**
     * Lookup used while painting: returns pDefault for a null key, a missing entry, or an entry
     * disposed after it was stored.
     */
    private Color getColor(String pKey, Color pDefault)
    {
        if (pKey == null)
        {
            return pDefault;
        }
        Color color = mColorMap.get(pKey);
        if (color != null && !color.isDisposed())
        {
            return color;
        }
        return pDefault;
    }

    public Font getFont(String pKey)
    {
        if (pKey == null)
        {
            return null;
        }
        return mFontMap.get(pKey);
    }

    /**
     * Same rules as setColor: a null or disposed font clears the key, a null key does nothing, and
     * every other call redraws.
     */
    public void setFont(String pKey, Font pFont)
    {
        if (pKey == null)
        {
            return;
        }
        if (pFont != null && !pFont.isDisposed())
        {
            mFontMap.put(pKey, pFont);
        }
        else
        {
            mFontMap.remove(pKey);
        }
        redraw();
    }

    private Font getFont(String pKey, Font pDefault)
    {
        if (pKey == null)
        {
            return pDefault;
        }
        Font font = mFontMap.get(pKey);
        if (font != null && !font.isDisposed())
        {
            return font;
        }
        return pDefault;
    }

    /**
     * Once an item is set, the size hints are ignored. Example: a short label of 10x15 gives a box
     * of 14x19, then 14x20, then 20x20; a long label of 80x16 then gives 20+1+8+80 = 109 wide and
     * max(20,16)+1 = 21 high.
     */
    @Override
    public Point computeSize(int pWidthHint, int pHeightHint, boolean pChanged)
    {
        if (mSubsectionItem == null)
        {
            return super.computeSize(pWidthHint, pHeightHint, pChanged);
        }

        // The item must return a non-null subsection, since it is dereferenced without a check.
        Subsection subsection = mSubsectionItem.getSubsection();
        String shortLabel = subsection.getImageText();
        String longLabel = subsection.getText();

        // Measuring outside a paint event needs a GC of its own, which is disposed before
        // returning.
        GC gc = new GC(this);
        gc.setAdvanced(true);
        if (gc.getAdvanced() == true)
        {
            gc.setAntialias(SWT.ON);
        }

        Font font = gc.getFont();

        gc.setFont(getFont(IMAGE_TEXT_FONT, font));
        Point slSize = shortLabel != null ? gc.textExtent(shortLabel) : new Point(0, 0);
        Point rectSize = new Point(slSize.x + RECT_EXTEND, slSize.y + RECT_EXTEND);
        rectSize.y++;
        // make the rect at least quadratic
        rectSize.x = rectSize.y = Math.max(rectSize.x, rectSize.y);

        gc.setFont(getFont(TEXT_FONT, font));
        Point llSize = longLabel != null ? gc.textExtent(longLabel) : new Point(0, 0);

        // BOTTOM_LINE_WIDTH adds one pixel past the box, covering the outline that drawRectangle
        // draws at column rectSize.x in the paint handler.
        int x = rectSize.x + BOTTOM_LINE_WIDTH + GAP + llSize.x;
        int y = Math.max(rectSize.y, llSize.y) + BOTTOM_LINE_WIDTH;

        gc.dispose();
        return new Point(x, y);
    }

    /**
     * Draws in a fixed order: bottom line, box fill, box outline, short label, long label. Each
     * later step paints over the earlier ones.
     */
    private void handlePaintControl(PaintEvent pEvent)
    {
        if (mSubsectionItem == null)
        {
            return;
        }

        Subsection subsection = mSubsectionItem.getSubsection();
        String shortLabel = subsection.getImageText();
        String longLabel = subsection.getText();

        GC gc = pEvent.gc;
        // Only the antialias setting is saved and restored at the end.
        int antiAliasOld = gc.getAntialias();
        gc.setAdvanced(true);
        if (gc.getAdvanced() == true)
        {
            gc.setAntialias(SWT.ON);
        }

        // The current GC values become the fallback for any key that is not set in the maps.
        Color foreground = gc.getForeground();
        Color background = gc.getBackground();
        Font font = gc.getFont();

        gc.setFont(getFont(IMAGE_TEXT_FONT, font));
        Point slSize = shortLabel != null ? gc.textExtent(shortLabel) : new Point(0, 0);
        Point rectSize = new Point(slSize.x + RECT_EXTEND, slSize.y + RECT_EXTEND);
        rectSize.y++;
        // make the rect at least quadratic
        rectSize.x = rectSize.y = Math.max(rectSize.x, rectSize.y);

        // bottom line
        gc.setForeground(getColor(BOTTOM_LINE_COLOR, foreground));
        gc.setLineWidth(BOTTOM_LINE_WIDTH);
        // For a 20-pixel box the line sits at y = 20 - 3 + 1 = 18, inside the box. Because it is
        // drawn first, the fill painted next covers it from x 0 to 19, so it shows only to the
        // right of the box.
        int y = rectSize.y - BOTTOM_LINE_OFFSET + 1;
        gc.drawLine(0, y, getClientArea().width, y);

        // The box outline is always one pixel wide, whatever BOTTOM_LINE_WIDTH is.
        gc.setLineWidth(1);

        gc.setBackground(getColor(IMAGE_BACKGROUND, background));
        gc.fillRectangle(0, 0, rectSize.x, rectSize.y);
        gc.setForeground(getColor(IMAGE_BORDER_COLOR, foreground));
        gc.drawRectangle(0, 0, rectSize.x, rectSize.y);

        if (shortLabel != null)
        {
            gc.setForeground(getColor(IMAGE_TEXT_FOREGROUND, foreground));
            gc.setFont(getFont(IMAGE_TEXT_FONT, font));
            // Centering uses integer division: a 10x15 label in a 20x20 box starts at (5, 2).
            // DRAW_TRANSPARENT keeps the box fill visible behind the text.
            gc.drawText(shortLabel, (rectSize.x - slSize.x) / 2, (rectSize.y - slSize.y) / 2, SWT.DRAW_TRANSPARENT);

        }

        if (longLabel != null)
        {
            gc.setForeground(getColor(TEXT_FOREGROUND, foreground));
            gc.setFont(getFont(TEXT_FONT, font));
            // The long label is top-aligned at y 0, GAP pixels to the right of the box.
            gc.drawText(longLabel, rectSize.x + GAP, 0, SWT.DRAW_TRANSPARENT);
        }

        gc.setAntialias(antiAliasOld);
    }

}
