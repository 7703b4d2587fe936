package com.siemens.simaris.ui.internal;

import com.siemens.simaris.core.dev.DebugOptionHelper;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in lifecycle.
 * <p>
 * </p>
 * 
 */
public final class Activator extends AbstractUIPlugin {

  // ======================================================================
  // CONSTANTS

  /** ID of the plugin. */
  public static final String ID_PLUGIN = "com.siemens.simaris.ui";


  // ======================================================================
  // GLOBAL VARIABLES

  /* General. */

  /** Debugging option 'DEBUG__FORMS__FORM_BUILDER'. */
  public static boolean DEBUG__FORMS__FORM_BUILDER = false;

  /** Debugging option 'DEBUG__FORMS__SECTION_BUILDER'. */
  public static boolean DEBUG__FORMS__SECTION_BUILDER = false;

  /** Debugging option 'DEBUG__PERSPECTIVES__MOVEABLE_VIEWS'. */
  public static boolean DEBUG__PERSPECTIVES__MOVEABLE_VIEWS = false;

  /** Debugging option 'DEBUG__PERSPECTIVES__CLOSEABLE_VIEWS'. */
  public static boolean DEBUG__PERSPECTIVES__CLOSEABLE_VIEWS = false;


  // ======================================================================
  // PRIVATE VARIABLES

  /* General. */

  /** Activator singleton. */
  private static Activator sPlugin = null;

  /** Toolkit object for creating forms. */
  private FormToolkit mFormToolkit = null;


  // ======================================================================
  // CONSTRUCTORS


  // ======================================================================
  // PUBLIC STATIC METHODS

  /**
   * Returns an image descriptor for the image file at the given plug-in relative path.
   * 
   * @param pPath
   *          The path.
   * @return The image descriptor.
   */
  public static ImageDescriptor getImageDescriptor(String pPath) {
    // Resolves pPath inside the bundle named by ID_PLUGIN; a path that cannot be found there gives
    // null rather than an exception.
    return AbstractUIPlugin.imageDescriptorFromPlugin(ID_PLUGIN, pPath);
  }


  // ======================================================================
  // PROTECTED STATIC METHODS


  // ======================================================================
  // PUBLIC METHODS

  /**
   * Used to access the form toolkit for creating forms.
   * 
   * The intent of the toolkit is to help in O/S independence (buttons, for example, have little
   * borders on some that may have to be removed).
   * 
   * The toolkit is disposed when the plug-in stops.
   * 
   * @return The form toolkit instance. <b>Must only be accessed from the UI thread!</b>
   */
  public FormToolkit getFormToolkit() {
    // Created lazily on the first call and then shared by every caller until stop() disposes it.
    // The field is not guarded, so the check and the assignment rely on all calls coming from the
    // UI thread.
    if (this.mFormToolkit == null) {
      final Display display = Display.getCurrent();
      // Display.getCurrent() is null off the UI thread. Failing here keeps the toolkit from being
      // built without a display, and raises the same error SWT uses for wrong-thread access.
      if (display == null) {
        throw new SWTException(SWT.ERROR_THREAD_INVALID_ACCESS);
      }
      this.mFormToolkit = new FormToolkit(display);
    }
    return this.mFormToolkit;
  }


  // ======================================================================
  // PROTECTED METHODS

  /**
   * Constructs the object.
   * 
   */
  public Activator() {

    // first of all
    super();
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
   */
  @Override
  public void start(final BundleContext pContext) throws Exception {
    super.start(pContext);
    // Published only after super.start returned, so getDefault() stays null for an instance whose
    // base start threw.
    Activator.sPlugin = this;

    /* DEBUG OPTIONS */
    if (this.isDebugging()) {

      /* Forms. */
      Activator.DEBUG__FORMS__FORM_BUILDER = DebugOptionHelper.getOption(Activator.ID_PLUGIN
          + "/forms/formBuilder", false);
      // Each flag keeps its default false unless the platform runs in debug mode and the option
      // under ID_PLUGIN is set, such as the "/forms/sectionBuilder" key set to true.
      Activator.DEBUG__FORMS__SECTION_BUILDER = DebugOptionHelper.getOption(Activator.ID_PLUGIN
          + "/forms/sectionBuilder", false);

      /* Perspectives. */
      Activator.DEBUG__PERSPECTIVES__MOVEABLE_VIEWS = DebugOptionHelper.getOption(
          Activator.ID_PLUGIN + "/perspectives/moveableViews", false);
      Activator.DEBUG__PERSPECTIVES__CLOSEABLE_VIEWS = DebugOptionHelper.getOption(
          Activator.ID_PLUGIN + "/perspectives/closeableViews", false);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
   */
  @Override
  public void stop(final BundleContext pContext) throws Exception {
    // Release resources
    if (this.mFormToolkit != null) {
      // Disposing frees the toolkit's colors. The field is reset so a later getFormToolkit() after
      // a restart builds a fresh toolkit instead of returning a disposed one.
      this.mFormToolkit.dispose();
      this.mFormToolkit = null;
    }

    // Cleared before super.stop, so getDefault() returns null from here on; code that logs through
    // it must not run after stop.
    Activator.sPlugin = null;
    super.stop(pContext);
  }

  /**
   * Overrides it to register images in the image registry of the plugin.
   */
  @Override
  protected void initializeImageRegistry(final ImageRegistry pImageRegistry) {

    // Called by the base class when the registry is first requested; the keys put below are the
    // names callers look up.
    super.initializeImageRegistry(pImageRegistry);

    pImageRegistry.put("formBuilder.image", Activator.getImageDescriptor("images/info.png"));

    // Both keys point to the same image file, so changing the path of one does not change the
    // other.
    pImageRegistry.put("sectionBuilder.image", Activator.getImageDescriptor("images/info.png"));
  }


  // ======================================================================
  // PROTECTED METHODS


  // ======================================================================
  // PRIVATE METHODS


  // ======================================================================
  // INNER CLASSES


  // ======================================================================
  // GETTER METHODS

  /**
   * Returns the shared instance.
   * 
   * @return The Activator instance.
   */
  public static Activator getDefault() {
    // Null before start() and after stop().
    return Activator.sPlugin;
  }


  // ======================================================================
  // SETTER METHODS

}
