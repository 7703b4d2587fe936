/*
 * Builds the body of the object list view: two toolbars filled from menu contributions, then a
 * checkbox table of the object list's entries without Marks, with a second column of color labels
 * managed by TableControlLabel. Listeners keep the table in step with the model. The object list
 * listener refreshes rows, labels, checks and selection, the project listener swaps the input when
 * the current project changes, and the check-state listener writes visibility back to the entries.
 * A selection listener keeps a workbench context active while a row is selected. The object list,
 * project and selection listeners are removed when the parent composite is disposed.
 */
package com.siemens.simaris.curves.ui.controls;

import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.core.model.Project;
import com.siemens.simaris.curves.ui.jface.ListEntryLabelEditingSupport;
import com.siemens.simaris.curves.ui.jface.SecondClickColumnViewerEditorActivationStrategy;
import com.siemens.simaris.curves.ui.model.MarkFunctions;
import com.siemens.simaris.curves.ui.model.ObjectList;
import com.siemens.simaris.curves.ui.project.ProjectManager;
import com.siemens.simaris.curves.ui.project.ProjectUIPackage;
import com.siemens.simaris.curves.ui.provider.TableObjectLabelProvider;
import com.siemens.simaris.curves.ui.swt.ContextActiviationOnFocus;
import com.siemens.simaris.ui.swt.Renderer;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TableViewerEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.menus.IMenuService;
import org.eclipse.ui.menus.MenuUtil;

public class TableControl implements Renderer {

	/**
	 * MenuUtil.toolbarUri turns each id into a toolbar location URI, and the contributions
	 * registered for that location fill the left and right toolbars in createToolbars.
	 */
	public final static String ID_TOOLBAR_LEFT = MenuUtil
			.toolbarUri("com.siemens.simaris.curves.objectlistview.toolbar-left");
	public final static String ID_TOOLBAR_RIGHT = MenuUtil
			.toolbarUri("com.siemens.simaris.curves.objectlistview.toolbar-right");
	/**
	 * Passed with the viewer to ContextActiviationOnFocus when the table is created.
	 */
	public final static String ID_CONTEXT_TABLE = "com.siemens.simaris.curves.context.table";
	/**
	 * Active only while the table selection is not empty; see selectionlistener.
	 */
	public final static String ID_CONTEXT_SELECTION = "com.siemens.simaris.curves.context.selectedItem";

	private CheckboxTableViewer ctv;
	/**
	 * Assigned at the end of createTable, before any project or object list notification can reach
	 * the code that uses it.
	 */
	private TableControlLabel colorLabels;

	private final IViewPart viewPart;
	/**
	 * Taken from the view's workbench window, so the view's site must be available when the
	 * constructor runs.
	 */
	private final IContextService contextService;

	public TableControl(final IViewPart viewPart) {
		this.viewPart = viewPart;
		this.contextService = viewPart.getSite().getWorkbenchWindow()
				.getService(IContextService.class);
	}

	/**
	 * Registering the menu with the site lets contributions add items at the MB_ADDITIONS
	 * separator. It needs ctv, so it runs at the end of createTable.
	 */
	private void createContextMenu() {
		final MenuManager menuMgr = new MenuManager();
		menuMgr.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		final Menu menu = menuMgr.createContextMenu(ctv.getControl());
		ctv.getControl().setMenu(menu);

		viewPart.getSite().registerContextMenu(menuMgr, ctv);
	}

