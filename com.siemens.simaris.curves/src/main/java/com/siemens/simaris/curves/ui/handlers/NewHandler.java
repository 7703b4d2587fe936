/*
 * Starts a new project through ProjectManager, first asking what to do with unsaved changes when
 * there are any.
 */
package com.siemens.simaris.curves.ui.handlers;

import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.project.ProjectManager;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;

public class NewHandler extends AbstractHandler  {

    public NewHandler() {}

    public Object execute(ExecutionEvent event) {
    	
        if (ProjectManager.getInstance().hasChanged()) 
        {
			MessageDialog df = new MessageDialog(
					null,
					null,
					null,
					Messages.Action_save_message,
					MessageDialog.WARNING,
					new String[] {
							Messages.Action_save, 
							Messages.FileDialog_save_as,
							Messages.Action_save_not, 
							Messages.CANCEL },
					0);

			// Button indices are 0 save, 1 save as, 2 discard and 3 cancel; -1 means the dialog
			// was closed without a button and is treated like cancel.
			switch (df.open())
			{
			case 0:
				CommandHelper.executeCommand("org.eclipse.ui.file.save");
				// The flag is checked again after saving because CommandHelper reports no outcome;
				// if changes remain, for instance after a cancelled save, no new project is
				// created.
				if (ProjectManager.getInstance().hasChanged())
				{
					return null;
				}
				break;
				
			case 1:
				CommandHelper.executeCommand("org.eclipse.ui.file.saveAs");
				if (ProjectManager.getInstance().hasChanged())
				{
					return null;
				}
				break;

			case 2:
				break;

			case -1:
			case 3:
				return null;
			}
        }
        
        ProjectManager.getInstance().newProject();
        return null;
    }
}
