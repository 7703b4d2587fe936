/*
 * Creates a decoration on the left of the given control that carries the standard error image from
 * the default field decoration registry; no description is set here, and callers decide when to
 * show or hide it.
 */
package com.siemens.simaris.curves.ui.swt;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;

public class ControlDecorationHelper {

    public static ControlDecoration createDecoration(final Control text) {
        final ControlDecoration controlDecoration =
            new ControlDecoration(text, SWT.LEFT);
        final FieldDecoration fieldDecoration =
            FieldDecorationRegistry.getDefault().getFieldDecoration(
                FieldDecorationRegistry.DEC_ERROR);
        controlDecoration.setImage(fieldDecoration.getImage());
        return controlDecoration;
    }

}