	@Override
	public Control createControl(final Composite parent, final String widgetId) {

		// The order matters. The toolbars are created first so they sit above the table in the
		// parent's layout, and listeners are registered only after the viewer exists, because they
		// use ctv.
		createToolbars(parent);

		final Table objectTable = createTable(parent);

		registerListener();

		// Listener removal is tied to the parent rather than the table, so it runs when the whole
		// view body goes away.
		parent.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(final DisposeEvent event) {
				removeListener();
			}
		});

		return objectTable;
	}

	private Table createTable(final Composite parent) {

		// Checkbox table viewer to show the object list
		final Composite panel = new Composite(parent, SWT.NONE);
		final GridData griddata = new GridData(SWT.FILL, SWT.FILL, true, true);
		panel.setLayoutData(griddata);
		final GridLayout layout = new GridLayout();
		layout.marginHeight = 5;
		layout.marginWidth = 0;
		panel.setLayout(layout);

		final Composite tableLayoutComposite = new Composite(panel, SWT.NONE);
		final GridData gdLayout = new GridData(SWT.FILL, SWT.FILL, true, true);
		tableLayoutComposite.setLayoutData(gdLayout);
		final TableColumnLayout tcl = new TableColumnLayout();
		tableLayoutComposite.setLayout(tcl);

		// SWT.SINGLE means the selection listener and the ADD/MOVE selection below deal with at
		// most one selected row.
		ctv = CheckboxTableViewer.newCheckList(tableLayoutComposite, SWT.FULL_SELECTION | SWT.SINGLE | SWT.BORDER);
		final Table objectTable = ctv.getTable();

		objectTable.setLinesVisible(false);
		objectTable.setHeaderVisible(false);

		// The input is the entries collection itself, and ArrayContentProvider turns it into rows
		// on each refresh.
		ctv.setContentProvider(new ArrayContentProvider());
		ColumnViewerToolTipSupport.enableFor(ctv, ToolTip.NO_RECREATE);
		// Cell editing starts through SecondClickColumnViewerEditorActivationStrategy, and only
		// the first column has editing support.
		TableViewerEditor.create(ctv, new SecondClickColumnViewerEditorActivationStrategy(ctv),
				ColumnViewerEditor.DEFAULT);

		ctv.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(final DoubleClickEvent pEvent) {

				// The command runs with no triggering event. Any exception, such as a command that
				// is not defined, not enabled or not handled, is dropped, and the double click
				// then does nothing.
				final IHandlerService handlerService = PlatformUI.getWorkbench()
						.getService(IHandlerService.class);
				try {

					handlerService.executeCommand("com.siemens.simaris.curves.commands.openInCatalog", null);

				} catch (final Exception ex) {
					// failures to execute the command are ignored
				}
			}
		});

		final TableViewerColumn tvcTV = new TableViewerColumn(ctv, SWT.LEFT);
		final TableObjectLabelProvider tmoDevice = new TableObjectLabelProvider();
		tvcTV.setLabelProvider(tmoDevice);
		tvcTV.setEditingSupport(new ListEntryLabelEditingSupport(ctv));

		final TableViewerColumn tvcTV2 = new TableViewerColumn(ctv, SWT.CENTER);
		tvcTV2.setLabelProvider(new TableObjectLabelProvider());

		// The first column takes all spare width (weight 100, at least 80 pixels, resizable). The
		// second column has weight 0, so it stays at its 40-pixel minimum; it holds the color
		// labels that TableControlLabel places at column index 1.
		tcl.setColumnData(tvcTV.getColumn(), new ColumnWeightData(100, 80, true));
		tcl.setColumnData(tvcTV2.getColumn(), new ColumnWeightData(0, 40, false));

		objectTable.setBackground(new Color(tableLayoutComposite.getDisplay(), 247, 247, 247));

		objectTable.addFocusListener(new ContextActiviationOnFocus(ctv, ID_CONTEXT_TABLE));
		// The context menu's commands follow the focused table; GTK does not focus a table on a
		// right click.
		objectTable.addListener(SWT.MenuDetect, event -> objectTable.setFocus());

		// With hash lookup off, the element lookups done by update and setChecked in the listeners
		// scan the table items instead of using a hash map.
		ctv.setUseHashlookup(false);

		// The filter is added before the input is set, so the first rows already exclude Marks.
		ctv.addFilter(new MarkFilter());
		ctv.setInput(ObjectList.getInstance().getEntries());

		// The listener is kept in a field because removeListener must pass the same instance to
		// unregister it.
		ProjectManager.getInstance().addProjectListener(projectListener = new AdapterImpl() {
			@Override
			public void notifyChanged(final Notification msg) {
				if (ProjectUIPackage.Literals.PROJECT_UI__CURRENT_PROJECT == msg.getFeature()) {
					ctv.setInput(ObjectList.getInstance().getEntries());
					ctv.setSelection(null);
					// The color labels are rebuilt because the table rows now come from the new
					// project's entries.
					colorLabels.refreshColorLabels();
				}
			}
		});

		ctv.addCheckStateListener(new ICheckStateListener() {
			@Override
			public void checkStateChanged(final CheckStateChangedEvent event) {
				final ListEntry item = (ListEntry) event.getElement();
				item.setVisible(event.getChecked());
			}
		});

		// Created after the table and its columns exist, because its constructor reads the table's
		// item height.
		colorLabels = new TableControlLabel(objectTable);

		createContextMenu();

		return objectTable;
	}

	/**
	 * Both toolbars share one two-column composite. The left one grabs spare width and aligns to
	 * the start, and the right one aligns to the end.
	 */
	private void createToolbars(final Composite parent) {
		final Composite toolBarcomposite = new Composite(parent, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(toolBarcomposite);
		GridLayoutFactory.fillDefaults().numColumns(2).spacing(5, 0).applyTo(toolBarcomposite);

		final IMenuService menuService = viewPart.getSite().getService(IMenuService.class);

		final ToolBarManager left = new ToolBarManager();
		menuService.populateContributionManager(left, ID_TOOLBAR_LEFT);
		left.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));

		// One factory serves both toolbars. align changes the factory in place, so each applyTo
		// must follow its own align call.
		final GridDataFactory layout = GridDataFactory.swtDefaults().grab(true, false);

		final ToolBar toolBar = left.createControl(toolBarcomposite);
		layout.align(SWT.BEGINNING, SWT.TOP).applyTo(toolBar);
		toolBar.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(final DisposeEvent e) {
				// Releasing the contributions on toolbar disposal stops the menu service from
				// managing this manager.
				menuService.releaseContributions(left);
			}

		});

		final ToolBarManager right = new ToolBarManager();
		menuService.populateContributionManager(right, ID_TOOLBAR_RIGHT);
		right.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));

		final ToolBar right_tb = right.createControl(toolBarcomposite);
		layout.align(SWT.END, SWT.CENTER).applyTo(right_tb);
		right_tb.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(final DisposeEvent e) {
				menuService.releaseContributions(right);
			}

		});

	}

	/**
	 * Exposes the checkbox viewer; it is null until createControl has run.
	 */
	public Viewer getViewer() {
		return ctv;
	}

	// --------------------------------------------------------------------------------------------------------------------
	// Listener section
	// --------------------------------------------------------------------------------------------------------------------

	private void registerListener() {

		ctv.addSelectionChangedListener(selectionlistener);

		ObjectList.getInstance().addChangeListener(objectListListener);
	}

	/**
	 * The empty selection is sent to the listener before the listener is removed, so an active
	 * selection context is deactivated. Swapping these two steps would leave the context active
	 * after the view is gone.
	 */
	private void removeListener() {

		ObjectList.getInstance().removeChangeListener(objectListListener);
		ProjectManager.getInstance().removeProjectListener(projectListener);

		selectionlistener.selectionChanged(new SelectionChangedEvent(ctv, StructuredSelection.EMPTY));
		ctv.removeSelectionChangedListener(selectionlistener);
	}

	// --------------------------------------------------------------------------------------------------------------------

	private final ISelectionChangedListener selectionlistener = new ISelectionChangedListener() {
		// Holds the activation handle while the context is active, and null otherwise. For
		// example, selecting row A activates the context, moving to row B keeps the same handle,
		// and clearing the selection deactivates the context and resets the handle.
		private IContextActivation contextActivation;

		@Override
		public void selectionChanged(final SelectionChangedEvent event) {
			final ISelection selection = event.getSelection();
			if (!selection.isEmpty()) {
				if (contextActivation == null) {
					contextActivation = contextService.activateContext(ID_CONTEXT_SELECTION);
				}
			} else {
				if (contextActivation != null) {
					contextService.deactivateContext(contextActivation);
					contextActivation = null;
				}

			}
		}
	};

	private Adapter projectListener;

	private final Adapter objectListListener = new AdapterImpl() {
		@Override
		public void notifyChanged(final Notification msg) {

			// The three notifier checks are independent rather than else-if. A notifier that is an
			// instance of several of these types is matched against each type's feature IDs in
			// turn.
			if (msg.getNotifier() instanceof Project) {
				switch ((msg.getFeatureID(Project.class))) {
				// A change of the entries refreshes the table and rebuilds the color labels, because
				// the table items may have changed. For a non-Mark ADD or MOVE, the new value is
				// selected and revealed. Other event types only refresh.
				case CurvesPackage.PROJECT__ENTRIES: {
					ctv.refresh();
					colorLabels.refreshColorLabels();

					if (!MarkFunctions.isMark(msg.getNewValue())) {
						switch (msg.getEventType()) {
						case Notification.ADD:
						case Notification.MOVE:
							// The true flag scrolls the table so the added or moved row is
							// visible.
							ctv.setSelection(new StructuredSelection(msg.getNewValue()), true);
							break;
						default:
							break;
						}
					}
					break;
				}

				default:
					break;
				}

			}

			if (msg.getNotifier() instanceof EObjectItem) {
				switch (msg.getFeatureID(EObjectItem.class)) {
				// A change of the curve style only affects the color labels.
				case CurvesPackage.EOBJECT_ITEM__CURVE_STYLE:
					colorLabels.refreshColorLabels();
					break;
				default:
					break;
				}

			}

			if (msg.getNotifier() instanceof ListEntry) {
				switch (msg.getFeatureID(ListEntry.class)) {
				case CurvesPackage.LIST_ENTRY__LABEL: {
					// A change of the label relabels just this element.
					ctv.update(msg.getNotifier(), null);
					break;
				}
				case CurvesPackage.LIST_ENTRY__VISIBLE: {
					// A change of the visibility pushes the model's boolean into the checkbox. This
					// closes the loop with the check-state listener, which writes to the model.
					ctv.setChecked(msg.getNotifier(), msg.getNewBooleanValue());
					break;
				}
				default:
					break;
				}
			}
		}
	};

	/**
	 * Hides every Mark and lets all other elements pass. Filters run on each refresh, so a Mark
	 * added to the entries never gets a row or a color label.
	 */
	private static class MarkFilter extends ViewerFilter {

		@Override
		public boolean select(final Viewer viewer, final Object parentElement, final Object element) {
			return !(element instanceof Mark);
		}
	}
}
