/*
 * Contract for locale-dependent date, decimal and integer formatters and a NumberConverter, as
 * returned by AppPlugin.createL10nSettings.
 */
package com.siemens.simaris.pt.app.l10n;

import com.siemens.simaris.core.util.NumberConverter;

import java.text.DateFormat;
import java.text.DecimalFormat;

public interface IL10nSettings {
    DateFormat getDateFormat();
    DecimalFormat getDoubleNumberFormat();
    DecimalFormat getIntegerNumberFormat();
    NumberConverter getNumberFormat();
}
