/*
 * Holds the global options and resolves scoped options. init opens an OSGi service tracker for the
 * scoped options manager. It then creates the global options from the first contribution to the
 * extension point and falls back to an empty PropertiesApplicationOptions. A scoped lookup puts
 * the tracked service's scoped options ahead of a fallback in an ApplicationOptionsList, so the
 * first source with a value wins. init must be called before any getter, because the tracker and
 * the global options are only assigned there.
 */
package com.siemens.simaris.core.app.impl;

import com.siemens.simaris.core.SimarisCore;
import com.siemens.simaris.core.app.ApplicationOptions;
import com.siemens.simaris.core.app.ApplicationOptionsManager;
import com.siemens.simaris.core.internal.Activator;

import java.util.ArrayList;
import java.util.SortedSet;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Application options manager implementation class.
 *
 */
public class ApplicationOptionsManagerImpl implements ApplicationOptionsManager {

	// ==================================================================================================
	// ========================================= VARIABLES ==============================================
	// ==================================================================================================

	/** The extension point ID */
	public static final String APPLICATION_OPTIONS = "applicationOptions";

	/** The class attribute name */
	public static final String CLASS = "class";

	/** Application options */
	private ApplicationOptions mApplicationOptions;

	/**	Scoped  application options manager tracker */
	private ServiceTracker<ScopedApplicationOptionsManager,ScopedApplicationOptionsManager> mScopedApplicationOptionsManagerTracker;

	// ==================================================================================================
	// ====================================== ApplicationOptionsManagerImpl =============================
	// ==================================================================================================

	/**
	 * Constructor.
	 */
	public ApplicationOptionsManagerImpl() {
		super();
	}

	//

	/**
	 * Initialize this instance.
	 */
	public void init() {
		initScopedApplicationOptions();
		initGlobalApplicationOptions();

		// Fallback default
		if (mApplicationOptions == null) {
			// Reached when no contribution exists or instantiation failed. The no-argument
			// constructor ends with empty Properties, so every getter returns the caller's
			// default.
			mApplicationOptions = new PropertiesApplicationOptions();
		}
	}

	/**
	 * Initializes the global application options.
	 * <p>
	 * Only the first element of this extension point is used.
	 */
	private void initGlobalApplicationOptions() {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		// Reads contributions to the extension point
		// "com.siemens.simaris.core.applicationOptions".
		IConfigurationElement[] elements = registry.getConfigurationElementsFor(SimarisCore.ID_PLUGIN, APPLICATION_OPTIONS);
		if (elements == null || elements.length <= 0) {
			Status status = new Status(
					IStatus.WARNING,
					SimarisCore.ID_PLUGIN,
					IStatus.OK,
					"No application options found!",
					null);
			Activator.getDefault().getLog().log(status);
			return;
		}

		// Several contributions only cause a warning, and the first one in registry order is used.
		if (elements.length > 1) {
			Status status = new Status(
					IStatus.WARNING,
					SimarisCore.ID_PLUGIN,
					IStatus.OK,
					"More than one application options found! Choosing first one.",
					null);
			Activator.getDefault().getLog().log(status);
		}

		try {
			IConfigurationElement element = elements[0];
			// Only CoreException is handled below, which leaves mApplicationOptions null so init
			// applies its fallback.
			mApplicationOptions = (ApplicationOptions)element.createExecutableExtension(CLASS);
		}
		catch (CoreException ex) {
			Status status = new Status(
					IStatus.ERROR,
					SimarisCore.ID_PLUGIN,
					IStatus.OK,
					"Couldn't instantiate application options!",
					ex);
			Activator.getDefault().getLog().log(status);
		}
	}

	/**
	 * Initializes the scoped application options.
	 */
	private void initScopedApplicationOptions() {
	    BundleContext bundleCtx = Activator.getDefault().getBundle().getBundleContext();
	    // A null customizer makes the tracker hold the service objects themselves, and tracking
	    // starts only after open().
	    mScopedApplicationOptionsManagerTracker = new ServiceTracker<>(
	    		bundleCtx,
	    		ScopedApplicationOptionsManager.class,
	    		null);
	    mScopedApplicationOptionsManagerTracker.open();
	}

	//

	@Override
	public ApplicationOptions getApplicationOptions() {
		return mApplicationOptions;
	}

	@Override
	public ApplicationOptions getApplicationOptions(String pScope) {
		// The global options serve as the fallback for scoped lookups.
		return getApplicationOptions(pScope, mApplicationOptions);
	}

	@Override
	public ApplicationOptions getApplicationOptions(String pScope, ApplicationOptions pDefault) {
		if (pScope != null) {
			// Returns a tracked service, or null when none is registered, in which case pDefault
			// is returned.
			ScopedApplicationOptionsManager scopedApplicationOptionsManager = mScopedApplicationOptionsManagerTracker.getService();
			if (scopedApplicationOptionsManager != null) {
				SortedSet<ScopedApplicationOptions> appOpts = scopedApplicationOptionsManager.getApplicationOptions(pScope);
				if (appOpts != null) {
					if (pDefault != null) {
						ArrayList<ApplicationOptions> appOptsWithDefault = new ArrayList<>();
						// The sorted set orders entries by scope and then by origin (LICENSE
						// before INSTALL), and the fallback goes last. For example, getString("x")
						// checks LICENSE, then INSTALL, then pDefault.
						appOptsWithDefault.addAll(appOpts);
						appOptsWithDefault.add(pDefault);

				    	return new ApplicationOptionsList<ApplicationOptions>(appOptsWithDefault);
					}

			    	// Without a fallback the list holds only scoped options, so a key missing from
			    	// all of them returns the caller's default.
			    	return new ApplicationOptionsList<ScopedApplicationOptions>(appOpts);
				}
			}
		}

		// Covers a null scope, no registered service, or a service returning a null set. The
		// result is pDefault unchanged, which may itself be null.
		return pDefault;
	}
}
