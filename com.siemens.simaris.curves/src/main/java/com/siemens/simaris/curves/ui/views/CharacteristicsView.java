/*
 * Shows tripping characteristics and marks in a Swing curve panel embedded in an SWT view through
 * SwingControl, and redraws it whenever the workbench selection or the shared object list changes.
 * Every redraw goes through doPaint, which works in this order: it sets the x-axis range from the
 * bounding boxes of the visible items and marks, clears the panel, sets legend labels for the
 * visible devices, draws the unselected visible entries, draws the selected entry wider on top,
 * and then asks Swing to repaint. The listeners are registered only after the Swing panel exists
 * and are removed in dispose. As DiagramLabelProvider, the view also formats the cursor position
 * text that is shown while the mouse moves.
 */
package com.siemens.simaris.curves.ui.views;

import com.siemens.simaris.curves.CurvesPlugin;
import com.siemens.simaris.curves.construct.TrippingCharacteristicBoundsHelper;
import com.siemens.simaris.curves.core.BoundingBoxVisitor;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.model.MarkFunctions;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.curves.ui.model.ObjectList;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.curve.BoundingBox;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;
import com.siemens.simaris.tripchar.model.device.setting.Pair;
import com.siemens.simaris.tripchar.ui.CurveStyle;
import com.siemens.simaris.tripchar.ui.CurveStyleBuilder;
import com.siemens.simaris.tripchar.ui.DiagramLabelProvider;
import com.siemens.simaris.tripchar.ui.J2DCurveStyle;
import com.siemens.simaris.tripchar.ui.J2DCurvesPanel;
import com.siemens.simaris.tripchar.ui.J2DMouseMotionAdapter;
import com.siemens.simaris.tripchar.ui.Scaling;
import com.siemens.simaris.tripchar.ui.StyleMapper;
import com.siemens.simaris.ui.views.BasicViewPart;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.eclipse.albireo.core.LookAndFeelHandler;
import org.eclipse.albireo.core.SwingControl;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;

public class CharacteristicsView extends BasicViewPart implements DiagramLabelProvider
{
    /**
     * Selection changes that arrive while the view is hidden are dropped; handlePartVisible
     * repaints from the current selection when the view is shown again.
     */
    private final ISelectionListener selectionListener = (part, selection) ->
    {
        if (!isVisible()) {
            return;
        }

        doPaint(ObjectItemHelper.getSelected(selection));
    };

    private final Adapter objectListListener = new AdapterImpl()
    {
        public void notifyChanged(Notification msg)
        {
            // Only touch notifications that arrive while the view is hidden are skipped; a real
            // change to the list repaints even a hidden view.
            if (!isVisible() && msg.isTouch()) {
                return;
            }

            doPaint(ObjectItemHelper.getSelected());
        }
    };

    /**
     * Created inside createSwingComponent and null until then, which is why initCurvesPanel and
     * doPaint check it first.
     */
    private J2DCurvesPanel mCurvesPanel2D;

    /**
     * Holds the SWT component.
     */
    private SwingControl mComponentUI;

    /**
     * Shared by getPositionLabel, which resets the maximum fraction digits before formatting each
     * axis, so the two settings never leak into each other.
     */
    final NumberFormat numberFormat = NumberFormat.getInstance();

    private void
    initCurvesPanel()
    {
        // Sets the axis captions (current in A, time in s) and the text shown when there are no
        // curves; does nothing before the panel exists.
        if (mCurvesPanel2D != null) {
            mCurvesPanel2D.setXAxisCaption(Messages.CurvesPanel_I, Messages.CurvesPanel_A);
            mCurvesPanel2D.setYAxisCaption(Messages.CurvesPanel_t, Messages.CurvesPanel_s);
            mCurvesPanel2D.setMissingCurveText(Messages.MissingCurves);
        }
    }

    public boolean
    isVisible()
    {
        return getSite().getPage().isPartVisible(this);
    }

    public String
    getPartId()
    {
        return getViewSite().getId();
    }

