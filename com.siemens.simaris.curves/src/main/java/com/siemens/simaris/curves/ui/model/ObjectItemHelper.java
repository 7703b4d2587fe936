package com.siemens.simaris.curves.ui.model;

import com.siemens.simaris.curves.core.PreferenceManager;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.ui.views.ObjectListView;
import com.siemens.simaris.tripchar.ui.CurveStyle;
import com.siemens.simaris.tripchar.ui.CurveStyleBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.LineAttributes;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Helper methods for object items.
 * 
 */
public final class ObjectItemHelper {

    /**
     *  Line width.
     */
    private static final int LINE_WIDTH = 2;

	/**
	 * Defines the supported dash styles of line.
	 */
	private static final List<LineAttributes> LINE_ATTRIBUTES = Arrays.asList(new LineAttributes(LINE_WIDTH, 1, 1, SWT.LINE_SOLID, null, 0, 10),
					new LineAttributes(LINE_WIDTH, 2, 1, SWT.LINE_DOT, null, 0, 10),
			        new LineAttributes(LINE_WIDTH, 1, 1, SWT.LINE_DOT, null, 0, 10),
                    new LineAttributes(LINE_WIDTH, 2, 1, SWT.LINE_DASH, null, 0, 10),
                    new LineAttributes(LINE_WIDTH, 1, 1, SWT.LINE_DASH, null, 0, 10),
                    new LineAttributes(LINE_WIDTH, 2, 1, SWT.LINE_DASHDOT, null, 0, 10),
                    new LineAttributes(LINE_WIDTH, 1, 1, SWT.LINE_DASHDOT, null, 0, 10),
                    new LineAttributes(LINE_WIDTH, 2, 1, SWT.LINE_DASHDOTDOT, null, 0, 10),
                    new LineAttributes(LINE_WIDTH, 1, 1, SWT.LINE_DASHDOTDOT, null, 0, 10),
                    new LineAttributes(LINE_WIDTH, 2, 1, SWT.LINE_CUSTOM, new float[]{3f,3f,6f}, 0, 10));

    
    
    /**
     * Returns the current selected item.
     * 
     * @return The selected item. May be {@code null}.
     */
    public static ListEntry getSelected() {
        ListEntry result = null;
        // The active window is null off the UI thread or when no window is active. In that case no
        // selection is read and null is returned.
        if ((PlatformUI
                .getWorkbench()
                .getActiveWorkbenchWindow() != null)
                &&(PlatformUI
                .getWorkbench()
		        .getActiveWorkbenchWindow()
		        .getSelectionService() != null))
        {
            ISelectionService selectionService = PlatformUI
                    .getWorkbench()
                    .getActiveWorkbenchWindow()
                    .getSelectionService();
            // The string must equal the object list view's part ID, otherwise no selection is
            // found.
            ISelection currentSelection = selectionService
                    .getSelection("com.siemens.simaris.curves.ui.views.ObjectListView");
            result = getSelected(currentSelection);
        }
        return result;
    }

    /**
     * Extracts the first selected object from a given selection. If the selection is
     * empty or does not consist of a {@link ListEntry} {@code null} is returned.
     * 
     * @param pSelection Selection
     * @return The first selected object or {@code null}.
     */
    public static ListEntry getSelected(ISelection pSelection) {
        // Only the first element counts. A null or non-structured selection yields null.
        if (pSelection instanceof IStructuredSelection) {
            Object selection = ((IStructuredSelection) pSelection).getFirstElement();
            if (selection instanceof ListEntry) {
                return (ListEntry) selection;
            }
        }
        return null;
    }

    /**
     * Determines all visible protective device object items .
     * 
     * @return Result list
     */
    public static Set<EObjectItem> getVisibleDevices() {
        // LinkedHashSet keeps the visible-entry order and drops duplicates.
        Set<EObjectItem> result = new LinkedHashSet<EObjectItem>();
        for (ListEntry visible : ObjectList.getInstance().getVisibles()) {
            if (isProtectiveDevice(visible)) {
                result.add((EObjectItem) visible);
            }
        }
        return result;
    }

