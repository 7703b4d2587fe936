/*
 * Makes clicks on a JFace tree column header cycle the viewer's sorting through ascending,
 * descending and unsorted. The sorter stores itself in the column's data under its class name and
 * listens for selection and disposal. Each click installs a ViewerComparator built from the
 * ascending, reverse or none comparator, and it updates the tree's sort column and direction
 * indicator. updateColumn reapplies the comparator for the current direction, and dispose detaches
 * the sorter.
 */
package com.siemens.simaris.ui.tree;

import com.siemens.simaris.core.runtime.Assert;

import java.util.Collections;
import java.util.Comparator;

import org.eclipse.jface.util.Policy;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

public class TreeColumnSorter<T>
{
    private TreeViewer mViewer;

    private TreeColumn mColumn;

    /**
     * All comparators are optional. Ascending falls back to the JFace Policy comparator and
     * descending to the reverse of ascending, while a null none comparator removes sorting.
     */
    private Comparator<T> mComparator;

    private Comparator<T> mReverseComparator;

    private Comparator<T> mNoneComparator;

    /**
     * Kept in a field so that unhookColumn can remove the same listener instance.
     */
    private final Listener mListener = (e) -> handleEvent(e);

    @SuppressWarnings("unchecked")
    public TreeColumnSorter(TreeViewer pViewer, TreeColumn pColumn)
    {
        mViewer = Assert.notNull(pViewer, "Viewer must not be null!");
        mColumn = Assert.notNull(pColumn, "Column must not be null!");
        hookColumn();
    }

    @SuppressWarnings("unchecked")
    public TreeColumnSorter(TreeViewerColumn pViewerColumn)
    {
        // The viewer column's viewer is cast to TreeViewer, and the column comes from the same
        // viewer column.
        mViewer = (TreeViewer) Assert.notNull(pViewerColumn, "Viewer column must not be null!").getViewer();
        mColumn = pViewerColumn.getColumn();
        hookColumn();
    }

    private void hookColumn()
    {
        if (mColumn.isDisposed())
            return;

        // Stored under the class name so that updateColumn can find the sorter from the column
        // alone.
        mColumn.setData(TreeColumnSorter.class.getName(), this);
        mColumn.addListener(SWT.Selection, mListener);
        mColumn.addListener(SWT.Dispose, mListener);
    }

    private void unhookColumn()
    {
        // The column is null after dispose, so a second dispose does nothing.
        if ((mColumn == null) || mColumn.isDisposed())
            return;

        mColumn.setData(TreeColumnSorter.class.getName(), null);
        mColumn.removeListener(SWT.Selection, mListener);
        mColumn.removeListener(SWT.Dispose, mListener);
    }

    public TreeViewer getViewer()
    {
        return mViewer;
    }

    public TreeColumn getColumn()
    {
        return mColumn;
    }

    public Comparator<T> getComparator()
    {
        return mComparator;
    }

    private Comparator<?> getComparator0()
    {
        return mComparator != null? mComparator : Policy.getComparator();
    }

    public void setComparator(Comparator<T> pComparator)
    {
        mComparator = pComparator;
    }

    public Comparator<T> getReverseComparator()
    {
        return mReverseComparator;
    }

    private Comparator<?> getReverseComparator0()
    {
        // Built on getComparator0, so when only an ascending comparator is set, descending is its
        // exact inversion.
        return mReverseComparator != null? mReverseComparator : Collections.reverseOrder(getComparator0());
    }

    public void setReverseComparator(Comparator<T> pComparator)
    {
        mReverseComparator = pComparator;
    }

    public Comparator<T> getNoneComparator()
    {
        return mNoneComparator;
    }

    public void setNoneComparator(Comparator<T> pComparator)
    {
        mNoneComparator = pComparator;
    }

    private void handleEvent(Event pEvent)
    {
        switch (pEvent.type) {
            case SWT.Dispose:
                dispose();
                break;

            case SWT.Selection:
                adjustSorting();
                break;
        }
    }

    private void adjustSorting()
    {
        Tree tree = mViewer.getTree();
        // Repeated clicks on the current sort column go from UP to DOWN, from DOWN to NONE, and
        // from NONE or any other value back to UP.
        if (mColumn.equals(tree.getSortColumn())) {
            switch (tree.getSortDirection()) {
                case SWT.UP:
                    mViewer.setComparator(createViewerComparator(true));
                    tree.setSortDirection(SWT.DOWN);
                    break;

                case SWT.DOWN:
                    mViewer.setComparator(createViewerComparator());
                    // The column stays the sort column in NONE, so the next click returns to
                    // ascending. A null none comparator leaves the viewer unsorted.
                    tree.setSortDirection(SWT.NONE);
                    break;

                case SWT.NONE:
                default:
                    mViewer.setComparator(createViewerComparator(false));
                    tree.setSortDirection(SWT.UP);
                    break;
            }
        }
        else {
            // Clicking a different column makes this one the sort column and always starts
            // ascending.
            mViewer.setComparator(createViewerComparator(false));
            tree.setSortColumn(mColumn);
            tree.setSortDirection(SWT.UP);
        }
    }

    private ViewerComparator createViewerComparator()
    {
        Comparator<?> comparator;

        comparator = getNoneComparator();

        return createViewerComparator(comparator);
    }

    private ViewerComparator createViewerComparator(boolean pReverse)
    {
        Comparator<?> comparator;

        comparator = pReverse ? getReverseComparator0() : getComparator0();

        return createViewerComparator(comparator);
    }

    @SuppressWarnings({
        "unchecked", "rawtypes"
    })
    private static ViewerComparator createViewerComparator(Comparator<?> pComparator)
    {
        // A null comparator yields a null ViewerComparator, which clears the viewer's sorting.
        if (pComparator == null)
            return null;

        return new ViewerComparator((Comparator) pComparator) {
            @SuppressWarnings({
                "unchecked", "rawtypes"
            })
            @Override
            public int compare(Viewer pViewer, Object pObj1, Object pObj2)
            {
                // Overridden to apply the comparator directly to the elements, instead of
                // ViewerComparator's default comparison of label text.
                return ((Comparator) getComparator()).compare(pObj1, pObj2);
            }
        };
    }

    /**
     * Runs on column disposal or when called directly. Clearing the references stops the sorter
     * from acting again.
     */
    public void dispose()
    {
        unhookColumn();
        mViewer = null;
        mColumn = null;
        mComparator = null;
    }

    public static void updateColumn(TreeColumn pColumn)
    {
        if ((pColumn == null) || pColumn.isDisposed())
            return;

        TreeColumnSorter<?> sorter;

        sorter = (TreeColumnSorter<?>) pColumn.getData(TreeColumnSorter.class.getName());
        if (sorter == null)
            return;

        TreeViewer viewer = sorter.getViewer();
        Tree tree = viewer.getTree();

        // Only the tree's current sort column is refreshed.
        if (!pColumn.equals(tree.getSortColumn()))
            return;

        // UP maps to the ascending comparator and DOWN to the reverse, as in adjustSorting, so
        // comparators changed through the setters take effect. NONE leaves the viewer's comparator
        // unchanged.
        switch (tree.getSortDirection()) {
            case SWT.UP:
                viewer.setComparator(sorter.createViewerComparator(false));
                break;

            case SWT.DOWN:
                viewer.setComparator(sorter.createViewerComparator(true));
                break;
        }
    }
}
