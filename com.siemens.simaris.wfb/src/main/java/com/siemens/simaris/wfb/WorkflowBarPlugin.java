package com.siemens.simaris.wfb;

import com.siemens.simaris.wfb.internal.Activator;

import org.eclipse.ui.IWorkbenchWindow;

/**
 * The workflow bar plugin is the central access point to the
 * workflow bar managers of the workbench windows.
 */
public final class WorkflowBarPlugin
{
    /**
     * Private constructor to enforce non-instantiability.
     */
    private WorkflowBarPlugin()
    {
        // Throwing keeps even a reflective call from producing an instance.
        throw new Error();
    }

    /**
     * Returns the workflow bar manager that is used for the specified window.
     * 
     * @param pWorkbenchWindow The window whose workflow bar manager is to be 
     *        returned.
     * 
     * @return The manager that is used in the specified window.
     */
    public static WorkflowBarManager getWorkflowBarManager(IWorkbenchWindow pWorkbenchWindow)
    {
        // Same as the two-argument form with a null target. Which manager is returned for a window
        // is decided by the Activator.
        return Activator.getDefault()
                .getWorkflowBarManager(pWorkbenchWindow, null);
    }

    /**
     * Returns the workflow bar manager that is used for the 
     * specified window and target.
     * 
     * @param pWorkbenchWindow The window whose workflow bar manager is to be 
     *        returned.
     * @param pTarget The target (maybe {@code null}).
     * 
     * @return The manager that is used in the specified window.
     */
    public static WorkflowBarManager getWorkflowBarManager(IWorkbenchWindow pWorkbenchWindow,
            String pTarget)
    {
        return Activator.getDefault()
                .getWorkflowBarManager(pWorkbenchWindow, pTarget);
    }
}
