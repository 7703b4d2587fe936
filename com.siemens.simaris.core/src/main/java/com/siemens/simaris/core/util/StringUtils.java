package com.siemens.simaris.core.util;

/**
 * {@link String} utilities.
 */
public final class StringUtils {
	/**
	 * Private constructor to prevent instantiation.
	 */
	private StringUtils() {
		// Throwing makes reflective instantiation fail as well.
		throw new Error();
	}
	
	/**
	 * Trim string, avoiding null pointer exception by returning null if parameter is null.
	 */
	public static String trim(String pData) {
		return pData != null ? pData.trim() : null;
	}
	
	/**
	 * Normalise white space in string.
	 * <p>Multiple white spaces and/or control characters are replaced by a single white space.</p>
	 * @param pSequence to be normalised.
	 * @return Normalised string.
	 */
	public static String normalise(CharSequence pSequence) {
		if (pSequence == null) return null;

		// create string builder for result
		StringBuilder sb = new StringBuilder(pSequence.length());

		// Starts false, so a leading whitespace run becomes one space. Nothing is trimmed: " a \t
		// b " becomes " a b ".
		boolean lastCharWasWhitespaceOrControl = false;
		
		// iterate over the characters of the string to validate
		final int len = pSequence.length();
		char c;
		for (int i = 0; i < len; i++) {
			c = pSequence.charAt(i);
			
			if (Character.isWhitespace(c) || Character.isISOControl(c)) {
				// if last character was no white space or control character
				if (!lastCharWasWhitespaceOrControl) {
					// replace white space of control character with a space character
					sb.append(' ');

					lastCharWasWhitespaceOrControl = true;
				}
			} else {
				// just append character to result
				sb.append(c);
				
				lastCharWasWhitespaceOrControl = false;
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * Returns true if the sequence has zero length or consists of white space only.
	 * <p>A null sequence causes a NullPointerException.</p>
	 * @param pSequence to test.
	 */
	public static final boolean isBlank(CharSequence pSequence) {
		// No null check, so null throws NullPointerException here. Use isBlankOrNull for nullable
		// input.
		final int length = pSequence.length();
		
		// string has zero length
		if (length == 0) return true;
		
		// check if one of the characters is not a white space
		for (int i = 0; i < length; i++) {
			if (!Character.isWhitespace(pSequence.charAt(i))) {
				// we have one non white space character
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Equivalent to {@link #isBlank(CharSequence)} with additional test for null.
	 * @param pSequence to test.
	 */
	public static final boolean isBlankOrNull(CharSequence pSequence) {
		return (pSequence == null) ? true : isBlank(pSequence);
	}
}
