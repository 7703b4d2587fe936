/*
 * Shows a filtered set of the shared object list's marks in a two-column checkbox table. Each
 * row's check box mirrors that entry's visible flag, and the first column's label can be edited.
 * createControl builds the table and registers the selection and object-list listeners, and
 * disposing the parent removes them. A filter keeps only the marks that MarkFunctions returns for
 * the last activated known view and the current selection. Model notifications then drive
 * refreshes, check states and the color labels, while a selected mark keeps a selection context
 * active in the workbench window's context service.
 */
package com.siemens.simaris.curves.ui.controls;

import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.core.model.Project;
import com.siemens.simaris.curves.core.model.View;
import com.siemens.simaris.curves.ui.jface.ListEntryLabelEditingSupport;
import com.siemens.simaris.curves.ui.jface.SecondClickColumnViewerEditorActivationStrategy;
import com.siemens.simaris.curves.ui.model.MarkFunctions;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.curves.ui.model.ObjectList;
import com.siemens.simaris.curves.ui.project.ProjectManager;
import com.siemens.simaris.curves.ui.project.ProjectUIPackage;
import com.siemens.simaris.curves.ui.provider.TableObjectLabelProvider;
import com.siemens.simaris.curves.ui.swt.ContextActiviationOnFocus;
import com.siemens.simaris.ui.swt.Renderer;
import com.siemens.simaris.ui.utils.PartAdapter2;

import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ColumnWeightData;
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
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.services.IServiceLocator;

/**
 * UI class to display marks in a table.
 */
public class MarksControl implements Renderer {

	/**
	 * Activated by ContextActiviationOnFocus while the table has focus; ID_CONTEXT_SELECTION is
	 * active while a row is selected.
	 */
	public static final String ID_CONTEXT_MARKSTABLE = "com.siemens.simaris.curves.context.marksTable";
	public static final String ID_CONTEXT_SELECTION = "com.siemens.simaris.curves.context.selectedMark";

	/** Id of the table's context menu */
	private static final String ID_MARKS_TABLE = "com.siemens.simaris.curves.control.marksTable";

	/**
	 * Its site supplies the workbench page, the window and the registration of the context menu.
	 */
	private final IViewPart viewPart;

	/**
	 * Set in createTable; nearly every other member dereferences it, so createControl must run
	 * before them.
	 */
	private CheckboxTableViewer ctv;
	private final IContextService contextService;

	private TableControlLabel colorLabels;

	/**
	 * The context service is looked up at construction, so the view part's site must already be
	 * available here.
	 */
	public MarksControl(final IViewPart pViewPart) {
		viewPart = pViewPart;
		final IServiceLocator serviceLocator = pViewPart.getSite().getWorkbenchWindow();
		contextService = serviceLocator.getService(IContextService.class);
	}

	/**
	 * The "additions" separator marks where contributions registered under ID_MARKS_TABLE are
	 * placed, and passing ctv as selection provider lets them act on the selected row.
	 */
	private void createContextMenu() {
		final MenuManager menuManager = new MenuManager();
		menuManager.add(new Separator("additions"));

		// add context menu to the table
		final Menu menu = menuManager.createContextMenu(ctv.getControl());
		ctv.getControl().setMenu(menu);

		viewPart.getSite().registerContextMenu(ID_MARKS_TABLE, menuManager, ctv);
	}

	@Override
	public Control createControl(final Composite parent, final String widgetId) {
		final Table table = createTable(parent);
		// registerListener uses ctv, so it must come after createTable.
		registerListener();

		parent.addDisposeListener(e -> {
			// Besides unregistering, removeListener sends an empty selection so a still-active
			// selection context is deactivated.
			removeListener();
		});
		return table;
	}

