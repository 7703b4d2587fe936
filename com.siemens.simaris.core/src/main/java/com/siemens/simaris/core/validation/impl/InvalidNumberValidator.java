package com.siemens.simaris.core.validation.impl;

import com.siemens.simaris.core.validation.Validator;

/**
 * Common interface of invalid number validators, used to specify common values.
 */
public interface InvalidNumberValidator extends Validator {
    /**
     * Get the message which is created if the value is <code>null</code>.
     * 
     * @return The null value message.
     */
    public String getNullValueMessage();
    
    /**
     * Set the message which is created if the value is <code>null</code>.
     * 
     * @param pNullValueMessage The value to set.
     */
    public void setNullValueMessage(String pNullValueMessage);
    
    /**
     * Get the message which is created if the value is invalid.
     * 
     * @return The invalid value message.
     */
    public String getInvalidValueMessage();
    
    /**
     * Set the message which is created if the value is invalid.
     * 
     * @param pInvalidValueMessage The value to set.
     */
    public void setInvalidValueMessage(String pInvalidValueMessage);
}
