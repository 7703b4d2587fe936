package com.siemens.simaris.ui.forms;

import com.siemens.simaris.ui.SimarisUI;
import com.siemens.simaris.ui.internal.Activator;
import com.siemens.simaris.ui.test.UITesting;

import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.ContributionManager;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.Separator;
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
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.menus.IMenuService;
import org.eclipse.ui.menus.MenuUtil;
import org.eclipse.ui.part.IPageBookViewPage;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.services.IServiceLocator;

/**
 * The FormBuilder class provides a builder capability for creating instances of
 * {@link Form}. A form builder is created with the requisite properties set,
 * then {@link #create} is called one or more times.
 * 
 * @see Form
 */
public final class FormBuilder {
    // ######################################################
    // Static Fields
    // ######################################################
    /**
     * The key under which the debug tool item image is registered
     * in the plug-in's image registry by the form builder.
     */
    public static final String IMAGE_KEY = "formBuilder.image";

    // ######################################################
    // Instance Fields
    // ######################################################
    private FormToolkit mToolkit;
    private String mTitle;
    /**
     * The image and the image descriptor are mutually exclusive. Setting either one to a non-null
     * value clears the other.
     */
    private Image mImage;
    private ImageDescriptor mImageDescriptor;
    private boolean mDecorateHeading;
    private IServiceLocator mServiceLocator;
    private String mMenuContributionId;
    private String mToolBarContributionId;
    private String mWidgetId;

    // ######################################################
    // Constructors
    // ######################################################
    /**
     * Constructs a form builder with no properties set.
     */
    private FormBuilder() {
        // do nothing
    } /* FormBuilder() */

    // ######################################################
    // Getter/Setters
    // ######################################################
    /**
     * Return the {@link FormToolkit} to use when creating a Form.
     * Otherwise, the default factory is used. The default is
     * {@code null}.
     * 
     * @return the toolkit, or {@code null}
     */
    public FormToolkit getToolkit() {
        return mToolkit;
    } /* getToolkit() */

    /**
     * Set the getToolkit() property.
     * 
     * @see #getToolkit()
     */
    public void setToolkit(FormToolkit pToolkit) {
        this.mToolkit = pToolkit;
    } /* setToolkit() */

    /**
     * Set the getToolkit() property and return
     * this form builder, in the style of a fluent API.
     * 
     * @see #getToolkit()
     */
    public FormBuilder toolkit(FormToolkit pToolkit) {
        setToolkit(pToolkit);
        return this;
    } /* toolkit() */

    /**
     * Return the text to show in the Form title area. The
     * default is {@code null}.
     * 
     * @return the title, or {@code null}
     */
    public String getTitle() {
        return mTitle;
    } /* getTitle() */

    /**
     * Set the getTitle() property.
     * 
     * @see #getTitle()
     */
    public void setTitle(String pTitle) {
        this.mTitle = pTitle;
    } /* setTitle() */

    /**
     * Set the getTitle() property and return
     * this form builder, in the style of a fluent API.
     * 
     * @see #getTitle()
     */
    public FormBuilder title(String pTitle) {
        setTitle(pTitle);
        return this;
    } /* title() */

    /**
     * Return the image to show in the Form title area. This
     * is mutually exclusive with getImageDescriptor(). The
     * default is {@code null}.
     * 
     * @return the image, or {@code null}
     */
    public Image getImage() {
        return mImage;
    } /* getImage() */

    /**
     * Set the getImage() property and
     * clear the getImageDescriptor() property.
     * 
     * @see #getImage()
     */
    public void setImage(Image pImage) {
        // Only a non-null image clears the descriptor, so passing null leaves an existing
        // descriptor in place. This also ends the mutual recursion with setImageDescriptor,
        // because that call receives null and does not call back.
        if (pImage != null) {
            setImageDescriptor(null);
        }
        this.mImage = pImage;
    } /* setImage() */

    /**
     * Set the getImage() property, clear the
     * getImageDescriptor() property, and return
     * this form builder, in the style of a fluent API.
     * 
     * @see #getImage()
     */
    public FormBuilder image(Image pImage) {
        setImage(pImage);
        return this;
    } /* image() */

    /**
     * Return the image to show in the Form title area. This
     * is mutually exclusive with getImage(). The default is
     * {@code null}.
     * 
     * @return the image, or {@code null}
     */
    public ImageDescriptor getImageDescriptor() {
        return mImageDescriptor;
    } /* getImageDescriptor() */

