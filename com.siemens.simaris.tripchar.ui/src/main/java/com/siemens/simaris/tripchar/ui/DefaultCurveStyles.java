/*
 * Defines the line styles a curve can choose from, as ten attribute sets of width 2: solid with a
 * flat cap, then dot, dash, dash-dot and dash-dot-dot each with a round and then a flat cap, and
 * last a custom dash with a round cap.
 */
package com.siemens.simaris.tripchar.ui;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.LineAttributes;

/**
 * The line styles a curve can be given: each SWT line style with flat and with round caps, and a
 * custom dash.
 */
public final class DefaultCurveStyles {

	private static final int LINE_WIDTH = 2;

	/**
	 * List positions matter, since a choice is found by its index. Index 3, for example, is the
	 * round-capped dash. The list cannot grow, shrink or swap entries, but each entry's public
	 * fields stay writable, so editors copy an entry first, as CurveStyle's constructor does.
	 */
	public static final List<LineAttributes> LINE_ATTRIBUTES = Collections.unmodifiableList(Arrays.asList(
			new LineAttributes(LINE_WIDTH, SWT.CAP_FLAT, SWT.JOIN_MITER, SWT.LINE_SOLID, null, 0, 10),
			new LineAttributes(LINE_WIDTH, SWT.CAP_ROUND, SWT.JOIN_MITER, SWT.LINE_DOT, null, 0, 10),
			new LineAttributes(LINE_WIDTH, SWT.CAP_FLAT, SWT.JOIN_MITER, SWT.LINE_DOT, null, 0, 10),
			new LineAttributes(LINE_WIDTH, SWT.CAP_ROUND, SWT.JOIN_MITER, SWT.LINE_DASH, null, 0, 10),
			new LineAttributes(LINE_WIDTH, SWT.CAP_FLAT, SWT.JOIN_MITER, SWT.LINE_DASH, null, 0, 10),
			new LineAttributes(LINE_WIDTH, SWT.CAP_ROUND, SWT.JOIN_MITER, SWT.LINE_DASHDOT, null, 0, 10),
			new LineAttributes(LINE_WIDTH, SWT.CAP_FLAT, SWT.JOIN_MITER, SWT.LINE_DASHDOT, null, 0, 10),
			new LineAttributes(LINE_WIDTH, SWT.CAP_ROUND, SWT.JOIN_MITER, SWT.LINE_DASHDOTDOT, null, 0, 10),
			new LineAttributes(LINE_WIDTH, SWT.CAP_FLAT, SWT.JOIN_MITER, SWT.LINE_DASHDOTDOT, null, 0, 10),
			new LineAttributes(LINE_WIDTH, SWT.CAP_ROUND, SWT.JOIN_MITER, SWT.LINE_CUSTOM, new float[] { 3f, 3f, 6f }, 0, 10)));

	/**
	 * Only constants live here, so no instances are made.
	 */
	private DefaultCurveStyles() {
	}
}
