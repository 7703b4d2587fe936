package com.siemens.simaris.ui.tree;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Static helpers for SWT trees and JFace tree viewers. They cover the expand/collapse and
 * selection services, column packing and removal, cell lookup by point, and saving and restoring
 * column state in preferences. As with all SWT widget access, calls belong on the tree's UI
 * thread.
 */
public final class TreeHelper implements TaggedUtilOrHelper {

  /**
   * This class represents a tree cell, consisting of a tree item and a column.
   * 
   */
  public static final class Cell {

    /**
     * Both fields are fixed at construction; the cell keeps a direct reference to the item.
     */
    private final TreeItem mTreeItem;
    private final int mColumn;

    /**
     * Constructor
     *
     * @param pTreeItem
     *          the tree item.
     * @param pColumn
     *          the column.
     * @throws IllegalArgumentException
     *           if the tree item is null or disposed.
     * @throws IndexOutOfBoundsException
     *           if the index of the column is out of range.
     */
    public Cell(final TreeItem pTreeItem, final int pColumn) {
      super();
      // The item and column range are checked only at construction. Later disposal of the item or
      // removal of columns is not tracked.
      if ((pTreeItem == null) || pTreeItem.isDisposed()) {
        throw new IllegalArgumentException("Tree item must not be null or disposed!");
      }
      final Tree tree = pTreeItem.getParent();
      if ((pColumn < 0) || (pColumn >= tree.getColumnCount())) {
        throw new IndexOutOfBoundsException("Column is out of range!");
      }
      this.mTreeItem = pTreeItem;
      this.mColumn = pColumn;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString() {
      final StringBuilder sb = new StringBuilder();
      sb.append(this.getClass().getName());
      sb.append("[treeItem=");
      sb.append(this.getTreeItem());
      sb.append(", column=");
      sb.append(this.getColumn());
      sb.append("]");
      return sb.toString();
    }

    /**
     * Returns the tree item of this cell.
     *
     * @return the tree item.
     */
    public final TreeItem getTreeItem() {
      return this.mTreeItem;
    }

    /**
     * Returns the cell's column index.
     *
     * @return the column index.
     */
    public final int getColumn() {
      return this.mColumn;
    }

  }

  /**
   * Each service stores its viewer under its own tree data key, so registering one service for a
   * viewer neither needs nor disturbs the others. The class name and the load time keep these keys
   * apart from other data set on the same tree.
   */
  private static final String VIEWER_KEY1 = new StringBuilder(TreeHelper.class.getName()).append(".1.")
      .append(System.currentTimeMillis()).toString();
  private static final String VIEWER_KEY2 = new StringBuilder(TreeHelper.class.getName()).append(".2.")
      .append(System.currentTimeMillis()).toString();
  private static final String VIEWER_KEY3 = new StringBuilder(TreeHelper.class.getName()).append(".3.")
      .append(System.currentTimeMillis()).toString();

  /**
   * One shared listener instance serves every tree. The viewer, if any, is looked up per event
   * through the tree's data, so the same instance can be added to and removed from many trees.
   */
  private static final KeyListener sExpandCollapseKeyListener = new KeyAdapter() {

    @Override
    public void keyReleased(final KeyEvent pEvent) {
      // common key state?
      if (pEvent.stateMask != SWT.NONE) {
        return;
      }
      if ((pEvent.keyCode != SWT.CR) && (pEvent.keyCode != SWT.KEYPAD_CR)) {
        return;
      }
      // The register methods only add this listener to Tree widgets, so the cast holds.
      final Tree tree = (Tree) pEvent.widget;
      final Object treeViewerObj = tree.getData(TreeHelper.VIEWER_KEY1);
      if (treeViewerObj instanceof TreeViewer) {
        final TreeViewer treeViewer = (TreeViewer) treeViewerObj;
        expandCollapse(treeViewer, null);
      } else {
        expandCollapse(tree, null);
      }
    }

  };

  private static final MouseListener sExpandCollapseMouseListener = new MouseAdapter() {

    @Override
    public void mouseDown(final MouseEvent pEvent) {
      // common key state?
      if (pEvent.stateMask != SWT.NONE) {
        return;
      }
      final Tree tree = (Tree) pEvent.widget;
      final Object treeViewerObj = tree.getData(TreeHelper.VIEWER_KEY2);
      if (treeViewerObj instanceof TreeViewer) {
        final TreeViewer treeViewer = (TreeViewer) treeViewerObj;
        // The point is in tree coordinates. expandCollapse toggles only when it lies inside the
        // selected item's bounds.
        expandCollapse(treeViewer, new Point(pEvent.x, pEvent.y));
      } else {
        expandCollapse(tree, new Point(pEvent.x, pEvent.y));
      }
    }

  };

