package com.siemens.simaris.ui.wizards;

import org.eclipse.jface.wizard.IWizardNode;

/**
 * Wizard node contract extended with a widget id string, which can be set after construction.
 */
public interface ISimarisWizardNode extends IWizardNode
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
