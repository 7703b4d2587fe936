/*
 * Shows a protective device's curve style as a line image in a CLabel's background and opens a
 * dialog to edit that style. style draws the preview from the device's current style, and
 * openDialog writes a newly chosen style back to the device.
 */
package com.siemens.simaris.curves.ui.controls;

import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.tripchar.ui.CurveStyle;
import com.siemens.simaris.tripchar.ui.CurveStyleBuilder;
import com.siemens.simaris.tripchar.ui.GraphicsWrapper;
import com.siemens.simaris.tripchar.ui.dialogs.CurveStyleDialog;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

public class ProtectiveDeviceAppearance implements LabelDesigner {
	/** The reference to the model */
	private final EObjectItem device;

	/** Creates this helper class for the given device */
	public ProtectiveDeviceAppearance(EObjectItem device) {
		this.device = device;
	}

	/** Opens the curve style dialog and applies the chosen style */
	@Override
	public void openDialog(Shell shell) {
		// The dialog starts from the device's current style; only OK writes the result back, and
		// cancel leaves the device unchanged.
		CurveStyleDialog dialog = new CurveStyleDialog(shell, device.getCurveStyle());
		if (dialog.open() == Window.OK) {
			device.setCurveStyle(dialog.getCurveStyle());
		}
	}

	/** Styles the CLabel with the curve style */
	@Override
	public void style(CLabel label) {
		label.setToolTipText(Messages.ObjectListView_curve_color_tooltip);
		// The image matches the label's current size. SWT rejects an image with zero width or
		// height, so the label must already have been laid out.
		Point size = label.getSize();
		final Image image = new Image(label.getDisplay(), size.x, size.y);
		final GC gc = new GC(image);
		CurveStyle curveStyle = device.getCurveStyle();
		final Color color = new Color(gc.getDevice(), curveStyle.getRgb());
		// The builder calls setCurvesStyle back, which sets up the GC with antialiasing, high
		// interpolation, the style's line attributes and its color before the line is drawn.
		CurveStyleBuilder.createFrom(curveStyle).applyTo(new GraphicsWrapper() {
			@Override
			public void setCurvesStyle(CurveStyle pCurveStyle) {
				gc.setAntialias(SWT.ON);
				gc.setInterpolation(SWT.HIGH);
				gc.setLineAttributes(curveStyle.getLineAttributes());
				gc.setForeground(color);
			}
		});
		// Draws one horizontal line across the full width at half the height; a 60×20 label gets a
		// line at y = 10.
		gc.drawLine(0, size.y / 2, size.x, size.y / 2);
		// The GC and color are freed once drawing ends. The image stays alive as the label
		// background until the dispose listener below frees it with the label.
		gc.dispose();
		color.dispose();
		label.setBackgroundImage(image);
		label.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				image.dispose();

			}
		});
	}

}
