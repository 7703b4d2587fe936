/*
 * Defines a workbench perspective whose initial layout only hides the editor area and adds no
 * views.
 */
package com.siemens.simaris.wfb.perspectives;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class EmptyPerspective
   implements IPerspectiveFactory
{
   
   
   @Override
   public void createInitialLayout(IPageLayout pLayout){
      pLayout.setEditorAreaVisible(false);
   }
}
