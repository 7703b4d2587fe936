package com.siemens.simaris.core.app.impl;

import com.siemens.simaris.core.internal.Policy;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.osgi.framework.Bundle;

/**
 * ApplicationOptions implementation class.
 *
 */
public class PropertiesApplicationOptions extends ApplicationOptionsImpl {

	// ==================================================================================================
	// ========================================= VARIABLES ==============================================
	// ==================================================================================================

	/** The source, maybe {@code null} */
	private Object mSource;

	/** The properties, not {@code null} (not checked) */
	private  Properties mProperties;

	// ==================================================================================================
	// ========================================== PropertiesApplicationOptions ==========================
	// ==================================================================================================

	/**
	 * Constructor.
	 */
	public PropertiesApplicationOptions () {
		super();

		// This constructor neither loads nor logs; it uses getDefaultProperties() or an empty set.
		initProperties(null);
	}

	/**
	 * Constructor.
	 *
	 * @param pFilename the filename, not {@code null}   (not cheecked)
	 */
	public PropertiesApplicationOptions (String pFilename) {
		super();

		// A failed load yields the default properties, possibly null; initProperties then falls
		// back again to defaults or an empty set.
		initProperties(loadProperties(pFilename));

		logProperties();
	}

	/**
	 * Constructor.
	 *
	 * @param pFilename the filename, not {@code null}   (not cheecked)
	 */
	public PropertiesApplicationOptions (Bundle pBundle, String pFilename) {
		super();

		initProperties(loadProperties(pBundle, pFilename));

		logProperties();
	}

	/**
	 * Constructor.
	 *
	 * @param pSource the source, maybe {@code null}
	 * @param pProperties the properties, maybe {@code null}
	 */
	public PropertiesApplicationOptions (Object pSource, Properties pProperties) {
		super();

		mSource = pSource;

		initProperties(pProperties);

		logProperties();
	}

	/**
	 * Initialize this instance with the given properties.
	 *
	 * @param pProperties the properties, maybe {@code null}
	 */
	private void initProperties(Properties pProperties) {
		// The given instance is kept by reference, not copied, so later changes by the caller show
		// through.
		if (pProperties != null) {
			mProperties = pProperties;
		}
		else {
			// Called from constructors, an override of getDefaultProperties runs before the
			// subclass's own fields are initialised and must not rely on them.
			Properties defaultProps = getDefaultProperties();
			if (defaultProps != null) {
				mProperties = defaultProps;
			}
			else {
				mProperties = new Properties ();
			}
		}
	}

	/**
	 * Returns the default properties.
	 * <p>
	 * This method is called from the constructors.
	 *
	 * @return the default properties, maybe {@code null}
	 */
	protected Properties getDefaultProperties() {
		return null;
	}

	/**
	 * Returns the properties.
	 *
	 * @return the properties, not {@code null}
	 */
	protected final Properties getProperties() {
		return mProperties;
	}

	//

	@Override
	public final String getString(String pKey, String pDefaultValue) {
		// Properties.getProperty also consults the defaults chained at load time, so file values
		// override defaults; pDefaultValue applies only when neither holds the key.
		return mProperties.getProperty(pKey, pDefaultValue);
	}

	/**
	 * Loads the application options.
	 *
	 * @param pFilename the filename, not {@code null}   (not cheecked)
	 * @return the properties, maybe {@code null}
	 */
	protected final Properties loadProperties(String pFilename) {
		// Every failure path logs a warning and returns the default properties, possibly null;
		// nothing is thrown.
		Properties defaultProps = getDefaultProperties();

		if (pFilename == null) {
			Exception ex = new IllegalArgumentException("Filename is null!");
			Policy.INSTANCE.log(IStatus.WARNING, "No filename provided to load application options!", ex);
			return defaultProps;
		}

		// Resolved relative to the runtime class's package unless the name starts with "/", so a
		// subclass in another package finds other files.
		URL url = getClass().getResource(pFilename);
		if (url == null) {
			String message = new StringBuilder("Application options not found: ")
					.append(pFilename)
					.toString();
			Exception ex = new IllegalArgumentException(pFilename);
			Policy.INSTANCE.log(IStatus.WARNING, message, ex);
			return defaultProps;
		}

		Properties props = loadProperties(url, defaultProps);
		if (props == null) {
			return defaultProps;
		}

		return props;
	}

