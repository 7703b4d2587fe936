/*
 * Answers expression-framework property tests for three properties: "option" compares a named
 * debug option with the expected value, while "devMode" and "debugMode" compare the platform's
 * development or debug flag with an expected Boolean. Each test returns false rather than throwing
 * when the property, argument or expected type does not fit.
 */
package com.siemens.simaris.core.dev;

import com.siemens.simaris.core.SimarisCore;

import java.util.Objects;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.debug.DebugOptions;

public final class DebugOptionsPropertyTester extends PropertyTester {

    /**
     * @see org.eclipse.core.expressions.IPropertyTester#test(java.lang.Object, java.lang.String, java.lang.Object[], java.lang.Object)
     */
    @Override
    public boolean test(Object pReceiver, String pProperty, Object[] pArgs, Object pExpectedValue) {
        // The receiver is ignored, and unknown property names fall through to false.
        if ("option".equals(pProperty)) {
            return testOption(pArgs, pExpectedValue);
        }
        if ("devMode".equals(pProperty)) {
            return testDevMode(pExpectedValue);
        }
        if ("debugMode".equals(pProperty)) {
            return testDebugMode(pExpectedValue);
        }
        return false;
    }

    /**
     * Test the debug mode of Eclipse.
     *
     * @param pExpectedValue
     * @return
     */
    private boolean testDebugMode(Object pExpectedValue) {
        // A non-Boolean expected value, such as the String "true", never matches.
        if (!(pExpectedValue instanceof Boolean)) {
            return false;
        }
        return Objects.equals(Boolean.valueOf(Platform.inDebugMode()), pExpectedValue);
    }

    /**
     * Test the development mode of Eclipse.
     *
     * @param pExpectedValue
     * @return
     */
    private boolean testDevMode(Object pExpectedValue) {
        if (!(pExpectedValue instanceof Boolean)) {
            return false;
        }
        return Objects.equals(Boolean.valueOf(Platform.inDevelopmentMode()), pExpectedValue);
    }

    /**
     * Test an option value.
     *
     * @param pArgs
     *            ;
     * @param pExpectedValue
     * @return
     */
    private boolean testOption(Object[] pArgs, Object pExpectedValue) {
        DebugOptions debugOptions = SimarisCore.getDebugOptions();
        if (debugOptions == null) {
            return false;
        }
        // Exactly one String argument names the option, and the expected value's type picks the
        // getter: Boolean true tests getBooleanOption and Integer 3 tests getIntegerOption.
        if ((pArgs.length == 1) && (pArgs[0] instanceof String)) {
            final String option = (String) pArgs[0];
            if (pExpectedValue instanceof Boolean) {
                // An unset option reads as false here, so expecting Boolean false also matches a
                // missing option; Integer 0 behaves the same way below.
                boolean value = debugOptions.getBooleanOption(option, false);
                return Objects.equals(Boolean.valueOf(value), pExpectedValue);
            }
            if (pExpectedValue instanceof Integer) {
                int value = debugOptions.getIntegerOption(option, 0);
                return Objects.equals(Integer.valueOf(value), pExpectedValue);
            }
            if (pExpectedValue instanceof String) {
                // With a null default, a missing option yields null, which never equals a String
                // expected value.
                String value = debugOptions.getOption(option, null);
                return Objects.equals(value, pExpectedValue);
            }
        }
        return false;
    }
}
