/*
 * Produces a PDF of protection settings by filling a form template and drawing up to two tables on
 * its first page. execute reads the template and fills its text fields from the messages and the
 * shared PdfContent instance. It then draws the medium-voltage table, if there are MV entries, and
 * the low-voltage table below it. getResult returns the bytes written by the last execute, so
 * execute must run first. Each table adds a title row spanning all columns, then the main headers,
 * each spanning its sub-headers, then the sub-header row, then one row per entry with cells in the
 * same main/sub order.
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
import com.siemens.simaris.curves.output.model.PdfContent.SubHeaderMV;
import com.siemens.simaris.curves.output.worker.OutputCommand;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;

/**
 * This class is responsible of creating tables with settings and write it into a pdf-file.
 */
public class SettingsTableCommand implements OutputCommand {

	/**
	 * Recreated on each execute and null until execute first runs.
	 */
	private ByteArrayOutputStream out;
	/**
	 * Formatters are cached per locale and capped at three fraction digits; both createBodyCell
	 * overloads share this cache.
	 */
	private final Map<Locale, NumberFormat> numberFormats = new HashMap<Locale, NumberFormat>();
	private final PdfContent content = PdfContent.getInstance();

	@Override
	public void execute() {
		out = new ByteArrayOutputStream();
		try {
			// FileLocator turns the template's bundle URL into a file URL so PdfReader can open
			// it.
			PdfReader reader = new PdfReader(FileLocator.toFileURL(PdfContent.TEMPLATE_URL));
			PdfStamper stamper = new PdfStamper(reader, out);
			final AcroFields forms = stamper.getAcroFields();
			// Lets field text use glyphs that the template's own fonts lack.
			forms.addSubstitutionFont(OutputPlugin.font);
			forms.setField("language", OutputPlugin.sLanguage);
			forms.setField("disclaimer_heading", OutputMessages.pdf_disclaimer_heading);
			forms.setField("disclaimer_content", OutputMessages.pdf_disclaimer_content);
			forms.setField("description", OutputMessages.pdf_description_settings);
			// The model number is taken from the fields stored under key 1.
			forms.setField("model_number", String.format("%s %s",
					OutputMessages.pdf_model_label,
					content.getFields(Integer.valueOf(1)).get("model_number")));

			// Drawing on the over content places the tables on top of page 1 of the template.
			final PdfContentByte pdfContentByte = stamper.getOverContent(1);

			// writeSelectedRows draws downward from y and returns the y just below the last row
			// written. Subtracting the 7-point body font size leaves a gap: if the MV table ends
			// at 500, the LV table starts at 493.
			float x = PdfContent.IMAGE_RECT.getLeft();
			float y = PdfContent.IMAGE_RECT.getTop();
			if(content.getNumberOfEntriesMV() > 0) {
				final PdfPTable tableMV = createSettingsTableMV();
				y = tableMV.writeSelectedRows(0, -1, x, y, pdfContentByte)
						- PdfCellStyleBuilder.TABLE_BODY_FONT.getSize();
			}
			if(content.getNumberOfEntries() > 0) {
				final PdfPTable table = createSettingsTable();
				// With no MV entries, y is still the top of IMAGE_RECT, so the LV table starts
				// there; rows 0 to -1 means all rows.
				table.writeSelectedRows(0, -1, x, y, pdfContentByte);
			}
			// The form fields are left as fields instead of being flattened into page content.
			stamper.setFormFlattening(false);
			// Closing the stamper writes the finished PDF into out. If any step throws, the error
			// is printed and passed on to the caller as an unchecked exception.
			stamper.close();
		} catch (Exception exc) {
			exc.printStackTrace();
			throw new IllegalStateException("Settings PDF could not be created", exc);
		}
	}