  private static final MouseListener sSelectionMouseListener = new MouseAdapter() {

    @Override
    public void mouseDown(final MouseEvent pEvent) {
      final Tree tree = (Tree) pEvent.widget;
      final Cell cell = findCell(tree, new Point(pEvent.x, pEvent.y));
      // Clicks outside any cell and clicks in the first column are ignored here.
      if ((cell == null) || (cell.getColumn() == 0)) {
        return;
      }
      final TreeItem treeItem = cell.getTreeItem();
      final TreeItem[] selection = tree.getSelection();
      // A click on another column of the item that is already the only selected one does nothing.
      if ((selection != null) && (selection.length == 1)) {
        if (selection[0] == treeItem) {
          return;
        }
      }
      final Object treeViewerObj = tree.getData(TreeHelper.VIEWER_KEY3);
      if (treeViewerObj instanceof TreeViewer) {
        final TreeViewer treeViewer = (TreeViewer) treeViewerObj;
        // With a viewer, the click starts editing the clicked column for the item's model element
        // instead of only selecting the item.
        final Object modelElement = treeItem.getData();
        treeViewer.editElement(modelElement, cell.getColumn());
      } else {
        tree.setSelection(new TreeItem[] { treeItem });
      }
    }

  };

  /**
   * Constructor.
   * <p>
   * Private to disable instantiation.
   */
  private TreeHelper() {
    super();
    // Throwing here also blocks instantiation through reflection.
    throw new Error();
  }

  /**
   * Registers a key service on the given tree, which expands or collapsed the current selection on a return key
   * pressed.
   *
   * @param pTree
   *          the tree on which the key service shall be installed.
   * @throws IllegalArgumentException
   *           if the tree is null or disposed.
   */
  public static void registerExpandCollapseKeyService(final Tree pTree) {
    if ((pTree == null) || pTree.isDisposed()) {
      throw new IllegalArgumentException("Tree must not be null or disposed!");
    }
    // register key service
    pTree.addKeyListener(TreeHelper.sExpandCollapseKeyListener);
  }

  /**
   * Unregisters a key service on the given tree, which expands or collapsed the current selection on a return key
   * pressed.
   *
   * @param pTree
   *          the tree on which the key service shall be removed.
   * @throws IllegalArgumentException
   *           if the tree is null or disposed.
   */
  public static void unregisterExpandCollapseKeyService(final Tree pTree) {
    if ((pTree == null) || pTree.isDisposed()) {
      throw new IllegalArgumentException("Tree must not be null or disoposed!");
    }
    // unregister key service
    pTree.removeKeyListener(TreeHelper.sExpandCollapseKeyListener);
  }

  /**
   * Registers a key service on the given tree viewer, which expands or collapsed the current selection on a return key
   * pressed.
   *
   * @param pTreeViewer
   *          the tree viewer on which the key service shall be installed.
   * @throws IllegalArgumentException
   *           if the tree viewer is null.
   */
  public static void registerExpandCollapseKeyService(final TreeViewer pTreeViewer) {
    if (pTreeViewer == null) {
      throw new IllegalArgumentException("Tree viewer must not be null!");
    }
    final Tree tree = pTreeViewer.getTree();
    // The viewer is stored before the listener is added, so the listener finds it on the first
    // event. On a disposed tree, setData fails before the Tree overload can run its own check.
    tree.setData(TreeHelper.VIEWER_KEY1, pTreeViewer);
    registerExpandCollapseKeyService(tree);
  }

  /**
   * Unregisters a key service on the given tree viewer, which expands or collapsed the current selection on a return
   * key pressed.
   *
   * @param pTreeViewer
   *          the tree viewer on which the key service shall be removed.
   * @throws IllegalArgumentException
   *           if the tree viewer is null.
   */
  public static void unregisterExpandCollapseKeyService(final TreeViewer pTreeViewer) {
    if (pTreeViewer == null) {
      throw new IllegalArgumentException("Tree viewer must not be null!");
    }
    final Tree tree = pTreeViewer.getTree();
    // Clearing the key first means a listener still added through the Tree overload falls back to
    // plain tree handling.
    tree.setData(TreeHelper.VIEWER_KEY1, null);
    unregisterExpandCollapseKeyService(tree);
  }

  /**
   * Registers a mouse service on the given tree, which expands or collapses the selected item on a mouse click on it.
   *
   * @param pTree
   *          the tree on which the mouse service shall be installed.
   * @throws IllegalArgumentException
   *           if the tree is null or disposed.
   */
  public static void registerExpandCollapseMouseService(final Tree pTree) {
    if ((pTree == null) || pTree.isDisposed()) {
      throw new IllegalArgumentException("Tree must not be null or disposed!");
    }
    // register mouse service
    pTree.addMouseListener(TreeHelper.sExpandCollapseMouseListener);
  }

  /**
   * Unregisters a mouse service on the given tree, which expands or collapses the selected item on a mouse click on
   * it.
   *
   * @param pTree
   *          the tree on which the mouse service shall be removed.
   * @throws IllegalArgumentException
   *           if the tree is null or disposed.
   */
  public static void unregisterExpandCollapseMouseService(final Tree pTree) {
    if ((pTree == null) || pTree.isDisposed()) {
      throw new IllegalArgumentException("Tree must not be null or disoposed!");
    }
    // unregister mouse service
    pTree.removeMouseListener(TreeHelper.sExpandCollapseMouseListener);
  }

