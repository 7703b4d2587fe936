/*
 * Makes every entry in the shared ObjectList visible by calling setAllVisible(true); it reads
 * nothing from the event and returns null.
 */
package com.siemens.simaris.curves.ui.handlers;

import com.siemens.simaris.curves.ui.model.ObjectList;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

public class CheckAllHandler extends AbstractHandler {

	public static final String ID_COMMAND = "com.siemens.simaris.curves.commands.checkAll";

	@Override
	public Object execute(ExecutionEvent event) {
		ObjectList.getInstance().setAllVisible(true);
		
		return null;
	}
}
