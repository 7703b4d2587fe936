/*
 * Builds the workflow bar: a themed gradient background, a clickable logo on the left, optional
 * section and subsection bars, and a clickable product image on the right, all placed by a
 * WorkflowBarLayout. The constructor attaches a model adapter to the manager's section root. That
 * adapter's callbacks route notifications to the handlers below, which either schedule deferred
 * relayouts or rebuild the logo or product image. The two show flags are read only inside
 * createMainComposite, so they must be set before the UI is created. Images are created from
 * descriptors here and disposed here, both when replaced and in handleDispose.
 */
package com.siemens.simaris.wfb.ui;

import com.siemens.simaris.ui.swt.GradientBackgroundImagePainter;
import com.siemens.simaris.ui.swt.LayoutHelper;
import com.siemens.simaris.ui.utils.BaseUI;
import com.siemens.simaris.ui.widgets.ImageControl;
import com.siemens.simaris.wfb.WorkflowBarManager;
import com.siemens.simaris.wfb.internal.Activator;
import com.siemens.simaris.wfb.model.ImageDescription;
import com.siemens.simaris.wfb.model.ModelPackage;
import com.siemens.simaris.wfb.model.Section;
import com.siemens.simaris.wfb.model.SectionRoot;
import com.siemens.simaris.wfb.model.Subsection;
import com.siemens.simaris.wfb.model.util.FullModelAdapter;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.themes.ITheme;
import org.eclipse.ui.themes.IThemeManager;

public class WorkflowBar extends BaseUI
{
    /**
     * Supplies the section root, which holds all model data and both image descriptions.
     */
    private final WorkflowBarManager mWorkflowBarManager;
    /**
     * Listens to the whole section model; it is created in the constructor and disposed and
     * cleared in handleDispose.
     */
    private FullModelAdapter mModelAdapter;

    /**
     * Created in createMainComposite; setCoolBarControl depends on it already existing.
     */
    private WorkflowBarLayout mWorkflowBarLayout;

    /*
     * logo image
     */

    private Image mLogoImage;
    /**
     * Label that shows mLogoImage, which is built from the root's logo description.
     */
    private Label mLogoImageControl;
    /**
     * Clicking the logo opens its URL, if it has one.
     */
    private final MouseListener mLogoImageControlMouseListener = new MouseAdapter()
    {
        @Override
        public void mouseUp(MouseEvent pEvent)
        {
            handleLogoMouseUp();
        }
    };

    /*
     * section bar
     */

    private boolean mShowSectionBar;
    /**
     * Created only when mShowSectionBar is true at UI creation; otherwise it stays null.
     */
    private SectionBar mSectionBar;

    /*
     * subsection bar
     */
    private boolean mShowSubsectionBar;
    /**
     * Created only when mShowSubsectionBar is true at UI creation; otherwise it stays null.
     */
    private SubsectionBar mSubsectionBar;

    /*
     * product image
     */

    private Image mProductImage;
    /**
     * Shows mProductImage, which is built from the root's product description.
     */
    private ImageControl mProductImageControl;
    private final MouseListener mProductImageControlMouseListener = new MouseAdapter()
    {
        @Override
        public void mouseUp(MouseEvent pEvent)
        {
            handleProductMouseUp();
        }
    };

    /**
     * Only sets up model listening; no widgets exist until createMainComposite runs. Each adapter
     * override calls super first and then forwards to the matching private handler of this bar.
     */
    public WorkflowBar(WorkflowBarManager pWorkflowBarManager)
    {
        if (pWorkflowBarManager == null)
        {
            throw new IllegalArgumentException("Workflow bar manager must not be null!"); //$NON-NLS-1$
        }

        mWorkflowBarManager = pWorkflowBarManager;

        mModelAdapter = new FullModelAdapter(mWorkflowBarManager.getSectionRoot())
        {

            @Override
            protected void handleSectionRootNotifyChanged(Notification pNotification)
            {
                super.handleSectionRootNotifyChanged(pNotification);

                WorkflowBar.this.handleSectionRootNotifyChanged(pNotification);
            }

            @Override
            protected void handleSectionNotifyChanged(Notification pNotification)
            {
                super.handleSectionNotifyChanged(pNotification);
                WorkflowBar.this.handleSectionNotifyChanged(pNotification);
            }

            @Override
            protected void handleSubsectionNotifyChanged(Notification pNotification)
            {
                super.handleSubsectionNotifyChanged(pNotification);
                WorkflowBar.this.handleSubsectionNotifyChanged(pNotification);
            }
        };
    }

