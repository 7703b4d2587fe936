package com.siemens.simaris.tripchar.ui;

import java.awt.BasicStroke;
import java.awt.Color;

/**
 * The Java2D style of a curve: its colour and stroke.
 */
public class J2DCurveStyle {

	private final Color mColor;
	private final BasicStroke mStroke;

	/**
	 * A solid black line of width 1.
	 */
	public J2DCurveStyle() {
		this(Color.BLACK, new BasicStroke());
	}

	public J2DCurveStyle(Color pColor, BasicStroke pStroke) {
		mColor = pColor;
		mStroke = pStroke;
	}

	/**
	 * @param pIndex not used, the style is given by colour and stroke alone
	 */
	public J2DCurveStyle(Color pColor, int pIndex, BasicStroke pStroke) {
		this(pColor, pStroke);
	}

	public Color getColor() {
		return mColor;
	}

	public BasicStroke getStroke() {
		return mStroke;
	}
}
