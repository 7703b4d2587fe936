/*
 * Converts line and curve styles between the AWT stroke model and the SWT line-attribute model, in
 * both directions. getLineType expands an SWT named style into an explicit AWT dash array scaled
 * by the line width. getSWTstyle(BasicStroke) does the reverse through getSwtLineAttribs, which
 * recognizes exactly those generated arrays and maps them back to named styles, otherwise keeping
 * a custom dash. Both directions read the same two public factors, so a round trip restores named
 * styles only while those factors stay unchanged in between. The curve-style methods pair these
 * stroke conversions with an RGB to Color conversion.
 */
package com.siemens.simaris.tripchar.ui;

import com.siemens.simaris.tripchar.model.device.setting.Pair;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.LineAttributes;
import org.eclipse.swt.graphics.RGB;

public class StyleMapper
{
	/**
	 * Dash length in multiples of the line width; with width 2 a flat-capped dash pattern becomes
	 * {6, 6}.
	 */
	public static float DASH_FACTOR = 3.0f;
	/**
	 * Gap length in line widths around dots; with width 2 a round-capped dot pattern becomes {0,
	 * 4}.
	 */
	public static float DASH_DOT_SPACE_FACTOR = 2.0f;
	
	/**
	 * Only static members are offered, so no instances are created.
	 */
	private StyleMapper()
	{		
		
	}
	
	/**
	 * Builds SWT line attributes from a stroke: width, dash phase and miter limit are copied, caps
	 * and joins are mapped one to one, and the style and dash come from getSwtLineAttribs. A null
	 * stroke yields width 1, flat cap, miter join, no dash, offset 0 and miter limit 10.
	 */
	public static LineAttributes getSWTstyle(BasicStroke pLineStyle)
	{
		LineAttributes lineAttribs = null;
		float[] dash = null;
		int style = SWT.LINE_CUSTOM;
		
		if (null != pLineStyle)
		{
			Pair<Integer, float[]> lineAttrib = getSwtLineAttribs(pLineStyle.getEndCap(), pLineStyle.getDashArray(), pLineStyle.getLineWidth());
			dash = lineAttrib.getSecond();
			style = lineAttrib.getFirst();
			
			float dashOffset = pLineStyle.getDashPhase();
						
			// Butt and unknown caps become flat.
			int cap = SWT.CAP_FLAT;
			switch (pLineStyle.getEndCap())
			{
				case BasicStroke.CAP_SQUARE:
					cap = SWT.CAP_SQUARE;
					break;
				case BasicStroke.CAP_ROUND:
					cap = SWT.CAP_ROUND;
					break;
				case BasicStroke.CAP_BUTT:
				default:
					break;
			}
			
			// Miter and unknown joins stay miter.
			int join = SWT.JOIN_MITER;
			switch (pLineStyle.getLineJoin())
			{
				case BasicStroke.JOIN_BEVEL:
					join = SWT.JOIN_BEVEL;
					break;
				case BasicStroke.JOIN_ROUND:
					join = SWT.JOIN_ROUND;
					break;
				case BasicStroke.JOIN_MITER:
				default:
					break;
			}
			
			lineAttribs = new LineAttributes(pLineStyle.getLineWidth(), cap, join, style, dash, dashOffset, pLineStyle
							.getMiterLimit());
		}
		else
		{
			lineAttribs = new LineAttributes(1.0f, SWT.CAP_FLAT, SWT.JOIN_MITER, style, null, 0, 10.0f);
		}
		return lineAttribs;
	}
	
	/**
	 * Converts each stroke in order, one result per element, with the defaults used for null
	 * elements; a null list gives an empty list.
	 */
	public static List<LineAttributes> getSWTstyles(List<BasicStroke> pLineAttributes)
	{
		List<LineAttributes> styles = new ArrayList<LineAttributes>();
		if (null != pLineAttributes)
		{
			for (BasicStroke lineType : pLineAttributes)
			{
				styles.add(StyleMapper.getSWTstyle(lineType));
			}
		}
		
		return styles;
	}

