/*
 * Builds styled iText table cells from a mutable set of alignment, border colour, background
 * colour, text and font. The defaults are left alignment, a black border, a white background,
 * empty text and the 7-point body font. Every setter returns the builder so calls can be chained.
 * create makes a new cell and styles it, while applyStyle restyles a cell the caller already
 * holds. The three shared fonts are loaded once from the plugin's font file with Identity-H
 * encoding and with embedding turned off.
 */
package com.siemens.simaris.curves.output.util;

import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.GrayColor;
import com.lowagie.text.pdf.PdfPCell;
import com.siemens.simaris.curves.output.OutputPlugin;

import java.awt.Color;

public final class PdfCellStyleBuilder {
    public static final Font TABLE_HEADER_FONT_BIG = FontFactory.getFont(
            OutputPlugin.FONT_FILENAME, "Identity-H", false, 8.0F, Font.BOLD);
    public static final Font TABLE_HEADER_FONT_NORMAL = FontFactory.getFont(
            OutputPlugin.FONT_FILENAME, "Identity-H", false, 8.0F, Font.NORMAL);
    public static final Font TABLE_BODY_FONT = FontFactory.getFont(
            OutputPlugin.FONT_FILENAME, "Identity-H", false, 7.0F, Font.NORMAL);
    
    private int alignment = Element.ALIGN_LEFT;
    private Color borderColor = Color.BLACK;
    private Color backgroundColor = Color.WHITE;
    private String text = "";
    private Font font = TABLE_BODY_FONT;

    public PdfCellStyleBuilder() { }

    /**
     * Only text and alignment are set here; border, background and font keep their defaults until
     * a setter changes them.
     */
    public PdfCellStyleBuilder(final String text, final int alignment) {
        setText(text);
        setAlignment(alignment);
    }

    /**
     * Reads the builder's values once, at call time, and also sets a fixed bottom padding of 5
     * points on every cell. The new phrase replaces whatever content the cell had before.
     */
    public void applyStyle(final PdfPCell cell) {
        cell.setBackgroundColor(getBackgroundColor());
        cell.setBorderColor(getBorderColor());
        cell.setHorizontalAlignment(getAlignment());
        cell.setPaddingBottom(5.0f);
        cell.setPhrase(new Phrase(getText(), getFont()));
    }

    public PdfPCell create() {
        PdfPCell cell = new PdfPCell();
        applyStyle(cell);
        return cell;
    }
    
    public Font getFont() {
        return font;
    }

    public String getText() {
        return text;
    }

    public PdfCellStyleBuilder setText(final String text) {
        this.text = text;
        return this;
    }

    public PdfCellStyleBuilder setAlignment(final int alignment) {
        this.alignment = alignment;
        return this;
    }

    public int getAlignment() {
        return alignment;
    }

    public PdfCellStyleBuilder setFont(Font font) {
        this.font = font;
        return this;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public PdfCellStyleBuilder setBorderColor(final Color borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public PdfCellStyleBuilder setBackgroundColor(final Color backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /**
     * Uses iText's gray scale, where 0 is black and 1 is white, so the 0.9 used for header cells
     * gives a light gray. This and setBackgroundColor write the same field, so whichever is called
     * last wins.
     */
    public PdfCellStyleBuilder setGrayFill(final float value) {
        this.backgroundColor = new GrayColor(value);
        return this;
    }
    
}
