/*
 * Static helper that scales a source rectangle's aspect ratio to the largest rectangle that fits
 * inside a destination, then aligns it there.
 */
package com.siemens.simaris.ui.swt;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;

import org.eclipse.swt.graphics.Rectangle;

public final class Geometry
    implements TaggedUtilOrHelper
{


	//
	// _________________
	// Class Enumeration
	//

	public static final int ALIGN_CENTER    = 0;

	public static final int ALIGN_BEGINNIG  = 1;

	public static final int ALIGN_END       = 2;


	//
	// _______
	// Helpers
	//

	private Geometry() {
		// Throwing here blocks instances even when created reflectively.
		throw new Error();
	}


	//
	// ____________________
	// Rectangles and Areas
	//

	public static Rectangle fitAndPlaceInto( Rectangle pSrc, Rectangle pDest ) {
		return fitAndPlaceInto( pSrc, pDest, ALIGN_CENTER, ALIGN_CENTER );
	}

	/**
	 * A relatively wider source (srcRatio >= destRatio) fills the destination width and reduces
	 * height; otherwise it fills the height and reduces width. Example: source 200x100 into
	 * destination 10,10,100,100 gives ratio 2 >= 1 and height 100*100/200 = 50; centering adds
	 * (100-50+1)/2 = 25.5, which the int compound assignment truncates to y 35, so the result is
	 * 10,35,100,50.
	 */
	public static Rectangle fitAndPlaceInto( Rectangle pSrc, Rectangle pDest
	                                       , int pHorAlign, int pVerAlign ) {
		if (pSrc == null) {
			throw new IllegalArgumentException( "Source rectangle must not be null!" );
		}
		if (pDest == null) {
			throw new IllegalArgumentException( "Destination rectangle must not be null!" );
		}

		Rectangle scaled = new Rectangle( pDest.x, pDest.y, pDest.width, pDest.height );

		double srcRatio  = ((double)pSrc.width) / pSrc.height;
		double destRatio = ((double)pDest.width) / pDest.height;

		if (srcRatio >= destRatio) {
			double height = (((double)scaled.width) * pSrc.height) / pSrc.width;
			switch (pVerAlign) {
				case ALIGN_BEGINNIG:
					break;
				case ALIGN_END:
					// End alignment places the result flush with the bottom edge; unknown
					// alignment values fall into the centering case.
					scaled.y += scaled.height - Math.floor(height);
					break;
				default:
				case ALIGN_CENTER:
					scaled.y += (scaled.height - height + 1) / 2;
					break;
			}
			scaled.height = (int)height;
		} else {
			double width = (((double)scaled.height) * pSrc.width) / pSrc.height;
			switch (pHorAlign) {
				case ALIGN_BEGINNIG:
					break;
				case ALIGN_END:
					scaled.x += scaled.width - Math.floor(width);
					break;
				default:
				case ALIGN_CENTER:
					scaled.x +=  (scaled.width - width + 1) / 2;
					break;
			}
			scaled.width = (int)width;
		}

		return scaled;
	}

}
