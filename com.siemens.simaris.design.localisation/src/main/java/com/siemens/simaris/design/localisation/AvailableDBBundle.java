/*
 * Maps the database lookup interface onto one statically held AvailableLocaleBundle, so all
 * instances share its cached locales and locale directory.
 */
package com.siemens.simaris.design.localisation;

import com.siemens.simaris.design.db.IAvailableDBBundle;

import java.util.ArrayList;

public class AvailableDBBundle implements IAvailableDBBundle {
	private static final AvailableLocaleBundle mAvailableLocaleBundle = new AvailableLocaleBundle();
	
	public ArrayList<String[]> getAvailableLocales() {
		return mAvailableLocaleBundle.getAvailableLocales();
	}

	/**
	 * Throws until a locale directory has been chosen, for example by getDBDir.
	 */
	public String getDBPath(String pDBName) throws Exception {
		return mAvailableLocaleBundle.getDBPath(pDBName);
	}
	
	public String getDBDir() throws Exception {
		return mAvailableLocaleBundle.getLocaleDir();
	}
	

	public boolean isAvailable() {
		return mAvailableLocaleBundle.isAvailable();
	}
}
