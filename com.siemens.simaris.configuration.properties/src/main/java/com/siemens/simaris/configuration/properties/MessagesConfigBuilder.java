package com.siemens.simaris.configuration.properties;

import com.siemens.simaris.configuration.properties.internal.Activator;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.Dictionary;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * This application gathers the files listed in the LMT-specific bundle headers
 * and writes, for each bundle, which NLS/NL1 fragment jar provides them.
 */
public final class MessagesConfigBuilder implements IApplication {
    private final static String LMT_FILE = "LMT-File";
    private final static String LMT_MODEL_FILE = "LMT-Model-File";
    private final static String JAR_EXT = ".jar";
    private final static String NL1_EXT = ".nl1";
    private final static String NLS_EXT = ".nls";

    @Override
    public Object start(final IApplicationContext pContext) throws Exception {
        String lMessagesCfgFile = null;
        String lModelCfgFile = null;
        final String[] lArguments = (String[]) pContext.getArguments().get("application.args");
        for (int i = 0; i < lArguments.length; ++i) {
            if ("-file".equals(lArguments[i])) {
                if (i + 1 < lArguments.length) {
                    lMessagesCfgFile = lArguments[++i];
                }
            } else if ("-modelFile".equals(lArguments[i])) {
                if (i + 1 < lArguments.length) {
                    lModelCfgFile = lArguments[++i];
                }
            }
        }
        pContext.applicationRunning();
        final BundleContext lBundleContext = Activator.getDefault().getBundle().getBundleContext();
        final Bundle[] lBundles = lBundleContext.getBundles();
        final boolean lHasMessageErrors = processBundles(LMT_FILE, lBundles, lMessagesCfgFile);
        final boolean lHasModelErrors = processBundles(LMT_MODEL_FILE, lBundles, lModelCfgFile);
        if (lHasMessageErrors) {
            return new Integer(1);
        }
        if (lHasModelErrors) {
            return new Integer(2);
        }
        return EXIT_OK;
    }

    private boolean processBundles(final String pHeaderKey, final Bundle[] pBundles, final String pFilename) throws Exception {
        boolean lHasErrors = false;
        final Map<Long, Entry> lEntryMap = new TreeMap<Long, Entry>();
        String lValue;
        String lToken;
        Entry lEntry;
        for (int i = 0; i < pBundles.length; ++i) {
            final Bundle lBundle = pBundles[i];
            final Long lBundleLong = new Long(lBundle.getBundleId());
            final Dictionary<String,String> lHeaders = lBundle.getHeaders("");
            final Object lValueObj = lHeaders.get(pHeaderKey);
            if (lValueObj instanceof String) {
                lEntry = lEntryMap.get(lBundleLong);
                if (lEntry == null) {
                    lEntry = createEntry(lBundle);
                    lEntryMap.put(lBundleLong, lEntry);
                }
                lValue = (String) lValueObj;
                // values have the form of "file,file,file,..."
                final StringTokenizer st = new StringTokenizer(lValue, ",");
                while (st.hasMoreElements()) {
                    lToken = (String) st.nextElement();
                    if (!lToken.startsWith("/")) {
                        lToken = "/" + lToken;
                    }
                    if (!checkFile(lEntry.bundle, lToken)) {
                        lHasErrors = true;
                    } else {
                        lEntry.fileSet.add(lToken);
                    }
                }
            }
        }
        writeResult(pFilename, lEntryMap);
        return lHasErrors;
    }

    @Override
    public void stop() {
    }

    private Entry createEntry(final Bundle pBundle) {
        final Entry lEntry = new Entry();
        lEntry.bundleName = pBundle.getSymbolicName();
        lEntry.bundle = pBundle;
        lEntry.fileSet = new LinkedHashSet<String>();
        Bundle lHost = pBundle;
        if (Platform.isFragment(pBundle)) {
            final Bundle[] lBundles;
            lBundles = Platform.getHosts(pBundle);
            if (lBundles != null && lBundles.length > 0) {
                lHost = lBundles[0];
            } else {
                // no valid host... return plain object
                return lEntry;
            }
        }
        final Bundle[] lFragments = Platform.getFragments(lHost);
        if (lFragments == null || lFragments.length <= 0) {
            return lEntry;
        }
        String lHostSymbolicName;
        String lFragSymbolicName;
        String lNLSBundleName;
        for (int i = 0; i < lFragments.length; ++i) {
            final Bundle lFragment = lFragments[i];
            lHostSymbolicName = lHost.getSymbolicName();
            lFragSymbolicName = lFragment.getSymbolicName();
            lNLSBundleName = lHostSymbolicName + NLS_EXT;
            if (lNLSBundleName.equals(lFragSymbolicName)) {
                lEntry.nlBundleName = lNLSBundleName;
                lEntry.nlBundle = lFragment;
                break;
            }
            lNLSBundleName = lHostSymbolicName + NL1_EXT;
            if (lNLSBundleName.equals(lFragSymbolicName)) {
                lEntry.nlBundleName = lNLSBundleName;
                lEntry.nlBundle = lFragment;
                break;
            }
        }
        return lEntry;
    }

