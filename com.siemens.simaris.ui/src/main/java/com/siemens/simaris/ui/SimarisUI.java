/*
 * Static access point for the plugin activator's shared form toolkit and for the logo at one
 * bundle path, offered either as a bundle entry URL or as an image descriptor.
 */
package com.siemens.simaris.ui;

import com.siemens.simaris.ui.internal.Activator;

import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.forms.widgets.FormToolkit;

public final class SimarisUI {
  private SimarisUI() {
    // Throwing here means even a reflective call cannot create an instance of this static-only
    // holder.
    throw new Error();
  }

  public static FormToolkit getFormToolkit() {
    return Activator.getDefault().getFormToolkit();
  }
  
  public static URL getSiemensLogoURL() {
    return Activator.getDefault().getBundle().getEntry("images/siemens.png");
  }
  
  public static ImageDescriptor getSiemensLogo() {
    return Activator.getImageDescriptor("images/siemens.png");
  }

}
