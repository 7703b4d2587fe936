/*
 * Eclipse UI plug-in activator that keeps one WorkflowBarManager per workbench window. start
 * publishes the shared instance, reads the debug flags and registers a window listener.
 * getWorkflowBarManager lazily creates a manager for a window and caches it in a map. The listener
 * removes and disposes a window's manager when that window closes, and stop disposes whatever
 * managers remain.
 */
package com.siemens.simaris.wfb.internal;

import com.siemens.simaris.core.dev.DebugOptionHelper;
import com.siemens.simaris.ui.utils.WindowAdapter;
import com.siemens.simaris.wfb.WorkflowBarManager;

import java.util.HashMap;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * 
 * External class determines with the <code>plugin.xml</code>.
 * 
 */
public final class Activator extends AbstractUIPlugin
{
    /**
     * Set only from the debug options in start, and only when the plug-in runs in debug mode;
     * otherwise they keep their default false.
     */
    public static boolean DEBUG__PAINT;
    public static boolean DEBUG__TOOL_TIP;
    public static final String ID_PLUGIN = "com.siemens.simaris.wfb"; //$NON-NLS-1$
    /**
     * Created in start before the window listener is registered, since windowClosed reads it.
     */
    private HashMap<IWorkbenchWindow, WorkflowBarManager> mWindowToManagerMap;
    private final IWindowListener mWindowListener = new WindowAdapter()
    {
        @Override
        public void windowActivated(IWorkbenchWindow pWindow)
        {
            // Intentionally empty!
        }

        @Override
        public void windowDeactivated(IWorkbenchWindow pWindow)
        {
            // Intentionally empty!
        }

        @Override
        public void windowClosed(IWorkbenchWindow pWindow)
        {
            // remove returns null for a window that never asked for a manager, and then nothing is
            // disposed.
            WorkflowBarManager workflowBarManager = mWindowToManagerMap.remove(pWindow);
            if (workflowBarManager != null)
            {
                workflowBarManager.dispose();
            }
        }
    };

    /**
     * A reference to the singleton instance of the activator.
     */
    private static Activator sSingleton;

    /**
     * Constructor
     */
    public Activator()
    {
        // Intentionally empty!
    }

    @Override
    public void start(BundleContext pContext) throws Exception
    {
        super.start(pContext);

        sSingleton = this;

        if (isDebugging())
        {
            DEBUG__PAINT = DebugOptionHelper.getOption(ID_PLUGIN + "/paint", false); //$NON-NLS-1$
            DEBUG__TOOL_TIP = DebugOptionHelper.getOption(ID_PLUGIN + "/toolTip", false); //$NON-NLS-1$
        }

        mWindowToManagerMap = new HashMap<IWorkbenchWindow, WorkflowBarManager>();

        PlatformUI.getWorkbench().addWindowListener(mWindowListener);
    }

    @Override
    public void stop(BundleContext pContext) throws Exception
    {
        // The listener is removed first so that no windowClosed callback touches the map while the
        // remaining managers are disposed below.
        PlatformUI.getWorkbench().removeWindowListener(mWindowListener);

        for (WorkflowBarManager manager : mWindowToManagerMap.values())
        {
            manager.dispose();
        }

        // Cleared before super.stop, so getDefault returns null once the plug-in has stopped.
        sSingleton = null;

        super.stop(pContext);
    }

    /**
     * Returns the shared instance.
     */
    public static Activator getDefault()
    {
        return sSingleton;
    }

    /**
     * pTarget is used only when the manager for this window is first created. For example, a call
     * with target A and then a call with target B for the same window both return the manager
     * built with A. The lookup and the insert run under one lock on the map.
     */
    public WorkflowBarManager getWorkflowBarManager(IWorkbenchWindow pWorkbenchWindow, String pTarget)
    {
        if (pWorkbenchWindow == null)
        {
            throw new IllegalArgumentException("Workbench window must not be null!"); //$NON-NLS-1$
        }

        WorkflowBarManager workflowBarManager;
        synchronized (mWindowToManagerMap)
        {
            workflowBarManager = mWindowToManagerMap.get(pWorkbenchWindow);
            if (workflowBarManager == null)
            {
                workflowBarManager = new WorkflowBarManager(pWorkbenchWindow, pTarget);
                mWindowToManagerMap.put(pWorkbenchWindow, workflowBarManager);
            }
        }

        return workflowBarManager;
    }

    public static ImageDescriptor getImageDescriptor(String pPath)
    {
        // Resolves pPath relative to this plug-in's bundle, which is identified by ID_PLUGIN.
        return AbstractUIPlugin.imageDescriptorFromPlugin(ID_PLUGIN, pPath);
    }
}
