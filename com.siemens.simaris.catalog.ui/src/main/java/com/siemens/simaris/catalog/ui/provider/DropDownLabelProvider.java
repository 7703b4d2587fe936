/*
 * Owner-draws a viewer cell so it looks like a drop-down control: an optional image on the left,
 * shortened text next to it and a native-looking arrow button at the right edge. It wraps another
 * label provider. When that provider is a ColumnLabelProvider, every tooltip query and the cell
 * font and colours are forwarded to it. When it is an ITableLabelProvider, the image and text for
 * the painted column come from getColumnImage/getColumnText, and otherwise from getImage/getText.
 * erase and measure do nothing, so all custom drawing happens in paint.
 */
package com.siemens.simaris.catalog.ui.provider;

import com.siemens.simaris.ui.swt.Geometry;
import com.siemens.simaris.ui.swt.NativeWidgetImageGenerator;
import com.siemens.simaris.ui.swt.TextUtil;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.OwnerDrawLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeItem;

public final class DropDownLabelProvider extends OwnerDrawLabelProvider {

    /**
     * Used for image and text whenever the delegate does not implement ITableLabelProvider.
     */
    private final ILabelProvider labelProvider;

    /**
     * Set only when the delegate is a ColumnLabelProvider; while it is null, each tooltip override
     * falls back to the superclass default.
     */
    private ColumnLabelProvider columnLabelProvider;

    /**
     * Set only when the delegate is an ITableLabelProvider; paint prefers it so that the cell's
     * column index reaches the delegate.
     */
    private ITableLabelProvider tableLabelProvider;

    public DropDownLabelProvider(final ILabelProvider labelProvider) {
        super();
        this.labelProvider = labelProvider;
        // The two checks are independent, so a provider such as CatalogLabelProvider fills both
        // fields.
        if (labelProvider instanceof ColumnLabelProvider) {
            columnLabelProvider = (ColumnLabelProvider) labelProvider;
        }
        if (labelProvider instanceof ITableLabelProvider) {
            tableLabelProvider = (ITableLabelProvider) labelProvider;
        }
    }

    @Override
    public Color getToolTipBackgroundColor(final Object object) {
        // This and the following tooltip overrides share one pattern: delegate when possible,
        // otherwise use the inherited behaviour.
        if (columnLabelProvider != null) {
            return columnLabelProvider.getToolTipBackgroundColor(object);
        }
        return super.getToolTipBackgroundColor(object);
    }

    @Override
    public int getToolTipDisplayDelayTime(final Object object) {
        if (columnLabelProvider != null) {
            return columnLabelProvider.getToolTipDisplayDelayTime(object);
        }
        return super.getToolTipDisplayDelayTime(object);
    }

    @Override
    public Font getToolTipFont(final Object object) {
        if (columnLabelProvider != null) {
            return columnLabelProvider.getToolTipFont(object);
        }
        return super.getToolTipFont(object);
    }

    @Override
    public Color getToolTipForegroundColor(final Object object) {
        if (columnLabelProvider != null) {
            return columnLabelProvider.getToolTipForegroundColor(object);
        }
        return super.getToolTipForegroundColor(object);
    }

    @Override
    public Image getToolTipImage(final Object object) {
        if (columnLabelProvider != null) {
            return columnLabelProvider.getToolTipImage(object);
        }
        return super.getToolTipImage(object);
    }

    @Override
    public Point getToolTipShift(final Object object) {
        if (columnLabelProvider != null) {
            return columnLabelProvider.getToolTipShift(object);
        }
        return super.getToolTipShift(object);
    }

    @Override
    public int getToolTipStyle(final Object object) {
        if (columnLabelProvider != null) {
            return columnLabelProvider.getToolTipStyle(object);
        }
        return super.getToolTipStyle(object);
    }

    @Override
    public String getToolTipText(final Object element) {
        if (columnLabelProvider != null) {
            return columnLabelProvider.getToolTipText(element);
        }
        return super.getToolTipText(element);
    }

    @Override
    public int getToolTipTimeDisplayed(final Object object) {
        if (columnLabelProvider != null) {
            return columnLabelProvider.getToolTipTimeDisplayed(object);
        }
        return super.getToolTipTimeDisplayed(object);
    }

