package com.siemens.simaris.core.validation.impl;

import com.siemens.simaris.core.validation.ValidationResult;
import com.siemens.simaris.core.validation.ValidationResultType;

/**
 * Checks a Double value to be valid.
 */
public class InvalidDoubleValidator implements InvalidNumberValidator {

    private Double mValue;
    private String mNullValueMessage;
    private String mInvalidValueMessage;

    /**
     * Get the value which is checked.
     * 
     * @return The value which is checked.
     */
    public Double getValue() {
        return mValue;
    }

    /**
     * Set the value which is checked.
     * 
     * @param pValue
     *            The value which is checked.
     */
    public void setValue(double pValue) {
        // Boxes the primitive, so a value set this way is never null.
        this.mValue = Double.valueOf(pValue);
    }

    /**
     * Set the value which is checked.
     * 
     * @param pValue
     *            The value which is checked.
     */
    public void setValue(Double pValue) {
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
     * Get the message which is created if the value is <code>NaN</code> or <code>Infinite</code>
     * .
     * 
     * @return The invalid value message.
     */
    @Override
    public String getInvalidValueMessage() {
        return mInvalidValueMessage;
    }

    /**
     * Set the message which is created if the value is <code>NaN</code> or <code>Infinite</code>
     * .
     * 
     * @param pInvalidValueMessage
     *            The value to set.
     */
    @Override
    public void setInvalidValueMessage(String pInvalidValueMessage) {
        mInvalidValueMessage = pInvalidValueMessage;
    }

    /**
     * Checks if the value is <code>null</code>, <code>NaN</code> or <code>Infinite</code>
     * 
     * @return The validation result with a message about the invalid value.
     */
    @Override
    public ValidationResult validate() {
        // Null is tested before NaN and infinity because it cannot be unboxed. Each case reports
        // its own message, and a null return means the value is valid.
        Double value = getValue();
        if (value == null) {
            ValidationResultType type = ValidationResultType.ERROR;
            String message = getNullValueMessage();
            return new ValidationResult(type, message);
        }

        double dval = value.doubleValue();
        // Only finite values pass. Double.MAX_VALUE, zero and negative values are accepted, since
        // no range is checked here.
        if (Double.isNaN(dval) || Double.isInfinite(dval)) {
            ValidationResultType type = ValidationResultType.ERROR;
            String message = getInvalidValueMessage();
            return new ValidationResult(type, message);
        }

        return null;
    }

}
