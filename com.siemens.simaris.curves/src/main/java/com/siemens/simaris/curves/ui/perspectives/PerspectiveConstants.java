/*
 * Holds the perspective identifiers as string constants. The private constructor stops
 * instantiation, so they are used only through static references.
 */
package com.siemens.simaris.curves.ui.perspectives;

public final class PerspectiveConstants {
    public static final String ID_PROJECTDEFINTION_PERSPECTIVE = "com.siemens.simaris.curves.ui.perspectives.ProjectDefinitionPerspective";

    public static final String ID_CURVES_PERSPECTIVE = "com.siemens.simaris.curves.ui.perspectives.CurvesPerspective";

    public static final String ID_OUTPUT_PERSPECTIVE = "com.siemens.simaris.curves.ui.perspectives.OutputPerspective";

    private PerspectiveConstants() {
    }
}
