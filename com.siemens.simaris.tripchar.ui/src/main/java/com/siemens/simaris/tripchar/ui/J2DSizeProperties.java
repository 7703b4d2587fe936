package com.siemens.simaris.tripchar.ui;

import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.device.setting.Pair;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.EnumMap;
import java.util.Map;

/**
 * A class containing and calculating size information needed by the J2D UI in rendering and the layout of the curve
 * view. The class calculates the bounds of all items in the view - the caption is not taken into
 * account - and updates when the {@link Graphics2D} is set.
 * It also provides a number of default fonts and sizes for the UI.
 */
public class J2DSizeProperties {

	/** Size identifiers used by the UI's client code to address calculated sizes. */
	public enum SIZE_ID {
		/** Id for the font size of the axis labels. */
		FONT_SIZE_AXIS,
		/** Id for the font size of the scale base. */
		FONT_SIZE_SCALE_BASE,
		/** Id for the font size of the scale exponent. */
		FONT_SIZE_SCALE_EXP,
		/** Id for the font size of the caption of the curve. */ 
		FONT_SIZE_CAPTION,
		/** Id for the font size used for labels. */
		FONT_SIZE_LABEL,
		/** Id for the big font size used for labels. */
		FONT_SIZE_LABEL_BIG,
		/** Id for the spacing between the outer and the surrounding frame. */
		SPACING_FRAME,
		/** Id for the spacing between the outer grid frame and external axis labels. */
		SPACING_AXIS,
		/** Id for the spacing between the outer grid frame and scale labels. */
		SPACING_SCALE,
		/** Id for the spacing between elements internal to, or adjoining to the graph labels. */
		SPACING_GRID,
		/** Id for the spacing between labels of the caption. */
		SPACING_LABEL,
		/** Id for the spacing between elements adjoining graph labels. */
		SPACING_CAPTION,
		/** Id for the spacing between text entries of the caption. */
		SPACING_CAPTION_ENTRY,
		/** Id for the spacing between lines adjoining caption text. */
		SPACING_CAPTION_LINE_TEXT,
		/** Id for the width of the grid lines. */
		WIDTH_GRID_LINES,
		/** Id for the length of the caption lines. */
		LENGTH_CAPTION_LINE;
	};

	/** Map of default sizes. */
	private static final Map<SIZE_ID, Integer> SIZES_IN_INCH = new EnumMap<SIZE_ID, Integer>(SIZE_ID.class) {
		{
			put(SIZE_ID.FONT_SIZE_AXIS, 14);
			put(SIZE_ID.FONT_SIZE_CAPTION, 14);
			put(SIZE_ID.FONT_SIZE_SCALE_BASE, 11);
			put(SIZE_ID.FONT_SIZE_SCALE_EXP, 9);
			put(SIZE_ID.FONT_SIZE_LABEL, 12);
			put(SIZE_ID.FONT_SIZE_LABEL_BIG, 15);
			put(SIZE_ID.SPACING_CAPTION, 5);
			put(SIZE_ID.SPACING_CAPTION_ENTRY, 2);
			put(SIZE_ID.SPACING_CAPTION_LINE_TEXT, 6);
			put(SIZE_ID.SPACING_FRAME, 6);
			put(SIZE_ID.SPACING_GRID, 4);
			put(SIZE_ID.SPACING_AXIS, 4);
			put(SIZE_ID.SPACING_SCALE, 1);
			put(SIZE_ID.SPACING_LABEL, 6);
			put(SIZE_ID.WIDTH_GRID_LINES, 1);
			put(SIZE_ID.LENGTH_CAPTION_LINE, 30);
		}
	};

	// core data ---------------------------------------------------------------------------------------------------------
	/**
	 * Exponents range of the X axis. 
	 */
	private Pair<Integer, Integer> mXexp;

	/**
	 * Exponents range of the Y axis. 
	 */
	private Pair<Integer, Integer> mYexp;

	/**
	 * The axes captions.
	 */
	private Pair<String, String> mAxisLabels;

	/**
	 * The dimensions/bounds of the view area
	 */
	private CurvePoint mDims;

	/**
	 * The graphics used in rendering.
	 */
	private Graphics2D mGraphics;

