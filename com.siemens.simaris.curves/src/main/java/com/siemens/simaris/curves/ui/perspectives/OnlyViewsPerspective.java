package com.siemens.simaris.curves.ui.perspectives;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * Adds no views itself. It only hides the editor area, so the page consists of views alone.
 */
public class OnlyViewsPerspective implements IPerspectiveFactory {

    /**
     * Creates the initial layout of this perspective with the editor area hidden.
     */
    @Override
    public void createInitialLayout(IPageLayout pLayout) {
        pLayout.setEditorAreaVisible(false);
    }
}
