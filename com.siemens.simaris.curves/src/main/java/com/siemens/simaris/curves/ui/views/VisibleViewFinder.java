/*
 * Finds which mapped curve view is visible on a workbench page and returns its View from
 * MarkFunctions.VIEWS, or the characteristics view when none is.
 */
package com.siemens.simaris.curves.ui.views;

import com.siemens.simaris.curves.core.model.View;
import com.siemens.simaris.curves.ui.model.MarkFunctions;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;

public class VisibleViewFinder {

    private final IWorkbenchPage page;

    public VisibleViewFinder(final IWorkbenchPage page) {
        super();
        this.page = page;
    }

    public View getVisibleView() {
        Set<String> visibleViews = new HashSet<String>();
        
        for (IViewReference viewRef : this.page.getViewReferences()) {
            // Passing false does not restore a part that has not been created; it then yields
            // null.
            IWorkbenchPart part = viewRef.getPart(false);
            
            if (page.isPartVisible(part)) {
                visibleViews.add(viewRef.getId());
            }
        }
        
        visibleViews.retainAll(MarkFunctions.VIEWS.keySet());
        
        // If several mapped views are visible, HashSet iteration order picks one.
        return visibleViews.isEmpty() ? View.CHARACTERISTICS_VIEW : MarkFunctions.VIEWS.get(visibleViews.iterator().next());
    }

}
