package com.siemens.simaris.eclipse.preferences;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.framework.Bundle;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Simple utility class providing convenient access to bundle-specific
 * preferences.
 *
 */
public class Prefs {
    /**
     * The bundle's symbolic name is the node name in every scope, so all reads and writes through
     * this instance share one node per scope.
     */
    private final Bundle mBundle;

    /**
     * Creates a new instance for the given bundle.
     *
     * @param pBundle
     *            the bundle whose preferences are accessed.
     */
    public Prefs(final Bundle pBundle) {
	// A null bundle is accepted here but fails with a NullPointerException on the first call that
	// asks for its symbolic name.
	mBundle = pBundle;
    }

    /**
     * Returns the root node for this bundle's preferences for
     * {@link InstanceScope}.
     *
     * @return the node.
     */
    public IEclipsePreferences node() {
	// Instance scope is also the scope the setters without an explicit scope write to, so this
	// returns the node those setters change.
	return node(InstanceScope.INSTANCE);
    }

    /**
     * Returns the root node for this bundle's preferences for the given scope.
     *
     * @param pScope
     *            the scope to use.
     * @return the node.
     */
    public IEclipsePreferences node(final IScopeContext pScope) {
	// No node is cached in this class; each call asks the scope for the node again.
	return pScope.getNode(mBundle.getSymbolicName());
    }

    /**
     * Returns the preference of bundle-specific type {@code boolean} with the
     * given name.
     * <p>
     * This method searches preferences from lowest to highest precedence,
     * checking each preference node in the same order as the
     * <code>getDefault</code> methods of {@link IScopeContext#getNode(String)}.
     * <p>
     * If the value has not been set in any of the searched locations, the
     * <code>defaultValue</code> parameter is returned. The result will be
     * <code>false</code> if this value cannot be interpreted as a
     * <code>boolean</code>.
     * </p>
     *
     * @param pKey
     *            The name of the preference to get.
     * @param pDefault
     *            The value to be returned if no value is stored in the
     *            preference store for the given name. The default value is also
     *            returned if the stored string representation can not be
     *            converted to a boolean.
     *
     * @return Boolean either as retrieved from system or as <code>default</code>
     *         value.
     * @see IScopeContext#getNode(String)
     * @see IPreferencesService#getBoolean(String, String, boolean,
     *      org.eclipse.core.runtime.preferences.IScopeContext[])
     */
    public boolean get(final String pKey, final boolean pDefault) {
	// Passing null as the scope contexts makes the preferences service search its default lookup
	// order. The result can therefore come from a scope other than the one the setters write, for
	// example a default-scope value when instance scope has none.
	return Platform.getPreferencesService()
		.getBoolean(mBundle.getSymbolicName(), pKey, pDefault, null);
    }

    /**
     * Sets the value of the named boolean-valued in instance scope.
     *
     * @param pKey
     *            The name of the preference to set.
     * @param pValue
     *            The new value for the preference. The string representation of
     *            this value as returned by <code>Boolean.toString</code> is the
     *            value's representation inside the preference store.
     * @see IScopeContext#getNode(String)
     * @see Preferences#putBoolean(String, boolean)
     */
    public void set(final String pKey, final boolean pValue) {
	set(InstanceScope.INSTANCE, pKey, pValue);
    }

    /**
     * Sets the value of the named boolean-valued attribute in the given scope.
     *
     * @param pScope
     * @param pKey
     *            The name of the preference to set.
     * @param pValue
     *            The new value for the preference. The string representation of
     *            this value as returned by <code>Boolean.toString</code> is the
     *            value's representation inside the preference store.
     * @see IScopeContext#getNode(String)
     * @see Preferences#putBoolean(String, boolean)
     */
    public void set(final IScopeContext pScope, final String pKey,
	    final boolean pValue) {
	// Setters only change the in-memory node. The value reaches the backing store after flush() or
	// flush(IScopeContext) is called for the same scope.
	final Preferences node = pScope.getNode(mBundle.getSymbolicName());
	node.putBoolean(pKey, pValue);
    }