    @Override
    public void
    createPartControl(final Composite parent)
    {
        // The parent must fill and grab the available space so that the SwingControl below can
        // take the whole view area.
        final GridDataFactory gridDataFactory = GridDataFactory.fillDefaults().grab(true, true);
        gridDataFactory.applyTo(parent);
        GridLayoutFactory.fillDefaults().applyTo(parent);

        // Don't propagate the SWT default font to the Swing components.
        LookAndFeelHandler.getInstance().setSwtDefaultFontPropagated(false);

        mComponentUI = new SwingControl(parent, SWT.NONE)
        {
            // creates the swing component.
            @Override
            protected JComponent createSwingComponent()
            {
                // Each paint first sizes the curve panel to this proxy's current size and then
                // delegates the drawing to it, so a resized view is always drawn at its new size.
                JPanel proxyPanel = new JPanel()
                {
                    @Override
                    public void paint(Graphics pG)
                    {
                        if (mCurvesPanel2D != null) {
                            mCurvesPanel2D.setSize(new CurvePoint.Double(getSize().width, getSize().height));
                            Point position = getMousePosition();
                            // The position label is cleared when the mouse is not over the panel:
                            // either no mouse position is reported, or the Swing component exists
                            // and does not contain that position.
                            if (position == null ||
                                mComponentUI != null && mComponentUI.getSwingComponent() != null
                                    && !mComponentUI.getSwingComponent().contains(position)) {
                                mCurvesPanel2D.setPositionLabel(null, null);
                            }

                            mCurvesPanel2D.paintOn(Graphics2D.class.cast(pG));
                        }
                    }
                };

                // initialize the curve panels components.
                mCurvesPanel2D = new J2DCurvesPanel(proxyPanel);
                proxyPanel.setLayout(new BorderLayout());

                // Clicks start the add-mark command through J2DMouseClickAdapterImpl; mouse motion
                // uses this view as the label provider for the cursor position.
                proxyPanel.addMouseListener(new J2DMouseClickAdapterImpl(proxyPanel, mCurvesPanel2D, parent, CharacteristicsView.this));
                proxyPanel.addMouseMotionListener(
                    new J2DMouseMotionAdapter(proxyPanel,
                                              mCurvesPanel2D,
                                              CharacteristicsView.this));

                return proxyPanel;
            }

            @Override
            public org.eclipse.swt.widgets.Composite
            getLayoutAncestor()
            {
                return parent;
            }

            @Override
            protected void
            afterComponentCreatedSWTThread()
            {
                // This runs on the SWT thread once the Swing component exists, so the listeners
                // and the first paint always find a created curve panel.
                initCurvesPanel();
                ObjectItemHelper.addPostSelectionListener(selectionListener);
                ObjectList.getInstance().addChangeListener(objectListListener);
                FileDropTarget.addDropTarget(parent);

                // The first paint shows whatever is already selected, without waiting for a
                // selection event.
                doPaint(ObjectItemHelper.getSelected());
            }
        };

        // set GridData for new SWT Component
        GridDataFactory.fillDefaults().grab(true, true).applyTo(mComponentUI);
    }

    /**
     * Only the x-axis range is derived here, from the visible objects and from all visible marks
     * of this part (no selected entry is passed). When nothing yields a bounding box, the previous
     * range stays in place.
     */
    private void
    determineScaling()
    {
        final BoundingBoxVisitor visitor = new BoundingBoxVisitor();

        visitor.visit(ObjectList.getInstance().getFilteredVisibles());
        visitor.visit(MarkFunctions.filterVisible(MarkFunctions.getMarksBy(getPartId(), null)));

        final Collection<BoundingBox> boundingBoxes = visitor.boundingBoxes();

        if (!boundingBoxes.isEmpty()) {
            mCurvesPanel2D.setXAxisRange(Scaling.maximumRange(boundingBoxes, Scaling.Axis.X, 0.95, 1));
        }
    }

    @Override
    public void
    dispose()
    {
        // Removes the two listeners added in afterComponentCreatedSWTThread, so the shared list
        // and the selection service no longer call into a disposed view.
        ObjectList.getInstance().removeChangeListener(objectListListener);
        ObjectItemHelper.removePostSelectionListener(selectionListener);
        super.dispose();
    }

    @Override
    protected void
    handlePartVisible()
    {
        super.handlePartVisible();

        // get focus
        mComponentUI.forceFocus();

        // Repaints on becoming visible, because selection events were ignored while the view was
        // hidden.
        doPaint(ObjectItemHelper.getSelected());
    }

    @Override
    public void
    setFocus()
    {
    }

