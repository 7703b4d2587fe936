package com.siemens.simaris.design.update.tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.TreeMap;

import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;

/**
 * Holds the possible *.ini File names in the field mPossibleLauncherInis
 * and can parse them.
 */
public class LauncherIniHelper 
{
	// possible launcher ini file names
	private static final String[] mPossibleLauncherInis = {"SIMARISdesign.ini", "SIMARIScurves.ini"};
	
	// launcher options to check for. If one of them is present in the old launcher content,
	// the old entry is kept; otherwise the one from the new launcher content is taken.
	private static final String debugString 			= "-debug";
	private static final String consoleString 			= "-console";
	private static final String consoleLogString 		= "-consoleLog";
	private static final String configAreaString 		= "-Dosgi.configuration.area";
	private static final String instanceAreaString 		= "-Dosgi.instance.area";
	
	/**
	 * Set by restoreLauncherEntries when the old content has the matching option, which then drops
	 * the new content's copy of it.
	 */
	private static boolean mConsole 		= false;
	private static boolean mConsoleLog 		= false;
	private static boolean mDebug 			= false;
	private static boolean mConfigAdded 	= false;
	private static boolean mInstanceAdded 	= false;
	
	/**
	 * Saves all map entries as [String]=[String(value)] entries in the 
	 * matching ini file. If the value is null, only the String is written, if
	 * not both.
	 * 
	 * @param pProperties	A Integer and LauncherIniEntry map holding all entries.
	 * 						The key determines its position. Must not be null or empty.
	 */
	public static void saveToLauncherIni(TreeMap<Integer, LauncherIniEntry> pProperties)
	{
		if(pProperties == null || pProperties.size() <= 0)
		{
			throw new IllegalArgumentException("Properties must not be null or empty!");
		}
		File launcherIniFile = getLauncherIniFile();
		if(launcherIniFile == null)
		{
			return;
		}
		BufferedWriter br = null;
		try 
		{
			// FileWriter truncates the existing file, so any line not in the map is lost.
			br = new BufferedWriter(new FileWriter(launcherIniFile));
			if(br != null)
			{
				// A TreeMap iterates keys in ascending order, so the keys give the line order, and
				// gaps between keys leave no blank lines.
				for(Integer key : pProperties.keySet())
				{
					if(pProperties.get(key).getValue() == null)
					{
						br.write(pProperties.get(key).getKey() + "\n");
					}
					else
					{
						br.write(pProperties.get(key).getKey() + "=" + pProperties.get(key).getValue() + "\n");
					}
					br.flush();
				}
			}
		} 
		catch (IOException ioEx) 
		{
			ioEx.printStackTrace();
		}
		finally
		{
			try 
			{
				if(br != null)
				{
					br.close();
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Tries to parse every line of the launcher ini file.
	 * 
	 * @return a TreeMap of linenumber, LauncherIniEntry pairs or null 
	 * 					if the file cannot be found, is not readable or reading fails
	 */
	public static TreeMap<Integer, LauncherIniEntry> loadFromLauncherIni()
	{
		TreeMap<Integer,LauncherIniEntry> retmap = new TreeMap<Integer,LauncherIniEntry>();
		File launcherIniFile = getLauncherIniFile();
		if(launcherIniFile == null)
		{
			return null;
		}
		if(!launcherIniFile.canRead())
		{
			return null;
		}
		BufferedReader br = null;
		
		// Keys are consecutive line indexes starting at 0.
		int i = 0;
		try 
		{
			br = new BufferedReader(new FileReader(launcherIniFile));
			String line = null;
			while ((line = br.readLine()) != null) 
			{
				retmap.put(i, parseLine(line));
				i++;
			}
		} 
		catch (IOException ioEx) 
		{
			ioEx.printStackTrace();
			// A read failure discards the lines read so far instead of returning a partial map.
			return null;
		}
		finally
		{
			try 
			{
				if(br != null)
				{
					br.close();
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		return retmap;
	}
	
	/**
	 * Is dedicated for usage in loadFromLauncherIni(), can parse <String>=<String> and <String> lines.
	 * @param line whole line of the *.ini file
	 * @return a LauncherIniEntry(String, String) or null if it cannot parse the entry
	 */
	private static LauncherIniEntry parseLine(String line)
	{
		LauncherIniEntry entry = null;
		// The first '=' parts key and value: "-Dx=a=b" keeps "a=b" as its value, "-Dx=" an empty
		// one. An empty line gives one entry with an empty key.
		String[] values = line.split("=", 2);
		if(values.length == 2)
		{
			entry = new LauncherIniEntry(values[0], values[1]);
		}
		else if(values.length == 1)
		{
			entry = new LauncherIniEntry(values[0], null);
		}
		return entry;
	}
	
	/**
	 * 
	 * @return	File object of the currently used launcher.ini/appname.ini or
	 * 			null if the file cannot be found or the install location couldn't be retrieved
	 */
	private static File getLauncherIniFile()
	{
		Location installLoc = Platform.getInstallLocation();
		if(installLoc == null)
		{
			return null;
		}
		URL installLocURL = installLoc.getURL();
		if(installLocURL == null)
		{
			return null;
		}
		// Only file: URLs can be turned into a File.
		if(!("file").equals(installLocURL.getProtocol()))
		{
			return null;
		}
		try 
		{
			// Names are tried in array order, and the first existing, readable file wins.
			for(String possible : mPossibleLauncherInis)
			{
				System.out.println("Searching file: " + installLocURL + possible);
				// Relative resolution: the name replaces the last path segment unless the install
				// URL ends in '/'.
				URL launcherIniURL = new URL(installLocURL, possible);
				File launcherIniFile = new File(launcherIniURL.getPath());
				if(launcherIniFile.exists() && launcherIniFile.canRead())
				{
					return launcherIniFile;
				}
			}
		} 
		catch (MalformedURLException ie) 
		{
			return null;
		}
		return null;
	}
	
	/**
	 * This function is used to overwrite the newLauncherContent with 
	 * the special entries of the old launcher content to ensure that
	 * the debug, console, consoleLog, configuration area and instance area
	 * settings are restored.
	 * 
	 * @param oldLauncherContent	entries of the old launcher ini
	 * @param newLauncherContent	entries of the new launcher ini
	 * @return the merged launcher content
	 */
	public static TreeMap<Integer, LauncherIniEntry> restoreLauncherEntries(TreeMap<Integer, LauncherIniEntry> oldLauncherContent, 
			TreeMap<Integer, LauncherIniEntry> newLauncherContent)
	{
		TreeMap<Integer, LauncherIniEntry> resultingContent = new TreeMap<Integer, LauncherIniEntry>();
		mDebug = false;
		mConsole = false;
		mConsoleLog = false;
		mConfigAdded = false;
		mInstanceAdded = false;
		// Special options from the old content keep their old line index, so they are placed first
		// and claim those slots.
		for(Integer key : oldLauncherContent.keySet())
		{
			if(oldLauncherContent.get(key).getKey().equals(debugString))
			{
				resultingContent.put(key, oldLauncherContent.get(key));
				mDebug = true;
			}
			if(oldLauncherContent.get(key).getKey().equals(consoleString))
			{
				resultingContent.put(key, oldLauncherContent.get(key));
				mConsole = true;
			}
			if(oldLauncherContent.get(key).getKey().equals(consoleLogString))
			{
				resultingContent.put(key, oldLauncherContent.get(key));
				mConsoleLog = true;
			}
			if(oldLauncherContent.get(key).getKey().equals(configAreaString))
			{
				resultingContent.put(key, oldLauncherContent.get(key));
				mConfigAdded = true;
			}
			if(oldLauncherContent.get(key).getKey().equals(instanceAreaString))
			{
				resultingContent.put(key, oldLauncherContent.get(key));
				mInstanceAdded = true;
			}
		}
		for(Integer key : newLauncherContent.keySet())
		{
			// Entries other than the five special options are always taken from the new content.
			if(!(newLauncherContent.get(key).getKey().equals(debugString) || newLauncherContent.get(key).getKey().equals(consoleString) ||
					newLauncherContent.get(key).getKey().equals(consoleLogString) || newLauncherContent.get(key).getKey().equals(configAreaString) ||
					newLauncherContent.get(key).getKey().equals(instanceAreaString)))
			{
				// If a kept old entry already holds this line index, the new entry moves to the
				// end. For example, with keys {0,2,4} in use it goes to 5, so line order can
				// shift.
				if(resultingContent.containsKey(key))
				{
					resultingContent.put(getNextKey(resultingContent), newLauncherContent.get(key));
				}
				else
				{
					resultingContent.put(key, newLauncherContent.get(key));
				}
			}
			else
			{
				if(!mDebug)
				{
					if(newLauncherContent.get(key).getKey().equals(debugString))
					{
						if(resultingContent.containsKey(key))
						{
							resultingContent.put(getNextKey(resultingContent), newLauncherContent.get(key));
						}
						else
						{
							resultingContent.put(key, newLauncherContent.get(key));
						}
					}
				}
				if(!mConsole)
				{
					if(newLauncherContent.get(key).getKey().equals(consoleString))
					{
						if(resultingContent.containsKey(key))
						{
							resultingContent.put(getNextKey(resultingContent), newLauncherContent.get(key));
						}
						else
						{
							resultingContent.put(key, newLauncherContent.get(key));
						}
					}
				}
				if(!mConsoleLog)
				{
					if(newLauncherContent.get(key).getKey().equals(consoleLogString))
					{
						if(resultingContent.containsKey(key))
						{
							resultingContent.put(getNextKey(resultingContent), newLauncherContent.get(key));
						}
						else
						{
							resultingContent.put(key, newLauncherContent.get(key));
						}
					}
				}
				if(!mConfigAdded)
				{
					if(newLauncherContent.get(key).getKey().equals(configAreaString))
					{
						if(resultingContent.containsKey(key))
						{
							resultingContent.put(getNextKey(resultingContent), newLauncherContent.get(key));
						}
						else
						{
							resultingContent.put(key, newLauncherContent.get(key));
						}
					}
				}
				if(!mInstanceAdded)
				{
					if(newLauncherContent.get(key).getKey().equals(instanceAreaString))
					{
						if(resultingContent.containsKey(key))
						{
							resultingContent.put(getNextKey(resultingContent), newLauncherContent.get(key));
						}
						else
						{
							resultingContent.put(key, newLauncherContent.get(key));
						}
					}
				}
			}
		}
		return resultingContent;
	}
	
	/**
	 * Returns the highest key plus one. An empty map or a map with only negative keys gives 1, so
	 * 0 is never returned. Example: {0,3,5} gives 6.
	 */
	private static int getNextKey(TreeMap<Integer, LauncherIniEntry> map)
	{
		int retVal = 0;
		if(map != null && !map.isEmpty())
		{
			for(Integer key : map.keySet())
			{
				if(key > retVal)
				{
					retVal = key;
				}
			}
		}
		return ++retVal;
	}
}
