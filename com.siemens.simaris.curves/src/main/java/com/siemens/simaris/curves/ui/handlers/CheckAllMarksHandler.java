/*
 * Shows all marks that belong to the selected entry in the view currently visible on the active
 * page. VisibleViewFinder picks the view, MarkFunctions.getMarksBy collects the matching marks,
 * and setMarksVisible switches them on.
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

public class CheckAllMarksHandler extends AbstractHandler {

	/**
	 * This ID is the same string as CheckAllHandler.ID_COMMAND, so both constants name one
	 * command.
	 */
	public static final String ID_COMMAND = "com.siemens.simaris.curves.commands.checkAll";

	@Override
	public Object execute(ExecutionEvent event) {
		ListEntry selected = ObjectItemHelper.getSelected();
		VisibleViewFinder visibleView = new VisibleViewFinder(HandlerUtil.getActiveSite(event).getPage());
		List<Mark> marks = MarkFunctions.getMarksBy(visibleView.getVisibleView(), selected);
		MarkFunctions.setMarksVisible(marks, true);
		return null;
	}

}
