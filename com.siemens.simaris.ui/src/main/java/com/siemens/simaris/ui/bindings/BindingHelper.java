/*
 * Wraps a possibly null object in a JFace structured selection, returning the shared empty
 * selection for null so that a viewer can be cleared.
 */
package com.siemens.simaris.ui.bindings;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

public class BindingHelper {

  private BindingHelper() {
  }

  public static IStructuredSelection createSelection( Object pObject ) {
    if ( pObject != null) {
      return new StructuredSelection(pObject);
    }
    return StructuredSelection.EMPTY;
  }

}
