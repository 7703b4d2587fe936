/*
 * Keeps a generated background image on every registered control and rebuilds it through the
 * subclass's createImage whenever the control resizes. One resize listener and one dispose
 * listener are shared by all controls. The map holds the image currently owned for each control,
 * and that image is disposed when it is replaced, when the control is unregistered, or when the
 * control is disposed. redrawControls repaints only the controls that hold an image.
 */
package com.siemens.simaris.ui.swt;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public abstract class BackgroundImagePainter {

	//
	// __________________
	// Instance Variables
	//

	private final Listener mResizeListener  = (e) -> handleControlResize( e );

	private final Listener mDisposeListener  = (e) -> handleControlDispose( e );

	private final HashMap<Control, Image> mImageMap        = new HashMap<>();

	//
	// _____________________
	// Abstract Construction
	//

	protected BackgroundImagePainter() {
	}

	//
	// __________________
	// Instance Interface
	//

	public void register( Control pControl ) {
		// The listeners are attached even when no image is created, so a later resize can still
		// supply one. Only a usable image enters the map.
		if (pControl == null || pControl.isDisposed()) {
			throw new IllegalArgumentException( "Control must not be null or disposed!" );
		}

		pControl.addListener( SWT.Resize, mResizeListener);
		pControl.addListener( SWT.Dispose, mDisposeListener);

		Image image = createImage( pControl );
		if (image != null && !image.isDisposed()) {
			pControl.setBackgroundImage( image );
			mImageMap.put( pControl, image );
		}
		else {
			pControl.setBackgroundImage( null );
		}
	}

	public void unregister( Control pControl ) {
		if (pControl == null || pControl.isDisposed()) {
			throw new IllegalArgumentException( "Control must not be null or disposed!" );
		}

		pControl.removeListener( SWT.Dispose, mDisposeListener );
		pControl.removeListener( SWT.Resize, mResizeListener);

		Image oldImage = mImageMap.remove( pControl );
		if (oldImage != null) {
			// Clears the background only if it is still the image about to be disposed, so an
			// image set by other code is left in place.
			if (pControl.getBackgroundImage() == oldImage) {
				pControl.setBackgroundImage( null );
			}

			oldImage.dispose();
		}
	}


	/**
	 * Only controls present in the map are repainted.
	 */
	protected void redrawControls() {
		// Assuming that only the background image changed but not the control size.
		for (Control control : mImageMap.keySet()) {
			control.redraw();
		}
	}

	protected Image createImage( Event pEvent ) {
		return createImage( (Control)pEvent.widget );
	}

	protected abstract Image createImage( Control pControl );


	//
	// _________
	// Listeners
	//

	private void handleControlResize( Event pEvent ) {
		final Control control = (Control)pEvent.widget;

		// The old image is removed and disposed before the new one is built, so a control never
		// keeps a reference to a disposed image in the map.
		Image oldImage = mImageMap.remove( control );
		if (oldImage != null) {
			oldImage.dispose();
		}

		Image image = createImage( pEvent );
		if (image == null || image.isDisposed()) {
			control.setBackgroundImage( null );
		}
		else {
			control.setBackgroundImage( image );
			mImageMap.put( control, image );
		}
	}

	private void handleControlDispose( Event pEvent ) {
		final Control control = (Control)pEvent.widget;

		// The control is going away, so releasing its image is the only cleanup needed.
		Image oldImage = mImageMap.remove( control );
		if (oldImage != null) {
			oldImage.dispose();
		}
	}

}
