/*
 * Produces the complete report as one PDF. It renders one characteristic page per content id, the
 * settings table, the project documentation and the legend, stamps the current date on each part,
 * merges the parts, and numbers the pages of the merged result. The final order is project
 * documentation, first characteristic, settings table, remaining characteristics, legend. All
 * inputs come from the shared PdfContent instance.
 */
package com.siemens.simaris.curves.output.util;

import com.siemens.simaris.curves.output.model.PdfContent;
import com.siemens.simaris.curves.output.worker.OutputCommand;

import java.util.LinkedList;

public class CompleteMultiCommand implements OutputCommand {
	private final PdfContent content = PdfContent.getInstance();
	private byte[] result;

	@Override
	public void execute() {
		LinkedList<byte[]> binaryPdfs = new LinkedList<byte[]>();
		for (Integer id : content.getIds()) {
			OutputCommand characteristic = new CharacteristicCommand(content.getType(id), String.class.cast(content.getFields(id).get("model_number")),
					content.getJ2DCurvesPanel(id));
			characteristic.execute();
			binaryPdfs.add(characteristic.getResult());
		}

		OutputCommand settingsTable = new SettingsTableCommand();
		settingsTable.execute();
		// Index 1 puts the settings table right after the first characteristic; LinkedList.add(1,
		// ...) throws if there is no id at all.
		binaryPdfs.add(1, settingsTable.getResult());

		OutputCommand projectDocumentation = new ProjectDocumentationCommand(content.getProjectFields(), content.getLocale());
		projectDocumentation.execute();
		// Inserted last but placed first, so it shifts everything else back one place.
		binaryPdfs.addFirst(projectDocumentation.getResult());

		OutputCommand legend = new LegendCommand(content.getProjectFields());
		legend.execute();
		binaryPdfs.add(legend.getResult());

		// Each part is dated on its own before merging.
		LinkedList<byte[]> pdfFilesWithDate = new LinkedList<byte[]>();
		OutputCommand addDate;
		for (byte[] pdf : binaryPdfs) {
			addDate = new StampCurrentDateCommand(pdf, content.getLocale());
			addDate.execute();
			pdfFilesWithDate.add(addDate.getResult());
		}

		OutputCommand combinePdfs = new CombinePdfCommand(pdfFilesWithDate);
		combinePdfs.execute();

		OutputCommand addPageNumbers = new AddPageNumberCommand(combinePdfs.getResult());
		addPageNumbers.execute();

		result = addPageNumbers.getResult();
	}

	@Override
	public byte[] getResult() {
		return result;
	}
}
