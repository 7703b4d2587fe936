package com.siemens.simaris.curves.ui.model;

import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.core.model.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Helper methods for mark data.
 * 
 */
public class MarkFunctions {

    /**
     * Defines the supported views.
     */
    public static final Map<String, View> VIEWS = createMap();

    /**
     *  Maximum number of entries in list.
     */
    public static final int MAX_ENTRIES = 10;

    /**
     * Creates the functional map of supported views.
     *
     * @return The map.
     */
    public static HashMap<String, View> createMap() {
        // Keys are view part IDs. An ID that is not listed maps to null, and getMarksBy then
        // returns an empty list.
        HashMap<String, View> result = new HashMap<String, View>();
        result.put("com.siemens.simaris.curves.ui.views.CharacteristicsView", View.CHARACTERISTICS_VIEW);
        result.put("com.siemens.simaris.curves.ui.views.LetThroughCurrentView", View.LET_THROUGH_CURRENT);
        result.put("com.siemens.simaris.curves.ui.views.LetThroughEngeryView", View.LET_THROUGH_ENERGY);
        return result;
    }

    /**
     * Sets list of marks visible or invisible.
     *
     * @param pMarks The marks.
     * @param pVisible True, if all marks have to visible.
     */
    static public void setMarksVisible(List<Mark> pMarks, boolean pVisible) {
        // pMarks must not be null. Each mark fires its own visibility change.
        for (Mark mark : pMarks) {
            mark.setVisible(pVisible);
        }
    }

    /**
     * Find owner of selected item (protective device or mark).
     *
     * @param pSelected The selected item
     * @return The owner.
     */
    static public EObjectItem findOwner(ListEntry pSelected) {
        // A mark resolves to its owner, which may be null.
        if (pSelected instanceof Mark) {
            return ((Mark) pSelected).getOwner();
        }
        // Short-circuit lines are not protective devices here, so selecting one yields null.
        if (ObjectItemHelper.isProtectiveDevice(pSelected)) {
            return (EObjectItem) pSelected;
        }
        return null;
    }
    
    /**
     * Filters the visible marks.
     *
     * @param pMarks The marks.
     * @return List of visible marks.
     */
    public static List<Mark> filterVisible (List<Mark> pMarks) {
        List<Mark> result = new LinkedList<Mark> ();
        for (Mark mark : pMarks) {
            if (mark.isVisible()) {
                result.add(mark);
            }
        }
        // An empty result is the shared immutable empty list, while a non-empty result is a
        // mutable LinkedList. Callers must not add to the result.
        return result.isEmpty() ? Collections.<Mark> emptyList() : result;
    }

    /**
     * Gets the complete list of marks.
     *
     * @return List of marks.
     */
    public static List<Mark> getMarks() {
        List<Mark> result = new LinkedList<Mark>();

        // Result order follows the order of the ObjectList entries.
        for (ListEntry entry : ObjectList.getInstance().getEntries()) {
            if (entry instanceof Mark) {
                result.add((Mark) entry);
            }
        }
        return result.isEmpty() ? Collections.<Mark> emptyList() : result;
    }

    /**
     * Gets the list of marks by view.
     *
     * @param pViewID The view identifier.
     * @param pSelected The selected item (protective device or mark)
     * @return List of marks.
     */
    public static List<Mark> getMarksBy(String pViewID, ListEntry pSelected) {
        // An unknown view ID gives a null View, which falls through to the empty list.
        return getMarksBy(VIEWS.get(pViewID), pSelected);
    }

    /**
     * Gets the list of marks by view.
     *
     * @param pView The view.
     * @param pSelected The selected item (protective device or mark)
     * @return List of marks.
     */
    public static List<Mark> getMarksBy(View pView, ListEntry pSelected) {
        // The characteristics view lists every mark shown in it and ignores pSelected.
        if (pView == View.CHARACTERISTICS_VIEW) {
            return getMarksBy(View.CHARACTERISTICS_VIEW);
        }

        // The let-through views list only marks of the selected item's owner that are also shown
        // in this view.
        if ((pView == View.LET_THROUGH_CURRENT) || (pView == View.LET_THROUGH_ENERGY)) {
            List<Mark> result = new LinkedList<Mark>();

            for (Mark mark : getMarksBy(pSelected)) {
                if (mark.getShowIn() == pView) {
                    result.add(mark);
                }
            }

            return result.isEmpty() ? Collections.<Mark> emptyList() : result;
        }

        // Any other view, including null, has no marks.
        return Collections.<Mark> emptyList();
    }

    /**
     * Gets the list of marks by owner of mark.
     *
     * @param pMark The mark.
     * @return List of marks.
     */
    public static List<Mark> getMarksBy(Mark pMark) {
        // pMark must not be null. The mark's own view decides which rule applies.
        return getMarksBy(pMark.getShowIn(), pMark);
    }

    /**
     * Gets the list of marks by view.
     *
     * @param pView The view.
     * @return List of marks.
     */
    private static List<Mark> getMarksBy(View pView) {
        List<Mark> result = new LinkedList<Mark>();

        for (Mark mark : getMarks()) {
            if (mark.getShowIn() == pView) {
                result.add(mark);
            }
        }

        return result.isEmpty() ? Collections.<Mark> emptyList() : result;
    }

    /**
     * Gets the list of marks by selected item (protective device or mark)
     *
     * @param pSelected The selected item (protective device or mark)
     * @return List of marks.
     */
    public static List<Mark> getMarksBy(ListEntry pSelected) {
        if (pSelected instanceof Mark) {
            EObjectItem owner = ((Mark) pSelected).getOwner();
            // The owner may be null, in which case filterBy returns the marks that have no owner.
            return filterBy(owner);
        }
        else if (ObjectItemHelper.isProtectiveDevice(pSelected)) {
            return filterBy((EObjectItem) pSelected);
        }
        else {
            return Collections.<Mark> emptyList();
        }
    }

    /**
     * Filter of list of marks by protective device.
     *
     * @param pDevice The protective device.
     * @return List of marks.
     */
    private static List<Mark> filterBy(EObjectItem pDevice) {
        // Unlike the other getters, this always returns a new mutable list, even when it is empty.
        List<Mark> result = new LinkedList<Mark>();

        for (Mark mark : getMarks()) {
            // Owners are compared by identity, not equals.
            if (mark.getOwner() == pDevice) {
                result.add(mark);
            }
        }
        return result;
    }
    
    /**
     * Checks whether the object is a mark or not.
     *
     * @param pSelected The selected object.
     * @return True, if selected object is a mark.
     */
    static public boolean isMark (Object pSelected) {
        return (pSelected instanceof Mark);
    }

}
