/*
 * Stamps a right-aligned "page / total" number near the bottom of every page of an in-memory PDF.
 * The constructor only stores the bytes, execute writes the stamped copy into a new buffer, and
 * getResult returns that buffer, so getResult needs a successful execute first.
 */
package com.siemens.simaris.curves.output.util;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.siemens.simaris.curves.output.OutputPlugin;
import com.siemens.simaris.curves.output.worker.OutputCommand;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * This {@link OutputCommand} adds bottom page-numbers to each page.
 *
 */
public class AddPageNumberCommand implements OutputCommand {

	private final byte[] pdfPages;

	private ByteArrayOutputStream baos;

	public AddPageNumberCommand(byte[] pdf) {
		this.pdfPages = pdf;
	}

	private void addPageNumbers(byte[] pdf) {
		try {
			PdfReader reader = new PdfReader(pdf);
			baos = new ByteArrayOutputStream();
			PdfStamper stamper = new PdfStamper(reader, baos);
			int n = reader.getNumberOfPages();
			// PDF pages are numbered from 1, so the loop runs 1..n inclusive.
			for (int i = 1; i <= n; i++) {
				// Under-content is drawn beneath the page's existing content.
				PdfContentByte stampMe = stamper.getUnderContent(i);
				printPageNumber(stampMe, i, n);
			}
			reader.close();
			stamper.close();
		} catch (IOException exc) {
			// The buffer is dropped on failure so getResult cannot hand out a partly written
			// document.
			baos = null;
			throw new IllegalStateException("Adding page numbers failed", exc);
		} catch (DocumentException exc) {
			baos = null;
			throw new IllegalStateException("Adding page numbers failed", exc);
		}
	}

	private void printPageNumber(PdfContentByte cb, int crntPage, int pageCount) {
		cb.beginText();
		cb.setFontAndSize(OutputPlugin.font, 8.f);
		final String text = String.format("%d / %d", crntPage, pageCount);
		// Coordinates are PDF points from the lower-left corner; with right alignment, x=551 is
		// where the text ends, so "3 / 12" and "10 / 12" share a right edge.
		cb.showTextAligned(Element.ALIGN_RIGHT, text, 551.f, 42.f, 0.f);
		cb.endText();
	}

	@Override
	public void execute() {
		addPageNumbers(pdfPages);
	}

	@Override
	public byte[] getResult() {
		return baos.toByteArray();
	}

}
