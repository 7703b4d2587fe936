package com.siemens.simaris.core.util;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Number format-dependent number conversion.
 * <p>Example use case:</p>
 * <code><pre>
 *  // get number converter for English locale
 *  NumberConverter converter = NumberConverter.ENGLISH;
 *  String stringValue = "2,200.50";
 *  Float floatValue = converter.convert(stringValue, (Float)0.0f);
 *  Double doubleValue = converter.convert(stringValue, (Double)0.0);
 * </pre></code>
 */
public class NumberConverter {
	/**
	 * Number converter for English locale.
	 */
	public static final NumberConverter ENGLISH = new NumberConverter(Locale.ENGLISH);
	
	/**
	 * Locale.
	 */
	private Locale mLocale;
	
	/**
	 * Number format for integer conversion.
	 */
	private NumberFormat mIntegerNumberFormat;
	
	/**
	 * Number format for floating point conversion.
	 */
	private NumberFormat mFloatingPointNumberFormat;
	
	/**
	 * Constructor.
	 * @throws IllegalArgumentException if locale is null.
	 */
	public NumberConverter(Locale pLocale) {
		// make sure locale is set
		if (pLocale == null) throw new IllegalArgumentException("Locale must not be null!");
		
		// mLocale is still null here, so setLocale always sees a change and builds both formats.
		setLocale(pLocale);
	}

	/**
	 * Get Locale.
	 */
	public Locale getLocale() {
		return mLocale;
	}

	/**
	 * Set Locale.
	 * <p>Passing null as parameter sets the default Locale {@link Locale#ENGLISH}.</p>
	 * @param pLocale to set
	 */
	public void setLocale(Locale pLocale) {
		// Read before mLocale is overwritten, so the formats are rebuilt only when the locale
		// really differs. On the first call from the constructor this is null.
		Locale oldLocale = getLocale();
		
		// A null argument falls back to ENGLISH, so mLocale is never null once construction has
		// finished.
		if (pLocale != null) {
			mLocale = pLocale;
		} else {
			// set default Locale
			mLocale = Locale.ENGLISH;
		}
		
		// check if Locale has really changed
		if (!mLocale.equals(oldLocale)) {
			// create new format objects for integer and floating point conversion if Locale has changed
			mIntegerNumberFormat = NumberFormat.getInstance(mLocale);
			// With integer-only parsing, parsing stops at the decimal separator. Because the whole
			// string must be consumed, "2,200.50" gives the default here and not 2200.
			mIntegerNumberFormat.setParseIntegerOnly(true);
			mFloatingPointNumberFormat = NumberFormat.getInstance(mLocale);
			mFloatingPointNumberFormat.setParseIntegerOnly(false);
		}
	}
	
	/**
	 * Convert String to byte.
	 * @param pValue String to parse
	 * @param pDefault Default value if conversion fails
	 */
	public byte convert(String pValue, byte pDefault) {
		// byteValue narrows without a range check, so "300" gives 44 (300 - 256) and not the
		// default. The short, int and long overloads wrap the same way.
		Number nval = this.convert(pValue, mIntegerNumberFormat);
		if (nval == null) return pDefault;
		return nval.byteValue();		
	}
	
	/**
	 * Convert String to Byte object.
	 * @param pValue String to parse
	 * @param pDefault Default value if conversion fails
	 */
	public Byte convert(String pValue, Byte pDefault) {
		// pDefault may be null and is returned unchanged, so the object overloads can return null.
		Number nval = this.convert(pValue, mIntegerNumberFormat);
		if (nval == null) return pDefault;
		return nval.byteValue();		
	}
	
	/**
	 * Convert String to short.
	 * @param pValue String to parse
	 * @param pDefault Default value if conversion fails
	 */
	public short convert(String pValue, short pDefault) {
		Number nval = this.convert(pValue, mIntegerNumberFormat);
		if (nval == null) return pDefault;
		return nval.shortValue();		
	}
	
