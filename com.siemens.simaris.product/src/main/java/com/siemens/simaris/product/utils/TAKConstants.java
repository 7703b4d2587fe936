/*
 * Holds TAK-ID constants as public static fields and, when the class is first initialized,
 * overwrites each one whose value differs from the entry with the same key in a text resource,
 * using reflection. Keys that cannot be matched to a readable, settable field are collected, and
 * both those and the replacements are printed only when tracing flags are on. Descriptions come
 * from a separate properties resource that is loaded lazily.
 */
package com.siemens.simaris.product.utils;

import com.siemens.simaris.ResourceProvider;
import com.siemens.simaris.product.tracing.ProductTracingOptions;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Formatter;
import java.util.Map;
import java.util.Properties;

/**
 * Collection of all TAK-IDs.
 */
public final class TAKConstants {

	/**
	 * Pfad zu den TAK-IDs im Format <key>=<value>.
	 */
	private static final String TAK_ID_TXT = "deSignTAK-IDs.txt"; //$NON-NLS-1$

	/**
	 * Stays null until the first getTAKDescription call; null means not yet loaded.
	 */
	private static Properties m_oTAKsDescription = null;


	static { //read TAK IDs from text file
		try {
			final Properties tif = new Properties();
			// If loading fails, tif stays empty, so the loop does nothing and the summary reports
			// 0.
			try (InputStream is = ResourceProvider.getInputStream(TAK_ID_TXT)) { tif.load(is); }
			catch (final IOException exc) { System.err.println(TAK_ID_TXT + " could not be loaded."); } //$NON-NLS-1$

			final Formatter                                               replaced = new Formatter();
			final Formatter                                                missing = new Formatter();
			final Class<?                                            > classOfConstants =   TAKConstants.class;
			int                                                               count = 0; 
			for (final  Map.Entry<Object, Object> oTAK : tif.entrySet()) {
				try {
					final    Field oTAK_ConstantField =   classOfConstants.getField((String) oTAK.getKey()); 
					// A field that holds null, a key with no public field, or a non-String key
					// throws here and is recorded as missing.
					if (!                                 oTAK_ConstantField.get(null).equals(oTAK.getValue())) {
						                                                                                             replaced.format("%s: %s replaced %s with %s%n", classOfConstants.getSimpleName(), oTAK.getKey(), oTAK_ConstantField.get(null), oTAK.getValue());
						                                  oTAK_ConstantField.set(null,                                                                                                  oTAK.getValue());
						// Counts only keys whose value actually changed; equal values are skipped.
						++count;
					}
				} catch (final Exception exc) { missing.format("%s not found in %s but declared in %s%n", oTAK.getKey(), classOfConstants.getSimpleName(), TAK_ID_TXT); } //$NON-NLS-1$
			}
			// A Formatter prints its accumulated text, which is empty when nothing was recorded.
			if (ProductTracingOptions.SHOW_MISSING_TAKS) { System.out.println(missing); }
			if (ProductTracingOptions.SHOW_REPLACED_TAKS) { System.out.println(replaced); }
			replaced.close();
			missing.close();

			System.out.printf("%d TAK IDs were replaced by %s%n", count, TAK_ID_TXT); //$NON-NLS-1$
		}
		catch (final Throwable thr) { throw thr; }
	}

	/** This Helper Class cannot be instantiated. */
	private TAKConstants()  { throw new Error(); }


	/**
	 * Erzeugt einer Beschreibung zur TAKid.
	 * @param strTAK_ID  Gesuchte TAK-ID
	 * @return  Beschreibung / "???" bei unbekannter TAK-ID
	 */
	public static String getTAKDescription(final String strTAK_ID) {

		if (m_oTAKsDescription == null) {

			// Assigned before loading, so a failed load leaves an empty table and later calls
			// return "???" without retrying.
			m_oTAKsDescription = new Properties();

			try (InputStream is = ResourceProvider.getInputStream("deSignTAK-IDs.properties")) { //$NON-NLS-1$
				m_oTAKsDescription.load(is);
			} catch (final IOException exc) { exc.printStackTrace(); }
		}

		// An ID absent from the resource yields "???".
		return m_oTAKsDescription.getProperty(strTAK_ID, "???");
	}
}
