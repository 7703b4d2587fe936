/*
 * Resolves and opens the SQLite database files used by the program. Each Database constant names a
 * file, which database.ini can override through PROPERTIES; getConnection loads the drivers, asks
 * getDBPath for the file's location and opens either a direct file connection or an in-memory
 * copy. A single DBPlugin instance, created while the class initialises, looks for an
 * availableDBBundle extension; when that bundle reports itself available, its paths win over this
 * bundle's lib folder. Static initialisers run in text order, so PROPERTIES is loaded before
 * DB_PLUGIN is built, and clearCache then removes the ".ser" files from the cache directory.
 */
package com.siemens.simaris.design.db;

import com.siemens.simaris.core.dev.DebugOptionHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sqlite.SQLiteConfig;

public class DBPlugin
{
	/**
	 * Each constant holds a database.ini key, an optional key for the local name (null on every
	 * constant shown), a default file name and the local file name that is passed to the locale
	 * bundle.
	 */
	public enum Database
	{
		//           property id        localeProperty    default  local
		DEVICES ("DBDatabaseDevices", null,            "Devices.db3",      "Devices_lo.db3"),
		SGT     ("DBDatabaseSGT",     null,            "Sgt.db3",          null),
		BUSBAR  ("DBDatabaseBusbar",  null,            "Busbar.db3",       null),
		MV      ("DBDatabaseMS",      null,            "Ms.db3",           "Ms_lo.db3"),
		CABLE   ("DBDatabaseCable",   null,            "Cable.db3",        null),
		CABLE_CACHE("DBCableCache",   null,            "cable.cache",      null),
		MOTOR   ("DBDatabaseMotor",   null,            "Motorconf.db3",    "Motorconf_lo.db3"),
		GENERATOR("DBDatabaseGenerator",null,          "Generator.db3",    null),
		POWERLOSS("DBDatabasePowerloss",null,          "powers.db3",       null),
		ECAR    ("DBDatabaseEcar",    null,            "ecar.db3",         "ecar_lo.db3"),
		FREQUENCY_CONVERTER("DBDatabaseFrequencyConverter",null, "frequency_converter.db3", "frequency_converter_lo.db3");

		private final String mPropertyKey;
		private final String mLocalPropertyKey;
		private final String mDefaultName;
		private final String mLocalName;
		
		Database(final String pKey, final String pLocalKey, final String pDefault, final String pLocalDB)
		{
			mPropertyKey = pKey;
			mLocalPropertyKey = pLocalKey;
			mLocalName = pLocalDB;
			mDefaultName = pDefault;
		}
		
		
		/**
		 * The database.ini entry wins over the default; for example, MV with no "DBDatabaseMS"
		 * entry yields "Ms.db3".
		 */
		public String getDBname()
		{
			String name = PROPERTIES.getProperty(mPropertyKey);
			if (name == null)
			{
				name = mDefaultName; 
			}
			return name;
		}
		
		/**
		 * Because every local key is null, this always returns the constant's local name, which is
		 * null for SGT, BUSBAR, CABLE and other constants that have no local file.
		 */
		public String getLocalDBname()
		{
			String name = mLocalPropertyKey != null ? PROPERTIES.getProperty(mLocalPropertyKey) : null;
			if (name == null)
			{
				name = mLocalName; 
			}
			return name;
		}
		
		/**
		 * Creates a connection to this database, reading directly from the database file
		 * 
		 * @return the database connection or <code>null</code> if an error occurred
		 */
		public Connection getConnection()
		{
			return getConnection(false);
		}
		
		/**
		 * Creates a read-only connection to this database
		 * 
		 * @param pInMemory <code>true</code> for in-memory; 
		 * 					<code>false</code> for reading directly from database file
		 * @return the database connection or <code>null</code> if an error occurred
		 */
		public Connection getConnection(final boolean pInMemory)
		{
			return getConnection(pInMemory, true);
		}
		
