/*
 * Makes sure, once when the class is initialized, that a config.ini exists in the platform
 * configuration folder, then forwards every load, save and setting call to ConfigIniHelper. A
 * missing file is created holding a single creationDate property, so the delegates always find a
 * file to work on.
 */
package com.siemens.simaris.pt.app.cfg;

import com.siemens.simaris.eclipse.config.ConfigIniHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;

public final class CfgHelper {

    private static final String CONFIG_INI__FILENAME = "config.ini";

    static {
        {
            // Each of the three failures below, and an IOException wrapped as a RuntimeException,
            // escapes the static initializer. The first use of the class then throws
            // ExceptionInInitializerError, and later uses fail with NoClassDefFoundError.
            final Location cfgLoc = Platform.getConfigurationLocation();
            if (cfgLoc != null) {
                final URL cfgLocURL = cfgLoc.getURL();
                if (cfgLocURL != null) {
                    // Only a file URL can be turned into a local path; any other protocol is
                    // treated as not being a folder.
                    if ("file".equals(cfgLocURL.getProtocol())) {
                        try {
                            // config.ini is resolved relative to the configuration location URL.
                            final URL cfgIniURL = new URL(cfgLocURL, CONFIG_INI__FILENAME);
                            final File cfgIniFile = new File(cfgIniURL.getPath());
                            if (!cfgIniFile.exists()) {
                                cfgIniFile.createNewFile();
                                final Properties props = new Properties();
                                props.setProperty("creationDate", new Date().toString());
                                try (final FileOutputStream fos = new FileOutputStream(cfgIniFile)) {
                                    // Properties.store writes a timestamp comment line before the
                                    // creationDate entry, whose value is Date.toString of the
                                    // creation moment.
                                    props.store(fos, null);
                                }
                            }
                        } catch (final IOException e) {
                            throw new RuntimeException(e);
                        }
                    } else {
                        throw new IllegalStateException("config location is not a folder");
                    }
                } else {
                    throw new IllegalStateException("config location url not bound");
                }
            } else {
                throw new IllegalStateException("no config location available");
            }
        }
    }

    public static Properties loadFromConfigIni() throws IOException {

        return ConfigIniHelper.loadFromConfigIni();
    }

    public static void saveToConfigIni(final Properties pProperties) throws IOException {

        ConfigIniHelper.saveToConfigIni(pProperties);
    }

    public static void setLocale(final Locale pLocale) throws IOException {

        ConfigIniHelper.setLocale(pLocale);
    }

    public static void setLocale(final String pValue) throws IOException {

        ConfigIniHelper.setLocale(pValue);
    }

    public static void setOsgiClean(final boolean pValue) throws IOException {

        ConfigIniHelper.setOsgiClean(pValue);
    }
}