    /**
     * Returns the preference of bundle-specific type {@code byte[]} with the
     * given name.
     * <p>
     * This method searches preferences from lowest to highest precedence,
     * checking each preference node in the same order as the
     * <code>getDefault</code> methods of {@link IScopeContext#getNode(String)}.
     * <p>
     * If the value has not been set in any of the searched locations, the
     * <code>defaultValue</code> parameter is returned.
     * </p>
     *
     * @param pKey
     *            The name of the preference to get.
     * @param pDefault
     *            The value to be returned if no value is stored in the
     *            preference store for the given name.
     *
     * @return byte[] either as retrieved from system or as <code>default</code>
     *         value.
     * @see IScopeContext#getNode(String)
     * @see IPreferencesService#getByteArray(String, String, byte[],
     *      org.eclipse.core.runtime.preferences.IScopeContext[])
     */
    public byte[] get(final String pKey, final byte[] pDefault) {
	// Same lookup as the boolean getter. A null pDefault is handed back as is when the key is
	// absent, so callers passing null must expect null.
	return Platform.getPreferencesService()
		.getByteArray(mBundle.getSymbolicName(), pKey, pDefault, null);
    }

    /**
     * Sets the value of the named byte[]-value in instance scope.
     *
     * @param pKey
     *            The name of the preference to set.
     * @param pValue
     *            The new value for the preference. The value is stored in
     *            encoded string form inside the preference store. If set to
     *            <code>null</code> the preference will be removed.
     * @see IScopeContext#getNode(String)
     * @see Preferences#putByteArray(String, byte[])
     */
    public void set(final String pKey, final byte[] pValue) {
	set(InstanceScope.INSTANCE, pKey, pValue);
    }

    /**
     * Sets the value of the named byte[]-value in the given scope.
     *
     * @param pScope
     *            the scope to use.
     * @param pKey
     *            The name of the preference to set.
     * @param pValue
     *            The new value for the preference. The value is stored in
     *            encoded string form inside the preference store. If set to
     *            <code>null</code> the preference will be removed.
     * @see IScopeContext#getNode(String)
     * @see Preferences#putByteArray(String, byte[])
     */
    public void set(final IScopeContext pScope, final String pKey,
	    final byte[] pValue) {
	// Preferences.putByteArray rejects a null value with a NullPointerException, so null is mapped
	// to removing the key instead.
	if (pValue != null) {
	    final Preferences node = pScope.getNode(mBundle.getSymbolicName());
	    node.putByteArray(pKey, pValue);
	} else {
	    final Preferences node = pScope.getNode(mBundle.getSymbolicName());
	    // Removing an absent key is not an error, so set(key, null) can be repeated without
	    // failing.
	    node.remove(pKey);
	}
    }

    /**
     * Returns the preference of bundle-specific type {@code double} with the
     * given name.
     * <p>
     * This method searches preferences from lowest to highest precedence,
     * checking each preference node in the same order as the
     * <code>getDefault</code> methods of {@link IScopeContext#getNode(String)}.
     * <p>
     * If the value has not been set in any of the searched locations, the
     * <code>defaultValue</code> parameter is returned.
     * </p>
     *
     * @param pKey
     *            The name of the preference to get.
     * @param pDefault
     *            The value to be returned if no value is stored in the
     *            preference store for the given name. The default value is also
     *            returned if the stored string representation can not be
     *            converted to a double.
     *
     * @return Double either as retrieved from system or as <code>default</code>
     *         value.
     * @see IScopeContext#getNode(String)
     * @see IPreferencesService#getDouble(String, String, double,
     *      org.eclipse.core.runtime.preferences.IScopeContext[])
     */
    public double get(final String pKey, final double pDefault) {
	// Stored text that cannot be parsed yields pDefault instead of an exception. A value of the
	// wrong type is then indistinguishable from an absent key.
	return Platform.getPreferencesService()
		.getDouble(mBundle.getSymbolicName(), pKey, pDefault, null);
    }

    /**
     * Sets the value of the named double-valued in instance scope.
     *
     * @param pKey
     *            The name of the preference to set.
     * @param pValue
     *            The new value for the preference. The string representation of
     *            this value as returned by <code>Double.toString</code> is the
     *            value's representation inside the preference store.
     * @see IScopeContext#getNode(String)
     * @see Preferences#putDouble(String, double)
     */
    public void set(final String pKey, final double pValue) {
	set(InstanceScope.INSTANCE, pKey, pValue);
    }

