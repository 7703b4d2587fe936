package com.siemens.simaris.core.validation.impl;

import com.siemens.simaris.core.rules.IndexedValue;
import com.siemens.simaris.core.validation.ValidationResult;
import com.siemens.simaris.core.validation.ValidationResultType;
import com.siemens.simaris.core.validation.Validator;

import java.util.List;

/**
 * Checks if the value is contained in the list. Both the list to search and the
 * value to search need to be set.
 * 
 * @param <T>
 *            the type of the values which are checked
 */
public class IndexedValueListValidator<T extends Comparable<T>> implements Validator {

    private T mValue;
    private List<? extends IndexedValue<T>> mList;
    private String mValueNotFoundMessage;

    public T getValue() {
        return mValue;
    }

    public void setValue(T pValue) {
        mValue = pValue;
    }

    public List<? extends IndexedValue<T>> getList() {
        return mList;
    }

    public void setList(List<? extends IndexedValue<T>> pList) {
        mList = pList;
    }

    /**
     * Get the message which is created if the value is not contained in the list.
     * 
     * @return The value-not-found message.
     */
    public String getValueNotFoundMessage() {
        return mValueNotFoundMessage;
    }

    /**
     * Set the message which is created if the value is not contained in the list.
     * 
     * @param pValueNotFoundMessage
     *            The value to set.
     */
    public void setValueNotFoundMessage(String pValueNotFoundMessage) {
        mValueNotFoundMessage = pValueNotFoundMessage;
    }

    @Override
    public ValidationResult validate() {
        // Without a list there is nothing to search, so no result is reported.
        final List<? extends IndexedValue<T>> list = getList();

        if (list == null) {
            return null;
        }

        final T value = getValue();
        boolean found = false;

        // A null value never matches, so a null value with any list, and any value with an empty
        // list, both yield the not-found error.
        for (IndexedValue<T> indexedValue : list) {
            if (value != null && equals(indexedValue.getValue(), value)) {
                found = true;
                break;
            }
        }

        if (!found) {
            final ValidationResultType type = ValidationResultType.ERROR;
            final String message = getValueNotFoundMessage();
            return new ValidationResult(type, message);
        }

        return null;
    }

    /**
     * Matches by compareTo rather than equals, so BigDecimal 1.0 and 1.00 count as the same value.
     * Two nulls match, and a single null never does.
     */
    private boolean equals(T pObj1, T pObj2) {
        boolean result = false;

        if (pObj1 != null) {
            if (pObj2 != null) {
                result = pObj1.compareTo(pObj2) == 0;
            } else {
                result = false;
            }
        } else {
            if (pObj2 != null) {
                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }

}
