package com.siemens.simaris.core;

import com.siemens.simaris.core.app.ApplicationOptions;
import com.siemens.simaris.core.internal.Activator;
import com.siemens.simaris.core.internal.Policy;
import com.siemens.simaris.core.ref.ReferenceQueueThread;

import org.eclipse.osgi.service.debug.DebugOptions;

/**
 * Public interface class.
 *
 */
public final class SimarisCore {

	// ==================================================================================================
	// ========================================= VARIABLES ==============================================
	// ==================================================================================================

	/** The plugin ID */
	public static final String ID_PLUGIN = "com.siemens.simaris.core";

	// ==================================================================================================
	// ============================================ OTHER ===============================================
	// ==================================================================================================

	private SimarisCore() {
		// The class holds only static accessors; throwing here makes even a reflective
		// instantiation fail.
		throw new Error();
	}

	// ==================================================================================================
	// ========================================= METHODS ================================================
	// ==================================================================================================

	/**
	 * Returns the global application options.
	 *
	 * @return {@code ApplicationOptions}, not {@code null} (not checked)
	 */
	public static ApplicationOptions getApplicationOptions() {
		// Delegates to the manager held by Policy.INSTANCE; the null-free result depends on that
		// manager having been initialised.
		return Policy.INSTANCE.getApplicationOptionsManager().getApplicationOptions();
	}

	/**
	 * Returns the application options based on the given scope and using the global application options as fallback.
	 *
	 * @param pScope the scope, maybe {@code null}
	 * @return the application options based on the given scope and using the global application options as fallback,
	 *         not {@code null} (not checked)
	 */
	public static ApplicationOptions getApplicationOptions(String pScope) {
		// A null scope is allowed; resolving the scope and falling back to the global options are
		// left to the manager.
		return Policy.INSTANCE.getApplicationOptionsManager().getApplicationOptions(pScope);
	}

	/**
	 * Returns the application options based on the given scope using tbe given alternative default as fallback.
	 *
	 * @param pScope the scope, maybe {@code null}
	 * @param pDefault the default options of the same category, maybe {@code null}
	 * @return the application options based on the given scope using tbe given alternative default as fallback,
	 *         not {@code null} (not checked)
	 */
	public static ApplicationOptions getApplicationOptions(String pScope, ApplicationOptions pDefault) {
		// Unlike the one-argument form, the fallback here is pDefault rather than the global
		// options, and pDefault may be null.
		return Policy.INSTANCE.getApplicationOptionsManager().getApplicationOptions(pScope, pDefault);
	}

	/**
	 * Returns the global reference queue thread.
	 *
	 * @return global reference queue thread, not {@code null} (not checked)
	 */
	public static ReferenceQueueThread getReferenceQueueThread() {
		// Unlike the other accessors, this goes through Activator.getDefault() rather than
		// Policy.INSTANCE.
		return Activator.getDefault().getReferenceQueueThread();
	}

	/**
	 * Returns the global debug options.
	 *
	 * @return global debug options, not {@code null} (not checked)
	 */
	public static DebugOptions getDebugOptions() {
		return Policy.INSTANCE.getDebugOptions();
	}

}
