package com.siemens.simaris.curves.output.internal;

import java.lang.reflect.Field;
import java.util.Locale;

import org.eclipse.osgi.util.NLS;

/**
 * The PDF texts have their own bundle, so they can be reloaded in the chosen PDF language without
 * touching the UI texts in Messages.
 */
public final class OutputMessages extends NLS {
	private static final String BUNDLE_NAME = "com.siemens.simaris.curves.output.internal.pdf.messages"; //$NON-NLS-1$

	private OutputMessages() {
		// Do not instantiate
		throw new Error();
	}

	/**
	 * Each field name must match a key in the pdf messages properties, because NLS assigns values
	 * by name.
	 */
	public static String pdf_description_cutoffcurrent;
	public static String pdf_description_letthroughenergy;
	public static String pdf_description_settings;
	public static String pdf_description_trippingcurve;

	public static String pdf_disclaimer_heading;
	public static String pdf_disclaimer_content;

	public static String pdf_date_label;
	public static String pdf_model_label;

	public static String pdf_table_caption_lowvoltage;
	public static String pdf_table_caption_mediumvoltage;
	public static String pdf_table_header_characteristic;
	public static String pdf_table_header_Ig;
	public static String pdf_table_header_Ii;
	public static String pdf_table_header_In;
	public static String pdf_table_header_Ir;
	public static String pdf_table_header_Isd;
	public static String pdf_table_header_label;
	public static String pdf_table_header_on;
	public static String pdf_table_header_tg;
	public static String pdf_table_header_ti;
	public static String pdf_table_header_tr;
	public static String pdf_table_header_tsd;
	public static String pdf_table_body_Yes;
	public static String pdf_table_body_No;

	public static String pdf_table_header_earth_current_stage;
	public static String pdf_table_header_high_set_instantaneous_tripping_stage;
	public static String pdf_table_header_high_set_overcurrent_stage;
	public static String pdf_table_header_low_set_overcurrent_stage;
	public static String pdf_table_header_settings;

	public static String pdf_project_documentation;
	public static String pdf_created_with;
	public static String pdf_version;
	public static String pdf_master_data;
	public static String pdf_project_name;
	public static String pdf_project_description;
	public static String pdf_user;
	public static String pdf_user_office;
	public static String pdf_created_on;
	public static String pdf_changed_on;
	public static String pdf_client_data;
	public static String pdf_client_location;
	public static String pdf_client;
	public static String pdf_comment;

	public static String pdf_legend_title;
	public static String pdf_legend_symbol;
	public static String pdf_legend_description;
	public static String pdf_legend_i2t_description;
	public static String pdf_legend_i2t_symbol;
	public static String pdf_legend_i_symbol;
	public static String pdf_legend_i_description;
	public static String pdf_legend_ic_symbol;
	public static String pdf_legend_ic_description;
	public static String pdf_legend_char_symbol;
	public static String pdf_legend_char_description;
	public static String pdf_legend_igt_symbol;
	public static String pdf_legend_igt_description;
	public static String pdf_legend_igtgt_symbol;
	public static String pdf_legend_igtgt_description;
	public static String pdf_legend_igtgtgt_symbol;
	public static String pdf_legend_igtgtgt_description;
	public static String pdf_legend_ip_symbol;
	public static String pdf_legend_ie_symbol;
	public static String pdf_legend_ie_description;
	public static String pdf_legend_ig_symbol;
	public static String pdf_legend_ig_description;
	public static String pdf_legend_ii_symbol;
	public static String pdf_legend_ii_description;
	public static String pdf_legend_in_symbol;
	public static String pdf_legend_in_description;
	public static String pdf_legend_ir_symbol;
	public static String pdf_legend_ir_description;
	public static String pdf_legend_isd_symbol;
	public static String pdf_legend_isd_description;
	public static String pdf_legend_t_symbol;
	public static String pdf_legend_t_description;
	public static String pdf_legend_tgt_symbol;
	public static String pdf_legend_tgt_description;
	public static String pdf_legend_tgtgt_symbol;
	public static String pdf_legend_tgtgt_description;
	public static String pdf_legend_tgtgtgt_symbol;
	public static String pdf_legend_tgtgtgt_description;
	public static String pdf_legend_tp_symbol;
	public static String pdf_legend_te_symbol;
	public static String pdf_legend_te_description;
	public static String pdf_legend_tg_symbol;
	public static String pdf_legend_tg_description;
	public static String pdf_legend_tr_symbol;
	public static String pdf_legend_tr_description;
	public static String pdf_legend_tsd_symbol;
	public static String pdf_legend_tsd_description;
	public static String pdf_legend_ti_symbol;
	public static String pdf_legend_ti_description;

	public static String pdf_legend_uprim_symbol;
	public static String pdf_legend_uprim_description;
	public static String pdf_legend_usec_symbol;
	public static String pdf_legend_usec_description;
	public static String pdf_legend_ctratio_symbol;
	public static String pdf_legend_ctratio_description;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, OutputMessages.class);
	}

	/**
	 * Initializes the messages class with the given language. <br>
	 * 
	 * The messages class is re-initialized with the given language in order to
	 * create the pdf. Afterwards the default language is reset.
	 * 
	 * @param pLocale
	 *            The language
	 */

	public static void initializeMessages(Locale pLocale) {
		// Store current default Locale
		Locale defaultLocale = Locale.getDefault();

		// Hack to reset the locale suffixes cached by NLS. The locale must be set after this step
		// and before the reload.
		clearNlSuffixes();

		// Set the desired language. A null pLocale makes Locale.setDefault throw
		// NullPointerException after the cache has been cleared.
		Locale.setDefault(pLocale);

		// Re-initialize messages
		initializeMessages(BUNDLE_NAME, OutputMessages.class);

		// Reset locale
		Locale.setDefault(defaultLocale);

		// Clear the cached locale suffixes again, so bundles loaded later use the restored locale
		clearNlSuffixes();
	}

	/**
	 * The superclass is NLS. Its private static nlSuffixes caches the locale suffixes taken from
	 * the default locale. Clearing it forces the next initializeMessages call to derive them again
	 * from the default locale of that moment.
	 */
	private static void clearNlSuffixes() {
		try {
			// Looked up by name through reflection. If the field is missing, the exception is only
			// printed, and the reload reuses the cached suffixes of the earlier locale.
			Field nlSuffixesField = NLS.class.getDeclaredField("nlSuffixes"); //$NON-NLS-1$
			boolean isAccessible = nlSuffixesField.isAccessible();
			nlSuffixesField.setAccessible(true);
			// A static field, so the target object is null.
			nlSuffixesField.set(null, null);
			// Puts the accessibility flag back to what it was.
			nlSuffixesField.setAccessible(isAccessible);
		} catch (Exception ex) {
			// Errors are printed and the locale switch still goes ahead.
			ex.printStackTrace();
		}
	}
}
