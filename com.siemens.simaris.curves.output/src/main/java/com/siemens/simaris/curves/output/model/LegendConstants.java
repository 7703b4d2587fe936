package com.siemens.simaris.curves.output.model;

import com.siemens.simaris.curves.output.OutputPlugin;

import java.net.URL;

/**
 * TEMPLATE_URL is computed when this class is initialized, through OutputPlugin.getDefault().
 * Touching it before the plug-in has started fails with an ExceptionInInitializerError. The String
 * constants are compile-time constants and do not trigger initialization.
 */
public final class LegendConstants {
	/**
	 * Throws so the class cannot be instantiated, even through reflection.
	 */
	private LegendConstants() {
		// Do not instantiate
		throw new Error();
	}

	/** Name of the legend template file. */
	private static final String TEMPLATE_FILENAME = "templates/Legend_Template.pdf"; //$NON-NLS-1$

	/** URL of the legend template file. */
	public static final URL TEMPLATE_URL = OutputPlugin.getDefault().getBundle().getResource(TEMPLATE_FILENAME);

	/** Name of the variable referencing the legend title. */
	public static final String LEGEND_TITLE = "legend_title"; //$NON-NLS-1$

	/**
	 * Name of the variable referencing the project file name.
	 */
	public static final String PROJECT_FILENAME_VALUE = "project_filename_value"; //$NON-NLS-1$

	/**
	 * Name of the variable referencing the table area containing descriptions and
	 * symbols.
	 */
	public static final String TABLE_AREA = "table_area"; //$NON-NLS-1$
}
