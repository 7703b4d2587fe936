/*
 * Base for fluent builders that collect settings (form toolkit, service locator, part site, menu
 * and toolbar contribution ids, widget id) and offer helpers that subclasses use while building
 * viewers. Setters return mSelf typed as the concrete builder S, so chained calls keep the
 * subclass's methods. The helpers attach a contribution-populated toolbar to a Section and a
 * context menu to a viewer. Each manager is stored as widget data under its interface's class
 * name, so the static extract methods can return it later. Other helpers run a command on a widget
 * event, keep a control's enabled state in step with a command, and create widgets through the
 * toolkit when one is given, otherwise as plain SWT widgets.
 */
package com.siemens.simaris.ui.viewers;

import com.siemens.simaris.ui.internal.Policy;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.CommandEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.ICommandListener;
import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.menus.IMenuService;
import org.eclipse.ui.menus.MenuUtil;
import org.eclipse.ui.services.IServiceLocator;

public abstract class AbstractViewerBuilder<S extends AbstractViewerBuilder<S>>
{
    /**
     * These widget-data keys are written by createAndRegisterToolBar and createAndRegisterMenu and
     * read back by extractToolBarManager and extractMenuManager.
     */
    private static final String MENU_MANAGER_KEY =
        IMenuManager.class.getName();
    private static final String TOOL_BAR_MANAGER_KEY =
        IToolBarManager.class.getName();
    
    protected final S mSelf;
    private FormToolkit mFormToolkit;
    private IServiceLocator mServiceLocator;
    private String mToolBarContributionId;
    private IWorkbenchPartSite mPartSite;
    private String mMenuContributionId;
    private String mWidgetId;
        
    /**
     * pSelfType should be the concrete builder class. Class.cast throws ClassCastException when
     * this instance is not of that type, while the cast to S itself is unchecked.
     */
    protected AbstractViewerBuilder(Class<?> pSelfType)
    {
        mSelf = (S)pSelfType.cast(this);
    }

    public FormToolkit getFormToolkit()
    {
        return mFormToolkit;
    }

    public S formToolkit(FormToolkit pFormToolkit)
    {
        mFormToolkit = pFormToolkit;
        return mSelf;
    }

    public IServiceLocator getServiceLocator()
    {
        return mServiceLocator;
    }

    public S serviceLocator(IServiceLocator pServiceLocator)
    {
        mServiceLocator = pServiceLocator;
        return mSelf;
    }

    public String getToolBarContributionId()
    {
        return mToolBarContributionId;
    }

    public S toolBarContributionId(String pToolBarContributionId)
    {
        mToolBarContributionId = pToolBarContributionId;
        return mSelf;
    }

    public IWorkbenchPartSite getPartSite()
    {
        return mPartSite;
    }

    public S partSite(IWorkbenchPartSite pPartSite)
    {
        mPartSite = pPartSite;
        return mSelf;
    }

    public String getMenuContributionId()
    {
        return mMenuContributionId;
    }

    public S menuContributionId(String pMenuContributionId)
    {
        mMenuContributionId = pMenuContributionId;
        return mSelf;
    }
    
    public String getWidgetId()
    {
        return mWidgetId;
    }

    public S widgetId(String pWidgetId)
    {
        mWidgetId = pWidgetId;
        return mSelf;
    }

    /**
     * Returns null and creates nothing when either the service locator or the toolbar contribution
     * id is missing.
     */
    protected IToolBarManager createAndRegisterToolBar(Section pSection)
    {
        if (mServiceLocator == null || mToolBarContributionId == null)
        {
            return null;
        }
        
        IMenuService menuService =
            mServiceLocator.getService(IMenuService.class);

        ToolBarManager toolBarManager =
            new ToolBarManager(SWT.FLAT);
        // The MB_ADDITIONS separator gives contributions that target the standard additions group
        // a place to be inserted.
        toolBarManager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
        ToolBar toolBar = toolBarManager.createControl(pSection);
        // The toolbar is created as a child of the section and then set as its text client, so it
        // appears in the section header.
        pSection.setTextClient(toolBar);
        menuService.populateContributionManager(
            toolBarManager, MenuUtil.toolbarUri(mToolBarContributionId));
        // update(true) forces the populated contribution items into the ToolBar widget.
        toolBarManager.update(true);
        
        // Contributions are released when the section is disposed, so the menu service drops the
        // items it added to this toolbar manager.
        pSection.addDisposeListener(e -> {
            menuService.releaseContributions(toolBarManager);
        });
        
        pSection.setData(TOOL_BAR_MANAGER_KEY, toolBarManager);
        return toolBarManager;
    }
    