  /**
   * Registers a mouse service on the given tree viewer, which expands or collapses the selected item on a mouse click
   * on it.
   *
   * @param pTreeViewer
   *          the tree viewer on which the mouse service shall be installed.
   * @throws IllegalArgumentException
   *           if the tree viewer is null.
   */
  public static void registerExpandCollapseMouseService(final TreeViewer pTreeViewer) {
    if (pTreeViewer == null) {
      throw new IllegalArgumentException("Tree viewer must not be null!");
    }
    final Tree tree = pTreeViewer.getTree();
    // Same order as for the key service: the data is set before the listener is added.
    tree.setData(TreeHelper.VIEWER_KEY2, pTreeViewer);
    registerExpandCollapseMouseService(tree);
  }

  /**
   * Unregisters a mouse service on the given tree viewer, which expands or collapses the selected item on a mouse
   * click on it.
   *
   * @param pTreeViewer
   *          the tree viewer on which the mouse service shall be removed.
   * @throws IllegalArgumentException
   *           if the tree viewer is null.
   */
  public static void unregisterExpandCollapseMouseService(final TreeViewer pTreeViewer) {
    if (pTreeViewer == null) {
      throw new IllegalArgumentException("Tree viewer must not be null!");
    }
    final Tree tree = pTreeViewer.getTree();
    tree.setData(TreeHelper.VIEWER_KEY2, null);
    unregisterExpandCollapseMouseService(tree);
  }

  /**
   * Registers a mouse service on the given tree, which selects a tree item on a single mouse click on a cell outside
   * the first column, if this tree has no full selection style.
   *
   * @param pTree
   *          the tree on which the mouse service shall be installed.
   * @throws IllegalArgumentException
   *           if the tree is null or disposed.
   */
  public static void registerSelectionMouseService(final Tree pTree) {
    if ((pTree == null) || pTree.isDisposed()) {
      throw new IllegalArgumentException("Tree must not be null or disposed!");
    }
    // Registration and removal apply the same style check, so a FULL_SELECTION tree never gets
    // this listener. The viewer overload still stores its viewer data in that case.
    if ((pTree.getStyle() & SWT.FULL_SELECTION) == 0) {
      pTree.addMouseListener(TreeHelper.sSelectionMouseListener);
    }
  }

  /**
   * Unregisters a mouse service on the given tree, which selects a tree item on a single mouse click on a cell outside
   * the first column, if this tree has no full selection style.
   *
   * @param pTree
   *          the tree on which the mouse service shall be removed.
   * @throws IllegalArgumentException
   *           if the tree is null or disposed.
   */
  public static void unregisterSelectionMouseService(final Tree pTree) {
    if ((pTree == null) || pTree.isDisposed()) {
      throw new IllegalArgumentException("Tree must not be null or disposed!");
    }
    if ((pTree.getStyle() & SWT.FULL_SELECTION) == 0) {
      pTree.removeMouseListener(TreeHelper.sSelectionMouseListener);
    }
  }

  /**
   * Registers a mouse service on the given tree viewer, which starts editing a cell on a single mouse click on a cell
   * outside the first column, if the tree has no full selection style.
   *
   * @param pTreeViewer
   *          the tree viewer on which the mouse service shall be installed.
   * @throws IllegalArgumentException
   *           if the tree viewer is null.
   */
  public static void registerSelectionMouseService(final TreeViewer pTreeViewer) {
    if (pTreeViewer == null) {
      throw new IllegalArgumentException("Tree viewer must not be null!");
    }
    final Tree tree = pTreeViewer.getTree();
    tree.setData(TreeHelper.VIEWER_KEY3, pTreeViewer);
    registerSelectionMouseService(tree);
  }

  /**
   * Unregisters a mouse service on the given tree viewer, which starts editing a cell on a single mouse click on a
   * cell outside the first column, if the tree has no full selection style.
   *
   * @param pTreeViewer
   *          the tree viewer on which the mouse service shall be removed.
   * @throws IllegalArgumentException
   *           if the tree viewer is null.
   */
  public static void unregisterSelectionMouseService(final TreeViewer pTreeViewer) {
    if (pTreeViewer == null) {
      throw new IllegalArgumentException("Tree viewer must not be null!");
    }
    final Tree tree = pTreeViewer.getTree();
    tree.setData(TreeHelper.VIEWER_KEY3, null);
    unregisterSelectionMouseService(tree);
  }

