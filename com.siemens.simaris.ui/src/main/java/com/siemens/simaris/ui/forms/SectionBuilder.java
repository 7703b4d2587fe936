package com.siemens.simaris.ui.forms;

import com.siemens.simaris.ui.SimarisUI;
import com.siemens.simaris.ui.internal.Activator;
import com.siemens.simaris.ui.test.UITesting;

import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.menus.IMenuService;
import org.eclipse.ui.menus.MenuUtil;
import org.eclipse.ui.part.IPageBookViewPage;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.services.IServiceLocator;

/**
 * The SectionBuilder class provides a builder capability for creating
 * instances of {@link Section}. A section builder is created
 * with the requisite properties set, then {@link #create} is called
 * one or more times.
 * 
 * @see Section
 */
public final class SectionBuilder {
    // ######################################################
    // Static Fields
    // ######################################################
    public static final int SECTION_STYLE = Section.TITLE_BAR | Section.EXPANDED;
    /**
     * The key under which the debug tool item image is registered
     * in the plug-in's image registry by the section builder.
     */
    public static final String IMAGE_KEY = "sectionBuilder.image";

    // ######################################################
    // Instance Fields
    // ######################################################
    private FormToolkit mToolkit;
    /**
     * Zero when the builder comes from noDefaults(). The part and page defaults set SECTION_STYLE.
     */
    private int mStyle;
    private String mTitle;
    private IServiceLocator mServiceLocator;
    private String mToolBarContributionId;
    private String mWidgetId;
    // ######################################################
    // Constructors
    // ######################################################

    /**
     * Constructs a section builder with no properties set.
     */
    private SectionBuilder() {
        // do nothing
    } /* SectionBuilder() */

    // ######################################################
    // Getter/Setters
    // ######################################################
    /**
     * Return the {@link FormToolkit} to use when creating a Section.
     * Otherwise, the default factory is used. The default is {@code null}.
     * @return the toolkit, or {@code null}
     */
    public FormToolkit getToolkit() {
        return mToolkit;
    } /* getToolkit() */

    /**
     * Set the getToolkit() property.
     * @see #getToolkit()
     */
    public void setToolkit(FormToolkit pToolkit) {
        this.mToolkit = pToolkit;
    } /* setToolkit() */

    /**
     * Set the getToolkit() property and return
     * this section builder, in the style of a fluent API.
     * @see #getToolkit()
     */
    public SectionBuilder toolkit(FormToolkit pToolkit) {
        setToolkit(pToolkit);
        return this;
    } /* toolkit() */

    /**
     * Return the style of the created section. The part and page defaults
     * use {@link #SECTION_STYLE}.
     * The following four flags can affect this widget:
     * <ul>
     * <li>Section.TWISTIE: make the section expandable/collapsible</li>
     * <li>Section.DESCRIPTION: make the section honor the text set with #setDescription(String)</li>
     * <li>Section.TITLE_BAR: has a title area</li>
     * <li>Section.EXPANDED (alias ExpandableComposite.EXPANDED): does not apply if TWISTIE flag is
     * not used; if specified, will make the section expanded at first</li>
     * </ul>
     * 
     * @return the style
     */
    public int getStyle() {
        return mStyle;
    } /* getStyle() */

    /**
     * Set the getStyle() property.
     * @see #getStyle()
     */
    public void setStyle(int pStyle) {
        this.mStyle = pStyle;
    } /* setStyle() */

    /**
     * Set the getStyle() property and return
     * this section builder, in the style of a fluent API.
     * @see #getStyle()
     */
    public SectionBuilder style(int pStyle) {
        setStyle(pStyle);
        return this;
    } /* style() */

    /**
     * Return the text to show in the Section title area.
     * The default is {@code null}, in which case an empty text is shown.
     * @return the title, or {@code null}
     */
    public String getTitle() {
        return mTitle;
    } /* getTitle() */

    /**
     * Set the getTitle() property.
     * @see #getTitle()
     */
    public void setTitle(String pTitle) {
        this.mTitle = pTitle;
    } /* setTitle() */

