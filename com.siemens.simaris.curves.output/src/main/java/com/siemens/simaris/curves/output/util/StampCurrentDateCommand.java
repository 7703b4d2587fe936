/*
 * Fills the "date" field of a PDF form, given as bytes, with today's date in the locale's medium
 * style. It then flattens the form, so the date becomes fixed page content. execute() reads the
 * input and stamps into a new in-memory buffer, which getResult() returns, so execute() must run
 * first.
 */
package com.siemens.simaris.curves.output.util;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.siemens.simaris.curves.output.OutputPlugin;
import com.siemens.simaris.curves.output.worker.OutputCommand;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class StampCurrentDateCommand implements OutputCommand {

	private final DateFormat TO_DATE_FORMAT;
	private final byte[] pdfPages;
	private ByteArrayOutputStream out;
	
	public StampCurrentDateCommand(byte[] pdfPages, Locale locale) {
		this.pdfPages = pdfPages;
		TO_DATE_FORMAT = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
	}
	
	@Override
	public void execute() {
		out = new ByteArrayOutputStream();
		
		try {
			final PdfReader reader = new PdfReader(pdfPages);
			final PdfStamper stamper = new PdfStamper(reader, out);
			
			final AcroFields forms = stamper.getAcroFields();
			// A substitution font lets the field show characters its own font lacks.
			forms.addSubstitutionFont(OutputPlugin.font);
			
			forms.setField("date", String.format("%s", TO_DATE_FORMAT.format(new Date())));
			
			// Flattening must be set before close(), because close() writes the stamped document
			// into out.
			stamper.setFormFlattening(true);
		    stamper.close();
		} catch ( Exception exc ) {
			// Any failure of reading, stamping or writing surfaces as one unchecked exception that
			// keeps the cause.
			throw new IllegalStateException("Could not stamp the current date into the PDF", exc);
		}
	}

	@Override
	public byte[] getResult() {
		// Only valid after execute(), which creates out. If stamping failed, execute() throws and
		// the bytes here are not a valid result.
		return out.toByteArray();
	}

}
