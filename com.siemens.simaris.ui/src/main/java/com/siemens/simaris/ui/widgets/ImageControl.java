/*
 * A canvas that shows one image in one of two modes. In PAINT mode its own paint listener draws
 * the image into the rectangle from Geometry.fitAndPlaceInto, stretched to an edge when the gap is
 * five pixels or less. The rendered area is then copied into a cached image that is reused while
 * the control keeps the same size. In BACKGROUND mode those listeners are removed and a
 * SimpleBackgroundImagePainter registered on the control receives the image instead. computeSize
 * reports the image size, or an aspect-preserving size for a given hint.
 */
package com.siemens.simaris.ui.widgets;

import com.siemens.simaris.ui.swt.Geometry;
import com.siemens.simaris.ui.swt.SimpleBackgroundImagePainter;

import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class ImageControl extends Canvas {
    private Mode mMode;
    private Image mImage;
    /**
     * Copy of what was last rendered on the control; reused only while its recorded size matches
     * the control.
     */
    private Image mPreScaledImage;
    /**
     * Size of the clipping area when the cache was rendered, compared with the control size to
     * decide reuse; mutated in place.
     */
    private final Point mPreScaledImageSize;
    /**
     * Listeners are kept in fields so the same instances can be removed and re-added when the mode
     * changes.
     */
    private final PaintListener mPaintListener = e -> handlePaintControl(e);
    private final DisposeListener mDisposeListener = e -> handleWidgetDisposed();
    private SimpleBackgroundImagePainter mImagePainter;

    public ImageControl(Composite pParent, int pStyle) {
        // DOUBLE_BUFFERED is always added to the caller's style.
        super(pParent, pStyle | SWT.DOUBLE_BUFFERED);
        mMode = Mode.PAINT;
        this.addPaintListener(mPaintListener);
        this.addDisposeListener(mDisposeListener);
        mPreScaledImageSize = new Point(0, 0);
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode pMode) {
        if (pMode == null) {
            throw new IllegalArgumentException("Mode must not be null!");
        }

        // Listeners change only on a real change; setting the current mode again does nothing.
        Mode oldMode = mMode;
        mMode = pMode;
        if (!Objects.equals(oldMode, pMode)) {
            switch (mMode) {
                case PAINT:
                    // mImagePainter exists here because the control starts in PAINT, so this
                    // branch runs only after an earlier switch to BACKGROUND created it.
                    mImagePainter.unregister(this);
                    this.addPaintListener(mPaintListener);
                    this.addDisposeListener(mDisposeListener);
                    this.redraw();
                    break;
                case BACKGROUND:
                    // The cache is freed because BACKGROUND mode never draws through it; the
                    // dispose listener only frees that cache, so it is removed as well.
                    this.disposePreScaledImage();
                    this.removePaintListener(mPaintListener);
                    this.removeDisposeListener(mDisposeListener);
                    // A new painter is created on every switch to BACKGROUND.
                    mImagePainter = new SimpleBackgroundImagePainter();
                    mImagePainter.register(this);
                    mImagePainter.setImage(mImage);
                    break;
            }
        }
    }

    public Image getImage() {
        return mImage;
    }

    public void setImage(Image pImage) {
        Image oldImage = mImage;
        mImage = pImage;
        // Images equal under Objects.equals cause no work; in PAINT mode a new image drops the
        // cache so the next paint renders afresh.
        if (!Objects.equals(oldImage, pImage)) {
            switch (mMode) {
                case PAINT:
                    this.disposePreScaledImage();
                    this.redraw();
                    break;
                case BACKGROUND:
                    mImagePainter.setImage(mImage);
                    break;
            }
        }
    }

    @Override
    public Point computeSize(int pWidthHint, int pHeightHint, boolean pChanged) {
        // Without a live image the control falls back to the default Canvas size.
        if (mImage == null || mImage.isDisposed()) {
            return super.computeSize(pWidthHint, pHeightHint, pChanged);
        }

        Rectangle imageBounds = mImage.getBounds();
        if (pWidthHint == SWT.DEFAULT && pHeightHint == SWT.DEFAULT) {
            // If the size is not limited, just return what we've got
            return new Point(imageBounds.width, imageBounds.height);
        }

        int destW, destH;
        if (pWidthHint == SWT.DEFAULT) {
            // Keeps the aspect ratio; e.g. a 200x100 image with height hint 50 gives width
            // 50*200/100 = 100, truncated toward zero.
            double width = (double) pHeightHint * imageBounds.width / imageBounds.height;
            destW = (int) width;
            destH = pHeightHint;
        }
        else if (pHeightHint == SWT.DEFAULT) {
            destW = pWidthHint;
            double height = (double) pWidthHint * imageBounds.height / imageBounds.width;
            destH = (int) height;
        }
        else {
            // Just fit the image into the given rectangle
            Rectangle destImageBounds =
                Geometry.fitAndPlaceInto(imageBounds, new Rectangle(0, 0, pWidthHint, pHeightHint));
            destW = destImageBounds.width;
            destH = destImageBounds.height;
        }

        return new Point(destW, destH);
    }

    private void handlePaintControl(PaintEvent pEvent) {
        if (mImage == null || mImage.isDisposed()) {
            return;
        }

        Rectangle imageBounds = mImage.getBounds();
        Rectangle controlBounds = this.getBounds();
        // The target is computed in control-local coordinates, with its origin at 0,0.
        Rectangle dest =
            Geometry.fitAndPlaceInto(imageBounds, new Rectangle(0, 0, controlBounds.width, controlBounds.height));
        // Determine whether to fill some pixels at the edge
        if ((controlBounds.width - dest.width) <= 5) {
            dest.x = 0;
            dest.width = controlBounds.width;
        }
        if ((controlBounds.height - dest.height) <= 5) {
            dest.y = 0;
            dest.height = controlBounds.height;
        }

        // Rendering path: draws straight to the paint GC, then copies the result into a fresh
        // cache.
        if (!isPreScaledImageValid(controlBounds)) {
            // The scaled image is not a valid one, we need to re-create it
            this.disposePreScaledImage();
            // Allocate the image
            mPreScaledImage = new Image(pEvent.display, controlBounds);
            GC gc = pEvent.gc;
            // Enable GC anti-aliasing
            gc.setAdvanced(true);
            // Interpolation is set only if advanced mode actually took effect.
            if (gc.getAdvanced()) {
                // Use good quality interpolation
                gc.setInterpolation(SWT.HIGH);
            }
            // Remember the size of the painted (clipped) area
            Rectangle clipping = gc.getClipping();
            mPreScaledImageSize.x = clipping.width;
            mPreScaledImageSize.y = clipping.height;

            // Draw the scaled image with the advanced GC
            gc.drawImage(mImage, 0, 0, imageBounds.width, imageBounds.height, dest.x, dest.y, dest.width, dest.height);

            // Copy the rendered image data, so when we need to be rendered again we'll
            // produce an image with the same look.
            gc.copyArea(mPreScaledImage, 0, 0);
        }
        else {
            // Use the existing scaled image
            pEvent.gc.drawImage(mPreScaledImage, 0, 0);
        }
    }

    /**
     * The control's position does not matter; only a live cache and a recorded size equal to the
     * control's width and height make it valid.
     */
    private boolean isPreScaledImageValid(Rectangle pControlBounds) {
        if (mPreScaledImage == null || mPreScaledImage.isDisposed()) {
            return false;
        }
        if (mPreScaledImageSize.x != pControlBounds.width) {
            return false;
        }
        if (mPreScaledImageSize.y != pControlBounds.height) {
            return false;
        }
        return true;
    }

    private void handleWidgetDisposed() {
        this.disposePreScaledImage();
    }

    /**
     * The field is nulled after disposal, so repeated calls do nothing.
     */
    private void disposePreScaledImage() {
        if (mPreScaledImage != null) {
            mPreScaledImage.dispose();
            mPreScaledImage = null;
        }
    }

    public enum Mode {
        PAINT,
        BACKGROUND
    }
}
