/*
 * Applies ROT13 to single characters, char arrays and char sequences, always returning new arrays.
 * Only ASCII letters change, and applying it twice restores the input; main prints both steps for
 * each argument.
 */
package com.siemens.simaris.core.security;

/**
 * ROT 13 utility.
 *
 */
public final class SbO {

	private SbO() {
		throw new Error();
	}

	public static final char[] rot13(char[] pText) {

		char[] text = new char[pText.length];

		for(int i = 0; i < pText.length; i++) {
			text[i] = rot13(pText[i]);
		}

		return text;

	}

	public static final char[] rot13(CharSequence pText) {

		StringBuffer sb = new StringBuffer(pText.length());

		for(int i = 0; i < pText.length(); i++) {
			sb.append(rot13(pText.charAt(i)));
		}

		return sb.toString().toCharArray();

	}

	public static final char rot13(char pChar) {

		char c = pChar;

		// Letters in the first half of each case move forward 13 and the second half moves back
		// 13, e.g. 'a' becomes 'n' and 'n' becomes 'a'; digits and all other characters pass
		// through.
		if(c >= 'a' && c <= 'm')
			c += 13;
		else if(c >= 'A' && c <= 'M')
			c += 13;
		else if(c >= 'n' && c <= 'z')
			c -= 13;
		else if(c >= 'N' && c <= 'Z')
			c -= 13;

		return c;

	}

	public static void main(String[] pArgs) {
		for(String arg : pArgs) {
			char[] rot13 = rot13(arg);
			char[] rot26 = rot13(rot13);

			System.out.println(arg + " --> " + String.valueOf(rot13) + " --> " + String.valueOf(rot26));
		}
	}

}