    private void
    doPaint(ListEntry selectedEntry)
    {
        if (mCurvesPanel2D == null) {
            return;
        }

        // A selection that is not visible is treated as no selection, so nothing is highlighted
        // and it is not excluded from the visible entries.
        selectedEntry = selectedEntry != null && selectedEntry.isVisible() ? selectedEntry : null;

        // The scaling is set before the data is cleared and rebuilt, so the new curves are laid
        // out against the new x range.
        determineScaling();

        // clear
        mCurvesPanel2D.clearData();

        // set the labels of the visible devices.
        Collection<EObjectItem> devices = ObjectItemHelper.getVisibleDevices();

        if (!devices.isEmpty()) {
            List<Pair<String, CurveStyle>> curveLabels = new LinkedList<>();
            List<Pair<String, J2DCurveStyle>> j2DcurveLabels = new LinkedList<>();

            for (EObjectItem item : devices) {
                curveLabels.add(new Pair<>(item.getLabel(), item.getCurveStyle()));
                j2DcurveLabels.add(new Pair<>(item.getLabel(), StyleMapper.getCurveStyleJ2D(item.getCurveStyle())));
            }

            mCurvesPanel2D.setLabels(j2DcurveLabels);
        }

        // Visible entries are added first with z index 1 and the selection last with z index 10,
        // so the highlighted curve is drawn above the others.
        addVisibleItems(selectedEntry);
        addSelectedItem(selectedEntry);

        // trig redraw
        JComponent swingComponent = mComponentUI.getSwingComponent();

        if (swingComponent != null) {
            // updateUI makes the proxy panel repaint, which runs its paint override with the newly
            // added data.
            swingComponent.updateUI();
        }
    }

    private void
    addSelectedItem(ListEntry selectedEntry)
    {
        // The style is copied so that widening it by 2 does not change the item's own style, which
        // addVisibleItems and the legend keep using.
        if (selectedEntry instanceof EObjectItem) {
            EObjectItem objectItem = (EObjectItem) selectedEntry;
            IProtectiveDeviceWrapper switchUnit = objectItem.getProtectiveDevice();
            CurveStyle curveStyle = CurveStyleBuilder.copyStyle(objectItem.getCurveStyle());
            curveStyle.getLineAttributes().width += 2;
            // A short-circuit line is drawn from the pickup current setting of its first
            // protective function alone; an empty function collection makes next() throw
            // NoSuchElementException.
            if (switchUnit.isShortCircuitLine()) {
                @SuppressWarnings("null") ProtectiveFunction function = switchUnit.getProtectiveFunctions().iterator().next();
                mCurvesPanel2D.add(switchUnit.getAbsoluteSetting(function, function.PICKUP_CURRENT),
                                   StyleMapper.getCurveStyleJ2D(curveStyle), objectItem.getLabel());
            } else {
                drawDeviceCurve(switchUnit, curveStyle);
            }
        }

        if (selectedEntry instanceof Mark) {
            Mark mark = (Mark) selectedEntry;
            // Marks start at width 1, so a selected mark is drawn at width 3 with round caps.
            CurveStyle curveStyle = CurveStyleBuilder.defaults().width(1).rgb(mark.getRgb()).cap(SWT.CAP_ROUND).create();
            curveStyle.getLineAttributes().width += 2;
            mCurvesPanel2D.add(mark.getCurrent(), mark.getTime(), curveStyle, mark.getLabel());
        }
    }

    /**
     * <p>Draws the tripping characteristic of the device and, if trip unit curves
     * are enabled, the characteristic of each protective function.</p>
     */
    private void
    drawDeviceCurve(IProtectiveDeviceWrapper switchUnit, CurveStyle curveStyle)
    {
        // With trip unit curves enabled, the overall characteristic is drawn at a fixed width of 3
        // in the item's colour, ignoring the widened width of the passed style; otherwise the
        // passed style is used as it is.
        CurveStyle cs = CurvesPlugin.DRAW_TRIP_UNIT_CURVES ? new CurveStyle(curveStyle.getRgb(), 3,
                                                               SWT.CAP_ROUND) : curveStyle;
        drawTrippingCharacteristic(10, switchUnit.getTrippingCharacteristic(), cs);

        if (!CurvesPlugin.DRAW_TRIP_UNIT_CURVES) {
            return;
        }

        // One style per protective function that has a characteristic, in red, green, blue order.
        // Further functions reuse the styles from the start of the list.
        List<CurveStyle> styles = Arrays.asList(new CurveStyle(new RGB(255, 0, 0), 1,
                                                                         SWT.CAP_FLAT),
                                                          new CurveStyle(new RGB(0, 255, 0), 1,
                                                                         SWT.CAP_FLAT),
                                                          new CurveStyle(new RGB(0, 0, 255), 1,
                                                                         SWT.CAP_FLAT));
        Iterator<CurveStyle> listIterator = styles.iterator();

        // Only functions that have a characteristic take a colour: for example, four such
        // functions are drawn red, green, blue and then red again.
        for (ProtectiveFunction fr : switchUnit.getProtectiveFunctions()) {
            if (switchUnit.getTrippingCharacteristic(fr) != null) {
                if (!listIterator.hasNext()) {
                    listIterator = styles.iterator();
                }
                drawTrippingCharacteristic(10, switchUnit.getTrippingCharacteristic(fr), listIterator.next());
            }
        }
    }