    /**
     * Sets the value of the named double-valued attribute in the given scope.
     *
     * @param pScope
     * @param pKey
     *            The name of the preference to set.
     * @param pValue
     *            The new value for the preference. The string representation of
     *            this value as returned by <code>Double.toString</code> is the
     *            value's representation inside the preference store.
     * @see IScopeContext#getNode(String)
     * @see Preferences#putDouble(String, double)
     */
    public void set(final IScopeContext pScope, final String pKey,
	    final double pValue) {
	// Written as Double.toString text, e.g. 0.1 is stored as "0.1".
	final Preferences node = pScope.getNode(mBundle.getSymbolicName());
	node.putDouble(pKey, pValue);
    }

    /**
     * Returns the preference of bundle-specific type {@code float} with the
     * given name.
     * <p>
     * This method searches preferences from lowest to highest precedence,
     * checking each preference node in the same order as the
     * <code>getDefault</code> methods of {@link IScopeContext#getNode(String)}.
     * <p>
     * If the value has not been set in any of the searched locations, the
     * <code>defaultValue</code> parameter is returned.
     * </p>
     *
     * @param pKey
     *            The name of the preference to get.
     * @param pDefault
     *            The value to be returned if no value is stored in the
     *            preference store for the given name. The default value is also
     *            returned if the stored string representation can not be
     *            converted to a float.
     *
     * @return Float either as retrieved from system or as <code>default</code>
     *         value.
     * @see IScopeContext#getNode(String)
     * @see IPreferencesService#getFloat(String, String, float,
     *      org.eclipse.core.runtime.preferences.IScopeContext[])
     */
    public float get(final String pKey, final float pDefault) {
	// Same rules as the double getter: unparseable text gives pDefault.
	return Platform.getPreferencesService()
		.getFloat(mBundle.getSymbolicName(), pKey, pDefault, null);
    }

    /**
     * Sets the value of the named float-valued in instance scope.
     *
     * @param pKey
     *            The name of the preference to set.
     * @param pValue
     *            The new value for the preference. The string representation of
     *            this value as returned by <code>Float.toString</code> is the
     *            value's representation inside the preference store.
     * @see IScopeContext#getNode(String)
     * @see Preferences#putFloat(String, float)
     */
    public void set(final String pKey, final float pValue) {
	set(InstanceScope.INSTANCE, pKey, pValue);
    }

    /**
     * Sets the value of the named float-valued attribute in the given scope.
     *
     * @param pScope
     * @param pKey
     *            The name of the preference to set.
     * @param pValue
     *            The new value for the preference. The string representation of
     *            this value as returned by <code>Float.toString</code> is the
     *            value's representation inside the preference store.
     * @see IScopeContext#getNode(String)
     * @see Preferences#putFloat(String, float)
     */
    public void set(final IScopeContext pScope, final String pKey,
	    final float pValue) {
	// Written as Float.toString text; only the current scope's node is changed until flush.
	final Preferences node = pScope.getNode(mBundle.getSymbolicName());
	node.putFloat(pKey, pValue);
    }

    /**
     * Returns the preference of bundle-specific type {@code int} with the given
     * name.
     * <p>
     * This method searches preferences from lowest to highest precedence,
     * checking each preference node in the same order as the
     * <code>getDefault</code> methods of {@link IScopeContext#getNode(String)}.
     * <p>
     * If the value has not been set in any of the searched locations, the
     * <code>defaultValue</code> parameter is returned.
     * </p>
     *
     * @param pKey
     *            The name of the preference to get.
     * @param pDefault
     *            The value to be returned if no value is stored in the
     *            preference store for the given name. The default value is also
     *            returned if the stored string representation can not be
     *            converted to an int.
     *
     * @return Integer either as retrieved from system or as <code>default</code>
     *         value.
     * @see IScopeContext#getNode(String)
     * @see IPreferencesService#getInt(String, String, int,
     *      org.eclipse.core.runtime.preferences.IScopeContext[])
     */
    public int get(final String pKey, final int pDefault) {
	// Text outside the int range does not parse. For example, "3000000000" exceeds
	// Integer.MAX_VALUE (2147483647), so pDefault is returned.
	return Platform.getPreferencesService()
		.getInt(mBundle.getSymbolicName(), pKey, pDefault, null);
    }

