/*
 * Moves the selected entry up in the shared ObjectList through moveUp; the entry comes from
 * ObjectItemHelper, not from the event, and the handler returns null.
 */
package com.siemens.simaris.curves.ui.handlers;

import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.curves.ui.model.ObjectList;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

public class MoveUpHandler extends AbstractHandler {

    public static final String ID_COMMAND = "com.siemens.simaris.curves.commands.moveup";

	public MoveUpHandler() {
    }

    public Object execute(ExecutionEvent event) {

    	ObjectList.getInstance().moveUp(ObjectItemHelper.getSelected());
    	
    	return null;
    }
}
