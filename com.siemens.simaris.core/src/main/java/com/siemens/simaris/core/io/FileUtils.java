package com.siemens.simaris.core.io;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;
import com.siemens.simaris.core.util.Filter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * File util around {@link File}.
 */
public final class FileUtils implements TaggedUtilOrHelper {

    /**
     * Invalid characters for target file systems.
     * <ul>
     * <li>[\/:*?"<>|] are invalid characters in Windows file names.</li>
     * <li>[–] (U+2013) and [´] (U+00B4).</li>
     * <li>[\t\r\n] are control characters that can't be recognized easily.</li>
     * </ul>
     * 
     * @see Character#getName(int) for information about the characters.
     */
    public static final String INVALID_CHARS = "\\/:*?\"<>|–\t\r\n´";

    /**
     * Use this character to replace the given invalid character.
     * 
     * @see #INVALID_CHARS
     */
    public static final char INVALID_CHAR_REPLACEMENT = '_';

    /** Directory filter (instance). */
    public static final FileFilter DIR_FILTER = new FileFilter() {

        @Override
        public boolean accept(File pFile) {
            return pFile.isDirectory();
        }
    };

    /** File filter (instance). */
    public static final FileFilter FILE_FILTER = new FileFilter() {

        @Override
        public boolean accept(File pFile) {
            return pFile.isFile();
        }
    };

    /**
     * Sorts directories first.
     */
    public static final Comparator<File> DIRS_FIRST_COMPARATOR = new Comparator<File>() {

        // Only directories and non-directories are ordered against each other. Two of the same
        // kind compare equal, so a stable sort keeps their order. Each comparison queries the file
        // system.
        public int compare(File pFile1, File pFile2) {
            if (pFile1.isDirectory() && (pFile2.isDirectory() != true)) {
                return -1;
            }
            if (pFile2.isDirectory() && (pFile1.isDirectory() != true)) {
                return 1;
            }
            return 0;
        }
    };

    /**
     * This class holds util or helper methods.
     */
    private FileUtils() {
        // Throwing here blocks instantiation even through reflection.
        throw new Error();
    }

    /**
     * Check if given filename exists, can be read.
     * 
     * @param pFilename
     * @return Return <code>true</code> if file exists, can be read, otherwise it returns <code>false</code>.
     */
    public static boolean canRead(String pFilename) {
        // A null name gives false, not an exception. A file that does not exist also gives false.
        if (pFilename == null) {
            return false;
        }
        File file = new File(pFilename);
        if (!file.canRead()) {
            return false;
        }
        return true;
    }

    /**
     * Check if given filename exists, can be written.
     * 
     * @param pFilename
     * @return Return <code>true</code> if file exists, can be written, otherwise it returns <code>false</code>.
     */
    public static boolean canWrite(String pFilename) {
        // A null name gives false, not an exception. A file that does not exist also gives false.
        if (pFilename == null) {
            return false;
        }
        File file = new File(pFilename);
        if (!file.canWrite()) {
            return false;
        }
        return true;
    }

    /**
     * Delete file/directory recursively.
     * 
     * @param pFile
     * @return Returns <code>true</code>, if all deletion was successful, otherwise <code>false</code>.
     */
    public static boolean delete(File pFile) {
        // Null input, and paths that are neither a file nor a directory (for example missing
        // ones), give false.
        if (pFile == null) {
            return false;
        } else if (pFile.isDirectory()) {
            // Delete children recursively
            final boolean deleteChildren = delete(pFile.listFiles());
            // The children go first, because deleting a non-empty directory fails. Deleting the
            // directory is still attempted after a child fails, and then it fails too.
            final boolean deleteDir = pFile.delete();
            if (deleteChildren && deleteDir) {
                return true;
            } else {
                return false;
            }
        } else if (pFile.isFile()) {
            return pFile.delete();
        } else {
            return false;
        }
    }

    /**
     * Delete all given file objects.
     * 
     * @param pFiles
     * @return Returns <code>true</code> if all files could be deleted.
     */
    public static boolean delete(File[] pFiles) {
        if (pFiles == null) {
            return false;
        }
        boolean result = true;
        for (int i = 0; i < pFiles.length; i++) {
            // The non-short-circuit &= tries every file even after a failure. An empty array
            // yields true.
            result &= delete(pFiles[i]);
        }
        return result;
    }

