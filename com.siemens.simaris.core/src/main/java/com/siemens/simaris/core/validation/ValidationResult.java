package com.siemens.simaris.core.validation;

import java.util.Comparator;

/**
 * Validation result for validation of a value or a domain object.
 */
public class ValidationResult {
	/**
	 * Natural comparator on type and message.
	 */
	public static final Comparator<ValidationResult> NATURAL_COMPARATOR = new Comparator<ValidationResult>() {
		@Override
		public int compare(ValidationResult pValidationResult1, ValidationResult pValidationResult2) {
			// check that both validation results are not null
			if (pValidationResult1 == null || pValidationResult2 == null) {
				return pValidationResult1 == pValidationResult2 ? 0 : (pValidationResult1 == null ? -1 : 1);
			}
			
			// comparison on type
			ValidationResultType type1 = pValidationResult1.getType();
			ValidationResultType type2 = pValidationResult2.getType();
			
			// Enum compareTo follows declaration order, so WARNING sorts before ERROR.
			int result = type1.compareTo(type2);
			if (result != 0) {
				// type comparison result
				return result;
			}
			
			// secondary comparison on message
			String message1 = pValidationResult1.getMessage();
			String message2 = pValidationResult2.getMessage();
			
			// The constructor forbids a null message, so this cannot throw on non-null results.
			// The order is case-sensitive by UTF-16 code unit, so "Z" sorts before "a".
			return message1.compareTo(message2);
		}
	};
	
	/**
	 * Validation result type.
	 */
	private final ValidationResultType mType;
	
	/**
	 * Validation result message.
	 */
	private final String mMessage;
	
	/**
	 * Constructor.
	 * @param pType Type
	 * @param pMessage	Message
	 * @throws IllegalArgumentException if type or message is null.
	 * @see ValidationResultType
	 */
	public ValidationResult(ValidationResultType pType, String pMessage) {
		// check that type is not null
		if (pType == null) throw new IllegalArgumentException("Type must not be null!");
		// check that message is not null
		if (pMessage == null) throw new IllegalArgumentException("Message must not be null!");
		
		// Both fields are non-null and final, which NATURAL_COMPARATOR relies on.
		mType = pType;
		mMessage = pMessage;
	}

	/**
	 * Returns the type.
	 */
	public ValidationResultType getType() {
		return mType;
	}

	/**
	 * Returns the message.
	 */
	public String getMessage() {
		return mMessage;
	}
}
