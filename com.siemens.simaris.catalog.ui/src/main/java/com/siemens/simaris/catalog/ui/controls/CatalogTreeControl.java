package com.siemens.simaris.catalog.ui.controls;

import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.CatalogFilter;
import com.siemens.simaris.catalog.core.model.ModelPackage;
import com.siemens.simaris.catalog.ui.internal.Messages;
import com.siemens.simaris.catalog.ui.model.UiModel;
import com.siemens.simaris.catalog.ui.model.UiModelPackage;
import com.siemens.simaris.catalog.ui.provider.CatalogContentProvider;
import com.siemens.simaris.catalog.ui.provider.CatalogLabelProvider;
import com.siemens.simaris.ui.SimarisUI;
import com.siemens.simaris.ui.swt.Renderer;
import com.siemens.simaris.ui.swt.TextUtil;
import com.siemens.simaris.ui.test.UITesting;
import com.siemens.simaris.ui.tree.TreeHelper;

import java.util.Arrays;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.action.ControlContribution;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.util.Geometry;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.OwnerDrawLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * The main tree of the catalog.
 * 
 * 
 */
public class CatalogTreeControl implements Renderer {

    /**
     * The label provider for the catalog tree.
     * 
     */
    private final class CatalogTreeLabelProvider extends OwnerDrawLabelProvider {
        private final CatalogLabelProvider catalogLabelProvider = new CatalogLabelProvider();

        @Override
        public String getToolTipText(final Object pElement) {
            // A temporary GC on the tree measures the tooltip wrapping at 200 px. It holds a
            // native resource, so it is disposed in finally.
            final GC gc = new GC(viewer.getControl());
            try {
                // Every element shown in this tree must be a CatalogElement, or this cast fails.
                final String text = ((CatalogElement) pElement).getLName();
                final String wrappedText = TextUtil.getWrappedText(gc, text, 200);
                return wrappedText;
            } finally {
                gc.dispose();
            }
        }

        /**
         * Overridden with no body so the inherited erase handling is skipped; paint fills both
         * columns of the row itself.
         */
        @Override
        protected void erase(final Event pEvent, final Object pElement) {
            // nothing to erase here
        }

        @Override
        protected void measure(final Event pEvent, final Object pElement) {
            final FontMetrics fontMetrics = pEvent.gc.getFontMetrics();
            // Row height fits getLineCount() text lines plus the vertical text margin above and
            // below. With a 15 px font, 2 lines and a margin of 2 this is 15 * 2 + 2 * 2 = 34 px.
            pEvent.height = fontMetrics.getHeight() * getLineCount() + 2 * getVerticalTextMargin();
            // The row stretches from the item's start to the right edge of the client area, so
            // deeper items get narrower rows.
            pEvent.width = viewer.getTree().getClientArea().width - pEvent.x;

            final Point charExtent = pEvent.gc.textExtent(".");
            // Clamped at 0 because the width goes negative when the item starts beyond the visible
            // client area.
            final int charCount = Math.max(pEvent.width / charExtent.x, 0);
            final char[] chars = new char[charCount];
            Arrays.fill(chars, '.');
            // Fills the item's own text with dots as wide as the row. With a 300 px row and 3 px
            // per dot this gives 100 dots.
            final String text = String.copyValueOf(chars);

            ((TreeItem) pEvent.item).setText(text);
        }

