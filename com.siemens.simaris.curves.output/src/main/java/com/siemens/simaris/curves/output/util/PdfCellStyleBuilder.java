package com.siemens.simaris.curves.output.util;

import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.GrayColor;
import com.lowagie.text.pdf.PdfPCell;
import com.siemens.simaris.curves.output.OutputPlugin;

import java.awt.Color;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds styled {@link PdfPCell} instances.
 */
public final class PdfCellStyleBuilder {

	public static final Font TABLE_HEADER_FONT_BIG = FontFactory.getFont(OutputPlugin.FONT_FILENAME, "Identity-H", false, 8.0f, Font.BOLD);
	public static final Font TABLE_HEADER_FONT_NORMAL = FontFactory.getFont(OutputPlugin.FONT_FILENAME, "Identity-H", false, 8.0f, Font.NORMAL);
	public static final Font TABLE_BODY_FONT = FontFactory.getFont(OutputPlugin.FONT_FILENAME, "Identity-H", false, 7.0f, Font.NORMAL);

	private int mAlignment = Element.ALIGN_LEFT;
	private Color mBorderColor = Color.BLACK;
	private Color mBackgroundColor = Color.WHITE;

	private final List<String> mTexts = new LinkedList<String>();
	private Font mFont = TABLE_BODY_FONT;

	/**
	 * default constructor
	 */
	public PdfCellStyleBuilder() {}

	/**
	 * constructor
	 * 
	 * @param pText
	 * @param pAlignment
	 */
	public PdfCellStyleBuilder(final String pText, final int pAlignment) {
		setText(pText);
		setAlignment(pAlignment);
	}

	/**
	 * applies this style to a {@link PdfPCell} object
	 * 
	 * @param pCell
	 *            the cell to apply this style
	 */
	public void applyStyle(final PdfPCell pCell) {
		// Only the bottom padding is fixed, at 5 points, whatever style was set.
		pCell.setBackgroundColor(getBackgroundColor());
		pCell.setBorderColor(getBorderColor());
		pCell.setHorizontalAlignment(getAlignment());
		pCell.setPaddingBottom(5.0f);

		// Each text becomes its own paragraph in insertion order, duplicates included; with no
		// texts the cell gets no content.
		for (String text : mTexts) {
			pCell.addElement(new Paragraph(text, getFont()));
		}
	}

	/**
	 * 
	 * @return a {@link PdfPCell} instance with applied settings of this
	 *         {@link PdfCellStyleBuilder}
	 */
	public PdfPCell create() {
		// A new cell on every call, so one builder can stamp out many identical cells.
		final PdfPCell cell = new PdfPCell();
		applyStyle(cell);
		return cell;
	}

	/**
	 * @return the font
	 */
	public Font getFont() {
		return mFont;
	}

	/**
	 * @return the first text, or an empty string if there is no text
	 */
	public String getText() {
		// Reading the first entry only; texts added later with addText are not returned here.
		return mTexts.isEmpty() ? "" : mTexts.get(0); //$NON-NLS-1$
	}

	/**
	 * removes all texts and sets the given one
	 * 
	 * @param pText
	 *            the text to set
	 */
	public PdfCellStyleBuilder setText(final String pText) {
		// Clearing first leaves exactly one text, so setText after addText drops the added ones.
		mTexts.clear();
		mTexts.add(pText);
		return this;
	}

	/**
	 * @param pAlignment
	 *            the alignment to set
	 * @see Element ALIGN_*
	 */
	public PdfCellStyleBuilder setAlignment(final int pAlignment) {
		mAlignment = pAlignment;
		return this;
	}

	/**
	 * @return the alignment
	 */
	public int getAlignment() {
		return mAlignment;
	}

	public PdfCellStyleBuilder setFont(final Font pFont) {
		mFont = pFont;
		return this;
	}

	public Color getBorderColor() {
		return mBorderColor;
	}

	public Color getBackgroundColor() {
		return mBackgroundColor;
	}

	/**
	 * @param pBorderColor
	 *            the mBorderColor to set
	 */
	public PdfCellStyleBuilder setBorderColor(final Color pBorderColor) {
		mBorderColor = pBorderColor;
		return this;
	}

	/**
	 * @param pBackgroundColor
	 *            the mBackgroundColor to set
	 */
	public PdfCellStyleBuilder setBackgroundColor(final Color pBackgroundColor) {
		mBackgroundColor = pBackgroundColor;
		return this;
	}

	/**
	 * sets a gray background color with specified gray value.
	 * 
	 * @param pValue
	 *            the value of the gray fill. 0 = black 1 = white
	 */
	public PdfCellStyleBuilder setGrayFill(final float pValue) {
		// Overwrites any color from setBackgroundColor; whichever of the two is called last wins.
		mBackgroundColor = new GrayColor(pValue);
		return this;
	}

	/**
	 * @param pText
	 *            the text to add
	 */
	public PdfCellStyleBuilder addText(final String pText) {
		// Appends without replacing, so each call adds one more paragraph to the cell.
		mTexts.add(pText);
		return this;
	}
}
