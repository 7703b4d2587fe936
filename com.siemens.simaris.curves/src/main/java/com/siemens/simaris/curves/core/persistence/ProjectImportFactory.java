package com.siemens.simaris.curves.core.persistence;

import com.thoughtworks.xstream.io.xml.XppReader;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParserFactory;

/**
 * <code>ProjectImportFactory</code> is used for creating the correct class
 * to load saved Curves projects.
 */

public final class ProjectImportFactory {

	private static final String VERSION_ATTRIBUTE_NAME = "version";
	private static final String ROOT_ELEMENT_NAMES = "com.siemens.simaris.curves.ui.model.ObjectListDTO" + ", " + "com.siemens.simaris.curves.core.model:Project";
	
	/**
	 * Creates a <code>ProjectImporter</code> instance from a given file name.
	 *
	 * @param pFileName a file name as <code>String</code>
	 * @return <code>ProjectImporter</code> object
	 */
	public static ProjectImporter createFrom(String pFileName) {

		ProjectImporter projectImporter;
		// This is null when the zip can't be opened or has no matching entry. determineVersion
		// then fails inside its try and falls back to 3.
		InputStream zipFileStream = getInputStream(pFileName);
		
		// An unparsable version maps to 3, but any parsed version other than 1 to 3 (for example 4
		// or 0) goes to ProjectImport10.
		switch (determineVersion(zipFileStream)) {
		case 1:
			projectImporter = new ProjectImport10(pFileName);
			break;
		case 2:
			projectImporter = new ProjectImport20(pFileName);
			break;
		case 3:
			projectImporter = new ProjectImport30(pFileName);
			break;
		default:
			projectImporter = new ProjectImport10(pFileName);
			break;
		}

		return projectImporter;
	}

	/**
	 * Determines the version from the version attribute of the root element
	 * of the stored Curves project file. If no version can be parsed, 3 is
	 * returned. <code>InputStream</code> is closed in the end to free resources.
	 *
	 * @param pInputStream the InputStream of the stored project file
	 * @return the version of the stored file as <code>int</code>
	 */
	private static int determineVersion(InputStream pInputStream) {

		XppReader reader = null;
		String version = "";
		try {
			reader = new XppReader(new InputStreamReader(pInputStream, "UTF-8"), XmlPullParserFactory.newInstance().newPullParser());
			// The version is read only when the root node name occurs in ROOT_ELEMENT_NAMES;
			// otherwise it stays empty.
			if (ROOT_ELEMENT_NAMES.contains(reader.getNodeName())) {
				String attrValue = reader.getAttribute(VERSION_ATTRIBUTE_NAME);
				if (attrValue != null) {
					version = attrValue;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				reader.close();
			} else if (pInputStream != null) {
				try {
					pInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		try {
			// Parsing as a double accepts decimal versions and truncates them: "3.1" gives 3 and
			// "2.0" gives 2. An empty or non-numeric value gives 3.
			return Double.valueOf(version).intValue();
		} catch(Exception e) {
			return 3;
		}
	}

	private static InputStream getInputStream(String pFileName) {
		try {
			final ZipFile zipFile = new ZipFile(pFileName);
			Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
			for (ZipEntry ze : Collections.list(zipEntries)) {
				// The first entry with either name is used; which names occur depends on the
				// file's version.
				if ("scu".equals(ze.getName()) || "ResourceContents".equals(ze.getName())) {
					return new FilterInputStream(zipFile.getInputStream(ze)) {
						@Override
						public void close() throws IOException {
							try {
								super.close();
							} finally {
								zipFile.close();
							}
						}
					};
				}
			}
			zipFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