	/**
	 * Builds an AWT stroke from the curve's SWT attributes, turning each named SWT style into an
	 * explicit dash array scaled by the width. A null curve style gives a plain width-1 stroke
	 * with AWT defaults.
	 */
	public static BasicStroke getLineType(CurveStyle pCurveStyle)
	{
		BasicStroke lineType = null;
		
		if (pCurveStyle != null)
		{
			LineAttributes attribs = pCurveStyle.getLineAttributes();
			float dash[] = null;
			float dashOffset = attribs.dashOffset;
			float width =  attribs.width;
			switch (attribs.style)
			{
				case SWT.LINE_SOLID:
				{
					dash = null;
					break;
				}
				case SWT.LINE_DASH:
				{
					// Round and square caps extend each dash by half the width at both ends, so
					// the dash is shortened by one width; width 2 gives {4, 6}, drawn as dashes
					// about 6 long.
					if (attribs.cap == SWT.CAP_ROUND || attribs.cap == SWT.CAP_SQUARE)
					{
						dash = new float[] { width * (DASH_FACTOR - 1.0f), width * DASH_FACTOR};
					}
					else
					{
						dash = new float[] { width * DASH_FACTOR, width * DASH_FACTOR};
					}	
					break;
				}
				case SWT.LINE_DOT:
				{
					if (attribs.cap == SWT.CAP_ROUND || attribs.cap == SWT.CAP_SQUARE)
					{
						// A zero-length dash is drawn by its cap alone as a dot, with dot centres
						// 2 widths apart.
						dash = new float[] { 0, width * DASH_DOT_SPACE_FACTOR};
					}
					else
					{
						dash = new float[] { width, width};
					}		
					break;
				}
				case SWT.LINE_DASHDOT:
				{
					if (attribs.cap == SWT.CAP_ROUND || attribs.cap == SWT.CAP_SQUARE)
					{
						dash = new float[] { width * (DASH_FACTOR - 1.0f), width * DASH_DOT_SPACE_FACTOR, 0, width * DASH_DOT_SPACE_FACTOR};
					}
					else
					{
						dash = new float[] { width * DASH_FACTOR, width * DASH_DOT_SPACE_FACTOR, width, width * DASH_DOT_SPACE_FACTOR};
					}		
					break;
				}
				case SWT.LINE_DASHDOTDOT:
				{
					if (attribs.cap == SWT.CAP_ROUND || attribs.cap == SWT.CAP_SQUARE)
					{
						dash = new float[] { width * (DASH_FACTOR - 1.0f), width * DASH_DOT_SPACE_FACTOR, 0, width * DASH_DOT_SPACE_FACTOR, 0, width * DASH_DOT_SPACE_FACTOR};
					}
					else
					{
						dash = new float[] { width * DASH_FACTOR, width * DASH_DOT_SPACE_FACTOR, width, width * DASH_DOT_SPACE_FACTOR, width, width * DASH_DOT_SPACE_FACTOR};
					}		
					break;
				}		
				// Under round or square caps a custom pattern is transformed: even (dash) entries
				// shrink by the width, floored at 0, and odd (gap) entries double, so width 2
				// turns {5, 3} into {3, 6}. getSwtLineAttribs reverses this, but a dash shorter
				// than the width comes back as exactly the width. With flat caps the array passes
				// through, and a null dash stays null, giving a solid stroke.
				case SWT.LINE_CUSTOM:
				default:
				{
					if (attribs.cap == SWT.CAP_ROUND || attribs.cap == SWT.CAP_SQUARE)
					{
						if (null != attribs.dash)
						{
							dash = new float[attribs.dash.length];
							for (int i = 0; i < dash.length; i++)
							{
								//transform
								if (i % 2 == 0)
								{
									dash[i] = Math.max(0, attribs.dash[i] - width);
								}
								else
								{
									dash[i] = attribs.dash[i] * DASH_DOT_SPACE_FACTOR;
								}
							}
						}
					}
					else
					{
						dash = attribs.dash;
					}
				}
			}
			
			// Flat caps, miter joins and unknown values map to butt caps and miter joins.
			int cap = BasicStroke.CAP_BUTT;
			switch (attribs.cap)
			{
				case SWT.CAP_SQUARE:
					cap = BasicStroke.CAP_SQUARE;
					break;
				case SWT.CAP_ROUND:
					cap = BasicStroke.CAP_ROUND;
					break;
				case SWT.CAP_FLAT:
				default:
					break;
			}
			
			int join = BasicStroke.JOIN_MITER;
			switch (attribs.join)
			{
				case SWT.JOIN_BEVEL:
					join = BasicStroke.JOIN_BEVEL;
					break;
				case SWT.JOIN_ROUND:
					join = BasicStroke.JOIN_ROUND;
					break;
				case SWT.JOIN_MITER:
				default:
					break;
			}
			
			// BasicStroke throws IllegalArgumentException for a negative width, for a miter limit
			// below 1 with miter joins, or for a dash array whose entries are all zero.
			lineType = new BasicStroke(width, cap, join, 
							attribs.miterLimit, dash, dashOffset);
		}
		else
		{
			lineType = new BasicStroke(1.0f);
		}
		return lineType;
	}
	
