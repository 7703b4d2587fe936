package com.siemens.simaris.design.localisation;

import com.siemens.simaris.core.util.NumberConverter;
import com.siemens.simaris.win32.WindowsLocalizationSettings;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Builds number and date formats for the JVM default locale. Separators and the long date pattern
 * are overridden by the inherited Windows settings where those are set. Instances come only from
 * create().
 */
public final class CGlobalFormatCreator extends WindowsLocalizationSettings
{
	/// Numbers conversion class
	private NumberConverter mNumberFormat; 
	/// Double format to output strings + catch floating pointer
	private DecimalFormat mDoubleNumberFormat;
	/// Integer format to output strings (catch floating pointer not allowed)   
	private DecimalFormat mIntegerNumberFormat;
	/// Default date format (DateFormat::LONG)
	private DateFormat mDateFormat;
	
	/**
	 * Creates Global format object with usual windows settings
	 * @return Global format object.
	 */
	static public CGlobalFormatCreator create()
	{
		// Create windows global format object
		CGlobalFormatCreator instance = new CGlobalFormatCreator();		
		Locale winLocale = Locale.getDefault();
		instance.mNumberFormat = new NumberConverter(winLocale);
		// The instance is constructed first because the helpers read its inherited Windows
		// settings.
		instance.mDoubleNumberFormat = createDoubleNumberFormat(instance, winLocale);
		instance.mIntegerNumberFormat = createIntegerNumberFormat(instance, winLocale);
		instance.mDateFormat = createLongDateFormat(instance, winLocale);
		return instance;
	}
	/**
	 * Default constructor,
	 */
	private CGlobalFormatCreator()
	{
	}
	/**
     * Get the NumberConverter.
     * @return NumberConverter 
	 */
    public NumberConverter getNumberFormat()
    {
    	return mNumberFormat;
	}
    
	/**
     * Get the Double DecimalFormat.
     * @return DecimalFormat 
	 */
    public DecimalFormat getDoubleNumberFormat()
    {
    	return mDoubleNumberFormat;
	}
    
	/**
     * Get the Integer DecimalFormat. 
     * @return DecimalFormat 
	 */
    public DecimalFormat getIntegerNumberFormat()
    {
    	return mIntegerNumberFormat;
	}
    
	/**
     * Get the default DateFormat.
     * @return DateFormat 
	 */
    public DateFormat getDateFormat()
    {
    	return mDateFormat;
	}
    
    /**
     * Create the DecimalNumberFormat using windows settings and standard windows settings<br>
     * Default windows group and decimal separators are used.
     * @param pSettings CGlobalFormatCreator windows settings
     * @param pLocale Locale to create Numberformat
     */
    private static DecimalFormat createDoubleNumberFormat(CGlobalFormatCreator pSettings, Locale pLocale)
    {
        // Create double standard number format for decimal separator
        DecimalFormat nmbFormat = (DecimalFormat)DecimalFormat.getInstance(pLocale);

        // Get the windows settings
        char deciSeparator = getWinDeciSeparator(pSettings, nmbFormat);
        char groupSeparator = getWinGroupSeparator(pSettings, nmbFormat);
        
        // Set windows decimal and group separator
        DecimalFormatSymbols dfs = nmbFormat.getDecimalFormatSymbols();
        dfs.setDecimalSeparator(deciSeparator);
        dfs.setGroupingSeparator(groupSeparator);
        // getDecimalFormatSymbols returns a copy, so the changed symbols must be set back or they
        // have no effect.
        nmbFormat.setDecimalFormatSymbols(dfs);
     
        // Parsing accepts the fractional part: with ',' as the decimal separator, "12,7" parses to
        // 12.7.
        nmbFormat.setParseIntegerOnly(false);
        return nmbFormat;
    }
    
    /**
     * Create the IntegerNumberFormat using windows settings and standard windows settings<br>
     * Default windows group separator is used 
     * @param pSettings CGlobalFormatCreator windows settings
     * @param pLocale Locale to create Numberformat
     */
    private static DecimalFormat createIntegerNumberFormat(CGlobalFormatCreator pSettings, Locale pLocale)
    {
        // Create standard number format for integers
        DecimalFormat nmbFormat = (DecimalFormat)DecimalFormat.getInstance(pLocale);

        // Get the windows settings
        char groupSeparator = getWinGroupSeparator(pSettings, nmbFormat);
        
        // Set windows group separator
        DecimalFormatSymbols dfs = nmbFormat.getDecimalFormatSymbols();
        // Only the grouping separator is overridden. The decimal separator stays the locale's.
        dfs.setGroupingSeparator(groupSeparator);
        nmbFormat.setDecimalFormatSymbols(dfs);
     
        // Parsing stops at the decimal separator, so with ',' as the decimal separator, "12,7"
        // yields 12, truncated rather than rounded.
        nmbFormat.setParseIntegerOnly(true);
        return nmbFormat;
    }
    
    /** get default windows decimal separator
     */
    private static char getWinDeciSeparator(
        CGlobalFormatCreator pSettings, 
        NumberFormat nmbFormat)
    {
        char charDeciSeparator;
        
        // Falls back to the default locale's format. The cast requires a DecimalFormat.
        if (nmbFormat == null)
        	nmbFormat = NumberFormat.getInstance(Locale.getDefault());
        
        // e.g. "." from Default locale (if really no registry setting available)
        charDeciSeparator = ((DecimalFormat) nmbFormat).getDecimalFormatSymbols().getDecimalSeparator(); 

        // Overwrite by the memorized win settings values
        char charWinDeciSeparator = pSettings.getDecimalSeparator();
        // '\0' means no Windows value is known, so the locale's separator stays. For example,
        // locale '.' and Windows ',' gives ','.
        if (charWinDeciSeparator != '\0') 
        {
            charDeciSeparator = charWinDeciSeparator;
        }
        return charDeciSeparator;
    }
    