    /**
     * Sets the value of the named int-valued in instance scope.
     *
     * @param pKey
     *            The name of the preference to set.
     * @param pValue
     *            The new value for the preference. The string representation of
     *            this value as returned by <code>Integer.toString</code> is the
     *            value's representation inside the preference store.
     * @see IScopeContext#getNode(String)
     * @see Preferences#putInt(String, int)
     */
    public void set(final String pKey, final int pValue) {
	set(InstanceScope.INSTANCE, pKey, pValue);
    }

    /**
     * Sets the value of the named int-valued attribute in the given scope.
     *
     * @param pScope
     * @param pKey
     *            The name of the preference to set.
     * @param pValue
     *            The new value for the preference. The string representation of
     *            this value as returned by <code>Integer.toString</code> is the
     *            value's representation inside the preference store.
     * @see IScopeContext#getNode(String)
     * @see Preferences#putInt(String, int)
     */
    public void set(final IScopeContext pScope, final String pKey,
	    final int pValue) {
	// Written as Integer.toString text, e.g. -5 is stored as "-5".
	final Preferences node = pScope.getNode(mBundle.getSymbolicName());
	node.putInt(pKey, pValue);
    }

    /**
     * Returns the preference of bundle-specific type {@code long} with the
     * given name.
     * <p>
     * This method searches preferences from lowest to highest precedence,
     * checking each preference node in the same order as the
     * <code>getDefault</code> methods of {@link IScopeContext#getNode(String)}.
     * <p>
     * If the value has not been set in any of the searched locations, the
     * <code>defaultValue</code> parameter is returned.
     * </p>
     *
     * @param pKey
     *            The name of the preference to get.
     * @param pDefault
     *            The value to be returned if no value is stored in the
     *            preference store for the given name. The default value is also
     *            returned if the stored string representation can not be
     *            converted to a long.
     *
     * @return Long either as retrieved from system or as <code>default</code>
     *         value.
     * @see IScopeContext#getNode(String)
     * @see IPreferencesService#getLong(String, String, long,
     *      org.eclipse.core.runtime.preferences.IScopeContext[])
     */
    public long get(final String pKey, final long pDefault) {
	// Same lookup and parse-failure rule as the int getter, with the long range.
	return Platform.getPreferencesService()
		.getLong(mBundle.getSymbolicName(), pKey, pDefault, null);
    }

    /**
     * Sets the value of the named long-valued in instance scope.
     *
     * @param pKey
     *            The name of the preference to set.
     * @param pValue
     *            The new value for the preference. The string representation of
     *            this value as returned by <code>Long.toString</code> is the
     *            value's representation inside the preference store.
     * @see IScopeContext#getNode(String)
     * @see Preferences#putLong(String, long)
     */
    public void set(final String pKey, final long pValue) {
	set(InstanceScope.INSTANCE, pKey, pValue);
    }

    /**
     * Sets the value of the named long-valued attribute in the given scope.
     *
     * @param pScope
     * @param pKey
     *            The name of the preference to set.
     * @param pValue
     *            The new value for the preference. The string representation of
     *            this value as returned by <code>Long.toString</code> is the
     *            value's representation inside the preference store.
     * @see IScopeContext#getNode(String)
     * @see Preferences#putLong(String, long)
     */
    public void set(final IScopeContext pScope, final String pKey,
	    final long pValue) {
	// Written as Long.toString text; only the current scope's node is changed until flush.
	final Preferences node = pScope.getNode(mBundle.getSymbolicName());
	node.putLong(pKey, pValue);
    }

    /**
     * Returns the preference of bundle-specific type {@code String} with the
     * given name.
     * <p>
     * This method searches preferences from lowest to highest precedence,
     * checking each preference node in the same order as the
     * <code>getDefault</code> methods of {@link IScopeContext#getNode(String)}.
     * <p>
     * If the value has not been set in any of the searched locations, the
     * <code>defaultValue</code> parameter is returned.
     * </p>
     *
     * @param pKey
     *            The name of the preference to get.
     * @param pDefault
     *            The value to be returned if no value is stored in the
     *            preference store for the given name.
     *
     * @return String either as retrieved from system or as <code>default</code>
     *         value.
     * @see IScopeContext#getNode(String)
     * @see IPreferencesService#getString(String, String, String,
     *      org.eclipse.core.runtime.preferences.IScopeContext[])
     */
    public String get(final String pKey, final String pDefault) {
	// There is no parsing here, so any stored text is returned unchanged. pDefault is returned
	// only when no searched scope holds the key.
	return Platform.getPreferencesService()
		.getString(mBundle.getSymbolicName(), pKey, pDefault, null);
    }

