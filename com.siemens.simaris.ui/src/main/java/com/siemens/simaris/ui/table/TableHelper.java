package com.siemens.simaris.ui.table;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Static helpers for SWT tables and JFace table viewers. The class is never instantiated; the
 * private constructor throws.
 */
public final class TableHelper implements TaggedUtilOrHelper {
	/**
	 * Key under which a table's viewer is kept via Table.setData. The class name plus load time
	 * keeps it apart from other data keys on the same table.
	 */
	private static final String VIEWER_KEY = TableHelper.class.getName() + '.' + System.currentTimeMillis();

	// private constructor
	private TableHelper() {
		// not used
		throw new Error();
	}

	/**
	 * One shared listener instance, so removeMouseListener in the unregister methods removes
	 * exactly the instance that was added.
	 */
	private static final MouseListener sSelectionMouseListener = new MouseAdapter() {
		@Override
		public void mouseDown(final MouseEvent pEvent) {
			// Only plain clicks are handled. Any modifier key or button bit in stateMask leaves
			// the table's own behaviour, such as multi-selection with Ctrl or Shift, untouched.
			if (0 != pEvent.stateMask) {
				// a modifier key or mouse button is pressed
				return;
			}
			// find the table item
			final Table table = (Table) pEvent.widget;
			// findCell returns null when the table has no columns. With no items it returns null
			// or a row of -1, so both cases end here.
			final Point cell = TableHelper.findCell(table, new Point(pEvent.x, pEvent.y));
			if ((null == cell) || (cell.y < 0))
				// no table item found
				return;
			// At this point cell.y is a visible row index in the range 0 to itemCount - 1.
			final TableItem tableItem = table.getItem(cell.y);
			// The viewer is present only if the TableViewer overload registered it. Otherwise, or
			// when the click is outside every column (cell.x is -1), the row is just selected.
			final Object tableViewerObj = table.getData(VIEWER_KEY);
			if ((tableViewerObj instanceof TableViewer) && (cell.x >= 0)) {
				final TableViewer tableViewer = (TableViewer) tableViewerObj;
				final Object modelElement = tableItem.getData();
				// TableViewer keeps each row's model element as the item's data, which is what
				// editElement looks up. cell.x is a creation index, as produced by
				// TableItem.getBounds.
				tableViewer.editElement(modelElement, cell.x);
			} else
				table.setSelection(new TableItem[] { tableItem });
		}
	};

	/**
	 * Registers the selection mouse service for the specified table.<br>
	 * Please note that with the standard selection mouse service, clicking into the table when
	 * one or more rows are selected ends up with that the currently selected table item
	 * gets deselected and no other table item gets selected.
	 * 
	 * @param pTable		table, must not be {@link null} or disposed
	 */
	public static void registerSelectionMouseService(final Table pTable) {
		if ((null == pTable) || pTable.isDisposed())
			throw new IllegalArgumentException("Table must not be null or disposed!");
		// Tables with FULL_SELECTION are left alone, so for them this method does nothing.
		if (0 == (pTable.getStyle() & SWT.FULL_SELECTION))
			// the selection mouse listener is only registered for tables without full selection style
			pTable.addMouseListener(TableHelper.sSelectionMouseListener);
	}

	/**
	 * Unregisters the selection mouse service for the specified table.<br>
	 *
	 * @param pTable		table, must not be {@link null} or disposed
	 */
	public static void unregisterSelectionMouseService(final Table pTable) {
		if ((null == pTable) || pTable.isDisposed())
			throw new IllegalArgumentException("Table must not be null or disposed!");
		// This must use the same style test as registration, so that removal matches the earlier
		// add.
		if (0 == (pTable.getStyle() & SWT.FULL_SELECTION))
			// we only registered the selection mouse listener for tables without full selection style, see above
			pTable.removeMouseListener(TableHelper.sSelectionMouseListener);
	}
	
