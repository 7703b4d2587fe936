package com.siemens.simaris.ui.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * Composite for wrapping another Control in order to protect its access.
 * {@link #getChildren()} always returns an empty array; the wrapped children are
 * only available via {@link #getProtectedChildren()}.
 *
 * The first protected child occupies the complete client area of this composite.
 *
 */
public final class ChildControlAccessProtector extends Composite {

	//
	// .________________
	// .Safe Layout
	// ._________________
	//

	/**
	 * Layout ensuring the first protected child will occupy the complete client area of this
	 * ChildControlAccessProtector.
	 *
	 */
	private static final class ProtectedAccessFillLayout extends Layout {

		// <-- Layout
		@Override
		protected Point computeSize( Composite                pComposite
		                           , int                      pWHint
		                           , int                      pHHint
		                           , final boolean            pFlush ) {
			// The cast holds because this private layout is only set by the
			// ChildControlAccessProtector constructor.
			Control[] protectedChildren = ((ChildControlAccessProtector)pComposite).getProtectedChildren();
			if (protectedChildren.length != 0) {
				// Only the first protected child decides the preferred size. With no children the
				// size is 0x0.
				return protectedChildren[0].computeSize( pWHint, pHHint, pFlush );
			}
			else {
				return new Point( 0, 0 );
			}
		}

		@Override
		protected void layout( Composite pComposite, final boolean pFlush ) {
			Control[] protectedChildren = ((ChildControlAccessProtector)pComposite).getProtectedChildren();
			if (protectedChildren.length != 0) {
				// Only the first child is placed. Any further children keep whatever bounds they
				// have.
				protectedChildren[0].setBounds( pComposite.getClientArea() );
			}
		}

	}


	//
	// ____________
	// Construction
	//

	/**
	 * Creates a new instance. Controls created with this composite as parent become its
	 * protected children.
	 *
	 * @param pParent Parent of the new ChildControlAccessProtector.
	 *
	 */
	public ChildControlAccessProtector( Composite pParent ) {
		super( pParent, SWT.NONE );
		// Standard layouts walk getChildren(), which returns nothing here, so a layout that reads
		// getProtectedChildren() is required.
		setLayout( new ProtectedAccessFillLayout() );
	}

	//
	// <--Composite
	//

	@Override
	 public Control[] getChildren() {
	  // Returns a new empty array on every call, so callers may change it without effect.
	  return new Control[ 0 ];
	 }

	//
	// ___________
	// Extensions
	//

	public Control[] getProtectedChildren() {
		return super.getChildren();
	}

}
