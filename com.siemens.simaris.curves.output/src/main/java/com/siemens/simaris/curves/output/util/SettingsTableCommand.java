/*
 * Fills a PDF form template with localized labels and draws up to two settings tables, one for
 * medium voltage and one for low voltage, onto its first page, keeping the PDF bytes in memory.
 * execute opens the template through a PdfStamper that writes into a byte stream, sets the form
 * fields, and then writes each table only when the shared PdfContent singleton reports entries for
 * it, placing the low-voltage table below the medium-voltage one. Each table has a caption row
 * spanning all columns, a main-header row whose cells span their sub-header counts, a sub-header
 * row, and body cells formatted through a per-locale NumberFormat cache. getResult reads the
 * stream, so it needs a prior execute.
 */
package com.siemens.simaris.curves.output.util;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.siemens.simaris.curves.output.OutputPlugin;
import com.siemens.simaris.curves.output.internal.OutputMessages;
import com.siemens.simaris.curves.output.model.PdfContent;
import com.siemens.simaris.curves.output.model.PdfContent.MainHeader;
import com.siemens.simaris.curves.output.model.PdfContent.MainHeaderMV;
import com.siemens.simaris.curves.output.model.PdfContent.SubHeader;
import com.siemens.simaris.curves.output.worker.OutputCommand;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;

/**
 * Command to create the table with the projected settings of the trip units
 * 
 */
public class SettingsTableCommand implements OutputCommand {

	/**
	 * Filled lazily by both createBodyCell methods, so a format is built only once per locale;
	 * each allows at most three fraction digits, e.g. 1.23456 prints as 1.235 under an English
	 * locale.
	 */
	private final Map<Locale, NumberFormat> numberFormats = new HashMap<>();
	/**
	 * Every header list, entry count, setting and locale is read from this shared instance, so it
	 * must be filled before execute runs.
	 */
	private final PdfContent	content = PdfContent.getInstance();
	/**
	 * Stays null until execute runs, so calling getResult first fails.
	 */
	private ByteArrayOutputStream out;

	@Override
	public void execute() {
		// A new stream on each run keeps a second execute from appending to the bytes of the
		// first.
		out = new ByteArrayOutputStream();
		try {
			// Creating a PdfReader
			PdfReader reader = new PdfReader(FileLocator.toFileURL(PdfContent.TEMPLATE_URL));
			// Creating a Pdfstamper
			PdfStamper stamper = new PdfStamper(reader, out);

			// Get the AcroField object of AcroField forms from the stamper object
			AcroFields forms = stamper.getAcroFields();
			// Lets iText render field text whose characters the template's own field fonts cannot
			// show.
			forms.addSubstitutionFont(OutputPlugin.font);
			forms.setField("language", OutputPlugin.sLanguage);
			forms.setField("disclaimer_heading", OutputMessages.pdf_disclaimer_heading);
			forms.setField("disclaimer_content", OutputMessages.pdf_disclaimer_content);
			forms.setField("description", OutputMessages.pdf_description_settings);
			// The label and the model number from the content's page 1 fields are joined with one
			// space.
			forms.setField("model_number", String.format("%s %s", OutputMessages.pdf_model_label, content.getFields(1).get("model_number")));

			// read the content of the current page and write the table and the
			// settings data on it
			PdfContentByte pdfContentByte = stamper.getOverContent(1);

			// writeSelectedRows takes the table's upper-left corner and draws downward, so both
			// tables start at the top-left of the image area.
			float x = PdfContent.IMAGE_RECT.getLeft();
			float y = PdfContent.IMAGE_RECT.getTop();

			// add mediumvoltage data table
			if (content.getNumberOfEntriesMV() > 0) {
				PdfPTable tableMV = createSettingsTableMV();
				// writeSelectedRows returns the y position below the last written row; subtracting
				// the body font size leaves a gap before the low-voltage table, e.g. an end at 500
				// with an 8 pt font starts the next table at 492.
				y = tableMV.writeSelectedRows(0, -1, x, y, pdfContentByte) - PdfCellStyleBuilder.TABLE_BODY_FONT.getSize();
			}

			// add lowvoltage data table
			if (content.getNumberOfEntries() > 0) {
				PdfPTable table = createSettingsTable();
				// When there are no medium-voltage entries, y is still the top of the image area,
				// so this table takes the first position.
				table.writeSelectedRows(0, -1, x, y, pdfContentByte);
			}

			// close the PdfStamper object
			stamper.setFormFlattening(false);
			// Closing the stamper writes the finished PDF into out; without it the stream holds an
			// incomplete document.
			stamper.close();

		} catch (Exception exc) {
			// The exception is printed and rethrown so the caller does not use a partial PDF.
			exc.printStackTrace();
			// execute declares no checked exceptions, so any failure is wrapped in an unchecked
			// one.
			throw new IllegalStateException(exc);
		}
	}

