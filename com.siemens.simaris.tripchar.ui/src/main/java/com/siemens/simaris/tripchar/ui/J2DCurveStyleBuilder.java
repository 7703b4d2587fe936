package com.siemens.simaris.tripchar.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Builds {@link J2DCurveStyle}s, starting from the default style or from a given one.
 */
public class J2DCurveStyleBuilder {

	private final Color mColor;
	private BasicStroke mStroke;

	private J2DCurveStyleBuilder(J2DCurveStyle pStyle) {
		mColor = pStyle.getColor();
		mStroke = pStyle.getStroke();
	}

	/**
	 * @return a builder of a solid black line of width 1
	 */
	public static J2DCurveStyleBuilder defaults() {
		return new J2DCurveStyleBuilder(new J2DCurveStyle());
	}

	public static J2DCurveStyleBuilder createFrom(J2DCurveStyle pStyle) {
		return new J2DCurveStyleBuilder(pStyle);
	}

	/**
	 * Changes the line width and keeps the rest of the stroke.
	 */
	public J2DCurveStyleBuilder width(float pWidth) {
		mStroke = new BasicStroke(pWidth, mStroke.getEndCap(), mStroke.getLineJoin(), mStroke.getMiterLimit(),
				mStroke.getDashArray(), mStroke.getDashPhase());
		return this;
	}

	public J2DCurveStyle create() {
		return new J2DCurveStyle(mColor, mStroke);
	}

	/**
	 * Sets the stroke and colour of the graphics.
	 */
	public void applyTo(Graphics2D pGraphics) {
		pGraphics.setStroke(mStroke);
		pGraphics.setColor(mColor);
	}
}
