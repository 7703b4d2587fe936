package com.siemens.simaris.pt.app;

import java.io.File;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.Version;

/**
 * Handles product specific information. The product specific values are taken
 * from the product properties and the defining bundle's manifest.
 */
public final class ProductInfo {

    /**
     * The property 'whatsNewPrefix'.
     */
    public static final String WHATS_NEW_PREFIX = "whatsNewPrefix";

    /**
     * The property 'shortName'.
     */
    public static final String SHORT_NAME = "shortName";

    /**
     * The pdf file extension.
     */
    private static final String EXT = ".pdf";

    /**
     * Singleton instance.
     */
    private static final ProductInfo sInstance = new ProductInfo();

    /**
     * The bundle defining the product.
     */
    private final Bundle mBundle;

    /**
     * The major version number.
     */
    private final int mMajorVersion;

    /**
     * The minor version number.
     */
    private final int mMinorVersion;

    /**
     * The micro version number.
     */
    private final int mMicroVersion;

    /**
     * The build number.
     */
    private final int mBuildNumber;

    /**
     * The build id.
     */
    private final String mBuildId;

    /**
     * The prefix of file name for whats new document.
     */
    private final String mWhatsNewPrefix;

    /**
     * The short name.
     */
    private final String mShortName;

    /**
     * Reads the values of the current platform product.
     */
    ProductInfo() {

        this(Platform.getProduct());
    }

    /**
     * Reads the values of the given product and its manifest.
     *
     * @param pProduct
     *         the product
     */
    ProductInfo(final IProduct pProduct) {

        // Without a product, the bundle holding this class supplies the manifest.
        mBundle = pProduct != null ? pProduct.getDefiningBundle() : FrameworkUtil.getBundle(ProductInfo.class);
        Dictionary<String, String> headers = mBundle != null ? mBundle.getHeaders() : new Hashtable<String, String>();
        // No headers at all gives version 0.0.0.
        String versionString = !headers.isEmpty() ? headers.get("Bundle-Version") : "0.0.0";
        final Version version = new Version(versionString);
        mMajorVersion = version.getMajor();
        mMinorVersion = version.getMinor();
        mMicroVersion = version.getMicro();
        int buildNumber = 0;
        try {
            // A missing or non-numeric Build-Number leaves the build number at 0.
            buildNumber = Integer.parseInt(headers.get("Build-Number"));
        } catch (final Exception e) {
        }
        mBuildNumber = buildNumber;
        mBuildId = headers.get("Build-Id");
        // These two stay null without a product, so news file names then start with "/null".
        mWhatsNewPrefix = pProduct != null ? pProduct.getProperty(ProductInfo.WHATS_NEW_PREFIX) : null;
        mShortName = pProduct != null ? pProduct.getProperty(ProductInfo.SHORT_NAME) : null;
    }

    /**
     * Returns major version number from MANIFEST.MF.
     *
     * @return the major version number.
     */
    public static int getMajorVersion() {

        return sInstance.mMajorVersion;
    }

    /**
     * Returns major version number as string from MANIFEST.MF.
     *
     * @return the major version number.
     */
    static String getMajorVersionString() {

        return String.valueOf(getMajorVersion());
    }

    /**
     * Returns minor version number from MANIFEST.MF.
     *
     * @return the minor version value.
     */
    public static int getMinorVersion() {

        return sInstance.mMinorVersion;
    }

    /**
     * Returns minor version number as string from MANIFEST.MF.
     *
     * @return the minor version value.
     */
    static String getMinorVersionString() {

        return String.valueOf(getMinorVersion());
    }

    /**
     * Returns minor version value as formatted string from MANIFEST.MF.
     *
     * @return the minor version value.
     */
    static String getMinorVersionFormatted() {

        // Always at least two digits: minor 3 gives "03".
        return String.format("%02d", getMinorVersion());
    }

    /**
     * Returns the build number.
     *
     * @return the build number.
     */
    static int getBuildNumber() {

        return sInstance.mBuildNumber;
    }

    /**
     * Returns the build number as 4 digit string.
     *
     * @return the formatted build number.
     */
    public static String getBuildNumberFormatted() {

        // Zero-padded to at least four digits: build 17 gives "0017".
        return String.format("%04d", getBuildNumber());
    }

