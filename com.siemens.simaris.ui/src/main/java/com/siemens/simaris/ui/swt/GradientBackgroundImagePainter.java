/*
 * Background painter that fills each control's image with a two-color gradient over the control's
 * full size, horizontal by default. Each setter stores the new value and asks the base class to
 * repaint the registered controls when it changes. The colors are only referenced: this class
 * never disposes them, so the caller keeps ownership.
 */
package com.siemens.simaris.ui.swt;

import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;

public class GradientBackgroundImagePainter
extends BackgroundImagePainter {

	//
	// .__________________
	// .Instance Variables
	// ._________________
	//

	private int mOrientation = SWT.HORIZONTAL;

	private Color mForegroundColor;

	private Color mBackgroundColor;

	public int getOrientation() {
		return mOrientation;
	}

	public void setOrientation( int pOrientation ) {
		int oldOrientation = mOrientation;

		// Any value other than HORIZONTAL or VERTICAL is ignored.
		switch (pOrientation) {
			case SWT.HORIZONTAL:
			case SWT.VERTICAL:
				mOrientation = pOrientation;
				break;
			default:
		}

		if (oldOrientation != pOrientation) {
			redrawControls();
		}
	}

	public Color getForegroundColor() {
		return mForegroundColor;
	}

	public void setForegroundColor( Color pForegroundColor ) {
		Color oldColor = mForegroundColor;
		mForegroundColor = pForegroundColor;

		if (!Objects.equals( oldColor, pForegroundColor )) {
			redrawControls();
		}
	}

	public Color getBackgroundColor() {
		return mBackgroundColor;
	}

	public void setBackgroundColor( Color pBackgroundColor ) {
		Color oldColor = mBackgroundColor;
		mBackgroundColor = pBackgroundColor;

		if (!Objects.equals( oldColor, pBackgroundColor )) {
			redrawControls();
		}
	}

	// <-- BackgroundImagePainter

	@Override
	protected Image createImage( Control pControl ) {
		if (pControl == null || pControl.isDisposed()) {
			return null;
		}

		Point size  = pControl.getSize();
		// SWT rejects images with zero width or height, so a control not yet sized, at 0,0, still
		// gets a 1x1 image.
		Image image = new Image( pControl.getDisplay(), Math.max( 1, size.x ), Math.max( 1, size.y ) );

		GC gc = new GC( image );

		if (mForegroundColor != null) {
			gc.setForeground( mForegroundColor );
		}
		if (mBackgroundColor != null) {
			gc.setBackground( mBackgroundColor );
		}
		// Without explicit colors the GC defaults are used. The gradient runs from foreground to
		// background, top to bottom when vertical.
		gc.fillGradientRectangle( 0, 0, size.x, size.y, mOrientation == SWT.VERTICAL );

		// Only the GC is freed here; the returned image is owned by the base class.
		gc.dispose();

		return image;
	}

}
