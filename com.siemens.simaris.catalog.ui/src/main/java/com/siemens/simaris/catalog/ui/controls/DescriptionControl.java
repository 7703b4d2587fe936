package com.siemens.simaris.catalog.ui.controls;

import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.CatalogResult;
import com.siemens.simaris.catalog.ui.internal.Messages;
import com.siemens.simaris.ui.SimarisUI;
import com.siemens.simaris.ui.swt.Renderer;
import com.siemens.simaris.ui.widgets.ImageControl;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * The description of the catalog.
 * 
 * 
 */
public class DescriptionControl implements Renderer {

    /**
     * The form.
     */
    private Form form;

    /**
     * Description catalog label.
     */
    private Label mDescriptionLabel;

    /**
     * Text catalog result.
     */
    private Text mResultText;

    /**
     * The image control.
     */
    private ImageControl imageControl;

    /** {@inheritDoc} */

    @Override
    public Control createControl(final Composite pComposite, final String pWidgetId) {
        final FormToolkit toolKit = SimarisUI.getFormToolkit();
        form = toolKit.createForm(pComposite);
        // Two columns: texts on the left, the image on the right.
        form.getBody().setLayout(new GridLayout(2, false));
        // Children inherit the form body background.
        form.getBody().setBackgroundMode(SWT.INHERIT_DEFAULT);
        form.setText(Messages.DescriptionControl_Product);

        // Left part of the body
        final Composite composite = new Composite(form.getBody(), SWT.NONE);

        composite.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true, true));
        composite.setLayout(new GridLayout());

        mDescriptionLabel = new Label(composite, SWT.WRAP);

        mDescriptionLabel.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true, true));

        mResultText = new Text(composite, SWT.MULTI | SWT.READ_ONLY);

        mResultText.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true, true));

        // Right part of the body
        imageControl = new ImageControl(form.getBody(), SWT.NONE);

        final GridData layoutData = new GridData(SWT.RIGHT, SWT.TOP, false, false);
        // A fixed 150 x 100 px slot for the image, kept at its hinted size and not grabbing extra
        // space.
        layoutData.heightHint = 100;
        layoutData.widthHint = 150;
        imageControl.setLayoutData(layoutData);

        form.addDisposeListener(new DisposeListener() {

            @Override
            public void widgetDisposed(final DisposeEvent pE) {
                onDisposed();
            }
        });

        return form;
    }

    /**
     * Clean-up method to be executed when view gets disposed.
     */
    protected void onDisposed() {
        dispose();
    }

    /**
     * Disposes active widgets and controls for not destroyed while renderer still living.
     */
    public void dispose() {
        // The image was created by createImage and belongs to this control, so it is disposed
        // here. Images already disposed are skipped.
        if (imageControl != null) {
            final Image image = imageControl.getImage();
            if ((image != null) && !image.isDisposed()) {
                image.dispose();
            }
        }
    }

    /**
     * Updates the view with the content of the pCatalogElement. The old content will override.
     * 
     * @param pCatalogElement
     *            the new element
     */
    public void updateFromCatalogElement(final CatalogElement pCatalogElement) {
        // Look if we have to dispose
        final Image oldImage = imageControl.getImage();
        // The old image is disposed before it is replaced. createControl must have run first, or
        // imageControl is null here.
        if ((oldImage != null) && !oldImage.isDisposed()) {
            oldImage.dispose();
        }

        if (pCatalogElement != null) {
            mDescriptionLabel.setText(pCatalogElement.getLName());
            imageControl.setImage(createImage(pCatalogElement));
        } else {
            // A null element clears both the label and the image.
            mDescriptionLabel.setText("");
            imageControl.setImage(null);
        }

        imageControl.redraw();

        // Relayout is needed because the new wrapped label text can change its size.
        form.getBody().layout();
    }

    /**
     * Creates a view element graphical representation for it. Overrides should make sure that this image is separately
     * disposable.
     * 
     * @param pElement
     *            the catalog element
     * @return the image
     */
    @SuppressWarnings("deprecation")
    protected Image createImage(final CatalogElement pElement) {
        final Object adapter = Platform.getAdapterManager().getAdapter(pElement, ImageDescriptor.class);
        if (adapter != null) {
            // Every call creates a new image owned by the caller. With true, JFace returns its
            // missing-image placeholder when the image cannot be created.
            return ((ImageDescriptor) adapter).createImage(true);
        }
        // Null when no ImageDescriptor adapter is registered for the element.
        return null;
    }

    /**
     * Called to update the field of the result.
     * 
     * @param pCatalogResult
     *            the new result. may be null.
     */
    public void updateFromCatalogResult(final CatalogResult pCatalogResult) {
        String text = "";
        if (pCatalogResult != null) {
            text = pCatalogResult.getLName();
        }

        mResultText.setText(text);
        // The parent is laid out first, so the new size of the multi-line text can reach the form
        // body.
        mResultText.getParent().layout();
        form.getBody().layout();
    }
}
