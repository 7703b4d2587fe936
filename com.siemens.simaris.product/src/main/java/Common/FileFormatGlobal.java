/*
 * Declares string constants for file-format keys and file extensions; the default extension is the
 * zip extension.
 */
package Common;

public class FileFormatGlobal
{
    public final static String PISAA_FILE_FORMAT_KEY = "PISAAFileFormat";

    public final static String PODIS_FILE_FORMAT_KEY = "PODISFileFormat";

    /**
     * Extension / Type of zipped files
     */
    public final static String ZIP_FORMAT = ".zip";

    public final static String PISAA_FORMAT = ".pis";

    public final static String DEFAULT_PISAA_FORMAT = ZIP_FORMAT;

    public final static String PODIS_FORMAT = ".pod";

    /**
     * Not final, unlike the other constants, so any code can reassign it.
     */
    public static String DESIGN_ZIP_FORMAT = ".sdx";
}
