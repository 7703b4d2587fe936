package com.siemens.simaris.ui.table;

import com.siemens.simaris.core.runtime.Assert;

import java.util.Collections;
import java.util.Comparator;

import org.eclipse.jface.util.Policy;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Table column sorter for {@link Table}s / {@link TableViewer}s.<br/>
 * Tri-state behavior: "asc" - "desc" - "none" (no sorting, respectively {@link #setNoneComparator(Comparator) "none"-comparator}).<br/>
 */
public class TableColumnSorter<T> {
	/**
	 * Table viewer
	 */
	private TableViewer mViewer;
	/**
	 * Column to handle
	 */
	private TableColumn mColumn;
	/**
	 * Comparator used for sorting
	 */
	private Comparator<T> mComparator;
	/**
	 * {@link #getReverseComparator() reverse-comparator-instance}.
	 */
	private Comparator<T> mReverseComparator;
	/**
	 * {@link #getNoneComparator() "no-sorting"-comparator-instance} (default empty/null=no explicit comparator).
	 */
	private Comparator<T> mNoneComparator;

	/**
	 * {@link Listener listener} for relevant events.
	 */
	private final Listener mListener =
		(pE) -> handleEvent(pE);

	/**
	 * Constructor.
	 * @param pViewer viewer to perform column-sorting for.
	 * @param pColumn the column to perform the sorting for.
	 */
	public TableColumnSorter(TableViewer pViewer, TableColumn pColumn) {
		mViewer = Assert.notNull(pViewer,"Viewer must not be null!");
		mColumn = Assert.notNull(pColumn,"Column must not be null!");

		hookColumn();
	}

	/**
	 * Constructor.
	 * @param pViewerColumn combined viewer-column to perform sorting-support for.
	 */
	public TableColumnSorter(TableViewerColumn pViewerColumn) {
		// The cast assumes the column's viewer is a TableViewer; any other viewer throws
		// ClassCastException.
		mViewer = (TableViewer) Assert.notNull(pViewerColumn,"Viewer column must not be null!").getViewer();
		mColumn = pViewerColumn.getColumn();

		hookColumn();
	}

	/**
	 * Add listeners (dispose/selection).
	 */
	private void hookColumn() {
		if(mColumn.isDisposed())
			return;

		// Stores this sorter on the column under the class name, so updateColumn can find it from
		// the column alone.
		mColumn.setData(TableColumnSorter.class.getName(),this);
		mColumn.addListener(SWT.Selection, mListener);
		// The dispose listener makes the sorter unhook and release itself when its column is
		// disposed.
		mColumn.addListener(SWT.Dispose, mListener);
	}

	/**
	 * Remove listeners (#{@link #hookColumn() hooked-up listeners}).
	 */
	private void unhookColumn() {
		// mColumn is null after dispose, so a second dispose or unhook does nothing.
		if(mColumn == null || mColumn.isDisposed())
			return;

		mColumn.setData(TableColumnSorter.class.getName(),null);
		mColumn.removeListener(SWT.Selection, mListener);
		mColumn.removeListener(SWT.Dispose, mListener);
	}

	/**
	 * @return viewer associated with this column-sorter.
	 */
	public TableViewer getViewer() {
		return mViewer;
	}

	/**
	 * @return column associated with this column-sorter.
	 */
	public TableColumn getColumn() {
		return mColumn;
	}

	/**
	 * @return custom comparator used for sorting (<code>null</code> means {@link Policy#getComparator()} is used).
	 */
	public Comparator<T> getComparator() {
		return mComparator;
	}

	/**
	 * @return effective {@link #getComparator()}, falling back to {@link Policy#getComparator()}.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Comparator<?> getComparator0() {
		// A null custom comparator means JFace's global Policy comparator. The raw cast is needed
		// because that comparator is not typed to T.
		return (mComparator != null ? mComparator : (Comparator) Policy.getComparator());
	}

	/**
	 * @param pComparator custom comparator used for sorting "asc" / "desc".
	 */
	public void setComparator(Comparator<T> pComparator) {
		mComparator = pComparator;
	}

	/**
	 * @return custom comparator used for reverse-sorting.
	 */
	public Comparator<T> getReverseComparator() {
		return mReverseComparator;
	}

	/**
	 * @return effective {@link #getReverseComparator()}, falling back to the reverse of {@link #getComparator0()}.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Comparator<?> getReverseComparator0() {
		// Without an explicit reverse comparator, the reverse order of the effective comparator is
		// used.
		return (mReverseComparator != null ? mReverseComparator : Collections.reverseOrder((Comparator) getComparator0()));
	}

	/**
	 * @param pComparator custom comparator used for reverse-sorting;
	 * <code>null</code> (default) just means reverse-operation applied to {@link #getComparator()} (which itself either explicitly customized or {@link Policy#getComparator() default-comparator}).
	 */
	public void setReverseComparator(Comparator<T> pComparator) {
		mReverseComparator = pComparator;
	}

	/**
	 * @return comparator used for soring-state "none": default is <code>null</code>, which means just the order as filled into viewer (or modified...).
	 */
	public Comparator<T> getNoneComparator() {
		return mNoneComparator;
	}

	/**
	 * @param pComparator comparator used for soring-state "none". May be <code>null</code>, which means just the order as filled into viewer (or modified...).
	 */
	public void setNoneComparator(Comparator<T> pComparator) {
		mNoneComparator = pComparator;
	}

	/**
	 * Handle events caught via {@link #mListener}.
	 * @param pEvent the event to handle.
	 */
	private void handleEvent(Event pEvent) {
		switch(pEvent.type) {
			case SWT.Dispose: {
				dispose();
				break;
			}
			case SWT.Selection: {
				adjustSorting();
				break;
			}
		}
	}

	/**
	 * Handle adjustment of sorting.
	 */
	private void adjustSorting() {
		Table table = mViewer.getTable();
		// Clicking the current sort column cycles UP, DOWN, NONE, then UP again. Clicking any
		// other column makes it the sort column and always starts at UP.
		if(mColumn.equals(table.getSortColumn())) {
			switch(table.getSortDirection()) {
				case SWT.UP:
					//"asc" => "desc"
					mViewer.setComparator(createViewerComparator(true));
					table.setSortDirection(SWT.DOWN);
					break;
				case SWT.DOWN
					//"desc" => "default"
					:mViewer.setComparator(createViewerComparator());
					table.setSortDirection(SWT.NONE);
					break;
				default:
					//"default"/"none" => "asc":
					mViewer.setComparator(createViewerComparator(false));
					table.setSortDirection(SWT.UP);
					break;
			}
		}
		else {
			//"default"/"none" => "asc":
			mViewer.setComparator(createViewerComparator(false));
			table.setSortColumn(mColumn);
			table.setSortDirection(SWT.UP);
		}
	}

	/**
	 * @return {@link ViewerComparator};
	 * using {@link #getNoneComparator() "none"-based comparator}.
	 */
	private ViewerComparator createViewerComparator() {
		Comparator<?> comparator = getNoneComparator();
		return createViewerComparator(comparator);
	}

	/**
	 * @param pReverse reverse-sorting? else "asc"; using {@link #getComparator()} / {@link #getReverseComparator()}.
	 * @return {@link ViewerComparator}.
	 */
	private ViewerComparator createViewerComparator(boolean pReverse) {
		Comparator<?> comparator = (pReverse ? getReverseComparator0() : getComparator0());
		return createViewerComparator(comparator);
	}

	/**
	 * @param pComparator comparator to get {@link ViewerComparator} for.
	 * @return {@link ViewerComparator} {@link #compare(Viewer, Object, Object) backed} by pComparator respectively <code>null</code>.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static ViewerComparator createViewerComparator(Comparator<?> pComparator) {
		// Null passes through, so the caller's setComparator turns sorting off.
		if(pComparator == null)
			return null;
		// Overriding compare hands the elements themselves to the comparator, instead of the
		// label-based comparison ViewerComparator does by default.
		return new ViewerComparator((Comparator) pComparator) {
			@Override
			public int compare(Viewer pViewer, Object pO1, Object pO2) {
				return ((Comparator) getComparator()).compare(pO1,pO2);
			}
		};
	}

	public void dispose() {
		unhookColumn();
		mViewer = null;
		mColumn = null;
		mComparator = null;
	}

	/**
	 * Update comparator for a column that has been moved.
	 *
	 * @param pColumn column that has been moved
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void updateColumn(TableColumn pColumn) {
		// Acts only when the column is the table's current sort column and has a sorter attached.
		// With direction NONE the viewer's comparator is left as it is.
		if(pColumn == null || pColumn.isDisposed())
			return;

		TableColumnSorter sorter = (TableColumnSorter)pColumn.getData(TableColumnSorter.class.getName());
		if(sorter == null)
			return;

		TableViewer viewer = sorter.getViewer();
		Table table = viewer.getTable();
		if(!pColumn.equals(table.getSortColumn()))
			return;

		// Setting a fresh comparator for the current direction makes the viewer re-sort.
		switch(table.getSortDirection()) {
			case SWT.UP:
				//"asc"
				viewer.setComparator(sorter.createViewerComparator(false));
				break;
			case SWT.DOWN:
				//"desc"
				viewer.setComparator(sorter.createViewerComparator(true));
				break;
		}
	}
}
