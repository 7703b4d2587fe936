/*
 * Draws a logarithmic diagram onto a Graphics2D: a grid with decade, half-decade and sub-decade
 * lines, exponent scales, axis captions, curves grouped into integer-keyed layers, vertical marker
 * lines, cross marks, a caption box, optional helper lines and a position label. Callers fill the
 * state through the add, set and label methods, and paintOn then rebuilds mSizeProps from the
 * current size, exponent ranges, captions and font scales before painting every part in a fixed
 * order. The coordinate helpers (toScreen, getLocationInGrid, getClosestSegment,
 * getClosestCurveSegment, getSnapPoint) read the grid area from mSizeProps, so their pixel results
 * match the most recent paintOn. The exponent fields set which decades are visible on each axis.
 */
package com.siemens.simaris.tripchar.ui;

import com.siemens.simaris.tripchar.model.curve.BoundingBox;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.curve.ILineSegment;
import com.siemens.simaris.tripchar.model.curve.LinearSegment;
import com.siemens.simaris.tripchar.model.device.setting.Pair;
import com.siemens.simaris.tripchar.model.math.Numeric;
import com.siemens.simaris.tripchar.ui.J2DSizeProperties.SIZE_ID;
import com.siemens.simaris.tripchar.ui.internal.Messages;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BiFunction;
import java.util.function.Function;

public class J2DCurvesPanel {
	
	/**
	 * Layout and font metrics; paintOn replaces it on every call, so font-scale changes made
	 * through it only last until the next paint, which passes mFontScale and mCaptionFontScale
	 * again.
	 */
	private J2DSizeProperties mSizeProps = new J2DSizeProperties();
	
	/**
	 * Panel size in pixels, width as x and height as y; while null, paintOn draws nothing.
	 */
	private CurvePoint mSize;

	// the curve data contains the x-y-coordinates of the (poly-)lines
	private final Map<Integer, List<Pair<List<CurvePoint>, J2DCurveStyle>>> mCurveData 
		= Collections.synchronizedMap(new TreeMap<Integer, List<Pair<List<CurvePoint>,J2DCurveStyle>>>());
	
	/**
	 * Key of the layer painted last so it lies above the others; the default -1 only selects
	 * something if a layer was added under that key.
	 */
	private int mSelectedIndex = -1;
	
	/**
	 * Cross marks in insertion order; every read or write in this class goes through s_MarksLock.
	 */
	private final LinkedList<CurveMark> mMarks = new LinkedList<CurveMark>();
	/**
	 * Static, so the lock is shared by all panels, not only this one.
	 */
	private final static ReentrantLock s_MarksLock = new ReentrantLock();
	
	/**
	 * Keyed by x position; putting the same x again replaces its style and label, and the linked
	 * map keeps the drawing order of first insertion.
	 */
	private final Map<Double, Pair<J2DCurveStyle,String>> mVerticalLines = Collections.synchronizedMap(new LinkedHashMap<Double, Pair<J2DCurveStyle,String>>());
	
	/**
	 * Caption entries; setLabels can swap this for the caller's own list, which is then held by
	 * reference and not wrapped.
	 */
	private List<Pair<String,J2DCurveStyle>> mCurveLabels = Collections.synchronizedList(new LinkedList<Pair<String,J2DCurveStyle>>());
	
	/**
	 * Visible x range runs from 10^mMinExponentX to 10^mMaxExponentX, by default 10 to 100000; the
	 * difference is the divisor of every x scale factor.
	 */
	private int mMinExponentX = 1;
	private int mMaxExponentX = 5;
	
	/**
	 * Visible y range, by default 10^-3 to 10^4, matching the public y defaults.
	 */
	private int mMinExponentY = -3;
	private int mMaxExponentY = 4;
	
	private String mXaxisLabel = "";
	private String mXaxisUnit = "";
	
	private String mYaxisLabel = "";
	private String mYaxisUnit = "";
	
	/**
	 * Shown centred in the grid only when there are neither curve layers nor caption labels.
	 */
	private String mMissingCurveText = "";
	
	/**
	 * Text of the position label; it is painted only when this and mPositionPos are both set.
	 */
	private String mPositionLabel = null;
	/**
	 * Position in data coordinates, not pixels, since paintPosition maps it through log10 like
	 * curve points.
	 */
	private Point2D mPositionPos = null;
	
	private boolean mShowCaption = true;
	private boolean mShowCaptionLine = true;
	
	private float mFontScale = 1f;
	/**
	 * When true, showFullCaption always picks the full caption scale of 1.
	 */
	private boolean mAlwaysFullCaption = false;
	/**
	 * Caption font scale currently in use: either 1 or mMinCaptionScale after showFullCaption.
	 */
	private float mCaptionFontScale = 1f;
	private float mMinCaptionScale = 1f;
	/**
	 * Screen box of the last painted caption, read by captionContains; it stays empty until a
	 * caption is painted.
	 */
	private Rectangle2D mCaptionBounds = new Rectangle2D.Double();
	
	private boolean mIsHelpingLineIc = false;
	private boolean mIsHelpingLineI2t = false;
	
	public final static int MIN_EXPONENT_Y_DEFAULT = -3;
	public final static int MAX_EXPONENT_Y_DEFAULT = 4;
	
	/**
	 * Half the size of a mark cross in pixels, and the gap used to place mark and position labels
	 * off their point.
	 */
	private final int RADIUS = 5;
	/**
	 * Horizontal label shift in drawLabel; it is divided by the line angle for labels at the top
	 * edge and multiplied by it for labels at the right edge.
	 */
	private final int LABEL_OFFSET_X = 15;
	/**
	 * Fraction of the label height by which helper-line labels are lifted off their line.
	 */
	private final double LABEL_OFFSET_Y = 0.2;
	/**
	 * Largest pixel distance at which a curve segment counts as hit by getClosestSegment and
	 * getClosestCurveSegment.
	 */
	private final double SNAP_DISTANCE = 7.5;
	
	private final int MIN_EXPONENT_X_DEFAULT = 1;
	private final int MAX_EXPONENT_X_DEFAULT = 5;
	
	private final Color CAPTION_BG_COLOR = Color.WHITE;
	private final Color CAPTION_FG_COLOR = Color.BLACK;
	
	private final Color LABEL_BG_COLOR = Color.WHITE;
	private final Color LABEL_FG_COLOR = Color.BLACK;
	
	private final Color SCALE_FG_COLOR = Color.BLACK;
	private final Color GRID_BACKGROUND_COLOR = Color.WHITE;
	private final Color GRID_DECADE_SUB_MARK_COLOR = Color.LIGHT_GRAY;
	private final Color GRID_DECADE_HALF_MARK_COLOR = Color.GRAY;
	private final Color GRID_DECADE_MAIN_MARK_COLOR = Color.BLACK;
	private final Color AXIS_FONT_COLOR = Color.BLACK;
	
	/**
	 * Each factor c gives one line x = y/(c·√2), so 1.8 and 1 yield two parallel straight lines in
	 * the log-log grid.
	 */
	private final double[] FACTORS_IC = {1.8, 1};
	/**
	 * Each factor c gives one line y = c·x², from 10 down to 0.0001 in steps of 1, 2 and 5 per
	 * decade.
	 */
	private final double[] FACTORS_I2T = {10, 5, 2, 1, 0.4 , 0.2, 0.1, 0.04, 0.02, 0.01, 0.004, 0.002, 0.001, 0.0004, 0.0002, 0.0001};
	
	/**
	 * Constructs the panel with the given dimensions.
	 * 
	 * @param pSize dimensions with (width,height);
	 */
	public J2DCurvesPanel( final CurvePoint pSize ) {
		// The size stays fixed until setSize is called; no listener is attached here.
		mSize = pSize;
	}
	
