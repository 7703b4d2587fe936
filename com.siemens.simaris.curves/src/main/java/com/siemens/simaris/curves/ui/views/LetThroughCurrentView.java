/*
 * Shows the cut-off current curve of the selected entry's owner in an Eclipse view, drawn by a
 * Swing curve panel embedded through SwingControl, together with the owner's visible marks for
 * this view. Workbench selection changes, object list notifications and the part becoming visible
 * all lead to doPaint. doPaint recomputes the axis ranges, clears the panel, re-adds the curves
 * and then refreshes the Swing component. The panel exists only once the Swing component has been
 * created, so painting is skipped before that. Listeners are registered after creation and removed
 * in dispose, and hover text comes from getPositionLabel.
 */
package com.siemens.simaris.curves.ui.views;

import com.siemens.simaris.curves.core.BoundingBoxVisitor;
import com.siemens.simaris.curves.core.LetThroughCurrentBoundingBoxVisitor;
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

public class LetThroughCurrentView extends BasicViewPart implements DiagramLabelProvider {

	/**
	 * Selection changes are ignored while the view is hidden, because handlePartVisible repaints
	 * from the current selection once the view is shown again.
	 */
	private final ISelectionListener selectionListener = (part, selection) -> {
		if (!isVisible()) {
			return;
		}
		doPaint(ObjectItemHelper.getSelected(selection));
	};
	
	/**
	 * Repaints when the notifier is the selected entry, any mark, or a Project, and only while the
	 * view is visible.
	 */
	private final Adapter objectListListener = new AdapterImpl() {
		@Override
		public void notifyChanged(Notification msg) {
			if (!isVisible()) {
				return;
			}

			ListEntry selectedItem = ObjectItemHelper.getSelected();

			if (selectedItem == msg.getNotifier() || MarkFunctions.isMark(msg.getNotifier())) {
				doPaint(selectedItem);
			}

			if (msg.getNotifier() instanceof Project) {
				doPaint(selectedItem);
			}
		}
	};

	/**
	 * Null until createSwingComponent runs, which is why both paint and doPaint check it first.
	 */
	private J2DCurvesPanel mCurvesPanel2D;
	private SwingControl mComponentUI;
	/**
	 * Shared by getPositionLabel and set to two fraction digits in createPartControl, so 12.3456
	 * is shown as 12.35.
	 */
	final NumberFormat numberFormat = NumberFormat.getInstance();

	@Override
	public void createPartControl(final Composite parent) {
		GridLayoutFactory.fillDefaults().applyTo(parent);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(parent);

		numberFormat.setMaximumFractionDigits(2);

		LookAndFeelHandler.getInstance().setSwtDefaultFontPropagated(false);

		mComponentUI = new SwingControl(parent, SWT.NONE) {

			protected JComponent createSwingComponent() {
				// Java Swing components will now be placed on a proxy container,
				// which is managed by awt.
				JPanel proxyPanel = new JPanel() {

					// Each repaint sizes the curve panel to the proxy panel and rereads the
					// help-line preference, so resizes and preference changes take effect without
					// separate listeners.
					@Override
					public void paint(Graphics pG) {
						if (mCurvesPanel2D != null) {
							mCurvesPanel2D.setSize(new CurvePoint.Double(getSize().width, getSize().height));
							mCurvesPanel2D.setHelpingLineIc(PreferenceManager.isHelpLines());
							mCurvesPanel2D.paintOn(Graphics2D.class.cast(pG));
						}
					}
				};

				// The click and motion adapters get this view as the DiagramLabelProvider, which
				// lets getPositionLabel supply the text shown while the mouse moves.
				mCurvesPanel2D = new J2DCurvesPanel(proxyPanel);
				mCurvesPanel2D.setShowCaptionLine(false);
				proxyPanel.setLayout(new BorderLayout());

				proxyPanel.addMouseListener(
						new J2DMouseClickAdapterImpl(proxyPanel, mCurvesPanel2D, parent, LetThroughCurrentView.this));

				proxyPanel.addMouseMotionListener(
						new J2DMouseMotionAdapter(proxyPanel, mCurvesPanel2D, LetThroughCurrentView.this));

				return proxyPanel;
			}

			public Composite getLayoutAncestor() {
				return parent;
			}

			// Runs on the SWT thread once the Swing component exists. Axis captions are set first,
			// then the listeners are attached, and a first paint shows the current selection
			// straight away.
			protected void afterComponentCreatedSWTThread() {
				initCurvesPanel();

				ObjectItemHelper.addPostSelectionListener(selectionListener);

				ObjectList.getInstance().addChangeListener(objectListListener);

				FileDropTarget.addDropTarget(parent);
				doPaint(ObjectItemHelper.getSelected());
			}
		};

		GridDataFactory.fillDefaults().grab(true, true).applyTo(mComponentUI);
	}