    /**
     * Always builds and attaches a context menu. The menu is registered with the part site for
     * extension contributions only when both the part site and the menu contribution id are set,
     * and the manager is stored on the viewer for extractMenuManager.
     */
    protected IMenuManager createAndRegisterMenu(Viewer pViewer)
    {
        Control viewerControl = pViewer.getControl();
        
        MenuManager menuManager = new MenuManager();
        menuManager.add(
            new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
        // With remove-all-when-shown set, the items are cleared before each showing, so menu
        // listeners or registered contributions must supply the content again each time the menu
        // opens.
        menuManager.setRemoveAllWhenShown(true);
        Menu menu = menuManager.createContextMenu(viewerControl);
        viewerControl.setMenu(menu);
        
        if (mPartSite != null && mMenuContributionId != null)
        {
            mPartSite.registerContextMenu(
                mMenuContributionId, menuManager, pViewer);
        }
        
        pViewer.setData(MENU_MANAGER_KEY, menuManager);
        return menuManager;
    }
    
    /**
     * Does nothing without a service locator. Otherwise each event of pEventType executes
     * pCommandId through the handler service, which is looked up at event time, and the SWT event
     * is passed as the trigger.
     */
    protected void bindCommand(
        Control pControl, int pEventType, String pCommandId)
    {
        if (mServiceLocator == null)
        {
            return;
        }
        
        pControl.addListener(pEventType, e -> {
            IHandlerService handlerService =
                mServiceLocator.getService(
                    IHandlerService.class);
            try
            {
                handlerService.executeCommand(pCommandId, e);
            } 
            catch (
                ExecutionException 
                | NotDefinedException 
                | NotEnabledException 
                | NotHandledException ex)
            {
                // Command failures are logged rather than rethrown, so an undefined, disabled or
                // unhandled command does not escape the SWT listener.
                Policy.INSTANCE.log(
                    IStatus.ERROR, "Failed to execute command!", ex);
            }
        });
    }
    
    /**
     * Leaves the control unchanged when there is no service locator or when the command is unknown
     * or undefined.
     */
    protected void bindEnablement(Control pControl, String pCommandId)
    {
        if (mServiceLocator == null)
        {
            return;
        }
        
        ICommandService commandService =
            mServiceLocator.getService(
                ICommandService.class);
        final Command command = commandService.getCommand(pCommandId);
        if (command == null || !command.isDefined())
        {
            return;
        }
        
        // The initial state is set now because the command listener only reacts to later changes.
        pControl.setEnabled(command.isEnabled());
        
        ICommandListener commandListener = (CommandEvent e) -> {
            pControl.setEnabled(command.isEnabled());
        };
        command.addCommandListener(commandListener);
        
        // Removing the listener on dispose stops the command from calling setEnabled on a disposed
        // control and from keeping the control referenced.
        pControl.addDisposeListener(e -> {
            command.removeCommandListener(commandListener);
        });
    }
    
    protected Button createButton(
        FormToolkit pFormToolkit, Composite pParent, int pStyle)
    {
        return pFormToolkit != null
            ? pFormToolkit.createButton(pParent, null, pStyle)
            : new Button(pParent, pStyle);
    }
    
    protected Combo createCombo(
        FormToolkit pFormToolkit, Composite pParent, int pStyle)
    {
        Combo combo = new Combo(pParent, pStyle);
        if (pFormToolkit != null)
        {
            // This data key and value ask the form toolkit to paint a text-style border around the
            // combo. adapt then applies the toolkit's colours, with focus and keyboard tracking
            // enabled.
            combo.setData("FormWidgetFactory.drawBorder", "textBorder");
            pFormToolkit.adapt(combo, true, true);
        }
        return combo;
    }

    protected CCombo createCCombo(
        FormToolkit pFormToolkit, Composite pParent, int pStyle)
    {
        CCombo combo = new CCombo(pParent, pStyle);
        if (pFormToolkit != null)
        {
            combo.setData("FormWidgetFactory.drawBorder", "textBorder");
            pFormToolkit.adapt(combo, true, true);
        }
        return combo;
    }
    
    protected Composite createComposite(
        FormToolkit pFormToolkit, Composite pParent, int pStyle)
    {
        return pFormToolkit != null
            ? pFormToolkit.createComposite(pParent, pStyle)
            : new Composite(pParent, pStyle);
    }
    
    protected Table createTable(
        FormToolkit pFormToolkit, Composite pParent, int pStyle)
    {
        // Without a toolkit, SWT.BORDER is added to the caller's style; with a toolkit, the style
        // is passed on unchanged.
        return pFormToolkit != null
            ? pFormToolkit.createTable(pParent, pStyle)
            : new Table(pParent, SWT.BORDER | pStyle);
    }

    protected Tree createTree(
        FormToolkit pFormToolkit, Composite pParent, int pStyle)
    {
        // Follows the same border rule as createTable.
        return pFormToolkit != null
            ? pFormToolkit.createTree(pParent, pStyle)
            : new Tree(pParent, SWT.BORDER | pStyle);
    }
    
    /**
     * Returns the menu manager stored by createAndRegisterMenu. Returns null for a null viewer or
     * for one that never went through that method.
     */
    public static IMenuManager extractMenuManager(Viewer pViewer)
    {
        if (pViewer == null)
        {
            return null;
        }
        return (IMenuManager)pViewer.getData(MENU_MANAGER_KEY);
    }

    /**
     * Returns null for a null or disposed section, because SWT throws when data is read from a
     * disposed widget. Otherwise returns the manager stored by createAndRegisterToolBar, or null
     * if none was stored.
     */
    public static IToolBarManager extractToolBarManager(Section pSection)
    {
        if (pSection == null || pSection.isDisposed())
        {
            return null;
        }
        
        return (IToolBarManager)pSection.getData(TOOL_BAR_MANAGER_KEY);
    }

}
