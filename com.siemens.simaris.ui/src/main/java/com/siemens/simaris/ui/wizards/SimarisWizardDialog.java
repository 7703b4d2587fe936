package com.siemens.simaris.ui.wizards;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Wizard dialog that restores and saves its bounds through the dialog settings and shows a 1x1
 * title image.
 */
public class SimarisWizardDialog extends WizardDialog
{
   private Control toplevel;
   private Control butbar;
   private IDialogSettings m_dialogSettings;
   private Image titleAreaImage;
   
   public SimarisWizardDialog(Shell parentShell, IWizard newWizard)
   {
      super(parentShell, newWizard);
   }
   
   public IDialogSettings getDialogSettings()
   {
      return m_dialogSettings;
   }

   public void setDialogSettings(IDialogSettings dialogSettings)
   {
      m_dialogSettings = dialogSettings;
   }
   
   @Override
   public void create()
   {
      super.create();
      // This needs the shell that super.create() builds. Settings have to be set before create(),
      // otherwise bounds are neither restored nor saved.
      hookDialogForSettings();
      
      //-- Put a 1x1 placeholder image into the title area.
      titleAreaImage = new Image(getDialogArea().getDisplay(), 1, 1);
      setTitleImage(titleAreaImage);
   }
   
   @Override
   public boolean close()
   {
      boolean close = super.close();
      
      // The image is disposed only if the close went through; a vetoed close keeps the image in
      // use.
      if (close && titleAreaImage != null)
      {
         titleAreaImage.dispose();
         titleAreaImage = null;
      }
         
      return close;
   }

   public Control getTopLevelControl()
   {
      return getContents();
   }
   
   public Control getButtonBar()
   {
      return super.getButtonBar();
   }
   
   private void hookDialogForSettings()
   {
      final IDialogSettings dialogSettings = getDialogSettings();

      // bail out immediately if the plug-in dialogSettings is null
      if (dialogSettings == null)
      {
         return;
      }

      // Try to retrieve location and size
      final Shell shell = getShell();

      // One-element arrays let the listeners below keep updating these values after this method
      // returns.
      final int[] x = new int[1];
      final int[] y = new int[1];
      final int[] w = new int[1];
      final int[] h = new int[1];

      try
      {
         // An absent or non-numeric stored value, as on first use, raises NumberFormatException
         // and falls through to the shell's own bounds.
         x[0] = dialogSettings.getInt("dialog.x");
         y[0] = dialogSettings.getInt("dialog.y");
         w[0] = dialogSettings.getInt("dialog.w");
         h[0] = dialogSettings.getInt("dialog.h");
         
         Rectangle displayBounds = shell.getDisplay().getBounds();
         // Only the top-left corner has to lie on the display, and width and height must be
         // positive. For example, x=3000 on a display whose bounds are 0..1919 falls back to the
         // current shell bounds.
         if (displayBounds.contains(x[0], y[0]) && w[0] > 0 && h[0] > 0)
         {
            shell.setBounds(x[0], y[0], w[0], h[0]);
         }
         else   // take location from shell and write it to dialog settings
         {
            Point loc = shell.getLocation();
            x[0] = loc.x;
            y[0] = loc.y;
            Point size = shell.getSize();
            w[0] = size.x;
            h[0] = size.y;
         }
      }
      catch (final NumberFormatException ignore)
      {
         // swallow exception (UI behavior isn't critical).
         // Use shell position and size
         Point loc = shell.getLocation();
         x[0] = loc.x;
         y[0] = loc.y;
         Point size = shell.getSize();
         w[0] = size.x;
         h[0] = size.y;
      }

      // Keep catching location and size
      shell.addControlListener(new ControlListener()
      {
         public void controlMoved(final ControlEvent ce)
         {
            Point loc = shell.getLocation();
            x[0] = loc.x;
            y[0] = loc.y;
         }

         public void controlResized(final ControlEvent ce)
         {
            Point size = shell.getSize();
            w[0] = size.x;
            h[0] = size.y;
         }
      });

      // When dialog is closed (widget disposed) store location and size.
      shell.addDisposeListener(new DisposeListener()
      {
         public void widgetDisposed(final DisposeEvent de)
         {
            // Saved on dispose with the last tracked values, so the next create() restores them.
            dialogSettings.put("dialog.x", x[0]);
            dialogSettings.put("dialog.y", y[0]);
            dialogSettings.put("dialog.w", w[0]);
            dialogSettings.put("dialog.h", h[0]);
         }
      });
   }
   
   /**
    * Retrieves/creates local dialog settings section within given dialog settings section.
    * 
    * @param pPluginDialogSettings parent dialog settings
    * @param pLocalDialogSettingsKey key of the local section
    * @return local dialog settings section to store specific settings for given dialog context
    */
   public static IDialogSettings getLocalDialogSettings(IDialogSettings pPluginDialogSettings, String pLocalDialogSettingsKey)
   {
      // Reuses an existing section for this key and adds one only on first use. The parent
      // settings must not be null.
      IDialogSettings localDialogSettings = pPluginDialogSettings.getSection(pLocalDialogSettingsKey);
      if (localDialogSettings == null)
      {
         localDialogSettings = pPluginDialogSettings.addNewSection(pLocalDialogSettingsKey);
      }
      
      return localDialogSettings; 
   }

   /**
    * Set a button's enablement state.
    *
    * @param id the button id
    * @param bState <code>true</code> to enable
    */
   public void setButtonEnablement(int id, boolean bState)
   {
      getButton(id).setEnabled(bState);
   }
}
