package com.siemens.simaris.ui.parts;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;
import com.siemens.simaris.core.runtime.Assert;
import com.siemens.simaris.ui.internal.Activator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.advanced.MPlaceholder;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MPartSashContainerElement;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.jface.util.Geometry;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPartReference;

/**
 * Helper for workbench parts.
 * 
 */
public final class PartHelper implements TaggedUtilOrHelper {


  // ======================================================================
  // CONSTRUCTORS

  /**
   * Constructs the object.
   * 
   * @throws java.lang.Error
   *           always
   */
  private PartHelper() {
    // Throwing, not just being private, also blocks reflective instantiation of this static
    // helper.
    throw new Error();
  }


  // ======================================================================
  // PUBLIC STATIC METHODS

  /**
   * Checks whether the given workbench part is visible in its page.
   * 
   * @param pWorkbenchPart
   *          the part to check.
   * @return <code>true</code> if visible, <code>false</code> if not.
   * @throws NullPointerException
   *           if <code>pWorkbenchPart</code> is <code>null</code>
   */
  public static boolean isPartVisible(final IWorkbenchPart pWorkbenchPart) {
    Assert.notNull(pWorkbenchPart, "Workbench part must not be null!");
    return pWorkbenchPart.getSite().getPage().isPartVisible(pWorkbenchPart);
  }

  /**
   * Checks whether the given part is active in its page.
   * 
   * @param pWorkbenchPart
   *          workbench part to check.
   * @return <code>true</code> if active, <code>false</code> if not.
   * @throws NullPointerException
   *           if <code>pWorkbenchPart</code> is <code>null</code>
   */
  public static boolean isPartActive(final IWorkbenchPart pWorkbenchPart) {
    Assert.notNull(pWorkbenchPart, "Workbench part must not be null!");
    // getActivePart() may be null; equals then yields false instead of throwing.
    return pWorkbenchPart.equals(pWorkbenchPart.getSite().getPage().getActivePart());
  }

  /**
   * Checks whether the given part is detached or not.
   * 
   * If so the view may appear inside a shell, which is showing the workbench icon and app. name in
   * the task bar of the O/S. Otherwise is docked in the GUI workbench window and remains in the
   * O/S task bar.
   * 
   * @param pWorkbenchPart
   *          the workbench part to check.
   * @return <code>true</code> if detached, <code>false</code> if <i>not</i> analysable or not
   *         detached.
   * @throws NullPointerException
   *           if <code>pWorkbenchPart</code> is <code>null</code>
   */
  public static boolean isPartDetached(final IWorkbenchPart pWorkbenchPart) {

    Assert.notNull(pWorkbenchPart, "Workbench part must not be null!");

    // get part site
    final IWorkbenchPartSite site = pWorkbenchPart.getSite();
    // A part without a site is reported as not detached.
    if (site == null) {
      return false;
    }

    // get active workbench window
    final IWorkbench workbench = PlatformUI.getWorkbench();
    if (workbench == null) {
      return false;
    }
    final IWorkbenchWindow activeWorkbenchWindow = workbench.getActiveWorkbenchWindow();
    if (activeWorkbenchWindow == null) {
      return false;
    }

    // detached checking
    if (site.getShell() != activeWorkbenchWindow.getShell()) {
      // Shells are compared by reference. Any shell other than the active window's counts as
      // detached, including a part docked in a workbench window that is not the active one.
      return true;
    } else {
      return false;
    }
  }

