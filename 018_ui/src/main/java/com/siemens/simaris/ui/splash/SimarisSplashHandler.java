package com.siemens.simaris.ui.splash;

import java.time.LocalDate;

import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.StringConverter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.splash.BasicSplashHandler;
import org.osgi.framework.Version;

public class SimarisSplashHandler extends BasicSplashHandler {

    /**
     * Product property keys for the progress bar, the message area and the message color, read in
     * init.
     */
    public static final String PROP__STARTUP_PROGRESS_RECT         = "startupProgressRect"; //$NON-NLS-1$
    public static final String PROP__STARTUP_MESSAGE_RECT          = "startupMessageRect"; //$NON-NLS-1$
    public static final String PROP__STARTUP_MESSAGE_COLOR         = "startupForegroundColor"; //$NON-NLS-1$

    public static final String PROP__STARTUP_COPYRIGHT_LOCATION    = "startupCopyrightLocation"; //$NON-NLS-1$
    public static final String PROP__STARTUP_COPYRIGHT_TEXT        = "startupCopyrightText"; //$NON-NLS-1$
    public static final String PROP__STARTUP_COPYRIGHT_COLOR       = "startupCopyrightColor"; //$NON-NLS-1$
    public static final String PROP__STARTUP_COPYRIGHT_FONT        = "startupCopyrightFont"; //$NON-NLS-1$


    private Point                mCopyrightLocation;
    private String               mCopyrightText;
    private Color                mCopyrightColor;
    private Font                 mCopyrightFont;

    protected final Point getCopyrightLocation() {
        return this.mCopyrightLocation;
    }

    protected final void setCopyrightLocation(Point pCopyrightLocation) {
        this.mCopyrightLocation = pCopyrightLocation;
    }

    protected final String getCopyrightText() {
        return this.mCopyrightText;
    }

    protected final void setCopyrightText(String pCopyrightText) {
        this.mCopyrightText = pCopyrightText;
    }

    protected String getDefaultCopyrightText() {
        Integer currentYear = LocalDate.now().getYear();
        String text = String.format("\u00a9 Examplesoft %d", currentYear);

        IProduct product = Platform.getProduct();
        if (product != null) {
            Version version = product.getDefiningBundle().getVersion();
            StringBuffer sb = new StringBuffer();
            sb.append(version.getMajor());
            sb.append('.'); //$NON-NLS-1
            sb.append(version.getMinor());
            int versionMicror = version.getMicro();
            if (versionMicror > 0) {
                sb.append('.'); //$NON-NLS-1
                sb.append(versionMicror);
            }
            text = "Version " + sb.toString() + " | " + text; //$NON-NLS-1$
        }

        return text;
    }

    protected final Color getCopyrightColor() {
        return this.mCopyrightColor;
    }

    /**
     * Disposes any earlier color before creating the new one, so repeated calls do not leak it.
     * Null just clears the color. This needs getSplash(), so it works only after super.init has
     * run.
     */
    protected final void setCopyrightColor(RGB pCopyrightColor) {
        if (this.mCopyrightColor != null) {
            this.mCopyrightColor.dispose();
            this.mCopyrightColor = null;
        }

        if (pCopyrightColor != null) {
            this.mCopyrightColor = new Color(getSplash().getDisplay(), pCopyrightColor);
        }
    }

    protected final Font getCopyrightFont() {
        return this.mCopyrightFont;
    }

    /**
     * Same replace-and-dispose rule as setCopyrightColor, applied to the font. Null leaves the
     * GC's current font in use when drawing.
     */
    protected final void setCopyrightFont(FontData pCopyrightFont) {
        if (this.mCopyrightFont != null) {
            this.mCopyrightFont.dispose();
            this.mCopyrightFont = null;
        }

        if (pCopyrightFont != null) {
            this.mCopyrightFont = new Font(getSplash().getDisplay(), pCopyrightFont);
        }
    }

    @Override
    public final void init(Shell pSplash) {
        super.init(pSplash);

        IProduct product = Platform.getProduct();
        if (product != null) {
            // Progress bar location
            String progressRectStr = product.getProperty(PROP__STARTUP_PROGRESS_RECT);
            // A missing or unparsable property gives an empty rectangle at the origin.
            Rectangle progressRectDefault = new Rectangle(0, 0, 0, 0);
            Rectangle progressRect = StringConverter.asRectangle(progressRectStr, progressRectDefault);
            setProgressRect(progressRect);

            // Message location
            String messageRectStr = product.getProperty(PROP__STARTUP_MESSAGE_RECT);
            Rectangle messageRectDefault = new Rectangle(0, 0, 0, 0);
            Rectangle messageRect = StringConverter.asRectangle(messageRectStr, messageRectDefault);
            setMessageRect(messageRect);

            // Message color
            String messageColorStr = product.getProperty(PROP__STARTUP_MESSAGE_COLOR);
            // Without a valid message color, the system widget foreground color is used.
            RGB foregroundColorDefault = pSplash.getDisplay().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND).getRGB();
            RGB foregroundColor = asRGB(messageColorStr, foregroundColorDefault);
            setForeground(foregroundColor);
        }

