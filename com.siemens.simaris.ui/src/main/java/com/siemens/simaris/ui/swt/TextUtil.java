package com.siemens.simaris.ui.swt;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;

import java.text.BreakIterator;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

/**
 * Text utilities
 *
 */
public final class TextUtil implements TaggedUtilOrHelper {
    /**
     * shortenText returns the text unchanged, possibly wider than width, when even this ellipsis
     * does not fit.
     */
    private static final String ELLIPSIS = "..."; //$NON-NLS-1$

    private TextUtil() {
        // intentionally nothing
    }

    /**
     * Return a wrapped version of the given text. The given text is wrapped so that it fits into the given width. It is
     * wrapped into a minimum number of lines. The wrapped text will have lines reduced to the max width argument. The
     * break logic is verified with a language specific word iterator. The method will return a text that uses \n as
     * line-separator!
     */
    public static String getWrappedText(final GC gc, final String text, final int width) {
        // Fetch a locale or word break iterator.
        BreakIterator wb = BreakIterator.getWordInstance();

        // Associate text and thus break iterator with the text.
        wb.setText(text);

        // Current start position of the line.
        int locLine = 0;

        // Current start position of the word.
        int locWord = 0;

        // String builder to add new line break wrapped text to.
        StringBuilder sb = new StringBuilder();

        // Iterate over words and compute the width of single lines (may contain several words).
        for (int loc = wb.first(); loc != BreakIterator.DONE; loc = wb.next()) {

            // Fetch the line and current word.
            String line = text.substring(locLine, loc);
            // The line runs from the current line start, and the word from the previous boundary,
            // up to this boundary. For example, "one two" with only "one " fitting gives "one
            // \ntwo", keeping the blank before the break.
            String word = text.substring(locWord, loc);

            // Whitespace alone never forces a wrap. A break already in the text flushes the line
            // including that break, so no extra "\n" is added.
            if (word.trim().length() == 0) {
                // The word is just white-space. Check if this white-space contains
                // a line-feed and finish this line.
                if (word.contains("\n")) { //$NON-NLS-1$
                    sb.append(line);
                    locLine = loc;
                }
            } else {
                // The word is not just white-space. Compute width of the line.
                Point extentLine = gc.textExtent(line);

                // Check if line plus word exceeds the given width.
                if (extentLine.x > width) {
                    // Fetch the line without the current word.
                    String trimmedLine = text.substring(locLine, locWord);
                    // Empty when the word starts the line, so nothing is emitted and the line
                    // start stays.
                    if (trimmedLine.length() > 0) {
                        // Append line to the string builder.
                        sb.append(trimmedLine);

                        // Finish this line if it is not just whitespace.
                        if (trimmedLine.trim().length() > 0) {
                            // A line of blanks only is emitted without a break.
                            sb.append("\n"); //$NON-NLS-1$
                        }

                        // Adjust line start.
                        locLine = locWord;
                    }

                    // Check if word itself is already wider than width itself.
                    Point extentWord = gc.textExtent(word);
                    // A word wider than width alone is put on its own line unbroken, so output
                    // lines can still exceed width.
                    if (extentWord.x > width) {
                        // Simpe word itself is to long. Do not try to break it normally.
                        // Alternative solution is to break words on length requirements.
                        sb.append(word).append("\n"); //$NON-NLS-1$

                        // Adjust line start again.
                        locLine = loc;
                    }
                }
            }

            // Adjust word end and next end again.
            locWord = loc;
        }

        // Some output may be missing. Anything not finished is when
        // start position of the line is not same as the length.
        if (locLine < text.length()) {
            // Finished by adding some extra lines.
            sb.append(text.substring(locLine));
        }

        // Return the text toString.
        return sb.toString();
    }

    /**
     * Shorten a text so it fits into a given width in the given graphics context. An ellipsis will be added if
     * neccessary.
     */
    public static String shortenText(final GC gc, final String text, final int width, final int flags) {
        // Ok. Fetch the ellipsis width first.
        int widthEllipsis = gc.textExtent(ELLIPSIS, flags).x;

        // Check if the ellipsis itself is to big.
        if (widthEllipsis >= width) {
            // It is...
            return text;
        }

        // Ok. Fetch the text itself then.
        int textWidth = gc.textExtent(text, flags).x;

        // Check if the text fits as it is.
        if (textWidth <= width) {
            // No shortening needed.
            return text;
        }

        // Loop over the text and compute the space thats needed.
        int length = text.length();
        // The i+1 prefix is measured separately and added to the ellipsis width, and the first
        // overflow returns the i prefix, so at least one character is kept. The last pass measures
        // the whole text, which is already too wide, so the final return is reached only for
        // one-character texts.
        for (int i = 1; i < length; i++) {
            // Compute the needed space for a string of length i plus ellipsis space.
            int shortenedWidth = widthEllipsis + gc.textExtent(text.substring(0, i + 1), flags).x;

            if (shortenedWidth > width) {
                // Done. Return a string of length i plus ellipsis and break.
                return new StringBuilder(String.valueOf(text.substring(0, i))).append(ELLIPSIS).toString();
            }
        }

        // That's an error state. Do not touch...
        return text;
    }
}
