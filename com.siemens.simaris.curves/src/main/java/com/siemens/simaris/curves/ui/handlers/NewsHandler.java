/*
 * Shows the news by calling CurvesPlugin.showNews with false; nothing from the event is used and
 * null is returned.
 */
package com.siemens.simaris.curves.ui.handlers;

import com.siemens.simaris.curves.CurvesPlugin;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

public class NewsHandler extends AbstractHandler {

    public NewsHandler() {}

    public Object execute(ExecutionEvent event) {
    	
    	CurvesPlugin.showNews(false);

        return null;
    }
}
