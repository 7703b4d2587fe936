/*
 * A canvas that keeps a reference to a SubsectionBar and two lookup tables keyed by string, one
 * for colors and one for fonts. The setters store only live resources: a non-null, undisposed
 * value is kept, anything else clears the key, and each call with a non-null key asks for a
 * repaint. The public getters return null for a null or absent key.
 */
package com.siemens.simaris.wfb.ui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class SubsectionBarComposite extends Canvas
{
  /**
   * Set through setSubsectionBar; inside this class it is only returned by getSubsectionBar.
   */
  private SubsectionBar        mSubsectionBar;
  /**
   * Stored values are never null or disposed at the time they are put, but a color disposed later
   * stays here until its key is set again.
   */
  private final Map<String, Color> mColorMap;
  private final Map<String, Font>  mFontMap;

  public SubsectionBarComposite(Composite pParent, int pStyle)
  {
    super(pParent, pStyle);

    mColorMap = new HashMap<>();
    mFontMap = new HashMap<>();

    addPaintListener(new PaintListener()
    {
      @Override
      public void paintControl(PaintEvent pEvent)
      {
        handlePaintControl(pEvent);
      }
    });
  }

  public SubsectionBar getSubsectionBar()
  {
    return mSubsectionBar;
  }

  public void setSubsectionBar(SubsectionBar pSubsectionBar)
  {
    mSubsectionBar = pSubsectionBar;
  }

  public Color getColor(String pKey)
  {
    if (pKey == null)
    {
      return null;
    }

    // Returns the stored color as is, without checking whether it has since been disposed.
    return mColorMap.get(pKey);
  }

  public void setColor(String pKey, Color pColor)
  {
    if (pKey == null)
    {
      return;
    }

    // For example, calling setColor with a disposed color removes whatever was stored under that
    // key, so getColor then yields null.
    if ((pColor != null) && (!pColor.isDisposed()))
    {
      mColorMap.put(pKey, pColor);
    }
    else
    {
      mColorMap.remove(pKey);
    }

    // A repaint is requested for both storing and removal.
    redraw();
  }

  @SuppressWarnings("unused")
  private Color getColor(String pKey, Color pDefault)
  {
    if (pKey == null)
    {
      return pDefault;
    }

    Color color = mColorMap.get(pKey);
    if ((color == null) || (color.isDisposed()))
    {
      return pDefault;
    }

    return color;
  }

  public Font getFont(String pKey)
  {
    if (pKey == null)
    {
      return null;
    }

    return mFontMap.get(pKey);
  }

  public void setFont(String pKey, Font pFont)
  {
    if (pKey == null)
    {
      return;
    }

    // Same rule as for colors: a null or disposed font clears the key instead of being stored.
    if (pFont != null && !pFont.isDisposed())
    {
      mFontMap.put(pKey, pFont);
    }
    else
    {
      mFontMap.remove(pKey);
    }

    redraw();
  }

  @SuppressWarnings("unused")
  private Font getFont(String pKey, Font pDefault)
  {
    if (pKey == null)
    {
      return pDefault;
    }

    Font font = mFontMap.get(pKey);
    if ((font == null) || (font.isDisposed()))
    {
      return pDefault;
    }

    return font;
  }

  /*
   * @see org.eclipse.swt.widgets.Composite#computeSize(int, int, boolean)
   */
  @Override
  public Point computeSize(int pWidthHint, int pHeightHint, boolean pChanged)
  {
    return super.computeSize(pWidthHint, pHeightHint, pChanged);
  }

  private void handlePaintControl(PaintEvent pEvent)
  {
  }
}
