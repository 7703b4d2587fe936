/*
 * Labels File elements with their absolute path, shortened to about 60 characters by replacing the
 * middle directories with "...". Other elements get the default label text.
 */
package com.siemens.simaris.ui.provider;

import java.io.File;

import org.eclipse.jface.viewers.LabelProvider;

public class FileNameLabelProvider
	extends LabelProvider {

	private static final int MAX_FILENAME_LENGTH = 60;

	private static final String PATH_SUFFIX = "...".concat(File.separator);

	public FileNameLabelProvider() {
		super();
		return;
	}

	@Override
	public String getText(Object pElement) {
		if ( pElement instanceof File ) {
			return getTrimedText((File)pElement);
		}
		return super.getText(pElement);
	}

	private String getTrimedText(File pFile) {
		final String fullName = pFile.getAbsolutePath();
		if ( fullName.length() <= MAX_FILENAME_LENGTH ) {
			// nothing to do, file is short enough
			return fullName;
		}
		final String name = pFile.getName();
		String pathPrefix = fullName;
		// This is the budget for the parent path that is kept. With separator '/', the suffix
		// ".../" has 4 characters, so the name "report.txt" leaves 60 - 10 - 4 = 46. If the name
		// alone exceeds that, the loop climbs all the way to the root.
		final int maxLength = MAX_FILENAME_LENGTH - name.length() - PATH_SUFFIX.length();
		String tmpPrefix = null;
		do {
			// get next parent
			tmpPrefix = new File(pathPrefix).getParent();
			pathPrefix = (tmpPrefix == null) ? pathPrefix : tmpPrefix;
		} while ( (pathPrefix.length() > maxLength) && (tmpPrefix != null) );
		if ( !pathPrefix.endsWith(File.separator) ) {
			// add separator at end of parent
			pathPrefix = pathPrefix + File.separator;
		}
		return pathPrefix.concat(PATH_SUFFIX).concat(name);
	}
}