        @Override
        protected void paint(final Event pEvent, final Object pElement) {
            // Image height is the row height minus the image margin above and below. With a 34 px
            // row and a margin of 2 this is 30 px. At the default ratio of 4:3 the width is 40 px.
            final int imageHeight = pEvent.height - 2 * getVerticalImageMargin();
            final int imageWidth = (int) (imageHeight * getImageAspactRatio());
            final Rectangle paddedImageArea = new Rectangle(pEvent.x, pEvent.y + getVerticalImageMargin(), imageWidth,
                    imageHeight);
            // The image column keeps the full row height and adds the right image margin. The text
            // column takes the rest of the row width.
            final Rectangle imageArea = new Rectangle(pEvent.x, pEvent.y, paddedImageArea.width
                    + getRightImageMargin(), pEvent.height);
            final Rectangle textArea = new Rectangle(imageArea.x + imageArea.width, pEvent.y, pEvent.width
                    - imageArea.width, pEvent.height);
            final Rectangle paddedTextArea = new Rectangle(textArea.x + 0, textArea.y + 0, textArea.width, textArea.height);
            // Negative values shrink the rectangle inward by the left, right, top and bottom text
            // margins.
            Geometry.expand(paddedTextArea, -getLeftTextMargin(), -getRightTextMargin(), -getVerticalTextMargin(),
                    -getVerticalTextMargin());

            // This is the background the event arrived with, which can be a selection color. Only
            // the text column is filled with it.
            final Color background = pEvent.gc.getBackground();

            // The image column always gets the plain list background, so a selection highlight
            // never covers the image.
            pEvent.gc.setBackground(pEvent.gc.getDevice().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
            pEvent.gc.fillRectangle(imageArea);
            pEvent.gc.setBackground(background);
            pEvent.gc.fillRectangle(textArea);

            final Image image = catalogLabelProvider.getImage(pElement);
            if (image != null) {
                final Rectangle src = image.getBounds();
                // The source bounds are mapped into the padded image area, and the drawImage call
                // below scales the image to fit.
                final Rectangle fit = com.siemens.simaris.ui.swt.Geometry.fitAndPlaceInto(src, paddedImageArea, 1, 0);

                pEvent.gc.drawImage(image, src.x, src.y, src.width, src.height, fit.x, fit.y, fit.width, fit.height);
            }

            final String text = catalogLabelProvider.getText(pElement);
            // Text is wrapped to the padded text width. It may need more lines than getLineCount()
            // allows, and then it extends past the row.
            final String wrappedText = TextUtil.getWrappedText(pEvent.gc, text, paddedTextArea.width);
            final Point textExtent = pEvent.gc.textExtent(wrappedText);

            // center vertically if possible
            int vertOffset = 0;
            // Text as tall as the area or taller is not centered and starts at the top of the
            // padded area.
            if (textExtent.y < paddedTextArea.height) {
                vertOffset = (paddedTextArea.height - textExtent.y) / 2;
            }
            // Drawn with a transparent background so the text column fill painted above stays
            // visible behind the text.
            pEvent.gc.drawText(wrappedText, paddedTextArea.x, paddedTextArea.y + vertOffset, true);
            if ((pEvent.detail & SWT.FOCUSED) != 0) {
                // The focus frame surrounds only the text column and leaves the image column out.
                pEvent.gc.drawFocus(textArea.x, textArea.y, textArea.width, textArea.height);
            }
        }
    }

    private final Adapter filterAdapter = new AdapterImpl() {
        @Override
        public void notifyChanged(final Notification pMsg) {
            // The tree refreshes only when the filter's applied flag changes. Other filter
            // notifications leave it unchanged.
            if (pMsg.getFeatureID(CatalogFilter.class) == ModelPackage.CATALOG_FILTER__APPLIED) {
                viewer.refresh();
            }
        };

    };

    private TreeColumn column;

    /**
     * 0.75 * 16 / 9 = 4 / 3, about 1.333, the 4:3 default named in setImageAspactRatio.
     */
    private float imageAspactRatio = .75f * 16f / 9f;

    private int leftTextPadding = 2;

    private int lineCount = 2;

    private final MenuManager menuManager;

    private int rightImageMargin = 2;

    private int rightTextMargin = 5;

    private boolean showFilter = false;

    private final UiModel uiModel;

    private final Adapter uiModelAdapter = new AdapterImpl() {
        @Override
        public void notifyChanged(final Notification pMsg) {
            // Touch notifications, where a value is set to what it already held, are ignored. This
            // stops a tree selection that is written to the model from being pushed back into the
            // tree again.
            if (pMsg.isTouch()) {
                return;
            }
            switch (pMsg.getFeatureID(UiModel.class)) {
            case UiModelPackage.UI_MODEL__SELECTED_CATALOG_ELEMENT:
                onSelectedCatalogElementChanged((CatalogElement) pMsg.getNewValue());
                break;
            default:
                break;
            }

        }
    };

    private int verticalImageMargin = 2;

    private int verticalTextMargin = 2;

    private TreeViewer viewer;

    /**
     * Constructor of the catalog tree.
     * 
     * @param pUiModel
     *            the ui-model
     */
    public CatalogTreeControl(final UiModel pUiModel) {
        uiModel = pUiModel;
        menuManager = new MenuManager();
        // The named "additions" group lets other contributions add entries to the context menu.
        menuManager.add(new Separator("additions"));
    }

