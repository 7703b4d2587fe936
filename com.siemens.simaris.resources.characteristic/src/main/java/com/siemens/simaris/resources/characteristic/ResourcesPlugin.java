package com.siemens.simaris.resources.characteristic;

import java.io.InputStream;

/**
 * The curve files of this bundle, in the folders AK_Kennlinien (tripping curves), DS_Kennlinien
 * (cut-off currents) and DE_Kennlinien (let-through energies).
 */
public final class ResourcesPlugin {

	private ResourcesPlugin() {
	}

	/**
	 * @param pFilename a path relative to the bundle root, e.g. "DS_Kennlinien/3NA_gG_63.txt"
	 * @return the file's content, or null when the bundle has no such file
	 */
	public static InputStream getInputStream(String pFilename) {
		return ResourcesPlugin.class.getResourceAsStream("/" + pFilename);
	}
}