  /**
   * Shows the view with the given <code>pViewId</code> in the given <code>pWorkbenchPage</code>.
   * 
   * @param pWorkbenchPage
   *          the workbench page to open view. It must not be <code>null</code>.
   * @param pViewId
   *          the ID of the view to open view.
   * @param pMode
   *          the possible values depend on the kinds of views involved. Controls how the view is
   *          displayed. Must be one of the following:
   *          <ul>
   *          <li><code>IWorkbenchPage.VIEW_ACTIVATE</code></li>
   *          <li><code>IWorkbenchPage.VIEW_VISIBLE</code></li>
   *          <li><code>IWorkbenchPage.VIEW_CREATE</code></li>
   *          </ul>
   * @return The opened view.
   */
  public static final IViewPart openView(final IWorkbenchPage pWorkbenchPage, final String pViewId,
      final int pMode) {

    Assert.notNull(pWorkbenchPage, "Workbench page must not be null!");

    // Stays null when showView fails. The failure is only logged, so callers must check the
    // result.
    IViewPart viewPart = null;

    // A null secondary ID targets the primary instance. An already open view is reused, not
    // duplicated.
    try {

      // create or show the part
      viewPart = pWorkbenchPage.showView(pViewId, null, pMode);

    } catch (final PartInitException exc) {

      // log warning/exception
      final String message = "Error showing view (" + pViewId + ")!";
      final IStatus status =
        new Status(IStatus.ERROR, Activator.ID_PLUGIN, IStatus.OK, message, exc);
      Activator.getDefault().getLog().log(status);
    }

    return viewPart;
  }

  /**
   * Closes (hides) the view with the given <code>pViewId</code> in the given
   * <code>pWorkbenchPage</code>.
   * 
   * @param pWorkbenchPage
   *          the workbench page in which the view will be opened. It must not be <code>null</code>
   *          .
   * @param pViewId
   *          the ID of the view to open view.
   * @return <code>true</code> if view closed (hidden), <code>false</code> if not.
   * @throws NullPointerException
   *           if <code>pWorkbenchPage</code> is <code>null</code>
   */
  public static final boolean closeView(final IWorkbenchPage pWorkbenchPage, final String pViewId) {

    Assert.notNull(pWorkbenchPage, "Workbench page must not be null!");

    // Only the primary instance is found. An unknown ID, or a view not open in this page, returns
    // false without touching the page.
    final IViewReference viewRef = pWorkbenchPage.findViewReference(pViewId);
    if (viewRef == null) {
      return false;

    } else {
      pWorkbenchPage.hideView(viewRef);
      return true;
    }
  }

  /**
   * Shows view with the given <code>pViewId</code> in the given <code>pWorkbenchPage</code> and
   * detaches it immediately.
   * 
   * @param pWorkbenchPage
   *          the workbench page in which the view will be opened. It must not be <code>null</code>
   *          .
   * @param pViewId
   *          the ID of the view to open view.
   * @param pMode
   *          the possible values depend on the kinds of views involved. Controls how the view is
   *          displayed. Must be one of the following:
   *          <ul>
   *          <li><code>IWorkbenchPage.VIEW_ACTIVATE</code></li>
   *          <li><code>IWorkbenchPage.VIEW_VISIBLE</code></li>
   *          <li><code>IWorkbenchPage.VIEW_CREATE</code></li>
   *          </ul>
   * @return The opened view
   * @throws NullPointerException
   *           if <code>pWorkbenchPage</code> is <code>null</code>
   * @deprecated due using of view reference pane is not portable and continuously warn mentioned
   *             internals.
   */
  @Deprecated
  public static final IViewPart detachView(final IWorkbenchPage pWorkbenchPage,
      final String pViewId, final int pMode) {
    // A null location lets the detached shell be sized and centered on the main window.
    return PartHelper.detachView(pWorkbenchPage, pViewId, pMode, null);
  }

  /**
   * Shows view with the given <code>pViewId</code> in the given <code>pWorkbenchPage</code> and
   * detaches it immediately.
   * 
   * @param pWorkbenchPage
   *          the workbench page in which the view will be opened. It must not be <code>null</code>
   *          .
   * @param pViewId
   *          the ID of the view to open view.
   * @param pMode
   *          the possible values depend on the kinds of views involved. Controls how the view is
   *          displayed. Must be one of the following:
   *          <ul>
   *          <li><code>IWorkbenchPage.VIEW_ACTIVATE</code></li>
   *          <li><code>IWorkbenchPage.VIEW_VISIBLE</code></li>
   *          <li><code>IWorkbenchPage.VIEW_CREATE</code></li>
   *          </ul>
   * @param pIniLoc
   *          view's initial location in x and y. To put top-left corner of the view's window right
   *          upper corner of the main workbench window please use a point like:
   *          <code>new Point(100, -30)</code>). It may be <code>null</code>.
   * @return The opened view
   * @throws NullPointerException
   *           if <code>pWorkbenchPage</code> is <code>null</code>
   * @deprecated due using of view reference pane is not portable and continuously warn mentioned
   *             internals.
   */
  @Deprecated
  public static final IViewPart detachView(final IWorkbenchPage pWorkbenchPage,
      final String pViewId, final int pMode, final Point pIniLoc) {

    Assert.notNull(pWorkbenchPage, "Workbench page must not be null!");

    // All detaching goes through the 3.x variant, which relies on the internal ViewPane and
    // WorkbenchPartReference classes.
    return PartHelper.detachView3x(pWorkbenchPage, pViewId, pMode, pIniLoc);
  }

