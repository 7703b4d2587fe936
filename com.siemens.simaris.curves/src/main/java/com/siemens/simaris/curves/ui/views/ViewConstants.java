/*
 * Holds the view id strings that ViewSwitch.doSwitch compares to pick a case method; the class
 * cannot be instantiated.
 */
package com.siemens.simaris.curves.ui.views;

/**
 * Collection of view id constants.
 * 
 */
public final class ViewConstants {

    private ViewConstants() {
        super();
        // Throwing here blocks instantiation even through reflection.
        throw new Error();
    }

    /**
     * ViewSwitch.doSwitch matches no case for this id, so it reaches defaultCase.
     */
    public static final String ID_PROJECTDATA_VIEW = "com.siemens.simaris.curves.ui.views.ProjectDataView";

    public static final String ID_OBJECTLIST_VIEW = "com.siemens.simaris.curves.ui.views.ObjectListView";

    public static final String ID_CHARACTERISTICS_VIEW = "com.siemens.simaris.curves.ui.views.CharacteristicsView";

    public static final String ID_LETTHROUGHCURRENT_VIEW = "com.siemens.simaris.curves.ui.views.LetThroughCurrentView";

    public static final String ID_LETTHROUGHENERGY_VIEW = "com.siemens.simaris.curves.ui.views.LetThroughEngeryView";
}
