package com.siemens.simaris.curves.core.persistence;

/**
 * <code>ProjectImporter</code> is the basic interface to read the content of a
 * Curves project file.
 */
public interface ProjectImporter {

	/**
	 * Reads the project file and recreates the project which was stored.
	 */
	public void loadProject();
}
