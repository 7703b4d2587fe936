/*
 * Stores the colors of one theme in eighteen role slots (light, dark, text, disabled, hint, accent
 * and error as foreground and background pairs, three tab foregrounds and a border), each with a
 * setter and a getter. It also offers lookup of any other color by key in a shared ColorRegistry.
 * Subclasses fill the slots in doColorMapping, which the constructor calls first. Every setter
 * rejects null through an assertion, so a filled slot always holds a color, and a slot never set
 * stays null.
 */
package com.siemens.simaris.ui.colortheme;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.swt.graphics.Color;

public abstract class AbstractColorTheme implements IColorTheme {
    /**
     * Role slots start as null and are changed only by the setters; the getters return them as
     * they are.
     */
    private Color cBackgroundLight = null;
    private Color cForegroundLight = null;
    private Color cBackgroundDark = null;
    private Color cForegroundDark = null;
    private Color cBackgroundText = null;
    private Color cForegroundText = null;
    private Color cForegroundDisabled = null;
    private Color cBackgroundDisabled = null;
    private Color cForegroundHint = null;
    private Color cBackgroundHint = null;
    private Color cForegroundAccent = null;
    private Color cBackgroundAccent = null;
    private Color cForegroundTabActive = null;
    private Color cForegroundTabVisible = null;
    private Color cForegroundTabHidden = null;
    private Color cForegroundError = null;
    private Color cBackgroundError = null;
    private Color cBorder = null;

    /**
     * Registry in which getColor looks up keys; dispose leaves it untouched.
     */
    private final ColorRegistry baseColors;

    public AbstractColorTheme(final ColorRegistry theBaseColors) {
	// Mapping runs before the field below is assigned, so inside doColorMapping the registry must
	// be used through the parameter, because getColor would hit a null field at that point.
	doColorMapping(theBaseColors);
	baseColors = theBaseColors;
    }

    /**
     * Called once from the superclass constructor, which runs before the subclass's own field
     * initializers, to fill the role slots through the setters.
     */
    public abstract void doColorMapping(ColorRegistry baseColors);

    @Override
    public void setBackgroundLight(final Color col) {
	// Assert.isNotNull throws an assertion failure on null, so a missing color stops the mapping
	// instead of leaving an empty slot; every setter below performs the same check.
	Assert.isNotNull(col);
	cBackgroundLight = col;
    }

    @Override
    public Color getBackgroundLight() {
	return cBackgroundLight;
    }

    @Override
    public void setForegroundLight(final Color col) {
	Assert.isNotNull(col);
	cForegroundLight = col;
    }

    @Override
    public Color getForegroundLight() {
	return cForegroundLight;
    }

    @Override
    public void setBackgroundDark(final Color col) {
	Assert.isNotNull(col);
	cBackgroundDark = col;
    }

    @Override
    public Color getBackgroundDark() {
	return cBackgroundDark;
    }

    @Override
    public void setForegroundDark(final Color col) {
	Assert.isNotNull(col);
	cForegroundDark = col;
    }

    @Override
    public Color getForegroundDark() {
	return cForegroundDark;
    }

    @Override
    public void setBackgroundText(final Color col) {
	Assert.isNotNull(col);
	cBackgroundText = col;
    }

    @Override
    public Color getBackgroundText() {
	return cBackgroundText;
    }

    @Override
    public void setForegroundText(final Color col) {
	Assert.isNotNull(col);
	cForegroundText = col;
    }

    @Override
    public Color getForegroundText() {
	return cForegroundText;
    }

    @Override
    public void setBackgroundDisabled(final Color col) {
	Assert.isNotNull(col);
	cBackgroundDisabled = col;
    }

    @Override
    public Color getBackgroundDisabled() {
	return cBackgroundDisabled;
    }

    @Override
    public void setForegroundDisabled(final Color col) {
	Assert.isNotNull(col);
	cForegroundDisabled = col;
    }

    @Override
    public Color getForegroundDisabled() {
	return cForegroundDisabled;
    }

    @Override
    public void setBackgroundHint(final Color col) {
	Assert.isNotNull(col);
	cBackgroundHint = col;
    }

    @Override
    public Color getBackgroundHint() {
	return cBackgroundHint;
    }

    @Override
    public void setForegroundHint(final Color col) {
	Assert.isNotNull(col);
	cForegroundHint = col;
    }

    @Override
    public Color getForegroundHint() {
	return cForegroundHint;
    }

    @Override
    public void setBackgroundError(final Color col) {
	Assert.isNotNull(col);
	cBackgroundError = col;
    }

    @Override
    public Color getBackgroundError() {
	return cBackgroundError;
    }

    @Override
    public void setForegroundError(final Color col) {
	Assert.isNotNull(col);
	cForegroundError = col;
    }

    @Override
    public Color getForegroundError() {
	return cForegroundError;
    }

    @Override
    public void setBackgroundAccent(final Color col) {
	Assert.isNotNull(col);
	cBackgroundAccent = col;
    }

    @Override
    public Color getBackgroundAccent() {
	return cBackgroundAccent;
    }

    @Override
    public void setForegroundAccent(final Color col) {
	Assert.isNotNull(col);
	cForegroundAccent = col;
    }

    @Override
    public Color getForegroundAccent() {
	return cForegroundAccent;
    }

    @Override
    public void setForegroundTabActive(final Color col) {
	Assert.isNotNull(col);
	cForegroundTabActive = col;
    }

    @Override
    public Color getForegroundTabActive() {
	return cForegroundTabActive;
    }

    @Override
    public void setForegroundTabVisible(final Color col) {
	Assert.isNotNull(col);
	cForegroundTabVisible = col;
    }

    @Override
    public Color getForegroundTabVisible() {
	return cForegroundTabVisible;
    }

    @Override
    public void setForegroundTabHidden(final Color col) {
	Assert.isNotNull(col);
	cForegroundTabHidden = col;
    }

    @Override
    public Color getForegroundTabHidden() {
	return cForegroundTabHidden;
    }

    @Override
    public void setBorder(final Color col) {
	Assert.isNotNull(col);
	cBorder = col;
    }

    @Override
    public Color getBorder() {
	return cBorder;
    }

    /**
     * Releases nothing; the slots only hold references handed to the setters, and the registry
     * stays as it is.
     */
    @Override
    public void dispose() {
	// do nothing so far
    }

    /**
     * Looks the key up in the registry passed to the constructor; a key the registry does not
     * define yields null.
     */
    @Override
    public Color getColor(final String theColorKey) {
	return baseColors.get(theColorKey);
    }
}