  /**
   * Packs all columns of the given tree to their prefered sizes.
   * 
   * @param pTree
   *          the tree whose columns shall be packed.
   * @throws IllegalArgumentException
   *           if the tree is null or disposed.
   */
  public static void packColumns(final Tree pTree) {
    if ((pTree == null) || pTree.isDisposed()) {
      throw new IllegalArgumentException("Tree must not be null or disposed!");
    }
    final int columnCount = pTree.getColumnCount();
    for (int i = 0; i < columnCount; i++) {
      final TreeColumn tc = pTree.getColumn(i);
      tc.pack();
    }
  }

  /**
   * Removes all columns of the given tree.
   * 
   * @param pTree
   *          the tree whose columns shall be removed.
   * @throws IllegalArgumentException
   *           if the tree is null or disposed.
   */
  public static void removeColumns(final Tree pTree) {
    if ((pTree == null) || pTree.isDisposed()) {
      throw new IllegalArgumentException("Tree must not be null or disposed!");
    }
    final int columnCount = pTree.getColumnCount();
    // Disposing from the last column down keeps the indices of the columns not yet disposed valid
    // during the loop.
    for (int i = columnCount - 1; i >= 0; i--) {
      final TreeColumn column = pTree.getColumn(i);
      column.dispose();
    }
  }

  /**
   * Finds the cell with the given point (2d) in the tree.
   *
   * @param pTree
   *          the tree.
   * @param pPoint
   *          the point.
   * @return the cell, or null if none was found.
   * @throws IllegalArgumentException
   *           if the tree is null or disposed or if the point is null.
   */
  public static Cell findCell(final Tree pTree, final Point pPoint) {
    if ((pTree == null) || pTree.isDisposed()) {
      throw new IllegalArgumentException("Tree must not be null or disposed!");
    }
    if (pPoint == null) {
      throw new IllegalArgumentException("Point must not be null!");
    }
    // tree has no columns?
    final int columnCount = pTree.getColumnCount();
    // A Cell needs a valid column index, so a tree without columns can never produce one.
    if (columnCount <= 0) {
      return null;
    }
    // tree is empty
    final int itemCount = pTree.getItemCount();
    if (itemCount <= 0) {
      return null;
    }
    // abort criteria not passed, search for cell
    return findCell(pTree.getItems(), 0, pPoint);
  }

  /**
   * Helper method to find a tree cell with the given point (2d).
   *
   * @param pTreeItems
   *          the tree items array.
   * @param pStartIdx
   *          the start index.
   * @param pPoint
   *          the point.
   * @return the cell, or null if none was found.
   */
  private static Cell findCell(final TreeItem[] pTreeItems, final int pStartIdx, final Point pPoint) {
    // abort criteria passed?
    if ((pTreeItems == null) || (pTreeItems.length <= pStartIdx)) {
      return null;
    }
    // The parent tree and client area are taken from the first examined item. Every array passed
    // here comes from getItems of one tree or item, so all its items share that tree.
    final Tree tree = pTreeItems[pStartIdx].getParent();
    final Rectangle clientArea = tree.getClientArea();
    for (int i = pStartIdx; i < pTreeItems.length; i++) {
      final TreeItem item = pTreeItems[i];
      final int columnCount = tree.getColumnCount();
      for (int j = 0; j < columnCount; j++) {
        final Rectangle bounds = item.getBounds(j);
        // optimization
        if (bounds.y > clientArea.y + clientArea.height) {
          break;
        }
        // matching?
        if (bounds.contains(pPoint)) {
          return new TreeHelper.Cell(item, j);
        }
      }
      // search deeper?
      if (item.getExpanded()) {
        final Cell cell = findCell(item.getItems(), 0, pPoint);
        // got a cell?
        if (cell != null) {
          return cell;
        }
      }
    }
    // return no cell
    return null;
  }

