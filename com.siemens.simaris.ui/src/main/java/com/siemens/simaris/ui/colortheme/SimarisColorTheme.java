/*
 * Fills every role of the base theme from three sources: SWT system colors of the default display,
 * base colors from the registry the manager passes in, and colors looked up by name in the global
 * JFace color registry. Because each setter asserts non-null, a key missing from either registry
 * stops construction with an assertion failure.
 */
package com.siemens.simaris.ui.colortheme;

import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * Color theme for SIMARIS.
 */
public class SimarisColorTheme extends AbstractColorTheme {
	public SimarisColorTheme(final ColorRegistry baseColors) {
		super(baseColors);
	}

	@Override
	public void doColorMapping(final ColorRegistry baseColors) {
		// Display.getDefault creates a display if none exists yet; system colors belong to that
		// display, not to the theme.
		final Display display = Display.getDefault();
		
		setBackgroundLight(display.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		setForegroundLight(display.getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));

		// Light and dark roles map to the same widget colors, so both look alike on every
		// platform.
		setBackgroundDark(display.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND)); 
		setForegroundDark(display.getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));

		setBackgroundText(display.getSystemColor(SWT.COLOR_LIST_BACKGROUND)); 
		setForegroundText(display.getSystemColor(SWT.COLOR_LIST_FOREGROUND)); 
		
		setBackgroundDisabled(display.getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND)); 
		setForegroundDisabled(display.getSystemColor(SWT.COLOR_TITLE_INACTIVE_FOREGROUND));

		// Hint and error backgrounds come from the manager's orange and red base colors, while
		// their foregrounds stay the widget foreground.
		setBackgroundHint(baseColors.get(IColorTheme.BASE_COLOR__ORANGE));
		setForegroundHint(display.getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));
		
		setBackgroundError(baseColors.get(IColorTheme.BASE_COLOR__RED));
		setForegroundError(display.getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));
		
		// The accent background and the active tab foreground are read from the global JFace
		// registry rather than from baseColors, so they follow whatever that registry defines for
		// these keys.
		setBackgroundAccent(JFaceResources.getColorRegistry().get("com.siemens.simaris.ui.shellBackground"));
		setForegroundAccent(display.getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));

		setForegroundTabActive(JFaceResources.getColorRegistry().get("com.siemens.simaris.ui.activeForeground"));
		setForegroundTabVisible(display.getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));
		// Hidden tabs use the dark base color instead of a system color.
		setForegroundTabHidden(baseColors.get(IColorTheme.BASE_COLOR__DARK_BLUE));

		setBorder(display.getSystemColor(SWT.COLOR_WIDGET_BORDER));
	}
}