    private boolean checkFile(final Bundle pBundle, final String pFilename) {
        URL lURL;
        lURL = pBundle.getEntry(pFilename);
        if (lURL != null) {
            return true;
        }
        lURL = pBundle.getResource(pFilename);
        if (lURL != null) {
            return true;
        }
        if (!Platform.inDevelopmentMode()) {
            logInvalidFile(pBundle, pFilename);
            return false;
        }
        lURL = pBundle.getEntry("/bin/" + pFilename);
        if (lURL != null) {
            return true;
        }
        lURL = pBundle.getEntry("/classes/" + pFilename);
        if (lURL != null) {
            return true;
        }
        logInvalidFile(pBundle, pFilename);
        return false;
    }

    private void logInvalidFile(final Bundle pBundle, final String pFilename) {
        String lStateStr;
        final int lState = pBundle.getState();
        switch (lState) {
            case Bundle.ACTIVE:
                lStateStr = "ACTIVE";
                break;
            case Bundle.INSTALLED:
                lStateStr = "INSTALLED";
                break;
            case Bundle.RESOLVED:
                lStateStr = "RESOLVED";
                break;
            case Bundle.STARTING:
                lStateStr = "STARTING";
                break;
            case Bundle.STOPPING:
                lStateStr = "STOPPING";
                break;
            case Bundle.UNINSTALLED:
                lStateStr = "UNINSTALLED";
                break;
            default:
                lStateStr = "UNKNOWN(" + lState + ")";
        }
        System.err.println("Invalid file found!");
        System.err.println("\tbundle = " + pBundle.getSymbolicName() + "(" + lStateStr + ")");
        System.err.println("\tfile   = " + pFilename);

        final MultiStatus lMS = new MultiStatus(Activator.ID_PLUGIN, IStatus.OK, "Invalid file found!", null);
        lMS.add(new Status(IStatus.ERROR, Activator.ID_PLUGIN, "bundle = " + pBundle.getSymbolicName()));
        lMS.add(new Status(IStatus.ERROR, Activator.ID_PLUGIN, "file = " + pFilename));
        Activator.getDefault().getLog().log(lMS);
    }

    private String getBundleVersion(final Bundle pBundle) {
        if (pBundle == null) {
            return null;
        }
        return pBundle.getVersion().toString();
    }

    private boolean isBundlePacked(final Bundle pBundle) {
        String lLocation = pBundle.getLocation();
        if (lLocation == null) {
            return false;
        }
        lLocation = lLocation.toLowerCase(Locale.ENGLISH);
        return lLocation.endsWith(JAR_EXT);
    }

    private void writeResult(final String pOutputFile, final Map<Long, Entry> pBundleMap) throws Exception {
        OutputStream lOutputStream = null;
        try {
            if (pOutputFile != null) {
                lOutputStream = new FileOutputStream(pOutputFile);
                writeResult(lOutputStream, pBundleMap);
            } else {
                writeResult(System.out, pBundleMap);
            }
        } catch (final IOException ex) {
            ex.printStackTrace(System.err);
            throw ex;
        } finally {
            if (lOutputStream != null) {
                lOutputStream.close();
            }
        }
    }

    private void writeResult(final OutputStream pOutputStream, final Map<Long, Entry> pBundleMap) throws Exception {
        final OutputStreamWriter osw = new OutputStreamWriter(pOutputStream, "iso-8859-1");
        final String nl = System.getProperty("line.separator");
        osw.write("; Do NOT edit this file. It was produced automatically!");
        osw.write(nl);
        osw.write(nl);
        final Iterator<Entry> iter = pBundleMap.values().iterator();
        String lBundleName;
        String lBundleVersion;
        String lNLBundleName;
        String lNLBundleVersion;
        while (iter.hasNext()) {
            final Entry entry = iter.next();
            if (entry.nlBundle == null) {
                System.err.println("Missing nls/nl1 bundle!");
                System.err.println("\tbundle = " + entry.bundleName);
            }
            lBundleName = entry.bundleName;
            lBundleVersion = getBundleVersion(entry.bundle);
            if (lBundleVersion != null) {
                lBundleName += '_' + lBundleVersion;
            }
            if (isBundlePacked(entry.bundle)) {
                lBundleName += JAR_EXT;
            }
            lNLBundleName = entry.nlBundleName;
            lNLBundleVersion = getBundleVersion(entry.nlBundle);
            if (lNLBundleVersion != null) {
                lNLBundleName += '_' + lNLBundleVersion;
            }
            lNLBundleName = lNLBundleName + JAR_EXT;
            if (entry.nlBundle == null) {
                osw.write("; NLS/NL1 bundle is missing!");
                osw.write(nl);
            }
            if (entry.nlBundle == null) {
                osw.write("; ");
            }
            osw.write("[" + lBundleName + "]");
            osw.write(nl);
            final Iterator<String> fileIter = entry.fileSet.iterator();
            while (fileIter.hasNext()) {
                final String file = fileIter.next();
                if (entry.nlBundle != null) {
                    osw.write(file + "=" + lNLBundleName);
                    osw.write(nl);
                } else {
                    osw.write("; " + file + "=");
                    osw.write(nl);
                }
            }
            osw.write(nl);
        }
        osw.flush();
    }

    private class Entry {
        String bundleName;
        Bundle bundle;
        String nlBundleName;
        Bundle nlBundle;
        Set<String> fileSet;
    }
}