	private Table createTable(final Composite composite) {

		final Composite tableLayoutComposite = new Composite(composite, SWT.NONE);
		final GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		tableLayoutComposite.setLayoutData(gridData);

		final TableColumnLayout tableColumnLayout = new TableColumnLayout();
		tableLayoutComposite.setLayout(tableColumnLayout);

		// SWT.SINGLE allows at most one selected row, matching the one-element selections set
		// elsewhere.
		ctv = CheckboxTableViewer.newCheckList(tableLayoutComposite, SWT.FULL_SELECTION | SWT.BORDER | SWT.SINGLE);
		final Table objectTable = ctv.getTable();
		objectTable.setLinesVisible(false);
		objectTable.setHeaderVisible(false);

		ctv.setContentProvider(new ArrayContentProvider());

		ColumnViewerToolTipSupport.enableFor(ctv, ToolTip.NO_RECREATE);

		// Editing starts through SecondClickColumnViewerEditorActivationStrategy, and Tab moves
		// the editor between columns.
		TableViewerEditor.create(ctv, new SecondClickColumnViewerEditorActivationStrategy(ctv),
		        ColumnViewerEditor.TABBING_HORIZONTAL);

		// column 0: editable label
		final TableViewerColumn tvColumn1 = new TableViewerColumn(ctv, SWT.LEFT);
		final TableObjectLabelProvider labelProviderCol0 = new TableObjectLabelProvider();
		tvColumn1.setLabelProvider(labelProviderCol0);
		tvColumn1.setEditingSupport(new ListEntryLabelEditingSupport(ctv));

		// column 1
		final TableViewerColumn tvColumn2 = new TableViewerColumn(ctv, SWT.CENTER);
		tvColumn2.setLabelProvider(new TableObjectLabelProvider());

		// Column 0 takes all spare width (weight 100, at least 80 px, resizable); column 1 gets no
		// spare width (weight 0), a 40 px minimum and cannot be resized.
		tableColumnLayout.setColumnData(tvColumn1.getColumn(), new ColumnWeightData(100, 80, true));
		tableColumnLayout.setColumnData(tvColumn2.getColumn(), new ColumnWeightData(0, 40, false));

		// background-color of the table
		final Color lightgray = new Color(tableLayoutComposite.getDisplay(), 247, 247, 247);
		objectTable.setBackground(lightgray);
		// An SWT Color holds an OS resource, so it is disposed together with the table.
		objectTable.addDisposeListener(e -> lightgray.dispose());

		objectTable.addFocusListener(new ContextActiviationOnFocus(ctv, MarksControl.ID_CONTEXT_MARKSTABLE));
		// The context menu's commands follow the focused table; GTK does not focus a table on a
		// right click.
		objectTable.addListener(SWT.MenuDetect, event -> objectTable.setFocus());

		ctv.setUseHashlookup(false);
		// The filter's constructor reads ctv's table, so it can only be created after ctv exists;
		// until its first update it admits nothing.
		ctv.addFilter(new OnlyMarksFilter());
		ctv.setInput(ObjectList.getInstance().getEntries());

		// Kept in a field so removeListener can unregister it. On a project switch the table takes
		// the new entries, drops its selection and repaints the color labels.
		ProjectManager.getInstance().addProjectListener(projectListener = new AdapterImpl() {

			@Override
			public void notifyChanged(final Notification pEvent) {
				if (ProjectUIPackage.Literals.PROJECT_UI__CURRENT_PROJECT == pEvent.getFeature()) {
					ctv.setInput(ObjectList.getInstance().getEntries());
					ctv.setSelection(null);
					colorLabels.refreshColorLabels();
				}
			}
		});

		// User checks write the entry's visible flag; the LIST_ENTRY__VISIBLE case in
		// objectListListener writes model changes back to the check box.
		ctv.addCheckStateListener(pEvent -> {
			final ListEntry item = (ListEntry) pEvent.getElement();
			item.setVisible(pEvent.getChecked());
		});

		colorLabels = new TableControlLabel(objectTable);
		// The first refresh after construction; later refreshes come from the listeners and the
		// filter.
		colorLabels.refreshColorLabels();

		// control context menu
		createContextMenu();

		return objectTable;
	}

	public Viewer getViewer() {
		return ctv;
	}

	private void registerListener() {
		ctv.addSelectionChangedListener(selectionlistener);
		ObjectList.getInstance().addChangeListener(objectListListener);
	}

	/**
	 * Unregisters in the opposite order to registration, then passes an empty selection to the
	 * listener so it deactivates the selection context if one is active.
	 */
	private void removeListener() {
		ObjectList.getInstance().removeChangeListener(objectListListener);
		ProjectManager.getInstance().removeProjectListener(projectListener);
		ctv.removeSelectionChangedListener(selectionlistener);
		selectionlistener.selectionChanged(new SelectionChangedEvent(ctv, StructuredSelection.EMPTY));
	}

	private final ISelectionChangedListener selectionlistener = new SelectionChangedListener();

	/** Activates the selection context while a mark is selected. */
	private class SelectionChangedListener implements ISelectionChangedListener {

		private IContextActivation contextActivation;

		@Override
		public void selectionChanged(final SelectionChangedEvent pEvent) {
			final ISelection selection = pEvent.getSelection();
			if (!selection.isEmpty()) {
				if (null == contextActivation) {
					contextActivation = contextService.activateContext(ID_CONTEXT_SELECTION);
				}
			} else if (null != contextActivation) {
				contextService.deactivateContext(contextActivation);
				contextActivation = null;
			}
		}
	}

	/**
	 * Keeps the table in sync with the object list.
	 */
	private Adapter projectListener;

