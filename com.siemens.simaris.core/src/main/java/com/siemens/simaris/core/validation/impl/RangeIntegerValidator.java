package com.siemens.simaris.core.validation.impl;

import com.siemens.simaris.core.validation.ValidationResult;
import com.siemens.simaris.core.validation.ValidationResultType;
import com.siemens.simaris.core.validation.all.INumberValidator;

/**
 * Checks a Integer value to be in a defined range. If no value or no minimum / maximum value is
 * specified, then no check is done.
 */
public class RangeIntegerValidator implements RangeNumberValidator, INumberValidator {
    
    /**
     * Enumeration to compare values with minimum / maximum values.
     */
    public enum CompareOperator {
        /**
         * Values which are exactly the same like the minimum / maximum value are valid.
         */
        INCLUSIVE {

            @Override
            boolean compareMin(int pValue, int pBorder) {
                // No rounding is needed for ints, so the comparison is exact. Returns true when
                // the value is invalid: with INCLUSIVE minimum 5, the value 4 fails and 5 passes.
                return pValue < pBorder ? true : false;
            }

            @Override
            boolean compareMax(int pValue, int pBorder) {
                // With INCLUSIVE maximum 10, the value 10 passes and 11 fails.
                return pValue > pBorder ? true : false;
            }
            
        },

        /**
         * Values which are exactly the same like the minimum / maximum value are invalid.
         */
        EXCLUSIVE {

            @Override
            boolean compareMin(int pValue, int pBorder) {
                // With EXCLUSIVE minimum 5, the value 5 itself fails and 6 is the smallest valid
                // value.
                return pValue <= pBorder ? true : false;
            }

            @Override
            boolean compareMax(int pValue, int pBorder) {
                // With EXCLUSIVE maximum 10, the value 10 fails and 9 is the largest valid value.
                return pValue >= pBorder ? true : false;
            }
            
        };

        /**
         * Checks if the value is smaller than the border.
         * 
         * @param pValue The value to check.
         * @param pBorder The border to check against.
         * @return <code>true</code> if the value is smaller than the border,
         * else <code>false</code>.
         */
        abstract boolean compareMin(int pValue, int pBorder);
        
        /**
         * Checks if the value is greater than the border.
         * 
         * @param pValue The value to check.
         * @param pBorder The border to check against.
         * @return <code>true</code> if the value is greater than the border,
         * else <code>false</code>.
         */
        abstract boolean compareMax(int pValue, int pBorder);
    }
    
    /**
     * Fixed at construction and never null. validate and the message getters use them without a
     * check.
     */
    private final CompareOperator mMinimumCompareOperator;
    private final CompareOperator mMaximumCompareOperator;
    
    private Integer mValue;
    private Integer mMinimumValue;
    private Integer mMaximumValue;
    private String mValueBelowMinMessage;
    private String mValueAboveMaxMessage;
    
