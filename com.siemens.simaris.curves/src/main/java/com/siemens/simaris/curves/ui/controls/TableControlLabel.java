/*
 * Places a CLabel built by ListEntryAdapter in the second column of every current table row, with
 * one TableEditor per row. refreshColorLabels discards all labels and builds them again, so it
 * must be called whenever rows are added, removed or reordered.
 */
package com.siemens.simaris.curves.ui.controls;

import com.siemens.simaris.curves.core.model.ListEntry;

import java.util.LinkedList;

import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class TableControlLabel {
	private final static int COLUMN = 1;
	private final static int LABEL_WIDTH = 32;
	private final int itemHeight;

	private final Table objectTable;
	private final LinkedList<TableEditor> editors = new LinkedList<>();

	public TableControlLabel(final Table objectTable) {
		this.objectTable = objectTable;
		// Labels are two pixels shorter than a row; for example, a 20-pixel row gives 18-pixel
		// labels.
		itemHeight = objectTable.getItemHeight() - 2;
	}

	public void refreshColorLabels() {
		// The placed control is disposed explicitly because disposing a TableEditor does not
		// dispose the control it holds.
		for (final TableEditor te : editors) {
			if (te.getEditor() != null) {
				final Control control = te.getEditor();
				control.dispose();
			}
			te.dispose();
		}
		editors.clear();

		// getItems returns only the rows the viewer shows, so filtered entries such as Marks get
		// no label.
		for (final TableItem tableItem : objectTable.getItems()) {
			final CLabel cl = new ListEntryAdapter(objectTable, (ListEntry) tableItem.getData());
			final Point size = cl.computeSize(LABEL_WIDTH, itemHeight);

			cl.setSize(size);

			final TableEditor te = new TableEditor(objectTable);
			te.grabHorizontal = false;
			te.grabVertical = false;
			te.minimumWidth = cl.getSize().x;
			te.minimumHeight = cl.getSize().y;
			te.setEditor(cl, tableItem, COLUMN);

			editors.add(te);
		}
	}
}