	/**
	 * Registers the selection mouse service for the specified table viewer.<br>
	 * Please note that with the standard selection mouse service, clicking into the table when
	 * one or more rows are selected ends up with that the currently selected table item
	 * gets deselected and no other table item gets selected.
	 * 
	 * @param pTableViewer		table viewer, must not be {@link null}
	 */
	public static void registerSelectionMouseService(final TableViewer pTableViewer) {
		// check input
		if (null == pTableViewer)
			throw new IllegalArgumentException("Table viewer must not be null!");
		final Table table = pTableViewer.getTable();
		// The viewer is stored even when the table has FULL_SELECTION and no listener gets added.
		table.setData(VIEWER_KEY, pTableViewer);
		TableHelper.registerSelectionMouseService(table);
	}
	
	/**
	 * Unregisters the selection mouse service for the specified table viewer.<br>
	 * 
	 * @param pTableViewer		table viewer, must not be {@link null}
	 */
	public static void unregisterSelectionMouseService(final TableViewer pTableViewer) {
		// check input
		if (null == pTableViewer)
			throw new IllegalArgumentException("Table viewer must not be null!");
		final Table table = pTableViewer.getTable();
		// The viewer reference is cleared before the listener is removed, so the table no longer
		// holds the viewer.
		table.setData(VIEWER_KEY, null);
		TableHelper.unregisterSelectionMouseService(table);
	}
	
	/**
	 * Packs the columns of the specified table.
	 * 
	 * @param pTable			table, must not be {@link null} or disposed
	 */
	public static void packColumns(final Table pTable) {
		// check input
		if ((null == pTable) || pTable.isDisposed())
			throw new IllegalArgumentException("Table must not be null or disposed!");
		// pack columns of the table
		final int columnCount = pTable.getColumnCount();
		// pack sizes each column to its preferred width. This includes width-0 columns from
		// createHiddenFirstColumn, which then become visible.
		for (int i = 0; i < columnCount; i++) {
			final TableColumn tc = pTable.getColumn(i);
			tc.pack();
		}
	}

	/**
	 * Creates a new hidden column for the specified table. The table will contain the new column.
	 * 
	 * @param pTable			table, must not be {@link null} or disposed
	 * @return the hidden column
	 */
	public static TableColumn createHiddenFirstColumn(final Table pTable) {
		// check input
		if ((null == pTable) || pTable.isDisposed())
			throw new IllegalArgumentException("Table must not be null or disposed!");
		// The new column is appended at the end. It is only the first column if no other column
		// exists yet.
		final TableColumn tc = new TableColumn(pTable, SWT.NONE);
		// A width of 0 together with a non-resizable column keeps the user from dragging it
		// visible.
		tc.setWidth(0);
		tc.setResizable(false);
		return tc;
	}

	/**
	 * Creates a new hidden column for the specified table viewer. The table viewer will contain the new column.
	 * 
	 * @param pTableViewer			table viewer, must not be {@link null}
	 * @return the hidden column.
	 */
	public static TableViewerColumn createHiddenFirstColumn(final TableViewer pTableViewer) {
		// check input
		if (null == pTableViewer)
			throw new IllegalArgumentException("Table viewer must not be null!");
		final TableColumn tc = TableHelper.createHiddenFirstColumn(pTableViewer.getTable());
		tc.setWidth(0);
		tc.setResizable(false);
		final TableViewerColumn tvc = new TableViewerColumn(pTableViewer, tc);
		// The viewer needs a label provider for each of its columns. A plain ColumnLabelProvider
		// satisfies this for the hidden one.
		tvc.setLabelProvider(new ColumnLabelProvider());
		return tvc;
	}

	/**
	 * Removes all columns of the specified table.
	 * 
	 * @param pTable			table, must not be {@link null} or disposed
	 */
	public static void removeColumns(final Table pTable) {
		// check input
		if ((null == pTable) || pTable.isDisposed())
			throw new IllegalArgumentException("Table must not be null or disposed!");
		// dispose columns of the table, last one first
		final int columnCount = pTable.getColumnCount();
		// Columns are disposed from the last one down. A forward loop would shift the indices, and
		// getColumn would fail once i passes the shrinking count.
		for (int i=columnCount-1; i >= 0; --i) {
			final TableColumn column = pTable.getColumn(i);
			column.dispose();
		}
	}

