/*
 * Prepares an SWT file dialog from a single filename string and resolves directory paths with a
 * fallback. configureDialog splits the string at the last platform separator into a filter path
 * and a file name and replaces a path that is not a directory with the user's home directory
 * through getValidPath.
 */
package com.siemens.simaris.ui.utils;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;
import com.siemens.simaris.ui.internal.Messages;

import java.io.File;

import org.eclipse.swt.widgets.FileDialog;

public final class FileUtilsUI implements TaggedUtilOrHelper
{
    public static final String ALL_FILES__FILTER = "*.*";
    public static final String ALL_FILES__FILTER_NAME = Messages.FileUtilsUI_allFilesFilterName;

    private FileUtilsUI() {
        throw new Error();
    }

    public static final void configureDialog(final FileDialog pDialog, final String pFilename) {
        if (pDialog == null) {
            throw new IllegalArgumentException("Dialog must not be null!");
        }

        if ((pFilename == null) || (pFilename.length() <= 0)) {
            // A null or empty name is passed to the dialog as it is, and no filter path is set.
            pDialog.setFileName(pFilename);
        } else {
            final File file = new File(pFilename);

            if (file.isDirectory()) {
                pDialog.setFilterPath(file.getAbsolutePath());
            } else {
                // Splitting uses File.separator, so on a system with "/" the string
                // "docs/plan.sim" gives the filter path "docs" and the name "plan.sim".
                final int lastSeparatorIndex = pFilename.lastIndexOf(File.separator);
                if (lastSeparatorIndex != -1) {
                    // A trailing separator means the whole string is a path with no name, and it
                    // falls back to the home directory if it is not a directory.
                    if (lastSeparatorIndex == (pFilename.length() - 1)) {
                        final String filterPath = getValidPath(pFilename, System.getProperty("user.home"));
                        pDialog.setFilterPath(filterPath);
                    } else {
                        final String filterPath = getValidPath(pFilename.substring(0, lastSeparatorIndex),
                                System.getProperty("user.home"));
                        pDialog.setFilterPath(filterPath);
                        pDialog.setFileName(pFilename.substring(lastSeparatorIndex + 1, pFilename.length()));
                    }
                } else {
                    pDialog.setFileName(pFilename);
                }
            }
        }
    }

    public static final String getValidPath(final String pPath, final String pDefaultPath) {
        try {
            final File dir = new File(pPath);
            if (dir.isDirectory() == false) {
                // A path that is not an existing directory, including a plain file, returns the
                // default. A SecurityException while checking does the same.
                return pDefaultPath;
            }
            return dir.getAbsolutePath();
        } catch (final SecurityException e) {
            return pDefaultPath;
        }
    }

}
