package com.siemens.simaris.core.validation.impl;

import com.siemens.simaris.core.validation.ValidationResult;
import com.siemens.simaris.core.validation.ValidationResultType;
import com.siemens.simaris.core.validation.all.INumberValidator;

/**
 * Checks a Double value to be in a defined range. If no value or no minimum / maximum value is
 * specified, then no check is done.
 */
public class RangeDoubleValidator implements RangeNumberValidator, INumberValidator {

    /**
     * Enumeration to compare values with minimum / maximum values.
     */
    public enum CompareOperator {
        /**
         * Values which are exactly the same like the minimum / maximum value are valid.
         */
        INCLUSIVE {

            // Returns true when the value is invalid. With INCLUSIVE, a value equal to the border
            // after rounding is accepted.
            @Override
            boolean compareMin(double pValue, double pBorder) {
                return stabilize(pValue) < stabilize(pBorder) ? true : false;
            }

            @Override
            boolean compareMax(double pValue, double pBorder) {
                // For example, value 10.0004 with INCLUSIVE maximum 10 rounds to 10.0 and is
                // accepted.
                return stabilize(pValue) > stabilize(pBorder) ? true : false;
            }
        },
        /**
         * Values which are exactly the same like the minimum / maximum value are invalid.
         */
        EXCLUSIVE {

            @Override
            boolean compareMin(double pValue, double pBorder) {
                // Equality after rounding fails here. For example, value 10.0004 against EXCLUSIVE
                // minimum 10 rounds to 10.0 and is rejected.
                return stabilize(pValue) <= stabilize(pBorder) ? true : false;
            }

            @Override
            boolean compareMax(double pValue, double pBorder) {
                return stabilize(pValue) >= stabilize(pBorder) ? true : false;
            }
        };

        /**
         * Checks if the value is smaller than the border.
         * 
         * @param pValue
         *            The value to check.
         * @param pBorder
         *            The border to check against.
         * @return <code>true</code> if the value is smaller than the border, else
         *         <code>false</code> .
         */
        abstract boolean compareMin(double pValue, double pBorder);

        /**
         * Checks if the value is greater than the border.
         * 
         * @param pValue
         *            The value to check.
         * @param pBorder
         *            The border to check against.
         * @return <code>true</code> if the value is greater than the border, else
         *         <code>false</code> .
         */
        abstract boolean compareMax(double pValue, double pBorder);
    }

    /**
     * Fixed at construction and never null. validate and the message getters use them without a
     * check.
     */
    private final CompareOperator mMinimumCompareOperator;
    private final CompareOperator mMaximumCompareOperator;

    private Double mValue;
    private Double mMinimumValue;
    private Double mMaximumValue;
    private String mValueBelowMinMessage;
    private String mValueAboveMaxMessage;

