/*
 * Sets up each workbench window. Before the window opens, it settles the localisation bundle and
 * UI language, relabels the save and exit commands, checks for changed or missing bundles and
 * registers the recent-files menu, and several of these steps may restart or close the workbench.
 * It puts the workflow bar into the top trim through WorkflowBarControl or, where
 * createWindowContents is called, above the cool bar and the page area. After opening, it locks
 * the cool bar, sets the J2D font and defers the news, maximising, the perspective listener and
 * the restart reset to a later UI run.
 */
package com.siemens.simaris.curves.application;

import com.siemens.simaris.curves.CurvesPlugin;
import com.siemens.simaris.curves.core.PreferenceManager;
import com.siemens.simaris.curves.core.TechnicBundleCheck;
import com.siemens.simaris.curves.ui.handlers.ReopenProjectMenu;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.project.ProjectManager;
import com.siemens.simaris.design.localisation.LocalizationPlugin;
import com.siemens.simaris.pt.app.cfg.CfgHelper;
import com.siemens.simaris.tripchar.ui.J2DSizeProperties;
import com.siemens.simaris.wfb.WorkflowBarManager;
import com.siemens.simaris.wfb.WorkflowBarPlugin;
import com.siemens.simaris.wfb.model.ImageDescription;
import com.siemens.simaris.wfb.model.ModelFactory;
import com.siemens.simaris.wfb.model.SectionRoot;
import com.siemens.simaris.wfb.ui.WorkflowBar;

import java.awt.Font;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.commands.MCommand;
import org.eclipse.e4.ui.model.application.ui.SideValue;
import org.eclipse.e4.ui.model.application.ui.basic.MTrimBar;
import org.eclipse.e4.ui.model.application.ui.basic.MTrimmedWindow;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.model.application.ui.menu.MToolControl;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PerspectiveAdapter;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.statushandlers.StatusManager;

public class CurvesWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor
{
    /** A key to the mapping {key,desc. text} of image registries.*/
    private static final String KEY_LOGO = "logo";

    /** The id of the workflow bar's control in the window's top trim. */
    private static final String ID_WORKFLOW_BAR = "com.siemens.simaris.curves.workflowBar";

    /**
     * Arms the perspective listener: it is true at class load and again after
     * setPerspectiveListenerActive(true), and it turns false after the first perspective
     * activation of any kind.
     */
    private static boolean sPerspectiveListenerActive = true;