	/**
	 * Finds the cell where the specified point is located inside a table. The column index is returned as X
	 * and the row index as Y coordinates.
	 * 
	 * @param pTable			table, must not be {@link null} or disposed
	 * @param pPoint			point, must not be {@link null}
	 * @return the cell, a {@link Point} with the column and row index. -1 is used in the case where no
	 * 		column or row is defined at that point. {@link null} is returned in the case where the table
	 * 		has no columns, or where it has no items and the point is located beyond the last column.
	 */
	public static Point findCell(final Table pTable, final Point pPoint) {
		// check input
		if ((null == pTable) || pTable.isDisposed())
			throw new IllegalArgumentException("Table must not be null or disposed!");
		if (null == pPoint)
			throw new IllegalArgumentException("Point must not be null!");
		// get columns of the table, check if columns are available
		final int columnCount = pTable.getColumnCount();
		// A table without columns has no cells, so the result is null.
		if (columnCount <= 0)
			// no columns of the table are available, the cell cannot be found
			return null;
		// check if table items are available
		final int itemCount = pTable.getItemCount();
		// Without items there are no item bounds, so the column is found by summing widths in
		// display order from x = 0. The result is a display position. Example: order {1,0}, width
		// of column 1 = 80, width of column 0 = 50; x = 60 gives 0 and x = 100 gives 1.
		if (itemCount <= 0) {
			// no items are defined yet, we can only determine the column
			int x = 0;
			final TableColumn[] columns = pTable.getColumns();
			final int[] columnOrder = pTable.getColumnOrder();
			for (int i=0; i < columnOrder.length; i++) {
				final int width = columns[columnOrder[i]].getWidth();
				if ((pPoint.x >= x) && (pPoint.x < (x + width)))
					return new Point(i, -1);
				x += width;
			}
			// the cell cannot be found at all
			return null;
		}
		// find the column index of the point, iterate over all columns
		int columnIndex = -1;
		// All rows share the same column x-ranges, so the top visible item is enough. Its bounds
		// already include horizontal scrolling.
		TableItem topItem = pTable.getItem(pTable.getTopIndex());
		for (int i=0; i < columnCount; i++) {
			// getBounds takes a creation index, so columnIndex is a creation index regardless of
			// column order.
			final Rectangle bounds = topItem.getBounds(i);
			if ((pPoint.x >= bounds.x) && (pPoint.x < (bounds.x + bounds.width))) {
				columnIndex = i;
				break;
			}
		}
		// find the row index of the point, iterate over all visible rows
		final Rectangle clientArea = pTable.getClientArea();
		int rowIndex = -1;
		// Rows above the top index are scrolled out of view and cannot lie under the point.
		for (int i=pTable.getTopIndex(); i < itemCount; i++) {
			final TableItem item = pTable.getItem(i);
			// check if table item is visible, better save than sorry
			final Rectangle bounds = item.getBounds(Math.max(columnIndex, 0));
			// The scan stops at the first row starting below the client area, because later rows
			// are not visible either.
			if (bounds.y > (clientArea.y + clientArea.height))
				break;
			if ((pPoint.y >= bounds.y) && (pPoint.y < (bounds.y + bounds.height))) {
				rowIndex = i;
				break;
			}
		}
		// Either coordinate may be -1, the column when x is outside every column, the row when no
		// visible row contains y.
		return new Point(columnIndex, rowIndex);
	}