	/*
	 * Create Settings Table - Lowvoltage
	 */
	private PdfPTable createSettingsTable() throws DocumentException {
		// Column count has to equal the total of all sub-header counts, because each main header
		// spans its sub headers and every entry adds one cell per sub header; a mismatch shifts
		// cells into the wrong columns.
		PdfPTable table = new PdfPTable(content.getNumberOfCols());
		// iText's setWidths throws DocumentException when the array length differs from the column
		// count; the same length sets the caption's colspan below.
		float[] widths = content.getSettingsRelWidth(content.needSpecialWidth());
		table.setWidths(widths);
		// Writing at absolute coordinates with writeSelectedRows needs a total width; the relative
		// widths are scaled to fit it.
		table.setTotalWidth(PdfContent.IMAGE_RECT.getWidth());
		table.setSpacingBefore(20f);
		// Marks the caption, main-header and sub-header rows as the table's header.
		table.setHeaderRows(3);

		// Caption Row
		PdfPCell cell = createTitleCell(PdfCellStyleBuilder.TABLE_HEADER_FONT_BIG, OutputMessages.pdf_table_caption_lowvoltage).create();
		cell.setColspan(widths.length);
		table.addCell(cell);

		// Header row MainHeader
		for (PdfContent.MainHeader main : content.getMainHeaders()) {
			cell = createMainHeaderCell(main);
			cell.setColspan(content.getSubHeaders(main).size());

			table.addCell(cell);
		}

		// Header row SubHeader
		for (PdfContent.MainHeader main : content.getMainHeaders()) {
			for (PdfContent.SubHeader sub : content.getSubHeaders(main)) {
				table.addCell(createSubHeaderCell(sub));
			}
		}

		boolean evenRowNumber = true;

		// body
		for (int i = 0; i < content.getNumberOfEntries(); i++) {

			evenRowNumber = !evenRowNumber;

			for (MainHeader main : content.getMainHeaders()) {
				for (SubHeader sub : content.getSubHeaders(main)) {

					// A null or empty list leaves every value null, which createBodyCell renders
					// as a dash; values after the sixth are not shown, e.g. ["1.5", "2"] gives
					// row0 "1.5", row1 "2" and rows 2 to 5 null.
					final List<String> settings = content.getSettings(i, main, sub);
					final boolean notNullOrEmpty = settings != null && !settings.isEmpty();
					final String row0 = notNullOrEmpty ? settings.get(0) : null;
					final String row1 = row0 != null && notNullOrEmpty && settings.size() >= 2 ? settings.get(1) : null;
					final String row2 = row0 != null && notNullOrEmpty && settings.size() >= 3 ? settings.get(2) : null;
					final String row3 = row0 != null && notNullOrEmpty && settings.size() >= 4 ? settings.get(3) : null;
					final String row4 = row0 != null && notNullOrEmpty && settings.size() >= 5 ? settings.get(4) : null;
					final String row5 = row0 != null && notNullOrEmpty && settings.size() >= 6 ? settings.get(5) : null;

					cell = createBodyCell(sub, row0, row1, row2, row3, row4, row5);
					table.addCell(cell);
				}
			}
		}

		return table;
	}

