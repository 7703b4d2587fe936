/*
 * Bundle activator whose start installs a resource provider that passes every file lookup to
 * ResourcesPlugin, so ResourceProvider lookups depend on start having run first.
 */
package com.siemens.simaris.curves;

import com.siemens.simaris.IResourceProvider;
import com.siemens.simaris.ResourceProvider;
import com.siemens.simaris.resources.characteristic.ResourcesPlugin;

import java.io.InputStream;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class TripcharConstructionPlugin implements BundleActivator {
	public void start ( BundleContext pContext ) throws Exception {
		ResourceProvider.init(new IResourceProvider() {
			public InputStream getInputStream(String pFilename) {
				return ResourcesPlugin.getInputStream(pFilename);
			}
		});
	}	
	
	/**
	 * The provider set in start stays installed after stop.
	 */
	public void stop ( BundleContext pContext ) throws Exception { }	
}