    /**
     * Exposes the main composite as the parent in which to create the control later passed to
     * setCoolBarControl.
     */
    public Composite getCoolBarParent()
    {
        return getMainComposite();
    }

    /**
     * Requires createMainComposite to have run, since the layout is created there and is null
     * before that.
     */
    public void setCoolBarControl(Control pCoolBarControl)
    {
        mWorkflowBarLayout.setCoolBarControl(pCoolBarControl);
    }

    /*
     * section bar
     */

    public boolean isShowSectionBar()
    {
        return mShowSectionBar;
    }

    /**
     * Takes effect only if called before createMainComposite; after that, the section bar is
     * neither created nor removed.
     */
    public void setShowSectionBar(boolean pShowSectionBar)
    {
        mShowSectionBar = pShowSectionBar;
    }

    /*
     * subsection bar
     */

    public boolean isShowSubsectionBar()
    {
        return mShowSubsectionBar;
    }

    /**
     * Like setShowSectionBar, this only matters before createMainComposite runs.
     */
    public void setShowSubsectionBar(boolean pShowSubsectionBar)
    {
        mShowSubsectionBar = pShowSubsectionBar;
    }

    /*
     * UI creation
     */

    @Override
    protected Composite createMainComposite(Composite pParent)
    {
        // The layout is created first, so each child below can register with it as it is built.
        mWorkflowBarLayout = new WorkflowBarLayout();

        Composite outerComposite = new Composite(pParent, SWT.DOUBLE_BUFFERED);
        // INHERIT_FORCE makes child controls take this composite's background rather than their
        // own.
        outerComposite.setBackgroundMode(SWT.INHERIT_FORCE);
        outerComposite.setLayout(mWorkflowBarLayout);

        // gradient background

        IThemeManager themeManager = PlatformUI.getWorkbench().getThemeManager();
        // The gradient colors come from the current workbench theme under the two keys below.
        ITheme theme = themeManager.getCurrentTheme();
        ColorRegistry colorRegistry = theme.getColorRegistry();

        GradientBackgroundImagePainter topGradientPainter = new GradientBackgroundImagePainter();
        topGradientPainter.setOrientation(SWT.HORIZONTAL);
        Color startColor = colorRegistry.get("com.siemens.simaris.wfb.backgroundGradientStart"); //$NON-NLS-1$
        Color endColor = colorRegistry.get("com.siemens.simaris.wfb.backgroundGradientEnd"); //$NON-NLS-1$
        topGradientPainter.setForegroundColor(startColor);
        topGradientPainter.setBackgroundColor(endColor);
        topGradientPainter.register(outerComposite);

        // logo

        mLogoImageControl = new Label(outerComposite, SWT.NONE);
        // The listener is added once here; updateLogoImageControl only swaps the image, tooltip
        // and cursor.
        mLogoImageControl.addMouseListener(mLogoImageControlMouseListener);
        mWorkflowBarLayout.setLeftImageControl(mLogoImageControl);
        // The debug flag colors the control's background to make its bounds visible.
        if (Activator.DEBUG__PAINT)
        {
            mLogoImageControl.setBackground(mLogoImageControl.getDisplay().getSystemColor(SWT.COLOR_MAGENTA));
        }

        // Must run after the label is created, because it writes into it.
        updateLogoImageControl();

        SectionRoot sectionRoot = mWorkflowBarManager.getSectionRoot();

        // The show flags are read here and nowhere else.
        if (mShowSectionBar)
        {
            mSectionBar = new SectionBar(sectionRoot);
            // createUI must run before getMainComposite can be handed to the layout.
            mSectionBar.createUI(outerComposite);

            mWorkflowBarLayout.setSectionBarControl(mSectionBar.getMainComposite());
        }

        if (mShowSubsectionBar)
        {
            mSubsectionBar = new SubsectionBar(sectionRoot);
            mSubsectionBar.createUI(outerComposite);

            mWorkflowBarLayout.setSubsectionBarControl(mSubsectionBar.getMainComposite());
        }

        // product logo

        mProductImageControl = new ImageControl(outerComposite, SWT.NONE);
        mProductImageControl.setMode(ImageControl.Mode.PAINT);
        mProductImageControl.addMouseListener(mProductImageControlMouseListener);
        // Registered as the right-hand image of the layout, mirroring the logo on the left.
        mWorkflowBarLayout.setRightImageControl(mProductImageControl);
        if (Activator.DEBUG__PAINT)
        {
            mProductImageControl.setBackground(mProductImageControl.getDisplay().getSystemColor(SWT.COLOR_CYAN));
        }

        // Must follow creation of the control, because it writes into it.
        updateProductImageControl();

        return outerComposite;
    }

