/*
 * Resizes expand items to the preferred height of their controls and defers that work to the
 * display's event loop.
 */
package com.siemens.simaris.curves.ui.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;

public final class ExpandBarHelper {

    private ExpandBarHelper() {
    }

    public static void doLayout(final ExpandItem expandItem) {
        expandItem.getDisplay().asyncExec(new Runnable() {
            @Override
            public void run() {
                // The item may be disposed by the time the runnable runs, so it is skipped in that
                // case.
                if (!expandItem.isDisposed()) {
                    final int currentWidth = expandItem.getControl().getSize().x;
                    final int currentHeight = expandItem.getHeight();
                    final int computedNewHeight = expandItem.getControl().computeSize(currentWidth, SWT.DEFAULT).y;
                    // Only a changed height triggers work; e.g. a 200-pixel-wide control with a
                    // preferred height of 120 in an 80-high item sets the height to 120 and lays
                    // out the bar's parent again.
                    if (currentHeight != computedNewHeight) {
                        expandItem.setHeight(computedNewHeight);
                        expandItem.getParent().getParent().layout();
                    }
                }
            }
        });
    }

    public static void doLayout(final ExpandBar expandBar) {
        for (final ExpandItem expandItem : expandBar.getItems()) {
            doLayout(expandItem);
        }
    }

}