	/**
	 * The font scale.
	 */
	private float mFontScale = 1f;
	
	/**
	 * The caption font scale.
	 */
	private float mCaptionFontScale = 1f;

	// calculated data --------------------------------------------------------------------------------------------------
        // the bounds of the labeled elements of the graph
	private double mYaxisW, mYscaleW, mXaxisH, mXscaleH, mYaxisX, mYscaleX,
			mGridX, mXaxisY, mXscaleY, mGridY, mGridW, mGridH;

	// defaults --------------------------------------------------------------------------------------------------------

	/** The caption font style. */
	private static final int CAPTION_FONT_STYLE = Font.PLAIN;
	
	/** The scale base string. */
	private static final String SCALE_BASE = "10";
	
	/** The scale font style. */
	private static final int SCALE_FONT_STYLE = Font.PLAIN;

	/** The grid line style */
	public static final BasicStroke GRID_LINE_STYLE = new BasicStroke(1.0f);

	/** The solid line style */
	public static final BasicStroke SOLID_LINE_STYLE = new BasicStroke(1.0f);

	// font styles

	/** The axis font style */
	private static final int AXIS_FONT_STYLE = Font.PLAIN;

	/** The label font style */
	private static final int LABEL_FONT_STYLE = Font.PLAIN;
	
	/** The bold label font style */
	private static final int BOLD_LABEL_FONT_STYLE = Font.BOLD;

        /** The font to use. */
        private static Font sFont = null;

        /**
         * Default constructor; no sizes are calculated.
         */
        public J2DSizeProperties() {
        }

        /**
         * Set the default font. Only takes effect once a font has been set.
         * @param pFont the font
         */
        public static final void setFont(Font pFont) {
                // A call made while no font is stored leaves the shared font unset.
                if(sFont != null) sFont = pFont;
        }

        /**
         * Get the default font
         * @return the font
         */
        public static Font getFont() {
                return sFont;
        }
        
	/**
	 * Constructor
	 * 
	 * @param pGraphics
	 *            the graphics
	 * @param dims
	 *            area dimensions
	 * @param xExponents
	 *            the {@link Pair} of exponents for the x axis
	 * @param yExponents
	 *            the {@link Pair} of exponents for the y axis
	 * @param axisLabels the caption labels for (x,y) axes
         * @param pFontScale the font scale
         * @param pCaptionFontScale the caption font scale
	 */
	public J2DSizeProperties(Graphics2D pGraphics, CurvePoint dims,
			Pair<Integer, Integer> xExponents,
			Pair<Integer, Integer> yExponents, Pair<String, String> axisLabels, float pFontScale, float pCaptionFontScale) {
		mGraphics = pGraphics;
                if(sFont == null) {
                        // The shared font is static, so only the first instance built with a
                        // graphics supplies it; later instances derive their fonts from that same
                        // base.
                        sFont = mGraphics.getFont();
                }
                mDims = dims;
		mXexp = xExponents;
		mYexp = yExponents;
		mAxisLabels = axisLabels;
                mFontScale = pFontScale;
                mCaptionFontScale = pCaptionFontScale;
		// Bounds are computed only when both graphics and dimensions are non-null; otherwise every
		// calculated bound stays 0.
		updateSettings();
	}

	/**
	 * Calculates the x axis height.
	 * 
	 * @param captionX
	 *            the x axis caption
	 * @return the height
	 */
	private double calcXAxisHeight(String captionX) {
		return getStringBounds(getAxisFont(), captionX).getHeight();
	}

	/**
	 * Calculates the x-scale height.
	 * 
	 * @return the height
	 */
	private double calcXScaleHeight() {
		Rectangle2D baseExtent = getScaleBaseBounds();
		Point2D expExtent = getScaleExponentSize(true);
		// Only half the exponent height is added. The other half of this height is reserved above
		// the grid at mGridY.
		return baseExtent.getHeight() + (expExtent.getY() / 2.);
	}

	/**
	 * Calculates the y axis width.
	 * 
	 * @param captionY
	 *            the y axis caption
	 * @return the width
	 */
	private double calcYAxisWidth(String captionY) {
		return getStringBounds(getAxisFont(), captionY).getHeight();
	}