    /**
     * Creates a new validator for a Double value.
     * 
     * @param pMinimumCompareOperator
     *            The compare operator used to check the minimum limit.
     * @param pMaximumCompareOperator
     *            The compare operator used to check the maximum limit.
     */
    public RangeDoubleValidator(CompareOperator pMinimumCompareOperator,
            CompareOperator pMaximumCompareOperator) {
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
     * @see
     * com.siemens.simaris.core.validation.all.INumberValidator#getValue()
     */
    @Override
    public Double getValue() {
        return mValue;
    }

    public void setValue(double pValue) {
        setValue(Double.valueOf(pValue));
    }

    public void setValue(Double pValue) {
        mValue = pValue;
    }

    /**
     * Get the minimum value. The validator checks for the value to be greater than this value or
     * if the comparator of the minimum value is <code>INCLUSIVE</code> then the value can be
     * exactly this value.
     * 
     * @return The minimum value.
     */
    public Double getMinimumValue() {
        return mMinimumValue;
    }

    /**
     * Set the minimum value. The value to check against this value must be greater than this value
     * or if the comparator is <code>INCLUSIVE</code> then the value can be exactly this value.
     * 
     * @param pMinValue
     *            The minimum value to set.
     */
    public void setMinimumValue(double pMinValue) {
        setMinimumValue(Double.valueOf(pMinValue));
    }

    /**
     * Set the minimum value. The value to check against this value must be greater than this value
     * or if the comparator is <code>INCLUSIVE</code> then the value can be exactly this value.
     * 
     * @param pMinValue
     *            The minimum value to set.
     */
    public void setMinimumValue(Double pMinValue) {
        mMinimumValue = pMinValue;
    }

    /**
     * Get the maximum value. The validator checks for the value to be smaller than this value or
     * if the comparator of the maximum value is <code>INCLUSIVE</code> then the value can be
     * exactly this value.
     * 
     * @return The maximum value.
     */
    public Double getMaximumValue() {
        return mMaximumValue;
    }

    /**
     * Set the maximum value. The value to check against this value must be smaller than this value
     * or if the comparator is <code>INCLUSIVE</code> then the value can be exactly this value.
     * 
     * @param pMaxValue
     *            The maximum value to set.
     */
    public void setMaximumValue(double pMaxValue) {
        setMaximumValue(Double.valueOf(pMaxValue));
    }

    /**
     * Set the maximum value. The value to check against this value must be smaller than this value
     * or if the comparator is <code>INCLUSIVE</code> then the value can be exactly this value.
     * 
     * @param pMaxValue
     *            The maximum value to set.
     */
    public void setMaximumValue(Double pMaxValue) {
        mMaximumValue = pMaxValue;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.siemens.simaris.core.validation.impl.RangeNumberValidator#
     * getValueBelowMinMessage()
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
        return new RangeValidationMessage().createMessage(aboveMaximum, rangeValueInclusive,
                mMinimumValue, mValue);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.siemens.simaris.core.validation.impl.RangeNumberValidator#
     * setValueBelowMinMessage(java.lang.String)
     */
    @Override
    public void setValueBelowMinMessage(String pValueBelowMinMessage) {
        mValueBelowMinMessage = pValueBelowMinMessage;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.siemens.simaris.core.validation.impl.RangeNumberValidator#
     * getValueAboveMaxMessage()
     */
    @Override
    public String getValueAboveMaxMessage() {
        // Same rule as the below-minimum message, using the maximum and its operator.
        if (mValueAboveMaxMessage != null) {
            return mValueAboveMaxMessage;
        }

        final boolean aboveMaximum = true;
        final boolean rangeValueInclusive = mMaximumCompareOperator == CompareOperator.INCLUSIVE;
        return new RangeValidationMessage().createMessage(aboveMaximum, rangeValueInclusive,
                mMaximumValue, mValue);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.siemens.simaris.core.validation.impl.RangeNumberValidator#
     * setValueAboveMaxMessage(java.lang.String)
     */
    @Override
    public void setValueAboveMaxMessage(String pValueAboveMaxMessage) {
        mValueAboveMaxMessage = pValueAboveMaxMessage;
    }

    @Override
    public ValidationResult validate() {
        final Double value = getValue();

        // A missing value or either missing bound disables the whole check, so setting only a
        // minimum checks nothing.
        if (value == null) {
            return null;
        }

        final Double minValue = getMinimumValue();
        if (minValue == null) {
            return null;
        }

        final Double maxValue = getMaximumValue();
        if (maxValue == null) {
            return null;
        }

        // The minimum is tested first. If the minimum lies above the maximum, a value failing both
        // reports the below-minimum message.
        if (mMinimumCompareOperator.compareMin(value.doubleValue(), minValue.doubleValue())) {
            ValidationResultType type = ValidationResultType.ERROR;
            String message = getValueBelowMinMessage();
            return new ValidationResult(type, message);
        }

        if (mMaximumCompareOperator.compareMax(value.doubleValue(), maxValue.doubleValue())) {
            ValidationResultType type = ValidationResultType.ERROR;
            String message = getValueAboveMaxMessage();
            return new ValidationResult(type, message);
        }

        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.siemens.simaris.core.validation.all.INumberValidator#
     * setValue(java.lang.Number)
     */
    @Override
    public void setValue(Number pNumber) {
        // Null clears the value. Any other Number is widened through doubleValue, so a long beyond
        // 2^53 may lose precision.
        final Double d = pNumber == null ? null : Double.valueOf(pNumber.doubleValue());
        setValue(d);
    }

    /**
     * Because we don't have exact results with doubles, we do a couple of digits after the comma
     * check with this method.
     * 
     * @param pValue
     *            A value with any number of digits after the comma.
     * @return The value with only 3 digits after the comma.
     */
    private static double stabilize(double pValue) {
        // Rounds half up to three decimals, for example 2.34567 gives 2345.67, which rounds to
        // 2346 and becomes 2.346. Both value and border go through this, so differences below
        // about 0.0005 vanish. Math.round returns 0 for NaN and saturates at Long.MAX_VALUE, so
        // infinite values and magnitudes above about 9.2e15 do not compare exactly.
        return (double) Math.round(pValue * 1000) / 1000;
    }
}