	/*
	 * Create MV Settings Table - Mediumvoltage
	 */
	private PdfPTable createSettingsTableMV() throws DocumentException {
		PdfPTable table = new PdfPTable(content.getNumberOfColsMV());
		// All columns get weight 1 except the first, so with 5 columns the first takes 3/7 of the
		// width and each other one 1/7.
		float[] widths = new float[content.getNumberOfColsMV()];
		Arrays.fill(widths, 1f);
		widths[0] = 3f; // first column is wider than a normal
						// column
		table.setWidths(widths);
		table.setTotalWidth(PdfContent.IMAGE_RECT.getWidth());
		table.setSpacingBefore(20f);
		table.setHeaderRows(3);

		// Caption Row
		PdfPCell cell = createTitleCell(PdfCellStyleBuilder.TABLE_HEADER_FONT_BIG, OutputMessages.pdf_table_caption_mediumvoltage).create();
		cell.setColspan(widths.length);
		table.addCell(cell);

		// Header row MainHeader
		for (PdfContent.MainHeaderMV main : content.getMainHeadersMV()) {
			cell = createMainHeaderCell(main);
			// The MainHeaderMV overload of getSubHeaders supplies the span, matching the
			// sub-header cells added in the next loop.
			cell.setColspan(content.getSubHeaders(main).size());

			table.addCell(cell);
		}

		// Header row SubHeader
		for (PdfContent.MainHeaderMV main : content.getMainHeadersMV()) {
			for (PdfContent.SubHeaderMV sub : content.getSubHeaders(main)) {
				table.addCell(createSubHeaderCell(sub));
			}
		}

		boolean evenRowNumber = true;

		// body
		for (int i = 0; i < content.getNumberOfEntriesMV(); i++) {
			evenRowNumber = !evenRowNumber;

			for (PdfContent.MainHeaderMV main : content.getMainHeadersMV()) {
				for (PdfContent.SubHeaderMV sub : content.getSubHeaders(main)) {

					// Each medium-voltage cell holds a single value, unlike the list of up to six
					// used for low voltage.
					String value = content.getSetting(i, main, sub);

					cell = createBodyCell(value, sub);
					table.addCell(cell);
				}
			}
		}

		return table;
	}

	@Override
	public byte[] getResult() {
		// Returns the bytes written by the last execute.
		return out.toByteArray();
	}

	/**
	 * Common base for every header cell: centered text on a light gray fill (0.9, close to white);
	 * callers then choose the font.
	 */
	private static PdfCellStyleBuilder createHeaderCell(String text) {
		PdfCellStyleBuilder style = new PdfCellStyleBuilder(text, Element.ALIGN_CENTER);
		style.setGrayFill(0.9f);
		return style;
	}

	private static PdfPCell createMainHeaderCell(PdfContent.MainHeader header) {

		PdfCellStyleBuilder cellStyleBuilder = null;
		// LABEL gets its localized text, In gets a blank cell, and every other main header shows
		// its enum name as is.
		switch(header){
		case LABEL:
			cellStyleBuilder = createHeaderCell(OutputMessages.pdf_table_header_label);
			break;
		case In:
			cellStyleBuilder = createHeaderCell("");
			break;
		default:
			cellStyleBuilder = createHeaderCell(header.toString());
			break;
		}
		
		return cellStyleBuilder.setFont(PdfCellStyleBuilder.TABLE_HEADER_FONT_BIG).create();
	}

	private static PdfCellStyleBuilder createTitleCell(Font pFont, String text) {
		PdfCellStyleBuilder style = new PdfCellStyleBuilder(text, Element.ALIGN_LEFT);
		Color color = new Color(255, 255, 255);
		// A white border makes the caption cell's outline invisible on a white page.
		style.setFont(PdfCellStyleBuilder.TABLE_HEADER_FONT_BIG).setBorderColor(color);
		return style;
	}

	/*
	 * Mediumvoltage
	 */
	private static PdfPCell createMainHeaderCell(MainHeaderMV header) {
		// Medium-voltage main headers are not localized; the enum name is printed directly.
		PdfCellStyleBuilder cellStyleBuilder = createHeaderCell(header.toString());
		return cellStyleBuilder.setFont(PdfCellStyleBuilder.TABLE_HEADER_FONT_BIG).create();
	}

	/*
	 * Lowvoltage
	 */
	private static PdfPCell createSubHeaderCell(PdfContent.SubHeader sub) {
		String localizedSubHeader = "";
		// Each known sub header maps to its localized label; any other value falls through to an
		// empty header cell.
		switch (sub) {
			case In:
				localizedSubHeader = OutputMessages.pdf_table_header_In;
				break;
			case Ir:
				localizedSubHeader = OutputMessages.pdf_table_header_Ir;
				break;
			case tr:
				localizedSubHeader = OutputMessages.pdf_table_header_tr;
				break;
			case Isd:
				localizedSubHeader = OutputMessages.pdf_table_header_Isd;
				break;
			case tsd:
				localizedSubHeader = OutputMessages.pdf_table_header_tsd;
				break;
			case Ii:
				localizedSubHeader = OutputMessages.pdf_table_header_Ii;
				break;
			case ti:
				localizedSubHeader = OutputMessages.pdf_table_header_ti;
				break;
			case Ig:
				localizedSubHeader = OutputMessages.pdf_table_header_Ig;
				break;
			case tg:
				localizedSubHeader = OutputMessages.pdf_table_header_tg;
				break;
			case Char:
				localizedSubHeader = OutputMessages.pdf_table_header_characteristic;
				break;
			case ON:
				localizedSubHeader = OutputMessages.pdf_table_header_on;
				break;
			default:
				break;
		}
		// The normal-size font sets sub headers apart from the big-font main headers above them.
		return createHeaderCell(localizedSubHeader).setFont(PdfCellStyleBuilder.TABLE_HEADER_FONT_NORMAL).create();
	}

