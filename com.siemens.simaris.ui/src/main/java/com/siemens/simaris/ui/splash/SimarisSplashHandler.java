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

/**
 * Custom {@link BasicSplashHandler} creating the splash also from the product
 * data.
 *
 */
public class SimarisSplashHandler extends BasicSplashHandler {

	//
	// __________________
	// Instance Variables
	//

	public static final String PROP__STARTUP_PROGRESS_RECT     = "startupProgressRect";     //$NON-NLS-1$
	public static final String PROP__STARTUP_MESSAGE_RECT      = "startupMessageRect";      //$NON-NLS-1$
	/**
	 * Color values go through asRGB, so they may be written either as a hexadecimal number or in
	 * the comma-separated form StringConverter understands.
	 */
	public static final String PROP__STARTUP_MESSAGE_COLOR     = "startupForegroundColor";  //$NON-NLS-1$
	public static final String PROP__STARTUP_COPYRIGHT_LOCATION = "startupCopyrightLocation";  //$NON-NLS-1$
	public static final String PROP__STARTUP_COPYRIGHT_TEXT     = "startupCopyrightText";  //$NON-NLS-1$
	public static final String PROP__STARTUP_COPYRIGHT_COLOR    = "startupCopyrightColor"; //$NON-NLS-1$
	public static final String PROP__STARTUP_COPYRIGHT_FONT     = "startupCopyrightFont";  //$NON-NLS-1$

	/**
	 * Filled by loadAdditionalData and read on every paint; a null location or text makes
	 * drawAdditionalData draw nothing.
	 */
	private Point  mCopyrightLocation;
	private String mCopyrightText;
	/**
	 * Created on the splash display and owned here, so they must be released through the setters
	 * or disposeAdditionalData.
	 */
	private Color  mCopyrightColor;
	private Font   mCopyrightFont;


	//
	// __________________
	// Instance Interface
	//

	protected final Point getCopyrightLocation() {
		return mCopyrightLocation;
	}

	protected final void setCopyrightLocation( Point pCopyrightLocation ) {
		mCopyrightLocation = pCopyrightLocation;
	}

	protected final String getCopyrightText() {
		return mCopyrightText;
	}

	protected final void setCopyrightText( String pCopyrightText ) {
		mCopyrightText = pCopyrightText;
	}

	protected String getDefaultCopyrightText() {
		Integer currentYear = LocalDate.now().getYear();
		String  text        = String.format( "\u00A9 Acme %d", currentYear ); //$NON-NLS-1$

		IProduct product = Platform.getProduct();
		if (product != null) {
			Version  version    = product.getDefiningBundle().getVersion();
			StringBuffer sb = new StringBuffer();
			sb.append( version.getMajor() );
			sb.append( '.' );
			sb.append( version.getMinor() );
			int versionMicror = version.getMicro();
			if (versionMicror > 0) {
				sb.append( '.' );
				sb.append( versionMicror );
			}
			text = "Version " + sb.toString() + " | " + text; //$NON-NLS-1$ //$NON-NLS-2$
		}

		return text;
	}

	protected final Color getCopyrightColor() {
		return mCopyrightColor;
	}

	/**
	 * Frees the old color before replacing it. A null RGB only clears the field, so painting keeps
	 * the GC's current foreground. The display comes from getSplash, so this must run after
	 * super.init has stored the shell.
	 */
	protected final void setCopyrightColor( RGB pCopyrightColor ) {
		if (mCopyrightColor != null) {
			mCopyrightColor.dispose();
			mCopyrightColor = null;
		}
		if (pCopyrightColor != null) {
			mCopyrightColor = new Color( getSplash().getDisplay(), pCopyrightColor );
		}
	}

	protected final Font getCopyrightFont() {
		return mCopyrightFont;
	}

	/**
	 * Same ownership rule as the color: the old font is disposed, and null leaves the GC font in
	 * use.
	 */
	protected final void setCopyrightFont( FontData pCopyrightFont ) {
		if (mCopyrightFont != null) {
			mCopyrightFont.dispose();
			mCopyrightFont = null;
		}
		if (pCopyrightFont != null) {
			mCopyrightFont = new Font( getSplash().getDisplay(), pCopyrightFont );
		}
	}

	// <-- AbstractSplashHandler

