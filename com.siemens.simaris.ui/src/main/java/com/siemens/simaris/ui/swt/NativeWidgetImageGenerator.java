package com.siemens.simaris.ui.swt;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Class that is able to create images from native SWT widgets. Warning!! can be very expensive because it must create
 * new native components to be able to copy them onto inmemory images.
 *
 */
public class NativeWidgetImageGenerator {
    private static final String UNDERSCORE = "_";
    /**
     * Created on the first call and shared by every later caller.
     */
    private static NativeWidgetImageGenerator singleton;
    /**
     * The registry owns every image cached here, so images returned by generateButton and
     * generateCustom must not be disposed by callers.
     */
    private final ImageRegistry imageRegistry = new ImageRegistry();

    public static NativeWidgetImageGenerator getInstance() {
        if (singleton == null) {
            singleton = new NativeWidgetImageGenerator();
        }
        return singleton;
    }

    private NativeWidgetImageGenerator() {
    }

    /**
     * Generates an image from a button by the style and size.
     */
    public Image generateButton(final int width, final int height, final int style) {
        // The key holds style, width and height, e.g. style 8 at 80 x 24 gives "btn_8_80_24", so
        // each combination is printed only once.
        final StringBuilder builder = new StringBuilder("btn").append(UNDERSCORE) //$NON-NLS-1$
                .append(Integer.toString(style))
                .append(UNDERSCORE)
                .append(Integer.toString(width))
                .append(UNDERSCORE)
                .append(Integer.toString(height));

        Image image = imageRegistry.get(builder.toString());

        if (image == null) {

            Renderer renderer = (parent, widgetId) -> new Button(parent, style);

            image = print(renderer, width, height);

            imageRegistry.put(builder.toString(), image);
        }

        return image;
    }

    public Image generateCustom(final Renderer renderer, final String key, final int width, final int height) {
        // The renderer is not part of the key, so a later renderer with the same key and size gets
        // the first printed image. A null key becomes "null".
        final StringBuilder builder = new StringBuilder(String.valueOf(key))
                .append(UNDERSCORE)
                .append(Integer.toString(width))
                .append(UNDERSCORE)
                .append(Integer.toString(height));

        Image image = imageRegistry.get(builder.toString());

        if (image == null) {
            image = print(renderer, width, height);

            imageRegistry.put(builder.toString(), image);
        }

        return image;
    }

    private Image print(final Renderer renderer, final int width, final int height) {
        // Only the UI thread has a current display, so printing must run on it.
        final Display display = Display.getCurrent();

        // Create shell which will hold our renderer widget so that we can print the renderer.
        final Shell shell = new Shell(display, SWT.ON_TOP | SWT.TOOL | SWT.NO_TRIM);

        // Place the shell at the bottom right corner of the smallest monitor extent.
        int minimum_x = Integer.MAX_VALUE;
        int minimum_y = Integer.MAX_VALUE;
        // Take the smallest width and height over all monitors. For example, 1920x1080 and
        // 1280x1024 give 1280x1024, so an 80x24 shell goes to 1200,1000.
        for (Monitor m : display.getMonitors()) {
            Rectangle bounds = m.getBounds();
            minimum_x = Math.min(minimum_x, bounds.width);
            minimum_y = Math.min(minimum_y, bounds.height);
        }

        Control control = renderer.createControl(shell, ""); //$NON-NLS-1$

        // The computed size can differ from the requested width and height, and the cached image
        // takes the computed size.
        Point size = control.computeSize(width, height);
        control.setSize(size);
        shell.setSize(size);
        shell.setLocation(minimum_x - size.x, minimum_y - size.y);

        // The shell must be open so the control is on screen before its pixels are copied.
        shell.open();

        Image image = print(control);

        // The copied image is independent of the shell, so the shell and its control can go right
        // away.
        shell.close();
        shell.dispose();

        return image;
    }

    private Image print(final Control control) {

        // Create an empty image.
        Rectangle bounds = control.getBounds();
        // The image has the control's size. The GC is disposed after the print, while the image
        // stays alive for the caller.
        final Image image = new Image(control.getDisplay(), bounds.width, bounds.height);

        // Print the control into the image: a copy of the screen area is black on GTK, where the
        // new shell is not yet drawn.
        final GC gc = new GC(image);
        control.print(gc);
        gc.dispose();

        return image;
    }
}