	/**
	 * Classifies an AWT dash array. Null means solid, and arrays of length 2, 4 or 6 that equal
	 * what getLineType generates for the same cap and width become dot, dash, dash-dot or
	 * dash-dot-dot with a null dash. Matching uses exact float equality, which holds for arrays
	 * built by the same multiplications. Anything else stays custom.
	 */
	private static Pair<Integer, float[]> getSwtLineAttribs(int pEndCap, float[] pDashArray, float pWidth)
	{
		float[] dash = pDashArray;
		int style = SWT.LINE_CUSTOM;
		boolean checked = false;
		if (pDashArray == null)
		{
			style = SWT.LINE_SOLID;
			checked = true;
		}
		else if (pDashArray.length == 2)
		{
			if (pEndCap == BasicStroke.CAP_ROUND || pEndCap == BasicStroke.CAP_SQUARE)
			{
				// With a round cap and width 2, {0, 4} is a dot and {4, 6} is a dash.
				if (pDashArray[0] == 0 && pDashArray[1] == pWidth * DASH_DOT_SPACE_FACTOR)
				{
					style = SWT.LINE_DOT;
					checked = true;
					dash = null;
				}
				else if (pDashArray[0] == pWidth * (DASH_FACTOR - 1.0f) && pDashArray[1] == pWidth * DASH_FACTOR)
				{
					style = SWT.LINE_DASH;
					checked = true;
					dash = null;
				}
			}
			else
			{
				if (pDashArray[0] == pWidth && pDashArray[1] == pWidth)
				{
					style = SWT.LINE_DOT;
					checked = true;
					dash = null;
				}
				else if (pDashArray[0] == pWidth * DASH_FACTOR && pDashArray[1] == pWidth * DASH_FACTOR)
				{
					style = SWT.LINE_DASH;
					checked = true;
					dash = null;
				}
			}
		}
		else if (pDashArray.length == 4)
		{
			if (pEndCap == BasicStroke.CAP_ROUND || pEndCap == BasicStroke.CAP_SQUARE)
			{
				if (pDashArray[0] == pWidth * (DASH_FACTOR - 1.0f) && pDashArray[1] == pWidth * DASH_DOT_SPACE_FACTOR
						&& pDashArray[2] == 0 && pDashArray[3] == pWidth * DASH_DOT_SPACE_FACTOR)
				{
					style = SWT.LINE_DASHDOT;
					checked = true;
					dash = null;
				}
			}
			else
			{
				if (pDashArray[0] == pWidth * DASH_FACTOR && pDashArray[1] == pWidth * DASH_DOT_SPACE_FACTOR
						&& pDashArray[2] == pWidth && pDashArray[3] == pWidth * DASH_DOT_SPACE_FACTOR)
				{
					style = SWT.LINE_DASHDOT;
					checked = true;
					dash = null;
				}
			}
		}
		else if (pDashArray.length == 6)
		{
			if (pEndCap == BasicStroke.CAP_ROUND || pEndCap == BasicStroke.CAP_SQUARE)
			{
				if (pDashArray[0] == pWidth * (DASH_FACTOR - 1.0f) && pDashArray[1] == pWidth * DASH_DOT_SPACE_FACTOR
						&& pDashArray[2] == 0 && pDashArray[3] == pWidth * DASH_DOT_SPACE_FACTOR && pDashArray[4] == 0
						&& pDashArray[5] == pWidth * DASH_DOT_SPACE_FACTOR)
				{
					style = SWT.LINE_DASHDOTDOT;
					checked = true;
					dash = null;
				}
			}
			else
			{
				if (pDashArray[0] == pWidth * DASH_FACTOR && pDashArray[1] == pWidth * DASH_DOT_SPACE_FACTOR
						&& pDashArray[2] == pWidth && pDashArray[3] == pWidth * DASH_DOT_SPACE_FACTOR
						&& pDashArray[4] == pWidth && pDashArray[5] == pWidth * DASH_DOT_SPACE_FACTOR)
				{
					style = SWT.LINE_DASHDOTDOT;
					checked = true;
					dash = null;
				}
			}
		}

		// Reached only with a non-null array, because a null array sets checked. Under round or
		// square caps this undoes getLineType's custom transform: even entries gain the width and
		// odd entries halve, so width 2 turns {3, 6} back into {5, 3}. With other caps the
		// caller's array itself is returned.
		if (!checked)
		{
			if (pEndCap == BasicStroke.CAP_SQUARE || pEndCap == BasicStroke.CAP_ROUND)
			{
				dash = new float[pDashArray.length];
				for (int i = 0; i < dash.length; i++)
				{
					//transform
					if (i % 2 == 0)
					{
						dash[i] = pDashArray[i] + pWidth;
					}
					else
					{
						dash[i] = pDashArray[i] /  DASH_DOT_SPACE_FACTOR;
					}	
				}
			}
			else
			{
				dash = pDashArray;
			}
		}
		
		return new Pair<Integer, float[]>(style, dash);
	}
	
	/**
	 * Combines the curve's RGB, as an opaque Color, with its converted stroke; a null input gives
	 * a default-constructed J2DCurveStyle.
	 */
	public static J2DCurveStyle getCurveStyleJ2D(CurveStyle pCurveStyle)
	{
		J2DCurveStyle style = null; 
		
		if (pCurveStyle != null)
		{
			RGB rgb = pCurveStyle.getRgb();
			java.awt.Color color = new java.awt.Color(rgb.red ,rgb.green,rgb.blue);
			
			style =  new J2DCurveStyle(color, getLineType(pCurveStyle));
		}
		else
		{
			style = new J2DCurveStyle();
		}
		return style;
	}
	
	/**
	 * Reverse of getCurveStyleJ2D, except that null input returns null. Only red, green and blue
	 * are read, so any alpha is dropped.
	 */
	public static CurveStyle getSWTstyle(J2DCurveStyle pStyle)
	{
		CurveStyle style = null;
		
		if (pStyle != null)
		{
			java.awt.Color color = pStyle.getColor();
			RGB rgb = new RGB(color.getRed(),color.getGreen(), color.getBlue());
			style = new CurveStyle(rgb, getSWTstyle(pStyle.getStroke()));
		}
		
		return style;
	}
	
	
	
}
