/*
 * Holds the update plug-in's user-facing texts as static String fields. NLS fills them once, when
 * the class loads, from the messages bundle, matching each field to the bundle key of the same
 * name. The class cannot be instantiated.
 */
package com.siemens.simaris.design.update.internal;

import org.eclipse.osgi.util.NLS;

/**
 * Encapsulating the plug-in internationalisation.
 */
public final class UpdateMessages extends NLS {

	/*
	 * Declaring the messages.
	 */

	public static String UpdatesFoundTitle;

	public static String UpdatesFoundMessage;

	public static String UpdatesNotFoundMessage;

	public static String UpdatesRestoreDefaults;

	public static String UpdatesApply;

	public static String UpdatesSettings;

	public static String UpdatesOk;

	public static String UpdatesCancel;

	/*
	 * Declaring the messages for update handling.
	 */

	public static String UpdatesRestart;

	public static String UpdatesRestartMessage;

	public static String UpdatesAutomaticOnStartupMessage;

	public static String UpdatesAutomaticOnStartupQuestion;

	public static String UpdatesAutomaticOnStartupInformationHead;

	public static String UpdatesAutomaticOnStartupInformationPart1;

	public static String UpdatesAutomaticOnStartupInformationPart2;

	public static String UpdatesAutomaticOnStartupInformationPart3;

	public static String UpdatesAutomaticOnStartupInformationDot;

	public static String UpdatesWizardTitle;

	public static String UpdatesNoAdminTitle;

	public static String UpdatesNoAdminMessage;

	public static String UpdatesErrorOccur;

	/**
	 * The field is still loaded from the bundle, but any use of it draws a deprecation warning at
	 * compile time.
	 */
	@Deprecated
	public static String UpdatesNoConnection;

	/**
	 * The update handler uses this as the heading of each error it shows, whether the agent is
	 * missing, doUpdate fails or an exception escapes.
	 */
	public static String CheckForUpdatesHandler_errorDuringUpdate;

	public static String UpdateURL;

	/*
	 * Loading the messages.
	 */

	static {
		// This runs once, on first use of the class. A field with no matching key gets a
		// missing-message text from NLS instead of staying null.
		NLS.initializeMessages("com.siemens.simaris.design.update.internal.messages", UpdateMessages.class); //$NON-NLS-1$
	}

	/**
	 * The constructor is set to private because no instance of this class is allowed.
	 */
	private UpdateMessages() {
		// Throwing here also stops instantiation through reflection that bypasses private access.
		throw new Error();
	}
}
