package com.siemens.simaris.design.update.tools;

import java.io.File;
import java.net.URI;

import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.p2.core.IAgentLocation;

/**
 * Wrapper for the IAgentLocation.getDataArea(String) algorithm.
 * This Wrapper returns a path below the configuration location for everything
 * except when the namespace contains "org.eclipse.equinox.p2.engine".
 * Those namespaces are redirected to the wrapped IAgentLocation instance.
 */
public class DesignAgentLocation implements IAgentLocation {

	private IAgentLocation mLocation = null;
	
	public DesignAgentLocation(IAgentLocation pLocation)
	{
		mLocation = pLocation;
	}
	
	@Override
	public URI getRootLocation() 
	{
		return mLocation.getRootLocation();
	}

	@Override
	public URI getDataArea(String namespace) 
	{
		// Substring match: any namespace containing the engine name is delegated, and a null
		// namespace throws.
		if(!namespace.contains("org.eclipse.equinox.p2.engine"))
		{
			// Appended with no separator, so the path depends on the configuration path ending in
			// '/'.
			return new File(Platform.getConfigurationLocation().getURL().getPath() + namespace).toURI();
		}
		else
		{
			return mLocation.getDataArea(namespace);
		}
	}
}