  /**
   * Object-specific implementation to 3.x platform with old view reference.
   * 
   * @deprecated due using of view reference pane is not portable and continuously warn mentioned
   *             internals.
   */
  @Deprecated
  private static final IViewPart detachView3x(final IWorkbenchPage pWorkbenchPage,
      final String pViewId, final int pMode, final Point pIniLoc) {
    // Performance and correcting shell location: If view was already detached, then the details
    // of the view will be updated (there was only one view inside the page).

    // find view with ID
    IViewPart viewPart = pWorkbenchPage.findView(pViewId);
    // A view that is already open is not detached again. It is only raised, activated, retitled
    // and moved back on screen if its corner is off every monitor.
    if (viewPart == null) {

      // Only PartInitException is handled. A reference that is not a WorkbenchPartReference, or a
      // pane that is not a ViewPane, propagates a ClassCastException. At the end, viewPart is
      // replaced by the reference's view, restored if necessary.
      try {

        // show view for creation
        viewPart = pWorkbenchPage.showView(pViewId, null, pMode);

        // find view reference
        final IViewReference viewReference = pWorkbenchPage.findViewReference(pViewId);
        // get pane of the part
        final ViewPane pane = new ViewPane((WorkbenchPartReference) viewReference);

        // detach view
        if (pane.isDocked()) {

          // do detach
          pane.doDetach();
          // get GUI main window shell
          final Shell mainShell = pWorkbenchPage.getWorkbenchWindow().getShell();
          // get view's shell
          final Shell viewShell = viewPart.getSite().getShell();
          // work on given shell location and bounds
          if (mainShell != viewShell) {

            // set location
            if (pIniLoc != null) {
              // A given pIniLoc is applied as it is, without the on-screen check. Without it, the
              // shell gets half the main shell's size and is centered on it: main bounds 0,0
              // 1000x800 give a 500x400 shell at 250,200. If doDetach left the view in the main
              // shell, neither location nor size is changed.
              viewShell.setLocation(pIniLoc);

            } else {

              // calculate center of main shell
              final Point mainLoc = Geometry.centerPoint(mainShell.getBounds());
              // calculate half-size of main shell
              final Point halfSize = Geometry.divide(Geometry.getSize(mainShell.getBounds()), 2);
              // calculate corrected main location (upper left corner)
              final Point rel = Geometry.subtract(mainLoc, Geometry.divide(halfSize, 2));
              // set bounds: location and size
              viewShell.setBounds(rel.x, rel.y, halfSize.x, halfSize.y);
            }
          }

          // correct shell location to be inside of the screen view port
        } else {

          // get GUI main window shell
          final Shell mainShell = pWorkbenchPage.getWorkbenchWindow().getShell();
          // get view's shell
          final Shell viewShell = viewPart.getSite().getShell();
          // correct shell location
          PartHelper.correctLocation(viewShell, mainShell);
        }

        // get GUI main window shell
        final Shell mainShell = pWorkbenchPage.getWorkbenchWindow().getShell();
        // get view's shell
        final Shell viewShell = viewPart.getSite().getShell();
        // work on text
        viewShell.setText(mainShell.getText());

        // take the view part instance from the view reference
        viewPart = viewReference.getView(true);

      } catch (final PartInitException exc) {

        // log warning/exception
        final String message = "Error detaching view (" + pViewId + ")!";
        // Only showView can raise PartInitException here, so viewPart is still null and the method
        // returns null.
        final IStatus status =
          new Status(IStatus.ERROR, Activator.ID_PLUGIN, IStatus.OK, message, exc);
        Activator.getDefault().getLog().log(status);
      }

    } else {

      // force the existing view to be at the top again
      pWorkbenchPage.bringToTop(viewPart);

      // maybe the view is not jet shown the top ==> select it
      viewPart.getSite().getShell().setActive();

      // get GUI main window shell
      final Shell mainShell = pWorkbenchPage.getWorkbenchWindow().getShell();
      // get view's shell
      final Shell viewShell = viewPart.getSite().getShell();
      // work on text
      viewShell.setText(mainShell.getText());

      // correct given shell location
      PartHelper.correctLocation(viewShell, mainShell);
    }

    // Null when the view could not be shown or getView(true) could not restore it.
    return viewPart;
  }

