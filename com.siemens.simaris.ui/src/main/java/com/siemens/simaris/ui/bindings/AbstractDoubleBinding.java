/*
 * Reformats the text of a Text or Combo after a Double has been bound to it, while keeping the
 * caret at the same distance from the end of the text. Subclasses call one of the two
 * correctFormattedText overloads. Both delegate to getFormattedText, which formats the value with
 * the helper's number format but keeps the digits the user typed after the decimal separator.
 * Keeping those digits stops a partly entered fraction from being rewritten while the user types.
 */
package com.siemens.simaris.ui.bindings;

import com.siemens.simaris.core.beans.PropertyChangeNotifierImpl;
import com.siemens.simaris.ui.utils.ConversionHelper;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;

abstract class AbstractDoubleBinding extends PropertyChangeNotifierImpl {

  /**
   * When this is null, or has no number format, getFormattedText returns the text unchanged and
   * nothing is reformatted.
   */
  protected ConversionHelper mConversionHelper;

  public AbstractDoubleBinding() {
    super();
  }

  protected void correctFormattedText(Text pText, Double pValue) {
    if (pValue != null) {
      String text = pText.getText();
      String formattedText = getFormattedText(pValue, text);

      if (!text.equals(formattedText)) {
        // The caret is measured from the right so that separators inserted on the left do not
        // shift it. For example, "1234" with the caret at 4 gives 0 from the right, and "1,234"
        // then puts it at 5.
        int positionFromRight = text.length() - pText.getCaretPosition();
        pText.setText(formattedText);
        int position = formattedText.length() - positionFromRight;
        pText.setSelection(position, position);
      }
    }
  }

  protected void correctFormattedText(Combo pCombo, Double pValue) {
    if (pValue != null) {
      String text = pCombo.getText();
      String formattedText = getFormattedText(pValue, text);

      if (!text.equals(formattedText)) {
        int positionFromRight = text.length() - pCombo.getSelection().x;
        pCombo.setText(formattedText);
        int position = formattedText.length() - positionFromRight;
        pCombo.setSelection(new Point(position, position));
      }
    }
  }

  /**
   * Without a decimal separator in the text, the result is just the formatted value. With one, the
   * integer part comes from the format and the typed fraction is appended. For example, with
   * separators '.' and ',', "1234.5" keeps "5", reformats "1234" to "1,234" and yields "1,234.5".
   */
  private String getFormattedText(Double pValue, String text) {

    String formattedText = text;
    if (mConversionHelper != null && mConversionHelper.getDoubleNumberFormat() != null) {

      char deciSep = mConversionHelper.getDoubleNumberFormat().getDecimalFormatSymbols().getDecimalSeparator();

      String oldDeciText = "";
      String oldIntText = "";
      int oldDeciPos = text.lastIndexOf(deciSep);
      if (oldDeciPos > -1 && oldDeciPos < text.length()) {
        oldDeciText = text.substring(oldDeciPos + 1, text.length());
        oldIntText = text.substring(0, oldDeciPos);
      }

      int deciPos = text.lastIndexOf(deciSep);
      String newIntText = "";
      formattedText = mConversionHelper.getDoubleNumberFormat().format(pValue);

      if (deciPos > -1) {
        int lastGroup = formattedText.lastIndexOf(mConversionHelper.getDoubleNumberFormat().getDecimalFormatSymbols()
            .getGroupingSeparator());

        if (lastGroup > -1) {
          // This points just past the three digits that follow the last grouping separator, which
          // is where the integer part of the formatted value ends.
          deciPos = lastGroup + 4;

        } else {
          deciPos = formattedText.length();
        }

        newIntText = formattedText.substring(0, deciPos);

        // If the typed integer part differs from the formatted one, the typed digits are parsed
        // again without group separators, so the integer shown follows what the user entered.
        if (!newIntText.equals(oldIntText) && oldIntText.trim().length() > 0) {
          String groupSep = String.valueOf(mConversionHelper.getDoubleNumberFormat().getDecimalFormatSymbols()
              .getGroupingSeparator());
          Double dVal = Double.parseDouble(oldIntText.replace(groupSep, ""));
          formattedText = mConversionHelper.getDoubleNumberFormat().format(dVal);
          newIntText = formattedText;
        }

        // The reformatted integer text may itself carry a fraction, so that fraction is cut off
        // before the typed one is appended.
        if (newIntText.lastIndexOf(deciSep) > 0) {
          newIntText = newIntText.substring(0, newIntText.lastIndexOf(deciSep));
        }
      }

      if (oldDeciPos > -1) {
        formattedText = newIntText + "" + deciSep + "" + oldDeciText;
      }
    }
    return formattedText;
  }
}
