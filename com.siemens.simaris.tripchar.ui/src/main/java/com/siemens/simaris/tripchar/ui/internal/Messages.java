/*
 * Holds UI strings that Eclipse NLS fills from the messages bundle when the class loads, each
 * public static field taking the value whose key matches its name.
 */
package com.siemens.simaris.tripchar.ui.internal;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.siemens.simaris.tripchar.ui.internal.messages"; //$NON-NLS-1$

	public static String CurvesPanel_s;

	public static String CurveStyleDialog_color;

	public static String CurveStyleDialog_style;

	public static String CurveStyleDialog_width;

	public static String on;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
