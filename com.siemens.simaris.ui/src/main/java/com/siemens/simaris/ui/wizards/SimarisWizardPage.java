/*
 * A JFace wizard page base that stores a widget id string through a plain getter and setter, and
 * lets subclasses ask the hosting wizard container to resize itself so the page fits.
 */
package com.siemens.simaris.ui.wizards;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardContainer2;
import org.eclipse.jface.wizard.WizardPage;

public abstract class SimarisWizardPage extends WizardPage implements ISimarisWizardPage
{
   private String widgetId;
   
   public SimarisWizardPage(String pageName, String title, ImageDescriptor titleImage)
   {
      super(pageName, title, titleImage);
    }

   protected SimarisWizardPage(String pageName)
   {
      super(pageName);
   }
   
   /**
    * @return the widgetId
    */
   public String getWidgetId()
   {
      return widgetId;
   }
   
   /**
    * Updates page's wizard dialog size to encompass this page completely.
    * 
    * @see IWizardContainer2#updateSize()
    */
   protected void updateWizardSize()
   {
      IWizardContainer container = getContainer();
      // Only IWizardContainer2 containers can resize; for any other container, or a null one
      // before the page joins a wizard, the instanceof test fails and nothing happens.
      if (container instanceof IWizardContainer2)
      {
         ((IWizardContainer2) container).updateSize();
      }
   }
   
   /**
    * @param pWidgetId the widgetId to set
    */
   public void setWidgetId(String pWidgetId)
   {
      widgetId = pWidgetId;
   }
}
