/*
 * Removes the selected object list entry together with its marks, except marks shown in the
 * characteristics view. With nothing selected the command does nothing.
 */
package com.siemens.simaris.curves.ui.handlers;

import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.core.model.View;
import com.siemens.simaris.curves.ui.model.MarkFunctions;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.curves.ui.model.ObjectList;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

/**
 * The handler for removing items in the object list.
 */
public class RemoveItemHandler extends AbstractHandler {
    /**
     * Removes the selected item and its marks.
     */
    @Override
    public Object execute(final ExecutionEvent event) {
        final ListEntry selectedItem = ObjectItemHelper.getSelected();

        if (selectedItem != null) {
            ObjectList.getInstance().remove(selectedItem);

            // Marks are looked up by the removed entry after it has left the list; each one whose
            // view is not CHARACTERISTICS_VIEW is removed as well, while the others stay in the
            // list.
            for (final Mark mark : MarkFunctions.getMarksBy(selectedItem)) {
                if (mark.getShowIn() != View.CHARACTERISTICS_VIEW) {
                    ObjectList.getInstance().remove(mark);
                }
            }
            return null;
        }

        return null;
    }
}
