/*
 * Starts in-place editing of the selected list entry in the first column of the active part's
 * viewer. It acts only when the part's selection provider is a SelectionProviderOnFocus whose
 * focused provider is a ColumnViewer, and otherwise does nothing.
 */
package com.siemens.simaris.curves.ui.handlers;

import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.curves.ui.provider.SelectionProviderOnFocus;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

public class EditItemHandler extends AbstractHandler {

    public EditItemHandler() {
    }

    public Object execute(ExecutionEvent event) {

        IWorkbenchPart part = HandlerUtil.getActivePart(event);
        ISelectionProvider provider = part.getSite().getSelectionProvider();
        ListEntry selectedItem = ObjectItemHelper.getSelected();

        //Falls es fokussierte aktive Views gibt, nur diese bearbeiten
        if (provider instanceof SelectionProviderOnFocus) {
            // Only SelectionProviderOnFocus exposes which inner provider currently has focus; any
            // other provider type skips editing.
            ISelectionProvider currentProvider = ((SelectionProviderOnFocus) provider).getCurrentProvider();
            if (currentProvider instanceof ColumnViewer) {
                ColumnViewer viewer = (ColumnViewer) currentProvider;

                // The edited element comes from ObjectItemHelper.getSelected(), not from the
                // viewer's own selection, and column index 0 targets the first column.
                viewer.editElement(selectedItem, 0);
            }

        }
        return null;
    }
}
