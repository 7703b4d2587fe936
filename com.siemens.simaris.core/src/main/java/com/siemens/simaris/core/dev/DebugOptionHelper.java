package com.siemens.simaris.core.dev;

import com.siemens.simaris.core.internal.Policy;

import org.eclipse.osgi.service.debug.DebugOptions;

@Deprecated
public final class DebugOptionHelper {

    private DebugOptionHelper() {
        // Throwing here blocks instantiation even through reflection. This class only offers
        // static lookups.
        throw new Error();
    }

    /**
     * Get the option value for given <code>pOptionName</code>.
     *
     * @param pOptionName
     *            The option to access.
     * @param pDefaultValue
     *            The default value.
     * @return The expected result or <code>pDefaultValue</code> (if debug
     *         options is not available etc.).
     */
    public final static boolean getOption(String pOptionName, boolean pDefaultValue) {
        // The options are fetched on every call, so a debug options service that appears or
        // disappears later is reflected at once.
        DebugOptions debugOptions = Policy.INSTANCE.getDebugOptions();
        // With no debug options service, the caller's default is returned unchanged.
        if (debugOptions == null) {
            return pDefaultValue;
        }
        return debugOptions.getBooleanOption(pOptionName, pDefaultValue);
    }

    /**
     * Get the option value for given <code>pOptionName</code>.
     *
     * @param pOptionName
     *            The option to access.
     * @param pDefaultValue
     *            The default value.
     * @return The expected result or <code>pDefaultValue</code> (if debug
     *         options is not available etc.).
     */
    public final static int getOption(String pOptionName, int pDefaultValue) {
        DebugOptions debugOptions = Policy.INSTANCE.getDebugOptions();
        if (debugOptions == null) {
            return pDefaultValue;
        }
        return debugOptions.getIntegerOption(pOptionName, pDefaultValue);
    }

    /**
     * Get the option value for given <code>pOptionName</code>.
     *
     * @param pOptionName
     *            The option to access.
     * @param pDefaultValue
     *            The default value.
     * @return The expected result or <code>pDefaultValue</code> (if debug
     *         options is not available etc.).
     */
    public final static String getOption(String pOptionName, String pDefaultValue) {
        DebugOptions debugOptions = Policy.INSTANCE.getDebugOptions();
        if (debugOptions == null) {
            return pDefaultValue;
        }
        String value = debugOptions.getOption(pOptionName, pDefaultValue);
        // A null can come back only when the default itself is null. It is returned without
        // trimming, which avoids a NullPointerException.
        if (value == null) {
            return pDefaultValue;
        }
        // A default returned by getOption is trimmed too, so " abc " becomes "abc".
        return value.trim();
    }
}
