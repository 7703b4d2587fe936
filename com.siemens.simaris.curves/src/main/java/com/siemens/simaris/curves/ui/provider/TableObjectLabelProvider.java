/*
 * Labels the rows of a checkbox table of ListEntry objects: column 0 shows each entry's label as
 * text and tooltip, and the other columns are empty. It also stripes rows by darkening the table's
 * own background. After each column-0 cell update it sets the row's check mark from the entry's
 * visible flag. initialize must run before any other call, since it captures the viewer, the
 * column index and the colors.
 */
package com.siemens.simaris.curves.ui.provider;

import com.siemens.simaris.curves.core.model.ListEntry;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TableItem;

public class TableObjectLabelProvider extends ColumnLabelProvider implements ITableLabelProvider {
	
	private Color defaultColor;
	private Color lightGrayColor;
	private Color darkGrayColor;
	private boolean evenRow = false;
	private int columnIndex;
	private CheckboxTableViewer ctv;
	private TableViewerColumn cvc;

	@Override
	protected void initialize(ColumnViewer viewer, ViewerColumn column) {
		super.initialize(viewer, column);
		// The casts require a CheckboxTableViewer and a TableViewerColumn; any other viewer or
		// column type throws.
		ctv = (CheckboxTableViewer)viewer;
		cvc = (TableViewerColumn)column;
		columnIndex = ctv.getTable().indexOf(cvc.getColumn());
		initializeColors(ctv.getControl().getDisplay());
	}

	private void initializeColors(Device display) {
		defaultColor = ctv.getControl().getBackground();
		// Each channel is lowered by 8 for light and by 20 for dark, clamped to 0..255; e.g. a
		// white background gives 247 and 235, and a background of 10 gives 2 and 0.
		lightGrayColor = new Color(display, validateRgbValue(defaultColor.getRed() - 8),
				validateRgbValue(defaultColor.getGreen() - 8), validateRgbValue(defaultColor.getBlue() - 8));
		darkGrayColor = new Color(display, validateRgbValue(defaultColor.getRed() - 20),
				validateRgbValue(defaultColor.getGreen() - 20), validateRgbValue(defaultColor.getBlue() - 20));
	}

	@Override
	public void dispose() {
		// Only the two colors created here are disposed; defaultColor is the table's own
		// background.
		lightGrayColor.dispose();
		darkGrayColor.dispose();
		super.dispose();
	}

	@Override
	public Color getBackground(Object element) {
		if (element != null) {
			return evenRow ? darkGrayColor : defaultColor;
		} 
		return lightGrayColor;
	}
	
	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		if (element instanceof ListEntry) {
			ListEntry node = (ListEntry) element;

			switch (columnIndex) {
			case 0 :
				return node.getLabel();
			default :
				return null;
			}
		}
		return null;
	}
	
	@Override
	public String getText(Object element) {
		return getColumnText(element, columnIndex);
	}

	@Override
	public String getToolTipText(Object element) {
		if (element instanceof ListEntry) {
			ListEntry objectItem = (ListEntry) element;

			switch (columnIndex) {
			case 0 :
				return objectItem.getLabel();
			default:
				return null;
			}
		}
		return null;
	}
	
	/*******************************************************************************************/
	/* Highlighting even rows of table */
	
	@Override
	public void update(ViewerCell cell) {
		// evenRow flips on every update before super.update, which reads getBackground. Row 0
		// resets it to false and the flip makes it true, so when rows are updated in order, rows
		// 0, 2 and 4 get the dark color and rows 1 and 3 the default.
		if (ctv.getTable().indexOf((TableItem)cell.getItem()) == 0) {
			evenRow = false;
		}
		evenRow = !evenRow;
		super.update(cell);
		
		if (cell.getColumnIndex() == 0) {
			final ListEntry element = (ListEntry) cell.getElement();
			// The check state is applied later on the display thread, after the current update
			// finishes; the cast needs column-0 elements to be ListEntry.
			ctv.getControl().getDisplay()
				.asyncExec(new Runnable() {
					
					@Override
					public void run() {
						ctv.setChecked(element, element.isVisible());
					}
				});
		}
	}
	
	/*******************************************************************************************/
	
	private static int validateRgbValue(int value) {
		return Math.min(255, Math.max(value, 0));
	}
}