    /** {@inheritDoc} */
    @Override
    public Control createControl(final Composite pComposite, final String pWidgetId) {
        final FormToolkit toolKit = SimarisUI.getFormToolkit();
        final Form form = toolKit.createForm(pComposite);
        form.getBody().setLayout(new FillLayout());
        form.setText(Messages.CatalogTreeControl_ProductGroups);

        // create the filter option
        if (isShowFilter()) {
            final ControlContribution contribution = new ControlContribution(null) {
                @Override
                protected Control createControl(final Composite pParent) {
                    final Renderer renderer = createFilterRenderer();
                    final Control control = renderer.createControl(pParent, UITesting.prefix(pWidgetId, "FILTER"));
                    control.setCursor(control.getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
                    return control;
                }
            };
            form.getToolBarManager().add(contribution);
            form.updateToolBar();
        }

        // Created after the optional toolbar contribution, as the form body's only child, filling
        // it via FillLayout.
        viewer = new TreeViewer(form.getBody(), SWT.FLAT);
        final Tree tree = viewer.getTree();
        tree.setBackground(form.getBackground());
        tree.setMenu(menuManager.createContextMenu(tree));

        // a single column that always spans the whole client area of the tree
        final TreeViewerColumn viewerCol = new TreeViewerColumn(viewer, SWT.LEFT);
        column = viewerCol.getColumn();
        // The one column always matches the client area width, and measure relies on that width
        // for every row.
        column.setWidth(tree.getClientArea().width);

        tree.addControlListener(new ControlAdapter() {
            @Override
            public void controlResized(final ControlEvent pE) {
                column.setWidth(((Tree) pE.widget).getClientArea().width);
            }
        });

        viewer.setContentProvider(new CatalogContentProvider());
        viewer.setLabelProvider(new CatalogTreeLabelProvider());

        // Owner draw is turned on after the label provider is set, so measure and paint events
        // reach CatalogTreeLabelProvider.
        OwnerDrawLabelProvider.setUpOwnerDraw(viewer);

        // NO_RECREATE reuses the tooltip window while the pointer stays on the same cell.
        ColumnViewerToolTipSupport.enableFor(viewer, ToolTip.NO_RECREATE);

        UITesting.setWidgetIdentifier(tree, pWidgetId, "TREE");
        TreeHelper.registerExpandCollapseMouseService(viewer);

        viewer.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(final SelectionChangedEvent pEvent) {
                onSelectionChanged(pEvent);
            }
        });

        // The model adapter is registered before input and selection are set, so later model
        // selection changes reach the tree.
        uiModel.eAdapters().add(uiModelAdapter);
        viewer.setInput(uiModel.getCatalogModel());

        // Expands the top two levels of the tree.
        viewer.expandToLevel(2);

        // set selection
        final CatalogElement selectedElement = uiModel.getSelectedCatalogElement();
        if (selectedElement != null) {
            // This programmatic selection also fires onSelectionChanged, which writes the same
            // element back to the model.
            viewer.setSelection(new StructuredSelection(selectedElement));
        }

        for (final CatalogFilter filter : uiModel.getCatalogModel().getFilters()) {
            // Each filter present now gets the adapter. cleanup removes it from the filters
            // present at dispose time.
            filter.eAdapters().add(filterAdapter);
        }

        // register for cleanup
        form.addDisposeListener(new DisposeListener() {

            @Override
            public void widgetDisposed(final DisposeEvent pE) {
                cleanup();
            }

        });

        return form;
    }

    /**
     * Returns the aspect ratio of product images.
     * 
     * @return the aspect ratio
     */
    public float getImageAspactRatio() {
        return imageAspactRatio;
    }

    /**
     * Returns the margin in pixels to use between left border of tree-node and text.
     * 
     * @return the margin in pixels
     */
    public int getLeftTextMargin() {
        return leftTextPadding;
    }

    /**
     * Returns the number of lines to read for product names.
     * 
     * @return number of lines
     */
    public int getLineCount() {
        return lineCount;
    }

    /**
     * Returns the context menu manager.
     * 
     * @return the menu manager
     */
    public MenuManager getMenuManager() {
        return menuManager;
    }

    /**
     * Returns the margin in pixels to right border of image.
     * 
     * @return the margin in pixels
     */
    public int getRightImageMargin() {
        return rightImageMargin;
    }

