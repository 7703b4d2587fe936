/*
 * OSGi activator that, on start, registers an IResourceProvider so ResourceProvider lookups read
 * from this bundle. getInputStream resolves the name under the "data/" folder of the bundle with
 * this ID and returns null if there is no such entry or it cannot be opened.
 */
package com.siemens.simaris.product;

import com.siemens.simaris.IResourceProvider;
import com.siemens.simaris.ResourceProvider;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class ProductPlugin implements BundleActivator
{
	
	public static final String ID = "com.siemens.simaris.product";
	public static final String DATADIR = "data/";

	@Override
	public void start(BundleContext pContext) throws Exception
	{
		ResourceProvider.init(new IResourceProvider() {
			
			@Override
			public InputStream getInputStream(String pFilename)
			{
				return ProductPlugin.getInputStream(pFilename);
			}
		});
	}

	@Override
	public void stop(BundleContext pContext) throws Exception
	{
	}
	
	public static InputStream getInputStream(String fileName)
	{
		// The name is appended after "data/" with no separator handling, so callers pass paths
		// relative to that folder.
		URL url = Platform.getBundle(ID).getEntry(DATADIR + fileName);
		InputStream in = null;
		
		if(url != null)
		{
			try
			{
				in = url.openStream();
			} 
			catch (IOException exc)
			{
				// The failure is printed and null is returned, so callers must check for null
				// instead of catching an exception.
				System.err.println("Cannot load file. " + exc.getMessage());
			}
		}

		return in;
	}
}
