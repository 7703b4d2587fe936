/*
 * Draws the let-through energy diagram (I²t over current I) for the selected object-list entry in
 * a Swing J2DCurvesPanel, which is embedded in the SWT view through an Albireo SwingControl. The
 * panel only exists once createSwingComponent has run. After that, every redraw goes through
 * doPaint, which is triggered by workbench selection changes, object-list notifications, the view
 * becoming visible, and one forced call after the Swing component is created. doPaint recomputes
 * the axis ranges, clears the panel, adds the owner's curve and its visible marks, draws the
 * selected entry last with a thicker line, and then calls updateUI. The listeners are registered
 * in afterComponentCreatedSWTThread and removed in dispose; the view also formats cursor positions
 * as a DiagramLabelProvider.
 */
package com.siemens.simaris.curves.ui.views;

import com.siemens.simaris.curves.core.BoundingBoxVisitor;
import com.siemens.simaris.curves.core.LetThroughEnergyBoundingBoxVisitor;
import com.siemens.simaris.curves.core.PreferenceManager;
import com.siemens.simaris.curves.core.ProductConverter;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.core.model.Project;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.model.MarkFunctions;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.curves.ui.model.ObjectList;
import com.siemens.simaris.tripchar.model.curve.BoundingBox;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;
import com.siemens.simaris.tripchar.ui.CurveStyle;
import com.siemens.simaris.tripchar.ui.CurveStyleBuilder;
import com.siemens.simaris.tripchar.ui.DiagramLabelProvider;
import com.siemens.simaris.tripchar.ui.J2DCurvesPanel;
import com.siemens.simaris.tripchar.ui.J2DMouseMotionAdapter;
import com.siemens.simaris.tripchar.ui.Scaling;
import com.siemens.simaris.tripchar.ui.StyleMapper;
import com.siemens.simaris.ui.views.BasicViewPart;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Collection;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;

/**
 * Let-Through-Energy Diagram
 * 
 * 
 */
public class LetThroughEnergyView extends BasicViewPart implements DiagramLabelProvider
{
    /**
     * Events are dropped while the view is hidden; handlePartVisible repaints from the current
     * selection, so a change made while hidden shows up once the view is visible again.
     */
    private final ISelectionListener selectionListener =
        (part, selection) -> {
            if (!isVisible())
                return;
            doPaint(ObjectItemHelper.getSelected(selection));
        };

    /**
     * Repaints when the changed object is the selected entry, any mark, or a Project. A notifier
     * that meets both tests is painted twice.
     */
    private final Adapter objectListListener = new AdapterImpl() {
        @Override
        public void notifyChanged(Notification msg)
        {
            if (!isVisible())
                return;

            // The notification only names the changed object, so the selection is read from
            // ObjectItemHelper and not from msg.
            ListEntry selectedItem = ObjectItemHelper.getSelected();

            if (selectedItem == msg.getNotifier() || MarkFunctions.isMark(msg.getNotifier()))
            {
                doPaint(selectedItem);
            }
            if (msg.getNotifier() instanceof Project)
            {
                doPaint(selectedItem);
            }
        }
    };

    /**
     * Stays null until createSwingComponent runs, which is why doPaint and the proxy's paint check
     * it first.
     */
    private J2DCurvesPanel mCurvesPanel2D;

    private SwingControl mComponentUI;

    /**
     * Used by getPositionLabel; createPartControl limits it to two fraction digits.
     */
    final NumberFormat numberFormat = NumberFormat.getInstance();

    @Override
    public void createPartControl(final Composite parent)
    {
        GridLayoutFactory.fillDefaults().applyTo(parent);
        GridDataFactory.fillDefaults().grab(true, true).applyTo(parent);

        numberFormat.setMaximumFractionDigits(2);
        // Stops the SWT default font from being propagated to the embedded Swing components.
        LookAndFeelHandler.getInstance().setSwtDefaultFontPropagated(false);
        mComponentUI = new SwingControl(parent, SWT.NONE)
        {
            @Override
            protected JComponent createSwingComponent()
            {
                // All drawing is delegated: on each paint the curves panel is resized to the
                // proxy's current size and the help-line preference is reapplied, so a resize or a
                // preference change shows on the next paint.
                JPanel proxyPanel = new JPanel()
                {
                    // paints anew!
                    @Override
                    public void paint(Graphics pG)
                    {
                        if (null != mCurvesPanel2D)
                        {
                            mCurvesPanel2D.setSize(
                                new CurvePoint.Double(getSize().width, getSize().height));
                            mCurvesPanel2D.setHelpingLineI2t(PreferenceManager.isHelpLines());
                            mCurvesPanel2D.paintOn(Graphics2D.class.cast(pG));
                        }
                    }
                };
                // The curves panel draws onto the proxy panel. The mouse adapters receive both of
                // them plus this view, so they can call back into it.
                mCurvesPanel2D = new J2DCurvesPanel(proxyPanel);
                mCurvesPanel2D.setShowCaptionLine(false);

                proxyPanel.setLayout(new BorderLayout());

                // add Listeners to the proxypanel
                proxyPanel.addMouseListener(
                    new J2DMouseClickAdapterImpl(proxyPanel, mCurvesPanel2D, parent, LetThroughEnergyView.this));
                proxyPanel.addMouseMotionListener(
                    new J2DMouseMotionAdapter(proxyPanel, mCurvesPanel2D, LetThroughEnergyView.this));

                return proxyPanel;
            }

            @Override
            public Composite getLayoutAncestor()
            {
                return parent;
            }

            // Runs on the SWT thread once the Swing component exists. The captions need the panel,
            // the listeners are attached only now, and the final doPaint draws the current
            // selection at once.
            @Override
            protected void afterComponentCreatedSWTThread()
            {
                initCurvesPanel();
                ObjectItemHelper.addPostSelectionListener(selectionListener);
                ObjectList.getInstance().addChangeListener(objectListListener);

                FileDropTarget.addDropTarget(parent);

                // force repaint!
                doPaint(ObjectItemHelper.getSelected());
            }
        };
        GridDataFactory.fillDefaults().grab(true, true).applyTo(mComponentUI);
    }

