package com.siemens.simaris.curves.ui.jface;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

/**
 * Opens editing support cell on second mouse click.
 */
public class SecondClickColumnViewerEditorActivationStrategy extends ColumnViewerEditorActivationStrategy implements ISelectionChangedListener,
        FocusListener {

    /**
     * The sole element of the last single-element selection. It is null after an empty or multiple
     * selection, or after focus loss.
     */
    private Object selectedElement;

    /**
     * Set when the control gains the focus. The focus gain sets the selection again, to the row
     * clicked, before the mouse-down arrives, so the click that focuses the control only selects.
     */
    private boolean refocused;

    /**
     * @param viewer the assigned viewer
     */
    public SecondClickColumnViewerEditorActivationStrategy(final ColumnViewer viewer) {
        super(viewer);
        viewer.addSelectionChangedListener(this);
        // Both listeners stay registered on this viewer for its lifetime.
        viewer.getControl().addFocusListener(this);
    }

    // activation event was before triggered by click of selected element
    @Override
    protected boolean isEditorActivationEvent(final ColumnViewerEditorActivationEvent event) {
        if (refocused && event.eventType == ColumnViewerEditorActivationEvent.MOUSE_CLICK_SELECTION) {
            refocused = false;
            return false;
        }
        IStructuredSelection selection = (IStructuredSelection) getViewer().getSelection();
        if (selection.size() == 1 && super.isEditorActivationEvent(event)) {
            // Identity comparison: editing opens only if the clicked cell's element is the very
            // instance recorded by selectionChanged.
            if (selectedElement == ((ViewerCell) event.getSource()).getElement()) {
                return true;
            }
        }
        return false;
    }

    public void selectionChanged(final SelectionChangedEvent event) {
        IStructuredSelection ss = (IStructuredSelection) event.getSelection();
        if (ss.size() == 1) {
            selectedElement = ss.getFirstElement();
        } else {
            selectedElement = null;
        }
    }

    public void focusGained(final FocusEvent e) {
        refocused = true;
    }

    public void focusLost(final FocusEvent e) {
        // Cleared so a click that merely refocuses the control does not start editing. It stays
        // null until the selection changes again.
        selectedElement = null;
    }

}