		/**
		 * Creates a connection to this database
		 * 
		 * @param pInMemory <code>true</code> for in-memory; 
		 * 					<code>false</code> for reading directly from database file
		 * @param pReadOnly 
		 * @return the database connection or <code>null</code> if an error occurred
		 */
		public Connection getConnection(final boolean pInMemory, final boolean pReadOnly)
		{
			// The driver classes are loaded again on every call, before DriverManager is asked for
			// a connection.
			DBPlugin.loadDrivers();
			Connection connection = null;
			try 
			{
				final String databaseFileName = DBPlugin.getDBPath(getDBname(), getLocalDBname());
				if(pInMemory) 
				{
					// The memory database starts empty and SQLite's "restore from" command copies
					// the file into it; pReadOnly is not applied in this branch.
					connection = DriverManager.getConnection(getUrl("jdbc:sqlite::memory:"));
					final Statement statement = connection.createStatement();
					statement.executeUpdate("restore from \"" + databaseFileName + "\"");
				} 
				else 
				{
					// The URL prefix comes from "DBPathSqlite" in database.ini or falls back to
					// "jdbc:sqlite:", and the file path is appended directly, e.g. "jdbc:sqlite:"
					// plus "C:/x/Ms.db3".
					String dbPath = PROPERTIES.getProperty("DBPathSqlite");
					if (dbPath == null)
					{
						dbPath = DB_PATH_SQLITE;
					}
					final SQLiteConfig config = new SQLiteConfig();
					// The read-only flag reaches the driver only through these properties; the
					// one- and no-argument overloads pass true.
					config.setReadOnly(pReadOnly);
					final Properties properties = config.toProperties();
					String connectStr = dbPath + databaseFileName;
					connectStr = getUrl(connectStr);
					connection = DriverManager.getConnection(connectStr, properties);
				}
			} 
			catch (SQLException e) 
			{
				// null is returned if opening or the restore fails.
				e.printStackTrace();
				// A connection that opened but whose restore failed is closed here, so callers
				// never receive a half-filled memory database.
				if (connection != null)
				{
					try
					{
						connection.close();
					}
					catch (SQLException ex)
					{
					}
					connection = null;
				}
			}
			return connection;
		}
	}

	
	
	
	private static final Logger LOGGER = LoggerFactory.getLogger(DBPlugin.class);

	public static final String PLUGIN_ID = "com.siemens.simaris.design.db";
	public static final String EXTENSION_POINT_NAME = "availableDBBundle";
	
	/**
	 * Both flags are read once, at class load, and default to false.
	 */
	public static final boolean DEBUG = DebugOptionHelper.getOption("com.siemens.simaris.design.db/debug", false);
	public static final boolean DEBUG_DB_SPY = DebugOptionHelper.getOption("com.siemens.simaris.design.db/debug/dbSpy", false);
	private static final String DB_DRIVER_SQLITE = "org.sqlite.JDBC";
	private static final String DB_PATH_SQLITE = "jdbc:sqlite:";

	private static final String LIBDIR = "/lib";
	private static final String CACHEDIR = "/ProductCache/";
	
	private static final String PROPERTY_FILE = LIBDIR + "/database.ini";
	private static final Properties PROPERTIES = new Properties();

	static {initProperties();}
	
	/**
	 * Any failure while locating or reading the file is printed and leaves PROPERTIES empty, so
	 * every name lookup falls back to its default.
	 */
	private static void initProperties()
	{
		try
		{
			if(PROPERTY_FILE != null)
			{
				final Bundle bundleDIR = Platform.getBundle(DBPlugin.PLUGIN_ID);
				final URL url = FileLocator.toFileURL(bundleDIR.getEntry(PROPERTY_FILE));
				final File props = new File(url.getPath());
				if(props != null && props.exists())
				{
					try (FileInputStream in = new FileInputStream(props))
					{
						PROPERTIES.load(in);
					}
				}
			}
		}
		catch (Exception pException)
		{
			pException.printStackTrace();
		}
	}
	
	/**
	 * With the spy flag set, "jdbc:sqlite::memory:" becomes "jdbc:p6spy:sqlite::memory:"; every
	 * "jdbc:" in the string is replaced.
	 */
	static String getUrl(String pDbUrl)
	{
		if (DEBUG_DB_SPY)
		{
			pDbUrl = pDbUrl.replace("jdbc:", "jdbc:p6spy:");
		}
		return pDbUrl;
	}
	
	static void loadDrivers()
	{
		final List<String> drivers = new LinkedList<String>();
		drivers.add(DB_DRIVER_SQLITE);
		if (DEBUG_DB_SPY)
		{
			// The P6Spy driver is registered only under the same flag that makes getUrl produce
			// p6spy URLs.
			drivers.add("com.p6spy.engine.spy.P6SpyDriver");
		}
		for (final String driver : drivers)
		{
			loadDriver(driver);
		}
	}
	
