package com.siemens.simaris.wfb.app;

import com.siemens.simaris.core.runtime.Assert;
import com.siemens.simaris.core.util.NumberConverter;
import com.siemens.simaris.ui.test.UITesting;
import com.siemens.simaris.wfb.WorkflowBarManager;
import com.siemens.simaris.wfb.WorkflowBarPlugin;
import com.siemens.simaris.wfb.ui.WorkflowBar;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.themes.ITheme;
import org.eclipse.ui.themes.IThemeManager;

/**
 * Provides all necessary methods to create the main window contents (menu bar, cool bar, status line) in the applications.
 * <p>
 * The class is initialized with a {@link IWorkbenchWindowConfigurer} and then the different parts of the window may be populated. 
 * </p>
 * 
 */
public final class WindowContentsBuilder
{
    // Attributes

    private final IWorkbenchWindowConfigurer mConfigurer;
    /**
     * One fixed converter parses every margin string from the theme.
     */
    private final NumberConverter mNumberConverter;
    private String mTarget;
    private boolean mShowSectionBar;
    private boolean mShowSubsectionBar;

    // Constructors

    /**
     * Creates a new window contents builder for the given window configurer.
     * 
     * @param pConfigurer The window configurer associated with 
     *        window area that can be filled. Must not be {@code null}.
     */
    public WindowContentsBuilder(IWorkbenchWindowConfigurer pConfigurer)
    {
        mConfigurer = Assert.notNull(pConfigurer, "Configurer must not be null!");
        mNumberConverter = NumberConverter.ENGLISH;
        // Defaults: the section bar is shown, the subsection bar is not.
        mShowSectionBar = true;
        mShowSubsectionBar = false;
    }

    // Public Methods

    /**
     * Returns the target used to get the workflow bar manager.
     * 
     * @return The target (maybe {@code null}).
     * 
     * @see #setTarget(String)
     */
    public String getTarget()
    {
        return mTarget;
    }

    /**
     * Sets the target used to get the workflow bar manager.
     * 
     * @param pTarget The target (maybe {@code null}).
     */
    public void setTarget(String pTarget)
    {
        mTarget = pTarget;
    }

    /**
     * Fluent API method to set the target,
     * see {@link #setTarget(String)}.
     * 
     * @param pTarget The target (maybe {@code null}).
     * 
     * @return This instance.
     */
    public WindowContentsBuilder target(String pTarget)
    {
        setTarget(pTarget);
        return this;
    }

    /**
     * Returns whether the section bar is displayed.
     * 
     * @return {@code true} if the section bar is displayed.
     * 
     * @see #setShowSectionBar(boolean)
     */
    public boolean isShowSectionBar()
    {
        return mShowSectionBar;
    }

    /**
     * Sets whether the section bar is displayed.
     * 
     * @param pShowSectionBar {@code true} if the section bar is displayed,
     *        {@code false} otherwise.
     */
    public void setShowSectionBar(boolean pShowSectionBar)
    {
        mShowSectionBar = pShowSectionBar;
    }

    /**
     * Fluent API method to set whether the section bar is displayed,
     * see {@link #setShowSectionBar(boolean)}.
     * 
     * @param pShowSectionBar {@code true} if the section bar is displayed,
     *        {@code false} otherwise.
     * 
     * @return This instance.
     */
    public WindowContentsBuilder showSectionBar(boolean pShowSectionBar)
    {
        setShowSectionBar(pShowSectionBar);
        return this;
    }

    /**
     * Returns whether the subsection bar is displayed.
     * 
     * @return {@code true} if the subsection bar is displayed.
     * 
     * @see #setShowSubsectionBar(boolean)
     */
    public boolean isShowSubsectionBar()
    {
        return mShowSubsectionBar;
    }

    /**
     * Sets whether the subsection bar is displayed.
     * 
     * @param pShowSubsectionBar {@code true} if the subsection bar is displayed,
     *        {@code false} otherwise.
     */
    public void setShowSubsectionBar(boolean pShowSubsectionBar)
    {
        mShowSubsectionBar = pShowSubsectionBar;
    }