  /**
   * Restores the state of the columns from the given preferences store.
   * 
   * @param pTree
   *          the tree.
   * @param pKeyPrefix
   *          the key prefix string.
   * @param pPreferences
   *          the preferences store.
   * @return true, if the state restore was successfull.
   * @throws IllegalArgumentException
   *           if the tree is null or disposed or if the key prefix or preferences are null or the key prefix is empty.
   * @deprecated Use {@link #restoreState(Tree, String, String)} instead.
   */
  @Deprecated
  public static boolean restoreState(final Tree pTree, final String pKeyPrefix,
      final org.eclipse.core.runtime.Preferences pPreferences) {
    if ((pTree == null) || pTree.isDisposed()) {
      throw new IllegalArgumentException("Tree must not be null or disposed!");
    }
    if (pKeyPrefix == null) {
      throw new IllegalArgumentException("Key prefix must not be null!");
    }
    final String keyPrefix = pKeyPrefix.trim();
    if (keyPrefix.length() <= 0) {
      throw new IllegalArgumentException("Key prefix must not be empty!");
    }
    if (pPreferences == null) {
      throw new IllegalArgumentException("Preferences must not be null!");
    }
    // restore number of columns - preference store has changed?
    final int columnCount = pPreferences.getInt(new StringBuilder(keyPrefix).append(".columnCount").toString());
    // A stored column count that differs from the tree's discards the whole stored state and
    // leaves the tree untouched. A missing key reads as 0, which only matches a tree without
    // columns, and that case then returns false at the width check.
    if (columnCount != pTree.getColumnCount()) {
      return false;
    }
    // get widths and sum
    int sumColumnWidth = 0;
    final int[] widths = new int[columnCount];
    boolean restoreColumnOrder = true;
    final int[] columnOrder = new int[columnCount];
    for (int i = 0; i < columnCount; i++) {
      final int columnWidth = pPreferences
          .getInt(new StringBuilder(keyPrefix).append(".column").append(i).append(".width").toString());
      widths[i] = columnWidth;
      sumColumnWidth += columnWidth;
      // Preferences.getInt returns 0 for a missing key, and 0 is a valid column index. The default
      // of -1 makes a missing index fall out of range, which turns off order restore.
      pPreferences.setDefault(new StringBuilder(keyPrefix).append(".column").append(i).append(".index").toString(), -1);
      final int columnIndex = pPreferences
          .getInt(new StringBuilder(keyPrefix).append(".column").append(i).append(".index").toString());
      // Each index is only range-checked. One out-of-range entry keeps the whole stored order from
      // being applied, while the widths are still restored. Whether the indices form a permutation
      // is left to setColumnOrder.
      if ((columnIndex >= 0) && (columnIndex < columnCount)) {
        columnOrder[i] = columnIndex;
      } else {
        restoreColumnOrder = false;
      }
    }
    // check that we got at least something of width
    if (sumColumnWidth <= 0) {
      return false;
    }
    // restore widths
    pTree.setRedraw(false);
    for (int i = 0; i < columnCount; i++) {
      final TreeColumn tc = pTree.getColumn(i);
      tc.setWidth(widths[i]);
    }
    // restore column order
    if (restoreColumnOrder) {
      pTree.setColumnOrder(columnOrder);
    }
    // restore sort direction
    final String sortDirection = pPreferences
        .getString(new StringBuilder(keyPrefix).append(".sortDirection").toString());
    // Only "up" and "down" are recognised. "none", a missing key or any other value clears the
    // sort direction.
    if ("up".equals(sortDirection)) {
      pTree.setSortDirection(SWT.UP);
    } else if ("down".equals(sortDirection)) {
      pTree.setSortDirection(SWT.DOWN);
    } else {
      pTree.setSortDirection(SWT.NONE);
    }
    // restore sort column
    pPreferences.setDefault(new StringBuilder(keyPrefix).append(".sortColumn").toString(), -1);
    final int sortColumn = pPreferences
        .getInt(new StringBuilder(keyPrefix).append(".sortColumn").toString());
    // The sort column is a creation index, as written by saveState through indexOf. -1 or an
    // out-of-range value clears it.
    if ((sortColumn >= 0) && (sortColumn < columnCount)) {
      pTree.setSortColumn(pTree.getColumn(sortColumn));
    } else {
      pTree.setSortColumn(null);
    }
    pTree.setRedraw(true);
    return true;
  }

  /**
   * Saves the state of the tree to the given preferences store.
   * 
   * @param pTree
   *          the tree.
   * @param pKeyPrefix
   *          the key prefix string.
   * @param pPreferences
   *          the preferences store.
   * @return true, if the state save was successfull.
   * @throws IllegalArgumentException
   *           if the tree is null or disposed or if the key prefix or preferences are null or the key prefix is empty.
   * @deprecated Use {@link #saveState(Tree, String, org.osgi.service.prefs.Preferences)} instead.
   */
  @Deprecated
  public static boolean saveState(final Tree pTree, final String pKeyPrefix,
      final org.eclipse.core.runtime.Preferences pPreferences) {
    if ((pTree == null) || pTree.isDisposed()) {
      throw new IllegalArgumentException("Tree must not be null or disposed!");
    }
    if (pKeyPrefix == null) {
      throw new IllegalArgumentException("Key prefix must not be null!");
    }
    final String keyPrefix = pKeyPrefix.trim();
    if (keyPrefix.length() <= 0) {
      throw new IllegalArgumentException("Key prefix must not be empty!");
    }
    if (pPreferences == null) {
      throw new IllegalArgumentException("Preferences must not be null!");
    }
    // tree has no columns?
    final int columnCount = pTree.getColumnCount();
    // Nothing is written when the tree has no columns or all widths are zero, so any previously
    // stored state stays as it was.
    if (columnCount <= 0) {
      return false;
    }
    // get widths and sum
    int sumColumnWidth = 0;
    final int[] widths = new int[columnCount];
    for (int i = 0; i < columnCount; i++) {
      final TreeColumn tc = pTree.getColumn(i);
      final int columnWidth = tc.getWidth();
      widths[i] = columnWidth;
      sumColumnWidth += columnWidth;
    }
    // check that we got at least something of width
    if (sumColumnWidth <= 0) {
      return false;
    }
    // save number of columns
    pPreferences.setValue(new StringBuilder(keyPrefix).append(".columnCount").toString(), columnCount);
    // save widths and column order
    final int[] columnOrder = pTree.getColumnOrder();
    // getColumnOrder lists creation indices by display position. So ".column<i>.index" holds the
    // column shown at position i, while ".column<i>.width" belongs to the column created at index
    // i. Example: with order {2, 0, 1}, "column0.index" is 2 and "column0.width" is the width of
    // column 0.
    for (int i = 0; i < columnCount; i++) {
      pPreferences.setValue(new StringBuilder(keyPrefix).append(".column").append(i).append(".width").toString(),
          widths[i]);
      pPreferences.setValue(new StringBuilder(keyPrefix).append(".column").append(i).append(".index").toString(),
          columnOrder[i]);
    }
    // save sort direction
    switch (pTree.getSortDirection()) {
      case SWT.UP:
        pPreferences.setValue(new StringBuilder(keyPrefix).append(".sortDirection").toString(), "up");
        break;
      case SWT.DOWN:
        pPreferences.setValue(new StringBuilder(keyPrefix).append(".sortDirection").toString(), "down");
        break;
      default:
        pPreferences.setValue(new StringBuilder(keyPrefix).append(".sortDirection").toString(), "none");
        break;
    }
    // save sort column
    final TreeColumn sortColumn = pTree.getSortColumn();
    if (sortColumn != null) {
      pPreferences.setValue(new StringBuilder(keyPrefix).append(".sortColumn").toString(),
          pTree.indexOf(sortColumn));
    } else {
      pPreferences.setValue(new StringBuilder(keyPrefix).append(".sortColumn").toString(), -1);
    }
    return true;
  }

