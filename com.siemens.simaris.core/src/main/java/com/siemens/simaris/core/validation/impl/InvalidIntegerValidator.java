package com.siemens.simaris.core.validation.impl;

import com.siemens.simaris.core.validation.ValidationResult;
import com.siemens.simaris.core.validation.ValidationResultType;

/**
 * Checks an Integer value to be valid.
 */
public class InvalidIntegerValidator implements InvalidNumberValidator {

    private Integer mValue;
    private String mNullValueMessage;

    /**
     * Get the value which is checked.
     * 
     * @return The value which is checked.
     */
    public Integer getValue() {
        return mValue;
    }

    /**
     * Set the value which is checked.
     * 
     * @param pValue
     *            The value which is checked.
     */
    public void setValue(int pValue) {
        // Boxes the primitive, so a value set this way is never null and always passes validate.
        this.mValue = Integer.valueOf(pValue);
    }

    /**
     * Set the value which is checked.
     * 
     * @param pValue
     *            The value which is checked.
     */
    public void setValue(Integer pValue) {
        this.mValue = pValue;
    }

    /**
     * Get the message which is created if the value is <code>null</code>.
     * 
     * @return The null value message.
     */
    @Override
    public String getNullValueMessage() {
        return mNullValueMessage;
    }

    /**
     * Set the message which is created if the value is <code>null</code>.
     * 
     * @param pNullValueMessage
     *            The value to set.
     */
    @Override
    public void setNullValueMessage(String pNullValueMessage) {
        mNullValueMessage = pNullValueMessage;
    }

    /**
     * Checks if the value is <code>null</code>.
     */
    @Override
    public ValidationResult validate() {

        final Integer value = getValue();

        // Null is the only failing state. Every int passes, including zero and negative values.
        if (value == null) {
            final ValidationResultType type = ValidationResultType.ERROR;
            final String message = getNullValueMessage();
            return new ValidationResult(type, message);
        }

        return null;
    }

    /**
     * An Integer value has no invalid state besides <code>null</code>.
     * 
     * @return Always <code>null</code>.
     */
    @Override
    public String getInvalidValueMessage() {
        // Integers have no invalid message, so callers using the common interface get null here.
        // Any message passed to the setter is dropped.
        return null;
    }

    /**
     * Ignored
     */
    @Override
    public void setInvalidValueMessage(String pInvalidValueMessage) {
        // nothing to do
    }

}
