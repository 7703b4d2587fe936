/*
 * Static helpers that give a group of grid-laid-out controls a common width or height. Each method
 * measures every non-null control's preferred size using its current GridData hints, then writes
 * the largest value as the hint into each control's GridData, and creates default GridData where a
 * control has none. Controls with layout data of another type are measured but left unchanged. The
 * parent must be laid out again before the new hints take effect.
 */
package com.siemens.simaris.ui.swt;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;

import java.util.Collection;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;

public final class GridLayoutHelper implements TaggedUtilOrHelper
{

  //
  // _______
  // Helpers
  //

  private GridLayoutHelper() {
    throw new Error();
  }

  /**
   * Example: preferred widths of 80, 120 and 95 give every control widthHint 120. A null or empty
   * collection, or one that holds only nulls, changes nothing.
   */
  public static void equalizeWidthOfControlsInGrid( final Collection< ? extends Control> pControls ) {
    if (pControls == null || pControls.isEmpty()) {
      return;
    }

    int maxPrefWidth = 0;
    for (Control control : pControls) {
      if (control != null) {
        int      widthHint   = SWT.DEFAULT;
        int      heightHint  = SWT.DEFAULT;
        Object   objLayout   = control.getLayoutData();
        if (objLayout instanceof GridData) {
          GridData gridData = (GridData)objLayout;
          // Measuring with the existing hints means a control already equalized by an earlier call
          // is measured at its set hint, not at its natural width.
          widthHint         = gridData.widthHint;
          heightHint        = gridData.heightHint;
        }

        int prefWidth = control.computeSize( widthHint, heightHint).x;
        maxPrefWidth = Math.max( maxPrefWidth, prefWidth );
      }
    }

    for (Control control : pControls) {
      if (control != null) {
        Object objLayout = control.getLayoutData();
        if (objLayout instanceof GridData) {
          GridData gridData = (GridData)objLayout;
          gridData.widthHint = maxPrefWidth;
        }
        else if (objLayout == null) {
          // Add a simple GridData layout if missing.
          GridData gridData = GridDataFactory.swtDefaults().create();
          gridData.widthHint = maxPrefWidth;
          control.setLayoutData( gridData );
        }
      }
    }
  }

  /**
   * Same two passes as the width variant, applied to heights and heightHint.
   */
  public static void equalizeHeightOfControlsInGrid( final Collection< ? extends Control> pControls ) {
    if (pControls == null || pControls.isEmpty()) {
      return;
    }

    int maxPrefHeight = 0;
    for (Control control : pControls) {
      if (control != null) {
        int      widthHint   = SWT.DEFAULT;
        int      heightHint  = SWT.DEFAULT;
        Object   objLayout   = control.getLayoutData();
        if (objLayout instanceof GridData) {
          GridData gridData   = (GridData)objLayout;
          widthHint           = gridData.widthHint;
          heightHint          = gridData.heightHint;
        }

        int prefHeight = control.computeSize( widthHint, heightHint ).y;
        maxPrefHeight = Math.max( maxPrefHeight, prefHeight );
      }
    }

    for (Control control : pControls) {
      if (control != null) {
        Object objLayout = control.getLayoutData();
        if (objLayout instanceof GridData) {
          GridData gridData = (GridData)objLayout;
          gridData.heightHint = maxPrefHeight;
        }
        else if (objLayout == null) {
          // Add a simple GridData layout if missing.
          GridData gridData = GridDataFactory.swtDefaults().create();
          gridData.heightHint = maxPrefHeight;
          control.setLayoutData( gridData );
        }
      }
    }
  }

}
