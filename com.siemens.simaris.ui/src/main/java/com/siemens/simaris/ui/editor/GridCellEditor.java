package com.siemens.simaris.ui.editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableCursor;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * An editor with a grid-like cell selector. The range of allowed values is defined using the method
 * {@link GridCellEditor#setInput(List, boolean)}.
 * <p>
 * End users are able to open this selector by selecting a cell and activating the cell editor.
 * </p>
 * <p>
 * The values are arranged in a grid, e.g. with 3x3 cells, as follows:<br>
 * <table>
 * <tr>
 * <td>A</td>
 * <td>B</td>
 * <td>C</td>
 * </tr>
 * <tr>
 * <td>D</td>
 * <td>E</td>
 * <td>F</td>
 * </tr>
 * <tr>
 * <td>G</td>
 * <td>H</td>
 * <td>I</td>
 * </tr>
 * </table>
 * See {@link GridCellEditor.IGridSorter} for more information on how the grid cells are arranged.
 */
public final class GridCellEditor extends CellEditor {

	/** The current set of allowed values */
	protected List<?> mValueDomain;

	/** The label provider that converts underlying values to strings used for rendering */
	protected ILabelProvider mLabelProvider;

	/** The current dialog-box displayed in the editor stack */
	protected GridDialog mDialog;

	/**
	 * These are the bounds of the edited cell, captured in
	 * activate(ColumnViewerEditorActivationEvent). They are needed to position the dialog, so they
	 * must be set before the dialog is created.
	 */
	protected Rectangle mBounds;

	/**
	 * A modal dialog that allows the user to select a new value from the given range of values.
	 */
	protected class GridDialog extends Dialog {

		/**
		 * The parent widget of the dialog
		 */
		protected Composite mComposite;

		/**
		 * The underlying viewer that holds the grid items
		 */
		private TableViewer mTableViewer;

		/**
		 * The set of items (organized as two-dimensional list) to be displayed in the grid cells
		 */
		private List<List<?>> mAllInput;

		/**
		 * The value that was selected from the user by clicking a cell
		 */
		private Object mValue;

		protected GridDialog(Shell pParentShell) {
			super(pParentShell);
			// NO_TRIM gives the popup no title bar or border.
			setShellStyle(SWT.NO_TRIM);
		}

		@Override
		protected void configureShell(final Shell pNewShell) {
			super.configureShell(pNewShell);
			// Clicking outside the popup deactivates its shell and cancels the editor through
			// onDeactivate.
			pNewShell.addListener(SWT.Deactivate, mDeactivateListener);
		}

		/**
		 * Return the viewer that holds the grid items.
		 * 
		 * @return The implementation of {@link Viewer} interface
		 */
		public Viewer getViewer() {
			return mTableViewer;
		}

		/**
		 * The {@link GridDialog} does not need any additional buttons
		 */
		@Override
		protected void createButtonsForButtonBar(Composite pParent) {
			// nothing here, see above
		}

		/**
		 * No button bar is created; the parent composite is returned instead.
		 */
		@Override
		protected Control createButtonBar(Composite pParent) {
			// nothing here, see above
			return pParent;
		}

		@Override
		protected Control createDialogArea(Composite pParent) {

			// Create the composite that holds all the widgets
			mComposite = new Composite(pParent, SWT.NONE);

			mComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

			GridLayout gridLayout = new GridLayout();
			gridLayout.marginWidth = 2;
			gridLayout.marginHeight = 2;
			mComposite.setLayout(gridLayout);
			mComposite.setData("name", "CATALOG_ATTRIBUTE_SELECTION_DIALOG"); //$NON-NLS-1$ //$NON-NLS-2$
			// Be able to handle key events..
			mComposite.addKeyListener(new KeyAdapter() {

				@Override
				public void keyPressed(KeyEvent pE) {

					// Key presses are routed to keyReleaseOccured, so ESC cancels the editor.
					keyReleaseOccured(pE);
				}
			});

			// First step: create the TableViewer that holds the items to be selected
			mTableViewer = new TableViewer(mComposite, SWT.SINGLE);
			mTableViewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
			// Set the content of the table
			mTableViewer.setContentProvider(new ArrayContentProvider());

			final Table table = mTableViewer.getTable();
			table.setData("name", "CATALOG_ATTRIBUTE_SELECTION_TABLE"); //$NON-NLS-1$ //$NON-NLS-2$
			// Adapt the width of the columns to the size of the composite

			mComposite.addControlListener(new ControlAdapter() {
				@Override
				public void controlResized(ControlEvent e) {

					Rectangle area = mComposite.getClientArea();
					Point preferredSize = table.computeSize(SWT.DEFAULT, SWT.DEFAULT);
					int width = area.width - 2 * table.getBorderWidth();
					// The 4 pixels are kept free so that rounding does not make the table show a
					// horizontal scrollbar.
					width = width - 4; // Reduce the width a bit that there is no scrollbar activated.

					// The rows do not fit vertically, so a vertical scrollbar will be shown and
					// its width is not available to the columns.
					if (preferredSize.y > area.height + table.getHeaderHeight()) {
						// Subtract the scrollbar width from the total column width

						Point vBarSize = table.getVerticalBar().getSize();
						width -= vBarSize.x;
					}

					Point oldSize = table.getSize();
					// The order of resizing depends on the direction. Columns shrink before the
					// table, and the table grows before its columns, so the columns never exceed
					// the table during the change.
					if (oldSize.x > area.width) {
						// table is getting smaller so make the columns 
						// smaller first and then resize the table to
						// match the client area width
						TableColumn[] columns = table.getColumns();
						columns[0].setWidth(0);
						for (int i = 1; i < columns.length; i++) {
							// When shrinking, value columns share the width equally by integer
							// division. A width of 300 over 4 value columns gives 75 each.
							columns[i].setWidth(width / (columns.length - 1));
						}
						table.setSize(area.width, area.height);
					} else {
						// table is getting bigger so make the table 
						// bigger first and then make the columns wider
						// to match the client area width
						int columnsWidth = 0;
						TableColumn[] columns = table.getColumns();
						for (int i = 1; i < columns.length; i++) {
							columnsWidth += columns[i].getWidth();
						}
						// Scale the existing column widths to the new width and truncate each to
						// an int. For example, widths 40, 40 and 40 (sum 120) at a target width of
						// 200 give a scale of 1.67, so each column becomes 66 and the sum is 198.
						double scaleWidth = (double) width / (double) columnsWidth;
						table.setSize(area.width, area.height);
						columns[0].setWidth(0);
						int rest = 0;
						for (int i = 1; i < columns.length; i++) {
							double d = (columns[i].getWidth() * scaleWidth);
							int j = (int) d;
							columns[i].setWidth(j);
							rest += j;
						}

						TableColumn lastColumn = columns[columns.length - 1];
						// Give the truncation remainder to the last column so that the columns
						// fill the width exactly. In the example above, 200 - 198 + 66 = 68.
						lastColumn.setWidth(width - rest + lastColumn.getWidth());
					}
				}
			});

			// The cursor is used for selecting single cells; the first column is kept at a width of zero pixel.
			final TableCursor cursor = new TableCursor(mTableViewer.getTable(), SWT.NONE);
			// Set the background color for better visualization..
			cursor.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_INFO_BACKGROUND));

			// Hook up a click handler that sets the corresponding value..
			if (mEnablePreSelectionClick == true) {
				// In this mode a mouse press on a cell selects its value directly.
				cursor.addMouseListener(new MouseAdapter() {

					@Override
					public void mouseDown(MouseEvent pE) {
						onCellSelected(cursor.getRow(), cursor.getColumn());
					}
				});
			} else {
				// Otherwise the value is taken from the cursor's selection event.
				cursor.addListener(SWT.Selection, (pEvent) -> onCellSelected(cursor.getRow(), cursor.getColumn()));
			}

			// Last step: Other simple stuff
			populateItems();

			return mComposite;
		}

		protected void onCellSelected(TableItem pRow, int pColumn) {
			Object element = pRow.getData();
			if (element != null) {
				List<?> list = (List<?>) element;
				// Short rows (the last row of a grid) have fewer entries than there are table
				// columns, so clicks past their end are ignored.
				if (pColumn < list.size()) {
					Object object = list.get(pColumn);
					// Take the value from the content of the list..
					if (object != null) {
						// Update the dialog and close it..
						mValue = object;
						// Remove the deactivate listener first. Otherwise the shell deactivation
						// caused by closing would run onDeactivate and cancel the editor instead
						// of applying the value.
						getShell().removeListener(SWT.Deactivate, mDeactivateListener);
						// Close the dialog asynchronously..
						getShell().getDisplay().asyncExec(new Runnable() {
							@Override
							public void run() {
								okPressed();
							}
						});
					}
				}
			}
		}

		/**
		 * Returns the current value being displayed in the dialog
		 * 
		 * @return The object being displayed
		 */
		public Object getValue() {
			return mValue;
		}

		/**
		 * Sets the value to be displayed in the dialog
		 */
		public void setValue(Object pValue) {
			// Set the param to the mValue here
			mValue = pValue;
		}

		/**
		 * Initialization of grid items
		 */
		private void populateItems() {

			// Clear the current table contents first
			Table table = mTableViewer.getTable();
			// Grid lines are shown so that the cells are visually separated. The header is hidden
			// because the columns have no titles.
			table.setLinesVisible(true);
			table.setHeaderVisible(false);

			for (int i = 0; i < table.getColumnCount(); i++) {
				table.getColumn(0).dispose();
			}

			// Sort the input if the user requested sorting
			if (mEnableSorting == true) {
				// This sorts the caller's list in place, so the list passed to setInput is
				// reordered. Sorting runs before split so that the grid is filled in sorted order.
				mGridSorter.sort(mValueDomain);
			}

			// Split the values in the grid cells
			mAllInput = mGridSorter.split(mValueDomain, mTableViewer, mAsListHint);
			// The label provider must be set before setInput, because setInput creates the items
			// and computes their labels.
			mTableViewer.setLabelProvider(mLabelProvider);
			// Setting new content and packing the viewer so that the layout is computed, finally
			mTableViewer.setInput(mAllInput);
			TableColumn[] columns = table.getColumns();
			// Column 0 is the dummy column, so only value columns are packed to their content.
			for (int i = 1; i < columns.length; i++) {
				columns[i].pack();
			}

			Point point = mComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT);

			if (point.x < mBounds.width) {
				mComposite.setSize(mBounds.width, point.y);
			}
			// Use packing to compute the necessary size of all elements
			mComposite.getShell().pack();
			// After that, align the shell X/Y with the cell bounds
			Point location = getControl().getParent().toDisplay(new Point(mBounds.x, mBounds.y));
			mComposite.getShell().setLocation(location);
		}
	}

	/**
	 * An interface used to sort the grid cells as well as splitting them up in further lists. The combination of sorting
	 * and splitting makes it possible to render data in a "grid-like" structure.
	 * <p>
	 * For instance, a "3-grid selection" sorts the input and then splits that list of sorted elements into sub-lists.<br>
	 * E.g.,
	 * </p>
	 * 
	 * <pre>
	 *  <code>splitted[0][0] = sorted[0];
	 *  splitted[0][1] = sorted[1];
	 *  splitted[0][2] = sorted[2];
	 *  splitted[1][0] = sorted[3];
	 *  splitted[1][1] = sorted[4];
	 *  splitted[1][2] = sorted[5];
	 *  </code>
	 * </pre>
	 * <p>
	 * Elements in the splitted array are organized as a 2-dimensional array. The first column of each row acts as a
	 * dummy column.
	 * </p>
	 * <p>
	 * The table below shows the mapping when using 3x2 cells<br>
	 * </p>
	 * <table>
	 * <tr>
	 * <td>-------</td>
	 * <td>0</td>
	 * <td>1</td>
	 * <td>2</td>
	 * </tr>
	 * <tr>
	 * <td>0</td>
	 * <td>?</td>
	 * <td>0</td>
	 * <td>1</td>
	 * </tr>
	 * <tr>
	 * <td>1</td>
	 * <td>?</td>
	 * <td>2</td>
	 * <td>3</td>
	 * </tr>
	 * </table>
	 */
	public interface IGridSorter extends Comparator<Object> {

		/**
		 * The minimum number of values for a 2d grid. Implementors should refer to that value in case the "optimal"
		 * grid size cannot get calculated properly.
		 */
		int MIN_GRID_SIZE = 7;

		/**
		 * Sort the list in-place given the underlying implementation (e.g. using the compare method)
		 */
		void sort(List<?> pInput);

		/**
		 * Split the input list into as much sub-lists as necessary to display the results in grid-style using the
		 * TableViewer's content provider
		 * 
		 * @param pInput
		 *        the list to be split up
		 * @param pTableViewer
		 *        the top-level-viewer displaying the stuff..
		 * @param pAsListHint
		 *        if <code>true</code>, the editor-implementation should attempt rendering the content of the grid as
		 *        list/column.
		 * @return A 2-dimensional list to be rendered in the target table.
		 */
		List<List<?>> split(List<?> pInput, TableViewer pTableViewer, boolean pAsListHint);

	}

	/**
	 * The default sorter implementation that returns equal values given two arguments and splits the (potentially
	 * unsorted) list of items into a 2-dimensional list such that ceil(sqrt(nItems)) columns are used.
	 */
	protected class DefaultGridSorter implements IGridSorter {

		/**
		 * Unlike the name of this method indicates it's a no-op for the "default case"
		 */
		@Override
		public void sort(List<?> pInput) {
			// Collections.sort is stable and compare always returns 0, so the order of the list is
			// left as it is. The list must still support element replacement.
			Collections.sort(pInput, this);
		}

		/**
		 * Splits the input into rows of <i>gridWidth</i> values each, preceded by an empty dummy cell. Lists with fewer
		 * than {@link IGridSorter#MIN_GRID_SIZE} values, or when the list hint is set, are rendered as a single column.
		 */
		@Override
		public List<List<?>> split(List<?> pInput, TableViewer pTableViewer, boolean pAsListHint) {

			// Easier access with some local constants
			int size = pInput.size();

			// Calculate the number of columns the grid can have
			List<List<?>> split = new ArrayList<>();
			int gridWidth = -1;

			if (pAsListHint == true) {
				gridWidth = 1;
			} else {
				// Lists with fewer than MIN_GRID_SIZE values become a single column. Otherwise use
				// ceil(sqrt(size)) columns: 7 values give 3 columns, and 10 values give 4 columns.
				gridWidth = (size < IGridSorter.MIN_GRID_SIZE ? 1 : (int) Math.round(Math.ceil(Math.sqrt(size))));
			}

			// A grid is square, so gridWidth * gridHeight >= size and every value gets a cell. A
			// single column needs one row per value. With 10 values and width 4, the rows hold 4,
			// 4, 2 and 0 values, and the last row holds only the dummy cell.
			int gridHeight = gridWidth == 1 ? size : gridWidth;
			// One additional dummy column at index 0
			for (int i = 0; i <= gridWidth; i++) {
				// One column more than gridWidth is created, because index 0 is the dummy column.
				new TableViewerColumn(pTableViewer, SWT.LEFT);
			}

			for (int i = 0; i < gridHeight; i++) {

				// Each row needs to have one entry in the index so that the table column is added properly
				List<Object> list = new ArrayList<>();
				// The dummy entry at index 0 keeps list indices equal to table column indices, so
				// column c of a row shows list.get(c).
				list.add(""); //$NON-NLS-1$

				for (int j = 0; j < gridWidth; j++) {
					// Calculate the existing index in the list to be rendered
					int idx = j + Math.round((i * gridWidth));

					// The last row may be shorter than gridWidth, so stop once the input runs out.
					if (idx >= size) {
						break;
					}
					Object o = pInput.get(idx);
					// Now set in the grid
					list.add(o);
				}
				split.add(list);
			}
			return split;

		}

		@Override
		public int compare(Object pObject1, Object pObject2) {
			// Every pair of values compares equal.
			return 0;
		}
	}

	/**
	 * A flag indicating whether the user wishes to have a sorted model (default: false)
	 */
	protected boolean mEnableSorting = false;

	/**
	 * Set the value to <code>true</code> to select a value with a single mouse click instead of the selection event
	 * (default: false)
	 */
	protected boolean mEnablePreSelectionClick = false;

	/**
	 * Storage for the value set via {@link #doSetValue(Object)}
	 */
	private Object mDefaultValue;

	/**
	 * The implementation that's being used for sorting and splitting the values
	 */
	protected IGridSorter mGridSorter = new DefaultGridSorter();

	/**
	 * A flag indicating the caller wants to have a list-ish presentation of the value range, not a grid. The grid-sorter can
	 * use this flag accordingly for creating list/column representations.
	 * <p>
	 * The default value is "false"
	 * </p>
	 */
	protected boolean mAsListHint;

	/**
	 * Cancels the editor when the dialog shell is deactivated, e.g. by clicking into the parent window.
	 * That's why we hook SWT.Deactivate to the existing dialog once it's open.
	 */
	protected Listener mDeactivateListener = pEvent -> onDeactivate(pEvent);

	/**
	 * Default implementation
	 */
	public GridCellEditor() {
		super();
	}

	/**
	 * Default implementation
	 */
	public GridCellEditor(Composite pParent) {
		super(pParent);
	}

	/**
	 * Default implementation
	 */
	public GridCellEditor(Composite pParent, int pStyle) {
		super(pParent, pStyle);
	}

	/**
	 * Constructor allowing setting the default parameters of a viewer, e.g. sorting and label provider..
	 * 
	 * @param pParent
	 *        the parent of the cell editor
	 * @param pLabelProvider
	 *        the {@link ILabelProvider} used for rendering the values in the cells
	 * @param pEnableSorting
	 *        whether sorting is used for rendering the value range
	 * @param pEnableDoubleClick
	 *        whether a single mouse click is able to set a value
	 */
	public GridCellEditor(Composite pParent, ILabelProvider pLabelProvider, boolean pEnableSorting,
			boolean pEnableDoubleClick) {
		super(pParent);
		mLabelProvider = pLabelProvider;
		mEnableSorting = pEnableSorting;
		// The double-click parameter controls the single-click selection mode.
		mEnablePreSelectionClick = pEnableDoubleClick;
	}

	/**
	 * Open the dialog box
	 */
	protected void openDialogBox(Control pCellEditorWindow) {

		// Only one dialog is kept per editor, so an open one is closed before it is replaced.
		if (mDialog != null) {
			mDialog.close();
		}

		// Create and open a dialog creating the grid cells for a set of values
		mDialog = new GridDialog(pCellEditorWindow.getShell());
		// open() blocks until the dialog closes. Only a cell selection returns Window.OK. ESC and
		// deactivation close it without applying a value.
		if (mDialog.open() == Window.OK) {
			fireApplyEditorValue();
		}
	}

	/**
	 * Return the value of the currently opened dialog
	 */
	@Override
	protected Object doGetValue() {
		// The value comes from the dialog, so a dialog must have been opened before this is
		// called.
		return mDialog.getValue();
	}

	/**
	 * Implementation of the input-setter
	 * 
	 * @param pValueDomain
	 *        The list of allowed values, i.e., the value domain
	 * @param pAsListHint
	 *        If <code>true</code>, create an editor using a list-layout, i.e., use one column and <i>n</i> rows.
	 *        Otherwise, the default grid-rendering technique is applied.
	 */
	public void setInput(List<?> pValueDomain, boolean pAsListHint) {
		// Store the input for later access
		mValueDomain = pValueDomain;
		// Store the flag for later usage by the sorters
		mAsListHint = pAsListHint;
	}

	/**
	 * Sets the label provider for drawing the items in the cells..
	 * 
	 * @param pLabelProvider
	 *        the provider to be called from this selection dialog
	 */
	public void setLabelProvider(ILabelProvider pLabelProvider) {
		mLabelProvider = pLabelProvider;
	}

	/**
	 * Cancels the editor when ESC is pressed
	 */
	protected void keyReleaseOccured(KeyEvent pKeyEvent) {

		if (pKeyEvent.character == SWT.ESC) {
			// Cancelling also closes the dialog, via the fireCancelEditor override.
			fireCancelEditor();
		}
	}

	/**
	 * Additionally to the basic mechanisms that make the editor be canceled, we close the dialog now.
	 */
	@Override
	protected void fireCancelEditor() {
		// The dialog is closed before listeners are notified of the cancellation.
		mDialog.close();
		super.fireCancelEditor();
	}

	/**
	 * Create an empty control; the values are shown in a separate dialog
	 */
	@Override
	protected Control createControl(Composite parent) {
		// Nothing should be here, since the dialog will be opened on activation..
		Composite control = new Composite(parent, SWT.NONE);
		return control;
	}

	/**
	 * The dialog is being opened so this is not a good place for setting the focus to the editor
	 */
	@Override
	protected void doSetFocus() {
		// nothing here
	}

	/**
	 * A protected method that handles {@link SWT#Deactivate} listeners added to the dialog
	 * 
	 * @param pEvent
	 *        The event to be handled
	 */
	protected void onDeactivate(Event pEvent) {

		if (pEvent != null && pEvent.widget instanceof Shell) {
			// Find the target composite's parent
			Shell src = (Shell) pEvent.widget;
			Composite parent = src.getParent();
			// Only if the source of the event (deactivate) is not identical to the parent shell..
			if (src != parent && parent instanceof Shell) {
				Display display = parent.getDisplay();
				if (display != null && !display.isDisposed()) {
					display.asyncExec(() -> {
						if (!parent.isDisposed()) {
							parent.forceFocus();
						}
					});
				}
			}
		}
		// Close the editor non-forced - as you would do with almost all other close-on-deactivate dialogs..
		fireCancelEditor();
	}

	/**
	 * Store the value to be displayed in this editor
	 */
	@Override
	protected void doSetValue(Object pValue) {
		// The value is stored here, but the edited value is read from the dialog.
		mDefaultValue = pValue;
	}

	/**
	 * Activate the current editor's content if the user requested editing.
	 */
	@Override
	public void activate() {
		// The dialog is opened asynchronously
		getControl().getDisplay().asyncExec(() -> openDialogBox(getControl()));
	}

	@Override
	public void activate(ColumnViewerEditorActivationEvent pActivationEvent) {
		ViewerCell viewerCell = (ViewerCell) pActivationEvent.getSource();
		// Only this activation path records the cell bounds that populateItems uses to place the
		// dialog.
		mBounds = viewerCell.getBounds();
		// A value domain set via setInput takes precedence. Otherwise a row element that is itself
		// a List is used as the domain.
		if (mValueDomain == null) {
			Object element = viewerCell.getElement();
			if (element instanceof List<?>) {
				mValueDomain = (List<?>) element;
			}
		}
		// CellEditor.activate(event) calls activate(), which opens the dialog.
		super.activate(pActivationEvent);
	}

	/**
	 * Enables or disables sorting of the value domain before it is split into the grid.
	 */
	public void setEnableSorting(boolean pEnableSorting) {
		mEnableSorting = pEnableSorting;
	}

	/**
	 * If enabled, a single mouse click on a cell selects its value.
	 */
	public void setEnablePreSelectionClick(boolean pEnablePreSelectionClick) {
		mEnablePreSelectionClick = pEnablePreSelectionClick;
	}

	/**
	 * Set the sorter used for custom implementations of how the value range is to be displayed.
	 */
	public void setGridSorter(IGridSorter pGridSorter) {
		this.mGridSorter = pGridSorter;
	}

}