	/**
	 * Builds axis ranges that cover the owner's curve and its visible marks for this view. It
	 * reads the global selection rather than the entry passed to doPaint. If no bounding boxes are
	 * found, the previous ranges stay in place.
	 */
	private void determineScaling() {
		final ListEntry selected = ObjectItemHelper.getSelected();

		BoundingBoxVisitor visitor = new LetThroughCurrentBoundingBoxVisitor();

		visitor.visit(MarkFunctions.findOwner(selected));
		visitor.visit(MarkFunctions.filterVisible(MarkFunctions.getMarksBy(getPartId(), selected)));

		Collection<BoundingBox> boundingBoxes = visitor.boundingBoxes();

		if (!boundingBoxes.isEmpty()) {
			mCurvesPanel2D.setXAxisRange(Scaling.maximumRange(boundingBoxes, Scaling.Axis.X));
			mCurvesPanel2D.setYAxisRange(Scaling.maximumRange(boundingBoxes, Scaling.Axis.Y));
		}
	}

	@Override
	public void dispose() {
		// Both listeners are removed before super.dispose, so later notifications never reach this
		// view.
		ObjectList.getInstance().removeChangeListener(objectListListener);

		ObjectItemHelper.removePostSelectionListener(selectionListener);

		super.dispose();
	}

	/**
	 * Scaling, clearing and adding run in this order so the new curves are drawn against fresh
	 * ranges. A curve is added only when an owner exists and its cut-off curve is non-null and not
	 * protected. updateUI runs in every case, so a cleared panel is refreshed too.
	 */
	private void doPaint(final ListEntry selectedEntry) {
		if (mCurvesPanel2D == null) {
			return;
		}

		determineScaling();
		mCurvesPanel2D.clearData();

		EObjectItem owner = MarkFunctions.findOwner(selectedEntry);
		if (owner != null) {
			ICharacteristicCurve letThroughCurrent = owner.getProtectiveDevice().getCutOffCurrent();
			if (letThroughCurrent != null && !letThroughCurrent.isProtected()) {
				String voltage = new ProductConverter(owner.getProduct()).createVoltage();
				List<String> curveLabels = new LinkedList<String>();
				curveLabels.add(voltage);

				mCurvesPanel2D.createLabels(curveLabels);

				addVisibleItems(selectedEntry);
				// A selected owner is always highlighted. A selected mark is highlighted only if
				// it is visible; otherwise null is passed and addSelectedItem adds nothing.
				if (selectedEntry == owner) {
					addSelectedItem(selectedEntry);
				} else {
					addSelectedItem((selectedEntry != null && selectedEntry.isVisible()) ? selectedEntry : null);
				}
			}
		}

		JComponent swingComponent = mComponentUI.getSwingComponent();
		if (swingComponent != null) {
			swingComponent.updateUI();
		}
	}

	/**
	 * The LinkedHashSet keeps the owner first, followed by the visible marks, and drops
	 * duplicates.
	 */
	private void addVisibleItems(ListEntry selectedEntry) {
		Set<ListEntry> visibles = new LinkedHashSet<ListEntry>();
		visibles.add(MarkFunctions.findOwner(selectedEntry));
		visibles.addAll(MarkFunctions.filterVisible(MarkFunctions.getMarksBy(getPartId(), selectedEntry)));

		// The selected entry is removed here so it is drawn only once, thicker, by
		// addSelectedItem.
		visibles.remove(selectedEntry);

		for (ListEntry entry : visibles) {
			if (ObjectItemHelper.isProtectiveDevice(entry)) {
				EObjectItem item = (EObjectItem) entry;
				IProtectiveDeviceWrapper dev = item.getProtectiveDevice();
				// Non-selected protective devices are drawn with their own stored style.
				mCurvesPanel2D.add(1, Arrays.asList(dev.getCutOffCurrent().getPoints()),
						StyleMapper.getCurveStyleJ2D(item.getCurveStyle()));
			} 
			if (entry instanceof Mark) {
				Mark mark = (Mark) entry;
				// A mark is drawn at its current and time as a one-pixel, round-capped line in its
				// own colour, with its label.
				CurveStyleBuilder styleBuilder = CurveStyleBuilder.defaults().width(1).rgb(mark.getRgb()).cap(SWT.CAP_ROUND);
				mCurvesPanel2D.add(mark.getCurrent(), mark.getTime(), styleBuilder.create(), mark.getLabel());
			}
		}
	}

