package com.siemens.simaris.core.validation.impl;

import com.siemens.simaris.core.internal.Messages;

import java.text.NumberFormat;

import org.eclipse.osgi.util.NLS;

/**
 * Utility class to create messages for values which are out of a range.
 */
public class RangeValidationMessage {
    
    /**
     * Creates a message for range validation.
     * 
     * @param aboveMaximum <code>true</code> if value is above the maximum, else 
     * it is below minimum
     * @param rangeValueInclusive <code>true</code> if range value must be included,
     * else it is exclusive.
     * @param rangeValue The range value.
     * @param value The value which is out of range.
     * @return A message which describes the problem or the range.
     */
    public String createMessage(boolean aboveMaximum, boolean rangeValueInclusive, Number rangeValue, Number value) {
        // The format is fetched on every call, so a subclass override applies to each message.
        // NumberFormat.format throws IllegalArgumentException for null, so both numbers must be
        // set.
        final NumberFormat nf = getNumberFormat();
        // The range value fills {0} and the checked value fills {1} in all four messages, matching
        // the order in the message key names.
        final String[] bindings = new String[] { nf.format(rangeValue), nf.format(value) };
        
        if (aboveMaximum) {
            if (rangeValueInclusive) {
                return NLS.bind(Messages.RangeValidationMessage_aboveMaxInclusive_maxValue_value, bindings);
            } else {
                return NLS.bind(Messages.RangeValidationMessage_aboveMaxExclusive_maxValue_value, bindings);
            }
        } else {
            if (rangeValueInclusive) {
                return NLS.bind(Messages.RangeValidationMessage_belowMinInclusive_minValue_value, bindings);
            } else {
                return NLS.bind(Messages.RangeValidationMessage_belowMinExclusive_minValue_value, bindings);
            }
        }
    }
    
    /**
     * Get the format to display the values in the range message.
     * This method returns a generic number format without any additional
     * formating settings.
     * Subclasses can override this method to return a more specific
     * format.
     * 
     * @return The format which is used to display the values in the message.
     */
    protected NumberFormat getNumberFormat() {
        // Uses the default locale, for example 1234.5 is shown as "1,234.5" in English.
        return NumberFormat.getInstance();
    }
}
