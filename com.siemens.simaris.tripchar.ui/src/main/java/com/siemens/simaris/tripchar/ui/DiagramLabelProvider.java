package com.siemens.simaris.tripchar.ui;

import com.siemens.simaris.tripchar.model.curve.CurvePoint;

/**
 * Gives the text shown for a position in a diagram, e.g. "I = 1.5 kA / t = 0.02 s".
 */
public interface DiagramLabelProvider {

	/**
	 * @param pPosition the position in curve units
	 */
	String getPositionLabel(CurvePoint pPosition);
}
