/*
 * Produces only the project documentation. It renders the documentation from the shared
 * PdfContent's project fields and locale, stamps the current date on it, and numbers its pages.
 * Each step takes the previous step's bytes as its input.
 */
package com.siemens.simaris.curves.output.util;

import com.siemens.simaris.curves.output.model.PdfContent;
import com.siemens.simaris.curves.output.worker.OutputCommand;

public class OnlyProjectDocumentationMultiCommand implements OutputCommand {
	private final PdfContent content = PdfContent.getInstance();
	private byte[] result;

	@Override
	public void execute() {
		OutputCommand projectdocumentation = new ProjectDocumentationCommand(content.getProjectFields(), content.getLocale());
		projectdocumentation.execute();
		OutputCommand addDate = new StampCurrentDateCommand(projectdocumentation.getResult(), content.getLocale());
		addDate.execute();
		OutputCommand addPageNumbers = new AddPageNumberCommand(addDate.getResult());
		addPageNumbers.execute();

		result = addPageNumbers.getResult();
	}

	@Override
	public byte[] getResult() {
		return result;
	}
}
