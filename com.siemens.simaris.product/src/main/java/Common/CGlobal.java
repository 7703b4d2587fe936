/*
 * Holds process-wide formatting settings in one eagerly created instance that is reached only
 * through static getters and setters. The private constructor seeds the number converter, the
 * double and integer formats and the date format from the localization settings, and setters can
 * replace any of them later. Each field is volatile, so a reference stored by a setter is seen by
 * threads that read through the getters. Getters hand out the shared format objects themselves.
 */
package Common;

import com.siemens.simaris.core.util.NumberConverter;
import com.siemens.simaris.pt.app.AppPlugin;
import com.siemens.simaris.pt.app.l10n.IL10nSettings;

import java.text.DateFormat;
import java.text.DecimalFormat;

public final class CGlobal
{
    /**
     * Built during class initialization, so the first call to any static method runs the
     * constructor and its localization lookup.
     */
    private final static CGlobal INSTANCE = new CGlobal();

    /**
     * Starts as "DE" until setDefaultTextLanguage replaces it; getDefaultLanguage returns this
     * field.
     */
    private volatile String mDefaultTextLanguage = "DE";

    private volatile DateFormat mDateFormat;

    private volatile DecimalFormat mDecimalFormat;

    private volatile DecimalFormat mIntegerFormat;

	/**
	 * The constructor body runs after this initializer and overwrites the null.
	 */
	private volatile NumberConverter mNumberConverter = null;

    private CGlobal()
    {
        IL10nSettings formats = AppPlugin.createL10nSettings();
		
		mNumberConverter = formats.getNumberFormat();
		mDecimalFormat = formats.getDoubleNumberFormat();
		mIntegerFormat = formats.getIntegerNumberFormat();
		mDateFormat = formats.getDateFormat();
    }

    public static void setDefaultTextLanguage(String pLanguage)
    {
        // No check is made, so a null stays stored and is returned by getDefaultLanguage.
        INSTANCE.mDefaultTextLanguage = pLanguage;
    }

    /**
     * Konfigurations bezogen
     */
    public static String getDefaultLanguage()
    {
        return INSTANCE.mDefaultTextLanguage;
    }

    public static void setDateFormat(DateFormat pDateFormat)
    {
        INSTANCE.mDateFormat = pDateFormat;
    }

    public static DateFormat getDateFormat()
    {
        return INSTANCE.mDateFormat;
    }

    public static void setDoubleNumberFormat(DecimalFormat pDecimalFormat)
    {
        INSTANCE.mDecimalFormat = pDecimalFormat;
    }

    public static DecimalFormat getDoubleNumberFormat()
    {
        return INSTANCE.mDecimalFormat;
    }

    public static void setIntegerNumberFormat(DecimalFormat pDecimalFormat)
    {
        INSTANCE.mIntegerFormat = pDecimalFormat;
    }

    public static DecimalFormat getIntegerNumberFormat()
    {
        return INSTANCE.mIntegerFormat;
    }

	public static void setNumberConverter(final NumberConverter conv)
	{
		INSTANCE.mNumberConverter = conv;
	}

	public static NumberConverter getNumberConverter()
	{
		return INSTANCE.mNumberConverter;
	}
}
