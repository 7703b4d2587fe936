/*
 * Publishes five boolean workbench variables about the object list: whether its filtered entries
 * are empty, whether the selected item is first or last, and whether all or none of the filtered
 * entries are visible. initialize stores the workbench display and adds a window listener. Opening
 * a window attaches the list and selection listeners and sets isRegistered, and closing one
 * detaches them and clears it. While attached, any change to the entries or to visibility, and any
 * selection change, recomputes the whole state and fires it to the workbench, on the display
 * thread when a display is available.
 */
package com.siemens.simaris.curves.ui.provider;

import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.curves.ui.model.ObjectList;
import com.siemens.simaris.ui.utils.WindowAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.AbstractSourceProvider;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.ISources;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.services.IServiceLocator;

public class ObjectListSourceProvider extends AbstractSourceProvider {

	public static final String EMPTY_LIST = "isObjectListEmpty";
	public static final String FIRST_ENTRY = "isFirstEntry";
	public static final String LAST_ENTRY = "isLastEntry";
	public static final String ALL_VISIBLE = "allVisible";
	public static final String ALL_INVISIBLE = "allInvisible";
	private static final String[] SOURCES = new String[] {EMPTY_LIST, FIRST_ENTRY, LAST_ENTRY, ALL_VISIBLE, ALL_INVISIBLE};
	
	/**
	 * Gates getCurrentState: until a window has opened, or after one has closed, the provider
	 * reports an empty map instead of reading the object list.
	 */
	private boolean isRegistered = false;
	
	private final Adapter objectListListener = new AdapterImpl() {

		@Override
		public void notifyChanged(Notification msg) {
			// Only changes to the project's entries list or to an entry's visible flag matter;
			// notifications for any other feature are dropped.
			if (msg.getFeature() == CurvesPackage.Literals.PROJECT__ENTRIES 
					|| msg.getFeature() == CurvesPackage.Literals.LIST_ENTRY__VISIBLE) {
				fireSourceChanged();
			}
		}
	};
	
	private final ISelectionListener selectionListener = new ISelectionListener() {
		
		@Override
		public void selectionChanged(IWorkbenchPart part, ISelection selection) {
			fireSourceChanged();
		}
	};
	
	private Display display;
	
	@Override
	public void dispose() {
	}
	
	private void fireSourceChanged() {
		// syncExec runs the update on the display thread and blocks the caller until it is done;
		// with no display yet (before initialize) or a disposed one, the event is fired on the
		// calling thread instead.
		if (display != null && !display.isDisposed()) {
			display.syncExec(new Runnable() {
				
				@Override
				public void run() {
					fireSourceChanged0();
				}
			});
		}
		else {
			fireSourceChanged0();
		}
	}
	
	private void fireSourceChanged0() {
		fireSourceChanged(ISources.WORKBENCH, getCurrentState());
	}

	@Override
	public Map<String, Boolean> getCurrentState() {
		if (!isRegistered) return Collections.emptyMap();
		
		List<ListEntry> filteredEntries = ObjectList.getInstance().getFilteredEntries();
		Map<String, Boolean> map = new HashMap<>();
		map.put(EMPTY_LIST, filteredEntries.isEmpty());
		map.put(FIRST_ENTRY, ObjectList.getInstance().isFirst(ObjectItemHelper.getSelected()));
		map.put(LAST_ENTRY, ObjectList.getInstance().isLast(ObjectItemHelper.getSelected()));
		// Compares counts, e.g. 4 filtered entries and 4 filtered visibles gives true; with no
		// filtered entries and no visibles, both ALL_VISIBLE and ALL_INVISIBLE are true.
		map.put(ALL_VISIBLE, filteredEntries.size() == ObjectList.getInstance().getFilteredVisibles().size());
		map.put(ALL_INVISIBLE, ObjectList.getInstance().getFilteredVisibles().isEmpty());
		return map;
	}

	@Override
	public String[] getProvidedSourceNames() {
		return SOURCES;
	}
	
	@Override
	public void initialize(IServiceLocator locator) {
		super.initialize(locator);
		IWorkbench wb = locator.getService(IWorkbench.class);
		wb.addWindowListener(new WindowAdapter() {
			
			@Override
			public void windowOpened(IWorkbenchWindow window) {
				registerListener();
			}
			
			@Override
			public void windowClosed(IWorkbenchWindow window) {
				removeListener(window);
			}
		});
		display = wb.getDisplay();
	}

	private void registerListener() {
		ObjectList.getInstance().addChangeListener(objectListListener);
		ObjectItemHelper.addSelectionListener(selectionListener);
		isRegistered = true;
	}
	
	private void removeListener(IWorkbenchWindow window) {
		ObjectList.getInstance().removeChangeListener(objectListListener);
		// the closing window is no longer the active one
		ObjectItemHelper.removeSelectionListener(window, selectionListener);
		isRegistered = false;
	}
}