    /**
     * Set the getImageDescriptor() property and
     * clear the getImage() property.
     * 
     * @see #getImageDescriptor()
     */
    public void setImageDescriptor(ImageDescriptor pImageDescriptor) {
        // Mirrors setImage: only a non-null descriptor clears the image, and the null passed to
        // setImage does not call back here.
        if (pImageDescriptor != null) {
            setImage(null);
        }
        this.mImageDescriptor = pImageDescriptor;
    } /* setImageDescriptor() */

    /**
     * Set the getImageDescriptor() property, clear the
     * getImage() property, and return this form builder,
     * in the style of a fluent API.
     * 
     * @see #getImageDescriptor()
     */
    public FormBuilder imageDescriptor(ImageDescriptor pImageDescriptor) {
        setImageDescriptor(pImageDescriptor);
        return this;
    } /* imageDescriptor() */

    /**
     * Return whether to call
     * {@link FormToolkit#decorateFormHeading(Form)} with the
     * created form. The default is {@code false}.
     * 
     * @return the decorate form flag
     */
    public boolean isDecorateHeading() {
        return mDecorateHeading;
    } /* isDecorateHeading() */

    /**
     * Set the isDecorateHeading() flag.
     * 
     * @see #isDecorateHeading()
     */
    public void setDecorateHeading(boolean pDecorateHeading) {
        this.mDecorateHeading = pDecorateHeading;
    } /* setDecorateHeading() */

    /**
     * Set the isDecorateHeading() flag and return this form builder,
     * in the style of a fluent API.
     * 
     * @see #isDecorateHeading()
     */
    public FormBuilder decorateHeading(boolean pDecorateHeading) {
        setDecorateHeading(pDecorateHeading);
        return this;
    } /* decorateHeading() */

    /**
     * Return the {@link IServiceLocator} to use when registering
     * menu items. If this is set, the form manages menu/toolbar
     * items according to the form's menu/toolbar manager. The
     * default is {@code null}.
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
     * this form builder, in the style of a fluent API.
     * 
     * @see #getServiceLocator()
     */
    public FormBuilder serviceLocator(IServiceLocator pServiceLocator) {
        setServiceLocator(pServiceLocator);
        return this;
    } /* serviceLocator() */

    /**
     * Return the menu contribution id to use for the form's menu
     * manager. If this is set, the registered menu contributions
     * are added to the form's menu manager. The default is
     * {@code null}.
     * 
     * @return the contribution id, or {@code null}
     */
    public String getMenuContributionId() {
        return mMenuContributionId;
    } /* getMenuContributionId() */

    /**
     * Set the getMenuContributionId() property.
     * 
     * @see #getMenuContributionId()
     */
    public void setMenuContributionId(String pMenuContributionId) {
        this.mMenuContributionId = pMenuContributionId;
    } /* setMenuContributionId() */

    /**
     * Set the getMenuContributionId() property, and return
     * this form builder, in the style of fluent API.
     * 
     * @see #getMenuContributionId()
     */
    public FormBuilder menuContributionId(String pMenuContributionId) {
        setMenuContributionId(pMenuContributionId);
        return this;
    } /* menuContributionId() */

    /**
     * Return the toolbar contribution id to use for the form's
     * toolbar manager. If this is set, the registered toolbar
     * contributions are added to the form's toolbar manager.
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
     * return this form builder, in the style of a fluent API.
     * 
     * @see #getToolBarContributionId()
     */
    public FormBuilder toolBarContributionId(String pToolBarContributionId) {
        setToolBarContributionId(pToolBarContributionId);
        return this;
    } /* toolBarContributionId() */

    /**
     * Gets the widget identifier.
     * If it is set, the widget identifier is used to apply a
     * unique id to the form.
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
     * unique id to the form.
     * 
     * @param pWidgetId
     *            the widget identifier
     */
    public void setWidgetId(String pWidgetId) {
        this.mWidgetId = pWidgetId;
    } /* setWidgetId() */

    /**
     * Sets the widget identifier and returns this form builder,
     * in the style of a fluent API.
     * 
     * @see #getWidgetId()
     * @param pWidgetId
     *            the widget identifier
     */
    public FormBuilder widgetId(String pWidgetId) {
        setWidgetId(pWidgetId);
        return this;
    } /* widgetId() */

