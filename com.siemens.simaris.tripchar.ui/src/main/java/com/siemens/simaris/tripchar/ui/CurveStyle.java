package com.siemens.simaris.tripchar.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.LineAttributes;
import org.eclipse.swt.graphics.RGB;

/**
 * The SWT style of a curve: its colour and line attributes. Projects store it with XStream.
 */
public class CurveStyle {

	private static final float DEFAULT_WIDTH = 2;

	/**
	 * The line attributes are held in this subclass of the project's own package, since a project
	 * file is read back admitting only the project's types and RGB.
	 */
	private static final class StoredLineAttributes extends LineAttributes {
		StoredLineAttributes(LineAttributes pAttributes) {
			super(pAttributes.width, pAttributes.cap, pAttributes.join, pAttributes.style,
					pAttributes.dash != null ? pAttributes.dash.clone() : null, pAttributes.dashOffset, pAttributes.miterLimit);
		}
	}

	private final RGB mRgb;
	private final LineAttributes mLineAttributes;

	/**
	 * A solid black line of width 2.
	 */
	public CurveStyle() {
		this(new RGB(0, 0, 0), new LineAttributes(DEFAULT_WIDTH, SWT.CAP_FLAT, SWT.JOIN_MITER, SWT.LINE_SOLID, null, 0, 10));
	}

	/**
	 * A solid line.
	 *
	 * @param pCap one of the SWT.CAP_* values
	 */
	public CurveStyle(RGB pRgb, int pWidth, int pCap) {
		this(pRgb, new LineAttributes(pWidth, pCap, SWT.JOIN_MITER, SWT.LINE_SOLID, null, 0, 10));
	}

	/**
	 * @param pLineAttributes copied, so the style does not share them
	 */
	public CurveStyle(RGB pRgb, LineAttributes pLineAttributes) {
		mRgb = pRgb;
		mLineAttributes = new StoredLineAttributes(pLineAttributes);
	}

	public RGB getRgb() {
		return mRgb;
	}

	/**
	 * @return the style's own line attributes: changing them changes the style
	 */
	public LineAttributes getLineAttributes() {
		return mLineAttributes;
	}
}
