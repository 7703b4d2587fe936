package com.siemens.simaris.core.validation.impl;

import com.siemens.simaris.core.validation.ValidationResult;
import com.siemens.simaris.core.validation.ValidationResultType;
import com.siemens.simaris.core.validation.Validator;

/**
 * Checks a String value to be not empty.
 */
public class NonEmptyStringValidator implements Validator {
    
    private String mValue;
    private String mNullValueMessage;
    private String mZeroLengthValueMessage;

    
    /**
     * Get the value which is checked.
     * 
     * @return The value which is checked.
     */
    public String getValue() {
        return mValue;
    }

    /**
     * Set the value which is checked.
     * 
     * @param pValue The value which is checked.
     */
    public void setValue(String pValue) {
        mValue = pValue;
    }

    /**
     * Get the message which is created if the value is <code>null</code>.
     * 
     * @return The null value message.
     */
    public String getNullValueMessage() {
        return mNullValueMessage;
    }

    /**
     * Set the message which is created if the value is <code>null</code>.
     * 
     * @param pNullValueMessage The value to set.
     */
    public void setNullValueMessage(String pNullValueMessage) {
        mNullValueMessage = pNullValueMessage;
    }

    /**
     * Get the message which is created if the value is empty. Empty means
     * that the length is zero after the value was trimmed.
     * 
     * @return The zero length value message.
     */
    public String getZeroLengthValueMessage() {
        return mZeroLengthValueMessage;
    }

    /**
     * Set the message which is created if the value is empty. Empty means
     * that the length is zero after the value was trimmed.
     * 
     * @param pZeroLengthValueMessage The value to set.
     */
    public void setZeroLengthValueMessage(String pZeroLengthValueMessage) {
        mZeroLengthValueMessage = pZeroLengthValueMessage;
    }

    @Override
    public ValidationResult validate() {
 
        String value = getValue();
        
        // Null gets its own message, separate from the empty case.
        if (value == null) {
            ValidationResultType type = ValidationResultType.ERROR;
            String message = getNullValueMessage();
            return new ValidationResult(type, message);
        }
        
        // trim removes leading and trailing characters up to U+0020, so "   " counts as empty
        // while a non-breaking space U+00A0 counts as content. The trimmed copy is only used for
        // the length test, and the stored value is left unchanged.
        value = value.trim();
        
        // A length is never negative, so this is the zero-length test.
        if (value.length() <= 0) {
            ValidationResultType type = ValidationResultType.ERROR;
            String message = getZeroLengthValueMessage();
            return new ValidationResult(type, message);
        }
        
        return null;
    }

}