    /** gets the default windows group separator
     */
    private static char getWinGroupSeparator(
        CGlobalFormatCreator pSettings, 
        NumberFormat nmbFormat)
    {
        if (nmbFormat == null)
            nmbFormat = NumberFormat.getInstance(Locale.getDefault()); 
        char charGroupSeparator = ((DecimalFormat) nmbFormat).getDecimalFormatSymbols().getGroupingSeparator();

        // Overwrite by the memorized win settings values
        char charWinGroupSeparator = pSettings.getGroupSeparator();
        if ( charWinGroupSeparator != '\0' ) 
        {
            charGroupSeparator = charWinGroupSeparator;
        }

        return charGroupSeparator;
    }
    
    /**
     * The std long date format. If the windows format pattern is empty or cannot
     * be converted, the default format is taken.
     * @param pLocale Needed for locale depending formatting
     */
    private static DateFormat createLongDateFormat(
        CGlobalFormatCreator pSettings,
        Locale pLocale)
    {
        // Create with language specific standard pattern
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, pLocale);
        
        // Try to create specified windows format pattern
        String winFormatPat = pSettings.getLongDate();
        // The locale's LONG format stays when the Windows pattern has no content or its conversion
        // yields null.
        if (pSettings.hasContent(winFormatPat))
        {
            // Convert the windows day-of-week keys to java keys
            String javaFormatPat = pSettings.replaceDayKey(winFormatPat);
            if (javaFormatPat != null) {
                dateFormat = new SimpleDateFormat(javaFormatPat, pLocale);
            }
        }
        return dateFormat; // return an ok date format
    }
    
    /**
     * Replaces the windows day-of-week keys by java keys: [ddd] => [EEE], [dddd] => [EEEE]
     * @param winDateKey e.g. "ddd, d. MMM yyyy"
     * @return Converted Java date key e.g. "EEE, d. MMM yyyy" or null if no pattern could be built
     */
    private String replaceDayKey(String winDateKey)
    {
        String javaDateKey = null;
        String newPart     = null;
        String  firstPart  = null;
        String  secondPart = null;
        if (hasContent(winDateKey))
        {
            javaDateKey = winDateKey;

            // Only one day key is replaced. "dddd" is checked before "ddd" because "ddd" also
            // matches inside "dddd". A pattern without "ddd" is returned unchanged.
            int pos = javaDateKey.indexOf("ddd");
            if (pos != -1) // regard for [ddd] 
            { 
                int pos2 = javaDateKey.indexOf("dddd");
                if (pos2 != -1) // regard for [dddd] 
                {
                	// cutting the part from javaDateKey, which should be replaced
                	// and add a new part like EEEE
                	try {
	                    // For example, "dddd, d. MMMM yyyy" gives first part "", new part "EEEE"
	                    // and second part ", d. MMMM yyyy".
	                    newPart = new String(javaDateKey.substring(pos2, pos2+4));
	                    newPart = newPart.replace('d','E');
	                	// create first and last part from javaDateKey
	                    firstPart = new String(javaDateKey.substring(0, pos2));
	                    secondPart = new String(javaDateKey.substring(pos2+4, javaDateKey.length())); 
	                    // A pattern that is exactly "dddd" has both outer parts empty, so the
	                    // result is null and the caller keeps the locale's LONG format.
	                    javaDateKey = createNewDatePattern(firstPart, newPart, secondPart);
                	} 
                	catch (Exception e) { // do nothing, use date format as it is
                    }
                }
                else            // [ddd] 
                {
                	try {
	                    // cutting the part from javaDateKey, which should be replaced
	                    // and add a new part like EEE
	                    newPart = new String(javaDateKey.substring(pos, pos+3));
	                    newPart = newPart.replace('d','E');
	                    // create first and last part from javaDateKey
	                    firstPart = new String(javaDateKey.substring(0, pos));
	                    secondPart = new String(javaDateKey.substring(pos+3, javaDateKey.length())); 
	                    javaDateKey = createNewDatePattern(firstPart, newPart, secondPart);
                	} 
                	catch (Exception e) { // do nothing, use date format as it is
                    }
                }
            }
        }
        return javaDateKey;
    }
    
    /**
     * merges new Date format key
     * @param firstPart Beginning of the date format pattern
     * @param newPart New Date pattern
     * @param secondPart End of date pattern
     * @return the merged date pattern
     */
    private String createNewDatePattern(
		String firstPart, 
		String newPart, 
		String secondPart)
    {
        String newDatePattern = null;

        // Returns null when both outer parts lack content, which means the whole pattern was the
        // day key.
        if (hasContent(firstPart) && hasContent(secondPart) && hasContent(newPart))
        {
        	newDatePattern = firstPart + newPart +secondPart;
        }
        else if (!hasContent(firstPart) && hasContent(secondPart) && hasContent(newPart))
        {
            newDatePattern = newPart + secondPart;
        }
        else if (hasContent(firstPart) && !hasContent(secondPart) && hasContent(newPart))
        {
            newDatePattern = firstPart + newPart;
        }
        return newDatePattern;
    }
}
