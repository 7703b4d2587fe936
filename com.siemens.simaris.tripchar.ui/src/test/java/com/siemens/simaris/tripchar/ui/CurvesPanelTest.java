/*
 * Paints a red curve into a 600 by 400 image and checks three things on it: the log-log mapping
 * between curve units and pixels, the pixels it paints, and how the hover and click adapters snap
 * to it. The @Before method paints again before each test, and a test that adds a mark calls it
 * once more so the mark lands in the image.
 */
package com.siemens.simaris.tripchar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.curve.ILineSegment;
import com.siemens.simaris.tripchar.model.device.setting.Pair;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.eclipse.swt.graphics.RGB;
import org.junit.Before;
import org.junit.Test;

/**
 * A log-log diagram 10 A..10 kA by 10 ms..1000 s with the curve t = 2000 / I from (20 A, 100 s) to
 * (2 kA, 1 s), painted into an image as the views and the PDF output do.
 */
public class CurvesPanelTest {

    /**
     * Both ends lie on t = 2000 / I: 20 × 100 = 2000 and 2000 × 1 = 2000.
     */
    private static final CurvePoint BEGIN = pt(20, 100);
    private static final CurvePoint END = pt(2000, 1);

    private final JPanel mParent = new JPanel();
    /**
     * The panel is the same size as the image, so pixel coordinates from toScreen can index the
     * image directly.
     */
    private final J2DCurvesPanel mPanel = new J2DCurvesPanel(pt(600, 400));
    private final BufferedImage mImage = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);

    private static CurvePoint pt(double pX, double pY) {
        return new CurvePoint.Double(pX, pY);
    }

    /**
     * pDy moves the event that many pixels down from the point, so a hover or click can land just
     * off the curve.
     */
    private MouseEvent event(int pId, Point2D pPoint, int pDy) {
        return new MouseEvent(mParent, pId, 0, 0, (int) Math.round(pPoint.getX()), (int) Math.round(pPoint.getY()) + pDy, 1, false);
    }

    /** true if the curve passes through the point: t = 2000 / I */
    private static boolean onCurve(CurvePoint pPoint) {
        // Allows a 2 % deviation from the product 2000. For example, (200, 10) gives exactly 1 and
        // passes.
        return Math.abs(pPoint.getY() * pPoint.getX() / 2000 - 1) < 0.02;
    }

    @Before
    public void paint() {
        // The x axis spans three decades and the y axis five.
        mPanel.setXAxisRange(new Pair<>(10.0, 10000.0));
        mPanel.setYAxisRange(new Pair<>(0.01, 1000.0));
        mPanel.setXAxisCaption("I", "A");
        mPanel.setYAxisCaption("t", "s");
        // A 3-pixel stroke makes the pixel at the middle point solid red.
        mPanel.add(1, List.of(BEGIN, END), new J2DCurveStyle(Color.RED, new BasicStroke(3)));
        final Graphics2D graphics = mImage.createGraphics();
        mPanel.paintOn(graphics);
        graphics.dispose();
    }

    @Test
    public void curveIsPaintedAtItsLogLogGridPosition() {
        final Point2D begin = mPanel.toScreen(BEGIN);
        final Point2D end = mPanel.toScreen(END);
        // (200, 10) lies on the curve and sits midway in log space: log 200 ≈ 2.3 is halfway
        // between 1.3 and 3.3, and log 10 = 1 is halfway between 2 and 0.
        final Point2D middle = mPanel.toScreen(pt(200, 10));
        // a decade has the same width everywhere, and the power law is a straight line
        assertEquals(mPanel.toScreen(pt(100, 1)).getX() - mPanel.toScreen(pt(10, 1)).getX(),
                mPanel.toScreen(pt(10000, 1)).getX() - mPanel.toScreen(pt(1000, 1)).getX(), 1e-9);
        assertEquals((begin.getX() + end.getX()) / 2, middle.getX(), 1e-9);
        assertEquals((begin.getY() + end.getY()) / 2, middle.getY(), 1e-9);
        // The colour bounds leave room for antialiased edges.
        final Color onLine = new Color(mImage.getRGB((int) Math.round(middle.getX()), (int) Math.round(middle.getY())));
        assertTrue(onLine.toString(), onLine.getRed() > 200 && onLine.getGreen() < 100);
        final Point2D below = mPanel.toScreen(pt(200, 0.2));
        // A pixel well below the curve must still be white background, so the stroke does not
        // reach that far.
        assertEquals(Color.WHITE.getRGB(), mImage.getRGB((int) Math.round(below.getX()) + 20, (int) Math.round(below.getY()) + 3));
        // back to curve units, within a pixel
        final CurvePoint back = mPanel.getLocationInGrid(middle);
        // The tolerances cover the rounding to whole pixels.
        assertEquals(200, back.getX(), 4);
        assertEquals(10, back.getY(), 0.5);
    }

    @Test
    public void hoverLabelsThePositionSnappedToTheCurve() {
        final List<CurvePoint> labelled = new ArrayList<>();
        final J2DMouseMotionAdapter adapter = new J2DMouseMotionAdapter(mParent, mPanel, position -> {
            labelled.add(position);
            return "here";
        });
        // Hovering 4 pixels below the curve must report a position on the curve, which shows the
        // hover snapped to it.
        adapter.mouseMoved(event(MouseEvent.MOUSE_MOVED, mPanel.toScreen(pt(200, 10)), 4));
        assertEquals(1, labelled.size());
        assertTrue(labelled.get(0).toString(), onCurve(labelled.get(0)));
        // (200, 0.1) is far from the curve, so nothing snaps and the label keeps t = 0.1.
        final Point2D free = mPanel.toScreen(pt(200, 0.1));
        adapter.mouseMoved(event(MouseEvent.MOUSE_MOVED, free, 0));
        assertEquals(0.1, labelled.get(1).getY(), 0.01);
        // The pixel (1, 1) is expected to lie off the grid, so the label provider is not called
        // and the count stays 2.
        adapter.mouseMoved(new MouseEvent(mParent, MouseEvent.MOUSE_MOVED, 0, 0, 1, 1, 0, false));
        assertEquals(2, labelled.size());
    }

    @Test
    public void clickGivesTheLocationAndTheSegmentHit() {
        final List<Object> processed = new ArrayList<>();
        final J2DMouseClickAdapter adapter = new J2DMouseClickAdapter(mParent, mPanel) {
            @Override
            public void processLocation(CurvePoint pLocation, ILineSegment pSegment) {
                processed.add(pLocation);
                processed.add(pSegment);
            }
        };
        // The location and the segment are recorded in pairs; the one segment from BEGIN to END is
        // the segment hit.
        adapter.mouseClicked(event(MouseEvent.MOUSE_CLICKED, mPanel.toScreen(pt(200, 10)), 4));
        assertTrue(onCurve((CurvePoint) processed.get(0)));
        assertEquals(BEGIN, ((ILineSegment) processed.get(1)).getBegin());
        assertEquals(END, ((ILineSegment) processed.get(1)).getEnd());
        // A click far from the curve gets a null segment and keeps the clicked current.
        adapter.mouseClicked(event(MouseEvent.MOUSE_CLICKED, mPanel.toScreen(pt(200, 0.1)), 0));
        assertEquals(200, ((CurvePoint) processed.get(2)).getX(), 5);
        assertNull(processed.get(3));
    }

    @Test
    public void markWithoutANameIsPaintedAsACross() {
        // A mark with no label, 1 pixel wide and blue.
        mPanel.add(200, 0.1, CurveStyleBuilder.defaults().width(1).rgb(new RGB(0, 0, 255)).create(), null);
        paint();
        final Point2D cross = mPanel.toScreen(pt(200, 0.1));
        final Color center = new Color(mImage.getRGB((int) Math.round(cross.getX()), (int) Math.round(cross.getY())));
        // At the cross's centre, blue must clearly outweigh red, even where the red curve lies
        // close.
        assertTrue(center.toString(), center.getBlue() > center.getRed() + 80);
    }
}
