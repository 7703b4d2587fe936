/*
 * Supplies text, images and colours for catalog elements, properties, values and results shown in
 * trees or tables. A column index fixed at construction routes the single-column getText/getImage
 * calls to the table variants, so one instance can serve a plain viewer or one column of a table.
 * Element images are looked up lazily through the platform adapter manager, once per element id,
 * and cached in an image registry that dispose releases. Elements without an adapted image fall
 * back to a folder or leaf icon. Properties show their LName in column 0 and their chosen value in
 * column 1, with a marker image and green text once a value is set, while invalid values are drawn
 * red.
 */
package com.siemens.simaris.catalog.ui.provider;

import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.model.CatalogPropertyValue;
import com.siemens.simaris.catalog.core.model.CatalogResult;
import com.siemens.simaris.catalog.ui.internal.Activator;

import java.util.HashSet;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Label provider for {@link CatalogElement}s and {@link CatalogProperty}s.
 */
public class CatalogLabelProvider extends ColumnLabelProvider implements ITableLabelProvider {

    /**
     * Shared static images are loaded once through the Activator when the class initializes; they
     * are the fallbacks for elements with no adapted image.
     */
    protected static final Image leafImage = Activator.getImage("/images/leaf.gif");
    protected static final Image treeColapsedImage = Activator.getImage("/images/folder.png");

    /**
     * transparentImage marks properties that already have a value, and requiredImage marks those
     * still without one; both appear only in column 0.
     */
    private static final Image transparentImage = Activator.getImage("/images/transparent.gif");
    private static final Image requiredImage = Activator.getImage("/images/required.gif");

    /**
     * Show the property names in addition to the labels.
     */
    private boolean showNames = false;

    private boolean showImages = true;

    /**
     * getText and getImage always pass this index, not the column the viewer is currently
     * painting.
     */
    private final int columnIndex;

    /**
     * Created on the first element image request and released in dispose.
     */
    private ImageRegistry imageRegistry = null;

    /**
     * Holds the ids already looked up, including those whose adapter returned no descriptor, so a
     * failed lookup is not repeated on every repaint.
     */
    private HashSet<String> initializedElementImages = null;

    public CatalogLabelProvider() {
        this(0);
    }

    public CatalogLabelProvider(final int pColumnIndex) {
        super();
        this.columnIndex = pColumnIndex;
    }

    public Image getImage(final Object element) {
        return getColumnImage(element, columnIndex);
    }

    public String getText(final Object element) {
        return getColumnText(element, columnIndex);
    }

    @Override
    public Color getForeground(final Object pElement) {
        // Column 0 shows the property name, so only the value columns turn green once the property
        // has a value.
        if (pElement instanceof CatalogProperty && columnIndex != 0) {
            final CatalogProperty property = (CatalogProperty) pElement;
            if (property.getValue() != null) {
                return Display.getDefault().getSystemColor(SWT.COLOR_DARK_GREEN);
            }
        }
        if (pElement instanceof CatalogPropertyValue) {
            final CatalogPropertyValue value = (CatalogPropertyValue) pElement;
            // An invalid value is red in any column; everything else returns null and keeps the
            // viewer's default colour.
            if (!value.isValid()) {
                return Display.getDefault().getSystemColor(SWT.COLOR_RED);
            }
        }
        return null;
    }

    public void setShowNames(final boolean pShowNames) {
        this.showNames = pShowNames;
    }

    @Override
    public void dispose() {
        super.dispose();
        if (imageRegistry != null) {
            // Releases the images the registry created from descriptors; the static images are not
            // in the registry and stay alive.
            imageRegistry.dispose();
        }
    }

    @Override
    public Image getColumnImage(final Object element, final int aColumnIndex) {
        if (element instanceof CatalogElement) {
            final CatalogElement catalogElement = (CatalogElement) element;
            if (initializedElementImages == null) {
                initializedElementImages = new HashSet<String>();
            }
            if (imageRegistry == null) {
                imageRegistry = new ImageRegistry();
            }

            final String key = catalogElement.getId();

            if (!initializedElementImages.contains(key)) {
                // The lookup runs once per id, so elements sharing an id share one image.
                final ImageDescriptor descriptor = Platform.getAdapterManager().getAdapter(catalogElement,
                        ImageDescriptor.class);

                if (descriptor != null) {
                    imageRegistry.put(key, descriptor);
                }
                initializedElementImages.add(key);
            }

            // The registry creates the image from its stored descriptor on first access; it is
            // null when no descriptor was stored for this id.
            final Image image = imageRegistry.get(key);

            if (image != null) {
                return image;
            } else if (catalogElement.getChildren() != null && !catalogElement.getChildren().isEmpty()) {
                return treeColapsedImage;
            }
            return leafImage;

        }
        else if (element instanceof CatalogProperty && isShowImages()) {
            final CatalogProperty property = (CatalogProperty) element;
            switch (aColumnIndex) {
            case 0:
                if (property.getValue() != null) {
                    return transparentImage;
                }
                return requiredImage;
            default:
                return null;
            }
        }
        return null;
    }

    @Override
    public String getColumnText(final Object element, final int aColumnIndex) {
        if (element instanceof CatalogElement) {
            return ((CatalogElement) element).getLName();
        }
        else if (element instanceof CatalogProperty) {
            if (aColumnIndex == 0) {
                final CatalogProperty property = (CatalogProperty) element;
                if (showNames) {
                    // With showNames on, the label is the name and LName joined by " | ", which
                    // helps tell properties with equal LNames apart.
                    return property.getName() + " | " + property.getLName();
                }
                return property.getLName();
            } else if (aColumnIndex == 1) {
                final CatalogProperty property = (CatalogProperty) element;
                if (property.getValue() != null) {
                    return property.getValue().getLName();
                }
            }
        }
        else if (element instanceof CatalogPropertyValue) {
            final CatalogPropertyValue value = (CatalogPropertyValue) element;
            return value.getLName();
        }
        else if (element instanceof CatalogResult) {
            final CatalogResult result = (CatalogResult) element;
            switch (aColumnIndex) {
            case 0:
                // Result rows read the ORDER_NUMBER and DESCRIPTION entries for columns 0 and 1;
                // any other column falls through to the empty string.
                return result.getProperties().get("ORDER_NUMBER").getValue().getLName();
            case 1:
                return result.getProperties().get("DESCRIPTION").getValue().getLName();
            }
        }
        return "";
    }

    public void setShowImages(final boolean showImages) {
        // Applies from the next label request onward.
        this.showImages = showImages;
    }

    public boolean isShowImages() {
        return showImages;
    }
}
