package com.siemens.simaris.tripchar.ui;

import com.siemens.simaris.tripchar.model.curve.CurvePoint;

/**
 * A mark in the diagram: a point drawn as a cross in its style, with a label.
 */
class CurveMark extends CurvePoint.Double {

	private static final long serialVersionUID = -4146512268245263725L;

	final CurveStyle style;
	final String label;

	CurveMark(double pX, double pY, CurveStyle pStyle, String pLabel) {
		super(pX, pY);
		style = pStyle;
		label = pLabel;
	}
}
