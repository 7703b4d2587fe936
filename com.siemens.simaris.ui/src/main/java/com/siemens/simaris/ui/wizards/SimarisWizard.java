package com.siemens.simaris.ui.wizards;

import org.eclipse.jface.wizard.Wizard;

/**
 * Base wizard that holds the widget id. SimarisWizardNode fills it in only when it is still null.
 */
public abstract class SimarisWizard extends Wizard implements ISimarisWizard
{
   private String widgetId;

   public SimarisWizard()
   {
   }

   /**
    * @return the widgetId
    */
   public String getWidgetId()
   {
      return widgetId;
   }

   /**
    * @param pWidgetId the widgetId to set
    */
   public void setWidgetId(String pWidgetId)
   {
      widgetId = pWidgetId;
   }
}