	/*
	 * Mediumvoltage
	 */
	private static PdfPCell createSubHeaderCell(PdfContent.SubHeaderMV sub) {
		return createHeaderCell(sub.toString()).setFont(PdfCellStyleBuilder.TABLE_HEADER_FONT_NORMAL).create();
	}

	/*
	 * Lowvoltage
	 */
	private PdfPCell createBodyCell(SubHeader pType, String pValueRow0, String pValueRow1, String pValueRow2, String pValueRow3, String pValueRow4, String pValueRow5) {
		PdfCellStyleBuilder cellStyleBuilder = new PdfCellStyleBuilder();

		// Without a first value the cell shows only a right-aligned dash and any later values are
		// ignored.
		if (pValueRow0 == null || pValueRow0.isEmpty()) {
			return cellStyleBuilder.setText("-").setAlignment(Element.ALIGN_RIGHT).create();
		}

		// Built on first use per locale and reused for later cells.
		NumberFormat numberFormat = this.numberFormats.get(content.getLocale());
		if (numberFormat == null) {
			numberFormat = NumberFormat.getInstance(content.getLocale());
			numberFormat.setMaximumFractionDigits(3);
			this.numberFormats.put(content.getLocale(), numberFormat);
		}

		String newValue0 = pValueRow0;
		String newValue1 = pValueRow1;
		String newValue2 = pValueRow2;
		String newValue3 = pValueRow3;
		String newValue4 = pValueRow4;
		String newValue5 = pValueRow5;

		// Numeric types are reformatted in the content's locale, e.g. "0.4" becomes "0,4" under
		// German; a value Double.valueOf cannot parse throws NumberFormatException, is caught, and
		// stays as given.
		switch (pType) {
			case In:
			case Ir:
			case tr:
			case Isd:
			case tsd:
			case Ii:
			case ti:
			case Ig:
			case tg:
				try {
					newValue0 = numberFormat.format(Double.valueOf(pValueRow0));
				} catch (Exception e) {
					// not numeric - keep the raw value
				}

				if (pValueRow1 != null) {
					try {
						newValue1 = numberFormat.format(Double.valueOf(pValueRow1));
					} catch (Exception e) {
						// not numeric - keep the raw value
					}
				}

				if (pValueRow2 != null) {
					try {
						newValue2 = numberFormat.format(Double.valueOf(pValueRow2));
					} catch (Exception e) {
						// not numeric - keep the raw value
					}
				}

				if (pValueRow3 != null) {
					try {
						newValue3 = numberFormat.format(Double.valueOf(pValueRow3));
					} catch (Exception e) {
						// not numeric - keep the raw value
					}
				}

				if (pValueRow4 != null) {
					try {
						newValue4 = numberFormat.format(Double.valueOf(pValueRow4));
					} catch (Exception e) {
						// not numeric - keep the raw value
					}
				}

				if (pValueRow5 != null) {
					try {
						newValue5 = numberFormat.format(Double.valueOf(pValueRow5));
					} catch (Exception e) {
						// not numeric - keep the raw value
					}
				}

				cellStyleBuilder.setAlignment(Element.ALIGN_RIGHT);
				break;

			case Char:
				cellStyleBuilder.setAlignment(Element.ALIGN_CENTER);
				break;

			case ON:
				// Boolean.parseBoolean yields true only for "true" in any letter case, so any
				// other text shows as No.
				newValue0 = (Boolean.parseBoolean(pValueRow0) ? OutputMessages.pdf_table_body_Yes : OutputMessages.pdf_table_body_No);

				// Later values that are null or blank are left unchanged instead of turning into
				// No.
				if (pValueRow1 != null && !pValueRow1.trim().isEmpty()) {
					newValue1 = (Boolean.parseBoolean(pValueRow1) ? OutputMessages.pdf_table_body_Yes : OutputMessages.pdf_table_body_No);
				}
				if (pValueRow2 != null && !pValueRow2.trim().isEmpty()) {
					newValue2 = (Boolean.parseBoolean(pValueRow2) ? OutputMessages.pdf_table_body_Yes : OutputMessages.pdf_table_body_No);
				}
				if (pValueRow3 != null && !pValueRow3.trim().isEmpty()) {
					newValue3 = (Boolean.parseBoolean(pValueRow3) ? OutputMessages.pdf_table_body_Yes : OutputMessages.pdf_table_body_No);
				}
				if (pValueRow4 != null && !pValueRow4.trim().isEmpty()) {
					newValue4 = (Boolean.parseBoolean(pValueRow4) ? OutputMessages.pdf_table_body_Yes : OutputMessages.pdf_table_body_No);
				}
				if (pValueRow5 != null && !pValueRow5.trim().isEmpty()) {
					newValue5 = (Boolean.parseBoolean(pValueRow5) ? OutputMessages.pdf_table_body_Yes : OutputMessages.pdf_table_body_No);
				}

				cellStyleBuilder.setAlignment(Element.ALIGN_CENTER);
				break;

			default:
				break;
		}

		// The first value becomes the cell text and each non-null later value is appended in
		// order.
		cellStyleBuilder.setText(newValue0);

		if (newValue1 != null)
			cellStyleBuilder.addText(newValue1);

		if (newValue2 != null)
			cellStyleBuilder.addText(newValue2);

		if (newValue3 != null)
			cellStyleBuilder.addText(newValue3);

		if (newValue4 != null)
			cellStyleBuilder.addText(newValue4);

		if (newValue5 != null)
			cellStyleBuilder.addText(newValue5);

		return cellStyleBuilder.create();
	}