  /**
   * Object-specific implementation for 4.x platform with view reference.
   * 
   * @deprecated due using of view reference pane is not portable and continuously warn mentioned
   *             internals.
   */
  @Deprecated
  private static final IViewPart detachView4x(final IWorkbenchPage pWorkbenchPage,
      final String pViewId, final int pMode, final Point pIniLoc) {
    // Performance and correcting shell location: If view was already detached, then the details
    // of the view will be updated (there was only one view inside the page).

    // find view with ID
    IViewPart viewPart = pWorkbenchPage.findView(pViewId);
    // Same steps, internal casts and placement rules as detachView3x.
    if (viewPart == null) {

      try {

        // show view for creation
        viewPart = pWorkbenchPage.showView(pViewId, null, pMode);

        // find view reference
        final IViewReference viewReference = pWorkbenchPage.findViewReference(pViewId);
        // get pane of the part
        final ViewPane pane = new ViewPane((WorkbenchPartReference) viewReference);

        // detach view
        if (pane.isDocked()) {

          // do detach
          pane.doDetach();
          // get GUI main window shell
          final Shell mainShell = pWorkbenchPage.getWorkbenchWindow().getShell();
          // get view's shell
          final Shell viewShell = viewPart.getSite().getShell();
          // work on given shell location and bounds
          if (mainShell != viewShell) {

            // set location
            if (pIniLoc != null) {
              viewShell.setLocation(pIniLoc);

            } else {

              // calculate center of main shell
              final Point mainLoc = Geometry.centerPoint(mainShell.getBounds());
              // calculate half-size of main shell
              final Point halfSize = Geometry.divide(Geometry.getSize(mainShell.getBounds()), 2);
              // calculate corrected main location (upper left corner)
              final Point rel = Geometry.subtract(mainLoc, Geometry.divide(halfSize, 2));
              // set bounds: location and size
              viewShell.setBounds(rel.x, rel.y, halfSize.x, halfSize.y);
            }
          }

          // correct shell location to be inside of the screen view port
        } else {

          // get GUI main window shell
          final Shell mainShell = pWorkbenchPage.getWorkbenchWindow().getShell();
          // get view's shell
          final Shell viewShell = viewPart.getSite().getShell();
          // correct shell location
          PartHelper.correctLocation(viewShell, mainShell);
        }

        // get GUI main window shell
        final Shell mainShell = pWorkbenchPage.getWorkbenchWindow().getShell();
        // get view's shell
        final Shell viewShell = viewPart.getSite().getShell();
        // work on text
        viewShell.setText(mainShell.getText());

        // take the view part instance from the view reference
        viewPart = viewReference.getView(true);

      } catch (final PartInitException exc) {

        // log warning/exception
        final String message = "Error detaching view (" + pViewId + ")!";
        final IStatus status =
          new Status(IStatus.ERROR, Activator.ID_PLUGIN, IStatus.OK, message, exc);
        Activator.getDefault().getLog().log(status);
      }

    } else {

      // force the existing view to be at the top again
      pWorkbenchPage.bringToTop(viewPart);

      // maybe the view is not jet shown the top ==> select it
      viewPart.getSite().getShell().setActive();

      // get GUI main window shell
      final Shell mainShell = pWorkbenchPage.getWorkbenchWindow().getShell();
      // get view's shell
      final Shell viewShell = viewPart.getSite().getShell();
      // work on text
      viewShell.setText(mainShell.getText());

      // correct given shell location
      PartHelper.correctLocation(viewShell, mainShell);
    }

    return viewPart;
  }