    /**
     * Fluent API method to set whether the subsection bar is displayed,
     * see {@link #setShowSubsectionBar(boolean)}.
     * 
     * @param pShowSubsectionBar {@code true} if the subsection bar is displayed,
     *        {@code false} otherwise.
     * 
     * @return This instance.
     */
    public WindowContentsBuilder showSubsectionBar(boolean pShowSubsectionBar)
    {
        setShowSubsectionBar(pShowSubsectionBar);
        return this;
    }

    /**
     * Creates the contents of the given window and sets attributes of
     * the Shell.
     * 
     * @param pShell The shell.
     */
    public void create(Shell pShell)
    {
        // Add id for UI tests and setup layouts and colors
        UITesting.setWidgetIdentifier(pShell, "MAINSHELL");

        // Get theme
        IWorkbench workbench = PlatformUI.getWorkbench();
        IThemeManager themeManager = workbench.getThemeManager();
        ITheme theme = themeManager.getCurrentTheme();
        ColorRegistry colorRegistry = theme.getColorRegistry();

        // Preferences
        Color bgColor = colorRegistry.get("com.siemens.simaris.ui.shellBackground");
        // 5 is the value passed as the converter's fallback for each shell margin.
        int shellMarginTop = mNumberConverter.convert(theme.getString("com.siemens.simaris.ui.shellMarginTop"), 5);
        int shellMarginLeft = mNumberConverter.convert(theme.getString("com.siemens.simaris.ui.shellMarginLeft"), 5);
        int shellMarginBottom = mNumberConverter.convert(theme.getString("com.siemens.simaris.ui.shellMarginBottom"), 5);
        int shellMarginRight = mNumberConverter.convert(theme.getString("com.siemens.simaris.ui.shellMarginRight"), 5);

        // Shell layout
        GridLayout shellLayout = new GridLayout();
        // Negative theme values are clamped, e.g. -3 becomes 0, since a layout margin cannot be
        // negative.
        shellLayout.marginTop = Math.max(shellMarginTop, 0);
        shellLayout.marginLeft = Math.max(shellMarginLeft, 0);
        shellLayout.marginBottom = Math.max(shellMarginBottom, 0);
        shellLayout.marginRight = Math.max(shellMarginRight, 0);
        // GridLayout adds marginWidth to marginLeft and marginRight, and marginHeight to marginTop
        // and marginBottom. With both at zero, only the per-side theme values count.
        shellLayout.marginWidth = 0;
        shellLayout.marginHeight = 0;
        // Zero spacing makes the head, page and status line rows touch. With one column they stack
        // in creation order, so the order of creation below fixes their order on screen.
        shellLayout.horizontalSpacing = 0;
        shellLayout.verticalSpacing = 0;
        // ColorRegistry.get returns null for an undefined key, and a null background restores the
        // platform default.
        pShell.setBackground(bgColor);
        pShell.setLayout(shellLayout);

        // Create menu bar
        Menu menu = mConfigurer.createMenuBar();
        if (mConfigurer.getShowMenuBar()) {
            pShell.setMenuBar(menu);
        }

        // Create header composite
        Composite headComposite = new Composite(pShell, SWT.NONE);
        // With margins(0, 1) and spacing(0, 1), the black background shows through as 1-pixel
        // lines above, between and below the head rows.
        headComposite.setBackground(headComposite.getDisplay()
                .getSystemColor(SWT.COLOR_BLACK));
        headComposite.setLayout(GridLayoutFactory.fillDefaults()
                .spacing(0, 1)
                .margins(0, 1)
                .create());
        headComposite.setLayoutData(GridDataFactory.swtDefaults()
                .align(SWT.FILL, SWT.BEGINNING)
                .grab(true, false)
                .create());

        // Get workflow bar
        WorkflowBarManager workflowBarManager = WorkflowBarPlugin.getWorkflowBarManager(mConfigurer.getWindow(), mTarget);
        if (mConfigurer.getShowPerspectiveBar()) {
            // Create perspective bar in head composite
            WorkflowBar workflowBar = new WorkflowBar(workflowBarManager);
            workflowBar.setShowSectionBar(mShowSectionBar);
            workflowBar.setShowSubsectionBar(mShowSubsectionBar);
            workflowBar.createUI(headComposite);
            workflowBar.getMainComposite()
                    .setLayoutData(GridDataFactory.swtDefaults()
                            .align(SWT.FILL, SWT.BEGINNING)
                            .grab(true, false)
                            .create());

            // Create cool bar inside the workflow bar
            Control coolBarControl = mConfigurer.createCoolBarControl(workflowBar.getCoolBarParent());
            if (mConfigurer.getShowCoolBar()) {
                workflowBar.setCoolBarControl(coolBarControl);
            }
        } else {
            // Create cool bar in head composite
            Control coolBarControl = mConfigurer.createCoolBarControl(headComposite);
            boolean showCoolBar = mConfigurer.getShowCoolBar();
            coolBarControl.setLayoutData(GridDataFactory.swtDefaults()
                    .align(SWT.BEGINNING, SWT.TOP)
                    .grab(true, false)
                    .exclude(!showCoolBar)
                    .create());
        }

        // Create page composite
        Composite pageComposite = createPageComposite(pShell);
        // The page is the only row that grabs vertical space, so it takes all height left by the
        // head and status line.
        pageComposite.setLayoutData(GridDataFactory.swtDefaults()
                .align(SWT.FILL, SWT.FILL)
                .grab(true, true)
                .create());

        // Create status line
        Control statusLineControl = mConfigurer.createStatusLineControl(pShell);
        // A hidden status line is excluded from the layout so the page extends to the bottom
        // margin.
        boolean showStatusLine = mConfigurer.getShowStatusLine();
        statusLineControl.setLayoutData(GridDataFactory.swtDefaults()
                .align(SWT.FILL, SWT.BOTTOM)
                .grab(true, false)
                .exclude(!showStatusLine)
                .create());
    }

