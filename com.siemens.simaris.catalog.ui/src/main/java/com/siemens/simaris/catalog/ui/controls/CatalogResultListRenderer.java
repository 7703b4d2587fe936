package com.siemens.simaris.catalog.ui.controls;

import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.model.CatalogPropertyValue;
import com.siemens.simaris.catalog.core.model.CatalogResult;
import com.siemens.simaris.catalog.ui.internal.Messages;
import com.siemens.simaris.catalog.ui.provider.CatalogContentProvider;
import com.siemens.simaris.ui.SimarisUI;
import com.siemens.simaris.ui.dnd.DNDUtils;
import com.siemens.simaris.ui.dnd.LocalSelectionTransferDragAdapter;
import com.siemens.simaris.ui.swt.Renderer;
import com.siemens.simaris.ui.swt.TextUtil;
import com.siemens.simaris.ui.test.UITesting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.NotifyingList;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.util.DelegatingDragAdapter;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.OwnerDrawLabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * A {@link Renderer} for rendering a {@link List} of {@link CatalogResult}s. The rendered list is always in
 * read-only mode.
 * <p>
 * This renderer is an {@link ISelectionProvider} that handles {@link CatalogResult}s. There are a
 * {@link #addDoubleClickListener(IDoubleClickListener) double-click} and a
 * {@link #addSelectionChangedListener(ISelectionChangedListener) selection} listener supported.
 * <p>
 * The handled {@link List} of {@link CatalogResult}s may be changed by
 * {@link #setCatalogResults(List)}. This will cause auto refresh of the UI if the {@link List} implements
 * {@link NotifyingList} and uses a {@link Notifier}.
 * <p>
 * The {@link #getSelection()} as well as {@link #getSelectedCatalogResult()} and
 * {@link #setSelectedCatalogResult(CatalogResult)} methods work quite obviously respectively consistent.
 * <p>
 * This renderer supports adding of {@link #addColumnDef(ColumnDef, int) additional column definitions},
 * {@link #removeColumnDef(int) remove column}s and {@link #refresh()} of the UI manually. <b>Table columns</b>
 * positions may be altered using the {@link TableColumn#setMoved(boolean) appropriate API of the UI}.
 */
public class CatalogResultListRenderer implements Renderer, ISelectionProvider {

	/**
	 * Describes one table column. The meaning of width depends on unit: a fixed pixel width or a
	 * relative weight of the space left over.
	 */
	public static class ColumnDef {

		public String propertyId;
		public int width;
		public String title;
		public ColumnWidthUnit unit;

	}

	public enum ColumnWidthUnit {
		PIXEL, WEIGHT;
	}

	private final List<ColumnDef> columnDefs;

	private Font tableFont;
	private TableViewer tableViewer;
	private final MenuManager menuManager = new MenuManager();
	private List<? extends CatalogResult> results;
	private final List<ColumnDef> implementedColumnDefs;

	/**
	 * Refreshes the viewer when the owner of the shown NotifyingList changes the list's own
	 * feature. Touch notifications report no real change and are ignored.
	 */
	private final Adapter featureAdapter = new AdapterImpl() {

		@Override
		public void notifyChanged(final Notification msg) {
			if (msg.isTouch()) {
				return;
			}

			// Feature IDs are compared against the notifier's class, so changes to other features
			// of the same object do not refresh the table.
			if (msg.getFeatureID(notifier.getClass()) == featureID) {
				refresh();
			}
		}

	};

	private boolean autoRefresh;
	private Notifier notifier;
	private int featureID;

	/**
	 * Both default columns are defined here; widgets exist only after createControl, so columnDefs
	 * is the model and implementedColumnDefs tracks the columns actually created.
	 */
	public CatalogResultListRenderer() {
		menuManager.add(new Separator("additions")); //$NON-NLS-1$

		// Add definitions...
		columnDefs = new ArrayList<>(2);
		final ColumnDef columnOrderNumber = new ColumnDef();
		columnOrderNumber.propertyId = "ORDER_NUMBER"; //$NON-NLS-1$
		columnOrderNumber.title = Messages.CatalogResultListRenderer_COLUMN__ORDER_NUMBER;
		columnOrderNumber.width = 100;
		columnOrderNumber.unit = ColumnWidthUnit.PIXEL;
		columnDefs.add(columnOrderNumber);

		final ColumnDef columnDescription = new ColumnDef();
		columnDescription.propertyId = "DESCRIPTION"; //$NON-NLS-1$
		columnDescription.title = Messages.CatalogResultListRenderer_COLUMN__DESCRIPTION;
		columnDescription.width = 100;
		columnDescription.unit = ColumnWidthUnit.WEIGHT;
		columnDefs.add(columnDescription);

		implementedColumnDefs = new ArrayList<>(columnDefs.size());
	}

	/**
	 * Only stores the list. It is pushed into the viewer by createControl, because the viewer does
	 * not exist yet.
	 */
	public CatalogResultListRenderer(final List<? extends CatalogResult> results) {
		this();

		this.results = results;
	}

	/**
	 * Adds a new {@link ColumnDef definition} for an additional {@link TableColumn}. Rendering is afterwards
	 * performed automatically. If the column is already or currently rendered, it is automatically added at
	 * the right side.
	 *
	 * @param columnDef definition of the column to add
	 * @param index index of the column to add
	 */
	public void addColumnDef(final ColumnDef columnDef, final int index) {
		columnDefs.add(index, columnDef);

		if (tableViewer != null) {
			final Table table = tableViewer.getTable();
			if (!table.isDisposed()) {
				/*
				 * Add at right side...
				 */
				final int[] currentOrder = table.getColumnOrder();
				// createColumnFromDef appends the column to the table and to
				// implementedColumnDefs.
				createColumnFromDef(columnDef);

				// The existing columns keep their table indexes and display positions...
				final int[] newOrder = Arrays.copyOf(currentOrder, currentOrder.length + 1);

				// Append the new column, the last table column, at the end of the display order...
				newOrder[newOrder.length - 1] = currentOrder.length;

				table.setColumnOrder(newOrder);
			}
		}
	}

	/**
	 * Like the other listener methods, this requires createControl to have been called first,
	 * since tableViewer is null before that.
	 */
	public void addDoubleClickListener(final IDoubleClickListener listener) {
		tableViewer.addDoubleClickListener(listener);
	}

	@Override
	public void addSelectionChangedListener(final ISelectionChangedListener listener) {
		tableViewer.addSelectionChangedListener(listener);
	}

	@Override
	public Control createControl(final Composite parent, final String id) {
		final FormToolkit toolKit = SimarisUI.getFormToolkit();

		final Form form = toolKit.createForm(parent);

		form.setText(Messages.CatalogResultListRenderer_CAPTION);
		form.getBody().setLayout(new FillLayout());

		tableViewer = new TableViewer(form.getBody(), SWT.FULL_SELECTION);

		final Table table = tableViewer.getTable();
		UITesting.setWidgetIdentifier(table, id, "TABLE"); //$NON-NLS-1$

		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		// Items added to menuManager before or after this call are shown, because the menu is
		// built from the manager.
		table.setMenu(menuManager.createContextMenu(table));

		/*
		 * Set a small font for the table...
		 */
		tableFont = new Font(table.getDisplay(), "Small Fonts", 7, SWT.NORMAL); //$NON-NLS-1$
		// The font is created here and disposed in cleanup when the table is disposed.
		table.setFont(tableFont);

		/*
		 * Register drag support...
		 */
		final DelegatingDragAdapter delegatingDragAdapter = new DelegatingDragAdapter();
		delegatingDragAdapter.addDragSourceListener(LocalSelectionTransferDragAdapter.create(tableViewer));
		// Drag transfers the local selection and allows the default and copy operations.
		DNDUtils.addDragSupport(table, DND.DROP_DEFAULT | DND.DROP_COPY, delegatingDragAdapter);

		/*
		 * Table layout for the width...
		 */
		final TableLayout layout = new TableLayout();
		table.setLayout(layout);

		// Add a hidden zero-width first column...
		final TableColumn rowNumber = new TableColumn(table, SWT.NONE);
		// This column stays at width 0 and cannot be resized. All code that maps a table column
		// index to implementedColumnDefs therefore subtracts one.
		rowNumber.setResizable(false);
		layout.addColumnData(new ColumnPixelData(0, false, false));

		// Add all defined columns...
		for (final ColumnDef def : columnDefs) {
			createColumnFromDef(def);
		}

		/*
		 * Provide the data...
		 */
		tableViewer.setContentProvider(new CatalogContentProvider());
		tableViewer.setLabelProvider(new OwnerDrawLabelProvider() {

			@Override
			protected void erase(final Event event, final Object element) {
				// Nothing to do here...
			}

			@Override
			protected void measure(final Event event, final Object element) {
				// Index 0 is the hidden column; nothing is measured or painted for it.
				if (event.index > 0) {
					final FontMetrics fontMetrics = event.gc.getFontMetrics();

					// Each row is four text lines high; for example, a font height of 9 px gives
					// 36 px rows.
					event.height = fontMetrics.getHeight() * 4;

					final TableItem ti = (TableItem) event.item;
					final int index = table.indexOf(ti);
					// Items at odd indexes get a gray background, so rows alternate.
					if (index % 2 != 0) {
						ti.setBackground(event.display.getSystemColor(SWT.COLOR_GRAY));
					}
				}
			}

			@Override
			protected void paint(final Event event, final Object element) {
				if (event.index > 0) {
					// The table column index is one greater than the position in
					// implementedColumnDefs because of the hidden first column.
					final String propId = implementedColumnDefs.get(event.index - 1).propertyId;

					final CatalogResult result = (CatalogResult) element;
					final CatalogProperty property = result.getProperties().get(propId);
					// A missing property or value leaves the cell empty.
					if (property != null) {
						final CatalogPropertyValue value = property.getValue();
						if (value != null) {
							final String text = value.getLName();

							final int width = table.getColumn(event.index).getWidth();

							// Text is wrapped to the current column width, and drawn transparently
							// so the row background shows through.
							final String wrappedContent = TextUtil.getWrappedText(event.gc, text, width);

							event.gc.drawText(wrappedContent, event.x, event.y, true);
						}
					}
				}
			}

			@Override
			public int getToolTipTimeDisplayed(final Object object) {
				return 0;
			}

			@Override
			public String getToolTipText(final Object obj) {
				// A GC holds a native resource and must be disposed, hence the finally block.
				final GC gc = new GC(tableViewer.getControl());

				try {
					// A missing property or value gives no tooltip, as it leaves the cell empty.
					final CatalogProperty property = ((CatalogResult) obj).getProperties().get("DESCRIPTION"); //$NON-NLS-1$
					if (property == null || property.getValue() == null) {
						return null;
					}
					final String content = property.getValue().getLName();
					// The tooltip shows the DESCRIPTION value wrapped at 200 px.
					return TextUtil.getWrappedText(gc, content, 200);
				} finally {
					gc.dispose();
				}
			}

		});
		OwnerDrawLabelProvider.setUpOwnerDraw(tableViewer);

		// NO_RECREATE reuses the tooltip while the pointer stays over the same cell.
		ColumnViewerToolTipSupport.enableFor(tableViewer, ToolTip.NO_RECREATE);

		/*
		 * Set the results (initial refresh)...
		 */
		setCatalogResults(results);

		/*
		 * Cleanup...
		 */
		tableViewer.getControl().addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(final DisposeEvent e) {
				cleanup();
			}
		});

		return form;
	}

	/**
	 * The result {@link List} supplied by {@link #setCatalogResults(List)} or in a previous means by the
	 * {@link #CatalogResultListRenderer(List) constructor}.
	 *
	 * @return the result {@link List} - not a copy of internal use - or <code>null</code> if not supplied at
	 *         all
	 */
	public List<? extends CatalogResult> getCatalogResults() {
		return results;
	}

	/**
	 * Read-only view; columns must be changed through addColumnDef and removeColumnDef so the
	 * table stays in step.
	 */
	public List<ColumnDef> getColumnDefs() {
		return Collections.unmodifiableList(columnDefs);
	}

	/**
	 * Returns the {@link MenuManager} used for the context menu of the table. Menu items to display may be
	 * added through this. But note that these item are visible only <b>after</b>
	 * {@link #createControl(Composite, String)} was called.
	 *
	 * @return the menu manager for adding menu items - not <code>null</code>
	 */
	public MenuManager getMenuManager() {
		return menuManager;
	}

	/**
	 * The selected {@link CatalogResult} from the {@link #getSelection() selection}.
	 *
	 * @return the internal object - not a copy - or <code>null</code>
	 */
	public CatalogResult getSelectedCatalogResult() {
		final StructuredSelection sel = getSelection();
		if (sel == null || sel.isEmpty()) {
			return null;
		}

		return (CatalogResult) sel.getFirstElement();
	}

	@Override
	public StructuredSelection getSelection() {
		// Requires createControl to have been called.
		return (StructuredSelection) tableViewer.getSelection();
	}

	/**
	 * Triggers a manual refresh of the UI. Usage is not common except manipulation bypassed the normal model
	 * refresh.
	 */
	public void refresh() {
		tableViewer.refresh();
	}

	public void removeColumnDef(final int index) {
		// The definition is removed from the model even when no table exists yet.
		final ColumnDef columnDef = columnDefs.remove(index);

		if (tableViewer != null) {
			final Table table = tableViewer.getTable();
			if (!table.isDisposed()) {
				// Table columns follow creation order, shifted by the hidden first column
				table.getColumn(implementedColumnDefs.indexOf(columnDef) + 1).dispose();
				// Removed only after disposal, because the column index is looked up from this
				// list.
				implementedColumnDefs.remove(columnDef);
			}
		}
	}

	public void removeDoubleClickListener(final IDoubleClickListener listener) {
		tableViewer.removeDoubleClickListener(listener);
	}

	@Override
	public void removeSelectionChangedListener(final ISelectionChangedListener listener) {
		tableViewer.removeSelectionChangedListener(listener);
	}

	/**
	 * Sets the {@link #getCatalogResults()}.
	 *
	 * @param searchResults the results to be handled - not a copy of stored - may be <code>null</code>
	 */
	public void setCatalogResults(final List<? extends CatalogResult> searchResults) {
		// Detach from the previous notifier before switching lists, otherwise the old list would
		// keep refreshing this viewer. Requires createControl to have been called, since the
		// viewer is used.
		if (autoRefresh) {
			notifier.eAdapters().remove(featureAdapter);
		}

		this.results = searchResults;
		if (results != null) {
			tableViewer.setInput(null);
		}
		tableViewer.setInput(results);

		// Attaches to the new list's notifier if it has one.
		initAutoRefresh();
	}

	/**
	 * Defines a {@link #setSelection(ISelection) selection} on a given {@link CatalogResult}.
	 *
	 * @param catalogResult result to select - may be <code>null</code>
	 */
	public void setSelectedCatalogResult(final CatalogResult catalogResult) {
		if (catalogResult != null) {
			setSelection(new StructuredSelection(catalogResult));
		} else {
			setSelection(null);
		}
	}

	@Override
	public void setSelection(final ISelection selection) {
		tableViewer.setSelection(selection, true);
	}

	/**
	 * Runs on table disposal: frees the font and detaches from the notifier.
	 */
	protected void cleanup() {
		tableFont.dispose();

		if (autoRefresh) {
			notifier.eAdapters().remove(featureAdapter);
		}
	}

	/**
	 * def.unit must be set; a switch on a null enum throws NullPointerException. A null title
	 * leaves the header empty.
	 */
	private void createColumnFromDef(final ColumnDef def) {
		implementedColumnDefs.add(def);

		final Table table = tableViewer.getTable();

		final TableColumn pCol = new TableColumn(table, SWT.NONE);
		UITesting.setWidgetIdentifier(pCol, table, def.propertyId);

		if (def.title != null) {
			pCol.setText(def.title);
		}

		final TableLayout layout = (TableLayout) table.getLayout();

		switch (def.unit) {
		case PIXEL:
			layout.addColumnData(new ColumnPixelData(def.width, true, true));
			break;

		case WEIGHT:
			layout.addColumnData(new ColumnWeightData(def.width, true));
			break;
		}
	}

	private void initAutoRefresh() {
		// Auto refresh needs both a NotifyingList and an EMF Notifier as its owner; a plain list
		// is refreshed only manually.
		if (results instanceof NotifyingList) {
			final NotifyingList<?> notifyingList = (NotifyingList<?>) results;

			final Object notifier = notifyingList.getNotifier();
			if (notifier instanceof Notifier) {
				this.autoRefresh = true;

				this.notifier = (Notifier) notifier;
				this.featureID = notifyingList.getFeatureID();

				this.notifier.eAdapters().add(featureAdapter);
			}

		} else {
			this.autoRefresh = false;
			this.notifier = null;
		}

	}

}
