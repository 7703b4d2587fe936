package com.siemens.simaris.design.localisation;

import com.siemens.simaris.core.util.NumberConverter;
import com.siemens.simaris.pt.app.l10n.IL10nSettings;
import com.siemens.simaris.win32.WindowsLocalizationSettings;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Windows-specific Localisation settings.
 *
 */
public final class CGlobalFormatCreator extends WindowsLocalizationSettings implements
        IL10nSettings
{

  /**
   * NumberConverter.
   */
  private NumberConverter mNumberFormat;

  /**
   * Double number format.
   */
  private DecimalFormat mDoubleNumberFormat;

  /**
   * Integer number format.
   */
  private DecimalFormat mIntegerNumberFormat;

  /**
   * Date format.
   */
  private DateFormat mDateFormat;


  /**
   * Constructor.
   * A default instance should guarantee valid settings right from scratch.
   */
  public CGlobalFormatCreator()
  {
    super();

    Locale winLocale = Locale.getDefault();

    mNumberFormat = new NumberConverter(winLocale);
    // The format helpers read this object's Windows settings, which are in place once super() has
    // returned.
    mDoubleNumberFormat = createDoubleNumberFormat(this, winLocale);
    mIntegerNumberFormat = createIntegerNumberFormat(this, winLocale);
    mDateFormat = createLongDateFormat(this, winLocale);
  }

  /**
   * Get NumberConverter.
   *
   * @return the NumberConverter which fits best to Windows settings
   */
  public NumberConverter getNumberFormat()
  {
    return mNumberFormat;
  }

  /**
   * Get double number format.
   *
   * @return the double number format which fits best to Windows settings
   */
  public DecimalFormat getDoubleNumberFormat()
  {
    // Each call returns the same mutable instance, so a change made by one caller is seen by all.
    return mDoubleNumberFormat;
  }

  /**
   * Get integer number format.
   *
   * @return the integer number format which fits best to Windows settings
   */
  public DecimalFormat getIntegerNumberFormat()
  {
    return mIntegerNumberFormat;
  }

  /**
   * Get date format.
   *
   * @return the date format which fits best to Windows settings
   */
  public DateFormat getDateFormat()
  {
    return mDateFormat;
  }

  /**
   * Creates a double number format which fits best to Windows regional settings.
   *
   * @param pSettings The Windows regional settings
   * @param pLocale   The locale for which we have to create a number format
   * @return the double number format
   */
  private static DecimalFormat createDoubleNumberFormat(CGlobalFormatCreator pSettings,
                                                        Locale pLocale)
  {
    // create new decimal numberFormat
    DecimalFormat nmbFormat = DecimalFormat.class.cast(NumberFormat
            .getInstance(pLocale));
    char deciSeparator = getWinDeciSeparator(pSettings, nmbFormat);
    char groupSeparator = getWinGroupSeparator(pSettings, nmbFormat);
    DecimalFormatSymbols dfs = nmbFormat.getDecimalFormatSymbols();
    dfs.setDecimalSeparator(deciSeparator);
    dfs.setGroupingSeparator(groupSeparator);
    // getDecimalFormatSymbols returns a copy, so the changed symbols only take effect once they
    // are set back.
    nmbFormat.setDecimalFormatSymbols(dfs);
    // Fractions are parsed as well, so "1.5" is read in full with the Windows decimal separator.
    nmbFormat.setParseIntegerOnly(false);

    return nmbFormat;
  }

  /**
   * Creates an integer number format which fits best to Windows regional settings.
   *
   * @param pSettings The Windows regional settings
   * @param pLocale   The locale for which we have to create a number format
   * @return the integer number format
   */
  private static DecimalFormat createIntegerNumberFormat(CGlobalFormatCreator pSettings,
                                                         Locale pLocale)
  {
    // create new decimal numberFormat
    DecimalFormat nmbFormat = DecimalFormat.class.cast(NumberFormat
            .getInstance(pLocale));
    char groupSeparator = getWinGroupSeparator(pSettings, nmbFormat);
    DecimalFormatSymbols dfs = nmbFormat.getDecimalFormatSymbols();
    dfs.setGroupingSeparator(groupSeparator);
    nmbFormat.setDecimalFormatSymbols(dfs);
    // Parsing stops at the decimal separator, so "12.5" parses as 12. The decimal separator is
    // left at the locale's value.
    nmbFormat.setParseIntegerOnly(true);

    return nmbFormat;
  }

  /**
   * Get the Windows Decimal Separator symbol.
   *
   * @param pSettings current WIN settings
   * @param nmbFormat current NUM format
   * @return windows setting
   */
  private static char getWinDeciSeparator(CGlobalFormatCreator pSettings,
                                          NumberFormat nmbFormat)
  {
    // The callers in this class always pass a format. Without one, the default locale's format is
    // used.
    if (nmbFormat == null)
    {
      nmbFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    char charDeciSeparator = ((DecimalFormat) nmbFormat).getDecimalFormatSymbols()
            .getDecimalSeparator();
    char charWinDeciSeparator = pSettings.getDecimalSeparator();
    // A zero char means Windows gave no separator, so the locale's symbol is kept.
    if (charWinDeciSeparator != 0)
    {
      charDeciSeparator = charWinDeciSeparator;
    }

    return charDeciSeparator;
  }

  /**
   * Get the Windows Group Separator symbol.
   *
   * @param pSettings The Windows regional settings.
   * @param nmbFormat The NumberFormat
   * @return The groups separator
   */
  private static char getWinGroupSeparator(CGlobalFormatCreator pSettings,
                                           NumberFormat nmbFormat)
  {
    if (nmbFormat == null)
    {
      nmbFormat = NumberFormat.getInstance(Locale.getDefault());
    }

    char charGroupSeparator = ((DecimalFormat) nmbFormat).getDecimalFormatSymbols()
            .getGroupingSeparator();
    char charWinGroupSeparator = pSettings.getGroupSeparator();
    // A zero char means Windows gave no separator, so the locale's symbol is kept.
    if (charWinGroupSeparator != 0)
    {
      charGroupSeparator = charWinGroupSeparator;
    }

    return charGroupSeparator;
  }

  /**
   * createLongDateFormat creates the long DateFormat from windows regional
   * settings.
   *
   * @param pSettings The Windows regional settings
   * @param pLocale   The locale for which we have to create a date format
   * @return date format
   */
  private static DateFormat createLongDateFormat(CGlobalFormatCreator pSettings,
                                                 Locale pLocale)
  {
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, pLocale);

    String winFormatPat = pSettings.getLongDate();
    // Only a non-empty Windows pattern is used. Otherwise the locale's LONG date format stays in
    // place.
    if (pSettings.hasContent(winFormatPat))
    {
      String javaFormatPat = pSettings.replaceDayKey(winFormatPat);
      // A null result means the day name filled the whole pattern, so the locale's LONG format is
      // kept.
      if (javaFormatPat != null)
      {
        // SimpleDateFormat throws IllegalArgumentException if the converted pattern is not valid
        // for it. That exception escapes the constructor.
        dateFormat = new SimpleDateFormat(javaFormatPat, pLocale);
      }
    }
    return dateFormat;
  }

  /**
   * replaceDayKey replaces the windows day key dddd to EEEE or replaces the
   * windows day key ddd to EEE
   *
   * @param winDateKey dateKey
   * @return dateKey replace day key
   */
  private String replaceDayKey(String winDateKey)
  {
    String javaDateKey = null;
    String newPart = null;
    String firstPart = null;
    String secondPart = null;
    if (hasContent(winDateKey))
    {
      javaDateKey = winDateKey;
      // check ddd if exists in javaDateKey
      int pos = javaDateKey.indexOf("ddd");
      if (pos != -1)
      {
        // if ddd exists check dddd too
        int pos2 = javaDateKey.indexOf("dddd");
        if (pos2 != -1)
        {
          try
          {
            newPart = new String(javaDateKey.substring(pos2, pos2 + 4));
            newPart = newPart.replace('d', 'E');
            firstPart = new String(javaDateKey.substring(0, pos2));
            secondPart = new String(javaDateKey.substring(pos2 + 4, javaDateKey.length()));
            // Only the first day-name run is converted; later ones keep their Windows letters. For
            // "dddd, d. MMMM yyyy" the first part is empty, the new part is "EEEE" and the second
            // part is ", d. MMMM yyyy", giving "EEEE, d. MMMM yyyy".
            javaDateKey = createNewDatePattern(firstPart, newPart, secondPart);
          }
          catch (Exception e)
          {
            // final state is nothing has been done
          }
        }
        else
        {
          try
          {
            newPart = new String(javaDateKey.substring(pos, pos + 3));
            newPart = newPart.replace('d', 'E');
            firstPart = new String(javaDateKey.substring(0, pos));
            secondPart = new String(javaDateKey.substring(pos + 3, javaDateKey.length()));
            javaDateKey = createNewDatePattern(firstPart, newPart, secondPart);
          }
          catch (Exception e)
          {
            // final state is nothing has been done
          }
        }
      }
    }
    // If no "ddd" occurs, the pattern comes back unchanged. It is null if the pattern has no
    // content or the day name is the whole pattern.
    return javaDateKey;
  }

  /**
   * Creates new date pattern  from three string parts.
   *
   * @param firstPart  first part of old datepattern
   * @param newPart    new part
   * @param secondPart second part of old datepattern
   * @return String pattern
   */
  private String createNewDatePattern(String firstPart, String newPart, String secondPart)
  {
    String newDatePattern = null;
    // At most one of the outer parts may lack content. If the new part is the whole pattern, the
    // result is null.
    if (hasContent(firstPart) && hasContent(secondPart) && hasContent(newPart))
    {
      newDatePattern = new StringBuilder(firstPart).append(newPart).append(secondPart).toString();
    }
    else if (!hasContent(firstPart) && hasContent(secondPart) && hasContent(newPart))
    {
      newDatePattern = new StringBuilder(newPart).append(secondPart).toString();
    }
    else if (hasContent(firstPart) && !hasContent(secondPart) && hasContent(newPart))
    {
      newDatePattern = new StringBuilder(firstPart).append(newPart).toString();
    }
    return newDatePattern;
  }

}
