/*
 * Creates a vertically scrolling ExpandBar for the search view and lays out its parent after each
 * expand or collapse, so the parent adjusts to the bar's new height. The layout is deferred with
 * asyncExec so that it runs after the expand event handling has finished.
 */
package com.siemens.simaris.curves.ui.controls;

import com.siemens.simaris.ui.swt.Renderer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ExpandEvent;
import org.eclipse.swt.events.ExpandListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ExpandBar;

/**
 * Class for rendering the advanced view of the search.<br>
 * This is just a wrapper for {@link org.eclipse.swt.widgets.ExpandBar}.
 *
 *
 */
public class SearchViewExpandBar implements Renderer {

  /*
   * (non-Javadoc)
   *
   * @see com.siemens.simaris.ui.swt.Renderer#createControl(org.eclipse.swt.widgets.Composite, java.lang.String)
   */
  @Override
  public Control createControl(final Composite parent, final String widgetId) {
    final ExpandBar objectExpandBar = new ExpandBar(parent, SWT.V_SCROLL);
    final GridData layoutData = new GridData(SWT.FILL, SWT.BEGINNING, true, true);
    // Spans three columns of the parent's grid; this GridData only takes effect when the parent
    // uses a GridLayout.
    layoutData.horizontalSpan = 3;
    objectExpandBar.setLayoutData(layoutData);
    objectExpandBar.setSpacing(1);
    objectExpandBar.addExpandListener(new ExpandListener() {
      @Override
      public void itemCollapsed(final ExpandEvent event) {
        deferredLayout(parent);
      }

      @Override
      public void itemExpanded(final ExpandEvent event) {
        deferredLayout(parent);
      }
    });
    return objectExpandBar;
  }

  // Lays out the composite asynchronously on the display thread.
  private static void deferredLayout(final Composite composite) {
    composite.getDisplay().asyncExec(new Runnable() {
      @Override
      public void run() {
        composite.layout();
      }
    });
  }
}