	/**
	 * Restores the columns and their sort direction and sort column as stored in the specified
	 * preferences of the specified table and their associated key prefix.
	 * 
	 * @param pTable			table, must not be {@link null} or disposed
	 * @param pKeyPrefix		key prefix, must not be empty
	 * @param pPreferences		preferences, must not be null
	 * @return {@code true} if the state could be restored, {@code false} otherwise (e.g. inconsistent data)
	 * @deprecated				use {@link #restoreState(Table, String, String)}
	 */
	@Deprecated
	// we should suppress the usage of a potential deprecated preferences class, but this is currently not possible in Java
	public static boolean restoreState(final Table pTable, final String pKeyPrefix, final Preferences pPreferences) {
		// check input
		if ((null == pTable) || pTable.isDisposed())
			throw new IllegalArgumentException("Table must not be null or disposed!");
		if (null == pKeyPrefix)
			throw new IllegalArgumentException("Key prefix must not be null!");
		// The prefix is trimmed, so " a " and "a" address the same keys.
		final String keyPrefix = pKeyPrefix.trim();
		if (keyPrefix.length() <= 0)
			throw new IllegalArgumentException("Key prefix must not be empty!");
		if (null == pPreferences)
			throw new IllegalArgumentException("Preferences must not be null!");
		// get number of stored columns from preferences
		final int columnCount = pPreferences.getInt(keyPrefix + ".columnCount");
		// The stored count must equal the current count exactly, or nothing is applied. An absent
		// key reads as 0. For a table without columns the method then returns false at the
		// width-sum check.
		if (columnCount != pTable.getColumnCount())
			// inconsistent, use default column widths
			return false;
		// iterate over all columns, make sure that they are legal
		int sumColumnWidth = 0;
		final int []widths = new int[columnCount];
		boolean restoreColumnOrder = true;
		final int []columnOrder = new int[columnCount];
		for (int i=0; i < columnCount; i++) {
			// get column with
			final int columnWidth = pPreferences.getInt(keyPrefix + ".column" + i + ".width");
			widths[i] = columnWidth;
			sumColumnWidth += columnWidth;
			// get column index
			// set default value first
			pPreferences.setDefault(keyPrefix + ".column" + i + ".index", -1);
			final int columnIndex = pPreferences.getInt(keyPrefix + ".column" + i + ".index");
			// One out-of-range index drops the whole column order, but the widths are still
			// applied.
			if ((columnIndex < 0) || (columnIndex >= columnCount))
				restoreColumnOrder = false;
			columnOrder[i] = columnIndex;
		}
		// If all widths are 0, there is no saved state. Example: widths 0 and 0 give false and
		// leave the table unchanged.
		if (sumColumnWidth <= 0)
			// inconsistent, use default column widths
			return false;
		// set all column widths
		pTable.setRedraw(false);
		// Redraw is off from here to the end of the method. Every earlier return happens before it
		// was turned off, so the setRedraw calls stay paired.
		for (int i=0; i < columnCount; i++) {
			final TableColumn tc = pTable.getColumn(i);
			tc.setWidth(widths[i]);
		}
		if (restoreColumnOrder)
			pTable.setColumnOrder(columnOrder);
		// get table sort direction and column from preferences
		final String sortDirection = pPreferences.getString(keyPrefix + ".sortDirection");
		// Any other value, including "none", an empty string or an absent key, clears the sort
		// direction.
		if ("up".equals(sortDirection))
			pTable.setSortDirection(SWT.UP);
		else if ("down".equals(sortDirection))
			pTable.setSortDirection(SWT.DOWN);
		else
			pTable.setSortDirection(SWT.NONE);
		// set default value first
		pPreferences.setDefault(keyPrefix + ".sortColumn", -1);
		// The default of -1 set just above makes an absent key clear the sort column instead of
		// selecting column 0.
		final int sortColumn = pPreferences.getInt(keyPrefix + ".sortColumn");
		if ((sortColumn >= 0) && (sortColumn < columnCount))
			pTable.setSortColumn(pTable.getColumn(sortColumn));
		else
			pTable.setSortColumn(null);
		// table layout may have changed
		pTable.setRedraw(true);
		// finished
		return true;
	}

