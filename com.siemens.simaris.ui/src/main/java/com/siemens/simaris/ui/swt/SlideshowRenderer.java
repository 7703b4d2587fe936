/*
 * Shows a timed sequence of images in an ImageControl. createControl must run before start, and
 * start needs a non-empty slide list; it loads every slide's image into a cache, resets the pass
 * counter and iterator, and shows the first slide. Each shown slide schedules the next one on the
 * display timer after its own delay. stop, also run when the control is disposed, clears the
 * control and disposes all cached images.
 */
package com.siemens.simaris.ui.swt;

import com.siemens.simaris.ui.widgets.ImageControl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/**
 * Renderer that shows a slideshow.
 *
 */
public class SlideshowRenderer implements Renderer {
    /**
     * Pairs an image with how long it stays visible, in milliseconds as handed to the display
     * timer; the default is one second.
     */
    public static class Slide {
        private int delay = 1000;
        private final ImageDescriptor imageDescriptor;

        public Slide(ImageDescriptor pImageDescriptor) {
            if (pImageDescriptor == null) {
                throw new IllegalArgumentException("imageDescriptor must not be null"); //$NON-NLS-1$
            }
            imageDescriptor = pImageDescriptor;
        }

        public int getDelay() {
            return delay;
        }

        public ImageDescriptor getImageDescriptor() {
            return imageDescriptor;
        }

        public void setDelay(int pDelay) {
            delay = pDelay;
        }
    }

    public static final int NO_REPEAT = 0;
    public static final int INFINITE_REPEAT = -1;

    /**
     * Entries are disposed when start replaces them and all of them in stop; keys compare by
     * identity, since Slide declares no equals.
     */
    private final Map<Slide, Image> imageCache = new HashMap<>();

    private ImageControl imageControl;

    /**
     * NO_REPEAT plays the list once, INFINITE_REPEAT loops, and a positive n plays it n+1 times: 2
     * gives three passes as repeatCount goes 0, 1, 2. Other negative values act like NO_REPEAT.
     */
    private int repeat = NO_REPEAT;

    private int repeatCount;

    private boolean running;

    private List<Slide> slides = Collections.emptyList();

    private Iterator<Slide> slidesIterator;

    @Override
    public Control createControl(Composite pParent, String pWidgetId) {
        imageControl = new ImageControl(pParent, SWT.DOUBLE_BUFFERED);

        // Stopping on dispose ends the timer chain and releases the cached images.
        imageControl.addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(DisposeEvent pEvent) {
                onDisposed();
            }
        });

        return imageControl;
    }

    public final int getRepeat() {
        return repeat;
    }

    public final List<Slide> getSlides() {
        return slides;
    }

    public void setSlides(List<Slide> pSlides) {
        if (pSlides == null) {
            throw new IllegalArgumentException("slides must not be null"); //$NON-NLS-1$
        }

        slides = pSlides;
    }

    public void setRepeat(int pRepeat) {
        repeat = pRepeat;
    }

    public void start() {
        if ((slides == null) || slides.isEmpty()) {
            throw new IllegalStateException("no slides"); //$NON-NLS-1$
        }

        if (imageControl == null) {
            throw new IllegalStateException("control has not been created"); //$NON-NLS-1$
        }

        // load images and put them in image cache
        for (Slide slide : slides) {
            // A replaced entry comes back here and is disposed; createImage(true) yields JFace's
            // missing-image placeholder instead of null when loading fails.
            Image oldImage = imageCache.put(slide, slide.getImageDescriptor().createImage(true));
            if (oldImage != null) {
                oldImage.dispose();
            }
        }

        running = true;
        repeatCount = 0;
        // A fresh iterator makes timers from an earlier start fail their identity check.
        slidesIterator = slides.iterator();

        showCurrentAndScheduleNextSlide();
    }

    public void stop() {
        running = false;

        if ((imageControl != null) && !imageControl.isDisposed()) {
            imageControl.setImage(null);
        }

        for (Image image : imageCache.values()) {
            image.dispose();
        }
        imageCache.clear();
    }

    protected void onDisposed() {
        stop();
    }

    private void showCurrentAndScheduleNextSlide() {
        if ((imageControl == null) || imageControl.isDisposed()) {
            return;
        }

        // next() cannot run past the end: start requires a non-empty list and timers are only
        // scheduled after hasNext was true.
        Slide currentSlide = slidesIterator.next();
        Image image = imageCache.get(currentSlide);
        if (image == null) {
            image = currentSlide.getImageDescriptor().createImage(true);
            imageCache.put(currentSlide, image);
        }
        imageControl.setImage(image);

        if (!slidesIterator.hasNext()) {
            // reached end of list

            switch (repeat) {
                case NO_REPEAT:
                    // do not repeat
                    break;

                case INFINITE_REPEAT:
                    // repeat infinitely
                    slidesIterator = slides.iterator();
                    break;

                default:
                    // repeat a limited number of times
                    if (repeatCount < repeat) {
                        repeatCount++;
                        slidesIterator = slides.iterator();
                    }
                    break;
            }
        }

        if (slidesIterator.hasNext()) {
            // schedule next slide
            final Iterator<Slide> scheduledIterator = slidesIterator;
            // The callback does nothing if stop ran or start replaced the iterator meanwhile.
            Display.getDefault().timerExec(currentSlide.getDelay(), new Runnable() {
                @Override
                public void run() {
                    if (running && (slidesIterator == scheduledIterator)) {
                        showCurrentAndScheduleNextSlide();
                    }
                }
            });
        }
    }
}
