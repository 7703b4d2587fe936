package com.siemens.simaris.wfb.internal.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * Helper class extending {@link Canvas}. It is some kind of simple spacer that
 * can be forced to consume any layout space.
 */
public class Filler extends Canvas {

	//_________________________________________________________________________________________________________________________________________________________________________________
	// INSTANCE MEMBERS
	//_________________________________________________________________________________________________________________________________________________________________________________
	
	private final Point mMinSize;
	private final Point mMaxSize;
	
	//_________________________________________________________________________________________________________________________________________________________________________________
	// CONSTRUCTORS
	//_________________________________________________________________________________________________________________________________________________________________________________

	/**
	 * Detailed constructor.
	 * 
	 * @param pParent The parent composite (must not be <code>null</code>).
	 * @param pStyle The SWT style flag to be used (<code>0</code> is OK here).
	 */
	public Filler(Composite pParent, int pStyle) {
		super(pParent, pStyle);

		// Both sizes start at zero, so before any hint, bounds or minimum the preferred size is
		// (0,0).
		mMinSize = new Point(0,0);
		mMaxSize = new Point(0,0);
	}
	
	//_________________________________________________________________________________________________________________________________________________________________________________
	// INTERFACE
	//_________________________________________________________________________________________________________________________________________________________________________________

	/**
	 * @return Minimum size.
	 */
	public Point getMinimumSize() {
		// Returns the live field. Changing this point skips the clamping in setMinimumSize and
		// does not raise the maximum.
		return mMinSize;
	}
	
	/**
	 * Sets SWT layout min size. Negative values are treated as zero.
	 * The maximum size (used as fallback on layout time) will at least be equal to the minimum size parameter.
	 * 
	 * @param pMinSize New min size (or <code>null</code> is treated like <code>{0,0}</code>)
	 */
	public void setMinimumSize(Point pMinSize) {
		if (pMinSize != null) {
			mMinSize.x = Math.max(pMinSize.x, 0);
			mMinSize.y = Math.max(pMinSize.y, 0);
		} else {
			mMinSize.x = 0;
			mMinSize.y = 0;
		}
		
		// Keeps the maximum at least as large as the minimum, because computeSize reports only the
		// maximum. For example, minimum (50,20) with maximum (30,40) gives maximum (50,40). The
		// maximum is never lowered here.
		mMaxSize.x = Math.max(mMaxSize.x, mMinSize.x);
		mMaxSize.y = Math.max(mMaxSize.y, mMinSize.y);
	}
	
	//_________________________________________________________________________________________________________________________________________________________________________________
	// INHERITANCE
	//_________________________________________________________________________________________________________________________________________________________________________________
	
	/**
	 * Overridden to return correct preferred size.
	 * 
	 * <p/>Note: The returned size is not a constant, but is the maximum of all {@link #computeSize(int, int, boolean)} requests and the biggest bounds ever used. This is done to make sure that any layout will honor some {@link Filler} and expand it to its preferred size, which is normally not allowed for Controls.
	 *  
	 * @see org.eclipse.swt.widgets.Canvas#computeSize(int, int, boolean)
	 */
	@Override
	public Point computeSize(int pWidthHint, int pHeightHint, boolean pChanged) {
		// SWT.DEFAULT means no hint was given, so only real hints raise the stored maximum. A hint
		// never lowers it.
		if (pWidthHint != SWT.DEFAULT)
			mMaxSize.x = Math.max(mMaxSize.x, pWidthHint);
		
		if (pHeightHint != SWT.DEFAULT)
			mMaxSize.y = Math.max(mMaxSize.y, pHeightHint);
		
		// The live mMaxSize point is returned, not a copy, so a caller that changes it also
		// changes what this filler reports next time. The result only ever grows: width hints of
		// 200 and then 80 leave the width at 200.
		return mMaxSize;
	}
	
	/**
	 * Overridden to capture the biggest bounds ever used. This is integral part to make this {@link Filler} to consume as much layout space as possible. 
	 * 
	 * @see org.eclipse.swt.widgets.Control#setBounds(int, int, int, int)
	 */
	@Override
	public void setBounds(int pX, int pY, int pWidth, int pHeight) {
		super.setBounds(pX, pY, pWidth, pHeight);
		
		// Recording the largest bounds makes the next computeSize ask for at least this size. A
		// layout that once stretched the filler keeps it that large.
		mMaxSize.x = Math.max(mMaxSize.x, pWidth);
		mMaxSize.y = Math.max(mMaxSize.y, pHeight);
	}
}
