package com.siemens.simaris.tripchar.ui;

import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.curve.ILineSegment;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * Turns a click on the grid of a curves panel into a location in curve units, snapped to a curve
 * that lies near, and the curve segment hit there.
 */
public abstract class J2DMouseClickAdapter extends MouseAdapter {

	private final JPanel mParent;
	private final J2DCurvesPanel mCurvesPanel;

	public J2DMouseClickAdapter(JPanel pParent, J2DCurvesPanel pCurvesPanel) {
		mParent = pParent;
		mCurvesPanel = pCurvesPanel;
	}

	public JPanel getParent() {
		return mParent;
	}

	public J2DCurvesPanel getCurvesPanel() {
		return mCurvesPanel;
	}

	@Override
	public void mouseClicked(MouseEvent pEvent) {
		final Point2D point = pEvent.getPoint();
		final CurvePoint location = getLocation(mCurvesPanel, point);
		if (location != null) {
			processLocation(location, mCurvesPanel.getClosestCurveSegment(point));
		}
	}

	/**
	 * @param pLocation the clicked location in curve units
	 * @param pSegment the curve segment within snap distance of the click, or null
	 */
	public abstract void processLocation(CurvePoint pLocation, ILineSegment pSegment);

	/**
	 * @return the grid location of the nearest curve point within snap distance, else of the
	 *         screen point; null off the grid
	 */
	static CurvePoint getLocation(J2DCurvesPanel pCurvesPanel, Point2D pPoint) {
		if (!pCurvesPanel.gridContains(pPoint)) {
			return null;
		}
		final Point2D snapPoint = pCurvesPanel.getSnapPoint(pPoint);
		final CurvePoint location = snapPoint != null ? pCurvesPanel.getLocationInGrid(snapPoint) : null;
		return location != null ? location : pCurvesPanel.getLocationInGrid(pPoint);
	}
}
