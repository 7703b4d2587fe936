package com.siemens.simaris.ui.swt;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

/**
 * Static helpers only.
 */
public class TextHelper implements TaggedUtilOrHelper {
    /**
     * Hidden constructor.
     */
    private TextHelper() {
        // Throwing blocks creation even through reflection.
        throw new Error();
    }

    /**
     * Create a verify handler to validate a text field against a number format. Unlike normal verify handlers that
     * operate on the changed text and not the new text, that verifier may work with a number format that uses a
     * grouping separator and a grouping size. This is realized by adding two extra zero characters(0) at the beginning
     * and the end of the text to verify if the number format describes a decimal number format with a grouping
     * separator and a grouping size.
     *
     */
    public static Consumer<VerifyEvent> createNumberVerifier(Function<Widget, String> pTextProvider,
                                                             NumberFormat pNumberFormat) {
        if (pTextProvider == null) {
            throw new IllegalArgumentException("Text provider must not be null!"); //$NON-NLS-1$
        }
        if (pNumberFormat == null) {
            throw new IllegalArgumentException("Number format must not be null!"); //$NON-NLS-1$
        }

        // A verify event fires before the widget text changes. The text after the edit is built
        // from the old text with start..end replaced by event.text, e.g. "12" with start 1, end 1
        // and text "3" gives "132".
        return event -> {
            // Fetch original text into a string buffer and alter
            // it adhering current change.
            StringBuffer sb = new StringBuffer(pTextProvider.apply(event.widget));
            sb.delete(event.start, event.end);
            if ((event.text != null) && (event.text.length() > 0)) {
                sb.insert(event.start, event.text.toCharArray());
            }

            // Obtain string representation and length.
            String sval = sb.toString().trim();
            // Leading and trailing blanks are ignored. Empty text is always accepted, so a field
            // can be cleared.
            int svalLen = sval.length();

            // Only verify non-empty text.
            if (svalLen > 0) {
                // Adapt the string if we need to parse a grouped number format.
                if (pNumberFormat.isGroupingUsed()) {
                    // Pad with zeros so that incomplete groups still parse.
                    sval = new StringBuilder(String.valueOf('0')).append(sval).append('0').toString();
                    // The length is taken after padding, e.g. "1," becomes "01,0" of length 4.
                    svalLen = sval.length();
                }

                // Parse the text. Check for parse errors too!
                ParsePosition parsePosition = new ParsePosition(0);
                // The edit is accepted only if the parser consumed every character. For example,
                // "12a" stops at index 2 of 3 and is rejected.
                pNumberFormat.parse(sval, parsePosition);

                // Check for parse fault and improperly formatted string.
                event.doit = (svalLen == parsePosition.getIndex());
            }
        };
    }

    /**
     * Create a verify handler to validate a text field against a number format that also accepts negative numbers.
     * Unlike normal verify handlers that operate on the changed text and not the new text, that verifier may work with
     * a number format that uses a grouping separator and a grouping size. This is realized by adding extra zero
     * characters(0) to the text to verify if the number format describes a decimal number format with a grouping
     * separator and a grouping size.
     *
     */
    public static Consumer<VerifyEvent> createNegativeNumberVerifier(Function<Widget, String> pTextProvider,
                                                                     NumberFormat pNumberFormat) {
        if (pTextProvider == null) {
            throw new IllegalArgumentException("Text provider must not be null!"); //$NON-NLS-1$
        }
        if (pNumberFormat == null) {
            throw new IllegalArgumentException("Number format must not be null!"); //$NON-NLS-1$
        }

        // Builds the same post-edit text as createNumberVerifier.
        return event -> {
            // Fetch original text into a string buffer and alter
            // it adhering current change.
            StringBuffer sb = new StringBuffer(pTextProvider.apply(event.widget));
            sb.delete(event.start, event.end);
            if ((event.text != null) && (event.text.length() > 0)) {
                sb.insert(event.start, event.text.toCharArray());
            }

            // Obtain string representation and length.
            String sval = sb.toString().trim();
            int svalLen = sval.length();

            // Only verify non-empty text.
            if (svalLen > 0) {
                // Adapt the string if we need to parse a grouped number format.
                if (pNumberFormat.isGroupingUsed()) {
                    // Pad with zeros so that incomplete groups still parse.
                    if (sval.startsWith("-")) { //$NON-NLS-1$
                        // Minus sign - append a zero to the string.
                        sval = new StringBuilder(String.valueOf(sval)).append('0').toString();
                    } else {
                        // No minus sign - add a zero to the beginning and end of the string.
                        sval = new StringBuilder(String.valueOf('0')).append(sval).append('0').toString();
                    }
                    // A leading zero would land before the minus sign, so a negative text only
                    // gets a trailing zero, e.g. "-1," becomes "-1,0" and a lone "-" becomes "-0".
                    svalLen = sval.length();
                }

                // Parse the text. Check for parse errors too!
                ParsePosition parsePosition = new ParsePosition(0);
                pNumberFormat.parse(sval, parsePosition);

                // Check for parse fault and improperly formatted string.
                event.doit = (svalLen == parsePosition.getIndex());
            }
        };
    }

    /**
     * Prepare a text field so that it can be edited. The text field will get a verify listener attached to it that only
     * allows numbers in it.
     *
     */
    public static void prepareVerifier(final Text pText, NumberFormat pNumberFormat) {
        // The provider returns the text before the edit, which the verifier then patches.
        Function<Widget, String> textProvider = w -> pText.getText();
        final Consumer<VerifyEvent> verifier = createNumberVerifier(textProvider, pNumberFormat);
        pText.addVerifyListener(e -> verifier.accept(e));
    }

    /**
     * Prepare a negativ text field so that it can be edited. The text field will get a verify listener attached to it
     * that allows numbers including negative ones in it.
     *
     */
    public static void prepareNegativNumberVerifier(final Text pText, NumberFormat pNumberFormat) {
        // Only a Text variant exists for negative numbers; Combo gets prepareVerifier alone.
        Function<Widget, String> textProvider = w -> pText.getText();
        final Consumer<VerifyEvent> verifier = createNegativeNumberVerifier(textProvider, pNumberFormat);
        pText.addVerifyListener(e -> verifier.accept(e));
    }

    /**
     * Prepare a combobox so that it can be edited. The combobox will get a verify listener attached to it that only
     * allows numbers in it.
     *
     */
    public static void prepareVerifier(final Combo pCombo, NumberFormat pNumberFormat) {
        Function<Widget, String> textProvider = w -> pCombo.getText();
        final Consumer<VerifyEvent> verifier = createNumberVerifier(textProvider, pNumberFormat);
        pCombo.addVerifyListener(e -> verifier.accept(e));
    }

    /**
     * Move cursor to the end of the text
     *
     */
    public static void moveCursorToEnd(Text pText) {
        String str = pText.getText();

        // Placing start and end at the length gives an empty selection with the caret after the
        // last character.
        if (str != null) {
            int strLen = str.length();
            pText.setSelection(strLen, strLen);
        }
    }

    /**
     * Move cursor to the end of the text
     *
     */
    public static void moveCursorToEnd(Combo pCombo) {
        String str = pCombo.getText();

        if (str != null) {
            int strLen = str.length();
            // Combo takes the selection as a Point of start and end.
            pCombo.setSelection(new Point(strLen, strLen));
        }
    }
}