	private PdfPTable createSettingsTable() throws DocumentException {
		// Needs at least one column, since widths[0] is set. The first column gets weight 3 and
		// the others weight 1, so with 5 columns the first takes 3/7 of the IMAGE_RECT width.
		final PdfPTable table = new PdfPTable(content.getNumberOfCols());

		final float[] widths = new float[content.getNumberOfCols()];
		Arrays.fill(widths, 1.0f);
		widths[0] = 3.0f;
		table.setWidths(widths);
		table.setTotalWidth(PdfContent.IMAGE_RECT.getWidth());
		table.setSpacingBefore(20f);
		// The title, main-header and sub-header rows are marked as the table's header rows.
		table.setHeaderRows(3);

		PdfPCell cell = createTitleCell(PdfCellStyleBuilder.TABLE_HEADER_FONT_BIG,
				OutputMessages.pdf_table_caption_lowvoltage).create();
		cell.setColspan(widths.length);
		table.addCell(cell);

		// Each main header's colspan equals its sub-header count, so the column count must equal
		// the sum of those counts for the rows to line up.
		for (MainHeader main : content.getMainHeaders()) {
			cell = createMainHeaderCell(main);
			cell.setColspan(content.getSubHeaders(main).size());
			table.addCell(cell);
		}
		for (MainHeader main : content.getMainHeaders()) {
			for (SubHeader sub : content.getSubHeaders(main)) {
				table.addCell(createSubHeaderCell(sub));
			}
		}
		boolean evenRowNumber = true;
		// Each entry adds one cell per sub-header, in the same order as the sub-header row, so
		// each value sits under its heading.
		for (int i = 0; i < content.getNumberOfEntries(); i++) {
			evenRowNumber = !evenRowNumber;
			for (MainHeader main : content.getMainHeaders()) {
				for (SubHeader sub : content.getSubHeaders(main)) {
					final String value = content.getSetting(Integer.valueOf(i), main, sub);
					cell = createBodyCell(value, sub);
					table.addCell(cell);

				}
			}
		}
		return table;
	}


	/**
	 * Same layout as createSettingsTable, but it uses the MV column count, MV headers and the
	 * medium-voltage caption.
	 */
	private PdfPTable createSettingsTableMV() throws DocumentException {
		final PdfPTable table = new PdfPTable(content.getNumberOfColsMV());
		final float[] widths = new float[content.getNumberOfColsMV()];
		Arrays.fill(widths, 1.0f);
		widths[0] = 3.0f;
		table.setWidths(widths);
		table.setTotalWidth(PdfContent.IMAGE_RECT.getWidth());
		table.setSpacingBefore(20f);
		table.setHeaderRows(3);


		PdfPCell cell = createTitleCell(PdfCellStyleBuilder.TABLE_HEADER_FONT_BIG,
				OutputMessages.pdf_table_caption_mediumvoltage).create();
		cell.setColspan(widths.length);
		table.addCell(cell);

		for (MainHeaderMV main : content.getMainHeadersMV()) {
			cell = createMainHeaderCell(main);
			cell.setColspan(content.getSubHeaders(main).size());
			table.addCell(cell);
		}
		for (MainHeaderMV main : content.getMainHeadersMV()) {
			for (SubHeaderMV sub : content.getSubHeaders(main)) {
				table.addCell(createSubHeaderCell(sub));
			}
		}
		boolean evenRowNumber = true;
		for (int i = 0; i < content.getNumberOfEntriesMV(); i++) {
			evenRowNumber = !evenRowNumber;
			for (MainHeaderMV main : content.getMainHeadersMV()) {
				for (SubHeaderMV sub : content.getSubHeaders(main)) {
					final String value = content.getSetting(Integer.valueOf(i), main, sub);
					cell = createBodyCell(value, sub);
					table.addCell(cell);

				}
			}
		}
		return table;
	}

	@Override
	public byte[] getResult() {
		return out.toByteArray();
	}

	/**
	 * Header cells are centered with a light gray fill; callers replace the default body font.
	 */
	private static PdfCellStyleBuilder createHeaderCell(final String text) {
		final PdfCellStyleBuilder style = new PdfCellStyleBuilder(text, Element.ALIGN_CENTER);
		style.setGrayFill(0.9F);

		return style;
	}