	@Override
	public final void init( Shell pSplash ) {
		// Must run first, because it stores the splash shell whose display the later steps use.
		super.init( pSplash );

		IProduct product = Platform.getProduct();
		if (product != null) {
			String progressRectStr = product.getProperty( PROP__STARTUP_PROGRESS_RECT );
			// A missing or unparsable "x,y,width,height" value falls back to an empty rectangle at
			// 0,0.
			Rectangle progressRectDefault = new Rectangle( 0, 0, 0, 0 );
			Rectangle progressRect        = StringConverter.asRectangle( progressRectStr, progressRectDefault );
			setProgressRect( progressRect );

			String messageRectStr = product.getProperty( PROP__STARTUP_MESSAGE_RECT );
			Rectangle messageRectDefault = new Rectangle( 0, 0, 0, 0 );
			Rectangle messageRect        = StringConverter.asRectangle( messageRectStr, messageRectDefault );
			setMessageRect( messageRect );

			String messageColorStr = product.getProperty( PROP__STARTUP_MESSAGE_COLOR );
			// Without a configured message color, the system widget foreground is used.
			RGB    foregroundColorDefault = pSplash.getDisplay().getSystemColor( SWT.COLOR_WIDGET_FOREGROUND )
			                                                    .getRGB();
			RGB foregroundColor        = asRGB( messageColorStr, foregroundColorDefault );
			setForeground( foregroundColor );
		}

		loadAdditionalData();

		Composite content = getContent();
		content.addPaintListener( e -> drawAdditionalData( e ) );
	}

	protected void loadAdditionalData() {
		IProduct product = Platform.getProduct();
		if (product == null) {
			return;
		}

		String copyrightLocStr = product.getProperty( PROP__STARTUP_COPYRIGHT_LOCATION );
		mCopyrightLocation = StringConverter.asPoint( copyrightLocStr, null );
		String copyrightText = product.getProperty( PROP__STARTUP_COPYRIGHT_TEXT );
		mCopyrightText     = product.getProperty( PROP__STARTUP_COPYRIGHT_TEXT );
		mCopyrightText     = (copyrightText != null) ? copyrightText
		                                             : getDefaultCopyrightText();
		String copyrightColorStr = product.getProperty( PROP__STARTUP_COPYRIGHT_COLOR );
		RGB copyrightRGB = asRGB( copyrightColorStr, null );
		setCopyrightColor( copyrightRGB );

		String        copyrightFontDataStr = product.getProperty( PROP__STARTUP_COPYRIGHT_FONT );
		FontData copyrightFontData     = StringConverter.asFontData( copyrightFontDataStr, null );
		setCopyrightFont( copyrightFontData );
	}

	/**
	 * Advanced mode and text antialiasing are switched on before the null check, so they apply
	 * even when nothing is drawn here. The old foreground and font are saved and restored so that
	 * later painting on the same GC starts from its previous state. drawText with true draws
	 * without filling the text background, which keeps the splash image visible behind the glyphs.
	 */
	protected void drawAdditionalData( PaintEvent pEvent ) {
		GC gc = pEvent.gc;
		gc.setAdvanced( true );
		gc.setTextAntialias( SWT.ON );

		if (mCopyrightLocation == null || mCopyrightText == null) {
			return;
		}

		Color oldFG = gc.getForeground();
		Font  oldFont = gc.getFont();

		if (mCopyrightColor != null) {
			gc.setForeground( mCopyrightColor );
		}
		if (mCopyrightFont != null) {
			gc.setFont( mCopyrightFont );
		}

		gc.drawText( mCopyrightText, mCopyrightLocation.x, mCopyrightLocation.y, true );

		gc.setForeground( oldFG );
		gc.setFont( oldFont );
	}

	/**
	 * Releases the native color and font created by the setters.
	 */
	protected void disposeAdditionalData() {
		if (mCopyrightColor != null) {
			mCopyrightColor.dispose();
		}
		if (mCopyrightFont != null) {
			mCopyrightFont.dispose();
		}
	}

	// <-- AbstractSplashHandler

	@Override
	public void dispose() {
		// Own resources are freed before the superclass disposes the splash.
		disposeAdditionalData();
		super.dispose();
	}


	//
	// _______________
	// Class Utilities
	//

	protected static RGB asRGB( String pString, RGB pDefault ) {
		// Tries hexadecimal first: "FF8000" becomes 0xFF8000 and splits into red 255, green 128,
		// blue 0. A null or non-hex string throws, and the value is then passed to
		// StringConverter.asRGB, which reads the "r,g,b" form or returns pDefault.
		try {
			int colorInt = Integer.parseInt( pString, 16 );
			return new RGB( (colorInt & 0xFF0000) >> 16, (colorInt & 0xFF00) >> 8, (colorInt & 0xFF) );
		} catch (Exception ex) {
			// pString is not hexadecimal (see above).
		}

		return StringConverter.asRGB( pString, pDefault );
	}
}