    private void
    addVisibleItems(ListEntry selectedEntry)
    {
        // A LinkedHashSet drops entries that occur in both sources and keeps their order, with
        // object list entries before marks.
        Set<ListEntry> visibles = new LinkedHashSet<>();

        visibles.addAll(ObjectList.getInstance().getFilteredVisibles());
        visibles.addAll(MarkFunctions.filterVisible(MarkFunctions.getMarksBy(getPartId(), selectedEntry)));

        // remove selected
        visibles.remove(selectedEntry);

        for (ListEntry entry : visibles) {
            if (entry instanceof EObjectItem) {
                EObjectItem item = (EObjectItem) entry;
                IProtectiveDeviceWrapper dev = item.getProtectiveDevice();

                if (dev.isShortCircuitLine()) {
                    @SuppressWarnings("null") ProtectiveFunction function = dev.getProtectiveFunctions().iterator().next();
                    mCurvesPanel2D.add(dev.getAbsoluteSetting(function, function.PICKUP_CURRENT),
                                       StyleMapper.getCurveStyleJ2D(item.getCurveStyle()), item.getLabel());
                } else {
                    // Unselected devices use z index 1 and their own unmodified style.
                    drawTrippingCharacteristic(1, dev.getTrippingCharacteristic(), item.getCurveStyle());
                }
            }

            if (entry instanceof Mark) {
                Mark mark = (Mark) entry;
                CurveStyleBuilder styleBuilder = CurveStyleBuilder.defaults().width(1)
                        .rgb(mark.getRgb()).cap(SWT.CAP_ROUND);

                mCurvesPanel2D.add(mark.getCurrent(), mark.getTime(), styleBuilder.create(), mark.getLabel());
            }
        }
    }

    private void
    drawTrippingCharacteristic(int zIndex, IToleranceBand pTrippingCharacteristic, CurveStyle curveStyle)
    {
        IToleranceBand trippingCharacteristic = pTrippingCharacteristic;
        if (trippingCharacteristic != null) {
            // The band is first bounded by the helper; its lower and upper curves are then added
            // as two separate polylines that share the same style and z index.
            trippingCharacteristic = TrippingCharacteristicBoundsHelper.getBoundedTrippingCharacteristic(
                trippingCharacteristic);

            List<CurvePoint> lowerPoints = Arrays.asList(trippingCharacteristic.getLower().getPoints());
            mCurvesPanel2D.add(zIndex, lowerPoints, StyleMapper.getCurveStyleJ2D(curveStyle));

            List<CurvePoint> upperPoints = Arrays.asList(trippingCharacteristic.getUpper().getPoints());
            mCurvesPanel2D.add(zIndex, upperPoints, StyleMapper.getCurveStyleJ2D(curveStyle));
        } else {
            // Without a characteristic, an empty curve is still added with the given style and z
            // index.
            mCurvesPanel2D.add(zIndex, Collections.emptyList(), StyleMapper.getCurveStyleJ2D(curveStyle));
        }
    }

    @Override
    public String
    getPositionLabel(CurvePoint pPosition)
    {
        String label = null;
        if (pPosition != null) {
            double x = pPosition.getX();
            numberFormat.setMaximumFractionDigits(2);
            String xCaption = mCurvesPanel2D.getXCaption() + " = ";
            if (Double.compare(x, 1000) >= 0) {
                xCaption += numberFormat.format(x / 1000) + " " + Messages.CurvesPanel_kA;
            } else {
                xCaption += numberFormat.format(x) + " " + Messages.CurvesPanel_A;
            }

            double y = pPosition.getY();
            numberFormat.setMaximumFractionDigits(3);
            String yCaption = mCurvesPanel2D.getYCaption() + " = " + numberFormat.format(y) + " " + Messages.CurvesPanel_s;

            label = xCaption + "  /  " + yCaption;
        }

        return label;
    }
}
