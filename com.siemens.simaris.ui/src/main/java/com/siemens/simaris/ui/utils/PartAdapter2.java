/*
 * Gives empty bodies to all eight IPartListener2 callbacks, which receive part references rather
 * than parts. A listener subclass can then override only the events it needs, such as visibility
 * or input changes. The class is abstract with a protected constructor, so only subclasses are
 * created.
 */
package com.siemens.simaris.ui.utils;

import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPartReference;

public abstract class PartAdapter2
    implements IPartListener2
{
    protected PartAdapter2()
    {
    }

    @Override
    public void partActivated(IWorkbenchPartReference pPartRef)
    {
    }

    @Override
    public void partBroughtToTop(IWorkbenchPartReference pPartRef)
    {
    }

    @Override
    public void partClosed(IWorkbenchPartReference pPartRef)
    {
    }

    @Override
    public void partDeactivated(IWorkbenchPartReference pPartRef)
    {
    }

    @Override
    public void partOpened(IWorkbenchPartReference pPartRef)
    {
    }

    @Override
    public void partHidden(IWorkbenchPartReference pPartRef)
    {
    }

    @Override
    public void partVisible(IWorkbenchPartReference pPartRef)
    {
    }

    @Override
    public void partInputChanged(IWorkbenchPartReference pPartRef)
    {
    }
}