    /**
     * Returning the build time.
     *
     * @return the build time.
     */
    public static String getBuildDateString() {

        return sInstance.mBuildId;
    }

    /**
     * Returns the major.minor.micro version followed by the build number.
     *
     * @return the version and build string.
     */
    public static String getMajorMinorMicroBuildString() {

        // Example: version 4.2.1, build 17 gives "4.2.1 (17)". The build number is not padded
        // here.
        return String.format("%s (%s)", getMajorMinorMicroVersionString(), String.valueOf(getBuildNumber()));
    }

    /**
     * Returns a single integer value that identifies the product version.
     *
     * @return the version identifier.
     */
    public static int getVersionIdentifier() {

        // Digits are joined and then parsed: major 4, minor 2, build 17 gives "4" + "02" + "0017"
        // = 4020017. The joined digits must fit in an int.
        final String majorString = Integer.toString(getMajorVersion());
        final String minorString = getMinorVersionFormatted();
        final String buildString = getBuildNumberFormatted();
        return Integer.parseInt(majorString + minorString + buildString);
    }

    /**
     * Returns a formatted string containing major.minor.micro version.
     *
     * @return the version string.
     */
    public static String getMajorMinorMicroVersionString() {

        final String majorVersionString = getMajorVersionString();
        final String minorVersionString = getMinorVersionString();
        final String microVersionString = String.valueOf(sInstance.mMicroVersion);
        return majorVersionString + "." + minorVersionString + "." + microVersionString;
    }

    /**
     * Returns a formatted string containing major.minor version.
     *
     * @return the version string.
     */
    public static String getMajorMinorVersionString() {

        final String majorVersionString = getMajorVersionString();
        final String minorVersionString = getMinorVersionString();
        return majorVersionString + "." + minorVersionString;
    }

    /**
     * Returns the path to the file containing latest news,
     * and <code>null</code> if there isn't one existing.
     *
     * @param pUserLanguage
     *         the user language
     * @param pCountry
     *         the user country
     * @return the path to the file containing latest news note.
     * The news file has the name <i>&lt;prefix&gt;&lt;language&gt;.pdf</i> or
     * <i>&lt;prefix&gt;&lt;language&gt;_&lt;country&gt;.pdf</i>.
     */
    public static String getNews(final String pUserLanguage, final String pCountry) {

        File file = null;
        final Bundle bundle = sInstance.mBundle;
        // Stays -1 if the English file cannot be resolved, so any resolved candidate is then
        // accepted.
        long enModDate = -1;
        final String enNames = "/" + sInstance.mWhatsNewPrefix + "en" + EXT;
        final List<String> fileNames = new LinkedList<>();
        final String countryWhatsNewFile;
        // Candidates are tried most specific first: <prefix><language>_<country>.pdf, then
        // <prefix><language>.pdf, then the English file.
        if (pCountry != null) {
            countryWhatsNewFile = "/" + sInstance.mWhatsNewPrefix + pUserLanguage  + "_" + pCountry + EXT;
            fileNames.add(countryWhatsNewFile);
        }
        fileNames.add("/" + sInstance.mWhatsNewPrefix + pUserLanguage + EXT);
        fileNames.add(enNames);

        try {
            // The English file's modification time is the baseline a translation must reach to
            // count as current. Any lookup failure is ignored.
            final String enPath = FileLocator.toFileURL(bundle.getEntry(enNames)).getPath();
            final File enFile = new File(enPath);
            enModDate = enFile.lastModified();
        } catch (Throwable t) {
            // just ignored
        }
        for (String fileName : fileNames) {
            try {
                final String enPath = FileLocator.toFileURL(bundle.getEntry(fileName)).getPath();
                file = new File(enPath);
            } catch (Exception ignore) {
                // ignore this
            }
            // A candidate older than the English file is skipped, unless its name contains "_de"
            // or "_en". If nothing matches, the loop ends on the English file when it resolved.
            if (file != null && (file.lastModified() >= enModDate || fileName.contains("_de") || fileName.contains("_en"))) {
                break;
            }
        }
        // Null only when no candidate could be resolved to a file.
        return file != null ? file.getAbsolutePath() : null;
    }

    /**
     * Returns the short name.
     *
     * @return the short name
     */
    public static String getShortName() {

        return sInstance.mShortName;
    }
}
