package com.siemens.simaris.core.validation.impl;

import com.siemens.simaris.core.validation.ValidationResult;
import com.siemens.simaris.core.validation.ValidationResultType;
import com.siemens.simaris.core.validation.Validator;

/**
 * Checks a string for forbidden chars.
 */
public class InvalidCharsStringValidator implements Validator {

    /**
     * Each character of this string is forbidden on its own. It is not matched as a sequence.
     */
    private String mInvalidChars;
    private String mValue;
    private String mInvalidCharsValueMessage;

    /**
     * Get all invalid chars which are forbidden in the string value.
     * 
     * @return The forbidden chars.
     */
    public String getInvalidChars() {
        return mInvalidChars;
    }

    /**
     * Set the string containing the characters which must not be contained in the string to
     * check. Each character of this string is forbidden.
     * 
     * @param pInvalidChars
     *            The chars which are forbidden in the string value.
     */
    public void setInvalidChars(String pInvalidChars) {
        mInvalidChars = pInvalidChars;
    }

    /**
     * Get the string to check.
     * 
     * @return The string to check.
     */
    public String getValue() {
        return mValue;
    }

    /**
     * Set the string to check.
     * 
     * @param pValue
     *            The string to check.
     */
    public void setValue(String pValue) {
        mValue = pValue;
    }

    /**
     * Get the message which is created if forbidden chars are found.
     * 
     * @return The invalid chars message.
     */
    public String getInvalidCharsValueMessage() {
        return mInvalidCharsValueMessage;
    }

    /**
     * Set the message which is created if forbidden chars are found.
     * 
     * @param pInvalidCharsValueMessage
     *            The value to set.
     */
    public void setInvalidCharsValueMessage(String pInvalidCharsValueMessage) {
        mInvalidCharsValueMessage = pInvalidCharsValueMessage;
    }

    /**
     * Checks if the value contains any of the invalid chars.
     * 
     * @return The validation result with the invalid chars message, or <code>null</code> if no
     *         invalid char is found.
     */
    @Override
    public ValidationResult validate() {

        // With no forbidden characters or no value there is nothing to check, so no result is
        // reported.
        final String invalidChars = getInvalidChars();

        if (invalidChars == null) {
            return null;
        }

        final String value = getValue();

        if (value == null) {
            return null;
        }

        final char[] chars = value.toCharArray();

        // Stops at the first forbidden character, so the result is the same however many occur.
        // For example, forbidden "/:" and value "a/b:c" fail at '/'. An empty value always passes.
        // Characters are compared as single UTF-16 units.
        for (int i = 0; i < chars.length; i++) {
            final char c = chars[i];

            if (invalidChars.indexOf(c) != -1) {
                final ValidationResultType type = ValidationResultType.ERROR;
                final String message = getInvalidCharsValueMessage();
                return new ValidationResult(type, message);
            }
        }

        return null;
    }

}
