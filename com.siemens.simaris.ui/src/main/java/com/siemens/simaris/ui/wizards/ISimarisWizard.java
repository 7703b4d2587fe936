package com.siemens.simaris.ui.wizards;

import org.eclipse.jface.wizard.IWizard;

/**
 * Wizard contract extended with a widget id string, which stays null until it is set.
 */
public interface ISimarisWizard extends IWizard
{
   /**
    * @return the widgetId
    */
   public String getWidgetId();

   /**
    * @param pWidgetId the widgetId to set
    */
   public void setWidgetId(String pWidgetId);
}
