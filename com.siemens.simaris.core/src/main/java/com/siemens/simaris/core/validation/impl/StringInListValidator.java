package com.siemens.simaris.core.validation.impl;

import com.siemens.simaris.core.validation.ValidationResult;
import com.siemens.simaris.core.validation.ValidationResultType;
import com.siemens.simaris.core.validation.Validator;

import java.util.Collection;

/**
 * Checks if the value is contained in the list. Both the list to search and the
 * value to search need to be set.
 */
public class StringInListValidator implements Validator {

    private String mValue;
    private Collection<String> mValidValues;
    private String mNotInListMessage;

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
     * @param pValue
     *            The value which is checked.
     */
    public void setValue(String pValue) {
        mValue = pValue;
    }

    /**
     * Get the strings which are valid.
     * 
     * @return The collection of strings.
     */
    public Collection<String> getValidValues() {
        return mValidValues;
    }

    /**
     * Set the strings which are valid.
     * 
     * @param pValidValues
     *            The list of strings to set.
     */
    public void setValidValues(Collection<String> pValidValues) {
        // Stores the reference, so later changes to the collection affect the next validate.
        mValidValues = pValidValues;
    }

    /**
     * Get the message which is created if the value is not contained in the
     * list.
     * 
     * @return The value-not-found message.
     */
    public String getNotInListMessage() {
        return mNotInListMessage;
    }

    /**
     * Set the message which is created if the value is not contained in the
     * list.
     * 
     * @param pNotInListMessage
     *            The value to set.
     */
    public void setNotInListMessage(String pNotInListMessage) {
        mNotInListMessage = pNotInListMessage;
    }

    @Override
    public ValidationResult validate() {
        final String value = getValue();

        // A null value or a null collection means no check is done. IndexedValueListValidator, by
        // contrast, rejects a null value.
        if (value == null) {
            return null;
        }

        final Collection<String> values = getValidValues();

        if (values == null) {
            return null;
        }

        // Membership follows the collection's own contains. Lists and hash sets use equals, so
        // "abc" does not match "ABC", while a sorted set uses its comparator. An empty collection
        // rejects every non-null value.
        if (!values.contains(value)) {
            final ValidationResultType type = ValidationResultType.ERROR;
            final String message = getNotInListMessage();
            return new ValidationResult(type, message);
        }

        return null;
    }

}
