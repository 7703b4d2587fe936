/*
 * Stands in for a renderer that could not be found: createControl builds a composite holding one
 * centered, wrapping label that shows a fixed placeholder text followed by the name given to the
 * constructor.
 */
package com.siemens.simaris.catalog.ui.renderer;

import com.siemens.simaris.ui.swt.Renderer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Renderer which is used to display that a requested renderer could not be found. See {@link RendererManager}.
 */
public class MissingRenderer implements Renderer {

	/**
	 * Shown on the label's second line and kept as given, so a null name appears as the text
	 * "null".
	 */
	private final String name;

	public MissingRenderer(String name) {
		this.name = name;
	}

	@Override
	public Control createControl(Composite parent, String idPrefix) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setBackground(composite.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		composite.setLayout(new GridLayout());

		Label label = new Label(composite, SWT.WRAP);
		label.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true));
		label.setAlignment(SWT.CENTER);
		label.setText("Placeholder for missing Renderer\n" + name);

		return composite;
	}
}
