/*
 * Fallback localization settings built once from the JVM default locale at construction, so later
 * changes to the default locale are not picked up. Each getter returns the same stored formatter
 * object on every call.
 */
package com.siemens.simaris.pt.app.l10n;

import com.siemens.simaris.core.util.NumberConverter;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public final class JavaL10nSettings implements IL10nSettings {

    private NumberConverter mNumberFormat;
    private DecimalFormat mDoubleNumberFormat;
    private DecimalFormat mIntegerNumberFormat;
    private DateFormat mDateFormat;

    public JavaL10nSettings() {
        final Locale locale = Locale.getDefault();
        mNumberFormat = new NumberConverter(locale);
        // Both number formats start from the same locale pattern and differ only in
        // parseIntegerOnly. For "12.5" in an English locale, the integer format parses 12 and the
        // double format parses 12.5.
        mDoubleNumberFormat = (DecimalFormat) NumberFormat.getInstance(locale);
        mDoubleNumberFormat.setParseIntegerOnly(false);
        mIntegerNumberFormat = (DecimalFormat) NumberFormat.getInstance(locale);
        mIntegerNumberFormat.setParseIntegerOnly(true);
        mDateFormat = DateFormat.getDateInstance(DateFormat.LONG, locale);
    }

    @Override
    public DateFormat getDateFormat() {

        return mDateFormat;
    }

    @Override
    public DecimalFormat getDoubleNumberFormat() {

        return mDoubleNumberFormat;
    }

    @Override
    public DecimalFormat getIntegerNumberFormat() {

        return mIntegerNumberFormat;
    }

    @Override
    public NumberConverter getNumberFormat() {

        return mNumberFormat;
    }
}
