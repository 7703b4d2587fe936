/*
 * Formats Date values as text through the supplied DateFormat, for use as a binding converter.
 */
package com.siemens.simaris.core.databinding.conversion;

import java.text.DateFormat;
import java.util.Date;

import org.eclipse.core.databinding.conversion.Converter;

public class DateToStringConverter extends Converter {

    private final DateFormat mDateFormat;

    public DateToStringConverter(final DateFormat pDateFormat) {
	super(Date.class, String.class);
	if (pDateFormat == null) {
	    throw new IllegalArgumentException("Date format must not be null!");
	}
	mDateFormat = pDateFormat;
    }

    @Override
    public Object convert(final Object pFromObject) {
	if (pFromObject == null) {
	    // A null date becomes an empty string instead of reaching the formatter.
	    return "";
	}
	return mDateFormat.format(pFromObject);
    }

}