    @Override
    public boolean useNativeToolTip(final Object object) {
        if (columnLabelProvider != null) {
            return columnLabelProvider.useNativeToolTip(object);
        }
        return super.useNativeToolTip(object);
    }

    @Override
    protected void erase(final Event event,
            final Object element) {
    }

    @Override
    protected void measure(final Event event,
            final Object element) {
    }

    @Override
    protected void paint(final Event event,
            final Object element) {
        final Rectangle bounds;
        // Table and tree items give the bounds of the column being painted; for any other item the
        // event's own bounds are used.
        if (event.item instanceof TableItem) {
            final TableItem item = (TableItem) event.item;
            bounds = item.getBounds(event.index);
        }
        else if (event.item instanceof TreeItem) {
            final TreeItem item = (TreeItem) event.item;
            bounds = item.getBounds(event.index);
        }
        else {
            bounds = event.getBounds();
        }
        if (columnLabelProvider != null) {
            final Font font = columnLabelProvider.getFont(element);
            if (font != null) {
                event.gc.setFont(font);
            }
            // The delegate's colours are applied only to unselected cells, so selected cells keep
            // the colours the GC already has.
            if ((event.detail & SWT.SELECTED) == 0) {
                final Color background = columnLabelProvider.getBackground(element);
                if (background != null) {
                    event.gc.setBackground(background);
                }
                final Color foreground = columnLabelProvider.getForeground(element);
                if (foreground != null) {
                    event.gc.setForeground(foreground);
                }
            }
        }
        Image image = null;
        int imageWidth = 0;
        // The table delegate receives event.index, so a multi-column delegate returns the image
        // for the right column.
        if (tableLabelProvider != null) {
            image = tableLabelProvider.getColumnImage(element, event.index);
        }
        else {
            image = labelProvider.getImage(element);
        }
        if (image != null) {
            // The image slot is a square whose side equals the cell height; for example, a 20 px
            // tall cell reserves 20x20, and Geometry.fitAndPlaceInto places the image inside it.
            final int imageHeight = bounds.height;
            imageWidth = imageHeight;
            final Rectangle src = image.getBounds();
            final Rectangle dest = Geometry.fitAndPlaceInto(src, new Rectangle(bounds.x, bounds.y, imageWidth, imageHeight));
            event.gc.drawImage(image,
                    src.x, src.y, src.width, src.height,
                    dest.x, dest.y, dest.width, dest.height);
        }
        // Draw text
        String text = null;
        // The button is square and 2 px shorter than the cell, leaving 1 px above and below; for
        // example, a 22 px cell gets a 20x20 button.
        final int dropDownHeight = bounds.height - 2;
        final int dropDownWidth = dropDownHeight;
        if (tableLabelProvider != null) {
            text = tableLabelProvider.getColumnText(element, event.index);
        }
        else {
            text = labelProvider.getText(element);
        }
        if (text != null) {
            // Width left for text after the image, a 2 px gap, the button and a 1 px right margin;
            // for example, width 150, height 22 and an image of 22 give 150-22-2-20-1 = 105 px,
            // and when the result is 0 or less no text is drawn.
            final int availWidth = bounds.width - imageWidth - 2 - dropDownWidth - 1;
            if (availWidth > 0) {
                final String shortenedText = TextUtil.shortenText(event.gc, text, availWidth, 0);
                // TextUtil.shortenText first trims the text to the available width; it is then
                // drawn with a transparent background just right of the image slot.
                event.gc.drawString(shortenedText, bounds.x + imageWidth + 2, bounds.y, true);
            }
        }
        // A button image with the ARROW, DOWN and FLAT style bits is requested from the generator
        // on every paint.
        final Image dropDownImage = NativeWidgetImageGenerator.getInstance().generateButton(dropDownWidth, dropDownHeight, SWT.ARROW | SWT.DOWN | SWT.FLAT);
        // Draw drop-down button
        final int dropDownX = bounds.x + bounds.width - dropDownWidth - 1;
        final int dropDownY = bounds.y + 1;
        event.gc.drawImage(dropDownImage, dropDownX, dropDownY);
    }
}