	/**
	 * Saves the columns and their sort direction and sort column of the specified table
	 * and their associated key prefix in the specified preferences.
	 * 
	 * @param pTable			table, must not be {@link null} or disposed
	 * @param pKeyPrefix		key prefix, must not be empty
	 * @param pPreferences		preferences, must not be null
	 * @return {@code true} if the state could be saved, {@code false} otherwise (e.g. columns are not initialized)
	 * @deprecated				use {@link #saveState(Table, String, org.osgi.service.prefs.Preferences)}
	 */
	@Deprecated
	// we should suppress the usage of a potential deprecated preferences class, but this is currently not possible in Java
	public static boolean saveState(final Table pTable, final String pKeyPrefix, final Preferences pPreferences) {
		// check input
		if ((null == pTable) || pTable.isDisposed())
			throw new IllegalArgumentException("Table must not be null or disposed!");
		if (null == pKeyPrefix)
			throw new IllegalArgumentException("Key prefix must not be null!");
		final String keyPrefix = pKeyPrefix.trim();
		if (keyPrefix.length() <= 0)
			throw new IllegalArgumentException("Key prefix must not be empty!");
		if (null == pPreferences)
			throw new IllegalArgumentException("Preferences must not be null!");
		// get number of columns, make sure that they are initialized
		final int columnCount = pTable.getColumnCount();
		// A table without columns writes nothing and returns false.
		if (columnCount <= 0)
			// columns are not initialized
			return false;
		// get column widths
		int sumColumnWidth = 0;
		final int []widths = new int[columnCount];
		for (int i=0; i < columnCount; i++) {
			final TableColumn tc = pTable.getColumn(i);
			final int columnWidth = tc.getWidth();
			widths[i] = columnWidth;
			sumColumnWidth += columnWidth;
		}
		// All-zero widths write nothing. restoreState rejects this same case.
		if (sumColumnWidth <= 0)
			// columns are not initialized
			return false;
		// store the columns and their widths, their order and the table sort information
		pPreferences.setValue(keyPrefix + ".columnCount", columnCount);
		// columnOrder[i] is the creation index shown at display position i, and it is stored
		// unchanged under ".column<i>.index". Example: order {2,0,1} is stored as indices 2, 0 and
		// 1 for columns 0, 1 and 2.
		final int []columnOrder = pTable.getColumnOrder();
		for (int i=0; i < columnCount; i++) {
			// save column width and index
			pPreferences.setValue(keyPrefix + ".column" + i + ".width", widths[i]);
			pPreferences.setValue(keyPrefix + ".column" + i + ".index", columnOrder[i]);
		}
		// save table sort direction and column
		switch (pTable.getSortDirection()) {
			// These strings must match the ones restoreState compares. "none" only matters there
			// as something other than "up" or "down".
			case SWT.UP:
				pPreferences.setValue(keyPrefix + ".sortDirection", "up");
			break;

			case SWT.DOWN:
				pPreferences.setValue(keyPrefix + ".sortDirection", "down");
			break;

			default:
				pPreferences.setValue(keyPrefix + ".sortDirection", "none");
			break;
		}
		final TableColumn sortColumn = pTable.getSortColumn();
		// The sort column is stored as a creation index, and -1 stands for none. restoreState
		// treats -1 as out of range and clears the sort column.
		if (null != sortColumn)
			pPreferences.setValue(keyPrefix + ".sortColumn", pTable.indexOf(sortColumn));
		else
			pPreferences.setValue(keyPrefix + ".sortColumn", -1);
		// finished
		return true;
	}