    /**
     * Check if given files has a valid name. If one of the parent parts has invalid character(s), the result is also
     * <code>false</code>.
     * 
     * @param pFile
     * @return Return <code>true</code> if given file has valid name (including its parent parts and if its name
     *         characters are also valid for additional target file systems).
     * @throws IllegalArgumentException
     *             If file parameter is <code>null</code>.
     */
    public static boolean hasValidName(File pFile) {
        if (pFile == null) {
            throw new IllegalArgumentException("File must not be null!");
        }
        // The absolute form makes the parent chain reach the root, so every path segment is
        // checked. The root's name is empty, so a drive colon is never tested.
        File file = pFile.getAbsoluteFile();
        while (file != null) {
            final String name = file.getName();
            final char[] chars = name.toCharArray();
            for (int i = 0, len = chars.length; i < len; i++) {
                final int idx = INVALID_CHARS.indexOf(chars[i]);
                if (idx != -1) {
                    return false;
                }
            }
            file = file.getParentFile();
        }
        return true;
    }

    /**
     * Convert given filename to a valid filename (see {@link #INVALID_CHARS}).
     * 
     * @param pFilename
     *            ;
     * @return Returns the valid filename.
     */
    public static String convertToValidFilename(String pFilename) {
        return convertToValidFilename(pFilename, INVALID_CHAR_REPLACEMENT);
    }

