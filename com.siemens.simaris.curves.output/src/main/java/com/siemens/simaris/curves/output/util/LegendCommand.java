/*
 * Renders the legend page. It fills the legend template's form fields with the given values and a
 * localized title, then draws a two-column symbol/description table onto page 1 inside the
 * template's table area. The table area is read once, when the class loads, from the position of
 * the template field named table_area; a fixed rectangle is used if the template cannot be read.
 * execute keeps the stamper in a field so that applyFields can reach it, and it writes into a
 * buffer that getResult returns.
 */
package com.siemens.simaris.curves.output.util;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.siemens.simaris.curves.output.OutputPlugin;
import com.siemens.simaris.curves.output.internal.OutputMessages;
import com.siemens.simaris.curves.output.model.LegendConstants;
import com.siemens.simaris.curves.output.worker.OutputCommand;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;

public class LegendCommand implements OutputCommand {

	/**
	 * One column for the symbol and one for its description.
	 */
	private static final int NUM_COLUMNS = 2;

	/**
	 * Computed once at class load and shared by all instances.
	 */
	private static final Rectangle TABLE_RECT = createImageRectangle();

	private ByteArrayOutputStream out;

	private final Map<String, Object> acroFields;

	/**
	 * Set by execute before applyFields is called; applyFields depends on it.
	 */
	private PdfStamper stamper;


	/**
	 * Header captions in column order: symbol, then description.
	 */
	private static List<String> tableHeaders() {
		return Arrays.asList(OutputMessages.pdf_legend_symbol, OutputMessages.pdf_legend_description);
	}


	/**
	 * A flat list that the table reads row by row, so entries alternate symbol, description. The
	 * 50 entries form 25 rows, and the count must stay even to keep pairs aligned. Where two
	 * symbols share a row, they are joined with " / ".
	 */
	private static List<String> tableRows() {
		return Arrays.asList(OutputMessages.pdf_legend_char_symbol, OutputMessages.pdf_legend_char_description, OutputMessages.pdf_legend_i_symbol,
				OutputMessages.pdf_legend_i_description, OutputMessages.pdf_legend_i2t_symbol, OutputMessages.pdf_legend_i2t_description,
				OutputMessages.pdf_legend_igt_symbol + " / " + OutputMessages.pdf_legend_ip_symbol, OutputMessages.pdf_legend_igt_description,
				OutputMessages.pdf_legend_igtgt_symbol, OutputMessages.pdf_legend_igtgt_description, OutputMessages.pdf_legend_igtgtgt_symbol,
				OutputMessages.pdf_legend_igtgtgt_description, OutputMessages.pdf_legend_ic_symbol, OutputMessages.pdf_legend_ic_description,
				OutputMessages.pdf_legend_ie_symbol, OutputMessages.pdf_legend_ie_description, OutputMessages.pdf_legend_ig_symbol, OutputMessages.pdf_legend_ig_description,
				OutputMessages.pdf_legend_ii_symbol, OutputMessages.pdf_legend_ii_description, OutputMessages.pdf_legend_in_symbol, OutputMessages.pdf_legend_in_description,
				OutputMessages.pdf_legend_ir_symbol, OutputMessages.pdf_legend_ir_description, OutputMessages.pdf_legend_isd_symbol, OutputMessages.pdf_legend_isd_description,
				OutputMessages.pdf_legend_t_symbol, OutputMessages.pdf_legend_t_description, OutputMessages.pdf_legend_tgt_symbol + " / " + OutputMessages.pdf_legend_tp_symbol,
				OutputMessages.pdf_legend_tgt_description, OutputMessages.pdf_legend_tgtgt_symbol, OutputMessages.pdf_legend_tgtgt_description, OutputMessages.pdf_legend_tgtgtgt_symbol,
				OutputMessages.pdf_legend_tgtgtgt_description, OutputMessages.pdf_legend_te_symbol, OutputMessages.pdf_legend_te_description, OutputMessages.pdf_legend_tg_symbol,
				OutputMessages.pdf_legend_tg_description, OutputMessages.pdf_legend_tr_symbol, OutputMessages.pdf_legend_tr_description, OutputMessages.pdf_legend_tsd_symbol,
				OutputMessages.pdf_legend_tsd_description, OutputMessages.pdf_legend_ti_symbol, OutputMessages.pdf_legend_ti_description, OutputMessages.pdf_legend_uprim_symbol,
				OutputMessages.pdf_legend_uprim_description, OutputMessages.pdf_legend_usec_symbol, OutputMessages.pdf_legend_usec_description, OutputMessages.pdf_legend_ctratio_symbol,
				OutputMessages.pdf_legend_ctratio_description);
	}