	/**
	 * Restores the columns and their sort direction and sort column as stored in the
	 * preferences of the specified qualifier for the specified table and their associated key prefix.
	 * 
	 * @param pTable			table, must not be {@link null} or disposed
	 * @param pQualifier		the plug-in qualifier where the settings are stored, must not be empty
	 * @param pKeyPrefix		key prefix, must not be empty
	 * @return {@code true} if the state could be restored, {@code false} otherwise (e.g. inconsistent data)
	 */
	public static boolean restoreState(final Table pTable, final String pQualifier, final String pKeyPrefix) {
		// check input
		if ((null == pTable) || pTable.isDisposed())
			throw new IllegalArgumentException("Table must not be null or disposed!");
		if (null == pQualifier)
			throw new IllegalArgumentException("Qualifier must not be null!");
		final String qualifier = pQualifier.trim();
		if (qualifier.length() <= 0)
			throw new IllegalArgumentException("Qualifier must not be empty!");
		if (null == pKeyPrefix)
			throw new IllegalArgumentException("Key prefix must not be null!");
		final String keyPrefix = pKeyPrefix.trim();
		if (keyPrefix.length() <= 0)
			throw new IllegalArgumentException("Key prefix must not be empty!");
		// get preferences service
		final IPreferencesService prefService = Platform.getPreferencesService();
		// get number of stored columns from preferences
		final int columnCount = prefService.getInt(qualifier, keyPrefix + ".columnCount", -1, null);
		if (columnCount != pTable.getColumnCount())
			// inconsistent, use default column widths
			return false;
		// iterate over all columns, make sure that they are legal
		int sumColumnWidth = 0;
		final int []widths = new int[columnCount];
		boolean restoreColumnOrder = true;
		final int []columnOrder = new int[columnCount];
		for (int i=0; i < columnCount; i++) {
			// get column with
			final int columnWidth = prefService.getInt(qualifier, keyPrefix + ".column" + i + ".width", 0, null);
			widths[i] = columnWidth;
			sumColumnWidth += columnWidth;
			// get column index
			final int columnIndex = prefService.getInt(qualifier, keyPrefix + ".column" + i + ".index", -1, null);
			if ((columnIndex < 0) || (columnIndex >= columnCount))
				restoreColumnOrder = false;
			columnOrder[i] = columnIndex;
		}
		if (sumColumnWidth <= 0)
			// inconsistent, use default column widths
			return false;
		// set all column widths
		pTable.setRedraw(false);
		for (int i=0; i < columnCount; i++) {
			final TableColumn tc = pTable.getColumn(i);
			tc.setWidth(widths[i]);
		}
		if (restoreColumnOrder)
			pTable.setColumnOrder(columnOrder);
		// get table sort direction and column from preferences
		final String sortDirection = prefService.getString(qualifier, keyPrefix + ".sortDirection", null, null);
		if ("up".equals(sortDirection))
			pTable.setSortDirection(SWT.UP);
		else if ("down".equals(sortDirection))
			pTable.setSortDirection(SWT.DOWN);
		else
			pTable.setSortDirection(SWT.NONE);
		// With a default of -1, an absent key clears the sort column.
		final int sortColumn = prefService.getInt(qualifier, keyPrefix + ".sortColumn", -1, null);
		if ((sortColumn >= 0) && (sortColumn < columnCount))
			pTable.setSortColumn(pTable.getColumn(sortColumn));
		else
			pTable.setSortColumn(null);
		// table layout may have changed
		pTable.setRedraw(true);
		// finished
		return true;
	}

	/**
	 * Saves the columns and their sort direction and sort column of the specified table
	 * and their associated key prefix in the specified preferences.
	 * 
	 * @param pTable			table, must not be {@link null} or disposed
	 * @param pKeyPrefix		key prefix, must not be empty
	 * @param pPreferences		preferences, must not be null
	 * @return {@code true} if the state could be saved, {@code false} otherwise (e.g. columns are not initialized)
	 */
	public static boolean saveState(final Table pTable, final String pKeyPrefix, final org.osgi.service.prefs.Preferences pPreferences) {
		// check input
		if ((null == pTable) || pTable.isDisposed())
			throw new IllegalArgumentException("Table must not be null or disposed!");
		if (null == pKeyPrefix)
			throw new IllegalArgumentException("Key prefix must not be null!");
		final String keyPrefix = pKeyPrefix.trim();
		if (keyPrefix.length() <= 0)
			throw new IllegalArgumentException("Key prefix must not be empty!");
		if (null == pPreferences)
			throw new IllegalArgumentException("Preferences must not be null!");
		// get number of columns, make sure that they are initialized
		final int columnCount = pTable.getColumnCount();
		if (columnCount <= 0)
			// columns are not initialized
			return false;
		// get column widths
		int sumColumnWidth = 0;
		final int []widths = new int[columnCount];
		for (int i=0; i < columnCount; i++) {
			final TableColumn tc = pTable.getColumn(i);
			final int columnWidth = tc.getWidth();
			widths[i] = columnWidth;
			sumColumnWidth += columnWidth;
		}
		if (sumColumnWidth <= 0)
			// columns are not initialized
			return false;
		// store the columns and their widths, their order and the table sort information
		pPreferences.putInt(keyPrefix + ".columnCount", columnCount);
		final int []columnOrder = pTable.getColumnOrder();
		for (int i=0; i < columnCount; i++) {
			// save column width and index
			pPreferences.putInt(keyPrefix + ".column" + i + ".width", widths[i]);
			// This uses the same key layout as the other save method, so restoreState(Table,
			// String, String) can read the values back.
			pPreferences.putInt(keyPrefix + ".column" + i + ".index", columnOrder[i]);
		}
		// save table sort direction and column
		switch (pTable.getSortDirection()) {
			case SWT.UP:
				pPreferences.put(keyPrefix + ".sortDirection", "up");
			break;

			case SWT.DOWN:
				pPreferences.put(keyPrefix + ".sortDirection", "down");
			break;

			default:
				pPreferences.put(keyPrefix + ".sortDirection", "none");
			break;
		}
		final TableColumn sortColumn = pTable.getSortColumn();
		if (null != sortColumn)
			pPreferences.putInt(keyPrefix + ".sortColumn", pTable.indexOf(sortColumn));
		else
			pPreferences.putInt(keyPrefix + ".sortColumn", -1);
		// finished
		return true;
	}