  /**
   * Restores the state of the columns from the preferences service.
   * 
   * @param pTree
   *          the tree.
   * @param pQualifier
   *          the qualifier.
   * @param pKeyPrefix
   *          the key prefix string.
   * @return true, if the state restore was successfull.
   */
  public static boolean restoreState(final Tree pTree, final String pQualifier, final String pKeyPrefix) {
    if ((pTree == null) || pTree.isDisposed()) {
      throw new IllegalArgumentException("Tree must not be null or disposed!");
    }
    if (pKeyPrefix == null) {
      throw new IllegalArgumentException("Key prefix must not be null!");
    }
    final String keyPrefix = pKeyPrefix.trim();
    if (keyPrefix.length() <= 0) {
      throw new IllegalArgumentException("Key prefix must not be empty!");
    }
    if (pQualifier == null) {
      throw new IllegalArgumentException("Qualifier must not be null!");
    }
    final String qualifier = pQualifier.trim();
    if (qualifier.length() <= 0) {
      throw new IllegalArgumentException("Qualifier must not be empty!");
    }
    // Passing null contexts makes the service search its default scope order for the qualifier.
    final IPreferencesService prefService = Platform.getPreferencesService();
    // restore number of columns - preference store has changed?
    final int columnCount = prefService.getInt(qualifier,
        new StringBuilder(keyPrefix).append(".columnCount").toString(), -1, null);
    // The default of -1 never equals a column count, so a missing key returns false without
    // touching the tree.
    if (columnCount != pTree.getColumnCount()) {
      return false;
    }
    // get widths and sum
    int sumColumnWidth = 0;
    final int[] widths = new int[columnCount];
    boolean restoreColumnOrder = true;
    final int[] columnOrder = new int[columnCount];
    for (int i = 0; i < columnCount; i++) {
      final int columnWidth = prefService.getInt(qualifier,
          new StringBuilder(keyPrefix).append(".column").append(i).append(".width").toString(), 0,
          null);
      widths[i] = columnWidth;
      sumColumnWidth += columnWidth;
      final int columnIndex = prefService.getInt(qualifier,
          new StringBuilder(keyPrefix).append(".column").append(i).append(".index").toString(), -1,
          null);
      // Same rule: one missing or out-of-range index skips the order restore but not the widths.
      if ((columnIndex >= 0) && (columnIndex < columnCount)) {
        columnOrder[i] = columnIndex;
      } else {
        restoreColumnOrder = false;
      }
    }
    // check that we got at least something of width
    if (sumColumnWidth <= 0) {
      return false;
    }
    // restore widths
    pTree.setRedraw(false);
    for (int i = 0; i < columnCount; i++) {
      final TreeColumn tc = pTree.getColumn(i);
      tc.setWidth(widths[i]);
    }
    // restore column order
    if (restoreColumnOrder) {
      pTree.setColumnOrder(columnOrder);
    }
    // restore sort direction
    final String sortDirection = prefService.getString(qualifier,
        new StringBuilder(keyPrefix).append(".sortDirection").toString(), null, null);
    if ("up".equals(sortDirection)) {
      pTree.setSortDirection(SWT.UP);
    } else if ("down".equals(sortDirection)) {
      pTree.setSortDirection(SWT.DOWN);
    } else {
      pTree.setSortDirection(SWT.NONE);
    }
    // restore sort column
    final int sortColumn = prefService.getInt(qualifier,
        new StringBuilder(keyPrefix).append(".sortColumn").toString(), -1, null);
    if ((sortColumn >= 0) && (sortColumn < columnCount)) {
      pTree.setSortColumn(pTree.getColumn(sortColumn));
    } else {
      pTree.setSortColumn(null);
    }
    pTree.setRedraw(true);
    return true;
  }

