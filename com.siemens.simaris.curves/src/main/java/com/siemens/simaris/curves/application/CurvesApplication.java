/*
 * Application entry point: creates the display, runs the workbench with CurvesWorkbenchAdvisor
 * until it closes, and maps a workbench restart, such as the one CurvesPlugin.callRestart
 * requests, to EXIT_RESTART so that the application is started again.
 */
package com.siemens.simaris.curves.application;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class CurvesApplication implements IApplication
{

    /**
     * Start the application
     *
     * @see org.eclipse.equinox.app.IApplication#start(org.eclipse.equinox.app.IApplicationContext
     *      )
     */
    @Override
    public Object start(IApplicationContext pContext)
    {
        Display display = PlatformUI.createDisplay();
        try
        {
            int returnCode = PlatformUI.createAndRunWorkbench(display, new CurvesWorkbenchAdvisor());
            if (returnCode == PlatformUI.RETURN_RESTART)
            {
                return IApplication.EXIT_RESTART;
            }
            return IApplication.EXIT_OK;
        }
        finally
        {
            try
            {
                // Disposal runs on every exit path, and any exception from it is swallowed, so it
                // cannot replace the return value or an exception already thrown.
                display.dispose();
            }
            catch (Exception e)
            {
                // do nothing if display disposal crashes
            }
        }
    }

    /**
     * Stop the application
     *
     * @see org.eclipse.equinox.app.IApplication#stop()
     */
    @Override
    public void stop()
    {
        // nothing to do
    }

}