    /*
     * logo
     */

    private void handleLogoMouseUp()
    {
        // Reads the description from the root on each click, so a replaced description is used at
        // once; nothing happens when the description or its URL is null.
        SectionRoot sectionRoot = mWorkflowBarManager.getSectionRoot();
        ImageDescription imageDescription = sectionRoot.getLogoImageDescription();
        if (imageDescription == null)
        {
            return;
        }

        String url = imageDescription.getUrl();
        if (url == null)
        {
            return;
        }

        // Program.launch hands the URL to the program the operating system associates with it.
        Program.launch(url);
    }

    private void updateLogoImageControl()
    {
        // Each update creates a new image from the descriptor, so the previous one is disposed
        // first or it would stay allocated.
        if (mLogoImage != null)
        {
            mLogoImage.dispose();
            mLogoImage = null;
        }

        SectionRoot sectionRoot = mWorkflowBarManager.getSectionRoot();
        ImageDescription imageDescription = sectionRoot.getLogoImageDescription();
        if (imageDescription != null)
        {
            ImageDescriptor imageDescriptor = imageDescription.getImageDescriptor();
            if (imageDescriptor != null)
            {
                // If the descriptor is null, mLogoImage stays null and the label shows no image,
                // while the tooltip and cursor still follow the description.
                mLogoImage = imageDescriptor.createImage();
            }
            mLogoImageControl.setImage(mLogoImage);
            mLogoImageControl.setToolTipText(imageDescription.getToolTipText());
            if (imageDescription.getUrl() != null)
            {
                // The hand cursor appears only when a URL exists, which matches the cases where
                // handleLogoMouseUp acts.
                mLogoImageControl.setCursor(mLogoImageControl.getDisplay().getSystemCursor(SWT.CURSOR_HAND));
            }
            else
            {
                mLogoImageControl.setCursor(null);
            }
        }
        else
        {
            // With no description, the image, tooltip and cursor are all cleared.
            mLogoImageControl.setImage(null);
            mLogoImageControl.setToolTipText(null);
            mLogoImageControl.setCursor(null);
        }
    }

    /*
     * product
     */

    private void handleProductMouseUp()
    {
        // Same behavior as the logo click, but using the product description.
        SectionRoot sectionRoot = mWorkflowBarManager.getSectionRoot();
        ImageDescription imageDescription = sectionRoot.getProductImageDescription();
        if (imageDescription == null)
        {
            return;
        }

        String url = imageDescription.getUrl();
        if (url == null)
        {
            return;
        }

        Program.launch(url);
    }