    /**
     * Collects bounding boxes for the selected entry's owner and for the visible marks that belong
     * to this part id, then sets each axis to Scaling.maximumRange over those boxes. The selection
     * is read from ObjectItemHelper, not from the entry passed to doPaint.
     */
    private void determineScaling()
    {
        ListEntry selected = ObjectItemHelper.getSelected();

        BoundingBoxVisitor v = new LetThroughEnergyBoundingBoxVisitor();
        v.visit(MarkFunctions.findOwner(selected));
        v.visit(MarkFunctions.filterVisible(MarkFunctions.getMarksBy(getPartId(), selected)));

        Collection<BoundingBox> boundingBoxes = v.boundingBoxes();

        // With no boxes, the ranges from the previous paint are kept.
        if (!boundingBoxes.isEmpty())
        {
            mCurvesPanel2D.setXAxisRange(Scaling.maximumRange(boundingBoxes, Scaling.Axis.X));
            mCurvesPanel2D.setYAxisRange(Scaling.maximumRange(boundingBoxes, Scaling.Axis.Y));
        }
    }

    /**
     * Undoes the two registrations made in afterComponentCreatedSWTThread.
     */
    @Override
    public void dispose()
    {
        ObjectList.getInstance().removeChangeListener(objectListListener);
        ObjectItemHelper.removePostSelectionListener(selectionListener);

        super.dispose();
    }

    /**
     * Scaling is set before clearData and before any curve is added. If there is no owner, or the
     * owner's curve is null or protected, the panel is left cleared; the repaint at the end runs
     * in every case once the panel exists.
     */
    private void doPaint(final ListEntry selectedEntry)
    {
        if (null == mCurvesPanel2D)
            return;

        determineScaling();
        mCurvesPanel2D.clearData();

        EObjectItem owner = MarkFunctions.findOwner(selectedEntry);

        if (null != owner)
        {
            ICharacteristicCurve letThroughEnergy = owner.getProtectiveDevice().getLetThroughEnergy();

            if (letThroughEnergy != null && !letThroughEnergy.isProtected())
            {
                ProductConverter converter = new ProductConverter(owner.getProduct());
                String voltage = converter.createVoltage();

                // The only curve label is the voltage text built from the owner's product.
                List<String> curveLabels = new LinkedList<String>();
                curveLabels.add(voltage);
                mCurvesPanel2D.createLabels(curveLabels);

                // The other visible items are drawn first, and the selection is drawn last on top.
                // The owner is always drawn as the selection; a mark is drawn only if it is
                // visible, otherwise null is passed and nothing is added.
                addVisibleItems(selectedEntry);
                if (selectedEntry == owner)
                {
                    addSelectedItem(selectedEntry);
                }
                else
                {
                    addSelectedItem(selectedEntry != null && selectedEntry.isVisible() ? selectedEntry : null);
                }
            }
        }

        // repaint
        JComponent swingComponent = mComponentUI.getSwingComponent();
        // getSwingComponent can be null before the Swing side is created; updateUI triggers the
        // Swing repaint.
        if (swingComponent != null)
        {
            swingComponent.updateUI();
        }
    }