	private static PdfPCell createMainHeaderCell(final MainHeader header) {

		PdfCellStyleBuilder cellStyleBuilder = null;

		// LABEL shows the localized label text, In is left blank, and every other main header
		// shows its enum name.
		switch(header) {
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

	/**
	 * The title cell is left-aligned in bold 8 point, and its white border blends into the white
	 * background.
	 */
	private static PdfCellStyleBuilder createTitleCell( Font pFont, final String text ) {
		final PdfCellStyleBuilder style = new PdfCellStyleBuilder(text, Element.ALIGN_LEFT);
		final Color color = new Color(255,255,255);

		style.setFont(PdfCellStyleBuilder.TABLE_HEADER_FONT_BIG).setBorderColor(color);
		return style;
	}

	/**
	 * MV main headers always show their enum name.
	 */
	private static PdfPCell createMainHeaderCell(final MainHeaderMV header) {
		PdfCellStyleBuilder cellStyleBuilder = createHeaderCell(header.toString());

		return cellStyleBuilder.setFont(PdfCellStyleBuilder.TABLE_HEADER_FONT_BIG).create();
	}


	/**
	 * Maps each sub-header to its localized text; a constant without a case gets an empty header
	 * cell.
	 */
	private static PdfPCell createSubHeaderCell(final SubHeader sub) {
		String localizedSubHeader = "";
		switch(sub) {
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
		return createHeaderCell(localizedSubHeader)
				.setFont(PdfCellStyleBuilder.TABLE_HEADER_FONT_NORMAL).create();
	}

	/**
	 * MV sub-headers show their enum name without localization.
	 */
	private static PdfPCell createSubHeaderCell(final SubHeaderMV sub) {
		return createHeaderCell(sub.toString())
				.setFont(PdfCellStyleBuilder.TABLE_HEADER_FONT_NORMAL).create();
	}

	private PdfPCell createBodyCell(final String value, final SubHeader type) {
		PdfCellStyleBuilder cellStyleBuilder = new PdfCellStyleBuilder();

		// An empty value becomes a right-aligned "-" and skips formatting; a null value would
		// throw NullPointerException here.
		if(value.length() == 0) {
			return cellStyleBuilder.setText("-")
					.setAlignment(Element.ALIGN_RIGHT).create();
		}	

		// The first lookup for a locale creates and caches its formatter. Under Locale.GERMANY,
		// "0.12345" becomes "0,123" and "1250" becomes "1.250".
		NumberFormat numberFormat = this.numberFormats.get(this.content.getLocale());
		if (numberFormat == null) {
			numberFormat = NumberFormat.getInstance(this.content.getLocale());
			numberFormat.setMaximumFractionDigits(3);
			this.numberFormats.put(this.content.getLocale(), numberFormat);
		}

		String newValue = value;

		switch(type) {
			case In: case Ir: case Isd: case Ii: case Ig:
			{
				// Non-numeric text makes Double.valueOf throw NumberFormatException, which execute
				// wraps in an IllegalStateException.
				newValue = numberFormat.format(Double.valueOf(value));
				cellStyleBuilder.setAlignment(Element.ALIGN_RIGHT);
				break;
			}
			case tr: case tsd: case ti: case tg:
			{
				newValue = numberFormat.format(Double.valueOf(value));
				cellStyleBuilder.setAlignment(Element.ALIGN_RIGHT);
				break;
			}
			// Characteristic text is shown unchanged and centered.
			case Char:
			{
				cellStyleBuilder.setAlignment(Element.ALIGN_CENTER);
				break;			
			}
			case ON:
			{
				// "true", in any letter case, shows the localized Yes; any other text shows No.
				newValue = (Boolean.parseBoolean(value)) ? OutputMessages.pdf_table_body_Yes : OutputMessages.pdf_table_body_No;
				cellStyleBuilder.setAlignment(Element.ALIGN_CENTER);
				break;
			}
			// Any other sub-header keeps its raw text with the builder's default left alignment.
			default:
				break;
		}

		return  cellStyleBuilder
				.setText(newValue)
				.create();
	}

	private PdfPCell createBodyCell(final String value, final SubHeaderMV type) {
		PdfCellStyleBuilder cellStyleBuilder = new PdfCellStyleBuilder();

		// An empty value becomes a right-aligned "-", the same as for low-voltage cells.
		if(value.length() == 0) {
			return cellStyleBuilder.setText("-")
					.setAlignment(Element.ALIGN_RIGHT).create();
		}

		NumberFormat numberFormat = this.numberFormats.get(this.content.getLocale());
		if (numberFormat == null) {
			numberFormat = NumberFormat.getInstance(this.content.getLocale());
			numberFormat.setMaximumFractionDigits(3);
			this.numberFormats.put(this.content.getLocale(), numberFormat);
		}

		String newValue = value;

		switch(type) {
		case In:
		case Igt: case Igtgt: case Igtgtgt: case Ie: case Usec: case ctratio: case Uprim:
		{
			// the primary voltage is shown divided by 1000
			newValue = (type != SubHeaderMV.Uprim) ? numberFormat.format(Double.valueOf(value)) : numberFormat.format(Double.valueOf(value)/1000) ;
			cellStyleBuilder.setAlignment(Element.ALIGN_RIGHT);
			break;
		}
		// Time values are formatted like the current values and right-aligned.
		case tgt: case tgtgt: case tgtgtgt: case te:
		{
			newValue = numberFormat.format(Double.valueOf(value));
			cellStyleBuilder.setAlignment(Element.ALIGN_RIGHT);
			break;
		}
		case Char:
		{
			cellStyleBuilder.setAlignment(Element.ALIGN_CENTER);
			break;			
		}
		case ON:
		{
			newValue = (Boolean.parseBoolean(value)) ? OutputMessages.pdf_table_body_Yes : OutputMessages.pdf_table_body_No;
			cellStyleBuilder.setAlignment(Element.ALIGN_CENTER);
			break;
		}
		default:
			break;
		}

		// Any MV sub-header without a case keeps its raw text with left alignment.
		return  cellStyleBuilder
				.setText(newValue)
				.create();
	}
}
