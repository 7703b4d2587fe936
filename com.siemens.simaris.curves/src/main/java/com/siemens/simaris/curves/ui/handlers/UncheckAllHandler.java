package com.siemens.simaris.curves.ui.handlers;

import com.siemens.simaris.curves.ui.model.ObjectList;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * The handler for unchecking all objects in the object list.
 */
public class UncheckAllHandler extends AbstractHandler {
    /**
     * The commands ID.
     */
    public static final String ID_COMMAND = "com.siemens.simaris.curves.commands.uncheckAll"; //$NON-NLS-1$

    @Override
    public Object execute(final ExecutionEvent event) {
        // Hides every object in the list.
        ObjectList.getInstance().setAllVisible(false);
        /* clear selection as well */
        final IWorkbenchPart objectListView = HandlerUtil.getActivePart(event);
        // The active part is treated as the object list view, and its selection is cleared
        // together with the visibility.
        objectListView.getSite().getSelectionProvider().setSelection(StructuredSelection.EMPTY);
        return null;
    }
}
