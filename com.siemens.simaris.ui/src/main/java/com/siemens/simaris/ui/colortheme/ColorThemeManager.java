/*
 * Process-wide singleton that builds a ColorRegistry of named base colors and hands out themes
 * built on that registry. The first getInstance call creates the manager, which creates the
 * registry on whichever display is available. Themes are built on first request for each
 * identifier and cached in a map. shutdown disposes every cached theme, drops the registry and
 * clears the singleton, so the next getInstance starts again from scratch. Only one identifier can
 * be built, and any other makes createColorTheme throw.
 */
package com.siemens.simaris.ui.colortheme;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Manages color themes and colors.
 */
@Deprecated
public class ColorThemeManager {

    public static final ColorThemeIdentifier COLOR_THEME__SIMARIS = new ColorThemeIdentifier(
	    SimarisColorTheme.class);
    /**
     * The default is the same object as the only buildable identifier, so both public getters
     * share one cached theme.
     */
    public static final ColorThemeIdentifier DEFAULT_COLOR_THEME = COLOR_THEME__SIMARIS;

    private final Map themes;
    private ColorRegistry baseColorRegistry;
    /**
     * Written only by getInstance and shutdown, which both synchronize on the class.
     */
    private static ColorThemeManager instance = null;

    /**
     * Disposes resources by calling dispose on color themes.
     */
    public void dispose() {
	if (themes.size() > 0) {
	    final Iterator iter = themes.values().iterator();
	    while (iter.hasNext()) {
		final IColorTheme theme = (IColorTheme) iter.next();
		theme.dispose();
	    }
	}
	// Only the reference is dropped; a ColorRegistry built on a display disposes its colors itself
	// when that display is disposed.
	disposeBaseColors();
    }

    private ColorThemeManager() {
	this.themes = new HashMap(1);
	createBaseColors();
    }

    /**
     * @return instance
     */
    public static synchronized ColorThemeManager getInstance() {
	if (instance == null) {
	    instance = new ColorThemeManager();
	}
	return instance;
    }

    private void createBaseColors() {
	// Create a new color registry on the available display
	if (Display.getCurrent() != null) {
	    // On a UI thread the current display is used, otherwise the workbench display. With no
	    // running workbench, the registry is created inside syncExec on the default display, so
	    // this call blocks until that display's thread has run it.
	    baseColorRegistry = new ColorRegistry(Display.getCurrent());
	} else if (PlatformUI.isWorkbenchRunning()) {
	    baseColorRegistry = new ColorRegistry(PlatformUI.getWorkbench()
		    .getDisplay());
	} else {
	    Display.getDefault().syncExec(new Runnable() {

		public void run() {
		    baseColorRegistry = new ColorRegistry(Display.getDefault());
		}
	    });
	}
	// Base colors are registered as RGB values, and the registry creates the Color objects on
	// first lookup; these keys are the same strings as the BASE_COLOR__ constants in IColorTheme.
	baseColorRegistry.put("simaris.ice_blue", new RGB(224, 224, 245));
	baseColorRegistry.put("simaris.light_blue", new RGB(192, 192, 226));
	baseColorRegistry.put("simaris.alternate_blue", new RGB(243, 243, 255));
	baseColorRegistry.put("simaris.dark_sky_blue", new RGB(93, 93, 193));
	baseColorRegistry.put("simaris.dark_blue", new RGB(0, 0, 89));
	baseColorRegistry.put("simaris.white", new RGB(255, 255, 255));
	baseColorRegistry.put("simaris.orange", new RGB(251, 201, 0));
	baseColorRegistry.put("simaris.red", new RGB(255, 0, 0));
	baseColorRegistry.put("simaris.bright_light_blue", new RGB(215, 215,
		255));
    }

    private void disposeBaseColors() {
	baseColorRegistry = null;
    }

    /**
     * Returns the ColorTheme for the passed ColorThemeIdentifier.<br>
     * 
     * @param aThemeIdentifier
     * @return
     */
    private IColorTheme getColorTheme(
	    final ColorThemeIdentifier aThemeIdentifier) {
	// Identifiers match by reference, so a theme is created at most once per identifier object and
	// reused afterwards.
	IColorTheme theme = (IColorTheme) themes.get(aThemeIdentifier);
	if (theme == null) {
	    theme = createColorTheme(aThemeIdentifier);
	    if (theme != null) {
		themes.put(aThemeIdentifier, theme);
	    }
	}
	return theme;
    }

    /**
     * Creates a specific implementation of ColorTheme depending on passed
     * ColorThemeIdentifier.<br>
     * 
     * @param aThemeIdentifier
     *            {@link ColorThemeIdentifier}
     * @return
     */
    private IColorTheme createColorTheme(
	    final ColorThemeIdentifier aThemeIdentifier) {
	Assert.isNotNull(aThemeIdentifier);

	// Compared by reference: any other identifier, even a new one wrapping the same class, reaches
	// the exception below.
	if (aThemeIdentifier == COLOR_THEME__SIMARIS) {
	    return new SimarisColorTheme(baseColorRegistry);
	}

	throw new UnsupportedOperationException(new StringBuilder(
		"unsupported color-theme '").append(aThemeIdentifier).append(
		"'").toString());
    }

    /**
     * Return the default color theme.
     * 
     * @return
     */
    public IColorTheme getDefaultColorTheme() {
	return getColorTheme(DEFAULT_COLOR_THEME);
    }

    /**
     * Returns color theme SIMARIS.
     * 
     * @return
     * @deprecated use getDefaultColorTheme()
     */
    @Deprecated
    public IColorTheme getColorThemeSimaris() {
	return getColorTheme(COLOR_THEME__SIMARIS);
    }

    /**
     * Lets ColorThemeManager dispose its instance.
     */
    public static synchronized void shutdown() {
	// A second call finds no instance and only resets the field; the next getInstance builds a new
	// registry and new themes.
	if (instance != null) {
	    instance.dispose();
	}
	instance = null;
    }

    /**
     * @return
     * @deprecated access should be hidden from outside. Use getter for color
     *             instead.
     */
    @Deprecated
    public synchronized ColorRegistry getBaseColorRegistry() {
	// Returns null once this manager has been disposed.
	return baseColorRegistry;
    }
}