	/**
	 * Calculates the y-scale width.
	 * 
	 * @return the width
	 */
	private double calcYScaleWidth() {
		Rectangle2D baseExtent = getScaleBaseBounds();
		Point2D expExtent = getScaleExponentSize(false);
		// For example, a base width of 12, a widest exponent of 9 and a scale spacing of 1 give a
		// width of 22.
		return baseExtent.getWidth() + expExtent.getX() + getSize(SIZE_ID.SPACING_SCALE);
	}

	/**
	 * Get the axes' labels.
	 * 
	 * @return the x and y axes' labels as {@link Pair} (of strings)
	 */
	public Pair<String, String> getAxisLabels() {
		return mAxisLabels;
	}

	/**
	 * Get the grid area.
	 * 
	 * @return the {@link Rectangle2D} describing the bounds of the grid area.
	 */
	public Rectangle2D getGridArea() {
		return new Rectangle2D.Double(mGridX, mGridY, mGridW, mGridH);
	}

	/**
	 * Get the grid line width.
	 * 
	 * @return the width
	 */
	public int getGridLineWidth() {
		return getSize(SIZE_ID.WIDTH_GRID_LINES);
	}

	/**
	 * @return the grid x exponent range pair
	 */
	public Pair<Integer, Integer> getGridXRange() {
		return mXexp;
	}

	/**
	 * @return the grid x scale
	 */
	public double getGridXScale() {
                // An empty or inverted exponent range divides by 1, so the scale stays finite.
                int div = mXexp.getSecond() - mXexp.getFirst() > 0 ? mXexp.getSecond() - mXexp.getFirst() : 1;
		// One pixel is taken off before dividing. For example, range 0..3 on a 301 wide grid gives
		// (301 - 1) / 3 = 100 per exponent step.
		return (getGridArea().getWidth() - 1.) / div;
	}

	/**
	 * @return the grid y exponent range pair
	 */
	public Pair<Integer, Integer> getGridYRange() {
		return mYexp;
	}

	/**
	 * @return the grid y scale
	 */
	public double getGridYScale() {
		return (getGridArea().getHeight() - 1.) / (mYexp.getSecond() - mYexp.getFirst());
	}
        
	/**
	 * Get the font to use for the axes.
	 * 
	 * @return the axis font
	 */
	public Font getAxisFont() {
                // sFont must already be set by a constructor that received a graphics; these font
                // getters dereference it directly.
                return sFont.deriveFont(AXIS_FONT_STYLE, getSize(SIZE_ID.FONT_SIZE_AXIS) * mFontScale);
	}

	/**
	 * Get the font to use for the caption.
	 * 
	 * @return the caption font
	 */
	public Font getCaptionFont() {
		// The caption font is scaled twice, so 14 * 1.5 * 0.8 gives 16.8.
		return sFont.deriveFont(CAPTION_FONT_STYLE, getSize(SIZE_ID.FONT_SIZE_CAPTION) * mFontScale * mCaptionFontScale);
	}

	/**
	 * Get the font to use for the labels.
	 * 
	 * @return the label font
	 */
	public Font getLabelFont() {
		return sFont.deriveFont(LABEL_FONT_STYLE, getSize(SIZE_ID.FONT_SIZE_LABEL) * mFontScale);
	}

	/**
	 * @return the big label font
	 */
	public Font getBigLabelFont() {
		return sFont.deriveFont(LABEL_FONT_STYLE, getSize(SIZE_ID.FONT_SIZE_LABEL_BIG) * mFontScale);
	}

	/**
	 * @return the bold big label font
	 */
	public Font getBoldBigLabelFont() {
                return sFont.deriveFont(BOLD_LABEL_FONT_STYLE, getSize(SIZE_ID.FONT_SIZE_LABEL_BIG) * mFontScale);
	}

	/**
	 * @return the scale font for the scale base 
	 */
	public Font getScaleFontBase() {
                return sFont.deriveFont(SCALE_FONT_STYLE, getSize(SIZE_ID.FONT_SIZE_SCALE_BASE) * mFontScale);
	}
        