	/**
	 * Entry-list changes refresh the whole table. Label, visibility and color changes touch only
	 * the affected row, check box or color labels.
	 */
	private final Adapter objectListListener = new AdapterImpl() {

		@Override
		public void notifyChanged(final Notification pMsg) {

			// The three checks are independent, so a notifier matching more than one type is
			// handled by each matching block.
			if (pMsg.getNotifier() instanceof Project) {

				switch (pMsg.getFeatureID(Project.class)) {

				case CurvesPackage.PROJECT__ENTRIES:
					ctv.refresh();
					colorLabels.refreshColorLabels();

					// Only an ADD or MOVE whose new value is a mark selects and reveals that row
					// (the true argument); any other change only refreshes.
					if (MarkFunctions.isMark(pMsg.getNewValue())) {
						switch (pMsg.getEventType()) {
						case Notification.ADD:
						case Notification.MOVE:
							ctv.setSelection(new StructuredSelection(pMsg.getNewValue()), true);
							break;
						}
					}

					break;
				}
			}

			if (pMsg.getNotifier() instanceof ListEntry) {

				switch (pMsg.getFeatureID(ListEntry.class)) {

				case CurvesPackage.LIST_ENTRY__LABEL:
					// Passing null properties makes the viewer re-query every label of that one
					// element.
					ctv.update(pMsg.getNotifier(), null);
					break;

				case CurvesPackage.LIST_ENTRY__VISIBLE:
					ctv.setChecked(pMsg.getNotifier(), pMsg.getNewBooleanValue());
					break;
				}
			}

			if (pMsg.getNotifier() instanceof Mark) {

				switch (pMsg.getFeatureID(Mark.class)) {

				case CurvesPackage.MARK__RGB:
					colorLabels.refreshColorLabels();
					break;
				}
			}
		}
	};

	/**
	 * Restricts rows to the marks list, which performUpdate recomputes from the current view and
	 * selection. It listens to part activation, selection and entry-list changes until the table
	 * is disposed.
	 */
	private class OnlyMarksFilter extends ViewerFilter {

		private final IPartListener2 partListener = new PartAdapter2() {
			@Override
			public void partActivated(final IWorkbenchPartReference pPartRef) {
				onPartActivated(pPartRef.getId());
			}
		};

		/**
		 * A selection whose selected object is a mark leaves the list as it is; any other
		 * selection recomputes it.
		 */
		private final ISelectionListener selectionListener = (pPart, pSelection) -> {
			if (!MarkFunctions.isMark(ObjectItemHelper.getSelected(pSelection))) {
				performUpdate();
			}
		};

		private final Adapter entryListener = new AdapterImpl() {

			@Override
			public void notifyChanged(final Notification pMsg) {

				if (pMsg.getNotifier() instanceof Project) {

					switch (pMsg.getFeatureID(Project.class)) {

					case CurvesPackage.PROJECT__ENTRIES:
						performUpdate();
						break;
					}
				}
			}
		};

		private View currentView;
		private List<Mark> marks;

		public OnlyMarksFilter() {
			marks = Collections.emptyList();

			viewPart.getSite().getPage().addPartListener(partListener);
			ObjectItemHelper.addSelectionListener(selectionListener);
			ObjectList.getInstance().addChangeListener(entryListener);
			// The page, the selection service and the shared ObjectList outlive the table.
			ctv.getTable().addDisposeListener(e -> {
				viewPart.getSite().getPage().removePartListener(partListener);
				ObjectItemHelper.removeSelectionListener(viewPart.getSite().getWorkbenchWindow(), selectionListener);
				ObjectList.getInstance().removeChangeListener(entryListener);
			});
		}

		@Override
		public boolean select(final Viewer pViewer, final Object pParentElement, final Object pElement) {
			// Membership uses equals on the marks list, so the cost grows with the number of
			// marks.
			return marks.contains(pElement);
		}

		private void onPartActivated(final String partId) {
			// Parts whose id is not in MarkFunctions.VIEWS are ignored, so the last known view
			// stays in effect.
			final View view = MarkFunctions.VIEWS.get(partId);
			if (null == view) {
				return;
			}
			// Deferred to a later UI event loop turn, so the view and mark list change after the
			// activation has been handled.
			ctv.getTable().getDisplay().asyncExec(() -> {
				currentView = view;
				performUpdate();
			});
		}

		private void performUpdate() {
			// currentView stays null until a known part has been activated, and that null is
			// passed on to getMarksBy.
			marks = MarkFunctions.getMarksBy(currentView, ObjectItemHelper.getSelected());
			// refresh re-applies the filter against the new list, and the color labels are
			// repainted to match the new rows.
			ctv.refresh();
			colorLabels.refreshColorLabels();
		}
	}
}
