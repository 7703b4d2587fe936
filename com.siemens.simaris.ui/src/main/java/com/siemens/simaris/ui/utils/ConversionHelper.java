package com.siemens.simaris.ui.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * Converts strings to integer and double values using a given number format.
 */
@Deprecated
public class ConversionHelper
{
    private final NumberFormat mIntegerNumberFormat;
    private final DecimalFormat mDoubleNumberFormat;

    /**
     * Parses with copies of the given format. A null format falls back to
     * NumberFormat.getInstance().
     */
    public ConversionHelper(final NumberFormat pNumberFormat) {
        NumberFormat nf = pNumberFormat;
        if (nf == null) {
            nf = NumberFormat.getInstance();
        }

        /* Initialize the integer conversion locale. */
        mIntegerNumberFormat = NumberFormat.class.cast(nf.clone());
        mIntegerNumberFormat.setParseIntegerOnly(true);

        /* Initialize the double conversion locale. */
        if (DecimalFormat.class.isInstance(nf)) {
            mDoubleNumberFormat = DecimalFormat.class.cast(nf.clone());
        } else {
            // A format that is not a DecimalFormat is ignored for doubles. The default instance is
            // used in its place.
            mDoubleNumberFormat = DecimalFormat.class.cast(NumberFormat.getInstance());
        }
        mDoubleNumberFormat.setParseIntegerOnly(false);
    }

    public NumberFormat getIntegerNumberFormat() {
        return mIntegerNumberFormat;
    }

    public DecimalFormat getDoubleNumberFormat() {
        return mDoubleNumberFormat;
    }

    /**
     * Converts the value using the integer conversion format.
     *
     * @param pValue   Will be convert.
     * @param pDefault If the conversion fails this value will be returned.
     *
     * @return Returns the parsed integer value, or pDefault if the conversion
     *         fails.
     */
    public Integer convert(final String pValue, final Integer pDefault) {
        final Number nval = convert(pValue, mIntegerNumberFormat);
        if (nval == null || nval.doubleValue() < Integer.MIN_VALUE || nval.doubleValue() > Integer.MAX_VALUE) {
            return pDefault;
        } else {
            return nval.intValue();
        }
    }

    /**
     * Converts the value using the double conversion format.
     *
     * @param pValue   Will be convert.
     * @param pDefault If the conversion fails this value will be returned.
     *
     * @return Returns the parsed double value, or pDefault if the conversion
     *         fails.
     */
    public Double convert(final String pValue, final Double pDefault) {
        final Number nval = convert(pValue, mDoubleNumberFormat);
        if (nval == null) {
            return pDefault;
        } else {
            return nval.doubleValue();
        }
    }

    /**
     * Parses the trimmed value; the whole string must be consumed.
     *
     * @param pValue        Will be convert.
     * @param pNumberFormat Will be used for the value transformation.
     *
     * @return The converted value, or null, if the conversion fails.
     */
    private static Number convert(final String pValue, final NumberFormat pNumberFormat) {
        if (pValue == null) {
            return null;
        }

        // Leading and trailing whitespace is ignored. Blank input counts as a failure.
        final String sval = pValue.trim();
        final int svalLen = sval.length();
        if (svalLen <= 0) {
            return null;
        }

        final ParsePosition parsePosition = new ParsePosition(0);
        final Number nval = pNumberFormat.parse(sval, parsePosition);
        // Partial parses are rejected. With the integer format, "12.5" stops at index 2 of 4 and
        // returns null, and " 12 " gives 12.
        if (svalLen != parsePosition.getIndex()) {
            return null;
        }
        return nval;
    }

}
