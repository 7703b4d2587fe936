/*
 * Keeps the running plug-in instance in a static field between start and stop, reads debug flags
 * at start, and offers image lookups cached in the plug-in's image registry. It also prepares a
 * UiModel for display. It fills in a catalog service and catalog model, chooses the first workflow
 * and step when none is active, and clears ok and cancel. Static helpers that use the instance
 * work only while the plug-in is started, because getDefault returns null otherwise.
 */
package com.siemens.simaris.catalog.ui.internal;

import com.siemens.simaris.catalog.core.extensions.CatalogServiceManager;
import com.siemens.simaris.catalog.core.model.CatalogModel;
import com.siemens.simaris.catalog.core.service.CatalogService;
import com.siemens.simaris.catalog.ui.model.UiModel;
import com.siemens.simaris.catalog.ui.model.Workflow;
import com.siemens.simaris.catalog.ui.model.WorkflowStep;
import com.siemens.simaris.core.dev.DebugOptionHelper;

import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public final class Activator extends AbstractUIPlugin {

  // The plug-in ID
  public static final String ID_PLUGIN       = "com.siemens.simaris.catalog.ui"; //$NON-NLS-1$

  /**
   * Set in start; the three detail flags are read only when DEBUG is true, so otherwise they keep
   * their default of false.
   */
  public static boolean      DEBUG;
  public static boolean      DEBUG_SEARCH_CONTROL;
  public static boolean      DEBUG_CATALOG_VIEW;
  public static boolean      DEBUG_SHOW_INVISBLE;

  // The shared instance
  private static Activator   sSingleton;

  @Override
  public void start(final BundleContext pContext) throws Exception {
    super.start( pContext );
    sSingleton = this;
    // Each option key is the plug-in ID followed by a path suffix, and false is used when the
    // option is absent.
    DEBUG = DebugOptionHelper.getOption( ID_PLUGIN + "/debug", false ); //$NON-NLS-1$
    if (DEBUG) {
      DEBUG_CATALOG_VIEW = DebugOptionHelper.getOption(
        ID_PLUGIN + "/debug/catalogView", //$NON-NLS-1$
        false );
      DEBUG_SEARCH_CONTROL = DebugOptionHelper.getOption(
        ID_PLUGIN + "/debug/searchControl", //$NON-NLS-1$
        false );
      DEBUG_SHOW_INVISBLE = DebugOptionHelper.getOption(
        ID_PLUGIN + "/debug/showInvisible", //$NON-NLS-1$
        false );
    }
  }

  @Override
  public void stop(final BundleContext pContext) throws Exception {
    // Cleared before super.stop, so getDefault returns null from this point on.
    sSingleton = null;
    super.stop( pContext );
  }

  public static Activator getDefault() {
    return sSingleton;
  }

  public static ImageDescriptor getImageDescriptor(final String pPath) {
    return imageDescriptorFromPlugin( ID_PLUGIN, pPath );
  }

  /**
   * When no descriptor is found, the flag chooses between JFace's missing-image descriptor and
   * null.
   */
  public static ImageDescriptor getImageDescriptor(final String pPath,
    final boolean missingImageDescriptor)
  {
    ImageDescriptor imageDescriptor = getImageDescriptor( pPath );
    if (imageDescriptor != null) {
      return imageDescriptor;
    }
    else if (missingImageDescriptor) {
      return ImageDescriptor.getMissingImageDescriptor();
    }
    return null;
  }

  /**
   * Cached by path; on a miss, the descriptor is registered with the missing-image fallback, so a
   * bad path yields the placeholder image under that key. The returned images belong to the
   * registry.
   */
  public static Image getImage(final String pPath) {
    ImageRegistry imageRegistry = sSingleton.getImageRegistry();
    Image image = imageRegistry.get( pPath );
    if (image == null) {
      ImageDescriptor id = getImageDescriptor( pPath, true );
      imageRegistry.put( pPath, id );
      image = imageRegistry.get( pPath );
    }
    return image;
  }

  public Image getImage(final URL pURL) {
    Image image = null;
    try {
      ImageRegistry imageRegistry = getImageRegistry();
      // Keyed by the URL's file part only, so URLs with the same path but different hosts or
      // protocols share one cached image; any exception, such as a null URL, yields null.
      image = imageRegistry.get( pURL.getFile() );
      if (image == null) {
        ImageDescriptor id = ImageDescriptor.createFromURL( pURL );
        if (id == null) {
          id = ImageDescriptor.getMissingImageDescriptor();
        }
        imageRegistry.put( pURL.getFile(), id );
        image = imageRegistry.get( pURL.getFile() );
      }
      return image;
    }
    catch (final Exception ignore) {
      return null;
    }
  }
  
  /**
   * With no service set, the first registered catalog service is used and a fresh catalog model is
   * always created. This case expects at least one registered service. With a service already set,
   * a model is created only if none exists.
   */
  public void initializeUiModel(final UiModel uiModel) {
    CatalogService catalogService = uiModel.getCatalogService();
    if (catalogService == null) {
      catalogService = CatalogServiceManager.getCatalogServices().get( 0 );
      uiModel.setCatalogService( catalogService );
      uiModel.setCatalogModel( catalogService.createModel() );
    }
    else {
      CatalogModel catalogModel = uiModel.getCatalogModel();
      if (catalogModel == null) {
        uiModel.setCatalogModel( catalogService.createModel() );
      }
    }
    Workflow activeWorkflow = uiModel.getActiveWorkflow();
    // The first workflow becomes active only when none is set; an empty workflow list leaves it
    // null, and the step selection below is then skipped.
    if (activeWorkflow == null && !uiModel.getWorkflows().isEmpty()) {
      activeWorkflow = uiModel.getWorkflows().get( 0 );
      uiModel.setActiveWorkflow( activeWorkflow );
    }
    if (activeWorkflow != null && activeWorkflow.getActiveStep() == null
      && !activeWorkflow.getSteps().isEmpty())
    {
      activeWorkflow.setActiveStep( activeWorkflow.getSteps().get( 0 ) );
    }
    // Cleared on every initialization, so flags left true when an earlier dialog was ended do not
    // carry over into the next one.
    uiModel.setOk( false );
    uiModel.setCancel( false );
  }

}