    /**
     * Set the getTitle() property and return
     * this section builder, in the style of a fluent API.
     * @see #getTitle()
     */
    public SectionBuilder title(String pTitle) {
        setTitle(pTitle);
        return this;
    } /* title() */

    /**
     * Return the {@link IServiceLocator} to use when registering
     * toolbar items. If this is set, the section manages
     * the toolbar items according to the section's
     * toolbar manager.
     * The default is {@code null}.
     * 
     * @return the service locator, or {@code null}
     */
    public IServiceLocator getServiceLocator() {
        return mServiceLocator;
    } /* getServiceLocator() */

    /**
     * Set the getServiceLocator() property.
     * 
     * @see #getServiceLocator()
     */
    public void setServiceLocator(IServiceLocator pServiceLocator) {
        this.mServiceLocator = pServiceLocator;
    } /* setServiceLocator() */

    /**
     * Set the getServiceLocator() property, and return
     * this section builder, in the style of a fluent API.
     * 
     * @see #getServiceLocator()
     */
    public SectionBuilder serviceLocator(IServiceLocator pServiceLocator) {
        setServiceLocator(pServiceLocator);
        return this;
    } /* serviceLocator() */

    /**
     * Return the toolbar contribution id to use for the section's
     * toolbar manager. If this is set, the registered toolbar
     * contributions are added to the section's toolbar manager.
     * The default is {@code null}.
     * 
     * @return the contribution id, or {@code null}
     */
    public String getToolBarContributionId() {
        return mToolBarContributionId;
    } /* getToolBarContributionId() */

    /**
     * Set the getToolBarContributionId() property.
     * 
     * @see #getToolBarContributionId()
     */
    public void setToolBarContributionId(String pToolBarContributionId) {
        this.mToolBarContributionId = pToolBarContributionId;
    } /* setToolBarContributionId() */

    /**
     * Set the getToolBarContributionId() property, and
     * return this section builder, in the style of a fluent API.
     * 
     * @see #getToolBarContributionId()
     */
    public SectionBuilder toolBarContributionId(String pToolBarContributionId) {
        setToolBarContributionId(pToolBarContributionId);
        return this;
    } /* toolBarContributionId() */

    /**
     * Gets the widget identifier.
     * If it is set, the widget identifier is used to apply a
     * unique id to section and a unique id to .toolBar sub widget.
     * <p>
     * The default is {@code null}.
     * </p>
     * 
     * @return the widget identifier or {@code null} if not set.
     */
    public String getWidgetId() {
        return this.mWidgetId;
    } /* getWidgetId() */

    /**
     * Sets the widget identifier.
     * If it is set, the widget identifier is used to apply a
     * unique id to section and a unique id to .toolBar sub widget.
     * 
     * @param pWidgetId
     *            the widget identifier
     */
    public void setWidgetId(String pWidgetId) {
        this.mWidgetId = pWidgetId;
    } /* setWidgetId() */

    /**
     * Sets the widget identifier and returns this section builder,
     * in the style of a fluent API.
     * 
     * @see #getWidgetId()
     * @param pWidgetId
     *            the widget identifier
     */
    public SectionBuilder widgetId(String pWidgetId) {
        setWidgetId(pWidgetId);
        return this;
    } /* widgetId() */