	/**
	 * Draws the selected item like addVisibleItems does, but two pixels wider, so a one-pixel
	 * style becomes three pixels.
	 */
	private void addSelectedItem(ListEntry selectedEntry) {
		if (selectedEntry instanceof EObjectItem) {
			EObjectItem objectItem = (EObjectItem) selectedEntry;
			IProtectiveDeviceWrapper dev = objectItem.getProtectiveDevice();
			// The style is copied so that widening it does not change the item's stored curve
			// style.
			CurveStyle curveStyle = CurveStyleBuilder.copyStyle(objectItem.getCurveStyle());
			curveStyle.getLineAttributes().width += 2;
			mCurvesPanel2D.add(1, Arrays.asList(dev.getCutOffCurrent().getPoints()),
					StyleMapper.getCurveStyleJ2D(curveStyle));
		} 
		if (selectedEntry instanceof Mark) {
			Mark mark = (Mark) selectedEntry;
			CurveStyle curveStyle = CurveStyleBuilder.defaults().width(1).rgb(mark.getRgb()).cap(SWT.CAP_ROUND).create();
			curveStyle.getLineAttributes().width += 2;
			mCurvesPanel2D.add(mark.getCurrent(), mark.getTime(), curveStyle, mark.getLabel());
		}
	}

	private void initCurvesPanel() {
		mCurvesPanel2D.setXAxisCaption(Messages.CurvesPanel_I, Messages.CurvesPanel_A);
		mCurvesPanel2D.setYAxisCaption(Messages.CurvesPanel_Ic, Messages.CurvesPanel_A);
		
		mCurvesPanel2D.setMissingCurveText(Messages.MissingCurves);
	}

	public boolean isVisible() {
		// Asks the workbench page whether this part is currently visible; the listeners use this
		// to skip hidden repaints.
		return getSite().getPage().isPartVisible(this);
	}
	
	public String getPartId() {
		return getViewSite().getId();
	}

	/**
	 * Repaints on becoming visible because the listeners skipped all updates while the view was
	 * hidden.
	 */
	@Override
	protected void handlePartVisible() {
		super.handlePartVisible();
		mComponentUI.forceFocus();
		doPaint(ObjectItemHelper.getSelected());
	}

	@Override
	public void setFocus() {

	}

	/**
	 * Builds hover text from the panel's axis captions, for example x = 1500 and y = 250 give "<x
	 * caption> = 1.5 kA  /  <y caption> = 250 A". Returns null for a null position.
	 */
	public String getPositionLabel(CurvePoint pPosition) {
		String label = null;
		
		// check position
		if (pPosition != null) {

			String xCaption;
			String yCaption;

			// extract x value
			double x = pPosition.getX();
			// switch to kA from 1000 A upwards
			xCaption = mCurvesPanel2D.getXCaption() + " = ";
			// Values of 1000 and above are divided by 1000 and shown with the kA unit, so exactly
			// 1000 becomes "1 kA".
			if (Double.compare(x, 1000) >= 0) {
				xCaption += numberFormat.format(x/1000) + " "
						+ Messages.CurvesPanel_kA;
			} else {
				xCaption += numberFormat.format(x) + " "
						+ Messages.CurvesPanel_A;
			}

			// extract y value
			double y = pPosition.getY();
			// switch to kA from 1000 A upwards
			yCaption = mCurvesPanel2D.getYCaption() + " = ";
			// The y value follows the same threshold, so 999.999 stays in A and is rounded to
			// "1,000" by the two-digit format.
			if (Double.compare(y, 1000) >= 0) {
				yCaption += numberFormat.format(y / 1000) + " "
						+ Messages.CurvesPanel_kA;
			} else {
				yCaption += numberFormat.format(y) + " "
						+ Messages.CurvesPanel_A;
			}
			label = xCaption + "  /  " + yCaption;
		}

		return label;
	}

}
