/*
 * Opens the workbench key assist dialog through the IBindingService of the active site; when there
 * is no active site it does nothing and returns null.
 */
package com.siemens.simaris.curves.ui.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.IWorkbenchSite;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.keys.IBindingService;

public class KeyAssistHandler extends AbstractHandler {

    public KeyAssistHandler() {}

    public Object execute(ExecutionEvent event) {

        IWorkbenchSite wbsite = HandlerUtil.getActiveSite(event);

        if(wbsite != null) {
            IBindingService bindingService = wbsite.getService(IBindingService.class);
            bindingService.openKeyAssistDialog();
        }

        return null;
    }
}
