/*
 * Implements every IPartListener callback as a no-op, so a subclass overrides only the part events
 * it reacts to. The class is abstract with a protected constructor, so it is used only through
 * subclasses.
 */
package com.siemens.simaris.ui.utils;

import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;

public abstract class PartAdapter
    implements IPartListener
{
    protected PartAdapter()
    {
    }

    @Override
    public void partActivated(IWorkbenchPart pPart)
    {
    }

    @Override
    public void partBroughtToTop(IWorkbenchPart pPart)
    {
    }

    @Override
    public void partClosed(IWorkbenchPart pPart)
    {
    }

    @Override
    public void partDeactivated(IWorkbenchPart pPart)
    {
    }

    @Override
    public void partOpened(IWorkbenchPart pPart)
    {
    }
}