  // ======================================================================
  // PROTECTED STATIC METHODS

  /**
   * This method takes view's <code>pShell</code> to check its location; i.e. the topleft corner of
   * the detached shell window of the view is checked by position inside of all available screen
   * view ports. If <code>pShell</code>'s location is inside of the view port nothing will happen.
   * If not, the location is set to the center of the given <code>pRefShell</code>.
   * 
   * @param pShell
   *          Shell to check/correct the location of.
   * @param pRefShell
   *          Shell which will be taken as reference for location correction.
   */
  private static void correctLocation(final Shell pShell, final Shell pRefShell) {

    // get view's shell location
    final Point viewLoc = pShell.getLocation();

    // Only the top-left corner is tested. A shell whose corner lies on any monitor stays where it
    // is, even if most of it hangs off screen. Rectangle.contains excludes the right and bottom
    // edges.
    boolean inside = false;

    // When no monitor contains the corner, the shell keeps its size and is centered on pRefShell:
    // a reference at 0,0 1000x800 and a 400x300 shell give a location of 300,250.
    final Monitor[] monitors = pShell.getDisplay().getMonitors();
    for (final Monitor monitor : monitors) {
      if (monitor.getBounds().contains(viewLoc)) {
        inside = true;
        break;
      }
    }

    // if shell location is not inside: the shell is out of the screen ==> correct location
    if (!inside) {

      // calculate center of reference shell
      final Point refLoc = Geometry.centerPoint(pRefShell.getBounds());
      // size of shell
      final Point size = Geometry.getSize(pShell.getBounds());
      // calculate corrected main location (upper left corner)
      final Point rel = Geometry.subtract(refLoc, Geometry.divide(size, 2));

      // set the new corrected location
      pShell.setLocation(rel);
    }
  }


  // ======================================================================
  // PUBLIC METHODS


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

  /**
   * Searches and returns the view reference with the specified <code>pViewId</code> in the current
   * active workbench page.
   * 
   * @param pViewId
   *          of the view.
   * @return View reference or <code>null</code> if not found.
   */
  public static IViewReference findViewReference(final String pViewId) {

    IWorkbench workbench = PlatformUI.getWorkbench();
    if (workbench == null) {
      return null;
    }

    // Null off the UI thread or when no workbench window is active; the method then returns null
    // instead of throwing.
    IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
    if (window == null) {
      return null;
    }

    IWorkbenchPage page = window.getActivePage();
    if (page == null) {
      return null;
    }

    // Primary instances only; views opened with a secondary ID are not matched.
    return page.findViewReference(pViewId);
  }


  /**
   * The pane of a view on the 4.x workbench model, which has no ViewPane: a view is docked while
   * it shares the shell of its window, and detaching moves its place into a window of its own.
   */
  private static final class ViewPane {

    private final IWorkbenchPart mPart;
    private final MPart mModel;

    ViewPane(final WorkbenchPartReference pReference) {
      mPart = pReference.getPart(false);
      mModel = pReference.getModel();
    }

    boolean isDocked() {
      return mPart.getSite().getShell() == mPart.getSite().getWorkbenchWindow().getShell();
    }

    void doDetach() {
      final MPlaceholder placeholder = mModel.getCurSharedRef();
      final MUIElement element = placeholder != null ? placeholder : mModel;
      final Shell shell = mPart.getSite().getWorkbenchWindow().getShell();
      mPart.getSite().getService(EModelService.class).detach(
          (MPartSashContainerElement) element, shell.getBounds().x, shell.getBounds().y,
          shell.getBounds().width / 2, shell.getBounds().height / 2);
    }
  }
}
