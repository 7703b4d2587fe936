/*
 * Keeps a most-recently-used list of files, newest first, capped at a maximum size. addFile moves
 * a readable file to the front and trims from the end. The load methods append entries read from
 * preferences, and the save methods first remove the old entries and then write the current count
 * and paths. Keys take the form prefix.entryCount and prefix.entry0, prefix.entry1 and so on. The
 * list stays null until the first add or load, and getFileList hides that by returning an empty
 * list.
 */
package com.siemens.simaris.ui.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.core.runtime.preferences.IPreferencesService;

public class FileHistory
{
    /**
     * Negative values are clamped to 0. With 0, addFile still returns true but the entry is
     * trimmed away at once.
     */
    private final int mMaxEntries;
    /**
     * Null until the first entry is added or loaded.
     */
    private ArrayList<File> mFileList;

    public FileHistory(final int pMaxEntries) {
        mMaxEntries = Math.max(0, pMaxEntries);
    }

    public boolean addFile(final File pFile) {
        if (pFile == null) {
            return false;
        }
        if (pFile.canRead() == false) {
            return false;
        }

        // Stored in absolute form, so relative and absolute forms of the same path become one
        // entry when remove compares them.
        final File file = pFile.getAbsoluteFile();

        /* Move this file to the front, removing an existing entry first. */
        if (mFileList != null) {
            // Example with a maximum of 3 and the list [a, b, c]: adding b gives [b, a, c]. Adding
            // d gives [d, b, a, c], which the loop below trims to [d, b, a].
            mFileList.remove(file);
            mFileList.add(0, file);
        } else {
            mFileList = new ArrayList<File>(1);
            mFileList.add(file);
        }

        /* Remove obsolete files. */
        while (mFileList.size() > mMaxEntries) {
            mFileList.remove(mFileList.size() - 1);
        }
        return true;
    }

    public List<File> getFileList() {
        if (mFileList == null) {
            return Collections.emptyList();
        } else {
            // This is a read-only view of the live list, so later addFile calls show through it.
            return Collections.unmodifiableList(mFileList);
        }
    }

    @Deprecated
    public boolean load(final Preferences pPreferences, final String pKeyPrefix) {
        if (pPreferences == null) {
            throw new IllegalArgumentException("Preferences must not be null!");
        }
        if (pKeyPrefix == null) {
            throw new IllegalArgumentException("Key prefix must not be null!");
        }

        final String keyPrefix = pKeyPrefix.trim();
        if (keyPrefix.length() <= 0) {
            throw new IllegalArgumentException("Key prefix must not be empty!");
        }

        // Stored entries beyond mMaxEntries are not read.
        final int entryCount = pPreferences.getInt(pKeyPrefix + ".entryCount");
        final int count = Math.min(entryCount, mMaxEntries);
        for (int i = 0; i < count; ++i) {
            final String filename = pPreferences.getString(pKeyPrefix + ".entry" + i);
            // Empty strings are skipped, which matches how the deprecated save blanks old slots.
            // Entries are appended after any already in the list, and their readability is not
            // checked.
            if (filename.length() > 0) {
                if (mFileList == null) {
                    mFileList = new ArrayList<File>(count);
                }
                mFileList.add(new File(filename));
            }
        }
        return true;
    }

    @Deprecated
    public boolean save(final Preferences pPreferences, final String pKeyPrefix) {
        if (pPreferences == null) {
            throw new IllegalArgumentException("Preferences must not be null!");
        }
        if (pKeyPrefix == null) {
            throw new IllegalArgumentException("Key prefix must not be null!");
        }

        final String keyPrefix = pKeyPrefix.trim();
        if (keyPrefix.length() <= 0) {
            throw new IllegalArgumentException("Key prefix must not be empty!");
        }

        final int oldCount = pPreferences.getInt(pKeyPrefix + ".entryCount");
        for (int i = 0; i < oldCount; ++i) {
            // Old slots are blanked rather than removed. Blank slots are skipped on load, so a
            // shorter list leaves no stale files behind.
            pPreferences.setValue(pKeyPrefix + ".entry" + i, "");
        }

        final int count = (mFileList != null ? mFileList.size() : 0);
        pPreferences.setValue(pKeyPrefix + ".entryCount", count);
        for (int i = 0; i < count; ++i) {
            final File file = mFileList.get(i);
            pPreferences.setValue(pKeyPrefix + ".entry" + i, file.getAbsolutePath());
        }
        return true;
    }

    public boolean load(final String pQualifier, final String pKeyPrefix) {
        if (pQualifier == null) {
            throw new IllegalArgumentException("Qualifier must not be null!");
        }

        final String qualifier = pQualifier.trim();
        if (qualifier.length() <= 0) {
            throw new IllegalArgumentException("Qualifier must not be empty!");
        }

        if (pKeyPrefix == null) {
            throw new IllegalArgumentException("Key prefix must not be null!");
        }
        final String keyPrefix = pKeyPrefix.trim();
        if (keyPrefix.length() <= 0) {
            throw new IllegalArgumentException("Key prefix must not be empty!");
        }

        final IPreferencesService prefService = Platform.getPreferencesService();
        // A missing count defaults to 0, so nothing is loaded and the list is unchanged.
        final int entryCount = prefService.getInt(qualifier, (pKeyPrefix + ".entryCount"), 0, null);
        final int count = Math.min(entryCount, mMaxEntries);
        for (int i = 0; i < count; ++i) {
            final String filename = prefService.getString(qualifier, (pKeyPrefix + ".entry" + i), null, null);
            // Missing or empty entries are skipped, so the loaded list can be shorter than count
            // without holding gaps.
            if ((filename != null) && (filename.length() > 0)) {
                if (mFileList == null) {
                    mFileList = new ArrayList<File>(count);
                }
                mFileList.add(new File(filename));
            }
        }
        return true;
    }

    public boolean save(final org.osgi.service.prefs.Preferences pPreferences, final String pKeyPrefix) {
        if (pPreferences == null) {
            throw new IllegalArgumentException("Preferences must not be null!");
        }
        if (pKeyPrefix == null) {
            throw new IllegalArgumentException("Key prefix must not be null!");
        }

        final String keyPrefix = pKeyPrefix.trim();
        if (keyPrefix.length() <= 0) {
            throw new IllegalArgumentException("Key prefix must not be empty!");
        }

        // Removing every old slot before writing means saving 2 files over 5 earlier entries
        // removes entry2 to entry4 instead of leaving them stale.
        final int oldCount = pPreferences.getInt((pKeyPrefix + ".entryCount"), 0);
        for (int i = 0; i < oldCount; ++i) {
            pPreferences.remove((pKeyPrefix + ".entry" + i));
        }

        final int count = (mFileList != null ? mFileList.size() : 0);
        pPreferences.putInt((pKeyPrefix + ".entryCount"), count);
        for (int i = 0; i < count; ++i) {
            final File file = mFileList.get(i);
            // Absolute paths are written, so a later load does not depend on the working
            // directory.
            pPreferences.put((pKeyPrefix + ".entry" + i), file.getAbsolutePath());
        }
        return true;
    }

}
