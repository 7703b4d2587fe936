/*
 * Wraps a JFace tool bar inside one drop-down CoolItem so that tools which do not fit stay
 * reachable through the chevron menu. Each add pushes the item to the ToolBarManager and resizes
 * the cool item to the unwrapped tool bar. Resizing the cool bar resizes the item to the wrapped
 * tool bar across as many rows as fit. An arrow click finds the first tool lying outside the
 * item's bounds and stores its index in hiddenCounter. The lazily built menu reads that index each
 * time it is shown and lists that tool and every later one.
 */
package com.siemens.simaris.ui.widgets;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.CoolBar;
import org.eclipse.swt.widgets.CoolItem;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class ChevronToolBar {
    private ToolBarManager mToolBarManager;
    private CoolItem mCoolItem;
    private ToolBar mToolBar;
    /**
     * Pop-up created from mManager on the first arrow click and reused afterwards.
     */
    protected Menu mChevronMenu;
    private MenuManager mManager;
    /**
     * Index of the first tool not fully inside the cool item, recomputed on each arrow click; the
     * menu lists tools from here to the end.
     */
    protected int hiddenCounter;
    /**
     * Either the caller's cool bar or one created in the given parent.
     */
    private CoolBar mCoolBar;

    /**
     * Creates a new instance of ChevronToolBar.
     * 
     * @param pParent
     *            (Composite) - Composite used as parent of the created cool bar
     */
    public ChevronToolBar(Composite pParent) {
        if (pParent == null) {
            throw new IllegalArgumentException("Parent cannot be null!");
        }
        // The Composite overload creates a new flat cool bar that fills the parent horizontally,
        // then adds the tool bar to it.
        this.createControl(pParent);
    }

    public ChevronToolBar(CoolBar pCoolBar) {
        if (pCoolBar == null) {
            throw new IllegalArgumentException("Coolbar cannot be null!");
        }
        mCoolBar = pCoolBar;
        // The static type CoolBar selects the overload that adds the item directly to the caller's
        // bar without creating a nested one.
        this.createControl(pCoolBar);
    }

    private void createControl(Composite pParent) {
        mCoolBar = new CoolBar(pParent, SWT.FLAT);
        mCoolBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        this.createControl(mCoolBar);
    }

    private void createControl(CoolBar pCoolBar) {
        // WRAP lets the tool bar break into several rows, which the resize handler relies on when
        // it computes the wrapped size.
        mToolBar = new ToolBar(pCoolBar, (SWT.FLAT | SWT.WRAP));

        mToolBarManager = new ToolBarManager(mToolBar);

        // Create a cool item which will contain the toolbar.
        mCoolItem = new CoolItem(pCoolBar, SWT.DROP_DOWN);
        mCoolItem.setControl(mToolBar);

        mCoolItem.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetDefaultSelected(SelectionEvent pEvent) {

            }

            @Override
            public void widgetSelected(SelectionEvent pEvent) {
                ChevronToolBar.this.onCoolItemSelected(pEvent);
            }
        });

        pCoolBar.addControlListener(new ControlAdapter() {
            @Override
            public void controlResized(ControlEvent pEvent) {
                ChevronToolBar.this.onCoolBarResized(pEvent);
            }
        });
    }

    protected void onCoolBarResized(ControlEvent pEvent) {
        CoolBar coolBar = (CoolBar) pEvent.widget;
        int rowHeight = 0;

        for (ToolItem ti : mToolBar.getItems()) {
            rowHeight = Math.max(rowHeight, ti.getBounds().height);
        }

        Rectangle area = coolBar.getClientArea();
        // Rows that fit the client height, at least one; e.g. height 50 with 22-pixel tools gives
        // 2 rows, h = 44. With no tools rowHeight is 0, so rows is 1 and h is 0.
        int rows = (rowHeight <= 0) ? 1 : (int) Math.max(1, Math.floor(area.height / rowHeight));

        // Size the cool item to the wrapped toolbar within the cool bar's client area
        Point offset = mCoolItem.computeSize(0, 0);
        Point wrappedSize = mToolBar.computeSize(area.width - offset.x, SWT.DEFAULT);
        int h = rows * rowHeight;
        // One pixel of width is added when the wrapped tool bar is taller than the fitted rows;
        // e.g. wrapped size 120x60 with h 44 gives w 121.
        int w = wrappedSize.y <= h ? wrappedSize.x : wrappedSize.x + 1;
        mCoolItem.setSize(mCoolItem.computeSize(w, h));
    }

    /** Handle a cool item selection. */
    protected void onCoolItemSelected(SelectionEvent pEvent) {
        // Only arrow clicks are handled; other selections of the cool item do nothing.
        if (pEvent.detail == SWT.ARROW) {
            CoolItem item = (CoolItem) pEvent.widget;

            // Get the bounds of the drop down item in display coordinates.
            Rectangle itemBounds = item.getBounds();
            CoolBar coolBar = item.getParent();
            // Item and tool bounds are both converted to display coordinates so they can be
            // compared in one space.
            Point pt = coolBar.toDisplay(new Point(itemBounds.x, itemBounds.y));
            itemBounds.x = pt.x;
            itemBounds.y = pt.y;

            // Find the index of the first hidden tool item.
            ToolBar bar = (ToolBar) item.getControl();
            ToolItem[] tools = bar.getItems();
            int i;
            // If every tool fits, the loop ends with i equal to tools.length and the menu gets no
            // entries.
            for (i = 0; i < tools.length; i++) {
                Rectangle toolBounds = tools[i].getBounds();

                // Get the bounds of the tool in display coordinates.
                pt = bar.toDisplay(new Point(toolBounds.x, toolBounds.y));
                toolBounds.x = pt.x;
                toolBounds.y = pt.y;

                // The first tool that is not completely within the cool item
                // bounds is the first hidden one.
                Rectangle intersection = itemBounds.intersection(toolBounds);
                // A partly visible tool counts as hidden; e.g. an item spanning x 0..100 and a
                // tool at 90..110 intersect at 90..100, which differs from the tool.
                if (!intersection.equals(toolBounds)) {
                    break;
                }
            }
            this.hiddenCounter = i;

            // Create the pop up menu.
            if (mManager == null) {
                this.mManager = new MenuManager();
                mChevronMenu = mManager.createContextMenu(mCoolItem.getParent());

                mManager.setRemoveAllWhenShown(true);

                mManager.addMenuListener(new IMenuListener() {
                    @Override
                    public void menuAboutToShow(IMenuManager pManager) {
                        ToolItem[] currentTools = mToolBar.getItems();
                        // Separators are skipped, actions are re-added by their IAction so the
                        // menu builds its own entries, and other contribution items are added as
                        // they are.
                        for (int j = ChevronToolBar.this.hiddenCounter; j < currentTools.length; j++) {
                            Object data = currentTools[j].getData();
                            if (data instanceof Separator) {
                                continue;
                            }
                            if (data instanceof ActionContributionItem) {
                                ActionContributionItem actionItem = (ActionContributionItem) data;
                                pManager.add(actionItem.getAction());
                            }
                            else if (data instanceof IContributionItem) {
                                pManager.add((IContributionItem) data);
                            }
                        }
                    }
                });
            }
            // The event coordinates are treated as relative to the cool bar and converted to
            // display coordinates for the menu position.
            pt = coolBar.toDisplay(new Point(pEvent.x, pEvent.y));
            mChevronMenu.setLocation(pt.x, pt.y);
            mChevronMenu.setVisible(true);
        }
    }

    /**
     * Checks the item's action and then runs it; any exception, including a failed cast when the
     * data is not an ActionContributionItem, is printed to stderr and swallowed.
     */
    protected void onMenuItemSelected(MenuItem pItem) {
        try {
            ActionContributionItem actionItem = (ActionContributionItem) pItem.getData();
            actionItem.getAction()
                .setChecked(true);
            actionItem.getAction()
                .run();
        }
        catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

    public void add(IAction pAction) {
        mToolBarManager.add(pAction);
        this.onItemAdded();
    }

    public void add(IContributionItem pItem) {
        mToolBarManager.add(pItem);
        this.onItemAdded();
    }

    private void onItemAdded() {
        // update(true) makes the manager create the tool items before they are measured.
        mToolBarManager.update(true);
        Point size = mToolBar.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        Point coolSize = mCoolItem.computeSize(size.x, size.y);

        // The minimum width is the width of the widest item.
        ToolItem[] items = mToolBar.getItems();
        int maxWidth = 0;
        for (ToolItem item : items) {
            int width = item.getWidth();
            maxWidth = Math.max(maxWidth, width);
        }

        // The cool item cannot shrink below the widest tool; its preferred and current size are
        // the unwrapped tool bar plus the item's trim.
        mCoolItem.setMinimumSize(maxWidth, 0);
        mCoolItem.setPreferredSize(coolSize);
        mCoolItem.setSize(coolSize);
    }

    public CoolBar getCoolBar() {
        return mCoolBar;
    }
}