    /**
     * Creates a new validator for a Integer value.
     * 
     * @param pMinimumCompareOperator The compare operator used to check the
     * minimum limit.
     * @param pMaximumCompareOperator The compare operator used to check the
     * maximum limit.
     */
    public RangeIntegerValidator(CompareOperator pMinimumCompareOperator, CompareOperator pMaximumCompareOperator) {
        // Rejected here so the later comparisons and message building cannot run with a missing
        // operator.
        if (pMinimumCompareOperator == null) {
            throw new IllegalArgumentException("Minimum compare operator must not be null!");
        }
        if (pMaximumCompareOperator == null) {
            throw new IllegalArgumentException("Maximum compare operator must not be null!");
        }
        mMinimumCompareOperator = pMinimumCompareOperator;
        mMaximumCompareOperator = pMaximumCompareOperator;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.siemens.simaris.core.validation.all.INumberValidator#getValue()
     */
    @Override
    public Integer getValue() {
        return mValue;
    }

    public void setValue(int pValue) {
        setValue(Integer.valueOf(pValue));
    }

    public void setValue(Integer pValue) {
        mValue = pValue;
    }

    /**
     * Get the minimum value. The validator checks for the value to be greater than
     * this value or if the comparator of the minimum value is <code>INCLUSIVE</code>
     * then the value can be exactly this value.
     * 
     * @return The minimum value.
     */
    public Integer getMinimumValue() {
        return mMinimumValue;
    }

    /**
     * Set the minimum value. The value to check against this value must be
     * greater than this value or if the comparator is <code>INCLUSIVE</code> then
     * the value can be exactly this value.
     * 
     * @param pMinValue The minimum value to set.
     */
    public void setMinimumValue(int pMinValue) {
        setMinimumValue(Integer.valueOf(pMinValue));
    }

    /**
     * Set the minimum value. The value to check against this value must be
     * greater than this value or if the comparator is <code>INCLUSIVE</code> then
     * the value can be exactly this value.
     * 
     * @param pMinValue The minimum value to set.
     */
    public void setMinimumValue(Integer pMinValue) {
        mMinimumValue = pMinValue;
    }

    /**
     * Get the maximum value. The validator checks for the value to be smaller than
     * this value or if the comparator of the maximum value is <code>INCLUSIVE</code>
     * then the value can be exactly this value.
     * 
     * @return The maximum value.
     */
    public Integer getMaximumValue() {
        return mMaximumValue;
    }

    /**
     * Set the maximum value. The value to check against this value must be
     * smaller than this value or if the comparator is <code>INCLUSIVE</code> then
     * the value can be exactly this value.
     * 
     * @param pMaxValue The maximum value to set.
     */
    public void setMaximumValue(int pMaxValue) {
        setMaximumValue(Integer.valueOf(pMaxValue));
    }

    /**
     * Set the maximum value. The value to check against this value must be
     * smaller than this value or if the comparator is <code>INCLUSIVE</code> then
     * the value can be exactly this value.
     * 
     * @param pMaxValue The maximum value to set.
     */
    public void setMaximumValue(Integer pMaxValue) {
        mMaximumValue = pMaxValue;
    }

    /* (non-Javadoc)
     * @see com.siemens.simaris.core.validation.impl.RangeNumberValidator#getValueBelowMinMessage()
     */
    @Override
    public String getValueBelowMinMessage() {
        // An explicit message wins. Otherwise one is built from the current minimum and value on
        // every call, so it reflects the values at call time. validate calls this only after the
        // value and both bounds are non-null.
        if (mValueBelowMinMessage != null) {
            return mValueBelowMinMessage;
        }
        
        final boolean aboveMaximum = false;
        final boolean rangeValueInclusive = mMinimumCompareOperator == CompareOperator.INCLUSIVE;
        return new RangeValidationMessage().createMessage(aboveMaximum, rangeValueInclusive, mMinimumValue, mValue);
    }
    
    /* (non-Javadoc)
     * @see com.siemens.simaris.core.validation.impl.RangeNumberValidator#setValueBelowMinMessage(java.lang.String)
     */
    @Override
    public void setValueBelowMinMessage(String pValueBelowMinMessage) {
        mValueBelowMinMessage = pValueBelowMinMessage;
    }
    
    /* (non-Javadoc)
     * @see com.siemens.simaris.core.validation.impl.RangeNumberValidator#getValueAboveMaxMessage()
     */
    @Override
    public String getValueAboveMaxMessage() {
        // Same rule as the below-minimum message, using the maximum and its operator.
        if (mValueAboveMaxMessage != null) {
            return mValueAboveMaxMessage;
        }
        
        final boolean aboveMaximum = true;
        final boolean rangeValueInclusive = mMaximumCompareOperator == CompareOperator.INCLUSIVE;
        return new RangeValidationMessage().createMessage(aboveMaximum, rangeValueInclusive, mMaximumValue, mValue);
    }
    
    /* (non-Javadoc)
     * @see com.siemens.simaris.core.validation.impl.RangeNumberValidator#setValueAboveMaxMessage(java.lang.String)
     */
    @Override
    public void setValueAboveMaxMessage(String pValueAboveMaxMessage) {
        mValueAboveMaxMessage = pValueAboveMaxMessage;
    }

    @Override
    public ValidationResult validate() {
        final Integer value = getValue();
        
        // A missing value or either missing bound disables the whole check, so setting only a
        // maximum checks nothing.
        if (value == null) {
            return null;
        }
        
        final Integer minValue = getMinimumValue();
        if (minValue == null) {
            return null;
        }
        
        final Integer maxValue = getMaximumValue();
        if (maxValue == null) {
            return null;
        }
        
        // The minimum is tested first. If the minimum lies above the maximum, a value failing both
        // reports the below-minimum message.
        if (mMinimumCompareOperator.compareMin(value.intValue(), minValue.intValue())) {
            ValidationResultType type = ValidationResultType.ERROR;
            String message = getValueBelowMinMessage();
            return new ValidationResult(type, message);
        }
        
        if (mMaximumCompareOperator.compareMax(value.intValue(), maxValue.intValue())) {
            ValidationResultType type = ValidationResultType.ERROR;
            String message = getValueAboveMaxMessage();
            return new ValidationResult(type, message);
        }

        return null;
    }

    /* (non-Javadoc)
     * @see com.siemens.simaris.core.validation.all.INumberValidator#setValue(java.lang.Number)
     */
    @Override
    public void setValue(Number pNumber) {
        // intValue truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2. A long outside the
        // int range keeps only its low 32 bits, for example 4294967297L becomes 1. So 10.5 is
        // checked as 10: it fails an EXCLUSIVE maximum of 10 but passes an INCLUSIVE one.
        final Integer i = pNumber == null ? null : Integer.valueOf(pNumber.intValue());
        setValue(i);
    }

}
