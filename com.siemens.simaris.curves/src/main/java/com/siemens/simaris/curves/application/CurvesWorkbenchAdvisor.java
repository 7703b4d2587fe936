/*
 * Configures the workbench: window state is saved and restored, new windows get a
 * CurvesWorkbenchWindowAdvisor, and the project definition perspective is the initial one. At
 * shutdown ProjectManager may veto closing; otherwise the default perspective from the workbench
 * preferences is shown first, so the state saved at shutdown holds that perspective.
 */
package com.siemens.simaris.curves.application;

import com.siemens.simaris.curves.CurvesPlugin;
import com.siemens.simaris.curves.ui.project.ProjectManager;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class CurvesWorkbenchAdvisor extends WorkbenchAdvisor
{
    /**
     * @see org.eclipse.ui.application.WorkbenchAdvisor#initialize(IWorkbenchConfigurer)
     */
    @Override
    public void initialize(IWorkbenchConfigurer configurer)
    {
        configurer.setSaveAndRestore(true);
    }

    /**
     * @see org.eclipse.ui.application.WorkbenchAdvisor#createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer)
     */
    @Override
    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer)
    {
        return new CurvesWorkbenchWindowAdvisor(configurer);
    }

    /**
     * Return the initial perspective ID for a new workbench window.
     *
     * @return String
     */
    @Override
    public String getInitialWindowPerspectiveId()
    {
        return "com.siemens.simaris.curves.ui.perspectives.ProjectDefinitionPerspective";
    }

    /**
     * Return the shutdown result.
     *
     * @return boolean
     */
    @Override
    public boolean preShutdown()
    {
        // Save-and-restore is turned on again here, so shutdown saves the window state even if it
        // was switched off after initialize.
        getWorkbenchConfigurer().setSaveAndRestore(true);

        // A false answer from ProjectManager cancels the shutdown before any perspective is
        // switched.
        boolean canShutdown = ProjectManager.getInstance().onPreShutdown();
        if (!canShutdown)
        {
            return false;
        }
        showDefaultPerspective();
        

        return super.preShutdown();
    }
    
    
    /**
     * Show the default perspective at shutdown.
     */
    private void showDefaultPerspective() {
        IWorkbench workbench = PlatformUI.getWorkbench();
        IPreferenceStore platformPrefStore = PlatformUI.getPreferenceStore();
        
        // Read from the workbench preference store; a WorkbenchException thrown while showing it
        // is only logged as a warning and does not stop the shutdown.
        String defaultPerspectiveId = platformPrefStore.getString("defaultPerspectiveId");

        try
        {   
            if (defaultPerspectiveId != null) {
              IWorkbenchWindow activeWorkbenchWindow = workbench.getActiveWorkbenchWindow();
              workbench.showPerspective(defaultPerspectiveId, activeWorkbenchWindow);
            }
        }
        catch (WorkbenchException exc)
        {
            String message = "Error showing default perspective! --> " + defaultPerspectiveId ;
            CurvesPlugin.getDefault().getLog().log(new Status(IStatus.WARNING, CurvesPlugin.ID, message, exc));
        }
    }
}