    /**
     * Sets the value of the named String-value in instance scope.
     *
     * @param pKey
     *            The name of the preference to set.
     * @param pValue
     *            The new value for the preference. If set to <code>null</code>
     *            the preference will be removed.
     * @see IScopeContext#getNode(String)
     * @see Preferences#put(String, String)
     */
    public void set(final String pKey, final String pValue) {
	set(InstanceScope.INSTANCE, pKey, pValue);
    }

    /**
     * Sets the value of the named String-value in the given scope.
     *
     * @param pScope
     * @param pKey
     *            The name of the preference to set.
     * @param pValue
     *            The new value for the preference. If set to <code>null</code>
     *            the preference will be removed.
     * @see IScopeContext#getNode(String)
     * @see Preferences#put(String, String)
     */
    public void set(final IScopeContext pScope, final String pKey,
	    final String pValue) {
	// As with byte arrays, Preferences.put rejects null, so null removes the key instead.
	if (pValue != null) {
	    final Preferences node = pScope.getNode(mBundle.getSymbolicName());
	    node.put(pKey, pValue);
	} else {
	    final Preferences node = pScope.getNode(mBundle.getSymbolicName());
	    node.remove(pKey);
	}
    }

    /**
     * Removes the given key from its associated value from instance scope.
     *
     * @param pKey
     *            the key to remove.
     */
    public void remove(final String pKey) {
	// Only instance scope is touched by this overload.
	remove(InstanceScope.INSTANCE, pKey);
    }

    /**
     * Removes the given key from its associated value from the given scope.
     *
     * @param pScope
     *            the scope to use.
     * @param pKey
     *            the key to remove.
     */
    public void remove(final IScopeContext pScope, final String pKey) {
	// Removal affects only the given scope. A value for the same key in another scope, e.g.
	// default scope, still shows through the get methods.
	final Preferences node = pScope.getNode(mBundle.getSymbolicName());
	node.remove(pKey);
    }

    /**
     * Flushes the {@link InstanceScope} root node for the bundle preferences.
     */
    public void flush() {
	// Only instance scope is flushed. Changes made via the scope-taking setters in other scopes
	// need flush(IScopeContext) for that scope.
	flush(InstanceScope.INSTANCE);
    }

    /**
     * Flushes the given scope preferences for the bundle.
     *
     * @param pScope
     *            the scope to use.
     */
    public void flush(final IScopeContext pScope) {
	// The name is read once so the flushed node and the plug-in id of the logged status agree.
	final String bundleName = mBundle.getSymbolicName();
	try {
	    // Flushing the bundle's root node writes this node and its descendants to the backing
	    // store.
	    pScope.getNode(bundleName).flush();
	} catch (final BackingStoreException ex) {
	    // The failure is logged under the bundle's symbolic name and not rethrown, so callers get
	    // no signal that the values were not persisted.
	    final IStatus status = new Status(IStatus.ERROR, bundleName,
		    "Failed to flush preferences to backing store!", ex);
	    final ILog log = Platform.getLog(mBundle);
	    log.log(status);
	}
    }

    /**
     * Obtains a human-readable string for this object.
     */
    @Override
    public String toString() {
	final StringBuilder sb = new StringBuilder();
	paramString(sb);
	// The runtime class's simple name is used so subclasses print their own name, e.g.
	// "Prefs(bundle=" followed by the bundle's own string form and ")".
	return this.getClass().getSimpleName() + "(" + sb.toString() + ")";
    }

    /**
     * Appends string representations of all interesting fields of this instance
     * to the given {@code pBuffer}.
     * <p>
     * This method is used by {@code toString()} to generate the string
     * representation of this object.
     * </p>
     *
     * @param pBuffer
     *            the buffer to use.
     */
    protected void paramString(final StringBuilder pBuffer) {
	// Subclasses may override this to append further fields. toString wraps whatever is appended
	// in parentheses.
	pBuffer.append("bundle=").append(mBundle);
    }
}
