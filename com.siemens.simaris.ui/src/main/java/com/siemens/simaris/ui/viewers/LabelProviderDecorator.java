/*
 * Builds up a ColumnLabelProvider by wrapping it in successive layers. Each layer takes one value
 * (text, tooltip, image, foreground, background or font) from the layer below and passes it, with
 * the element, through a processor. Start with newDecorator, chain the process methods and call
 * get to obtain the outermost layer. Layers added later see the output of earlier ones, so if
 * trimming is added before shortening, the shortened text is already trimmed. The nested types and
 * factory methods supply ready-made processors that trim, normalise, shorten or replace text, or
 * fix the image.
 */
package com.siemens.simaris.ui.viewers;

import com.siemens.simaris.core.util.StringUtils;

import java.util.Arrays;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public final class LabelProviderDecorator {

    /**
     * Receives the element and the text from the layer below, which may be null, and returns the
     * text to show.
     */
    @FunctionalInterface
    public interface TextProcessor {

        String processText(Object pElement, String pText);

    }

    @FunctionalInterface
    public interface ImageProcessor {

        Image processImage(Object pElement, Image pImage);

    }

    @FunctionalInterface
    public interface FontProcessor {

        Font processFont(Object pElement, Font pFont);

    }

    @FunctionalInterface
    public interface ColorProcessor {

        Color processColor(Object pElement, Color pColor);

    }

    /**
     * Leaves null as null, so the wrapping layer decides the fallback; StringUtils.normalise is
     * applied only to actual text.
     */
    public static final TextProcessor NORMALISE_TEXT = new TextProcessor() {

        @Override
        public String processText(Object pElement, String pText) {
            return pText != null ? StringUtils.normalise(pText) : null;
        }

        @Override
        public String toString() {
            return "normalise-text";
        }

    };

    public static final TextProcessor TRIM_TEXT = new TextProcessor() {

        @Override
        public String processText(Object pElement, String pText) {
            return pText != null ? pText.trim() : null;
        }

        @Override
        public String toString() {
            return "trim-text";
        }

    };

    /**
     * Cuts text that is not shorter than mMaxLen characters. It prefers to end at the last
     * separator found at or before index mMaxLen, but no earlier than mMinLen. If mSuffix is
     * non-empty, it is then appended.
     */
    public static final class ShortenText implements TextProcessor {

        private final int mMinLen, mMaxLen;
        private final CharSequence mSeparators;
        private final String mSuffix;

        /**
         * With no separators and no suffix, the text is cut at exactly pMaxLen characters.
         */
        public ShortenText(int pMaxLen) {
            this(0, pMaxLen, null, null);
        }

        public ShortenText(int pMinLen, int pMaxLen, CharSequence pSeparators,
            String pSuffix) {
            mMinLen = pMinLen;
            mMaxLen = pMaxLen;
            mSeparators = pSeparators;
            mSuffix = pSuffix;
        }

        @Override
        public String processText(Object pElement, String pText) {
            if (pText == null) {
                return null;
            }

            // Only text shorter than mMaxLen is returned unchanged.
            if (pText.length() < mMaxLen) {
                return pText;
            }

            int separatorsLen = mSeparators != null ? mSeparators.length() : 0;
            int[] nearestSeparator = new int[separatorsLen];
            for (int i = 0; i < separatorsLen; i++) {
                char c = mSeparators.charAt(i);
                int cIdx = pText.lastIndexOf(c, mMaxLen);
                // A separator that lies before mMinLen counts as position mMinLen.
                // A separator absent from the text is marked -1 and skipped below.
                nearestSeparator[i] = cIdx < 0 ? -1 : Math.max(mMinLen, cIdx);
            }
            // After sorting, the last entry that is not -1 is the separator position furthest into
            // the text. For example, with maxLen 10, minLen 3, separator " " and text "hello world
            // again", the last space at or before index 10 is at 5, so the result is "hello" plus
            // the suffix.
            Arrays.sort(nearestSeparator);
            // If no separator occurs, newLen stays at mMaxLen and the text is cut hard.
            int s, newLen = mMaxLen;
            for (int i = nearestSeparator.length - 1; i >= 0; i--) {
                if ((s = nearestSeparator[i]) != -1) {
                    newLen = s;
                    break;
                }
            }
            String text = pText.substring(0, newLen);

            int suffixLen = mSuffix != null ? mSuffix.length() : 0;
            return suffixLen > 0
                ? new StringBuilder(text).append(mSuffix).toString()
                : text;
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer(101);
            sb.append("shorten-text");
            sb.append("[minLen=");
            sb.append(mMinLen);
            sb.append(", maxLen=");
            sb.append(mMaxLen);
            sb.append(", sep=");
            sb.append(mSeparators);
            sb.append(", suffix=");
            sb.append(mSuffix);
            sb.append(']');
            return sb.toString();
        }

    }

    /**
     * Ignores the incoming image and always returns the one it was built with. This class has no
     * dispose, so the image's owner keeps that duty.
     */
    public static final class FixedImage implements ImageProcessor {

        private final Image mImage;

        public FixedImage(Image pImage) {
            mImage = pImage;
        }

        @Override
        public Image processImage(Object pElement, Image pImage) {
            return mImage;
        }

        @Override
        public String toString() {
            return "fixed-image";
        }

    }

    /**
     * Holds the outermost layer so far; each process call replaces it with a new wrapper built
     * around the previous value.
     */
    private ColumnLabelProvider mLabelProvider;

    private LabelProviderDecorator(ColumnLabelProvider pLabelProvider) {
        mLabelProvider = pLabelProvider;
    }

    public ColumnLabelProvider get() {
        return mLabelProvider;
    }

    /**
     * Wraps the current provider so its text passes through pProcessor. A null result becomes an
     * empty string, so the viewer always receives text. Returns this for chaining.
     */
    public LabelProviderDecorator processText(TextProcessor pProcessor) {
        mLabelProvider = new DelegatingColumnLabelProvider(mLabelProvider) {

            @Override
            public String getText(Object pElement) {
                String text = super.getText(pElement);
                String processedText = pProcessor.processText(pElement, text);
                return processedText != null ? processedText : "";
            }

        };
        return this;
    }

    /**
     * Works like processText but for tooltips, where a null result is returned as it is.
     */
    public LabelProviderDecorator processToolTipText(TextProcessor pProcessor) {
        mLabelProvider = new DelegatingColumnLabelProvider(mLabelProvider) {

            @Override
            public String getToolTipText(Object pElement) {
                String text = super.getToolTipText(pElement);
                String processedText = pProcessor.processText(pElement, text);
                return processedText;
            }

        };
        return this;
    }

    /**
     * The image, colour and font layers return whatever the processor gives, null included, so a
     * processor can clear the value.
     */
    public LabelProviderDecorator processImage(ImageProcessor pProcessor) {
        mLabelProvider = new DelegatingColumnLabelProvider(mLabelProvider) {

            @Override
            public Image getImage(Object pElement) {
                Image image = super.getImage(pElement);
                Image processedImage = pProcessor.processImage(pElement, image);
                return processedImage;
            }

        };
        return this;
    }

    public LabelProviderDecorator processForeground(ColorProcessor pProcessor) {
        mLabelProvider = new DelegatingColumnLabelProvider(mLabelProvider) {

            @Override
            public Color getForeground(Object pElement) {
                Color color = super.getForeground(pElement);
                Color processedColor =
                    pProcessor.processColor(pElement, color);
                return processedColor;
            }

        };
        return this;
    }

    public LabelProviderDecorator processBackground(ColorProcessor pProcessor) {
        mLabelProvider = new DelegatingColumnLabelProvider(mLabelProvider) {

            @Override
            public Color getBackground(Object pElement) {
                Color color = super.getBackground(pElement);
                Color processedColor =
                    pProcessor.processColor(pElement, color);
                return processedColor;
            }

        };
        return this;
    }

    public LabelProviderDecorator processFont(FontProcessor pProcessor) {
        mLabelProvider = new DelegatingColumnLabelProvider(mLabelProvider) {

            @Override
            public Font getFont(Object pElement) {
                Font font = super.getFont(pElement);
                Font processedFont = pProcessor.processFont(pElement, font);
                return processedFont;
            }

        };
        return this;
    }

    /**
     * Rejects null at the start of the chain, since every later layer is built on this provider.
     */
    public static LabelProviderDecorator newDecorator(
        ColumnLabelProvider pLabelProvider) {
        if (pLabelProvider == null) {
            throw new IllegalArgumentException(
                "Column label provider must not be null!");
        }
        return new LabelProviderDecorator(pLabelProvider);
    }

    public static TextProcessor trimText() {
        return TRIM_TEXT;
    }

    public static TextProcessor normaliseText() {
        return NORMALISE_TEXT;
    }

    /**
     * Creates a new ShortenText on each call, whereas trimText and normaliseText hand out shared
     * stateless instances.
     */
    public static TextProcessor shortenText(int pMaxLen) {
        return new ShortenText(pMaxLen);
    }

    public static TextProcessor shortenText(int pMinLen, int pMaxLen,
        CharSequence pSeparators, String pSuffix) {
        return new ShortenText(pMinLen, pMaxLen, pSeparators, pSuffix);
    }

    /**
     * Every element gets pFixedText regardless of the wrapped text; a null pFixedText shows as an
     * empty string under processText.
     */
    public static TextProcessor fixedText(String pFixedText) {
        return new TextProcessor() {

            @Override
            public String processText(Object pElement, String pText) {
                return pFixedText;
            }

            @Override
            public String toString() {
                return new StringBuilder("fixed-text[text=").append(pFixedText)
                        .append("]").toString();
            }

        };
    }

    /**
     * Like FixedImage, returns pFixedImage for every element and never disposes it.
     */
    public static ImageProcessor fixedImage(Image pFixedImage) {
        return new ImageProcessor() {

            @Override
            public Image processImage(Object pElement, Image pImage) {
                return pFixedImage;
            }

            @Override
            public String toString() {
                return "fixed-image";
            }

        };
    }

}
