package com.siemens.simaris.tripchar.ui;

import com.siemens.simaris.tripchar.model.curve.BoundingBox;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.device.setting.Pair;

import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Scaling.java
 * 
 * Contains utility functionality for scaling the UI.
 */
public final class Scaling {

	/**
	 * Use to differentiate between x and y axes.
	 */
	public enum Axis {
		/**
		 * An enum constant for the x axis.
		 */
		X(new Comparator<CurvePoint>() {
                public int compare(CurvePoint point1, CurvePoint point2) {
                        final int result = Double.compare(point1.getX(), point2.getX());
                        // Ties are broken on the other coordinate, because TreeSet drops elements
                        // that compare as 0. Without this, corners sharing an x would collapse
                        // into one.
                        return result != 0 ? result : Double.compare(point1.getY(), point2.getY());
                }
        }),
		/**
		 * An enum constant for the y axis.
		 */
		Y(new Comparator<CurvePoint>() {
                public int compare(CurvePoint point1, CurvePoint point2) {
                        final int result = Double.compare(point1.getY(), point2.getY());
                        // This uses the same tie-break as X, with the coordinates swapped.
                        return result != 0 ? result : Double.compare(point1.getX(), point2.getX());
                }
        });
		
		public final Comparator<CurvePoint> comparator;
		
		Axis(final Comparator<CurvePoint> pComparator) {
			comparator = pComparator;
		}
	}
	
	/**
	 * Gets the maximum range of the {@link BoundingBox}es for a given axis.
	 * The start of the range is multiplied by 0.95 and the end by 1.05.
	 * 
	 * @param boxes
	 *            to search for the maximum and minimum coordinates
	 * @param axis
	 *            one of {@link Axis#X} or {@link Axis#Y} for the x and y axes,
	 *            respectively
	 * @return a {@link Pair} with the minimum and maximum value for the
	 *         requested axis
	 */
	public static Pair<Double, Double> maximumRange(
			final Iterable<BoundingBox> boxes, final Axis axis) {
		// For positive bounds this widens the range by 5% on each side. For example, 10..200
		// becomes 9.5..210.
		return maximumRange(boxes, axis, 0.95, 1.05);
	}
	
	/**
	 * Gets the maximum range of the {@link BoundingBox}es for a given axis.
	 * 
	 * @param boxes
	 *            to search for the maximum and minimum coordinates
	 * @param axis
	 *            one of {@link Axis#X} or {@link Axis#Y} for the x and y axes,
	 *            respectively
	 * @param pLeftInsetFactor
	 * 			  the inset factor for the start of the range			  
	 * @param pRightInsetFactor
	 * 			  the inset factor for the end of the range			  
	 * @return a {@link Pair} with the minimum and maximum value for the
	 *         requested axis
	 */
	public static Pair<Double, Double> maximumRange(
			final Iterable<BoundingBox> boxes, final Axis axis,
                        final double pLeftInsetFactor,
                        final double pRightInsetFactor) {
                // The sorted set's first and last elements are the minimum and maximum along the
                // chosen axis.
                final SortedSet<CurvePoint> vertices = new TreeSet<>(axis.comparator);
                for (BoundingBox box : boxes) {
                        // Each box contributes its (x, y) and (maxX, maxY) corners.
                        vertices.add(new CurvePoint.Double(box.getX(), box.getY()));
                        vertices.add(new CurvePoint.Double(box.getMaxX(), box.getMaxY()));
                }
                // The factors multiply the extremes rather than offsetting them. An empty iterable
                // throws NoSuchElementException from first().
                return axis == Axis.X ? new Pair<>(vertices.first().getX() * pLeftInsetFactor, vertices.last().getX() * pRightInsetFactor)
                                : new Pair<>(vertices.first().getY() * pLeftInsetFactor, vertices.last().getY() * pRightInsetFactor);
        }
	
	/**
	 * Scales
	 * <code>double d -> (int) (scaleFactor * (d - base))
	 * </code>
	 * 
	 * @param d
	 *            to scale
	 * @param base
	 *            of the linear scaling. Subtracted from <code>d</code>
	 * @param scaleFactor
	 *            of the linear scaling
	 * @return the scaled integer
	 */
	public static int scaleInt(final double d, final double base,
			final double scaleFactor) {
		// The cast truncates toward zero, so 2.7 becomes 2 and -2.7 becomes -2. Results beyond the
		// int range clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
		return (int) (scaleFactor * (d - base));
	}
	
	/**
	 * Scales
	 * <code>double d -> double(scaleFactor * (d - base))
	 * </code>
	 * 
	 * @param d
	 *            to scale
	 * @param base
	 *            of the linear scaling. Subtracted from <code>d</code>
	 * @param scaleFactor
	 *            of the linear scaling
	 * @return the scaled double
	 */
	public static double scale(final double d, final double base,
			final double scaleFactor) {
		return scaleFactor * (d - base);
	}
	
	/**
	 * The class holds only static members and cannot be instantiated.
	 */
	private Scaling() {
	}
}