        // Runs after super.init, so the color and font setters can reach the splash shell's
        // display.
        loadAdditionalData();

        Composite content = getContent();
        content.addPaintListener(e -> drawAdditionalData(e));
    }

    /**
     * This method can be used to load additional data that should be drawn onto the splash.
     */
    protected void loadAdditionalData() {
        IProduct product = Platform.getProduct();
        if (product == null) {
            return; // Nothing to do here
        }

        // Copyright location
        String copyrightLocStr = product.getProperty(PROP__STARTUP_COPYRIGHT_LOCATION);
        this.mCopyrightLocation = StringConverter.asPoint(copyrightLocStr, null);

        // Copyright text
        String copyrightText = product.getProperty(PROP__STARTUP_COPYRIGHT_TEXT);
        this.mCopyrightText = product.getProperty(PROP__STARTUP_COPYRIGHT_TEXT);
        // The product's own text wins. Otherwise the generated version and year text is used.
        this.mCopyrightText = (copyrightText != null) ? copyrightText : getDefaultCopyrightText();

        // Copyright color
        String copyrightColorStr = product.getProperty(PROP__STARTUP_COPYRIGHT_COLOR);
        RGB copyrightRGB = asRGB(copyrightColorStr, null);
        setCopyrightColor(copyrightRGB);
        
        // Copyright font
        String copyrightFontDataStr = product.getProperty(PROP__STARTUP_COPYRIGHT_FONT);
        FontData copyrightFontData = StringConverter.asFontData(copyrightFontDataStr, null);
        setCopyrightFont(copyrightFontData);
    }

    /**
     * This method is called on every paint event and can be used to draw additional data onto the splash screen.
     * 
     * @param pEvent The paint event.
     */
    protected void drawAdditionalData(PaintEvent pEvent) {
        GC gc = pEvent.gc;
        // Advanced graphics must be enabled for the text antialiasing setting to apply.
        gc.setAdvanced(true);
        gc.setTextAntialias(SWT.ON);

        if ((this.mCopyrightLocation != null) && (this.mCopyrightText != null)) {
            // Foreground and font are saved here and restored after drawing, so other painting on
            // the same GC is unaffected.
            Color oldFG = gc.getForeground();
            Font oldFont = gc.getFont();

            if (this.mCopyrightColor != null) {
                gc.setForeground(this.mCopyrightColor);
            }

            if (this.mCopyrightFont != null) {
                gc.setFont(this.mCopyrightFont);
            }

            // The final true draws the text with a transparent background, so the splash image
            // shows behind it.
            gc.drawText(this.mCopyrightText, this.mCopyrightLocation.x, this.mCopyrightLocation.y, true);

            gc.setForeground(oldFG);
            gc.setFont(oldFont);
        }
    }

    /**
     * This method is called on disposal of the splash screen.
     */
    protected void disposeAdditionalData() {

        if (this.mCopyrightColor != null) {
            this.mCopyrightColor.dispose();
        }

        if (this.mCopyrightFont != null) {
            this.mCopyrightFont.dispose();
        }
    }

    @Override
    public void dispose() {
        // This handler's color and font are released before the superclass tears down the splash.
        disposeAdditionalData();
        super.dispose();
    }

    /**
     * First tries a hex string. For example, "FF8000" parses to 0xFF8000, giving RGB(255, 128, 0);
     * bits above the low 24 are masked away. If hex parsing throws, for instance on "255,128,0" or
     * null, it falls back to JFace's comma-separated format with pDefault.
     */
    protected static RGB asRGB(String pString, RGB pDefault) {
        try {
            int colorInt = Integer.parseInt(pString, 16);

            return new RGB(
                (colorInt & 0x00FF0000) >> 16,
                (colorInt & 0x0000FF00) >> 8,
                (colorInt & 0x000000FF));
        } catch (Exception e) {
            return StringConverter.asRGB(pString, pDefault);
        }
    }

}
