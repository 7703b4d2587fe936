/*
 * Moves the selected entry down in the shared ObjectList through moveDown; the entry comes from
 * ObjectItemHelper, not from the event, and the handler returns null.
 */
package com.siemens.simaris.curves.ui.handlers;

import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.curves.ui.model.ObjectList;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

public class MoveDownHandler extends AbstractHandler {

    public static final String ID_COMMAND = "com.siemens.simaris.curves.commands.movedown";

    public MoveDownHandler() {
    }

    public Object execute(ExecutionEvent event) {

        ObjectList.getInstance().moveDown(ObjectItemHelper.getSelected());
        
        return null;
    }
}