    // ######################################################
    // API Instance Methods
    // ######################################################
    /**
     * Create a Form within the given parent composite, using all of the
     * properties in this form builder to configure the resulting {@link Form}.
     * 
     * @param pParent
     *            the parent composite
     * @return the new Form
     */
    public Form create(Composite pParent) {

        // Without an explicit toolkit, the shared toolkit from SimarisUI is used.
        final /* @Nullable */ FormToolkit theToolkit = (mToolkit != null) ? mToolkit : SimarisUI.getFormToolkit();
        final Form theForm = theToolkit.createForm(pParent);

        theForm.setText(mTitle);
        // This image belongs to whoever supplied it. The form never disposes it.
        if (mImage != null) {
            theForm.setImage(mImage);
        }
        // Each create() call makes its own image from the descriptor. The form disposes that image
        // when the form itself is disposed, so repeated calls do not share or leak images.
        if (mImageDescriptor != null) {
            final Image theImage = mImageDescriptor.createImage();
            if (theImage != null) {
                theForm.setImage(theImage);
                theForm.addDisposeListener(e -> theImage.dispose());
            }
        }
        if (mDecorateHeading) {
            theToolkit.decorateFormHeading(theForm);
        }

        // Menu contributions need both a service locator and a menu id. The part and page defaults
        // never set a menu id, so a form built from them gets no menu contributions.
        if ((mServiceLocator != null) && (mMenuContributionId != null)) {
            final IMenuService theMenuService = mServiceLocator.getService(IMenuService.class);
            // The cast relies on the form's menu manager being a ContributionManager; any other
            // manager type would throw a ClassCastException here.
            final /* @Nullable */ ContributionManager theMenuManager = (ContributionManager) theForm.getMenuManager();

            // The "additions" group marker must be in place before populating, so that
            // contributions targeting that group have a position to insert at.
            theMenuManager.add(new GroupMarker("additions"));
            theMenuService.populateContributionManager(theMenuManager, MenuUtil.menuUri(mMenuContributionId));
            // Forces the menu to rebuild its items after the contributions have been added.
            theMenuManager.update(true);

            // Contributions are released when the form is disposed, so the menu service does not
            // keep the manager alive.
            theForm.addDisposeListener(e -> theMenuService.releaseContributions(theMenuManager));
        }

        // Same setup as the menu, but for the form's toolbar. Here the update is deferred until
        // after the optional debug item has been added.
        if ((mServiceLocator != null) && (mToolBarContributionId != null)) {
            final IMenuService theMenuService = mServiceLocator.getService(IMenuService.class);
            final /* @Nullable */ ContributionManager theToolBarManager = (ContributionManager) theForm
                    .getToolBarManager();

            theToolBarManager.add(new GroupMarker("additions"));
            theMenuService.populateContributionManager(theToolBarManager, MenuUtil.toolbarUri(mToolBarContributionId));

            theForm.addDisposeListener(e -> theMenuService.releaseContributions(theToolBarManager));

            // Debug-only tool item that shows the contribution id as a tooltip and copies it to
            // the clipboard when clicked.
            if (Activator.DEBUG__FORMS__FORM_BUILDER) {
                ImageRegistry ir = Activator.getDefault().getImageRegistry();
                Image image = ir.get(IMAGE_KEY);
                // The image is registered once and then shared through the plug-in's image
                // registry, which owns it. That is why it is not disposed with the form.
                if (image == null) {
                    ir.put(IMAGE_KEY, ImageDescriptor.getMissingImageDescriptor());
                    image = ir.get(IMAGE_KEY);
                }
                Image finalImage = image;
                theToolBarManager.add(new Separator("formBuilder.separator"));
                theToolBarManager.add(new ContributionItem("formBuilder.info") {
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
            // appear.
            theToolBarManager.update(true);
        }

        if (mWidgetId != null) {
            // Only applied when a widget id is set. Every form built by the same builder receives
            // the same identifier.
            UITesting.setWidgetIdentifier(theForm, mWidgetId);
        }

        return theForm;

    } /* create() */

    // ######################################################
    // API Class Methods
    // ######################################################
    /**
     * Return a new {@code FormBuilder} instance, without any properties set.
     * 
     * @return the new form builder
     */
    public static FormBuilder noDefaults() {
        // All properties start as null or false. With these, create() uses the SimarisUI toolkit,
        // and adds no image, heading decoration or contributions.
        return new FormBuilder();
    } /* noDefaults() */

    /**
     * Return a new {@code FormBuilder} instance whose properties
     * are based on the defaults for {@code pPart} per
     * {@link #partSiteDefaults(IWorkbenchPartSite)}.
     * 
     * @param pPart
     *            The part to use for build the FormBuilder.
     * @return The FormBuilder.
     */
    public static FormBuilder partDefaults(IWorkbenchPart pPart) {
        return partSiteDefaults(pPart.getSite());
    } /* partDefaults() */

    /**
     * Return a new {@code FormBuilder} instance whose properties
     * are based on the defaults for {@code pPartSite}. This method
     * supports putting forms into part, e.g. in a view.
     * <p>
     * The title is set by {@code pPartSite.getPart().getTitle()}.
     * </p>
     * <p>
     * The title image is assigned:<br>
     * {@code pPartSite.getPart().getTitleImage()}.
     * </p>
     * <p>
     * The toolbar manager is set from the defined contribution id.
     * The contribution id must be declared with an extension
     * for an <em>org.eclipse.ui.menus</em> extension point.<br>
     * The contribution id is set to:<br>
     * {@code pPartSite.getId() + ".form"}.
     * </p>
     * <p>
     * The widget identifier is set to:<br>
     * {@code pPartSite.getId() + ".form"}.
     * </p>
     * 
     * @param pPartSite
     *            the part site whose properties provide the defaults
     * @return the new form builder
     */
    public static FormBuilder partSiteDefaults(IWorkbenchPartSite pPartSite) {
        // Ids are derived from the site id. For example, a site id "my.view" gives the toolbar
        // contribution id and widget id "my.view.form".
        final IWorkbenchPart thePart = pPartSite.getPart();
        final FormBuilder theFormBuilder = new FormBuilder();
        theFormBuilder.setTitle(thePart.getTitle());
        // The title image belongs to the part, and the form never disposes it. A null title image
        // leaves the descriptor unset.
        theFormBuilder.setImage(thePart.getTitleImage());
        theFormBuilder.setDecorateHeading(true);
        theFormBuilder.setServiceLocator(pPartSite);
        theFormBuilder.setToolBarContributionId(pPartSite.getId() + ".form");
        theFormBuilder.setWidgetId(pPartSite.getId() + ".form");
        return theFormBuilder;
    } /* partSiteDefaults() */

    /**
     * Return a new {@code FormBuilder} instance whose properties
     * are based on the defaults for {@code pPage} per
     * {@link #pageSiteDefaults(IPageSite, String)}.
     * 
     * @param pPage
     *            The page to use for build the FormBuilder.
     * @return The FormBuilder.
     */
    public static FormBuilder pageDefaults(IPageBookViewPage pPage, String pBaseId) {

        return pageSiteDefaults(pPage.getSite(), pBaseId);
    }

    /**
     * Return a new {@code FormBuilder} instance whose properties
     * are based on the defaults for {@code pPageSite}. This
     * method supports putting forms into pages, e.g. in view
     * sites.
     * <p>
     * If {@code pBaseId} is not {@code null}, the toolbar manager
     * is set from the defined contribution id. The contribution id
     * must be declared with an extension for an
     * <em>org.eclipse.ui.menus</em> extension point.<br>
     * The contribution id is set to:<br>
     * {@code pBaseId + ".form"}.
     * </p>
     * <p>
     * The widget identifier is then set to:<br>
     * {@code pBaseId + ".form"}.
     * </p>
     * 
     * @param pPageSite
     *            the page site whose properties provide the
     *            defaults
     * @return the new form builder
     */
    public static FormBuilder pageSiteDefaults(IPageSite pPageSite, String pBaseId) {

        // A page site provides no title or image. Without a base id, no toolbar contribution id
        // and no widget id are set, so create() adds no toolbar items and applies no identifier.
        final FormBuilder theFormBuilder = new FormBuilder();
        theFormBuilder.setDecorateHeading(true);
        theFormBuilder.setServiceLocator(pPageSite);

        if (pBaseId != null) {
            theFormBuilder.setToolBarContributionId(pBaseId + ".form");
            theFormBuilder.setWidgetId(pBaseId + ".form");
        }

        return theFormBuilder;
    } /* pageSiteDefaults() */
}
