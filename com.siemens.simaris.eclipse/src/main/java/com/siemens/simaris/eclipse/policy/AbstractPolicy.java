package com.siemens.simaris.eclipse.policy;

import com.siemens.simaris.eclipse.preferences.Prefs;
import com.siemens.simaris.eclipse.services.Services;

import java.util.Hashtable;
import java.util.Objects;
import java.util.stream.StreamSupport;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.service.debug.DebugOptions;
import org.eclipse.osgi.service.debug.DebugOptionsListener;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;

/**
 * Abstract policy to be used in {@link Plugin} classes providing addinitonnal
 * functionality.
 *
 */
public abstract class AbstractPolicy {

	/**
	 * All four fields are set once in the constructor and never change.
	 */
	private final Bundle mBundle;
	private final ILog mLog;
	private final Prefs mPrefs;
	private final Services mServices;

	/**
	 * Creates a new policy.
	 */
	protected AbstractPolicy() {
		// The bundle is looked up from the runtime class, so a subclass gets the bundle that
		// loaded it.
		this(null);
	}

	/**
	 * Creates a new policy.
	 * 
	 * @param pBundle the bundle
	 */
	protected AbstractPolicy(Bundle pBundle) {
		// getClass() gives the concrete subclass. The class must come from an OSGi bundle, because
		// every later call dereferences mBundle.
		mBundle = (pBundle != null ? pBundle : FrameworkUtil.getBundle(getClass()));
		mLog = Platform.getLog(mBundle);
		// Prefs and Services receive their arguments while this policy is still being constructed,
		// so subclass fields are not yet initialized.
		mPrefs = new Prefs(mBundle);
		mServices = new Services(this);

		final String bundleSymbolicName = mBundle.getSymbolicName();
		// The bundle context is null unless the bundle is starting, active or stopping. This
		// constructor therefore requires a started bundle.
		final BundleContext bundleCtx = mBundle.getBundleContext();
		final Hashtable<String, Object> props = new Hashtable<>(4);
		// With this property, DebugOptions notifies the listener only about option paths of this
		// bundle.
		props.put(DebugOptions.LISTENER_SYMBOLICNAME, bundleSymbolicName);

		// The method reference dispatches to a subclass override. Because registration happens in
		// this constructor, the callback can run before a subclass constructor has finished.
		// Overrides should therefore rely only on static or superclass state.
		final DebugOptionsListener optionsListener = this::handleOptionsChanged;

		// The registration stays until the bundle stops, when the framework unregisters all of the
		// bundle's services.
		bundleCtx.registerService(DebugOptionsListener.class, optionsListener, props);
	}

	/**
	 * Gets the plug-in bundle.
	 *
	 * @return the bundle.
	 */
	public final Bundle getBundle() {
		return this.mBundle;
	}

	/**
	 * Gets the bundle's symbolic name.
	 * 
	 * @return the identifier
	 */
	public final String getBundleSymbolicName() {
		return mBundle.getSymbolicName();
	}

	/**
	 * Gets the plug-in bundle context.
	 *
	 * @return the bundle context.
	 */
	public final BundleContext getBundleContext() {
		// This is null whenever the bundle is not starting, active or stopping.
		return this.mBundle.getBundleContext();
	}

	/**
	 * Gets the log for this plug-in.
	 *
	 * @return the log for this plug-in
	 */
	public final ILog getLog() {
		return this.mLog;
	}

	/**
	 * Gets the preferences.
	 *
	 * @return the prefs.
	 */
	public final Prefs prefs() {
		return this.mPrefs;
	}

	/**
	 * Gets the OSGi services.
	 *
	 * @return the services.
	 */
	public final Services services() {
		return this.mServices;
	}

	/**
	 * Invoked when the trace options are changed.
	 * 
	 * @param pOptions the options
	 */
	protected void handleOptionsChanged(DebugOptions pOptions) {
		// default is an empty implementation
	}

	/**
	 * Returns a status for this bundle.
	 * 
	 * @param pSeverity one of the severity constants: {@link IStatus#OK},
	 *                  {@link IStatus#CANCEL}, {@link IStatus#INFO},
	 *                  {@link IStatus#ERROR} or {@link IStatus#WARNING}
	 * @param pMessage  a description of the object's state as a human-readable
	 *                  string
	 * @return the status
	 */
	public IStatus toStatus(int pSeverity, String pMessage) {
		return toStatus(pSeverity, pMessage, null);
	}

	/**
	 * Returns a status for this bundle.
	 * 
	 * @param pSeverity one of the severity constants: {@link IStatus#OK},
	 *                  {@link IStatus#CANCEL}, {@link IStatus#INFO},
	 *                  {@link IStatus#ERROR} or {@link IStatus#WARNING}
	 * @param pCode     a bundle-unique code for this object's state
	 * @param pMessage  a description of the object's state as a human-readable
	 *                  string
	 * @return the status
	 */
	public IStatus toStatus(int pSeverity, int pCode, String pMessage) {
		return toStatus(pSeverity, pCode, pMessage, null);
	}

	/**
	 * Returns a status for this bundle with a throwable.
	 * 
	 * @param pSeverity one of the severity constants: {@link IStatus#OK},
	 *                  {@link IStatus#CANCEL}, {@link IStatus#INFO},
	 *                  {@link IStatus#ERROR} or {@link IStatus#WARNING}
	 * @param pMessage  a description of the object's state as a human-readable
	 *                  string
	 * @param pThrow    an exception
	 * @return the status
	 */
	public IStatus toStatus(int pSeverity, String pMessage, Throwable pThrow) {
		// The plug-in id is always this bundle's symbolic name. This constructor leaves the code
		// at 0.
		return new Status(pSeverity, getBundleSymbolicName(), pMessage, pThrow);
	}

