package com.siemens.simaris.ui.wizards;

import org.eclipse.jface.wizard.IWizardPage;

/**
 * Wizard page contract extended with a widget id string, which can be set after construction.
 */
public interface ISimarisWizardPage extends IWizardPage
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