    /**
     * Returns the margin in pixels to right border of text.
     * 
     * @return the margin in pixels
     */
    public int getRightTextMargin() {
        return rightTextMargin;
    }

    /**
     * Returns the margins reserved in vertical direction above and below the images.
     * 
     * @return margin above and below images
     */
    public int getVerticalImageMargin() {
        return verticalImageMargin;
    }

    /**
     * Returns the margins in vertical direction below and above the text.
     * 
     * @return margin below and above text
     */
    public int getVerticalTextMargin() {
        return verticalTextMargin;
    }

    /**
     * Returns true if the filter input field should be shown, else false.
     * 
     * @return true if shown, else false
     */
    public boolean isShowFilter() {
        return showFilter;
    }

    /**
     * Set the aspect ratio of the images. Default is 4:3.
     * 
     * @param pImageAspactRatio
     *            the aspect ratio
     */
    public void setImageAspactRatio(final float pImageAspactRatio) {
        imageAspactRatio = pImageAspactRatio;
    }

    /**
     * Set the margin to use between left border of tree-node and text.
     * 
     * @param pMargin
     *            the margin in pixels
     */
    public void setLeftTextMargin(final int pMargin) {
        leftTextPadding = pMargin;
    }

    /**
     * Sets the number of lines to reader for product names.
     * 
     * @param pLineCount
     *            number of lines
     */
    public void setLineCount(final int pLineCount) {
        lineCount = pLineCount;
    }

    /**
     * Set the margin to use between right border of images and text.
     * 
     * @param pMargin
     *            the margin in pixels
     */
    public void setRightImageMargin(final int pMargin) {
        rightImageMargin = pMargin;
    }

    /**
     * Set the margin to use between right border and text.
     * 
     * @param pMargin
     *            the margin in pixels
     */
    public void setRightTextMargin(final int pMargin) {
        rightTextMargin = pMargin;
    }

    /**
     * Activates or deactivates the filter input field.
     * 
     * @param pShowFilter
     *            true to show filter, else false
     */
    public void setShowFilter(final boolean pShowFilter) {
        showFilter = pShowFilter;
    }

    /**
     * Set the margins to reserve in vertical direction above and below the images.
     * 
     * @param pMargin
     *            margin above and below images
     */
    public void setVerticalImageMargin(final int pMargin) {
        verticalImageMargin = pMargin;
    }

    /**
     * Set the margins to reserve in vertical direction above and below the text.
     * 
     * @param pMargin
     *            margin above and below text
     */
    public void setVerticalTextMargin(final int pMargin) {
        verticalTextMargin = pMargin;
    }

    /**
     * Executed when controls need to be be cleaned-up.
     * 
     * 
     */
    protected void cleanup() {
        uiModel.eAdapters().remove(uiModelAdapter);
        for (final CatalogFilter filter : uiModel.getCatalogModel().getFilters()) {
            filter.eAdapters().remove(filterAdapter);
        }
    }

    /**
     * Creates the filter renderer shown in the header of the tree.
     * 
     * @return the filter renderer
     */
    protected Renderer createFilterRenderer() {
        // Only the first filter is edited here, so showing the filter needs at least one filter in
        // the model.
        return new CatalogFilterRenderer(uiModel.getCatalogModel().getFilters().get(0));
    }

    /**
     * Executed when a new element got selected.
     * 
     * @param pCatalogElement
     *            the new catalog-element
     */
    protected void onSelectedCatalogElementChanged(final CatalogElement pCatalogElement) {
        // update selection
        if (pCatalogElement != null) {
            viewer.setSelection(new StructuredSelection(pCatalogElement));
        } else {
            // A null model selection clears the tree selection.
            viewer.setSelection(null);
        }
    }

    /**
     * This method is executed when the selection of the tree changes. See {@link ISelectionChangedListener}.
     * 
     * @param pEvent
     *            the event
     */
    protected void onSelectionChanged(final SelectionChangedEvent pEvent) {
        if (pEvent.getSelection() instanceof TreeSelection) {
            final TreeSelection selection = (TreeSelection) pEvent.getSelection();
            // Only the first selected element is used. An empty or non-catalog selection leaves
            // the model selection unchanged.
            if (selection.getFirstElement() instanceof CatalogElement) {
                final CatalogElement element = (CatalogElement) selection.getFirstElement();

                uiModel.setSelectedCatalogElement(element);
            }
        }
    }
}