	/**
	 * Constructs a dynamic panel that follows the size of the given parent.
	 * 
	 * @param pParent the component whose size is followed.
	 */
	public J2DCurvesPanel(final Component pParent) {
        // With a null parent mSize stays null, so paintOn draws nothing until setSize supplies a
        // size.
        if (pParent != null) {
            // Takes the parent's current size, which can be zero if the parent has not been laid
            // out yet.
            mSize = new CurvePoint.Double(pParent.getSize().getWidth(), pParent.getSize().getHeight());
			// Each resize replaces mSize with a new point; the listener is never removed, so the
			// panel follows the parent for the parent's lifetime.
			pParent.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent pE) {
					Dimension size = pE.getComponent().getSize();
					mSize = new CurvePoint.Double(size.width, size.height);
				}
				
			});
		}
	}
	
	/**
	 * Sets the scaling factor for the displayed fonts.
	 * 
	 * @param pFontScale the scaling factor.
	 */
	public void setFontScale(final float pFontScale) {
		// Stored for the next paintOn, which builds new size properties with it; forwarding to the
		// current ones only affects calls made before that paint.
		mFontScale = pFontScale;
		if( mSizeProps != null ) {
			mSizeProps.setFontScale(pFontScale);
		}
	}
	
	/**
	 * Adds a vertical line at data position pX spanning the whole grid height; a null label draws
	 * the line without text.
	 */
	public void add(final double pX, final J2DCurveStyle pCurveStyle, final String pLabel) {
		mVerticalLines.put(Double.valueOf(pX), new Pair<J2DCurveStyle,String>(pCurveStyle, pLabel));
	}
	  
	/**
	 * Adds a curve mark at a given position.
	 * 
	 * @param pX the x-ccordinate.
	 * @param pY the y-coordinate.
	 * @param pCurveStyle the curve style.
	 * @param pText the mark text.
	 */
	public void add(final double pX, final double pY, final CurveStyle pCurveStyle, final String pText) {
		// The finally block releases the shared lock even if creating the mark throws.
		s_MarksLock.lock();
		try {
			mMarks.add(new CurveMark(pX, pY, pCurveStyle, pText));
		} finally {
			s_MarksLock.unlock();
		}
	}
	
	/**
	 * @param pIndex the index of the curve. the higher the value, the more of it is shown above the others
	 * @param pPolyLine the curve points.
	 * @param pCurveStyle the style of the painted curve.
	 */
	public void add(final int pIndex, final List<CurvePoint> pPolyLine, final J2DCurveStyle pCurveStyle) {
		// The first curve for an index creates its layer list; later calls append to it, so one
		// index can hold several polylines drawn in the same pass.
		if( !mCurveData.containsKey(pIndex) ) {
			mCurveData.put(pIndex, new ArrayList<Pair<List<CurvePoint>,J2DCurveStyle>>());
		}
		mCurveData.get(pIndex).add(new Pair<List<CurvePoint>,J2DCurveStyle>(pPolyLine, pCurveStyle));
	}
	
	/**
	 * Only curve layers count; vertical lines, marks and labels alone give false.
	 */
	public boolean hasData() {
		return !mCurveData.isEmpty();
	}
	
	/**
	 * Removes the curves with the given index from the display.
	 */
	public void remove(int pIndex) {
		// Drops the whole layer, with every polyline added under that index.
		if( mCurveData.containsKey(pIndex) ) {
			mCurveData.remove(Integer.valueOf(pIndex));
		}
	}

	/**
	 * Sets the given labels.
	 * 
	 * @param pLabels all labels.
	 */
	public void setLabels(final List<Pair<String, J2DCurveStyle>> pLabels) {
		// A null argument empties the list currently held, which after an earlier setLabels call
		// is the caller's own list.
		if( pLabels == null ) {
			mCurveLabels.clear();
		}
		else {
			// Kept by reference, so later addLabel, createLabels and clearData calls change the
			// caller's list.
			mCurveLabels = pLabels;
		}
	}
	
	/**
	 * Adds a label at the given position.
	 * 
	 * @param pIndex the index of the new label in the label set.
	 * @param pLabel the label.
	 * @param pStyle the style of the new label.
	 */
	public void addLabel(final int pIndex, final String pLabel, final J2DCurveStyle pStyle) {
		// Clamps the index into 0..size so the insert cannot throw; with 4 labels, -3 becomes 0
		// and 10 becomes 4, an append.
		int index = Math.min(Math.max(pIndex, 0), mCurveLabels.size());
		mCurveLabels.add(index, new Pair<String,J2DCurveStyle>(pLabel, pStyle));
	}
	
	/**
	 * Adds a label to the label set.
	 * 
	 * @param pLabel the label.
	 * @param pStyle its style.
	 */
	public void addLabel(final String pLabel, final J2DCurveStyle pStyle) {
		mCurveLabels.add(new Pair<String,J2DCurveStyle>(pLabel, pStyle));
	}

	/**
	 * Removes all curves.
	 */
	public void clearData() {
		// Position label, selected index, caption settings and axis ranges are left as they are.
		mCurveData.clear();
		mVerticalLines.clear();
		mCurveLabels.clear();
		clearMarks();
	}
	
	public void clearMarks() {
		s_MarksLock.lock();
		try {
			mMarks.clear();
		} finally {
			s_MarksLock.unlock();
		}
	}
	
	/**
	 * Converts a coordinate on the grid in pixels into a coordinate.
	 * 
	 * @param pPoint a coordinate on the screen in pixels.
	 * @return the point translated into time and current.
	 */
	public CurvePoint getLocationInGrid(final Point2D pPoint) {
		// Inverts the log mapping. With grid x 50, width 400 and exponents 1..5, xScale is 4/400 =
		// 0.01, so pixel x 250 gives 10^(0.01·200 + 1) = 1000; with grid y 20, height 350 and
		// exponents -3..4, yScale is 0.02, so pixel y 195 gives 10^(-3 + 0.02·175) = 10^0.5 ≈
		// 3.16.
		if( gridContains(pPoint) ) {
			Rectangle2D gridArea = mSizeProps.getGridArea();
			final double xScale = (mMaxExponentX - mMinExponentX)/gridArea.getWidth();
			final double x = Math.pow(10, xScale*(pPoint.getX() - gridArea.getX()) + mMinExponentX );
			final double yScale = (mMaxExponentY - mMinExponentY)/gridArea.getHeight();
			final double y = Math.pow(10, mMinExponentY + yScale*(gridArea.getY() + gridArea.getHeight() - pPoint.getY()));
			return new CurvePoint.Double(x, y);
		}
		else {
			// Points outside the grid area give null, so callers must check before use.
			return null;
		}
	}
	
	/**
	 * @return the current x-axis label.
	 */
	public String getXCaption() {
		return mXaxisLabel;
	}
 	
	/**
	 * @return the current x-axis unit.
	 */
    public String getXUnit() {
    	return mXaxisUnit;
    }
    
	
	/**
	 * @return the current y-axis label.
	 */
    public String getYCaption() {
    	return mYaxisLabel;
    }
    
	
	/**
	 * @return the current y-axis unit.
	 */
    public String getYUnit() {
    	return mYaxisUnit;
    }
    
    /**
     * Check wether a point is in the grid.
     * 
     * @param pPoint a point.
     * @return true, if the point is in the grid.
     */
    public boolean gridContains(final Point2D pPoint) {

    	// Uses the grid area of the latest size properties, so the answer matches what was last
    	// painted.
    	return (mSizeProps != null ? mSizeProps.getGridArea().contains(pPoint) : false);
	}
    
    /**
     * Check wether a point is in the caption.
     * 
     * @param pPoint a point.
     * @return true, if the point is in the caption.
     */
    public boolean captionContains(final Point2D pPoint) {
    	// After a paint with no labels the bounds are empty and this returns false; while the
    	// caption is hidden the bounds keep their last painted value.
    	return mCaptionBounds.contains(pPoint);
    }
	
	/**
	 * Draws all objects.
	 * 
	 * @param pGraphics the graphics to paint on.
	 */
	public void paintOn(final Graphics2D pGraphics) {
		
		// Without a size nothing is drawn and mSizeProps is not rebuilt.
		if (mSize == null) {
			return;
		}
		
		// The hints stay set on the caller's graphics after painting.
		pGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		pGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		pGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		pGraphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		
		// Layout is computed from the same caption strings that paintXAxis and paintYAxis draw, so
		// changing their format here and there must stay in step.
		mSizeProps = new J2DSizeProperties(pGraphics, mSize,
										   new Pair<Integer,Integer>(mMinExponentX,mMaxExponentX), new Pair<Integer,Integer>(mMinExponentY,mMaxExponentY),
										   new Pair<String,String>(mXaxisLabel + " [" + mXaxisUnit + "]" , mYaxisLabel + " [" + mYaxisUnit + "]"), 
										   mFontScale, mCaptionFontScale);
	
		// Order sets the stacking: background and grid first, then curves or the missing-data
		// text, helper lines, vertical lines, marks, caption, and the position label on top.
		paintBg(pGraphics);
		
		// Labels without curves still take the curve branch, so the missing-data text appears only
		// when both are empty.
		if( mCurveData.isEmpty() && mCurveLabels.isEmpty() ) {
			paintMissingData( pGraphics );
		}
		else {
			paintCurveData(pGraphics);
		}
		
		if (mIsHelpingLineIc) {
			paintHelpingLinesIc(pGraphics);
		}
		if (mIsHelpingLineI2t) {
			paintHelpingLinesI2t(pGraphics);
		}
		
		paintVerticalLines(pGraphics);
		
		paintMarks(pGraphics);
		paintCaption(pGraphics);
		
		paintPosition(pGraphics);
		
	}

	/**
	 * Fills the whole panel, then the grid, axis captions and scales, so everything after this
	 * draws over a white base.
	 */
	private void paintBg(final Graphics2D pGraphics) {
		
		// paint background
		pGraphics.setColor( GRID_BACKGROUND_COLOR );
		pGraphics.fill(new Rectangle2D.Double( 0, 0, mSize.getX(), mSize.getY() ));
		
		paintGrid(pGraphics);
		paintXAxis(pGraphics);
		paintXScale(pGraphics);
		paintYAxis(pGraphics);
		paintYScale(pGraphics);
		
	}
	
	/**
	 * Works in two passes: the first measures every label to size the box, the second draws each
	 * row with an optional style line and the text.
	 */
	private void paintCaption(final Graphics2D pGraphics) {
		if( mShowCaption ) {
			// Spacing used between rows and around the text inside the box.
			double space = mSizeProps.getSize(SIZE_ID.SPACING_CAPTION);
			double lineLength = mShowCaptionLine ? mSizeProps.getSize(SIZE_ID.LENGTH_CAPTION_LINE) : 0;
			
			double height = space;
			double width = 0;
			// Both passes run over this copy, so they see the same labels even if the list changes
			// meanwhile.
			final LinkedList<Pair<String,J2DCurveStyle>> labels = new LinkedList<Pair<String,J2DCurveStyle>>(mCurveLabels);
	
			if( !labels.isEmpty() ) {
				final Font font = mSizeProps.getCaptionFont();
				
		    	double maxHeight = 0;
		    	int count = labels.size();
		    	
		    	for (final Pair<String,J2DCurveStyle> label : labels) {
					if( label != null && label.getFirst() != null ) {
			    		Rectangle2D bounds = mSizeProps.getStringBounds(font, label.getFirst());
		    			width = Math.max(width, (mShowCaptionLine ? bounds.getWidth() + 3*space + lineLength : bounds.getWidth() + 2*space ));
			    		height += bounds.getHeight() + space;
		    			maxHeight = Math.max(maxHeight, bounds.getHeight());
		    		}
				}
		    	
				// caption background
				pGraphics.setColor( CAPTION_BG_COLOR );
		    	// Anchors the box to the grid's top-right corner, inset by one spacing.
		    	double x = mSizeProps.getGridArea().getMaxX() - width - space;
		    	double y = mSizeProps.getGridArea().getY()+space;
				mCaptionBounds.setRect( x , y, width , height);
		    	pGraphics.fill( mCaptionBounds );
		    	
		    	double x0 = mShowCaptionLine ? x + space : x;
		    	double y0 = y;
		    	// Mean row height; for three labels 12 high with spacing 4 the box is 4 + 3·16 =
		    	// 52 high and distance is (52 - 16)/3 = 12, so each baseline moves down by 16.
		    	double distance = (height - (count + 1) * space) / count;
		    	for (final Pair<String,J2DCurveStyle> label : labels) {
		    		if( label != null ) {
		    			String text = label.getFirst();
		    			double descent = mSizeProps.getStringDescent(font, text);
						final J2DCurveStyle style = label.getSecond();
					    pGraphics.setColor( style.getColor() );
					    pGraphics.setStroke( style.getStroke() );
			    		height = mSizeProps.getStringBounds(font, text).getHeight();
			    		y0 += distance + space;
			    		// Centres the style line vertically on the tallest row, half its height
			    		// above the baseline.
			    		final double y1 = y0 - maxHeight/2;
			    		if( mShowCaptionLine ) {
			    			drawLine(pGraphics, x0, y1, x0+ lineLength, y1);
			    		}
			    		pGraphics.setColor(CAPTION_FG_COLOR);
			    		pGraphics.setFont( font );
			    		// Text starts one spacing after the line; with the line hidden, lineLength
			    		// is 0 and x0 is the box edge, so the text starts one spacing in.
			    		drawString(pGraphics, text, x0 + lineLength + space , y0-descent);
			    	}
				}
			}
			else {
				// An empty rectangle makes captionContains return false when there is nothing to
				// show.
				mCaptionBounds.setRect( 0, 0, -1, -1);
			}
		}
	}

	/**
	 * Layers are painted in ascending key order of the tree map, with the selected layer moved to
	 * the end so it is drawn over the rest.
	 */
	private void paintCurveData( final Graphics2D pGraphics ) {
		
		final List<Pair<List<CurvePoint>,J2DCurveStyle>> selectedCurve = mCurveData.get(mSelectedIndex);
		
		final Collection<List<Pair<List<CurvePoint>, J2DCurveStyle>>> values = new LinkedList<List<Pair<List<CurvePoint>, J2DCurveStyle>>>(mCurveData.values());
		
		if( selectedCurve != null ) {
			values.remove( selectedCurve );
			values.add( selectedCurve );
		}
		
		for( final List<Pair<List<CurvePoint>, J2DCurveStyle>> curves : values ) {
			paintCurve(pGraphics, curves);
		}
		
		// Removes the grid clip that paintCurve sets, so later parts can draw outside the grid.
		pGraphics.setClip(null);
		
	}
	
	/**
	 * Draws each polyline of one layer, clipped to the grid, in its own style.
	 */
	private void paintCurve( final Graphics2D pGraphics, final List<Pair<List<CurvePoint>, J2DCurveStyle>> pCurves ) {
		
		if( pGraphics == null || pCurves == null ) {
			return;
		}
		
		final Rectangle2D gridArea = mSizeProps.getGridArea();
		
		pGraphics.setClip(gridArea);
		
		// Pixels per decade; a 400 px wide grid over exponents 1..5 gives 100.
		final double scaleFactorX = gridArea.getWidth()/(mMaxExponentX - mMinExponentX);
		final double scaleFactorY = gridArea.getHeight()/(mMaxExponentY - mMinExponentY);
		
		// Iterates over a copy so polylines added to the layer during painting do not disturb the
		// loop.
		for( final Pair<List<CurvePoint>, J2DCurveStyle> curve : new ArrayList<Pair<List<CurvePoint>, J2DCurveStyle>>(pCurves)  ) {
		
			final float resizedWidth = curve.getSecond().getStroke().getLineWidth();
			// Applies the curve's style to the graphics through the builder, keeping the style's
			// own line width.
			J2DCurveStyleBuilder.createFrom(curve.getSecond()).width(resizedWidth).applyTo(pGraphics);
	    	// Color(int) ignores the alpha bits of getRGB, so curves are always painted opaque.
	    	pGraphics.setColor(new Color(curve.getSecond().getColor().getRGB()));
	    	
			final List<Point2D> points = getCurvePath( gridArea , scaleFactorX, scaleFactorY, curve );
			
			drawPolyline( pGraphics , points );
		}
	}
	
	/**
	 * Returns null when no segment lies within SNAP_DISTANCE, since nearPoint gives null for a
	 * null line.
	 */
	public Point2D getSnapPoint(final Point2D pPoint) {
		Line2D line = getClosestSegment(pPoint);
		return nearPoint(line, pPoint);
	}
	
	/**
	 * Finds the nearest on-screen segment like getClosestSegment but returns it in data
	 * coordinates, taking the two curve points at the same list positions as the screen points.
	 */
	public ILineSegment getClosestCurveSegment(final Point2D pPoint) {
		final Rectangle2D gridArea = mSizeProps.getGridArea();
		final double scaleFactorX = gridArea.getWidth()/(mMaxExponentX - mMinExponentX);
		final double scaleFactorY = gridArea.getHeight()/(mMaxExponentY - mMinExponentY);
		
		// Only strictly closer segments replace the best one, so on ties the first layer and
		// segment in iteration order win.
		double distance = Double.MAX_VALUE;
		LinearSegment segment = null;
		
		for( final List<Pair<List<CurvePoint>, J2DCurveStyle>> curves : mCurveData.values() ) {
			for( final Pair<List<CurvePoint>, J2DCurveStyle> curve : curves  ) {
				
				final List<CurvePoint> curvePoints = curve.getFirst();
				Point2D start = null;
				final List<Point2D> points = getCurvePath( gridArea , scaleFactorX, scaleFactorY, curve );
				
				for( final Point2D point2d : points ) {
					if( start != null ) {
						final Line2D segment1 = new Line2D.Double(start.getX(), start.getY(), point2d.getX(), point2d.getY());
						final double dist = segment1.ptSegDist(pPoint);
						if( dist < distance && dist < SNAP_DISTANCE ) {
							distance= dist;
							CurvePoint startPoint = curvePoints.get(points.indexOf(start));
							CurvePoint endPoint = curvePoints.get(points.indexOf(point2d));
							segment = new LinearSegment(startPoint, endPoint);
						}
					}
					start = point2d;
				}
			}
		}
		return (ILineSegment) segment;
	}
	
	/**
	 * Scans every segment of every layer in pixel coordinates and keeps the closest one under
	 * SNAP_DISTANCE; returns null if none qualifies.
	 */
	public Line2D getClosestSegment(final Point2D pPoint) {
		final Rectangle2D gridArea = mSizeProps.getGridArea();
		final double scaleFactorX = gridArea.getWidth()/(mMaxExponentX - mMinExponentX);
		final double scaleFactorY = gridArea.getHeight()/(mMaxExponentY - mMinExponentY);
		
		double distance = Double.MAX_VALUE;
		Line2D result = null;
		
		for( final List<Pair<List<CurvePoint>, J2DCurveStyle>> curves : mCurveData.values() ) {
			for( final Pair<List<CurvePoint>, J2DCurveStyle> curve : curves  ) {
				
				Point2D start = null;
				final List<Point2D> points = getCurvePath( gridArea , scaleFactorX, scaleFactorY, curve );
				
				for( final Point2D point2d : points ) {
					if( start != null ) {
						final Line2D segment = new Line2D.Double(start.getX(), start.getY(), point2d.getX(), point2d.getY());
						final double dist = segment.ptSegDist(pPoint);
						if( dist < distance && dist < SNAP_DISTANCE ) {
							distance= dist;
							result = segment;
						}
					}
					start = point2d;
				}
			}
		}
		return result;
	}
		
	/**
	 * Maps each curve point to pixels: log10 of each coordinate goes through Scaling.scale
	 * relative to the lowest exponent and the pixels-per-decade factor, and y is measured up from
	 * the grid bottom. A y of 0 gives log10 of negative infinity, which is caught so the point
	 * sits on the bottom edge; x has no such guard.
	 */
	protected List<Point2D> getCurvePath(final Rectangle2D pGridArea , final double pScaleFactorX, final double pScaleFactorY, final Pair<List<CurvePoint>, J2DCurveStyle> pCurve) {
		final List<Point2D> points = new LinkedList<Point2D>();
		for( final CurvePoint point : pCurve.getFirst() ) {
			points.add(new Point2D.Double( pGridArea.getX() + Scaling.scale(Math.log10(point.getX()), mMinExponentX, pScaleFactorX ), 
										   pGridArea.getY() + pGridArea.getHeight() - (Double.isInfinite(Math.log10(point.getY())) ? 0 :Scaling.scale(Math.log10(point.getY()), mMinExponentY, pScaleFactorY )) ));
		}
		return points;
	}
	
	/**
	 * Lines go from lightest to darkest, sub then half then main, so the stronger lines are drawn
	 * over the weaker.
	 */
	private void paintGrid(final Graphics2D pGraphics ) {
		
		pGraphics.setColor( GRID_BACKGROUND_COLOR );
		final Rectangle2D area = mSizeProps.getGridArea();
		pGraphics.fill( area );
		
		pGraphics.setStroke(J2DSizeProperties.GRID_LINE_STYLE);
		
		paintGridSubMarks(pGraphics);
		paintGridHalfMarks(pGraphics);
		paintGridMainMarks(pGraphics);
	}
	
	private void paintGridMainMarks( final Graphics2D pGraphics ) {
		
		final Rectangle2D drawingArea = mSizeProps.getGridArea();
		
		pGraphics.setColor(GRID_DECADE_MAIN_MARK_COLOR);
		
		Pair<Integer,Integer> xrange = mSizeProps.getGridXRange();
		// Uses <= so both border decades get a line; a range of 1..5 draws five vertical main
		// lines.
		for( int mainMarkX = 0 ; mainMarkX <= xrange.getSecond() - xrange.getFirst(); ++mainMarkX ){
			double x = drawingArea.getX() + Scaling.scale(mainMarkX, 0., mSizeProps.getGridXScale());
			drawLine(pGraphics, x, drawingArea.getY() + 1, x , drawingArea.getY() + drawingArea.getHeight());
		}
		
		Pair<Integer,Integer> yrange = mSizeProps.getGridYRange();
		for( int mainMarkY = 0 ; mainMarkY <= yrange.getSecond() - yrange.getFirst(); ++ mainMarkY ){
			double y = drawingArea.getY() + drawingArea.getHeight() - Scaling.scale(mainMarkY, 0., mSizeProps.getGridYScale());
			drawLine(pGraphics, drawingArea.getX(), y, drawingArea.getX() + drawingArea.getWidth() - 1, y);
		}
		
	}
	
	private void paintGridHalfMarks( final Graphics2D pGraphics) {
		
		pGraphics.setColor( GRID_DECADE_HALF_MARK_COLOR );
		final Rectangle2D drawingArea = mSizeProps.getGridArea();
		
		// The half mark sits at log10(5) ≈ 0.699 of each decade; the loop uses < so no mark falls
		// past the last decade line.
		final double fiveLogarithmic = Math.log10(5);
		Pair<Integer,Integer> xrange = mSizeProps.getGridXRange();
		for( int mainMarkX = 0 ; mainMarkX < xrange.getSecond() - xrange.getFirst(); ++mainMarkX ){
			double x = drawingArea.getX() + Scaling.scale(fiveLogarithmic+mainMarkX, 0., mSizeProps.getGridXScale());
			drawLine(pGraphics, x, drawingArea.getY() + 1, x , drawingArea.getY() + drawingArea.getHeight());
		}
	
		Pair<Integer,Integer> yrange = mSizeProps.getGridYRange();
		for( int mainMarkY = 0 ; mainMarkY < yrange.getSecond() - yrange.getFirst(); ++ mainMarkY ){
			double y = drawingArea.getY() + drawingArea.getHeight() - Scaling.scale(fiveLogarithmic+mainMarkY, 0., mSizeProps.getGridYScale());
			drawLine(pGraphics, drawingArea.getX(), y, drawingArea.getX() + drawingArea.getWidth() - 1, y);
		}
	}
	
	private void paintGridSubMarks( final Graphics2D pGraphics ) {
		
		final Rectangle2D drawingArea = mSizeProps.getGridArea();
		
		pGraphics.setColor(GRID_DECADE_SUB_MARK_COLOR);
		
		Pair<Integer,Integer> xrange = mSizeProps.getGridXRange();
		for( int mainMarkX = 0 ; mainMarkX < xrange.getSecond() - xrange.getFirst(); ++mainMarkX ){
			// Sub marks at log10(2) to log10(9) in each decade; the one at 5 is later drawn over
			// by the half mark.
			for( int subMarkX = 2 ; subMarkX < 10 ; ++ subMarkX ){
				double x = drawingArea.getX() + Scaling.scale( Math.log10(subMarkX) + mainMarkX, 0., mSizeProps.getGridXScale());
				drawLine(pGraphics, x, drawingArea.getY() + 1, x , drawingArea.getY() + drawingArea.getHeight());
			}
		}
		
		Pair<Integer,Integer> yrange = mSizeProps.getGridYRange();
		for( int mainMarkY = 0 ; mainMarkY < yrange.getSecond() - yrange.getFirst(); ++ mainMarkY ){
			for( int subMarkY = 2 ; subMarkY < 10 ; ++ subMarkY ){
				double y = drawingArea.getY() + drawingArea.getHeight() - Scaling.scale(Math.log10(subMarkY)+mainMarkY, 0., mSizeProps.getGridYScale());
				drawLine(pGraphics, drawingArea.getX(), y, drawingArea.getX() + drawingArea.getWidth() - 1, y);
			}
		}

	}
	
	/**
	 * The shared lock is held for the whole loop, so marks cannot be added or cleared mid-paint.
	 */
	private void paintMarks( final Graphics2D pGraphics ) {
	
		final Rectangle2D gridArea = mSizeProps.getGridArea();
		pGraphics.setClip( gridArea );
		
		s_MarksLock.lock();
		try {
			for( final CurveMark mark : mMarks ) {
				// cross
				J2DCurveStyle curveStyle = StyleMapper.getCurveStyleJ2D(mark.style);
				pGraphics.setStroke(curveStyle.getStroke());
				pGraphics.setColor(curveStyle.getColor());
	
				final Point2D screenPoint = toScreen(mark);
				final double xpos = screenPoint.getX();
				final double ypos = screenPoint.getY();
				
				// Two diagonals of RADIUS each way form a 10 by 10 pixel cross centred on the
				// point.
				drawLine(pGraphics, xpos - RADIUS, ypos - RADIUS, xpos + RADIUS, ypos + RADIUS);
				drawLine(pGraphics, xpos - RADIUS, ypos + RADIUS, xpos + RADIUS, ypos - RADIUS);
		
				// label; a mark that was not named shows only its cross
				if (mark.label == null) {
					continue;
				}
				Font font = mSizeProps.getLabelFont();
				curveStyle = new J2DCurveStyle(curveStyle.getColor(), 0, curveStyle.getStroke());
				pGraphics.setStroke(curveStyle.getStroke());
				pGraphics.setColor(curveStyle.getColor());
				pGraphics.setFont( font );
				// Measured with the label font so the border checks below use the drawn width;
				// e.g. a label 40 wide at a cross at x 60 starts at 40, left of a grid at 50, and
				// is moved to 50 plus the label spacing.
				final Rectangle2D extent = mSizeProps.getStringBounds(font, mark.label);
				// initial value centered below the cross
				double x = xpos - extent.getWidth() / 2.0;
				// if value is out of range, replace it with left border
				if (x < mSizeProps.getGridArea().getX()) {
					x = mSizeProps.getGridArea().getX() + mSizeProps.getSize(SIZE_ID.SPACING_LABEL);
				// if value is out of range, replace it with right border
				} else if (x + extent.getWidth() > mSizeProps.getGridArea().getMaxX()) {
					x = mSizeProps.getGridArea().getMaxX() - extent.getWidth() - mSizeProps.getSize(SIZE_ID.SPACING_LABEL);
				}
				// initial value at lower part of cross
				double y = ypos + RADIUS + extent.getHeight();
				// if value is out of range, replace it with upper border
				if (y > mSizeProps.getGridArea().getMaxY()) {
					// Moved above the cross, RADIUS over its centre, when the label would fall
					// below the grid.
					y = ypos - RADIUS;
				}
				drawString(pGraphics, mark.label, x, y);

			}
		} finally {
			s_MarksLock.unlock();
		}
		
		pGraphics.setClip( null );
	}
	
	/**
	 * Converts a coordinate (time/current) 
	 * into grid coordinates (in pixels).
	 * 
	 * @param pCurvePoint a point on the curve.
	 * @return coordinates in pixel on the displayed grid.
	 */
	public Point2D toScreen(final CurvePoint pCurvePoint ) {
		
		// A null point becomes NaN coordinates, which pass through log10 and give a NaN screen
		// point.
		final double x = pCurvePoint != null ? pCurvePoint.getX() : Double.NaN;
		final double y = pCurvePoint != null ? pCurvePoint.getY() : Double.NaN;
		
		final Rectangle2D gridArea = mSizeProps.getGridArea();
		
		// Uses the grid scale from mSizeProps, where getCurvePath uses a factor computed from the
		// exponent fields.
		final double xpos = gridArea.getX() + Scaling.scale(Math.log10(x), mMinExponentX, mSizeProps.getGridXScale() );
		final double ypos = gridArea.getY() + gridArea.getHeight() - (Double.isInfinite(Math.log10(y)) ? 0 :Scaling.scale(Math.log10(y), mMinExponentY, mSizeProps.getGridYScale() ));
		
		return new Point2D.Double(xpos, ypos);
		
	}
	
	/**
	 * Draws only the text box for the position, no marker; the text starts RADIUS right of the
	 * point with its baseline a text height plus two RADIUS below it, clipped to the grid.
	 */
	private void paintPosition( final Graphics2D pGraphics ) {
	
		final Rectangle2D gridArea = mSizeProps.getGridArea();
		pGraphics.setClip( gridArea );
		
		if ((mPositionLabel != null) && (mPositionPos != null)) {
			double x = mPositionPos.getX();
			double y = mPositionPos.getY();
			
			double xpos = gridArea.getX() + Scaling.scale(Math.log10(x), mMinExponentX, mSizeProps.getGridXScale() );
			double ypos = gridArea.getY() + gridArea.getHeight() - (Double.isInfinite(Math.log10(y)) ? 0 :Scaling.scale(Math.log10(y), mMinExponentY, mSizeProps.getGridYScale() ));
			
			// label
			final Font font = mSizeProps.getBigLabelFont();
			pGraphics.setFont(font);
			final Rectangle2D extent = mSizeProps.getStringBounds(font, mPositionLabel);
			// adjust horizontal position if out of axes range
			x = xpos + RADIUS;
			// Pulls the text left so it ends at the grid's right edge.
			if (x + extent.getWidth() > mSizeProps.getGridArea().getMaxX()) {
				x = mSizeProps.getGridArea().getMaxX() - extent.getWidth();
			}
			// adjust vertical position if out of axes range
			y = ypos + RADIUS + extent.getHeight() + RADIUS;
			// Below the grid bottom, the baseline moves to RADIUS above the point.
			if (y > mSizeProps.getGridArea().getMaxY()) {
				y = ypos - RADIUS;
			}
			// draw background
			pGraphics.setColor(CAPTION_BG_COLOR);
			// The white box extends half the label spacing beyond the text on each side.
			final double space = mSizeProps.getSize(SIZE_ID.SPACING_LABEL);
			pGraphics.fill(new Rectangle2D.Double(	x - space/2.0, 
													y - extent.getHeight() - space/2.0, 
													extent.getWidth() + space, 
													extent.getHeight() + space  ));
			// draw text
			pGraphics.setColor(LABEL_FG_COLOR);
			final double descent = mSizeProps.getStringDescent(font, mPositionLabel);
			drawString(pGraphics, mPositionLabel, x, y - descent);
		}
		
		pGraphics.setClip( null );
	}

	/**
	 * Centres the text in the grid on a white box of exactly its bounds.
	 */
	private void paintMissingData(final Graphics2D pGraphics) {
		
		pGraphics.setStroke(J2DSizeProperties.SOLID_LINE_STYLE);
		
		final Font font = mSizeProps.getBoldBigLabelFont();
		pGraphics.setFont(font);
		final Rectangle2D missingTextSize = mSizeProps.getStringBounds( font , mMissingCurveText );
		
		// draw text in the center
		final Rectangle2D gridArea = mSizeProps.getGridArea();
		final double descent = mSizeProps.getStringDescent(font, mMissingCurveText);
		
		final double x0 = gridArea.getX() + (gridArea.getWidth() - missingTextSize.getWidth())/2;
		// Bottom of the centred text box; with grid y 20, height 360 and text height 20 it is 210,
		// so the box spans 190..210 and the baseline is lifted by the descent.
		final double y0 = gridArea.getY() + (gridArea.getHeight() + missingTextSize.getHeight())/2;
		
		pGraphics.setColor(LABEL_BG_COLOR);
		pGraphics.fill(new Rectangle2D.Double(x0, y0 - missingTextSize.getHeight(), missingTextSize.getWidth(), missingTextSize.getHeight()));
		
		pGraphics.setColor(LABEL_FG_COLOR);
		drawString(pGraphics, mMissingCurveText, x0 , y0 - descent );
	}
	
	/**
	 * Draws each vertical line over the full grid height, then its label rotated to read upward,
	 * placed to the left of the line and starting one label spacing above the grid bottom.
	 */
	private void paintVerticalLines( final Graphics2D pGraphics ) {
		final Rectangle2D gridArea = mSizeProps.getGridArea();
		pGraphics.setClip( gridArea );
		
		final double scaleFactorX = gridArea.getWidth()/(mMaxExponentX - mMinExponentX);
		
		for( final Entry<Double, Pair<J2DCurveStyle,String>> x : mVerticalLines.entrySet() ) {
			final J2DCurveStyle curveStyle = x.getValue().getFirst();
			pGraphics.setStroke(curveStyle.getStroke());
			pGraphics.setColor(curveStyle.getColor());
			final double xpos = gridArea.getX() + Scaling.scale(Math.log10(x.getKey().doubleValue()), mMinExponentX, scaleFactorX );
			
			drawLine( pGraphics, xpos, gridArea.getY() + gridArea.getHeight(), xpos, gridArea.getY() );
			String label = x.getValue().getSecond();
			if( label != null ) {
				final AffineTransform oldTransform = pGraphics.getTransform();
				// Padding spaces widen the measured bounds, giving a gap at both ends of the text.
				label = " " + label + " ";
				final Font font = mSizeProps.getLabelFont();
				pGraphics.setFont(font);
				Rectangle2D bounds = mSizeProps.getStringBounds(font, label);
				int spacingLabel = mSizeProps.getSize(SIZE_ID.SPACING_LABEL);
				// Works on a clone and restores the original transform, so later drawing is not
				// rotated.
				final AffineTransform transform = (AffineTransform) oldTransform.clone();
				transform.translate( xpos, gridArea.getY() + gridArea.getHeight() - spacingLabel - bounds.getWidth()/2.0 );
				transform.rotate( -1d * Math.toRadians(90d) );
				pGraphics.setTransform(transform);
	    		// In the rotated frame, x -width/2 brings the text start back to the grid bottom
	    		// minus spacing, and y -spacing shifts the baseline left of the line.
	    		drawString( pGraphics, label, -bounds.getWidth()/2.0, -spacingLabel );
	    		pGraphics.setTransform(oldTransform);
			}
		}
		
		pGraphics.setClip( null );
	}
	
	private void paintHelpingLinesIc(final Graphics2D pGraphics) {
		// Line x = y/(c·√2); with c = 1 and y = 1000, x ≈ 707.
		final BiFunction<Double, Double, Double> getX = (y, c) -> (y / (c * Math.sqrt(2)));
		paintHelpingLines(pGraphics, FACTORS_IC, getX, J2DCurvesPanel::getIcLineLabel);
	}
	
	private void paintHelpingLinesI2t(final Graphics2D pGraphics) {
		// Inverse of y = c·x²; with c = 10 and y = 1000, x = 10.
		final BiFunction<Double, Double, Double> getX = (y, c) -> Math.sqrt(y / c);
		paintHelpingLines(pGraphics, FACTORS_I2T, getX, J2DCurvesPanel::getI2tLineLabel);
	}
	
	/**
	 * For each factor, draws a line from the grid's bottom edge (minY) to its top edge (maxY) and
	 * labels it at the top end, or where it leaves through the right edge when the top end lies
	 * beyond it.
	 */
	private void paintHelpingLines(final Graphics2D pGraphics, final double[] pFactors, final BiFunction<Double, Double, Double> pGetX, final Function<Double, String> pGetLabel) {
		final Rectangle2D drawingArea = mSizeProps.getGridArea();
		pGraphics.setClip(drawingArea);
		pGraphics.setStroke(new BasicStroke());
		pGraphics.setColor(GRID_DECADE_SUB_MARK_COLOR);
		
		final double minY = Math.pow(10, mMinExponentY);
		final double maxY = Math.pow(10, mMaxExponentY);
		
		// Screen position of the top-right grid corner, used to detect a line end past the right
		// edge.
		final Point2D maxScreen = toScreen(new CurvePoint.Double(Math.pow(10, mMaxExponentX), maxY));
		for (final double factor : pFactors) {
			final double minX = pGetX.apply(minY, factor);
			final double maxX = pGetX.apply(maxY, factor);
			final Point2D minP = toScreen(new CurvePoint.Double(minX, minY));
			final Point2D maxP = toScreen(new CurvePoint.Double(maxX, maxY));
			double x0 = minP.getX();
			double y0 = minP.getY();
			double x1 = maxP.getX();
			double y1 = maxP.getY();
			// Slope angle in screen pixels; since y grows downward and the lines rise, it is
			// negative.
			final double alpha = Math.atan((y1 - y0) / (x1 - x0));
			drawLine(pGraphics, x0, y0, x1, y1);
			double xt = x1;
			double ytd = y1;
			boolean atTop = true;
			if (xt > maxScreen.getX()) {
				xt = maxScreen.getX();
				// Linear interpolation along the drawn line; from (100,400) to (700,0) with the
				// right edge at 500, the label y is 400 - 400·400/600 ≈ 133.3.
				ytd = y0 +  (((xt - x0) * (y1 - y0)) / (x1 - x0));
				atTop = false;
			}
			drawLabel(pGraphics, pGetLabel.apply(factor), xt, ytd, alpha, atTop);
		}
	}
	
	/**
	 * Rotates the label to the line angle, right-aligns it at the anchor with a horizontal offset
	 * that depends on pAtTop, draws it in black caption font and then restores font, stroke,
	 * colour and transform.
	 */
	private void drawLabel(final Graphics2D pGraphics, final String pLabelText, final double x, final double y, final double pAlpha, final boolean pAtTop) {
		final AffineTransform initTransform = pGraphics.getTransform();
		final AffineTransform transform = (AffineTransform) initTransform.clone();
		transform.translate(x, y);
		transform.rotate(pAlpha);
		final Font captionFont = mSizeProps.getCaptionFont();
		Rectangle2D labelBounds = mSizeProps.getStringBounds(captionFont, pLabelText);
		if (pAtTop) {
			transform.translate(-(labelBounds.getWidth() - LABEL_OFFSET_X / pAlpha), -labelBounds.getHeight() * LABEL_OFFSET_Y);
		} else {
			transform.translate(-(labelBounds.getWidth() - LABEL_OFFSET_X * pAlpha), -labelBounds.getHeight() * LABEL_OFFSET_Y);
		}
		pGraphics.setTransform(transform);

		// apply caption font to graphics
		final Font font = pGraphics.getFont();
		pGraphics.setFont(captionFont);

		// reset stroke
		final Stroke stroke = pGraphics.getStroke();
		pGraphics.setStroke(new BasicStroke(1));

		final Color color = pGraphics.getColor();
		pGraphics.setColor(Color.BLACK);
		drawString(pGraphics, pLabelText, 0, 0);

		// reset the original values
		pGraphics.setFont(font);
		pGraphics.setStroke(stroke);
		pGraphics.setColor(color);
		
		pGraphics.setTransform(initTransform);
	}
	
    /**
     * Centres the caption horizontally in the x-axis area, with its baseline raised by the descent
     * from the area bottom.
     */
    private void paintXAxis(final Graphics2D pGraphics ) {
    	
    	final String axisCaption = mXaxisLabel + " [" + mXaxisUnit + "]";
    	pGraphics.setColor(AXIS_FONT_COLOR);
    	final Font font = mSizeProps.getAxisFont();
    	pGraphics.setFont(font);
    	final Rectangle2D rect = mSizeProps.getXAxisArea();
    	Rectangle2D extent = mSizeProps.getStringBounds( font, axisCaption );
    	double topX = rect.getX() + ((rect.getWidth() - extent.getWidth())/2);
    	double topY = rect.getY() + rect.getHeight() - mSizeProps.getStringDescent(font, axisCaption);
    	drawString( pGraphics , axisCaption , topX , topY );
    }
	
    /**
     * For each exponent from min to max inclusive, draws the base centred on the decade position
     * and the exponent string to its right, raised by half its height; exponents 1..5 give five
     * labels.
     */
    private void paintXScale( final Graphics2D pGraphics ) {
    	
    	final Rectangle2D rect = mSizeProps.getXScaleArea();
    	final double scale = rect.getWidth()/( mMaxExponentX - mMinExponentX );
    	
    	pGraphics.setColor(SCALE_FG_COLOR);
    	final Font baseFont = mSizeProps.getScaleFontBase();
    	final Font expFont = mSizeProps.getScaleFontExponent();
    	final Rectangle2D baseExtent = mSizeProps.getScaleBaseBounds();
    	double descent = mSizeProps.getStringDescent(baseFont, mSizeProps.getScaleBase());
    	final double baseTopY = rect.getY() + rect.getHeight() - descent;
    	final double scaleSpace = mSizeProps.getSize(SIZE_ID.SPACING_SCALE);
    	
    	for( int i = mMinExponentX ; i <= mMaxExponentX ; ++ i ) {
    		
    		pGraphics.setFont( baseFont );
    		final double baseTopX = rect.getX() + (Scaling.scale(i, mMinExponentX, scale) - baseExtent.getWidth()/2.0 );
    		drawString(pGraphics, mSizeProps.getScaleBase() , baseTopX, baseTopY );
    		
    		pGraphics.setFont( expFont );
    		final String exp = J2DSizeProperties.getExpString(i);
    		
    		final double expTopX = baseTopX + baseExtent.getWidth() + scaleSpace;
    		final double expTopY = baseTopY - mSizeProps.getStringBounds(expFont, exp).getHeight()/2.0;
    		drawString( pGraphics, exp, expTopX, expTopY );
    	}
    }
    
	/**
	 * Rotates the caption by -90 degrees about the left middle of the y-axis area, so it reads
	 * upward and is centred on that middle.
	 */
	private void paintYAxis(final Graphics2D pGraphics ) {
		final String axisCaption = " " + mYaxisLabel + " [" + mYaxisUnit + "] ";
		final Rectangle2D rect = mSizeProps.getYAxisArea();
		final Font font = mSizeProps.getAxisFont();
		pGraphics.setColor(AXIS_FONT_COLOR);
		pGraphics.setFont(font);
		final AffineTransform oldTransform = pGraphics.getTransform();
		AffineTransform transform = (AffineTransform) oldTransform.clone();
		transform.translate(rect.getX(), rect.getY() + rect.getHeight()/2.0 );
		transform.rotate( -1d * Math.toRadians(90d) );
		Rectangle2D textRect = mSizeProps.getStringBounds(font, axisCaption);
		pGraphics.setTransform(transform);
		drawString(pGraphics, axisCaption, -textRect.getWidth()/2, textRect.getHeight() - mSizeProps.getStringDescent(font,axisCaption) );
		pGraphics.setTransform(oldTransform);
	}
	
	/**
	 * For each exponent draws the base at the area's left edge and the exponent right-aligned to
	 * its right edge, both on the decade's height.
	 */
	private void paintYScale(final Graphics2D pGraphics ) {
		
		final Rectangle2D rect = mSizeProps.getYScaleArea();
		final double scale = rect.getHeight()/( mMaxExponentY - mMinExponentY );
		pGraphics.setColor(SCALE_FG_COLOR);
	
		final Font baseFont = mSizeProps.getScaleFontBase();
		final Font expFont = mSizeProps.getScaleFontExponent();
		final Rectangle2D baseExtent = mSizeProps.getScaleBaseBounds();
		final double baseTopX = rect.getX();
		// Baselines start half a base height below the area bottom, so each base is vertically
		// centred on its decade line.
		final double y0 = rect.getMaxY() + baseExtent.getHeight()/2;
		
		for( int i = mMinExponentY ; i <= mMaxExponentY ; ++ i ) {
			
			pGraphics.setFont( baseFont );
			final double baseTopY = y0 - Scaling.scale(i, mMinExponentY, scale);
			drawString(pGraphics, mSizeProps.getScaleBase() , baseTopX, baseTopY );
			
			pGraphics.setFont( expFont );
			final String exp = J2DSizeProperties.getExpString(i);
			final Rectangle2D expExtent = mSizeProps.getStringBounds(expFont, exp);
			final double expTopX = rect.getMaxX() - expExtent.getWidth() - expExtent.getX();
			final double expTopY = baseTopY - expExtent.getHeight()/2.0;
			drawString( pGraphics, exp, expTopX, expTopY );
		}
    }

	public void setMissingCurveText(String pMissingCurveText) {
		mMissingCurveText = pMissingCurveText;
	}

	/**
	 * Replaces the size, including any size from the parent listener, until the next resize event.
	 */
	public void setSize(CurvePoint pSize) {
		mSize = pSize;
	}

	/**
	 * Sets the current visible range.
	 * 
	 * @param pBoundingBox the new ranges for the x- and y-axis.
	 */
	public void setVisibleRange(final BoundingBox pBoundingBox) {
        // Exponents are widened to whole decades; a box from 30 to 2500 in x gives exponents 1
        // (floor of 1.48) and 4 (ceil of 3.40).
        Numeric.checkLogarithmicDomain(new double[]{pBoundingBox.getX(), pBoundingBox.getY(),pBoundingBox.getMaxX(), pBoundingBox.getMaxY()});

        final int newMinExponentX = (int) Math.floor(Math.log10(pBoundingBox.getX()));
		final int newMaxExponentX = (int) Math.ceil(Math.log10(pBoundingBox.getMaxX()));
		final int newMinExponentY = (int) Math.floor(Math.log10(pBoundingBox.getY()));
        final int newMaxExponentY = (int) Math.ceil(Math.log10(pBoundingBox.getMaxY()));
		
		if( mMinExponentX != newMinExponentX ||
			mMaxExponentX != newMaxExponentX ||
			mMinExponentY != newMinExponentY ||
			mMaxExponentY != newMaxExponentY ) {
			mMinExponentX = newMinExponentX;
			mMaxExponentX = newMaxExponentX;
			mMinExponentY = newMinExponentY;
			mMaxExponentY = newMaxExponentY;
		}
	}
	
	/**
	 * Sets the flag indicating wether the caption should be shown.
	 * 
	 * @param pShowCaption flag indicating wether the caption should be shown.
	 */
	public void setShowCaption(final boolean pShowCaption) {
		mShowCaption = pShowCaption;
	}
	
	public void setShowCaptionLine(final boolean pShowCaptionLine) {
		mShowCaptionLine = pShowCaptionLine;
	}
	
	/**
	 * Sets the range for the x-Axis.
	 * 
	 * @param pXrange the new range.
	 */
	public void setXAxisRange(final Pair<Double,Double> pXrange) {
        // If the domain check throws IllegalArgumentException it is printed and both x exponents
        // keep their old values.
        try {
            Numeric.checkLogarithmicDomain(new double[]{pXrange.getFirst(), pXrange.getSecond()});
			mMinExponentX = (int) Math.floor(Math.log10(pXrange.getFirst()));
			mMaxExponentX = (int) Math.ceil(Math.log10(pXrange.getSecond()));
		} catch(IllegalArgumentException pException) {
			pException.printStackTrace();
		}
	}
	
	/**
	 * Sets the range for the y-Axis.
	 * 
	 * @param pYrange the new range.
	 */
	public void setYAxisRange(final Pair<Double,Double> pYrange) {
		// check ranges
        Numeric.checkLogarithmicDomain(new double[]{pYrange.getFirst(), pYrange.getSecond()});

        // Unlike setXAxisRange, any exception from the check reaches the caller; the exponents are
        // only assigned after it returns.
        mMinExponentY = (int) Math.floor(Math.log10(pYrange.getFirst()));
		mMaxExponentY = (int) Math.ceil(Math.log10(pYrange.getSecond()));
	}

	public void setXAxisCaption(final String pCaption, final String pUnit) {
		mXaxisLabel = pCaption;
		mXaxisUnit = pUnit;
	}
	
	public void setYAxisCaption(final String pCaption, final String pUnit) {
		mYaxisLabel = pCaption;
		mYaxisUnit = pUnit;
	}

    /**
     * Shared by all painters so each line is drawn in double precision with the current stroke and
     * colour.
     */
    private static void drawLine(final Graphics2D pGraphics, final double pX0, final double pY0, final double pX1, final double pY1) {
        pGraphics.draw(new Line2D.Double(pX0, pY0, pX1, pY1));
	}

	/**
	 * Fewer than two points draw nothing; appending with connect true joins all segments into one
	 * subpath, so the stroke's joins and dash pattern run through the vertices.
	 */
	private static void drawPolyline(final Graphics2D pGraphics, final List<Point2D> pPoints ) {
    	if( pPoints == null || pPoints.size() <= 1 ){
    		return;
    	}
    	Point2D startPoint = null;
    	final Path2D path = new Path2D.Double();
    	for( final Point2D point2d : pPoints ) {
    		if( startPoint != null ) {
    			path.append(new Line2D.Double(startPoint.getX(), startPoint.getY(), point2d.getX(), point2d.getY()), true);
    		}
    		startPoint = point2d;
    	}
    	pGraphics.draw( path );
    }
	
	private static void drawString(final Graphics2D pGraphics, final String pText, final double pX, final double pY) {
		// Graphics2D only takes float or int positions, so the double coordinates are narrowed to
		// float.
		pGraphics.drawString(pText, (float) pX, (float) pY);
	}		

	/**
	 * Sets the position label.
	 * 
	 * @param pPositionLabel the position label's text.
	 */
	public void setPositionLabel(final String pPositionLabel, final Point2D pPos) {
		// pPos is a data-space point; a null text or position hides the label on the next paint.
		mPositionLabel = pPositionLabel;
		mPositionPos = pPos;
	}
	
	/**
	 * Creates the given labels.
	 * 
	 * @param pCurveLabels the labels.
	 */
	public void createLabels(final List<String> pCurveLabels) {
		
		// Clears the held list first, which after setLabels is the caller's list, then adds each
		// text with a default style.
		mCurveLabels.clear();
		
		if( pCurveLabels != null ) {
			for( final String label : pCurveLabels ) {
				final Pair<String,J2DCurveStyle> curveLabel = new Pair<String,J2DCurveStyle>( label , J2DCurveStyleBuilder.defaults().create() );
				mCurveLabels.add(curveLabel);
			}
		}
	}

	/**
	 * Calculates the point on the line with the shortest distance to the given point.
	 * 
	 * @param pLine A line.
	 * @param pPoint a point.
	 * @return the point on the line closest to the given point.
	 */
	public static Point2D nearPoint(final Line2D pLine, final Point2D pPoint) {
		// Projects the point onto the segment, clamped to its ends. For the line (0,0)-(10,0) and
		// the point (4,3): the first dot product is 40, the second 60, factor 0.6, giving (4,0);
		// for (-2,1) the first dot product is -20, so P1 is returned. A null line or point gives
		// null.
		Point2D crossP = null;
		if( pLine != null && pPoint != null ) {

			double x1 = pLine.getX1();
			double y1 = pLine.getY1();
			double x2 = pLine.getX2();
			double y2 = pLine.getY2();
			double dotprod;
		    double pX;
		    double pY;
		    double factor;
		    
		    x2 -= x1;
	        y2 -= y1;
	        pX = pPoint.getX() - x1;
	        pY = pPoint.getY() - y1;
	        dotprod = pX * x2 + pY * y2;
	        if (dotprod <= 0.0) {
		       crossP = pLine.getP1();
	        } else {
	        	pX = x2 - pX;
	        	pY = y2 - pY;
		        dotprod = pX * x2 + pY * y2;
		        if (dotprod <= 0.0) {
		        	crossP = pLine.getP2();
		        } else {
		        	factor = dotprod / (x2 * x2 + y2 * y2);
		        	crossP = new Point2D.Double(x1 + x2*(1.0-factor), y1 + y2*(1.0-factor));
		        }
	        }
		}
	    return crossP;
	}

	/**
	 * Builds one bounding box over every curve point with positive x and every vertical line
	 * position, then sets only the x range from it; the y range is left unchanged, and with no
	 * such points nothing changes.
	 */
	public void determineScaling() {
		
		BoundingBox boundingBox = null;
		
		for( final Entry<Integer, List<Pair<List<CurvePoint>, J2DCurveStyle>>> data : mCurveData.entrySet() ) { 
			for( final Pair<List<CurvePoint>, J2DCurveStyle> value : data.getValue() ) {
				for( final CurvePoint point : value.getFirst() ) {
					if( point.getX() > 0 ) {
						if( boundingBox == null ) {
							boundingBox = new BoundingBox(point, point);
						}
						else {
							boundingBox.add(point);
						}
					}
				}
			}
		}
		
		for( final Entry<Double, Pair<J2DCurveStyle,String>> line : mVerticalLines.entrySet() ) { 
			// Only the x of this point matters, since only the x range is applied below.
			final CurvePoint point = new CurvePoint.Double(line.getKey(),1);
			if( point.getX() > 0 ) {
				if( boundingBox == null ) {
					boundingBox = new BoundingBox(point, point);
				}
				else {
					boundingBox.add(point);
				}
			}
		}
		
		if( boundingBox != null ) {
			final List<BoundingBox> bounds = new LinkedList<BoundingBox>();
			bounds.add(boundingBox);
			setXAxisRange(Scaling.maximumRange(bounds,Scaling.Axis.X));
		}
	}

	public void setSelectedIndex(final int pIndex) {
		mSelectedIndex = pIndex;
	}
	
	public int getSelectedIndex() {
		return mSelectedIndex;
	}

	/**
	 * Chooses 1 when a full caption is asked for or always wanted, otherwise mMinCaptionScale, and
	 * returns true only when the scale actually changed; with the caption hidden nothing changes
	 * and it returns false.
	 */
	public boolean showFullCaption(final boolean pFull) {
		boolean sizeChanged = false;
		if( mShowCaption ) {
			float scale = mCaptionFontScale;
			if( pFull || mAlwaysFullCaption ) { 
				scale = 1;
			}
			else {
				scale = mMinCaptionScale;
			}
			if( scale != mCaptionFontScale ) {
				mCaptionFontScale = scale;
				// Also updates the current size properties, so measurements made before the next
				// paintOn use the new scale.
				mSizeProps.setCaptionFontScale(scale);
				sizeChanged = true;
			}
		}
		return sizeChanged;
	}

	public float getMinCaptionScale() {
		return mMinCaptionScale;
	}

	public void setMinCaptionScale(final float pMinCaptionScale) {
		mMinCaptionScale = pMinCaptionScale;
	}

	public boolean isAlwaysFullCaption() {
		return mAlwaysFullCaption;
	}

	public void setAlwaysFullCaption(final boolean pAlwaysFullCaption) {
		mAlwaysFullCaption = pAlwaysFullCaption;
		// Applies the choice at once; passing false switches straight to the minimum caption
		// scale.
		showFullCaption( pAlwaysFullCaption );
	}

	public void setHelpingLineIc(final boolean isHelpingLineIc) {
		this.mIsHelpingLineIc = isHelpingLineIc;
	}
	
	public void setHelpingLineI2t(final boolean isHelpingLineI2t) {
		this.mIsHelpingLineI2t = isHelpingLineI2t;		
	}
	
	/**
	 * Factor 1 gives only "√2"; 1.8 gives "1.8 · √2" in the default locale's number format with up
	 * to three fraction digits.
	 */
	private static String getIcLineLabel(final double pTimeFactor) {
		NumberFormat numberFormat = NumberFormat.getInstance();
		int fraction = numberFormat.getMaximumFractionDigits();
		numberFormat.setMaximumFractionDigits(3);
		final String label = (pTimeFactor == 1 ? "" : numberFormat.format(pTimeFactor) + " " + "\u00b7" + " ") + "\u221A" + "2";
		numberFormat.setMaximumFractionDigits(fraction);
		return label;
	}
	
	/**
	 * Up to four fraction digits cover the smallest factor 0.0001; the unit text from Messages is
	 * appended after a space.
	 */
	private static String getI2tLineLabel(final double pTimeFactor) {
		NumberFormat numberFormat = NumberFormat.getInstance();
		int fraction = numberFormat.getMaximumFractionDigits();
		numberFormat.setMaximumFractionDigits(4);
		final String label = numberFormat.format(pTimeFactor) + " " + Messages.CurvesPanel_s;
		numberFormat.setMaximumFractionDigits(fraction);
		return label;
	}
	
}
