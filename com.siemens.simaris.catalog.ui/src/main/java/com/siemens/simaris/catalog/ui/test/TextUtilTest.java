/*
 * Opens a standalone SWT window for trying out TextUtil.getWrappedText by hand. Text typed into
 * the top field is wrapped to the bottom field's width and shown there, both when Break is pressed
 * and whenever the bottom field is resized.
 */
package com.siemens.simaris.catalog.ui.test;

import com.siemens.simaris.ui.swt.TextUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class TextUtilTest {
	
	public static void main(String[] args) {
		Display display = new Display();
		Shell shell = new Shell(display);
		
		shell.setLayout(new FillLayout(SWT.VERTICAL));
		
		final Text input = new Text(shell, SWT.MULTI);
		Button button = new Button(shell, SWT.NONE);
		button.setText("Break");
		final Text output = new Text(shell, SWT.MULTI);
		output.setEnabled(false);
		
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				transferWrappedText(input, output);
			}
		});

		output.addControlListener(new ControlAdapter() {
			@Override
			public void controlResized(ControlEvent e) {
				transferWrappedText(input, output);
			}
		});
		
		shell.open();
		while (!shell.isDisposed()) {
			try {
				// Exceptions from listeners are printed and the loop continues, so one failed wrap
				// does not close the window.
				if (!display.readAndDispatch()) display.sleep();
			} catch (Exception e) {
				e.printStackTrace(System.err);
			}
		}
		display.dispose();
	}

	private static void transferWrappedText(Text input, Text output) {
		// The GC is made on the output so widths are measured with its font, and it is disposed
		// right after to free the native resource.
		GC gc = new GC(output);
		output.setText(TextUtil.getWrappedText(gc, input.getText(), output.getClientArea().width));
		gc.dispose();
	}
}
