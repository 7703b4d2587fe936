/*
 * Opens the AboutDialog on the event's active shell; when no shell is active the dialog is not
 * shown and the command just returns null.
 */
package com.siemens.simaris.curves.ui.handlers;

import com.siemens.simaris.curves.ui.dialogs.AboutDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

public class OpenAboutDialogHandler extends AbstractHandler {

    public OpenAboutDialogHandler() {}

    @Override
	public Object execute(ExecutionEvent event) {
    	Shell shell = HandlerUtil.getActiveShell(event);
		if (shell != null) {
	        new AboutDialog(shell).open();
		}
        return null;
    }
}