	private static void loadDriver(final String pDriver)
	{
		try
		{
			Class.forName(pDriver);
		}
		catch (final ClassNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	
	/**
	 * This must stay below PROPERTIES and its initialiser, and above the clearCache block, which
	 * does nothing while DB_PLUGIN is still null.
	 */
	private static final DBPlugin DB_PLUGIN = new DBPlugin();

	static {clearCache();}
	
	/**
	 * The directory fields are computed on first use and cached; mLocaleIsAvailable stays false
	 * unless an extension is found.
	 */
	private String mLibDir;
	private String mCacheDir;
	private IAvailableDBBundle mAvailableDBBundle;
	private boolean mLocaleIsAvailable;

	
	/**
	 * A CoreException from creating the extension is dropped, leaving the instance without a
	 * locale bundle.
	 */
	private DBPlugin()
	{
		try
		{
			checkLocalisation();
		}
		catch (final CoreException e)
		{}
	}
	
	private void checkLocalisation() throws CoreException
	{
		// Only the first registered extension is used, even if several are contributed.
		final IConfigurationElement[] configurationElements = Platform.getExtensionRegistry().getConfigurationElementsFor(PLUGIN_ID, EXTENSION_POINT_NAME);
		if (configurationElements.length == 0)
		{
			return;
		}
		
		mAvailableDBBundle = (IAvailableDBBundle)configurationElements[0].createExecutableExtension("class");

		mLocaleIsAvailable = mAvailableDBBundle.isAvailable();
	}


	/**
	 * A failed lookup returns null without caching anything, so the next call tries again.
	 */
	public static String getDBDir()
	{
		if(DB_PLUGIN.mLocaleIsAvailable)
		{
			// If the locale bundle throws, this bundle's lib folder is returned instead.
			try{return DB_PLUGIN.mAvailableDBBundle.getDBDir();}catch(Exception ex){}
		}
        if(DB_PLUGIN.mLibDir == null)
		{
			try
			{
				final Bundle bundleDIR= Platform.getBundle(DBPlugin.PLUGIN_ID);
				final URL url = FileLocator.toFileURL(bundleDIR.getResource(LIBDIR));
				DB_PLUGIN.mLibDir = url.getPath();
				// A Windows drive path loses its leading slash, e.g. "/C:/app/lib" becomes
				// "C:/app/lib". Other paths stay as they are.
				if (DB_PLUGIN.mLibDir.matches("/\\p{Alpha}:.*"))
				{
					DB_PLUGIN.mLibDir = DB_PLUGIN.mLibDir.substring(1);
				}
			}
			catch (final Exception pException)
			{
				pException.printStackTrace();
				return null;
			}
		}
		return DB_PLUGIN.mLibDir;
	}


	public static String getCacheDir()
	{
		if(DB_PLUGIN.mCacheDir == null)
		{
			// The cache lives in the workspace instance location under "/ProductCache/", is
			// created when missing, and is returned with a trailing separator.
			final File file = new File(Platform.getInstanceLocation().getURL().getPath() + CACHEDIR);
			if(!file.isDirectory())
			{
				file.mkdirs();
			}
			DB_PLUGIN.mCacheDir = file.getAbsolutePath() + File.separator;
		}
		return DB_PLUGIN.mCacheDir;
	}
	
	/**
	 * The locale bundle is asked with the local name, which may be null; when it returns null or
	 * throws, the file is looked up under "/lib/" with pDBName. The DB_PLUGIN null check covers
	 * calls made during class initialisation, before the singleton exists.
	 */
	public static String getDBPath(final String pDBName, final String pDatabaseLo) 
	{
		String databaseAbs = null;
		
		if (DB_PLUGIN != null && DB_PLUGIN.mLocaleIsAvailable)
		{
			try
			{
				databaseAbs = DB_PLUGIN.mAvailableDBBundle.getDBPath(pDatabaseLo);
			}
			catch (final Exception pException)
			{
				pException.printStackTrace();
			}
		}

		if(databaseAbs == null)
		{
			try
			{
				// Any exception from this lookup is swallowed, leaving the path null.
				final URL entry = DBPlugin.class.getClassLoader().getResource("/lib/" + pDBName);
				databaseAbs = FileLocator.toFileURL(entry).getPath();
			}
			catch (final Exception e)
			{
			}			
		}
		if(databaseAbs != null)
		{
			// This strips the leading slash of a Windows drive path, e.g. "/C:/x/Ms.db3" becomes
			// "C:/x/Ms.db3". The result is null when both lookups fail.
			if (databaseAbs.matches("/\\p{Alpha}:.*"))
			{
				databaseAbs = databaseAbs.substring(1);
			}
		}

		LOGGER.trace("(dbName = {}, dbLo = {}) -> path = {}", pDBName, pDatabaseLo, databaseAbs);
		return databaseAbs;
	}
	
	public static void clearCache()
	{
		if(DB_PLUGIN != null)
		{
			DB_PLUGIN.clearCacheInt();
		}
	}
	
	/**
	 * Only entries whose names end with ".ser" are deleted, and the result of each delete is not
	 * checked.
	 */
	private void clearCacheInt()
	{
		final File f = new File(getCacheDir());
		if(f.exists() && f.isDirectory()) 
		{
			final File[] list = f.listFiles(new FilenameFilter()
			{
				@Override
				public boolean accept(final File dir, final String name)
				{
					if(name.endsWith(".ser"))
					{
						return true;
					}
					return false;
				}
			});
			for(final File entry : list)
			{
				entry.delete();
			}
		}
	}
}
