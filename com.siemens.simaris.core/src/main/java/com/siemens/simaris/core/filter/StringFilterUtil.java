/*
 * Builds Filter instances that match candidate objects against a fixed, non-null test string,
 * either exactly or ignoring case.
 */
package com.siemens.simaris.core.filter;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;
import com.siemens.simaris.core.util.Filter;

/**
 * String filter util.
 */
public final class StringFilterUtil implements TaggedUtilOrHelper {

    /**
     * Return a filter that filters by <code>String.equals()</code>.
     * 
     * @param pTestString
     * @return Constructed filter.
     * @see String#equals(Object)
     */
    public final static Filter equalsFilter(final String pTestString) {
        // Rejecting null up front lets matches() call equals on the captured string without a null
        // check.
        if (pTestString == null) {
            throw new IllegalArgumentException("Test string must not be null!");
        }
        return new Filter() {

            public boolean matches(Object pTestObject) {
                // A non-String or null candidate simply yields false, since String.equals checks
                // the type.
                return pTestString.equals(pTestObject);
            }

            // The label only identifies the kind of filter, not the test string.
            public String toString() {
                return "string-equals-filter";
            }
        };
    }

    /**
     * Return a filter that filters by <code>String.equalsIgnoreCase()</code>.
     * 
     * @param pTestString
     * @return Constructed filter.
     * @see String#equalsIgnoreCase(String)
     */
    public final static Filter equalsIgnoreCaseFilter(final String pTestString) {
        if (pTestString == null) {
            throw new IllegalArgumentException("Test string must not be null!");
        }
        return new Filter() {

            public boolean matches(Object pTestObject) {
                // The instanceof test also rejects null before the cast.
                if (!(pTestObject instanceof String)) {
                    return false;
                }
                return ((String) pTestObject).equalsIgnoreCase(pTestString);
            }

            public String toString() {
                return "string-equalsIgnoreCase-filter";
            }
        };
    }
}
