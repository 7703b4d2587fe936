package com.siemens.simaris.catalog.ui;

/**
 * Constants like {@link ColorRegistry} or {@link FontRegistry} IDs.
 */
public interface CatalogThemeConstants {

	/** Identifier prefix for some values. */
	public static final String PREFIX = CatalogUI.ID_PLUGIN;

	/** {@link ColorRegistry} key for controls and dialog backgrounds. */
	public static final String DIALOG_BACKGROUND = PREFIX + '.' + "dialogBackground";

	// -- -- -- -- WorkflowBar

	/** {@link ColorRegistry} key for the foreground color of the active text. */
	public static final String WORKFLOWBAR_ACTIVE_TEXT_FOREGROUND = PREFIX + '.' + "workflowbarActiveTextForeground";
	/** {@link ColorRegistry} key for the foreground color of the inactive text. */
	public static final String WORKFLOWBAR_INACTIVE_TEXT_FOREGROUND = PREFIX + '.'
			+ "workflowbarInactiveTextForeground";

	/** {@link FontRegistry} key for the active text font. */
	public static final String WORKFLOWBAR_ACTIVE_TEXT_FONT = PREFIX + '.' + "workflowbarActiveTextFont";
	/** {@link FontRegistry} key for the inactive text font. */
	public static final String WORKFLOWBAR_INACTIVE_TEXT_FONT = PREFIX + '.' + "workflowbarInactiveTextFont";

	/** {@link ColorRegistry} key for the background gradient start color. */
	public static final String WORKFLOWBAR_BACKGROUND_GRADIENT_START = PREFIX + '.'
			+ "workflowbarBackgroundGradientStart";
	/** {@link ColorRegistry} key for the background gradient end color. */
	public static final String WORKFLOWBAR_BACKGROUND_GRADIENT_END = PREFIX + '.' + "workflowbarBackgroundGradientEnd";

}
