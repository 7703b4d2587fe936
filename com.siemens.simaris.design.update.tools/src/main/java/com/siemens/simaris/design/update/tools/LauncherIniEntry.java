package com.siemens.simaris.design.update.tools;

/**
 * One line of the launcher ini: the part before '=' as key, the part after it as value. A line
 * without '=' has a null value and is written back as its key alone.
 */
public class LauncherIniEntry
{
	private final String mKey;
	private final String mValue;

	public LauncherIniEntry(String pKey, String pValue)
	{
		mKey = pKey;
		mValue = pValue;
	}

	public String getKey()
	{
		return mKey;
	}

	public String getValue()
	{
		return mValue;
	}
}
