package com.siemens.simaris.ui.wizards;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.swt.graphics.Point;

/**
 * Creates a default wizard node for the expected wizard, not a singleton.
 * 
 * <p>
 * The wizard node manages disposal of the new wizard when the wizard node has been asked for its content.
 * </p>
 */
public abstract class SimarisWizardNode implements ISimarisWizardNode
{
   /** unique ID identifying the widget using this node */
   private String widgetId;

   /**
    * Created lazily by getWizard and kept for the node's lifetime. isContentCreated reports
    * whether that has happened.
    */
   private ISimarisWizard wizard;

   /**
    * Creates a wizard node.
    */
   public SimarisWizardNode()
   {
   }

   /**
    * Creates the wizard to be wrapped by this wizard node.
    */
   public abstract ISimarisWizard createWizard();

   public void dispose()
   {
      if (wizard != null)
      {
         wizard.dispose();
      }
   }

   /**
    * (non-Javadoc) Method declared on IWizardNode.
    */
   public Point getExtent()
   {
      return new Point(-1, -1);
   }

   /**
    * @return the widgetId
    */
   public String getWidgetId()
   {
      return widgetId;
   }

   public IWizard getWizard()
   {
      if (wizard == null)
      {
         wizard = createWizard();

         // A widget id already set by createWizard is kept; only a null one is replaced with the
         // node's id.
         if (wizard.getWidgetId() == null)
         {
            wizard.setWidgetId(getWidgetId());
         }
      }
      return wizard;
   }

   public boolean isContentCreated()
   {
      if (wizard != null)
      {
         return true;
      }
      return false;
   }

   /**
    * @param pWidgetId the widgetId to set
    */
   public void setWidgetId(String pWidgetId)
   {
      widgetId = pWidgetId;
   }
}