    /**
     * Creates the page composite inside a bordered composite.
     * 
     * @param pParent The parent composite. Must not be {@code null}.
     * 
     * @return The page composite.
     */
    public Composite createPageComposite(Composite pParent)
    {
        // Get theme
        IThemeManager themeManager = PlatformUI.getWorkbench().getThemeManager();
        ITheme theme = themeManager.getCurrentTheme();
        ColorRegistry colorRegistry = theme.getColorRegistry();

        // Preferences
        Color bgColor = colorRegistry.get("com.siemens.simaris.ui.pageBackground");
        // 2 is the value passed as the converter's fallback for each page margin.
        int pageMarginTop = mNumberConverter.convert(theme.getString("com.siemens.simaris.ui.pageMarginTop"), 2);
        int pageMarginLeft = mNumberConverter.convert(theme.getString("com.siemens.simaris.ui.pageMarginLeft"), 2);
        int pageMarginBottom = mNumberConverter.convert(theme.getString("com.siemens.simaris.ui.pageMarginBottom"), 2);
        int pageMarginRight = mNumberConverter.convert(theme.getString("com.siemens.simaris.ui.pageMarginRight"), 2);

        // Page border layout
        GridLayout pageBorderLayout = new GridLayout();
        // Clamped at 0 like the shell margins.
        pageBorderLayout.marginTop = Math.max(pageMarginTop, 0);
        pageBorderLayout.marginLeft = Math.max(pageMarginLeft, 0);
        pageBorderLayout.marginBottom = Math.max(pageMarginBottom, 0);
        pageBorderLayout.marginRight = Math.max(pageMarginRight, 0);
        pageBorderLayout.marginWidth = 0;
        pageBorderLayout.marginHeight = 0;
        pageBorderLayout.horizontalSpacing = 0;
        pageBorderLayout.verticalSpacing = 0;
        
        // Create composite
        Composite pageBorder = new Composite(pParent, SWT.NONE);
        // The border and the real page share the page background, so the margins blend with the
        // page.
        pageBorder.setBackground(bgColor);
        pageBorder.setLayout(pageBorderLayout);
        
        // Create the real page composite
        Control realPageComposite = mConfigurer.createPageComposite(pageBorder);
        realPageComposite.setBackground(bgColor);
        // Fills the border minus its margins. With the fallback of 2, the page starts 2 pixels in
        // on each side.
        realPageComposite.setLayoutData(GridDataFactory.swtDefaults()
                .align(SWT.FILL, SWT.FILL)
                .grab(true, true)
                .create());
        
        // Returns the bordered wrapper, not the configurer's composite, so callers set layout data
        // on the wrapper.
        return pageBorder;
    }

}