	/*
	 * Mediumvoltage
	 */
	private PdfPCell createBodyCell(String pValue, PdfContent.SubHeaderMV pType) {
		PdfCellStyleBuilder cellStyleBuilder = new PdfCellStyleBuilder();

		// A missing or empty value shows as a right-aligned dash.
		if (pValue == null || pValue.length() == 0) {
			return cellStyleBuilder.setText("-").setAlignment(Element.ALIGN_RIGHT).create();
		}

		NumberFormat numberFormat = this.numberFormats.get(content.getLocale());
		if (numberFormat == null) {
			numberFormat = NumberFormat.getInstance(content.getLocale());
			numberFormat.setMaximumFractionDigits(3);
			this.numberFormats.put(content.getLocale(), numberFormat);
		}

		String newValue = pValue;

		switch (pType) {
			case Uprim:
				// The value is divided by 1000 before formatting, e.g. "20000" shows as 20 and
				// "11500" as 11.5.
				newValue = numberFormat.format(Double.valueOf(pValue).doubleValue() / 1000);
				cellStyleBuilder.setAlignment(Element.ALIGN_RIGHT);
				break;

			case Usec:
			case ctratio:
			case In:
			case Igt:
			case Igtgt:
			case Igtgtgt:
			case Ie:
				try {
					// A value that cannot be parsed is kept unchanged; it is still right-aligned
					// like the numbers.
					newValue = numberFormat.format(Double.valueOf(pValue));
				} catch (Exception e) {
					// do nothing
				}
				cellStyleBuilder.setAlignment(Element.ALIGN_RIGHT);
				break;

			case tgt:
			case tgtgt:
			case tgtgtgt:
			case te:
				try {
					newValue = numberFormat.format(Double.valueOf(pValue));
				} catch (Exception e) {
					// do nothing
				}
				cellStyleBuilder.setAlignment(Element.ALIGN_RIGHT);
				break;

			case Char:
				cellStyleBuilder.setAlignment(Element.ALIGN_CENTER);
				break;

			case ON:
				// As in the low-voltage cell, only "true" in any letter case becomes Yes;
				// everything else becomes No.
				newValue = (Boolean.parseBoolean(pValue) ? OutputMessages.pdf_table_body_Yes : OutputMessages.pdf_table_body_No);
				cellStyleBuilder.setAlignment(Element.ALIGN_CENTER);
				break;

			default:
				break;
		}

		return cellStyleBuilder.setText(newValue).create();
	}
}
