/*
 * Names a theme by the class that implements it. The class defines no equals or hashCode, so map
 * lookups match only the same identifier instance, and toString prints the implementing class's
 * name.
 */
package com.siemens.simaris.ui.colortheme;

public class ColorThemeIdentifier {
    private Class implementorClass = null;

    public ColorThemeIdentifier(final Class theImplementorClass) {
	this.implementorClass = theImplementorClass;
    }

    public Class getImplementorClass() {
	return this.implementorClass;
    }

    /*
     * toString --------------------------------------------------------------
     */
    @Override
    public String toString() {
	return this.implementorClass.getName();
    }
}
