/*
 * Static helpers that lay out a composite and all its descendants with drawing suspended, either
 * at once or later on the UI thread.
 */
package com.siemens.simaris.ui.swt;

import org.eclipse.swt.widgets.Composite;

public final class LayoutHelper {

	//
	// _______
	// Helpers
	//

	private LayoutHelper() {
		throw new Error();
	}

	//
	// __________________
	// Class Utilities
	//

	public static final void layoutAndRedraw( Composite pComposite ) {
		if (pComposite == null || pComposite.isDisposed()) {
			return;
		}

		try {
			// Painting is switched off during layout to avoid intermediate frames, always switched
			// back on in finally, and update then flushes pending paints.
			pComposite.setRedraw( false );
			pComposite.layout( true, true );
		} finally {
			pComposite.setRedraw( true );
			pComposite.update();
		}
	}

	public static final void layoutAndRedrawDeferred( final Composite pComposite ) {
		if (pComposite == null || pComposite.isDisposed()) {
			return;
		}

		// Runs later on the UI thread; layoutAndRedraw checks again for disposal, because the
		// composite may be gone by then.
		pComposite.getDisplay().asyncExec( new Runnable() {
			@Override
			public void run() {
				layoutAndRedraw( pComposite );
			}
		} );
	}

}
