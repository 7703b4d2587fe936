package com.siemens.simaris.core.extensions;

/**
 * Components can provide their detail information using this contribution.
 */
public interface ComponentDetailsContribution {

    /** The ID of the details part used by the extension point. */
    public static final String ID = "componentDetailsContribution";

    /**
     * Get the details information for the component.
     * 
     * @return A two-dimensional array of strings (each String array defines a key-value-ID tupel).
     */
    public String[][] getDisplayInformation();
}