	/**
	 * @return the scale font for the scale exponent
	 */
	public Font getScaleFontExponent() {
                return sFont.deriveFont(SCALE_FONT_STYLE, getSize(SIZE_ID.FONT_SIZE_SCALE_EXP) * mFontScale);
	}        
        
        /**
         * Get the scale base.
         * @return the base
         */
        public String getScaleBase() {
                return SCALE_BASE;
        }
        
        /**
         * Set the font scale.
        * @param pFontScale the font scale
         */
        public void setFontScale(float pFontScale) {
                // This does not recalculate the bounds; they change only on the next setGraphics
                // call.
                mFontScale = pFontScale;
        }

	/**
	 * @return a non-null {@link Rectangle2D} bounds of the scale base for the scale font. 
	 */
	public Rectangle2D getScaleBaseBounds() {
		return getStringBounds(getScaleFontBase(), getScaleBase());
	}

	/**
	 * Get a {@link String}'s bounding rectangle in the specified font.
	 * 
	 * @param pFont
	 *            the font
	 * @param pString
	 *            the string
	 * @return the bounding rectangle. If no string is passed, an
	 *         "empty" instance of the bounding box is returned.
	 */
	public Rectangle2D getStringBounds(Font pFont, String pString) {
		Rectangle2D bounds = new Rectangle2D.Double();
		// A null or empty string returns an all-zero rectangle without touching the graphics.
		if (pString != null && !pString.isEmpty()) {
			// The caller's font is restored afterwards, so measuring leaves the graphics state as
			// it was.
			Font oldFont = mGraphics.getFont();
			mGraphics.setFont(pFont);
			bounds = mGraphics.getFontMetrics().getStringBounds(pString,
					mGraphics);
			mGraphics.setFont(oldFont);
		}
		return bounds;
	}

	/**
	 * Get a {@link String}'s descent value in the specified font.
	 * 
	 * @param pFont
	 *            the font
	 * @param pString
	 *            the string
	 * @return the descent value. If no string is passed, 0 is returned.
	 */
	public double getStringDescent(Font pFont, String pString) {
		double descent = 0;
		if (pString != null && !pString.isEmpty()) {
			Font font = mGraphics.getFont();
			mGraphics.setFont(pFont);
			Font oldFont = mGraphics.getFont();
			mGraphics.setFont(pFont);
			Rectangle2D bounds = mGraphics.getFontMetrics().getStringBounds(
					pString, mGraphics);
			// The bounds' y is measured from the baseline and is negative above it, so height plus
			// y is the part below the baseline. For example, y = -11 and height 14 give 3.
			descent = bounds.getHeight() + bounds.getY();
			mGraphics.setFont(oldFont);
			mGraphics.setFont(font);
		}
		return descent;
	}

	/**
	 * Get the maximum dimensions of a scale exponent in x or y direction.
	 * 
	 * @param pXaxis
	 *            determine whether the x direction should be calculated. If
	 *            <code>false</code>, the y direction is used.
	 * @return the {@link Point2D} describing the dimensions of the maximum
	 *         scale exponent in the requested direction.
	 */
	public Point2D getScaleExponentSize(boolean pXaxis) {
		Font font = getScaleFontExponent();
		double maxH = 0;
		double maxW = 0;
		if (pXaxis) {
			// The range is inclusive, and each exponent is measured with its padding blanks. An
			// inverted range loops zero times and yields (0, 0).
			for (int i = mXexp.getFirst(); i <= mXexp.getSecond(); i++) {
				Rectangle2D extent = getStringBounds(font, getExpString(i));
				maxW = Math.max(maxW, extent.getWidth());
				maxH = Math.max(maxH, extent.getHeight());
			}
		} else {
			for (int i = mYexp.getFirst(); i <= mYexp.getSecond(); i++) {
				Rectangle2D extent = getStringBounds(font, getExpString(i));
				maxW = Math.max(maxW, extent.getWidth());
				maxH = Math.max(maxH, extent.getHeight());
			}
		}
		return new Point2D.Double(maxW, maxH);
	}

	/**
	 * Get a size specified by a given {@link SIZE_ID}.
	 * 
	 * @param sizeId
	 *            the id of the requested size
	 * @return the size
	 */
	public int getSize(SIZE_ID sizeId) {
		// Every SIZE_ID must have an entry in the map, because unboxing a missing entry throws a
		// NullPointerException.
		return SIZES_IN_INCH.get(sizeId);
	}

