package com.siemens.simaris.core.validation.all;

import com.siemens.simaris.core.validation.ValidationResult;
import com.siemens.simaris.core.validation.impl.InvalidIntegerValidator;
import com.siemens.simaris.core.validation.impl.RangeIntegerValidator;

/**
 * Combines an invalid-value check and a range check on Integer values. Unlike DoubleValidator,
 * values are not rounded.
 */
public class IntegerValidator extends NumberValidator {
	// wrapped number validators
	private final InvalidIntegerValidator mInvalidIntegerValidator;
	private final RangeIntegerValidator mRangeIntegerValidator;
		
	/**
	 * Constructor.
	 * <p>Both bounds are inclusive.</p>
	 */
	public IntegerValidator() {
		this(RangeIntegerValidator.CompareOperator.INCLUSIVE, RangeIntegerValidator.CompareOperator.INCLUSIVE);
	}

	/**
	 * Constructor.
	 * @param pMinCompOp Minimal bound comparator.
	 * @param pMaxCompOp Maximal bound comparator.
	 */
	public IntegerValidator(RangeIntegerValidator.CompareOperator pMinCompOp, RangeIntegerValidator.CompareOperator pMaxCompOp) {
		mInvalidIntegerValidator = new InvalidIntegerValidator();
		mRangeIntegerValidator = new RangeIntegerValidator(pMinCompOp, pMaxCompOp);
	}
	
	/**
	 * This is the only way to set the null-value message here.
	 */
	public void setNullValueMessage(String message) {
		mInvalidIntegerValidator.setNullValueMessage(message);
	}
	
	/**
	 * Both of these setters do nothing, so messages set through the NumberValidator type have no
	 * effect on this class.
	 */
	@Override
	public void setIllegalValueMessage(String pMessage) {
		// not in use.
	}
	
	@Override
	public void setInvalidValueMessage(String pMessage) {
		// not in use.
	}
	
	@Override
	public void setValueBelowMinMessage(String message) {
		mRangeIntegerValidator.setValueBelowMinMessage(message);
	}

	@Override
	public void setValueAboveMaxMessage(String message) {
		mRangeIntegerValidator.setValueAboveMaxMessage(message);
	}
	
	@Override
	public void setValueOutOfRangeMessage(String pMessage) {
		// set value below minimum message in range validator
		mRangeIntegerValidator.setValueBelowMinMessage(pMessage);
		// set value above maximum message in range validator
		mRangeIntegerValidator.setValueAboveMaxMessage(pMessage);
	}

	public Integer getValue() {
		return mInvalidIntegerValidator.getValue();
	}

	/**
	 * Set integer value.
	 * @param pValue to set.
	 */
	public void setValue(int pValue) {
		// Boxing and delegating keeps a single path that feeds both validators.
		this.setValue((Integer)pValue);
	}

	public void setValue(Integer pValue) {
		// set value in both validators 
		mInvalidIntegerValidator.setValue(pValue);
		mRangeIntegerValidator.setValue(pValue);
	}
	
	public Integer getMinimumValue() {
		return mRangeIntegerValidator.getMinimumValue();
	}

	/**
	 * Set minimal integer value.
	 * @param pMinValue minimal value.
	 */
	public void setMinimumValue(int pMinValue) {
		this.setMinimumValue((Integer)pMinValue);
	}

	public void setMinimumValue(Integer pMinValue) {
		// set minimum value only in range validator
		mRangeIntegerValidator.setMinimumValue(pMinValue);
	}
	
	public Integer getMaximumValue() {
		return mRangeIntegerValidator.getMaximumValue();
	}

	/**
	 * Set maximal integer value.
	 * @param pMaxValue maximal value.
	 */
	public void setMaximumValue(int pMaxValue) {
		this.setMaximumValue((Integer)pMaxValue);
	}

	public void setMaximumValue(Integer pMaxValue) {
		// set maximum value only in range validator
		mRangeIntegerValidator.setMaximumValue(pMaxValue);
	}
	
	@Override
	public ValidationResult validate() {
		ValidationResult validationResult;
		
		// first perform invalid validation
		validationResult = mInvalidIntegerValidator.validate();
		if (validationResult != null) {
			// return if value failed invalid validation
			return validationResult;
		}
		
		// then perform range validation
		validationResult = mRangeIntegerValidator.validate();
		if (validationResult != null) {
			// return if value failed range validation
			return validationResult;
		}
		
		// value is valid, return null
		return null;
	}
}