	/**
	 * Loads the application options.
	 *
	 * @param pFilename the filename, not {@code null}   (not cheecked)
	 * @return the properties, maybe {@code null}
	 */
	protected final Properties loadProperties(Bundle pBundle, String pFilename) {
		Properties defaultProps = getDefaultProperties();

		if (pFilename == null) {
			Exception ex = new IllegalArgumentException("Filename is null!");
			Policy.INSTANCE.log(IStatus.WARNING, "No filename provided to load application options!", ex);
			return defaultProps;
		}

		if (pBundle == null) {
			Exception ex = new IllegalArgumentException("Bundle is null!");
			Policy.INSTANCE.log(IStatus.WARNING, "No bundle provided to load application options!", ex);
			return defaultProps;
		}

		// The bundle entry is tried first; the class resource is tried both when the entry is
		// absent and when it fails to read.
		URL url = FileLocator.find(pBundle, new Path(pFilename), null);
		if (url != null) {
			Properties props = loadProperties(url, defaultProps);
			if (props != null) {
				return props;
			}
		}

		url = getClass().getResource(pFilename);
		if (url != null) {
			Properties props = loadProperties(url, defaultProps);
			if (props != null) {
				return props;
			}
		}

		String message = new StringBuilder("Application options not found: ")
				.append(pFilename)
				.toString();
		Exception ex = new IllegalArgumentException(pFilename);
		Policy.INSTANCE.log(IStatus.WARNING, message, ex);
		return defaultProps;
	}

	private final Properties loadProperties(URL pUrl, Properties pDefaultProps) {
		try (InputStream is = pUrl.openStream())
		{
			// Defaults are chained, not copied, so they act only as fallbacks behind the loaded
			// values.
			Properties properties = new Properties(pDefaultProps);
			properties.load(is);

			String message = new StringBuilder("Application options loaded from: ")
	    			.append(pUrl)
	    			.toString();
	    	Policy.INSTANCE.log(IStatus.INFO, message);

			// The source records the last URL that loaded successfully.
			mSource = pUrl;

			return properties;
	    }
		catch (IOException ex) {
			String message = new StringBuilder("Failed to load application options from: ")
					.append(pUrl)
					.toString();
			Policy.INSTANCE.log(IStatus.WARNING, message, ex);

			// A null result tells callers to try the next location or fall back to defaults.
			return null;
		}
	}

	//

	/**
	 * Log properties, for example during startup.
	 */
	protected void logProperties() {
		// Also runs from constructors, so overrides run before subclass fields are set.
		Properties properties = getProperties();

		// (protect password, sort properties)
		Map<Object, Object> map = new TreeMap<Object, Object>();
        // propertyNames also lists keys that come only from the chained defaults; the TreeMap
        // sorts them for output.
        for (Enumeration<?> en = properties.propertyNames(); en.hasMoreElements(); ) {
            String key = (String)en.nextElement();
            String value = properties.getProperty(key);

            // Keys containing "pass" or "secret" in any case are masked; "db.Password" logs as
            // "****". The fixed locale keeps lowercasing independent of the default locale.
            String lcKey = key.toLowerCase(Locale.ENGLISH);
            if (lcKey.contains("pass") || lcKey.contains("secret")) {
            	map.put(key, "****");
            }
            else {
            	map.put(key, value);
            }
        }

        String message = NLS.bind(
        		"************* application options ({0}) *************",
        		map.size());
		// Logged as one parent status holding the count, with one INFO child per property.
		MultiStatus status = Policy.INSTANCE.toMultiStatus(message);
        for (Map.Entry<Object, Object> me : map.entrySet()) {
            String message2 = me.getKey() + " = " + me.getValue();
            Status status2 = new Status(IStatus.INFO, status.getPlugin(), IStatus.OK, message2, null);
            status.add(status2);
        }
        Policy.INSTANCE.log(status);
	}

	//

	@Override
	protected void paramString(StringBuilder pBuffer) {
		super.paramString(pBuffer);

		if (pBuffer.length() > 0) {
			pBuffer.append(", ");
		}
		pBuffer.append("source=").append(mSource);
		pBuffer.append(", ");
		pBuffer.append("#props=").append(getProperties().size());
	}

}
