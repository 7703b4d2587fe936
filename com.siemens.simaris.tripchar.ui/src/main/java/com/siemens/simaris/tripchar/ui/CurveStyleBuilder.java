package com.siemens.simaris.tripchar.ui;

import org.eclipse.swt.graphics.LineAttributes;
import org.eclipse.swt.graphics.RGB;

/**
 * Builds {@link CurveStyle}s, starting from the default style or from a given one.
 */
public class CurveStyleBuilder {

	private RGB mRgb;
	private final LineAttributes mLineAttributes;

	/**
	 * Copies colour and line attributes, so the given style stays untouched.
	 */
	private CurveStyleBuilder(CurveStyle pStyle) {
		final LineAttributes attributes = pStyle.getLineAttributes();
		mRgb = new RGB(pStyle.getRgb().red, pStyle.getRgb().green, pStyle.getRgb().blue);
		mLineAttributes = new LineAttributes(attributes.width, attributes.cap, attributes.join, attributes.style,
				attributes.dash != null ? attributes.dash.clone() : null, attributes.dashOffset, attributes.miterLimit);
	}

	/**
	 * @return a builder of a solid black line of width 2
	 */
	public static CurveStyleBuilder defaults() {
		return new CurveStyleBuilder(new CurveStyle());
	}

	public static CurveStyleBuilder createFrom(CurveStyle pStyle) {
		return new CurveStyleBuilder(pStyle);
	}

	/**
	 * @return a copy that shares neither colour nor line attributes with the given style
	 */
	public static CurveStyle copyStyle(CurveStyle pStyle) {
		return createFrom(pStyle).create();
	}

	public CurveStyleBuilder rgb(RGB pRgb) {
		mRgb = pRgb;
		return this;
	}

	/**
	 * @param pCap one of the SWT.CAP_* values
	 */
	public CurveStyleBuilder cap(int pCap) {
		mLineAttributes.cap = pCap;
		return this;
	}

	/**
	 * @param pStyle one of the SWT.LINE_* values
	 */
	public CurveStyleBuilder style(int pStyle) {
		mLineAttributes.style = pStyle;
		return this;
	}

	/**
	 * @param pDash the dash pattern of an SWT.LINE_CUSTOM style
	 */
	public CurveStyleBuilder dash(float[] pDash) {
		mLineAttributes.dash = pDash;
		return this;
	}

	public CurveStyleBuilder width(float pWidth) {
		mLineAttributes.width = pWidth;
		return this;
	}

	public CurveStyle create() {
		return new CurveStyle(mRgb, mLineAttributes);
	}

	/**
	 * Hands the built style to the graphics, which takes over its settings.
	 */
	public void applyTo(GraphicsWrapper pGraphics) {
		pGraphics.setCurvesStyle(create());
	}
}