    public CurvesWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer)
    {
        super(configurer);

        ImageRegistry imageRegistry = CurvesPlugin.getDefault().getImageRegistry();
        // Registered under KEY_LOGO so that configureSectionRoot can look the logo up for each
        // section root.
        imageRegistry.put(KEY_LOGO, CurvesPlugin.getImageDescriptor("/images/siemens.png"));
    }

    @Override
    public void preWindowOpen()
    {
        // The localisation check runs first because it may change the stored language and country
        // that setLanguage reads next; each of the two may call callRestart.
        initLocalizationDatabase();
        setLanguage();
        makeCommands();

        // checkBundles may request a restart when bundles.info changed; the workbench is then
        // closed on the UI thread if isBundleMissing reports true for the active shell.
        CurvesPlugin.checkBundles();
        Display display = Display.getCurrent();
        if (new TechnicBundleCheck().isBundleMissing(display.getActiveShell()))
        {
            display.syncExec(() -> {
                PlatformUI.getWorkbench().close();
            });
        }

        IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
        configurer.setShowCoolBar(true);
        configurer.setShowStatusLine(false); // not used
        configurer.setShowProgressIndicator(true);
        configurer.setShowPerspectiveBar(true);

        // Recent files menu
        ReopenProjectMenu.init(configurer.getWindow());
    }

    /**
     * Label and optional handler for one command id in makeCommands; a null handler leaves the
     * command's handler as it is.
     */
    private class CommandParams
    {
        private final String mName;
        private final IHandler mHandler;

        public CommandParams(String pName, IHandler pHandler)
        {
            super();
            mName = pName;
            mHandler = pHandler;
        }
    }

    protected void makeCommands()
    {
        // Maps each command id to its localised label; none of the entries carries a handler.
        Map<String, CommandParams> commandTexts = new HashMap<>();

        // SaveHandler, the handler of both save commands, is declared in plugin.xml, where the 4.x
        // workbench looks for it.
        commandTexts.put("org.eclipse.ui.file.save", new CommandParams(Messages.Action_save, null));
        commandTexts.put("org.eclipse.ui.file.saveAs", new CommandParams(Messages.FileDialog_save_as, null));

        commandTexts.put("org.eclipse.ui.file.exit", new CommandParams(Messages.Action_exit, null));

        ICommandService service;
        service = PlatformUI.getWorkbench().getService(ICommandService.class);
        MApplication application = PlatformUI.getWorkbench().getService(MApplication.class);

        for (Map.Entry<String, CommandParams> entry : commandTexts.entrySet())
        {
            // Without the command service no command is relabelled.
            Command command = (service != null) ? service.getCommand(entry.getKey()) : null;

            if (command != null)
            {
                try
                {
                    String text = entry.getValue().mName;
                    // define keeps the current category; getCategory throws NotDefinedException
                    // for a command that is not defined yet, and the catch then skips that command
                    // silently.
                    command.define(text, text, command.getCategory());
                    // Menu and tool items without a label show the e4 model's command name, which
                    // define leaves as it is.
                    MCommand modelCommand = (application != null) ? application.getCommand(entry.getKey()) : null;
                    if (modelCommand != null)
                    {
                        modelCommand.setCommandName(text);
                    }
                    if (entry.getValue().mHandler != null)
                    {
                        // Reached only for a non-null handler, which none of the entries above
                        // has.
                        command.setHandler(entry.getValue().mHandler);
                    }
                }
                catch (NotDefinedException e)
                {

                }
            }
        }
    }

    private void initLocalizationDatabase()
    {
        // Initialise Localisation Database
        // ------------------------------------
        String country = PreferenceManager.getCurrentCountry();
        String language = PreferenceManager.getCurrentLanguage();

        // Each entry holds a language at index 0 and a country at index 1, as the loop compares
        // them; a null or empty list counts as found, so the preferences are kept and
        // bundles.get(0) below is reached only with a non-empty list.
        List<String[]> bundles = LocalizationPlugin.getDefault().getAvailableLocaleBundle().getAvailableLocales();
        boolean found = (bundles == null) || bundles.isEmpty();
        boolean countryFound = false;
        if (bundles != null)
        {
            for (String[] strings : bundles)
            {
                // Entries for other countries are skipped. An entry for the preferred country
                // counts as found when its language matches or the preferred language is en;
                // otherwise it only records that the country exists.
                if (!strings[1].equals(country))
                {
                    continue;
                }
                if (strings[0].equals(language) || "en".equals(language))
                {
                    found = true;
                    break;
                }
                countryFound = true;
            }
        }
        // Example: with preferred fr and country CH and only a de/CH entry, the country matches
        // but the language does not, so the first language listed for CH is taken; with no CH
        // entry at all, the first entry's language and country replace both.
        if (!found)
        {
            if (countryFound)
            {
                List<String> languages = LocalizationPlugin.getDefault().getAvailableLocaleBundle().getAvailableLanguages(country, null);
                language = languages.get(0);
            }
            else
            {
                language = bundles.get(0)[0];
                country = bundles.get(0)[1];
            }
        }

        if (found)
        {
            // On a match the preferred country and language are passed unchanged to setTechBundle.
            LocalizationPlugin.getDefault().getAvailableLocaleBundle().setTechBundle(country, language);
        }
        else
        {
            // A fallback is stored as the new preference and written as the platform locale,
            // language_country, before the restart; an IOException from setLocale is printed and
            // skips the restart, while the stored preferences stay changed.
            String locale = language + "_" + country;

            try
            {
                PreferenceManager.setCurrentCountry(country);
                PreferenceManager.setCurrentLanguage(language);
                CfgHelper.setLocale(locale);
                CurvesPlugin.callRestart(null, -1);
            }
            catch (IOException pException)
            {
                pException.printStackTrace();
            }
        }
    }

    private void setLanguage()
    {
        String strOriginalLanguage = PreferenceManager.getCurrentLanguage();
        String strCountry = PreferenceManager.getCurrentCountry();

        // A stored language of zz is written as en, and a non-blank country is appended: de with
        // AT gives de_AT, and de with a blank country gives de.
        String locale = "zz".equals(strOriginalLanguage) ? "en" : strOriginalLanguage;
        if (strCountry != null && !strCountry.trim().isEmpty())
        {
            locale += "_" + strCountry;
        }
        // A restart happens only when a language is set, no restart is already in progress, and
        // osgi.nl does not begin with the locale; because startsWith is used, a locale of de
        // matches a running de_DE and causes no restart.
        if (strOriginalLanguage != null // A language has been specified
                && !PreferenceManager.isRestart()
                && !System.getProperty("osgi.nl").startsWith(locale))
        {
            try
            {
                CfgHelper.setLocale(locale);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            CurvesPlugin.callRestart(null, -1);
        }
    }

    /**
     * The 4.x workbench calls no createWindowContents: the workflow bar is a control put first
     * into the window's top trim, above the perspectives, unless the workbench restored it with
     * the window's last state.
     */
    @Override
    public void postWindowCreate()
    {
        // The e4 model of this window, used as a trimmed window so that its top trim bar can be
        // found.
        MTrimmedWindow window = (MTrimmedWindow) getWindowConfigurer().getWindow().getService(MWindow.class);
        EModelService modelService = window.getContext().get(EModelService.class);
        MTrimBar topTrim = modelService.getTrim(window, SideValue.TOP);
        // A bar restored with the saved window state is kept, so the control is not added a second
        // time.
        if (modelService.find(ID_WORKFLOW_BAR, topTrim) == null)
        {
            MToolControl workflowBar = modelService.createModelElement(MToolControl.class);
            workflowBar.setElementId(ID_WORKFLOW_BAR);
            // The bundleclass URI lets the e4 renderer create WorkflowBarControl from this bundle
            // and inject its parent and window into createControl.
            workflowBar.setContributionURI("bundleclass://" + CurvesPlugin.ID + "/" + WorkflowBarControl.class.getName());
            // Index 0 puts the bar before every other top-trim element.
            topTrim.getChildren().add(0, workflowBar);
        }
    }

    @Override
    public void postWindowOpen()
    {
        IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
        final IWorkbenchWindow window = configurer.getWindow();

        // Lock the cool bar layout
        configurer.getActionBarConfigurer().getCoolBarManager().setLockLayout(true);

        // Set font for J2DContent
        FontData fontData = window.getShell().getFont().getFontData()[0];
        // J2D content gets an 8-point plain AWT font in the face of the shell's first font data,
        // whatever that font's size and style are.
        J2DSizeProperties.setFont(new Font(fontData.getName(), Font.PLAIN, 8));

        // The remaining set-up runs in a later UI event, after the window has finished opening.
        window.getShell().getDisplay().asyncExec(() -> postWindowOpenAsync(configurer, window));
    }

    protected void postWindowOpenAsync(IWorkbenchWindowConfigurer pConfigurer, IWorkbenchWindow pWindow)
    {
        // The news runs on its own thread so it does not hold up this UI run; showNews hands the
        // launch back to the UI thread.
        new Thread()
        {
            @Override
            public void run()
            {
                CurvesPlugin.showNews(true);
            }
        }.start();

        pWindow.getShell().setMaximized(true);
        // The same static listener is added to every window that opens, so all of them share one
        // arming flag.
        pWindow.addPerspectiveListener(sPerspectiveListener);

        // Set configurer
        ProjectManager.getInstance().setWindowConfigurer(pConfigurer);

        // Clears the restart flag and file now that the window is up, so the next start runs the
        // bundle and language checks again.
        CurvesPlugin.resetRestart();

        try
        {
            // Turns off the OSGi clean option that checkBundles may have set, so it covers only
            // one start; a failure is only printed.
            CfgHelper.setOsgiClean(false);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void createWindowContents(Shell shell)
    {
        // A single column with no spacing: the workflow bar or cool bar, then the page composite,
        // stacked top to bottom in the order they are created.
        GridLayoutFactory.fillDefaults().spacing(0, 0).applyTo(shell);

        final IWorkbenchWindowConfigurer configurer = getWindowConfigurer();

        // The menu bar is always created but attached to the shell only when the configurer shows
        // it.
        Menu menu = configurer.createMenuBar();
        if (configurer.getShowMenuBar())
        {
            shell.setMenuBar(menu);
        }

        final WorkflowBarManager workflowBarManager = WorkflowBarPlugin.getWorkflowBarManager(configurer.getWindow());

        // Initialize Section Root Element
        SectionRoot sectionRoot = workflowBarManager.getSectionRoot();
        configureSectionRoot(sectionRoot);

        Control coolBarControl;
        // With the perspective bar shown, the cool bar is built inside the workflow bar's cool bar
        // parent and handed to the bar only when the cool bar is shown.
        if (configurer.getShowPerspectiveBar())
        {
            WorkflowBar workflowBar = new WorkflowBar(workflowBarManager);
            configureWorkflowBar(workflowBar);

            workflowBar.createUI(shell);
            workflowBar.getMainComposite().setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));

            coolBarControl = configurer.createCoolBarControl(workflowBar.getCoolBarParent());
            if (configurer.getShowCoolBar())
            {
                workflowBar.setCoolBarControl(coolBarControl);
            }
        }
        else
        {
            // Otherwise the cool bar sits directly in the shell; when it is hidden, exclude drops
            // it from the grid so it takes no space.
            coolBarControl = configurer.createCoolBarControl(shell);
            if (configurer.getShowCoolBar())
            {
                GridData controlLayoutData = new GridData(SWT.BEGINNING, SWT.TOP, true, false);
                coolBarControl.setLayoutData(controlLayoutData);
            }
            else
            {
                GridData controlLayoutData = new GridData();
                controlLayoutData.exclude = true;
                coolBarControl.setLayoutData(controlLayoutData);
            }
        }

        Control pageComposite = configurer.createPageComposite(shell);
        // The page area takes all the remaining space in both directions.
        GridDataFactory.fillDefaults().grab(true, true).applyTo(pageComposite);
    }

    /**
     * The workflow bar control of the window's top trim: makes the window's workflow bar manager
     * and the bar as createWindowContents does. Made before its window is set up, it stays empty:
     * the window makes its top trim again when it fills its tool bars.
     */
    public static class WorkflowBarControl
    {
        @PostConstruct
        public void createControl(Composite parent, MWindow window)
        {
            IWorkbenchWindow workbenchWindow = window.getContext().get(IWorkbenchWindow.class);
            if (workbenchWindow != null)
            {
                // This uses the same manager and configuration as createWindowContents, but the
                // bar is built straight into the trim's composite and gets no cool bar control.
                final WorkflowBarManager workflowBarManager = WorkflowBarPlugin.getWorkflowBarManager(workbenchWindow);
                configureSectionRoot(workflowBarManager.getSectionRoot());
                WorkflowBar workflowBar = new WorkflowBar(workflowBarManager);
                configureWorkflowBar(workflowBar);
                workflowBar.createUI(parent);
            }
        }
    }

    /**
     * Here you can place your customizations of the WorkflowBar.
     *
     * @param workflowBar
     *            the workflow bar
     */
    private static void configureWorkflowBar(WorkflowBar workflowBar)
    {
        // Only the section bar is shown; the subsection bar stays hidden.
        workflowBar.setShowSectionBar(true);
        workflowBar.setShowSubsectionBar(false);
    }

    /**
     * Here you can place your customizations of the SectionRoot.
     *
     * @param sectionRoot
     *            the section root
     */
    private static void configureSectionRoot(SectionRoot sectionRoot)
    {
        ImageDescription logoImageDescription = ModelFactory.eINSTANCE.createImageDescription();
        // Uses the descriptor the constructor registered under KEY_LOGO; the tool tip repeats the
        // URL set on the next line.
        logoImageDescription.setImageDescriptor(CurvesPlugin.getDefault().getImageRegistry().getDescriptor(KEY_LOGO));
        logoImageDescription.setUrl("http://www.vendor.example/tip-cs");
        logoImageDescription.setToolTipText(logoImageDescription.getUrl());
        sectionRoot.setLogoImageDescription(logoImageDescription);
    }

    private static IPerspectiveListener sPerspectiveListener = new PerspectiveAdapter()
    {
        @Override
        public void perspectiveActivated(IWorkbenchPage page, IPerspectiveDescriptor perspective)
        {
            // Only the first activation while armed opens the views, and only for the curves
            // perspective; any activation then disarms the listener, so switching back to that
            // perspective later opens nothing.
            if (sPerspectiveListenerActive)
            {
                if ("com.siemens.simaris.curves.ui.perspectives.CurvesPerspective".equals(perspective.getId()))
                {
                    // Each view is tried on its own; a failure is logged and shown.
                    showCurveView(page, "com.siemens.simaris.curves.ui.views.LetThroughEngeryView");
                    showCurveView(page, "com.siemens.simaris.curves.ui.views.LetThroughCurrentView");
                    showCurveView(page, "com.siemens.simaris.curves.ui.views.CharacteristicsView");
                }
            }
            sPerspectiveListenerActive = false;
        }
    };

    private static void showCurveView(IWorkbenchPage page, String viewId)
    {
        try
        {
            page.showView(viewId);
        }
        catch (PartInitException e)
        {
            StatusManager.getManager().handle(e.getStatus(), StatusManager.LOG | StatusManager.SHOW);
        }
    }

    public static void setPerspectiveListenerActive(boolean pActive)
    {
        // CurvesPlugin.callRestart sets it to true before a restart; only the listener sets it
        // back to false.
        sPerspectiveListenerActive = pActive;
    }
}
