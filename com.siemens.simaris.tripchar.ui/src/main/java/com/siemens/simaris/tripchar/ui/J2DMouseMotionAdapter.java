package com.siemens.simaris.tripchar.ui;

import com.siemens.simaris.tripchar.model.curve.CurvePoint;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * Shows the position under the mouse in a curves panel: on the grid its label is painted next to
 * the position, snapped to a curve that lies near. Over the caption the full caption is shown.
 */
public class J2DMouseMotionAdapter extends MouseMotionAdapter {

	private final JPanel mParent;
	private final J2DCurvesPanel mCurvesPanel;
	private final DiagramLabelProvider mLabelProvider;

	public J2DMouseMotionAdapter(JPanel pParent, J2DCurvesPanel pCurvesPanel, DiagramLabelProvider pLabelProvider) {
		mParent = pParent;
		mCurvesPanel = pCurvesPanel;
		mLabelProvider = pLabelProvider;
	}

	@Override
	public void mouseMoved(MouseEvent pEvent) {
		final Point2D point = pEvent.getPoint();
		mCurvesPanel.showFullCaption(mCurvesPanel.captionContains(point));
		final CurvePoint location = J2DMouseClickAdapter.getLocation(mCurvesPanel, point);
		if (location != null) {
			mCurvesPanel.setPositionLabel(mLabelProvider.getPositionLabel(location), new Point2D.Double(location.getX(), location.getY()));
		} else {
			mCurvesPanel.setPositionLabel(null, null);
		}
		mParent.repaint();
	}
}
