/*
 * Removes the selected entry from the object list, but only when MarkFunctions.isMark accepts it,
 * so this command cannot delete any other kind of entry; such a selection is left alone.
 */
package com.siemens.simaris.curves.ui.handlers;

import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.ui.model.MarkFunctions;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.curves.ui.model.ObjectList;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

/**
 * The handler for removing marks in the object list.
 */
public class RemoveMarkHandler extends AbstractHandler {
    /**
     * Removes the selected mark.
     */
    @Override
    public Object execute(final ExecutionEvent event) {
        final ListEntry selectedItem = ObjectItemHelper.getSelected();

        if (MarkFunctions.isMark(selectedItem)) {
            ObjectList.getInstance().remove(selectedItem);
        }
        return null;
    }
}
