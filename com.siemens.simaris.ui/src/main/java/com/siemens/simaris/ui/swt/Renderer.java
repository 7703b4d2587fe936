/*
 * Supplies a control built inside a given parent, such as the generator's temporary shell.
 */
package com.siemens.simaris.ui.swt;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Renderer interface
 *
 */
public interface Renderer {
    Control createControl(Composite pParent, String pWidgetId);
}
