/*
 * Gathers, as static constants, the bundle location of the project documentation PDF template and
 * a set of fixed string keys, in a class that cannot be instantiated. The template URL is looked
 * up through the plugin's bundle when this class is initialized, so the plugin instance must exist
 * by then, and the bundle lookup yields null if the template resource is absent.
 */
package com.siemens.simaris.curves.output.model;

import com.siemens.simaris.curves.output.OutputPlugin;

import java.net.URL;

public final class ProjectDocumentationConstants {

	/**
	 * The filename of the main template
	 */
	private static final String TEMPLATE_FILENAME = "templates/Project_Documentation_Template.pdf";

	/**
	 * The url of the template
	 */
	public static final URL TEMPLATE_URL = OutputPlugin.getDefault().getBundle().getResource(TEMPLATE_FILENAME);

	/**
	 * Each key is a compile-time constant string, so callers get it inlined and reading it neither
	 * loads this class nor triggers the template lookup.
	 */
	public static final String PROJECT_DOCUMENTATION = "project_documentation";

	public static final String CREATED_WITH = "created_with";
	
	public static final String MASTER_DATA = "master_data";
	
	public static final String PROJECT_NAME = "project_name";
	
	public static final String PROJECT_DESCRIPTION = "project_description";
	
	public static final String USER = "user";
	
	public static final String USER_OFFICE = "user_office";
	
	public static final String CREATED_ON = "created_on";
	
	public static final String CHANGED_ON = "changed_on";
	
	public static final String CLIENT_DATA = "client_data";
	
	public static final String CLIENT_LOCATION = "client_location";
	
	public static final String CLIENT = "client";
	
	public static final String COMMENT = "comment";

    // Values
	public static final String PROJECT_FILENAME_VALUE = "project_filename_value";

	public static final String COMMENT_VALUE = "comment_value";
	
	public static final String CREATED_ON_VALUE = "created_on_value";

	public static final String CHANGED_ON_VALUE = "changed_on_value";
	
	public static final String CLIENT_LOCATION_VALUE = "client_location_value";
	
	public static final String CLIENT_VALUE = "client_value";
	
	public static final String USER_VALUE = "user_value";
	
	public static final String USER_OFFICE_VALUE = "user_office_value";

	public static final String PROJECT_DESCRIPTION_VALUE = "project_description_value";
	
	public static final String PROJECT_NAME_VALUE = "project_name_value";
	
	public static final String PROGRAM_NAME_VALUE = "program_name_value";
	
	public static final String PROGRAM_VERSION_VALUE = "program_version_value";
	
	public static final String PROGRAM_YEAR = "program_year";
	
	
	/**
	 * Private constructor to prevent instantiation.
	 * 
	 * @throws Error
	 *             Thrown at all time when attempting to instantiate.
	 */
	private ProjectDocumentationConstants() {
		// Throwing here, rather than only hiding the constructor, stops creation even by
		// reflection.
		throw new Error();
	}
}