  /**
   * Saves the state of the tree to the given preferences store.
   * 
   * @param pTree
   *          the tree.
   * @param pKeyPrefix
   *          the key prefix string.
   * @param pPreferences
   *          the preferences store.
   * @return true, if the state save was successfull.
   * @throws IllegalArgumentException
   *           if the tree is null or disposed or if the key prefix or preferences are null or the key prefix is empty.
   */
  public static boolean saveState(final Tree pTree, final String pKeyPrefix,
      final org.osgi.service.prefs.Preferences pPreferences) {
    if ((pTree == null) || pTree.isDisposed()) {
      throw new IllegalArgumentException("Tree must not be null or disposed!");
    }
    if (pKeyPrefix == null) {
      throw new IllegalArgumentException("Key prefix must not be null!");
    }
    final String keyPrefix = pKeyPrefix.trim();
    if (keyPrefix.length() <= 0) {
      throw new IllegalArgumentException("Key prefix must not be empty!");
    }
    if (pPreferences == null) {
      throw new IllegalArgumentException("Preferences must not be null!");
    }
    // tree has no columns?
    final int columnCount = pTree.getColumnCount();
    if (columnCount <= 0) {
      return false;
    }
    // get widths and sum
    int sumColumnWidth = 0;
    final int[] widths = new int[columnCount];
    for (int i = 0; i < columnCount; i++) {
      final TreeColumn tc = pTree.getColumn(i);
      final int columnWidth = tc.getWidth();
      widths[i] = columnWidth;
      sumColumnWidth += columnWidth;
    }
    // check that we got at least something of width
    if (sumColumnWidth <= 0) {
      return false;
    }
    // save number of columns
    pPreferences.putInt(new StringBuilder(keyPrefix).append(".columnCount").toString(), columnCount);
    // save widths and column order
    final int[] columnOrder = pTree.getColumnOrder();
    // As in the deprecated variant, widths are stored by creation index and order entries by
    // display position.
    for (int i = 0; i < columnCount; i++) {
      pPreferences.putInt(new StringBuilder(keyPrefix).append(".column").append(i).append(".width").toString(),
          widths[i]);
      pPreferences.putInt(new StringBuilder(keyPrefix).append(".column").append(i).append(".index").toString(),
          columnOrder[i]);
    }
    // save sort direction
    switch (pTree.getSortDirection()) {
      case SWT.UP:
        pPreferences.put(new StringBuilder(keyPrefix).append(".sortDirection").toString(), "up");
        break;
      case SWT.DOWN:
        pPreferences.put(new StringBuilder(keyPrefix).append(".sortDirection").toString(), "down");
        break;
      default:
        pPreferences.put(new StringBuilder(keyPrefix).append(".sortDirection").toString(), "none");
        break;
    }
    // save sort column
    final TreeColumn sortColumn = pTree.getSortColumn();
    if (sortColumn != null) {
      pPreferences.putInt(new StringBuilder(keyPrefix).append(".sortColumn").toString(),
          pTree.indexOf(sortColumn));
    } else {
      pPreferences.putInt(new StringBuilder(keyPrefix).append(".sortColumn").toString(), -1);
    }
    return true;
  }

  /**
   * Restores the state of the tree column from the preferences service.
   * 
   * @param pTreeColumn
   *          the tree column.
   * @param pQualifier
   *          the qualifier.
   * @param pKeyPrefix
   *          the key preffix string.
   * @return true, if the state restore was successfull.
   */
  public static boolean restoreState(final TreeColumn pTreeColumn, final String pQualifier,
      final String pKeyPrefix) {
    if ((pTreeColumn == null) || pTreeColumn.isDisposed()) {
      throw new IllegalArgumentException("Tree column must not be null or disposed!");
    }
    if (pQualifier == null) {
      throw new IllegalArgumentException("Qualifier must not be null!");
    }
    final String qualifier = pQualifier.trim();
    if (qualifier.length() <= 0) {
      throw new IllegalArgumentException("Qualifier must not be empty!");
    }
    if (pKeyPrefix == null) {
      throw new IllegalArgumentException("Key prefix must not be null!");
    }
    final String keyPrefix = pKeyPrefix.trim();
    if (keyPrefix.length() <= 0) {
      throw new IllegalArgumentException("Key prefix must not be empty!");
    }
    final IPreferencesService prefService = Platform.getPreferencesService();
    final int width = prefService.getInt(qualifier,
        new StringBuilder(keyPrefix).append(".width").toString(), -1, null);
    // A missing key reads as -1 and a stored 0 is rejected as well, so only a positive width is
    // applied.
    if (width <= 0) {
      return false;
    }
    pTreeColumn.setWidth(width);
    return true;
  }