    /**
     * Convert given filename to a valid filename (see {@link #INVALID_CHARS}).
     * 
     * @param pFilename
     * @param pReplacementChar
     * @return Returns the valid filename.
     */
    public static String convertToValidFilename(String pFilename, char pReplacementChar) {
        // Null or empty input returns null, not an empty string.
        if ((pFilename == null) || (pFilename.length() <= 0)) {
            return null;
        }
        // A replacement drawn from INVALID_CHARS would leave the result invalid.
        if (INVALID_CHARS.indexOf(pReplacementChar) >= 0) {
            throw new IllegalArgumentException("'" + pReplacementChar + "' is invalid!");
        }
        // Find invalid characters.
        CharsetEncoder encoder = Charset.forName("windows-1252").newEncoder();
        char[] chars = pFilename.toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            final int idx = INVALID_CHARS.indexOf(chars[i]);
            if (idx != -1) {
                chars[i] = pReplacementChar;
            }
            if (!encoder.canEncode(chars[i])) {
                chars[i] = pReplacementChar;
            }
        }
        // Mask replacement char if same as space char.
        final char spaceReplace = (pReplacementChar == ' ') ? INVALID_CHAR_REPLACEMENT : pReplacementChar;
        // Check whether whitespace is at the end of the filename -> replace.
        for (int i = chars.length - 1; i > -1; i--) {
            // Only trailing spaces are replaced. Leading and inner spaces stay. When the
            // replacement is itself a space, '_' is used, so "name  " still becomes "name__".
            if (chars[i] == ' ') {
                chars[i] = spaceReplace;
                continue;
            }
            break;
        }
        return new String(chars);
    }

    /**
     * Check whether a line matches the expected one.
     * 
     * @param pFile
     * @param pFilter
     * @return
     * @throws IOException
     */
    public static boolean checkFileLineByLine(File pFile, Filter pFilter) throws IOException {
        if (pFile == null) {
            throw new IllegalArgumentException("File must not be null!");
        }
        if (pFilter == null) {
            throw new IllegalArgumentException("Filter must not be null!");
        }
        // FileReader decodes with the platform default charset. Lines reach the filter without
        // terminators, and the first match ends the scan and closes the reader.
        try (BufferedReader br = new BufferedReader(new FileReader(pFile))) {
            String line;
            while (br.ready()) {
                line = br.readLine();
                if (pFilter.matches(line)) {

                    // Line found, return true.
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Get the next free file name.
     * 
     * @param pDir
     * @param pNameGenerator
     * @return Returns the next free file name.
     * 
     */
    public static String getNextFreeFileName(File pDir, NameGenerator pNameGenerator) {
        // The directory must exist and be readable, and the generator must never return null.
        if ((pDir == null) || pDir.isDirectory() != true || pDir.canRead() != true) {
            throw new IllegalArgumentException("Directory must not be null a directory and readable!");
        }
        if (pNameGenerator == null) {
            throw new IllegalArgumentException("Name generator must not be null!");
        }
        // Get all files in target directory.
        final File[] files = pDir.listFiles((FileFilter) null);
        // For an empty or unlistable directory, the round-0 name is returned without any check.
        if (files != null && files.length > 0) {
            String name = null;
            int idx = -1;
            int round = -1;
            int fallBackIdx = 1;
            do {
                idx = -1;
                round++;

                // Try a new round.
                final String tmpName = pNameGenerator.getName(round);
                // If the name is the same as before, we may create an endless loop. So we try to find a fall back.
                if ((tmpName.equals(name)) && (round > 0)) {
                    name = tmpName + "~" + fallBackIdx++;
                } else {
                    name = tmpName;
                }
                // Check that the proposed name works.
                for (int j = 0; j < files.length; j++) {
                    final File file = files[j];
                    if (name.equals(file.getName())) {
                        idx = j;
                        break;
                    }
                }
            } while (idx != -1);
            return name;
        } else {
            return pNameGenerator.getName(0);
        }
    }

    /**
     * Convert URL to file. If the URL is not a valid URI, the file path is taken from the URL string.
     * 
     * @param pUrl
     * @return Returns the file or <code>null</code>.
     */
    public static File toFileXYZ(URL pUrl) {
        File file = null;
        try {
            // toURI fails for URLs with unescaped characters such as spaces. Only that case falls
            // back to string parsing. File(URI) rejects non-file URIs with
            // IllegalArgumentException, which propagates.
            file = new File(pUrl.toURI());
        } catch (URISyntaxException e) {
            String urlStr = pUrl.toString();
            // "file:/C:/a b/c.txt" yields "C:/a b/c.txt", without the leading slash.
            Pattern fileWithDrivePattern = Pattern.compile("file:/([a-z]:/.*)",
                    java.util.regex.Pattern.CASE_INSENSITIVE);
            Matcher fileWithDriveMatcher = fileWithDrivePattern.matcher(urlStr);
            if (fileWithDriveMatcher.matches()) {
                file = new File(fileWithDriveMatcher.group(1));
            } else {
                // Otherwise everything after "file:" is taken as the path. A URL that is not a
                // file URL leaves the result null.
                Pattern filePattern = Pattern.compile("file:(.*)", java.util.regex.Pattern.CASE_INSENSITIVE);
                Matcher fileMatcher = filePattern.matcher(urlStr);
                if (fileMatcher.matches()) {
                    file = new File(fileMatcher.group(1));
                }
            }
        }
        return file;
    }

    /**
     * Convert URI reference to file.
     * 
     * @param pURI
     * @return Returns the file reference or <code>null</code>.
     * @deprecated Use
     *             {@link com.siemens.simaris.eclipse.io.FileUtils#toFile(java.net.URI)}.
     */
    @Deprecated
    public final static File toFile(URI pURI) {
        // Delegates entirely to the eclipse FileUtils variant.
        return com.siemens.simaris.eclipse.io.FileUtils.toFile(pURI);
    }

    /**
     * Convert URL reference to file.
     * 
     * @param pURL
     * @return Returns the file reference or <code>null</code>.
     * @deprecated Use
     *             {@link com.siemens.simaris.eclipse.io.FileUtils#toFile(java.net.URL)}.
     */
    @Deprecated
    public final static File toFile(URL pURL) {
        // Delegates entirely to the eclipse FileUtils variant.
        return com.siemens.simaris.eclipse.io.FileUtils.toFile(pURL);
    }

    /**
     * Creates a temporary directory.
     * 
     * @param pDir
     *            ;
     * @param pPrefix
     *            ;
     * @return
     */
    public static File createTempDir(File pDir, final String pPrefix) {
        final File baseDir;
        if (pDir != null) {
            // Get the base directory.
            baseDir = pDir;
            // Create dir structure if necessary
            if (!baseDir.exists()) {
                // A missing base directory is created along with its parents. If that fails, null
                // is returned.
                if (!baseDir.mkdirs()) {
                    // Failed.
                    return null;
                }
            }
        } else {
            // Get temp base directory.
            baseDir = new File(System.getProperty("java.io.tmpdir"));
        }
        // Create base name for the temp dir.
        final StringBuilder sb;
        sb = new StringBuilder(42);
        // A null prefix omits both the prefix and its dash, giving "<millis>-0" instead of
        // "tmp-<millis>-0".
        if (pPrefix != null) {
            sb.append(pPrefix);
            sb.append('-');
        }
        sb.append(System.currentTimeMillis());
        sb.append('-');
        final String baseName;
        baseName = sb.toString();
        // Try numbered names until one can be created.
        for (int round = 0; round < 10000; round++) {
            final File tempDir = new File(baseDir, baseName + round);
            // mkdir fails when the name already exists, so the next round number is tried. After
            // 10000 failed rounds, null is returned.
            if (tempDir.mkdir()) {
                return tempDir;
            }
        }
        // Could not create temporary directory!
        return null;
    }

    /**
     * Interface for a name generator.
     * 
     * @see FileUtils#getNextFreeFileName(File, com.siemens.simaris.core.io.FileUtils.NameGenerator)
     *
     */
    public static interface NameGenerator {

        /**
         * Return a name using the given round.
         * 
         * @param pRound
         *            The number of the round.
         * @return The generated name. Must not be <code>null</code>.
         */
        public String getName(int pRound);
    }
}
