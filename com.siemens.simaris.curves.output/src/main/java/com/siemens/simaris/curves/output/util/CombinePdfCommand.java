/*
 * Concatenates a list of in-memory PDFs into one, page by page in list order, using iText PdfCopy.
 * An empty list gives an empty result, and a single entry is passed through byte for byte without
 * being parsed. getResult needs execute to have run.
 */
package com.siemens.simaris.curves.output.util;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;
import com.siemens.simaris.curves.output.worker.OutputCommand;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * This {@link OutputCommand} combines multiple PDF documents into one.
 * 
 */
public class CombinePdfCommand implements OutputCommand {

	private ByteArrayOutputStream baos;
	private final List<byte[]> pdfPages;

	public CombinePdfCommand(List<byte[]> pdfPages) {
		this.pdfPages = pdfPages;
	}

	@Override
	public void execute() {
		if (pdfPages.isEmpty()) {
			baos = new ByteArrayOutputStream(0);
			return;
		}

		baos = new ByteArrayOutputStream();

		if (pdfPages.size() == 1) {
			final byte[] singlePdf = pdfPages.get(0);
			// With one input there is nothing to merge, so its bytes are copied as they are.
			baos.write(singlePdf, 0, singlePdf.length);
			return;
		}

		try {
			final Document document = new Document();
			final PdfCopy pdfCopyWriter = new PdfCopy(document, baos);
			document.open();

			for (byte[] pdf : pdfPages) {
				final PdfReader reader = new PdfReader(pdf);
				// Page numbers are 1-based, so the bound is inclusive.
				for (int i = 1; i <= reader.getNumberOfPages(); i++) {
					pdfCopyWriter.addPage(pdfCopyWriter.getImportedPage(reader, i));
				}
				reader.close();
			}
			// Closing the document finishes the combined output in the buffer.
			document.close();
			pdfCopyWriter.close();
		} catch (Exception exc) {
			throw new IllegalStateException("Combining the PDF documents failed", exc);
		}
	}

	@Override
	public byte[] getResult() {
		return baos.toByteArray();
	}

}
