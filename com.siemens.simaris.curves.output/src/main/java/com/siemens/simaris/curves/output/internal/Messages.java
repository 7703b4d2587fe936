/*
 * Holds the output plugin's dialog and UI strings as public static fields. The static block fills
 * them once through NLS, which matches each bundle key to the field of the same name. Callers read
 * the fields directly; DisclaimerDialog, for example, builds its title, text and buttons from
 * them.
 */
package com.siemens.simaris.curves.output.internal;

import org.eclipse.osgi.util.NLS;

public final class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.siemens.simaris.curves.output.internal.messages"; //$NON-NLS-1$

	/**
	 * Throwing Error stops instances even when the constructor is reached through reflection.
	 */
	private Messages() {
		throw new Error();
	}

	public static String OK;
	public static String CANCEL;

	public static String Button_start_output;

	public static String Dialog_empty_message;

	public static String Lable_characteristic;

	public static String Label_language;
	public static String Label_language_german;
	public static String Label_language_english;
	public static String Label_project_documentation;

	public static String Progress_start;
	public static String Progress_finish;

	public static String Filefilter_all_name;
	public static String Filefilter_png_jpg_gif_name;

	/**
	 * DisclaimerDialog joins messages 1 to 5 and underlines message 4 at an offset summed from the
	 * lengths of messages 1 to 3.
	 */
	public static String DisclaimerDialog_message_1;
	public static String DisclaimerDialog_message_2;
	public static String DisclaimerDialog_message_3;
	public static String DisclaimerDialog_message_4;
	public static String DisclaimerDialog_message_5;
	public static String DisclaimerDialog_title;

	public static String FileDialog_save_as;
	public static String FileDialog_save_as_message;

	public static String Title;
	public static String Title_options;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

}
