/*
 * Implements each IWindowListener callback as a no-op, so a subclass overrides only the window
 * events it handles, such as activation or closing.
 */
package com.siemens.simaris.ui.utils;

import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbenchWindow;

public abstract class WindowAdapter
    implements IWindowListener
{
    protected WindowAdapter()
    {
    }

    @Override
    public void windowOpened(IWorkbenchWindow pWindow)
    {
    }

    @Override
    public void windowActivated(IWorkbenchWindow pWindow)
    {
    }

    @Override
    public void windowDeactivated(IWorkbenchWindow pWindow)
    {
    }

    @Override
    public void windowClosed(IWorkbenchWindow pWindow)
    {
    }
}
