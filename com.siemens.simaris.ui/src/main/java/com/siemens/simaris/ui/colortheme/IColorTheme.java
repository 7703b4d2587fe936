/*
 * Contract for a color theme: paired getters and setters for fixed UI color roles, a dispose hook,
 * and lookup of any other color by key. The deprecated BASE_COLOR__ strings are the keys under
 * which ColorThemeManager registers its base RGB values, so getColor with one of them returns that
 * base color.
 */
package com.siemens.simaris.ui.colortheme;

import org.eclipse.swt.graphics.Color;

public interface IColorTheme {
	// Common configuration elements for ColorTheme implementations

	@Deprecated
	public static final String BASE_COLOR__ICE_BLUE = "simaris.ice_blue";
	@Deprecated
	public static final String BASE_COLOR__LIGHT_BLUE = "simaris.light_blue";
	@Deprecated
	public static final String BASE_COLOR__ALTERNATE_BLUE = "simaris.alternate_blue";
	@Deprecated
	public static final String BASE_COLOR__DARK_SKY_BLUE = "simaris.dark_sky_blue";
	@Deprecated
	public static final String BASE_COLOR__DARK_BLUE = "simaris.dark_blue";
	@Deprecated
	public static final String BASE_COLOR__WHITE = "simaris.white";
	@Deprecated
	public static final String BASE_COLOR__ORANGE = "simaris.orange";
	@Deprecated
	public static final String BASE_COLOR__RED = "simaris.red";
	@Deprecated
	public static final String BASE_COLOR__BRIGHT_LIGHT_BLUE = "simaris.bright_light_blue";

	/**
	 * Unlike the base color keys, this key is not one that ColorThemeManager puts into its
	 * registry.
	 */
	@Deprecated
	public static final String COLOR__SASH__PRESENTATION = "color.sashes";


/**
 * Background and foreground colors to be used at runtime.
 */
public void setBackgroundLight(Color col);

public Color getBackgroundLight();

public void setForegroundLight(Color col);

public Color getForegroundLight();

public void setBackgroundDark(Color col);

public Color getBackgroundDark();

public void setForegroundDark(Color col);

public Color getForegroundDark();

public void setBackgroundText(Color col);

public Color getBackgroundText();

public void setForegroundText(Color col);

public Color getForegroundText();

public void setBackgroundDisabled(Color col);

public Color getBackgroundDisabled();

public void setForegroundDisabled(Color col);

public Color getForegroundDisabled();

public void setBackgroundHint(Color col);

public Color getBackgroundHint();

public void setForegroundHint(Color col);

public Color getForegroundHint();

public void setBackgroundError(Color col);

public Color getBackgroundError();

public void setForegroundError(Color col);

public Color getForegroundError();

public void setBackgroundAccent(Color col);

public Color getBackgroundAccent();

public void setForegroundAccent(Color col);

public Color getForegroundAccent();

/**
 * The three tab roles have only a foreground; the contract defines no tab background.
 */
public void setForegroundTabActive(Color col);

public Color getForegroundTabActive();

public void setForegroundTabVisible(Color col);

public Color getForegroundTabVisible();

public void setForegroundTabHidden(Color col);

public Color getForegroundTabHidden();

/**
 * The border is a single color rather than a foreground and background pair.
 */
public void setBorder(Color col);

public Color getBorder();

/**
 * AbstractColorTheme releases nothing here; ColorThemeManager calls this on each cached theme when
 * it is disposed.
 */
public void dispose();

/**
 * Returns a color identified by the passed color-key
 * @param theColorKey Key pointing to a specific color.
 * @return {@link Color}
 */
public Color getColor(String theColorKey);
}