    private void updateProductImageControl()
    {
        // Same rule as for the logo: the old image is disposed before it is replaced.
        if (mProductImage != null)
        {
            mProductImage.dispose();
            mProductImage = null;
        }

        SectionRoot sectionRoot = mWorkflowBarManager.getSectionRoot();
        ImageDescription imageDescription = sectionRoot.getProductImageDescription();
        if (imageDescription != null)
        {
            ImageDescriptor imageDescriptor = imageDescription.getImageDescriptor();
            if (imageDescriptor != null)
            {
                mProductImage = imageDescriptor.createImage();
            }
            // When the descriptor is null, the image passed here is null.
            mProductImageControl.setImage(mProductImage);
            mProductImageControl.setToolTipText(imageDescription.getToolTipText());
            if (imageDescription.getUrl() != null)
            {
                mProductImageControl.setCursor(mProductImageControl.getDisplay().getSystemCursor(SWT.CURSOR_HAND));
            }
            else
            {
                mProductImageControl.setCursor(null);
            }

        }
        else
        {
            mProductImageControl.setImage(null);
            mProductImageControl.setToolTipText(null);
            mProductImageControl.setCursor(null);
        }

    }

    /*
     * model notifications
     */

    private void handleSectionRootNotifyChanged(Notification pNotification)
    {
        // Touch notifications report no change of value, so they are ignored.
        if (pNotification.isTouch())
        {
            return;
        }

        // Feature ids are resolved against SectionRoot so they can be compared with the
        // SECTION_ROOT__ constants.
        int featureId = pNotification.getFeatureID(SectionRoot.class);
        switch (featureId)
        {
            case ModelPackage.SECTION_ROOT__SECTIONS:
            {
                // Changes to the section list, the active section and the title only schedule a
                // deferred layout and redraw of the whole bar; the section and subsection bars are
                // not called directly.
                LayoutHelper.layoutAndRedrawDeferred(getMainComposite());
                break;
            }
            case ModelPackage.SECTION_ROOT__ACTIVE_SECTION:
            {
                LayoutHelper.layoutAndRedrawDeferred(getMainComposite());
                break;
            }
            case ModelPackage.SECTION_ROOT__LOGO_IMAGE_DESCRIPTION:
            {
                // Logo and product changes rebuild only the matching image control.
                updateLogoImageControl();
                break;
            }
            case ModelPackage.SECTION_ROOT__PRODUCT_IMAGE_DESCRIPTION:
            {
                updateProductImageControl();
                break;
            }
            case ModelPackage.SECTION_ROOT__TITLE:
            {
                LayoutHelper.layoutAndRedrawDeferred(getMainComposite());
                break;
            }
            default:
                // no action
                break;
        }

    }

    private void handleSectionNotifyChanged(Notification pNotification)
    {
        if (pNotification.isTouch())
        {
            return;
        }

        // A change to the subsection list triggers a relayout; a change to user data goes to an
        // overridable hook.
        int featureId = pNotification.getFeatureID(Section.class);
        switch (featureId)
        {
            case ModelPackage.SECTION__SUBSECTIONS:
                LayoutHelper.layoutAndRedrawDeferred(getMainComposite());
                break;
            case ModelPackage.SECTION__USER_DATA:
                handleSectionUserDataChanges(pNotification);
                break;
            default:
                // no action
                break;
        }
    }

    /**
     * Empty hook for subclasses, called for each non-touch change to a section's user data.
     */
    protected void handleSectionUserDataChanges(Notification pNotification)
    {

    }

    private void handleSubsectionNotifyChanged(Notification pNotification)
    {
        if (pNotification.isTouch())
        {
            return;
        }

        // Only user-data changes of a subsection are acted on; every other feature is ignored.
        int featureId = pNotification.getFeatureID(Subsection.class);
        switch (featureId)
        {
            case ModelPackage.SUBSECTION__USER_DATA:
                handleSubsectionUserDataChanges(pNotification);
                break;
            default:
                // no action
                break;
        }
    }

    /**
     * Empty hook for subclasses, called for each non-touch change to a subsection's user data.
     */
    protected void handleSubsectionUserDataChanges(Notification pNotification)
    {

    }

    /**
     * Model listening is stopped first, then both images created here are disposed, and BaseUI
     * finishes last.
     */
    @Override
    protected void handleDispose()
    {
        mModelAdapter.dispose();
        mModelAdapter = null;

        if (mLogoImage != null)
        {
            mLogoImage.dispose();
            mLogoImage = null;
        }

        if (mProductImage != null)
        {
            mProductImage.dispose();
            mProductImage = null;
        }

        super.handleDispose();
    }

}
