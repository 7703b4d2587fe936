package com.siemens.simaris.curves.ui.views;

/**
 * This switch is used to deal with all current views.
 * 
 * @param <T> the class that is returned by the case methods.
 * 
 */
public abstract class ViewSwitch<T> {

    /** the view id of the active view to switch to. */
    private final String id;

    /**
     * Creates a switch for the given view id.
     * 
     * @param viewId
     *            the id of the active view to be switched to.
     */
    public ViewSwitch(final String viewId) {
        super();
        this.id = viewId;
    }

    /**
     * Calls the case method matching the view id.
     *
     * @return the result of the matching case method
     */
    public T doSwitch() {
        T result = null;

        // The constant is the receiver of equals, so a null id reaches defaultCase without an
        // exception. Any other id, including the project data and object list views, also goes to
        // defaultCase.
        if (ViewConstants.ID_CHARACTERISTICS_VIEW.equals(this.id)) {
            result = caseCharacteristicsView();
        } else if (ViewConstants.ID_LETTHROUGHCURRENT_VIEW.equals(this.id)) {
            result = caseLetThroughCurrent();
        } else if (ViewConstants.ID_LETTHROUGHENERGY_VIEW.equals(this.id)) {
            result = caseLetThroughEnergy();
        } else {
            result = defaultCase();
        }

        return result;
    }

    /**
     * Case for the characteristics view.
     * 
     * @return the result of {@link #defaultCase()} unless overridden
     */
    protected T caseCharacteristicsView() {
        // Subclasses override only the cases they handle, and the rest fall through to
        // defaultCase.
        return this.defaultCase();
    }

    /**
     * Case for the let-through current view.
     * 
     * @return the result of {@link #defaultCase()} unless overridden
     */
    protected T caseLetThroughCurrent() {
        return this.defaultCase();
    }

    /**
     * Case for the let-through energy view.
     * 
     * @return the result of {@link #defaultCase()} unless overridden
     */
    protected T caseLetThroughEnergy() {
        return this.defaultCase();
    }

    /**
     * Default option.
     * 
     * @return <code>null</code>
     */
    protected T defaultCase() {
        // This returns null unless overridden, so callers of doSwitch must accept null.
        return null;
    }
}