	/**
	 * Returns a status for this bundle with a throwable.
	 * 
	 * @param pSeverity one of the severity constants: {@link IStatus#OK},
	 *                  {@link IStatus#CANCEL}, {@link IStatus#INFO},
	 *                  {@link IStatus#ERROR} or {@link IStatus#WARNING}
	 * @param pCode     a bundle-unique code for this object's state
	 * @param pMessage  a description of the object's state as a human-readable
	 *                  string
	 * @param pThrow    an exception
	 * @return the status
	 */
	public IStatus toStatus(int pSeverity, int pCode, String pMessage, Throwable pThrow) {
		return new Status(pSeverity, getBundleSymbolicName(), pCode, pMessage, pThrow);
	}

	/**
	 * Returns a multi-status with the status to this bundle.
	 * 
	 * @param pMessage a description of the object's state as a human-readable
	 *                 string
	 * @return the status
	 */
	public MultiStatus toMultiStatus(String pMessage) {
		return toMultiStatus(pMessage, null, null);
	}

	/**
	 * Returns a multi-status with the status to this bundle.
	 * 
	 * @param pCode    a bundle-unique code for this object's state
	 * @param pMessage a description of the object's state as a human-readable
	 *                 string
	 * @return the status
	 */
	public MultiStatus toMultiStatus(int pCode, String pMessage) {
		return toMultiStatus(pCode, pMessage, null, null);
	}

	/**
	 * Returns a multi-status with the status to this bundle.
	 * 
	 * @param pMessage  a description of the object's state as a human-readable
	 *                  string
	 * @param pChildren a list of status objects
	 * @return the status
	 */
	public MultiStatus toMultiStatus(String pMessage, Iterable<IStatus> pChildren) {
		return toMultiStatus(pMessage, pChildren, null);
	}

	/**
	 * Returns a multi-status with the status to this bundle.
	 * 
	 * @param pCode     a bundle-unique code for this object's state
	 * @param pMessage  a description of the object's state as a human-readable
	 *                  string
	 * @param pChildren a list of status objects
	 * @return the status
	 */
	public MultiStatus toMultiStatus(int pCode, String pMessage, Iterable<IStatus> pChildren) {
		return toMultiStatus(pCode, pMessage, pChildren, null);
	}

	/**
	 * Returns a multi-status with the status to this bundle with a throwable.
	 * 
	 * @param pMessage a description of the object's state as a human-readable
	 *                 string
	 * @param pThrow   an exception
	 * @return the status
	 */
	public MultiStatus toMultiStatus(String pMessage, Throwable pThrow) {
		return toMultiStatus(pMessage, null, pThrow);
	}

	/**
	 * Returns a multi-status with the status to this bundle with a throwable.
	 * 
	 * @param pCode    a bundle-unique code for this object's state
	 * @param pMessage a description of the object's state as a human-readable
	 *                 string
	 * @param pThrow   an exception
	 * @return the status
	 */
	public MultiStatus toMultiStatus(int pCode, String pMessage, Throwable pThrow) {
		return toMultiStatus(pCode, pMessage, null, pThrow);
	}

	/**
	 * Returns a multi-status with the status to this bundle with a throwable.
	 * 
	 * @param pMessage  a description of the object's state as a human-readable
	 *                  string
	 * @param pChildren a list of status objects
	 * @param pThrow    an exception
	 * @return the status
	 */
	public MultiStatus toMultiStatus(String pMessage, Iterable<IStatus> pChildren, Throwable pThrow) {
		// Overloads without a code use 0.
		return toMultiStatus(0, pMessage, pChildren, pThrow);
	}

	/**
	 * Returns a multi-status with the status to this bundle with a throwable.
	 * 
	 * @param pCode     a bundle-unique code for this object's state
	 * @param pMessage  a description of the object's state as a human-readable
	 *                  string
	 * @param pChildren a list of status objects
	 * @param pThrow    an exception
	 * @return the status
	 */
	public MultiStatus toMultiStatus(int pCode, String pMessage, Iterable<IStatus> pChildren, Throwable pThrow) {
		// The severity starts at OK and rises to the highest severity of the children added below.
		MultiStatus status = new MultiStatus(getBundleSymbolicName(), pCode, pMessage, pThrow);

		if (pChildren != null) {
			// Null children are skipped and the rest keep their iteration order. An empty iterable
			// yields a status with no children.
			StreamSupport.stream(pChildren.spliterator(), false).filter(Objects::nonNull).forEach(child -> {
				status.add(child);
			});
		}

		return status;
	}

	/**
	 * The message goes to this bundle's log with this bundle's symbolic name as plug-in id.
	 */
	public final void log(int pSeverity, String pMessage) {
		getLog().log(toStatus(pSeverity, pMessage));
	}

	public final void log(int pSeverity, String pMessage, Throwable pThrow) {
		getLog().log(toStatus(pSeverity, pMessage, pThrow));
	}

	public final void log(IStatus pStatus) {
		getLog().log(pStatus);
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		paramString(sb);
		// The name is the concrete subclass name, e.g. a Policy prints as "Policy(bundle="
		// followed by the bundle and ")".
		return getClass().getSimpleName() + "(" + sb.toString() + ")";
	}

	/**
	 * Subclasses extend this by appending their own fields to the buffer after calling super. The
	 * buffer ends up inside the parentheses of toString.
	 */
	protected void paramString(StringBuilder pBuffer) {
		pBuffer.append("bundle=").append(mBundle);
	}
}
