package com.siemens.simaris.tripchar.ui;

/**
 * A drawing surface that can take over a curve style, e.g. an SWT GC.
 */
public interface GraphicsWrapper {

	void setCurvesStyle(CurveStyle pCurveStyle);
}