  /**
   * Save the state of a given tree column to the preferences store.
   * 
   * @param pTreeColumn
   *          the tree column
   * @param pKeyPrefix
   *          the key prefix string.
   * @param pPreferences
   *          the preferences store
   * @return true, if the state save was succesfull.
   */
  public static boolean saveState(final TreeColumn pTreeColumn, final String pKeyPrefix,
      final org.osgi.service.prefs.Preferences pPreferences) {
    if ((pTreeColumn == null) || pTreeColumn.isDisposed()) {
      throw new IllegalArgumentException("Table column must not be null or disposed!");
    }
    if (pKeyPrefix == null) {
      throw new IllegalArgumentException("Key prefix must not be null!");
    }
    final String keyPrefix = pKeyPrefix.trim();
    if (keyPrefix.length() <= 0) {
      throw new IllegalArgumentException("Key prefix must not be empty!");
    }
    if (pPreferences == null) {
      throw new IllegalArgumentException("Preferences must not be null!");
    }
    final int width = pTreeColumn.getWidth();
    // A width of 0 is still stored, though restoreState for a column will not apply it.
    if (width < 0) {
      return false;
    }
    pPreferences.putInt(new StringBuilder(keyPrefix).append(".width").toString(), width);
    return true;
  }

  /**
   * Helper method to collapse or expand selected parent items.
   * 
   * @param pTree
   *          the tree.
   * @param pPoint
   *          the mouse (relative) position.
   */
  private static void expandCollapse(final Tree pTree, final Point pPoint) {
    // use if one item is selected
    if (pTree.getSelectionCount() != 1) {
      return;
    }
    // Exactly one selected item is required. With a null point, as passed by the key listener, the
    // selected item toggles wherever the pointer is.
    final TreeItem treeItem = pTree.getSelection()[0];
    if ((pPoint != null) && !treeItem.getBounds().contains(pPoint)) {
      return;
    }
    // negate expansion
    treeItem.setExpanded(!treeItem.getExpanded());
  }

  /**
   * Helper method to collapse or expand selected parent items.
   * 
   * @param pTreeViewer
   *          the tree viewer.
   * @param pPoint
   *          the mouse (relative) position.
   */
  private static void expandCollapse(final TreeViewer pTreeViewer, final Point pPoint) {
    // use if one item is selected
    final Tree tree = pTreeViewer.getTree();
    if (tree.getSelectionCount() != 1) {
      return;
    }
    // Same single-selection and bounds rules as the Tree variant.
    final TreeItem treeItem = tree.getSelection()[0];
    if ((pPoint != null) && !treeItem.getBounds().contains(pPoint)) {
      return;
    }
    final Object modelElement = treeItem.getData();
    // negate expansion
    if (treeItem.getExpanded()) {
      pTreeViewer.collapseToLevel(modelElement, 1);
    } else {
      pTreeViewer.expandToLevel(modelElement, 1);
    }
  }

  /**
   * Prints the given tree to System.err.
   * 
   * @param pTree
   *          the tree
   */
  public static void printTree(final Tree pTree) {
    if ((pTree == null) || pTree.isDisposed()) {
      System.err.println("Tree is null or disposed!");
      return;
    }
    // The tree's own data is printed first in parentheses. Each item then shows its text in quotes
    // and its data in parentheses.
    System.err.println(new StringBuilder("(").append(pTree.getData()).append(")").toString());
    printTreeItems(pTree.getItems(), 1);
  }

  /**
   * Helper method to print tree items to System.err
   * 
   * @param pItems
   *          the tree items.
   * @param pLevel
   *          the level.
   */
  public static void printTreeItems(final TreeItem[] pItems, final int pLevel) {
    // A null or empty array prints nothing, which also ends the recursion at leaf items.
    if ((pItems == null) || (pItems.length <= 0)) {
      return;
    }
    for (int i = 0; i < pItems.length; i++) {
      printTreeItem(pItems[i], pLevel);
    }
  }

  /**
   * Helper method to print the given tree item to System.err
   * 
   * @param pItem
   *          the tree item.
   * @param pLevel
   *          the level.
   */
  public static void printTreeItem(final TreeItem pItem, final int pLevel) {
    // Null or disposed items are skipped silently, together with their subtree.
    if ((pItem == null) || pItem.isDisposed()) {
      return;
    }
    // Two spaces per level. printTree starts at level 1, so top items get two spaces and their
    // children four.
    for (int i = 0; i < pLevel; i++) {
      System.err.print("  ");
    }
    System.err.println(new StringBuilder("'").append(pItem.getText()).append("' (")
        .append(pItem.getData()).append(")").toString());
    printTreeItems(pItem.getItems(), pLevel + 1);
  }

}
