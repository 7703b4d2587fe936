/*
 * Designs the label of a mark entry. The label shows the mark's color as its background, with a
 * tooltip, and the dialog lets the user pick a new color that is written back to the mark.
 */
package com.siemens.simaris.curves.ui.controls;

import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.ui.internal.Messages;

import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Shell;

public class MarkAppearance implements LabelDesigner {

	private final Mark mark;

	public MarkAppearance(Mark mark) {
		this.mark = mark;
	}

	@Override
	public void openDialog(Shell shell) {
		ColorDialog dlg = new ColorDialog(shell);
		dlg.setRGB(mark.getRgb());
		// open returns null on cancel, so the mark keeps its color unless a choice is confirmed.
		if (dlg.open() != null) {
			mark.setRgb(dlg.getRGB());
		}
	}

	@Override
	public void style(CLabel label) {
		label.setToolTipText(Messages.ObjectListView_color_tooltip);
		final Color color = new Color(label.getDisplay(), mark.getRgb());
		label.setBackground(color);
		// The color is an SWT resource created here, so it is freed together with the label.
		label.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				color.dispose();
			}

		});
	}

}