    /**
     * Checks whether the object is a protective device object item.
     * 
     * @param pEntry Object item
     * @return True or false
     */
    public static boolean isProtectiveDevice(ListEntry pEntry) {
        if (pEntry instanceof EObjectItem) {
            EObjectItem item = (EObjectItem) pEntry;
            // Every EObjectItem needs a non-null protective device here; a null one throws
            // NullPointerException.
            if (!item.getProtectiveDevice().isShortCircuitLine()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a selection listener to the {@link ISelectionService} of the
     * active window. The listener only receives events sent by an
     * {@link ObjectListView}.
     * 
     * @param pSelectionListener The listener.
     */
    public static void addSelectionListener(final ISelectionListener pSelectionListener) {
        // Unlike getSelected, this requires an active window and must run on the UI thread.
        PlatformUI
            .getWorkbench()
            .getActiveWorkbenchWindow()
            .getSelectionService()
            .addSelectionListener(new FilteredSelectionListener(pSelectionListener));
    }

    /**
     * Adds a post selection listener to the {@link ISelectionService} of the
     * active window. The listener only receives events sent by an
     * {@link ObjectListView}.
     * 
     * @param pSelectionListener The listener.
     */
    public static void addPostSelectionListener(final ISelectionListener pSelectionListener) {
        PlatformUI
            .getWorkbench()
            .getActiveWorkbenchWindow()
            .getSelectionService()
            .addPostSelectionListener(new FilteredSelectionListener(pSelectionListener));
    }

    /**
     * Removes a selection listener from the {@link ISelectionService} of
     * the active window.
     * 
     * @param pSelectionListener The listener.
     */
    public static void removeSelectionListener(final ISelectionListener pSelectionListener) {
        removeSelectionListener(PlatformUI.getWorkbench().getActiveWorkbenchWindow(), pSelectionListener);
    }

    /**
     * Removes a selection listener from the {@link ISelectionService} of
     * the given window, e.g. one that is closing and no longer active.
     * 
     * @param pWindow The window.
     * @param pSelectionListener The listener.
     */
    public static void removeSelectionListener(final IWorkbenchWindow pWindow, final ISelectionListener pSelectionListener) {
        // A wrapper around the listener is passed. FilteredSelectionListener.equals treats two
        // wrappers of the same listener as equal, which is what this lookup relies on.
        pWindow
            .getSelectionService()
            .removeSelectionListener(new FilteredSelectionListener(pSelectionListener));
    }

    /**
     * Removes a post selection listener from the {@link ISelectionService} of
     * the active window.
     * 
     * @param pSelectionListener The listener.
     */
    public static void removePostSelectionListener(final ISelectionListener pSelectionListener) {
        PlatformUI
            .getWorkbench()
            .getActiveWorkbenchWindow()
            .getSelectionService()
            .removePostSelectionListener(new FilteredSelectionListener(pSelectionListener));
    }

    /**
     * Finds the next RGB colour which is not used by any curve.
     * 
     * @return RGB colour
     */
    public static RGB nextAvailableRgb() {
        // Keyed by RGB string, so palette colors with the same RGB collapse into one entry.
        // EnumSet iterates in ordinal order, so the later constant wins.
        Map<String, LineColor> availables = new HashMap<String, LineColor> ();
        for (LineColor lineColor : LineColor.LINE_COLORS) {
        	availables.put(lineColor.getRGB().toString(), lineColor);
        }

        for (ListEntry entry : ObjectList.getInstance().getEntries()) {
            if (entry instanceof EObjectItem) {
                EObjectItem objectItem = (EObjectItem) entry;
                // Only object items use up colors; marks are ignored. A curve color outside the
                // palette removes nothing.
                availables.remove(objectItem.getCurveStyle().getRgb().toString());
            }
        }

        List<LineColor> availableColors = new LinkedList<LineColor> ();
        availableColors.addAll (availables.values());
        // Sorting uses enum ordinal, so the lowest free palette color is chosen. With LINE_COLOR_0
        // and LINE_COLOR_1 in use, LINE_COLOR_2's RGB is returned.
        Collections.sort(availableColors);
        
        // if there are no available elements, then use black
        return availableColors.size() == 0 ? new RGB (0,0,0) : availableColors.get(0).getRGB();
    }

    /**
     * Finds the next {@link LineAttributes} that is not used by any curve. If
     * every {@link LineAttributes} is used it returns the first
     * {@link LineAttributes}.
     * 
     * @return Line attributes
     */
    public static CurveStyle nextAvailableCurveStyle() {
        CurveStyleBuilder curveStyleBuilder = CurveStyleBuilder.defaults();

        // Monochrome mode tells curves apart by dash pattern, color mode by RGB. Whichever is not
        // set stays at the builder defaults.
        if (!PreferenceManager.inColorMode()) {
            List<LineAttributes> availables = new ArrayList<LineAttributes> ();
            availables.addAll(LINE_ATTRIBUTES);

            List<LineAttributes> usedLineAttributes = new LinkedList<LineAttributes>();
            for (ListEntry entry : ObjectList.getInstance().getEntries()) {
    
                if (entry instanceof EObjectItem) {
                    EObjectItem objectItem = (EObjectItem) entry;
                    // Mapping to the palette instance lets remove match it. A style outside the
                    // palette maps to null, and removing null changes nothing.
                    usedLineAttributes.add(getSingleton(objectItem.getCurveStyle()
                            .getLineAttributes()));
                }
            }
            for (LineAttributes usedLineAttribute : usedLineAttributes) {
                // Palette entries are distinct, so removing a duplicated used style twice has no
                // further effect.
                availables.remove(usedLineAttribute);
            }
    
            // first unused style, or the first style if all are used
            LineAttributes attribute = availables.isEmpty() ? LINE_ATTRIBUTES.get(0) : availables.iterator().next();
            
            // Only cap, style and dash are copied; the width of 2 and the other fields come from
            // the builder defaults.
            curveStyleBuilder
                .cap(attribute.cap)
                .style(attribute.style)
                .dash(attribute.dash);
        }
        else {
            curveStyleBuilder
                .rgb(nextAvailableRgb());
        }
        
        return curveStyleBuilder.create();
    }

    /**
     * Tries to find the corresponding {@link LineAttributes} singleton
     * instance.
     * 
     * @param pLineAttributes Input value
     * @return The LineAttributes singleton or <code>null</code> if not found
     */
    private static LineAttributes getSingleton(LineAttributes pLineAttributes) {
        for (LineAttributes lineAttribute : LINE_ATTRIBUTES) {
            // Each style appears twice in the palette with cap 1 or 2, so both cap and style must
            // match. A cap 2 LINE_DOT style maps to the second entry.
            if ((lineAttribute.cap == pLineAttributes.cap)
                    && (lineAttribute.style == pLineAttributes.style)) {
                switch (lineAttribute.style) {
                // Custom styles also need equal dash arrays; for all other styles the dash is
                // ignored.
                case SWT.LINE_CUSTOM:
                    if (Arrays.equals(lineAttribute.dash, pLineAttributes.dash)) {
                        return lineAttribute;
                    }
                    break;
                default:
                    return lineAttribute;
                }
            }
        }
        return null;
    }

    /**
     * Hidden constructor.
     */
    private ObjectItemHelper() {
    }

    /**
     * Class which wraps a selection listener and discards selection events if
     * the sender is not an {@link ObjectListView}.
     */
    private static final class FilteredSelectionListener implements ISelectionListener {

        private final ISelectionListener listener;

        public FilteredSelectionListener(final ISelectionListener pListener) {
            listener = pListener;
        }

        @Override
        public void selectionChanged(final IWorkbenchPart pPart, final ISelection pSelection) {
            // Exact class match, so subclasses of ObjectListView are filtered out too. pPart must
            // not be null.
            if (pPart.getClass() == ObjectListView.class) {
                listener.selectionChanged(pPart, pSelection);
            }
        }

        @Override
        public boolean equals(final Object pObject) {
            // Equal to another wrapper of the same listener, which the remove methods pass. Also
            // equal to the wrapped listener; that is not symmetric, since the wrapped listener's own
            // equals does not know the wrapper.
            if (this == pObject || listener.equals(pObject)
                    || (pObject instanceof FilteredSelectionListener
                        && listener.equals(((FilteredSelectionListener) pObject).listener))) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Matches the wrapped listener's hash so that objects equal under equals also hash
            // alike.
            return listener.hashCode();
        }
    }
}