	/**
	 * Restores the width of the specified table column using its width
	 * stored in the preferences of the specified key prefix.
	 * 
	 * @param pTableColumn		table column, must not be {@link null} or disposed
	 * @param pQualifier		the plug-in qualifier where the settings are stored, must not be empty
	 * @param pKeyPrefix		key prefix, must not be empty
	 * @return {@code true} if the width of the table column could be restored,
	 *         {@code false} otherwise (e.g. inconsistent data)
	 */
	public static boolean restoreState(final TableColumn pTableColumn, final String pQualifier, final String pKeyPrefix) {
		// check input
		if ((null == pTableColumn) || pTableColumn.isDisposed())
			throw new IllegalArgumentException("Table column must not be null or disposed!");
		if (null == pQualifier)
			throw new IllegalArgumentException("Qualifier must not be null!");
		final String qualifier = pQualifier.trim();
		if (qualifier.length() <= 0)
			throw new IllegalArgumentException("Qualifier must not be empty!");
		if (null == pKeyPrefix)
			throw new IllegalArgumentException("Key prefix must not be null!");
		final String keyPrefix = pKeyPrefix.trim();
		if (keyPrefix.length() <= 0)
			throw new IllegalArgumentException("Key prefix must not be empty!");
		// get preferences service
		final IPreferencesService prefService = Platform.getPreferencesService();
		// get width of table column from preferences
		final int width = prefService.getInt(qualifier, keyPrefix + ".width", -1, null);
		// A stored width of 0 is also rejected here, although saveState writes 0 for a zero-width
		// column.
		if (width <= 0)
			// inconsistent, use default column width
			return false;
		// set column width
		pTableColumn.setWidth(width);
		// finished
		return true;
	}

	/**
	 * Saves the width of the specified table column
	 * and its associated key prefix in the specified preferences.
	 * 
	 * @param pTableColumn		table column, must not be {@link null} or disposed
	 * @param pKeyPrefix		key prefix, must not be empty
	 * @param pPreferences		preferences, must not be null
	 * @return {@code true} if the width of the table column could be saved,
	 *         {@code false} otherwise (e.g. column is not initialized)
	 */
	public static boolean saveState(final TableColumn pTableColumn, final String pKeyPrefix, final org.osgi.service.prefs.Preferences pPreferences) {
		// check input
		if ((null == pTableColumn) || pTableColumn.isDisposed())
			throw new IllegalArgumentException("Table column must not be null or disposed!");
		if (null == pKeyPrefix)
			throw new IllegalArgumentException("Key prefix must not be null!");
		final String keyPrefix = pKeyPrefix.trim();
		if (keyPrefix.length() <= 0)
			throw new IllegalArgumentException("Key prefix must not be empty!");
		if (null == pPreferences)
			throw new IllegalArgumentException("Preferences must not be null!");
		// get width of table column, make sure that it is initialized
		final int width = pTableColumn.getWidth();
		// Only negative widths are refused, so a hidden width-0 column is still written.
		if (width < 0)
			// columns are not initialized
			return false;
		// store column width
		pPreferences.putInt(keyPrefix + ".width", width);
		// finished
		return true;
	}

}
