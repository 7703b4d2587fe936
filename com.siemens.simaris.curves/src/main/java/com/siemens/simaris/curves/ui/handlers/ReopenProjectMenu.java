package com.siemens.simaris.curves.ui.handlers;

import com.siemens.simaris.curves.CurvesPlugin;

import java.io.File;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.CompoundContributionItem;
import org.eclipse.ui.menus.AbstractContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.menus.IMenuService;
import org.eclipse.ui.services.IServiceLocator;

/**
 * The recent-files entries of the File menu: one entry per file of the project history, most
 * recent first. Choosing an entry opens that project.
 */
public final class ReopenProjectMenu
{
    /** The group of the File menu that holds the entries (plugin.xml). */
    private static final String LOCATION = "menu:file?after=mru";

    private ReopenProjectMenu()
    {
    }

    /**
     * Adds the entries to the File menu of the window. They are built anew each time the menu
     * opens, so they follow the history.
     */
    public static void init(final IWorkbenchWindow pWindow)
    {
        IMenuService menuService = pWindow.getService(IMenuService.class);
        // None is left when the window opens while the workbench closes for a restart.
        if (menuService == null)
        {
            return;
        }
        menuService.addContributionFactory(new AbstractContributionFactory(LOCATION, CurvesPlugin.ID)
        {
            @Override
            public void createContributionItems(IServiceLocator pServiceLocator, IContributionRoot pAdditions)
            {
                pAdditions.addContributionItem(new CompoundContributionItem()
                {
                    @Override
                    protected IContributionItem[] getContributionItems()
                    {
                        List<File> files = CurvesPlugin.getDefault().getProjectHistory().getFileList();
                        IContributionItem[] items = new IContributionItem[files.size()];
                        for (int i = 0; i < items.length; i++)
                        {
                            final String path = files.get(i).getAbsolutePath();
                            items[i] = new ActionContributionItem(new Action((i + 1) + " " + files.get(i).getName())
                            {
                                @Override
                                public void run()
                                {
                                    OpenHandler.openProject(pWindow.getShell(), path);
                                }
                            });
                        }
                        return items;
                    }
                }, null);
            }
        });
    }
}