	public LegendCommand(Map<String, Object> acroFields) {
		this.acroFields = acroFields;
	}


	private static Rectangle createImageRectangle() {
		Rectangle rect = null;
		try {
			PdfReader reader = new PdfReader(FileLocator.toFileURL(LegendConstants.TEMPLATE_URL));
			AcroFields forms = reader.getAcroFields();
			// iText returns five floats per widget (page, llx, lly, urx, ury); indexes 1 to 4 take
			// the first widget's corners.
			float[] imagePos = forms.getFieldPositions("table_area");
			rect = new Rectangle(imagePos[1], imagePos[2], imagePos[3], imagePos[4]);
			reader.close();
		} catch (IOException e) {
			// Fallback area of 525 x 636 points anchored at the origin, used when the template
			// cannot be read.
			rect = new Rectangle(0, 0, 525, 636);
		}
		return rect;
	}


	/**
	 * A centered header cell with a 0.9 gray fill, which is a light gray.
	 */
	private static PdfPCell createHeaderCell(String text) {
		final PdfCellStyleBuilder style = new PdfCellStyleBuilder(text, Element.ALIGN_CENTER);
		style.setGrayFill(.9f);
		return style.create();
	}


	/**
	 * Each value is written as its toString. A field that fails to set is printed and skipped, so
	 * the remaining fields are still filled.
	 */
	private void applyFields(Map<String, Object> fieldValues) {
		final AcroFields fields = stamper.getAcroFields();
		fields.addSubstitutionFont(OutputPlugin.font);
		for (Map.Entry<String, Object> field : fieldValues.entrySet()) {
			try {
				fields.setField(field.getKey(), field.getValue().toString());
			} catch (IOException exc) {
				exc.printStackTrace();
			} catch (DocumentException exc) {
				exc.printStackTrace();
			}
		}
	}


	private PdfPCell createBodyCell(String value) {
		PdfCellStyleBuilder cellStyle = new PdfCellStyleBuilder();
		// An empty entry shows a right-aligned "-" instead of a blank cell.
		if (value.length() == 0) {
			return cellStyle.setText("-").setAlignment(Element.ALIGN_RIGHT).create();
		}
		return cellStyle.setText(value).create();
	}


	private static Map<String, Object> getLocalizedAcroFields() {
		return Collections.singletonMap("legend_title", OutputMessages.pdf_legend_title);
	}


	@Override
	public void execute() {
		out = new ByteArrayOutputStream();
		try {
			final PdfReader reader = new PdfReader(FileLocator.toFileURL(LegendConstants.TEMPLATE_URL));
			stamper = new PdfStamper(reader, out);
			// Project values are applied first and the localized title second, so the localized
			// title wins if the project map also contains legend_title.
			applyFields(acroFields);
			applyFields(getLocalizedAcroFields());

			PdfPTable table = new PdfPTable(NUM_COLUMNS);
			// A 1:3 ratio gives the symbol column a quarter of the width; for a 525-point table
			// that is 131.25 and 393.75.
			float[] widths = { 1.f, 3.f };
			table.setWidths(widths);
			// An absolute total width is needed because the rows are written at fixed coordinates
			// rather than through document flow.
			table.setTotalWidth(TABLE_RECT.getWidth());
			table.setSpacingBefore(20.f);
			table.setHeaderRows(2);
			for (String header : tableHeaders()) {
				table.addCell(createHeaderCell(header));
			}
			for (String tableEntry : tableRows()) {
				table.addCell(createBodyCell(tableEntry));
			}

			final PdfContentByte pdfContentByte = stamper.getOverContent(1);

			// Rows 0 to -1 means all rows, drawn downward from the table area's top-left corner.
			table.writeSelectedRows(0, -1, TABLE_RECT.getLeft(), TABLE_RECT.getTop(), pdfContentByte);

			// Without flattening, the filled fields stay editable form fields.
			stamper.setFormFlattening(false);
			stamper.close();
		} catch (Exception exc) {
			throw new IllegalStateException(exc);
		}
	}

	@Override
	public byte[] getResult() {
		return out.toByteArray();
	}
}
