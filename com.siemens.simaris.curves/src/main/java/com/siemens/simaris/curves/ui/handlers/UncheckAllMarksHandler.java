/*
 * Hides the marks of the selected object list entry in the view that VisibleViewFinder reports as
 * visible on the active page, leaving the marks of other views unchanged.
 */
package com.siemens.simaris.curves.ui.handlers;

import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.ui.model.MarkFunctions;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.curves.ui.views.VisibleViewFinder;

import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * The handler for unchecking the marks found for the selection in the visible view.
 */
public class UncheckAllMarksHandler extends AbstractHandler {
    /**
     * Executes uncheck all marks.
     */
    @Override
    public Object execute(final ExecutionEvent event) {
        final ListEntry selected = ObjectItemHelper.getSelected();
        final VisibleViewFinder visibleView = new VisibleViewFinder(HandlerUtil.getActiveSite(event).getPage());
        // getMarksBy receives both the visible view and the selection, so only the marks of that
        // view are made invisible; they are not removed from the list.
        final List<Mark> marks = MarkFunctions.getMarksBy(visibleView.getVisibleView(), selected);
        MarkFunctions.setMarksVisible(marks, false);
        return null;
    }
}
