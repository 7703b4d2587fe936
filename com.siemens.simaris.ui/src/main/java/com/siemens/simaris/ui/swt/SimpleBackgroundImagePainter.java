package com.siemens.simaris.ui.swt;

import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;

/**
 * A simple image background painter.
 *
 */
public class SimpleBackgroundImagePainter extends BackgroundImagePainter {

    private Image mImage;

    /**
     * Return currently set background image.
     */
    public Image getImage() {
        return mImage;
    }

    /**
     * Set a given image as background.
     */
    public void setImage(Image pImage) {
        // The previous image is not disposed here, so its owner keeps that duty. Redraw only when
        // the image really changes; two nulls count as equal.
        Image oldImage = mImage;
        mImage = pImage;
        if (!Objects.equals(oldImage, pImage)) {
            redrawControls();
        }
    }

    @Override
    protected Image createImage(Control pControl) {
        // Sanity checks.
        if ((pControl == null) || pControl.isDisposed()) {
            // Null means no background is painted, both for an unusable control and when no image
            // is set.
            return null;
        }

        if ((mImage == null) || mImage.isDisposed()) {
            return null;
        }

        // Prepare result image.
        Point size = pControl.getSize();
        // SWT images need a positive size, so a 0x0 control still gets a 1x1 image.
        Image image = new Image(pControl.getDisplay(), Math.max(1, size.x), Math.max(1, size.y));

        // Fetch rendering context.
        GC gc = new GC(image);

        // Draw the image - stretched.

        // Fetch original image bounds.
        Rectangle imageBounds = mImage.getBounds();

        // Fetch background bounds.
        Rectangle controlBounds = pControl.getBounds();

        // Fit and place into background
        Rectangle dest = Geometry.fitAndPlaceInto(imageBounds, new Rectangle(0, 0, controlBounds.width, controlBounds.height));

        // May be ceil rounding error. Recompute a little bit.
        if ((controlBounds.width - dest.width) <= 5) {
            // Snap to the full control when the fitted area falls short by 5 pixels or less. For
            // example, control width 200 and fitted width 197 give x 0 and width 200, with a
            // slight stretch instead of a thin gap.
            dest.x = 0;
            dest.width = controlBounds.width;
        }
        if ((controlBounds.height - dest.height) <= 5) {
            dest.y = 0;
            dest.height = controlBounds.height;
        }

        // Note gc.setAdvanced() and gc.getAdvanced() are platform-independent methods.
        // Not all platform support an advanced graphics system i.e. can handle
        // interpolation. If it does not and one tries to call
        //
        // gc.setInterpolation
        //
        // a SWTException is thrown! That's why I first call setAdvanced(boolean) and
        // then getAdvanced().
        if ((imageBounds.height != controlBounds.height) ||
                (imageBounds.width != controlBounds.width)) {
            // Interpolation is only asked for when the image is actually scaled.
            gc.setAdvanced(true);
            if (gc.getAdvanced()) {
                gc.setInterpolation(SWT.HIGH);
            }
        }

        // The whole source image is drawn into the fitted destination rectangle.
        gc.drawImage(mImage,
                0, 0, imageBounds.width, imageBounds.height,
                dest.x, dest.y, dest.width, dest.height);

        // dispose draw context
        gc.dispose();

        // Return the background image.
        return image;
    }
}