    // ######################################################
    // API Instance Methods
    // ######################################################
    /**
     * Create a Section within the given parent composite, using all of the properties
     * in this section builder to configure the resulting {@link Section}.
     * 
     * @param pParent
     *            the parent composite
     * @return the new section or never {@code null}
     */
    public Section create(Composite pParent) {

        // Without an explicit toolkit, the shared toolkit from SimarisUI is used.
        final /* @Nullable */ FormToolkit theToolkit = (mToolkit != null) ? mToolkit : SimarisUI.getFormToolkit();
        final Section theSection = theToolkit.createSection(pParent, mStyle);
        // A null title is replaced with an empty string before it reaches the section.
        theSection.setText((mTitle != null) ? mTitle : "");

        // A toolbar is created only when both a service locator and a toolbar contribution id are
        // set. Otherwise the section has no text client and no toolbar identifier.
        if ((mServiceLocator != null) && (mToolBarContributionId != null)) {
            final IMenuService theMenuService = mServiceLocator.getService(IMenuService.class);
            // The toolbar is created with the section as its parent and placed as the section's
            // text client, so it appears in the title area and is disposed along with the section.
            final ToolBarManager theToolBarManager = new ToolBarManager(SWT.FLAT);
            final ToolBar theToolBar = theToolBarManager.createControl(theSection);
            theSection.setTextClient(theToolBar);

            // The "additions" group marker must be in place before populating, so that
            // contributions targeting that group have a position to insert at.
            theToolBarManager.add(new GroupMarker("additions"));
            theMenuService.populateContributionManager(theToolBarManager, MenuUtil.toolbarUri(mToolBarContributionId));

            // Contributions are released when the section is disposed, so the menu service does
            // not keep the toolbar manager alive.
            theSection.addDisposeListener(e -> theMenuService.releaseContributions(theToolBarManager));

            // Debug-only tool item that shows the contribution id as a tooltip and copies it to
            // the clipboard when clicked.
            if (Activator.DEBUG__FORMS__SECTION_BUILDER) {
                ImageRegistry ir = Activator.getDefault().getImageRegistry();
                Image image = ir.get(IMAGE_KEY);
                // The image is registered once and then shared through the plug-in's image
                // registry, which owns it. That is why it is not disposed with the section.
                if (image == null) {
                    ir.put(IMAGE_KEY, ImageDescriptor.getMissingImageDescriptor());
                    image = ir.get(IMAGE_KEY);
                }
                Image finalImage = image;

                theToolBarManager.add(new Separator("sectionBuilder.separator"));
                theToolBarManager.add(new ContributionItem("sectionBuilder.info") {
                    @Override
                    public void fill(ToolBar pToolBar, int pIndex) {
                        ToolItem toolItem = null;
                        // A negative index means no position was given, so the item is appended at
                        // the end.
                        if (pIndex >= 0) {
                            toolItem = new ToolItem(pToolBar, SWT.PUSH, pIndex);
                        } else {
                            toolItem = new ToolItem(pToolBar, SWT.PUSH);
                        }
                        toolItem.setImage(finalImage);
                        toolItem.setToolTipText("contributionId: " + mToolBarContributionId);
                        toolItem.addListener(SWT.Selection, e -> handleSelection(e));
                    }

                    void handleSelection(Event pEvent) {
                        // The clipboard is opened only for this single copy and disposed right
                        // away. The id is placed on it as plain text.
                        Clipboard cp = new Clipboard(pEvent.display);
                        cp.setContents(new Object[] { mToolBarContributionId }, new Transfer[] { TextTransfer.getInstance() });
                        cp.dispose();
                    }
                });
            }

            // Runs after every item, the debug item included, has been added, so that all of them
            // appear in the toolbar.
            theToolBarManager.update(true);

            // The toolbar gets the widget id plus ".toolBar". For example, "my.view.section" gives
            // "my.view.section.toolBar".
            if (mWidgetId != null) {
                UITesting.setWidgetIdentifier(theToolBar, mWidgetId + ".toolBar");
            }
        }

        if (mWidgetId != null) {
            // The section's identifier is applied even when there is no toolbar.
            UITesting.setWidgetIdentifier(theSection, mWidgetId);
        }

        return theSection;

    } /* create() */

    // ######################################################
    // API Class Methods
    // ######################################################
    /**
     * Return a new {@code SectionBuilder} instance, without any properties
     * set.
     * 
     * @return the new section builder
     */
    public static SectionBuilder noDefaults() {
        // All properties start as null, and the style starts at 0, so none of the SECTION_STYLE
        // flags are set. The title is shown as empty text.
        return new SectionBuilder();
    } /* noDefaults() */

