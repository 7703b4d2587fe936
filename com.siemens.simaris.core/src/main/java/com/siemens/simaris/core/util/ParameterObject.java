package com.siemens.simaris.core.util;

/**
 * Base for a object with state.
 * <p>Subclasses implement {@link #doValidate()} and {@link #doInvalidate()} to manage their validation state.</p>
 */
public abstract class ParameterObject {
	/**
	 * Validation state.
	 */
	private Boolean mValid;
	
	/**
	 * Constructor.
	 */
	protected ParameterObject() {
		super();
	}
	
	/**
	 * Validation of the state.
	 */
	protected final void validate() {
		// Only TRUE or FALSE is stored here, so null keeps meaning "not yet validated".
		mValid = this.doValidate() ? Boolean.TRUE : Boolean.FALSE;
	}
	
	/**
	 * Subclasses implement the testing of the state.
	 * @return true if state is valid, false otherwise.
	 */
	protected abstract boolean doValidate();
	
	/**
	 * Invalidate state.
	 */
	protected final void invalidate() {
		// Cleared before doInvalidate, so a subclass calling isValid from doInvalidate forces a
		// fresh doValidate.
		mValid = null;
		this.doInvalidate();
	}
	
	/**
	 * Overwrite if the Subclass has something to do after an invalidation of the state.
	 */
	protected void doInvalidate() { }
	
	/**
	 * Invalidates the state and validates it again immediately.
	 */
	public final void revalidate() {
		this.invalidate();
		this.validate();
	}
	
	/**
	 * Returns true if state is valid.
	 */
	public final boolean isValid() {
		// doValidate runs only on the first call or after invalidate. Otherwise the cached result
		// is returned even if the state has changed since.
		if (mValid == null) this.validate();
		return mValid;
	}
}
