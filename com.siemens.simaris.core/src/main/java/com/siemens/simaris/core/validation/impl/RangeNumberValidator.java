package com.siemens.simaris.core.validation.impl;

import com.siemens.simaris.core.validation.Validator;

/**
 * Common interface for validators which checks a value to be in a defined range.
 * If no value or no minimum / maximum value is specified, then no check is done.
 */
public interface RangeNumberValidator extends Validator {
    /**
     * Get the message which is created if the value is below the minimum value.
     * 
     * @return The message with value below minimum .
     */
    public String getValueBelowMinMessage();
    
    /**
     * Set the message which is created if the value is below the minimum value.
     * 
     * @param pValueBelowMinMessage The message to set.
     */
    public void setValueBelowMinMessage(String pValueBelowMinMessage);
    
    /**
     * Get the message which is created if the value is above the maximum value.
     * 
     * @return The message with value above maximum.
     */
    public String getValueAboveMaxMessage();
    
    /**
     * Set the message which is created if the value is above the maximum value.
     * 
     * @param pValueAboveMaxMessage The message to set.
     */
    public void setValueAboveMaxMessage(String pValueAboveMaxMessage);
}