    /**
     * Builds the owner plus this part's visible marks in insertion order. The LinkedHashSet drops
     * duplicates and keeps the owner first, and the selected entry is removed so that
     * addSelectedItem alone draws it.
     */
    private void addVisibleItems(final ListEntry selectedEntry)
    {
        Set<ListEntry> visibles = new LinkedHashSet<>();
        visibles.add(MarkFunctions.findOwner(selectedEntry));
        visibles.addAll(MarkFunctions.filterVisible(MarkFunctions.getMarksBy(getPartId(), selectedEntry)));
        visibles.remove(selectedEntry);

        for (ListEntry entry : visibles)
        {
            if (ObjectItemHelper.isProtectiveDevice(entry))
            {
                EObjectItem item = (EObjectItem) entry;
                IProtectiveDeviceWrapper dev = item.getProtectiveDevice();
                // Protective devices are drawn as their let-through curve in the item's own curve
                // style.
                mCurvesPanel2D.add(1, Arrays.asList(dev.getLetThroughEnergy().getPoints()),
                    StyleMapper.getCurveStyleJ2D(item.getCurveStyle()));
            }
            if (entry instanceof Mark)
            {
                Mark mark = (Mark) entry;
                // Marks are single points at (current, time), drawn 1.0 wide with round caps in
                // the mark's colour and labelled with its text.
                CurveStyleBuilder styleBuilder =
                    CurveStyleBuilder.defaults().width(1.0f).rgb(mark.getRgb())
                        .cap(SWT.CAP_ROUND);

                mCurvesPanel2D.add(mark.getCurrent(), mark.getTime(), styleBuilder.create(), mark.getLabel());
            }
        }
    }

    /**
     * Draws an item the same way as addVisibleItems but 2.0 wider. For example, a mark's 1.0 line
     * becomes 3.0, and an object's style from copyStyle is widened before it is mapped to Java2D.
     */
    private void addSelectedItem(ListEntry selectedEntry)
    {
        if (selectedEntry instanceof EObjectItem)
        {
            EObjectItem objectItem = (EObjectItem) selectedEntry;
            IProtectiveDeviceWrapper dev = objectItem.getProtectiveDevice();
            CurveStyle curveStyle = CurveStyleBuilder.copyStyle(objectItem.getCurveStyle());
            curveStyle.getLineAttributes().width += 2.0f;
            mCurvesPanel2D
                .add(1, Arrays.asList(dev.getLetThroughEnergy().getPoints()),
                    StyleMapper.getCurveStyleJ2D(curveStyle));
        }
        if (selectedEntry instanceof Mark)
        {
            Mark mark = (Mark) selectedEntry;
            CurveStyle curveStyle =
                CurveStyleBuilder.defaults().width(1.0f).rgb(mark.getRgb()).cap(SWT.CAP_ROUND)
                    .create();
            curveStyle.getLineAttributes().width += 2.0f;
            mCurvesPanel2D.add(mark.getCurrent(), mark.getTime(), curveStyle, mark.getLabel());
        }
    }

    private void initCurvesPanel()
    {
        mCurvesPanel2D.setXAxisCaption(Messages.CurvesPanel_I, Messages.CurvesPanel_A);
        mCurvesPanel2D.setYAxisCaption(Messages.CurvesPanel_I2t, Messages.CurvesPanel_A2s);
        mCurvesPanel2D.setMissingCurveText(Messages.MissingCurves);
    }

    /**
     * Asks the workbench page whether this part is visible; both listeners use it to skip work.
     */
    public boolean isVisible()
    {
        return getSite().getPage().isPartVisible(this);
    }

    /**
     * The view id is the key used to fetch the marks that belong to this diagram.
     */
    public String getPartId()
    {
        return getViewSite().getId();
    }

    /**
     * Repaints because listener events are ignored while the view is hidden.
     */
    @Override
    protected void handlePartVisible()
    {
        super.handlePartVisible();

        mComponentUI.forceFocus();
        doPaint(ObjectItemHelper.getSelected());
    }

    @Override
    public void setFocus()
    {
    }

    /**
     * Returns null for a null position. Each axis value of 1000 or more is shown in kilo units.
     * For example, x = 12345.678 gives "<caption> = 12.35 kA" and y = 800 gives "<caption> = 800
     * A2s" (units from Messages).
     */
    @Override
    public String getPositionLabel(CurvePoint pPosition)
    {
        String label = null;
        if (null != pPosition)
        {
            double x = pPosition.getX();
            String labelX = String.valueOf(mCurvesPanel2D.getXCaption()) + " = ";
            // Double.compare ranks NaN above 1000, so NaN takes the kilo branch.
            if (Double.compare(x, 1000) >= 0)
                labelX += numberFormat.format(x / 1000) + " " + Messages.CurvesPanel_kA;
            else
                labelX += numberFormat.format(x) + " " + Messages.CurvesPanel_A;

            double y = pPosition.getY();
            String labelY = String.valueOf(mCurvesPanel2D.getYCaption()) + " = ";
            if (Double.compare(y, 1000) >= 0)
                labelY += numberFormat.format(y / 1000) + " " + Messages.CurvesPanel_kA2s;
            else
                labelY += numberFormat.format(y) + " " + Messages.CurvesPanel_A2s;

            label = labelX + "  /  " + labelY;

        }
        return label;
    }

}
