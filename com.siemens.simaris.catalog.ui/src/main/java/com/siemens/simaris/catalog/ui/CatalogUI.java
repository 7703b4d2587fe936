package com.siemens.simaris.catalog.ui;

/**
 * Class containing some value constants for this plugin.
 * <p>
 * Clients are <b>not</b> supposed to instantiate this class.
 */
@SuppressWarnings("nls")
public final class CatalogUI {

	//
	// Plug-in ID
	//

	/** Plug-in identifier (value <code>"com.siemens.simaris.catalog.ui"</code>). */
	public static final String ID_PLUGIN = "com.siemens.simaris.catalog.ui";


	//
	// View ID's
	//

	/**
	 * The id of the catalog view (value <code>"com.siemens.simaris.catalog.ui.CatalogView"</code>).
	 */
	public static final String ID_CATALOG_VIEW = ID_PLUGIN + '.' + "CatalogView";


	/**
	 * Non-instantiable class.
	 */
	private CatalogUI() {
		// Throwing makes even reflective or in-class construction fail, so no instance of this
		// class can ever exist.
		throw new Error();
	}

}