    /**
     * Return a new {@code SectionBuilder} instance whose properties are based
     * on the defaults for {@code pPart} per {@link #partSiteDefaults(IWorkbenchPartSite)}.
     * 
     * @param pPart
     *            The part to use for build the SectionBuilder.
     * @return The SectionBuilder.
     */
    public static SectionBuilder partDefaults(IWorkbenchPart pPart) {
        return partSiteDefaults(pPart.getSite());
    } /* partDefaults() */

    /**
     * Return a new {@code SectionBuilder} instance whose properties are based
     * on the defaults for {@code pPartSite}. This method is intended to help
     * implement pages for views.
     * <p>
     * The title is set by {@code pPartSite.getPart().getTitle()}.
     * </p>
     * <p>
     * The toolbar manager is set from the defined contribution id. The
     * contribution id must be declared with an extension for an
     * <em>org.eclipse.ui.menus</em> extension point.<br>
     * The contribution id is set to:<br>
     * {@code pPartSite.getId() + ".section"}.
     * </p>
     * <p>
     * The widget identifier is set to:<br>
     * {@code pPartSite.getId() + ".section"}.
     * </p>
     * 
     * @param pPartSite
     *            the part site whose properties provide the defaults
     * @return the new section builder
     */
    public static SectionBuilder partSiteDefaults(IWorkbenchPartSite pPartSite) {
        final IWorkbenchPart thePart = pPartSite.getPart();
        final SectionBuilder theSectionBuilder = new SectionBuilder();
        // SECTION_STYLE sets a title bar and EXPANDED. According to getStyle(), EXPANDED has no
        // effect unless TWISTIE is also set.
        theSectionBuilder.setStyle(SECTION_STYLE);
        theSectionBuilder.setTitle(thePart.getTitle());
        theSectionBuilder.setServiceLocator(pPartSite);
        // Ids are derived from the site id. For example, a site id "my.view" gives the
        // contribution id and widget id "my.view.section".
        theSectionBuilder.setToolBarContributionId(pPartSite.getId() + ".section");
        theSectionBuilder.setWidgetId(pPartSite.getId() + ".section");
        return theSectionBuilder;
    } /* partSiteDefaults() */

    /**
     * Return a new {@code SectionBuilder} instance whose properties are based
     * on the defaults for {@code pPage} per {@link #pageSiteDefaults(IPageSite, String)}.
     * 
     * @param pPage
     *            The page to use for build the SectionBuilder.
     * @return The SectionBuilder.
     */
    public static SectionBuilder pageDefaults(IPageBookViewPage pPage, String pBaseId) {

        return pageSiteDefaults(pPage.getSite(), pBaseId);
    }

    /**
     * Return a new {@code SectionBuilder} instance whose properties are based
     * on the defaults for {@code pPageSite}. This method is intended to help
     * implement pages for view sites.
     * <p>
     * If {@code pBaseId} is not {@code null}, the toolbar manager is set from
     * the defined contribution id. The contribution id must be declared with
     * an extension for an <em>org.eclipse.ui.menus</em> extension point.
     * </p><p>
     * The contribution id is set to:
     * {@code pBaseId + ".section"}.
     * </p>
     * <p>
     * The widget identifier is then set to:<br>
     * {@code pBaseId + ".section"}.
     * </p>
     * 
     * @param pPageSite
     *            the page site whose properties provide the defaults
     * @return the new section builder
     */
    public static SectionBuilder pageSiteDefaults(IPageSite pPageSite, String pBaseId) {
        // A page site provides no title, so create() shows empty text. Without a base id, the
        // section gets no toolbar and no widget identifier.
        final SectionBuilder theSectionBuilder = new SectionBuilder();
        theSectionBuilder.setStyle(SECTION_STYLE);
        theSectionBuilder.setServiceLocator(pPageSite);

        if (pBaseId != null) {
            theSectionBuilder.setToolBarContributionId(pBaseId + ".section");
            theSectionBuilder.setWidgetId(pBaseId + ".section");
        }
        return theSectionBuilder;
    } /* pageSiteDefaults() */
}