	/**
	 * Convert String to Short object.
	 * @param pValue String to parse
	 * @param pDefault Default value if conversion fails
	 */
	public Short convert(String pValue, Short pDefault) {
		Number nval = this.convert(pValue, mIntegerNumberFormat);
		if (nval == null) return pDefault;
		return nval.shortValue();		
	}
	
	/**
	 * Convert String to int.
	 * @param pValue String to parse
	 * @param pDefault Default value if conversion fails
	 */
	public int convert(String pValue, int pDefault) {
		Number nval = this.convert(pValue, mIntegerNumberFormat);
		if (nval == null) return pDefault;
		return nval.intValue();		
	}
	
	/**
	 * Convert String to Integer object.
	 * @param pValue String to parse
	 * @param pDefault Default value if conversion fails
	 */
	public Integer convert(String pValue, Integer pDefault) {
		Number nval = this.convert(pValue, mIntegerNumberFormat);
		if (nval == null) return pDefault;
		return nval.intValue();		
	}

	/**
	 * Convert String to long.
	 * @param pValue String to parse
	 * @param pDefault Default value if conversion fails
	 */
	public long convert(String pValue, long pDefault) {
		Number nval = this.convert(pValue, mIntegerNumberFormat);
		if (nval == null) return pDefault;
		return nval.longValue();		
	}
	
	/**
	 * Convert String to Long object.
	 * @param pValue String to parse
	 * @param pDefault Default value if conversion fails
	 */
	public Long convert(String pValue, Long pDefault) {
		Number nval = this.convert(pValue, mIntegerNumberFormat);
		if (nval == null) return pDefault;
		return nval.longValue();		
	}

	/**
	 * Convert String to float.
	 * @param pValue String to parse
	 * @param pDefault Default value if conversion fails
	 */
	public float convert(String pValue, float pDefault) {
		// floatValue may lose digits that the double overloads keep.
		Number nval = this.convert(pValue, mFloatingPointNumberFormat);
		if (nval == null) return pDefault;
		return nval.floatValue();		
	}
		
	/**
	 * Convert String to Float object.
	 * @param pValue String to parse
	 * @param pDefault Default value if conversion fails
	 */
	public Float convert(String pValue, Float pDefault) {
		Number nval = this.convert(pValue, mFloatingPointNumberFormat);
		if (nval == null) return pDefault;
		return nval.floatValue();		
	}
		
	/**
	 * Convert String to double.
	 * @param pValue String to parse
	 * @param pDefault Default value if conversion fails
	 */
	public double convert(String pValue, double pDefault) {
		Number nval = this.convert(pValue, mFloatingPointNumberFormat);
		if (nval == null) return pDefault;
		return nval.doubleValue();		
	}
	
	/**
	 * Convert String to Double object.
	 * @param pValue String to parse
	 * @param pDefault Default value if conversion fails
	 */
	public Double convert(String pValue, Double pDefault) {
		Number nval = this.convert(pValue, mFloatingPointNumberFormat);
		if (nval == null) return pDefault;
		return nval.doubleValue();		
	}
	
	/**
	 * Convert string.
	 * <p>Leading and trailing whitespace, are ignored in pValue before parsing begins.</p>
	 * <p>The complete pValue has to be parsable in order to get a valid value. Characters besides number are not allowed.</p>
	 * @param pValue String to parse
	 * @param pNumberFormat to use.
	 * @return Number if parsing was successful, null otherwise.
	 */
	protected Number convert(String pValue, NumberFormat pNumberFormat) {
		// check for null String
		if (pValue == null) return null;
		
		// trim string
		String sval = pValue.trim();
		
		// validate string length
		int svalLen = sval.length();
		// Empty or whitespace-only input yields null, so callers get their default.
		if (svalLen <= 0) return null;
		
		// parse trimmed string, continue parsing at first character
		ParsePosition parsePosition = new ParsePosition(0);
		// The ParsePosition variant does not throw on failure. It leaves the index at 0, which
		// never equals the non-zero length, so the check below returns null.
		Number nval = pNumberFormat.parse(sval, parsePosition);
		
		// check if parsing was successful, that is all characters have been parsed
		if (svalLen != parsePosition.getIndex()) return null;
		
		return nval;
	}
}
