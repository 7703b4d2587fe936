/*
 * Presents two viewers, main and marks, as one selection provider that follows keyboard focus.
 * Focus and selection events on either viewer record lastControl. When neither viewer has focus,
 * getSelection, setSelection and getCurrentProvider fall back to the viewer that was used last. A
 * part listener tracks which known view is visible, which changes how getSelection resolves and
 * can reset lastControl to main; it is removed when main's control is disposed. Listeners added
 * through this provider are attached to both viewers.
 */
package com.siemens.simaris.curves.ui.provider;

import com.siemens.simaris.curves.core.model.View;
import com.siemens.simaris.curves.ui.model.MarkFunctions;
import com.siemens.simaris.ui.utils.PartAdapter2;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IPartService;
import org.eclipse.ui.IWorkbenchPartReference;

public class SelectionProviderOnFocus implements ISelectionProvider {

	private final IPartListener2 partListener = new PartAdapter2() {

		@Override
		public void partVisible(IWorkbenchPartReference partRef) {
			onPartVisible(partRef.getId());
		}
	};
	
	private final ISelectionChangedListener selectionChangeListener = new ISelectionChangedListener() {

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			// This listener is only added to main and marks, so the lookup finds one of them.
			final Viewer viewer = getViewerFrom(event.getSelectionProvider());
			lastControl = viewer.getControl();
		}
	};
	
	private final FocusListener focusListener = new FocusAdapter() {

		@Override
		public void focusGained(FocusEvent event) {
			// The cast requires both viewers' controls to be Tables, since this listener is added
			// to each of them.
			final Table table = (Table) event.widget;
			lastControl = table;
			
			final Viewer viewer = getViewerFrom(table);
			final ISelection currentSelection = viewer.getSelection();
			/*
			 * if the selection is not empty, it is set again
			 * so that listeners get the focused viewer's selection
			 */
			if (!currentSelection.isEmpty()) {
				viewer.setSelection(viewer.getSelection());
			}
		}
	};
	
	private Control lastControl;
	private View currentView;
	private final Viewer main;
	private final Viewer marks;
	
	public SelectionProviderOnFocus(final IPartService ps, Viewer main, Viewer marks) {
		this.main = main;
		this.marks = marks;
		ps.addPartListener(partListener);
		main.getControl().addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				ps.removePartListener(partListener);
			}
		});
		for (Viewer viewer : getViewers()) {
			viewer.addSelectionChangedListener(selectionChangeListener);
			viewer.getControl().addFocusListener(focusListener);
		}
	}
	
	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		for (ISelectionProvider provider : getViewers()) {
			provider.addSelectionChangedListener(listener);
		}
	}
	
	@Override
	public ISelection getSelection() {
		// Outside the characteristics view, and once a view is known, an empty marks selection
		// falls back to main's; e.g. with marks focused and nothing marked, main's selection is
		// returned.
		if (currentView != null && currentView != View.CHARACTERISTICS_VIEW) {
			if (main.getControl().isFocusControl()) return main.getSelection();
			if (marks.getControl().isFocusControl()) {
				return marks.getSelection().isEmpty() ?
						main.getSelection() :
						marks.getSelection();
			}
			if (main.getControl() == lastControl) return main.getSelection();
			if (marks.getControl() == lastControl) {
				return marks.getSelection().isEmpty() ?
						main.getSelection() :
						marks.getSelection();
			}
			return StructuredSelection.EMPTY;
		}
		// In the characteristics view, or before any known view has become visible, the focused
		// viewer wins, then the last one, with no fallback from marks to main.
		for (Viewer viewer : getViewers()) {
			if(viewer.getControl().isFocusControl()) {
				return viewer.getSelection();
			}
		}
		for (Viewer viewer : getViewers()) {
			if(viewer.getControl() == lastControl) {
				return viewer.getSelection();
			}
		}
		return StructuredSelection.EMPTY;
	}
	
	public ISelectionProvider getCurrentProvider() {
		for (Viewer viewer : getViewers()) {
			if(viewer.getControl().isFocusControl()) {
				return viewer;
			}
		}
		for (Viewer viewer : getViewers()) {
			if(viewer.getControl() == lastControl) {
				return viewer;
			}
		}
		// Null when neither viewer has focus and lastControl belongs to neither.
		return null;
	}
	
	private void onPartVisible(String id) {
		View view = MarkFunctions.VIEWS.get(id);
		
		// Parts whose id is not in VIEWS are ignored, and a view that is already current does not
		// reset lastControl again.
		if (view == null) return;
		if (currentView == view) return;
		
		currentView = view;
		
		// For these three views the main viewer becomes the fallback target; other views keep the
		// current lastControl.
		switch (view) {
			case LET_THROUGH_CURRENT:
			case LET_THROUGH_ENERGY:
			case CHARACTERISTICS_VIEW:
				lastControl = main.getControl();
				break;
			default:
				break;
		}
	}

	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		for (ISelectionProvider provider : getViewers()) {
			provider.removeSelectionChangedListener(listener);
		}
	}

	@Override
	public void setSelection(ISelection selection) {
		for (Viewer viewer : getViewers()) {
			if(viewer.getControl().isFocusControl()) {
				viewer.setSelection(selection);
				return;
			}
		}
		// If neither viewer has focus and lastControl belongs to neither, the selection is
		// dropped.
		for (Viewer viewer : getViewers()) {
			if(viewer.getControl() == lastControl) {
				viewer.setSelection(selection);
				return;
			}
		}
	}

	public Control getLastFocusControl() {
		return lastControl;
	}
	
	private Viewer getViewerFrom(ISelectionProvider provider) {
		if (provider == main) return main;
		if (provider == marks) return marks;
		return null;
	}
	 
	private Viewer getViewerFrom(Control control) {
		for (Viewer viewer : getViewers()) {
			if (viewer.getControl() == control) return viewer;
		}
		return null;
	}

	private List<Viewer> getViewers() {
		return Arrays.asList(main, marks);
	}
	
	/**
	 * Sets the fallback target without moving keyboard focus; a focused viewer still takes
	 * precedence.
	 */
	public void activateItems() {
		lastControl = main.getControl();
	}
	
	public void activateMarks() {
		lastControl = marks.getControl();
	}
}
