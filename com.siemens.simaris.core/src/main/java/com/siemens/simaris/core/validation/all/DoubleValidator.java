package com.siemens.simaris.core.validation.all;

import com.siemens.simaris.core.validation.ValidationResult;
import com.siemens.simaris.core.validation.impl.InvalidDoubleValidator;
import com.siemens.simaris.core.validation.impl.RangeDoubleValidator;

/**
 * Combines an invalid-value check and a range check. Value, minimum and maximum are all rounded to
 * six decimal places so that comparisons at the bounds agree.
 */
public class DoubleValidator extends NumberValidator {
	// wrapped number validators
	InvalidDoubleValidator mInvalidDoubleValidator;
	RangeDoubleValidator mRangeDoubleValidator;
	
	/**
	 * Constructor.
	 * <p>Both bounds are inclusive.</p>
	 */
	public DoubleValidator() {
		this(RangeDoubleValidator.CompareOperator.INCLUSIVE, RangeDoubleValidator.CompareOperator.INCLUSIVE);
	}
	
	/**
	 * Constructor.
	 * @param pMinCompOp Minimal bound comparator.
	 * @param pMaxCompOp Maximal bound comparator.
	 */
	public DoubleValidator(RangeDoubleValidator.CompareOperator pMinCompOp, RangeDoubleValidator.CompareOperator pMaxCompOp) {
		mInvalidDoubleValidator = new InvalidDoubleValidator();
		mRangeDoubleValidator = new RangeDoubleValidator(pMinCompOp, pMaxCompOp);
	}
	
	public void setNullValueMessage(String message) {
		mInvalidDoubleValidator.setNullValueMessage(message);
	}

	public Double getValue() {
		return mInvalidDoubleValidator.getValue();
	}
	
	/**
	 * Set value.
	 * <p>Double is rounded to 6 decimal places.</p>
	 */
	public void setValue(double pValue) {
		// Rounding is applied here and again by the Double overload.
		pValue = stabilizeDouble(pValue);
		
		this.setValue((Double)pValue);
	}

	public void setValue(Double pValue) {
		if (pValue != null) {
			// null passes through unrounded to both validators.
			pValue = stabilizeDouble(pValue);
		}
		
		// set value in both validators 
		mInvalidDoubleValidator.setValue(pValue);
		mRangeDoubleValidator.setValue(pValue);
	}
	
	public Double getMinimumValue() {
		return mRangeDoubleValidator.getMinimumValue();
	}
	
	/**
	 * Set minimal value.
	 * <p>Double is rounded to 6 decimal places.</p>
	 */
	public void setMinimumValue(double pMinValue) {
		pMinValue = stabilizeDouble(pMinValue);
		
		this.setMinimumValue((Double)pMinValue);
	}

	public void setMinimumValue(Double pMinValue) {
		if (pMinValue != null) {
			// null is passed on unchanged.
			pMinValue = stabilizeDouble(pMinValue);
		}
		
		// set minimum value only in range validator
		mRangeDoubleValidator.setMinimumValue(pMinValue);
	}
	
	public Double getMaximumValue() {
		return mRangeDoubleValidator.getMaximumValue();
	}
	
	/**
	 * Set maximal value.
	 * <p>Double is rounded to 6 decimal places.</p>
	 */
	public void setMaximumValue(double pMaxValue) {
		pMaxValue = stabilizeDouble(pMaxValue);
		
		this.setMaximumValue((Double)pMaxValue);
	}

	public void setMaximumValue(Double pMaxValue) {
		if (pMaxValue != null) {
			pMaxValue = stabilizeDouble(pMaxValue);
		}

		// set maximum value only in range validator
		mRangeDoubleValidator.setMaximumValue(pMaxValue);
	}
	
	@Override
	public ValidationResult validate() {
		ValidationResult validationResult;
		
		// first perform invalid validation
		validationResult = mInvalidDoubleValidator.validate();
		if (validationResult != null) {
			// return if value failed invalid validation
			return validationResult;
		}
		
		// then perform range validation
		validationResult = mRangeDoubleValidator.validate();
		if (validationResult != null) {
			// return if value failed range validation
			return validationResult;
		}
		
		// value is valid, return null
		return null;
	}
	
	@Override
	public void setInvalidValueMessage(String message) {
		mInvalidDoubleValidator.setInvalidValueMessage(message);
	}
	
	/**
	 * One message serves both the invalid and the null case. This overwrites any earlier
	 * setNullValueMessage.
	 */
	@Override
	public void setIllegalValueMessage(String pMessage) {
		// set invalid value message in invalid validator
		mInvalidDoubleValidator.setInvalidValueMessage(pMessage);
		// set null value message in invalid validator
		mInvalidDoubleValidator.setNullValueMessage(pMessage);
	}
	
	@Override
	public void setValueBelowMinMessage(String message) {
		mRangeDoubleValidator.setValueBelowMinMessage(message);
	}

	@Override
	public void setValueAboveMaxMessage(String message) {
		mRangeDoubleValidator.setValueAboveMaxMessage(message);
	}
	
	/**
	 * The same message is used for both directions, replacing any separate below-min or above-max
	 * text.
	 */
	@Override
	public void setValueOutOfRangeMessage(String pMessage) {
		// set value below minimum message in range validator
		mRangeDoubleValidator.setValueBelowMinMessage(pMessage);
		// set value above maximum message in range validator
		mRangeDoubleValidator.setValueAboveMaxMessage(pMessage);
	}

	/**
	 * Double stabilization.
	 * <p>The given Double is rounded to six decimal places.</p>
	 * @param pValue to stabilize
	 * @return stable Double.
	 */
	private static Double stabilizeDouble(double pValue) {
		final double dF = 1000000;
		// NaN and infinity stay as they are, so the invalid-value check still rejects them.
		if (Double.isNaN(pValue) || Double.isInfinite(pValue)) {
			return pValue;
		}
		// 0.1 + 0.2 (0.30000000000000004) becomes 0.3 and so equals a bound of 0.3. Math.round
		// returns a long: magnitudes above about 9.22e12 saturate at the long limits divided by
		// one million.
		return Math.round(pValue * dF) / dF;
	}
}
