/*
 * Plugin activator that keeps the running instance in a static field, set in start and cleared in
 * stop, and offers static image lookup backed by the plugin's image registry. The image methods
 * dereference that field, so they must run between start and stop. Debug flags are read once, when
 * the class loads, from the platform debug options.
 */
package com.siemens.simaris.tripchar.ui;

import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class TripcharUiPlugin extends AbstractUIPlugin
{

  public static final String IMAGE_DIR = "/images/"; //$NON-NLS-1$

  private static final String PLUGIN_ID = "com.siemens.simaris.tripchar.ui";

  private static boolean DEBUG = false;
  public static boolean DEBUG_FIX_IT_DIAGRAM = false;

  static
  {
    DEBUG = getBooleanDebugOption(PLUGIN_ID + "/debug", false);

    // The diagram flag is read only when general debugging is on; otherwise it stays false.
    if (DEBUG)
    {
      DEBUG_FIX_IT_DIAGRAM = getBooleanDebugOption(PLUGIN_ID
                    + "/debug/fix_it_diagram", false);
    }
  }

  private static TripcharUiPlugin sSingleton;

  @Override
  public void start(BundleContext pContext) throws Exception
  {
    super.start(pContext);

    sSingleton = this;
  }

  @Override
  public void stop(BundleContext context) throws Exception
  {

    sSingleton = null;

    super.stop(context);
  }

  public static TripcharUiPlugin getDefault()
  {
    return sSingleton;
  }

  /**
   * Tries the path, then IMAGE_DIR plus the path, first as bundle entries converted to file URLs
   * and then through the class loader. An IOException from the conversion is swallowed, and the
   * class-loader lookup follows. Returns null if nothing is found.
   */
  private static URL getImageURL(String pImgPath)
  {
    URL url = null;
    try
    {
      URL entry = sSingleton.getBundle().getEntry(pImgPath);
      if (null == entry)
      {
        entry = sSingleton.getBundle().getEntry(IMAGE_DIR + pImgPath);
      }
      if (null != entry)
      {
        url = FileLocator.toFileURL(entry);
      }
    }
    catch (IOException ex)
    {}

    if (null == url)
    {
      // try out requested image path
      url = TripcharUiPlugin.class.getClassLoader().getResource(pImgPath);

      if (null == url)
      {
        url = TripcharUiPlugin.class.getClassLoader().getResource(IMAGE_DIR + pImgPath);
      }
    }
    return url;
  }

  /**
   * Id 7 resolves to /images/image_7.png.
   */
  public static Image getImage(int pImageId)
  {
    return getImage(IMAGE_DIR + "image_" + pImageId + ".png");
  }

  /**
   * Caches one image per path in the registry, which owns it, so callers must not dispose the
   * result. An unresolvable path is registered with the missing-image descriptor, so later calls
   * hit the cache.
   */
  public static Image getImage(String pPath)
  {
    ImageRegistry imageRegistry = sSingleton.getImageRegistry();
    Image image = imageRegistry.get(pPath);
    if (null == image)
    {
      ImageDescriptor id = getImageDescriptor(pPath);
      if (null == id)
      {
        id = ImageDescriptor.getMissingImageDescriptor();
      }
      imageRegistry.put(pPath, id);
      image = imageRegistry.get(pPath);
    }

    return image;
  }

  public static ImageDescriptor getImageDescriptor(int pImageId)
  {
    return getImageDescriptor(IMAGE_DIR + "image_" + pImageId + ".png");
  }

  public static ImageDescriptor getImageDescriptor(String pPath)
  {
    try
    {
      return ImageDescriptor.createFromURL(getImageURL(pPath));
    }
    catch (Exception exc)
    {
      return ImageDescriptor.getMissingImageDescriptor();
    }
  }

  private static boolean getBooleanDebugOption(String pOptionName, boolean pDefaultValue)
  {
    String value = Platform.getDebugOption(pOptionName);
    // An unset option gives the default; a set value counts as true only if it reads true,
    // ignoring case and surrounding spaces.
    return value != null ? value.trim().equalsIgnoreCase("true") : pDefaultValue;
  }

}
