package com.siemens.simaris.core.internal;

import org.eclipse.osgi.util.NLS;

/**
 * I18n messages.
 */
public class Messages extends NLS {

    /** Bundle name. */
    private static final String BUNDLE_NAME = "com.siemens.simaris.core.internal.messages";

    /** Value of a range validation message type (above max. exclusive). */
    public static String RangeValidationMessage_aboveMaxExclusive_maxValue_value;

    /** Value of a range validation message type (above max. inclusive). */
    public static String RangeValidationMessage_aboveMaxInclusive_maxValue_value;

    /** Value of a range validation message type (below min. exclusive). */
    public static String RangeValidationMessage_belowMinExclusive_minValue_value;

    /** Value of a range validation message type (below min. inclusive). */
    public static String RangeValidationMessage_belowMinInclusive_minValue_value;

    // Static class initializer: initializes externalized strings
    static {
        // NLS fills each public static String field from the bundle key with the same name.
        // Renaming a field therefore requires renaming its key in the messages properties.
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Hidden for util/helper.
     */
    private Messages() {
    }

}
