package com.siemens.simaris.ui.internal;

import com.siemens.simaris.eclipse.policy.AbstractPolicy;

import org.eclipse.osgi.service.debug.DebugOptions;

/**
 * Debug policy and logger for the plugin.
 * 
 */
public final class Policy extends AbstractPolicy {


  // ======================================================================
  // CONSTANTS

  /** Singleton. */
  public static final Policy INSTANCE = new Policy();


  // ======================================================================
  // GLOBAL VARIABLES

  /** Debugging option. */
  public static boolean DEBUG = false;


  // ======================================================================
  // PRIVATE VARIABLES


  // ======================================================================
  // CONSTRUCTORS

  /**
   * Constructs the object
   * 
   */
  private Policy() {
    // Private, so INSTANCE stays the only policy object; it is created when the class is first
    // loaded.
    super();
  }


  // ======================================================================
  // PUBLIC STATIC METHODS


  // ======================================================================
  // PROTECTED STATIC METHODS


  // ======================================================================
  // PUBLIC METHODS

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.siemens.simaris.eclipse.policy.AbstractPolicy#handleOptionsChanged(org.eclipse.osgi.service
   * .debug.DebugOptions)
   */
  @Override
  protected void handleOptionsChanged(final DebugOptions pDebugOption) {
    // The base class handles the change first. DEBUG is then read from "<bundle symbolic
    // name>/debug" and falls back to false when the option is absent. The flag is static and is
    // overwritten on every options change.
    super.handleOptionsChanged(pDebugOption);
    // global debug flag
    Policy.DEBUG = pDebugOption.getBooleanOption(this.getBundleSymbolicName() + "/debug", false);
  }


  // ======================================================================
  // PROTECTED METHODS


  // ======================================================================
  // PRIVATE METHODS


  // ======================================================================
  // INNER CLASSES


  // ======================================================================
  // GETTER METHODS


  // ======================================================================
  // SETTER METHODS

}