	// --------------------------------------------- calculation of bounds ----------------------------------------------------------

	/**
	 * Get the x axis area rectangle.
	 * 
	 * @return the bounds of the x axis area as a {@link Rectangle2D}.
	 */
	public Rectangle2D getXAxisArea() {
		return new Rectangle2D.Double(mGridX, mXaxisY, mGridW, mXaxisH);
	}

	/**
	 * Get the x scale area rectangle.
	 * 
	 * @return the bounds of the x scale area as a {@link Rectangle2D}.
	 */
	public Rectangle2D getXScaleArea() {
		return new Rectangle2D.Double(mGridX, mXscaleY, mGridW, mXscaleH);
	}

	/**
	 * Get the y axis area rectangle.
	 * 
	 * @return the bounds of the y axis area as a {@link Rectangle2D}.
	 */
	public Rectangle2D getYAxisArea() {
		return new Rectangle2D.Double(mYaxisX, mGridY, mYaxisW, mGridH);
	}

	/**
	 * Get the y scale area rectangle.
	 * 
	 * @return the bounds of the y scale area as a {@link Rectangle2D}.
	 */
	public Rectangle2D getYScaleArea() {
		return new Rectangle2D.Double(mYscaleX, mGridY, mYscaleW, mGridH);
	}

	/**
	 * Set the current graphics. Triggers a re-calculation of sizes.
	 * 
	 * @param pGraphics
	 *            the graphics to set.
	 */
	public void setGraphics(Graphics2D pGraphics) {
		mGraphics = pGraphics;
		updateSettings();
	}

	/**
	 * Updates all calculated settings and bounds.
	 */
	private void updateSettings() {
		if (mGraphics != null && mDims != null) {
			int frameSpacing = getSize(SIZE_ID.SPACING_FRAME);
			int axisSpacing = getSize(SIZE_ID.SPACING_AXIS);
			int gridSpacing = getSize(SIZE_ID.SPACING_GRID);
			// measures for all elements
			mYaxisW = calcYAxisWidth(mAxisLabels.getSecond());
			mYscaleW = calcYScaleWidth();
			mXaxisH = calcXAxisHeight(mAxisLabels.getFirst());
			mXscaleH = calcXScaleHeight();
			// calculate widget areas
			mYaxisX = frameSpacing;
			mYscaleX = mYaxisX + mYaxisW + axisSpacing;
			mGridX = mYscaleX + mYscaleW + gridSpacing;
			// The right margin includes half the y scale width. For example, a width of 600 with a
			// y scale width of 20 gives 600 - 6 - 10 - 51 - 6 = 527.
			mGridW = mDims.getX() - frameSpacing - (mYscaleW / 2.) - mGridX - frameSpacing;

			// Vertical layout runs bottom up as x axis label, x scale, then grid. mGridH depends
			// on mXscaleY, so this order must be kept.
			mXaxisY = mDims.getY() - frameSpacing - mXaxisH;
			mXscaleY = mXaxisY - axisSpacing - mXscaleH;
			// Half the x scale height is kept free above the grid.
			mGridY = frameSpacing + (mXscaleH / 2.);
			mGridH = mXscaleY - gridSpacing - mGridY;
		}
	}
        

	/**
	 * Get the string describing the exponent pInt. The exponent is
	 * surrounded by blanks.
	 * 
	 * @param pInt
	 *            the integer exponent
	 * @return the exponent string
	 */
	public static String getExpString(int pInt) {
                // Measured exponent widths include these two blanks.
                return new StringBuilder(" ").append(Integer.toString(pInt)).append(" ").toString();
	}

    /**
     * Sets the caption font scale.
     * 
     * @param pCaptionFontScale
     *            the scale to set
     */
    public void setCaptionFontScale(float pCaptionFontScale) {
        mCaptionFontScale = pCaptionFontScale;
    }

    /**
     * Gets the caption font scale.
     * 
     * @return the caption font scale
     */
    public float getCaptionFontScale() {
System.out.println(mCaptionFontScale);
        return mCaptionFontScale;
    }
	
}
