/*
 * A custom-drawn canvas for one section: an open circle around the section's short image text, the
 * long text beside it, and a line running from the circle under the long text. Sizing and painting
 * read the labels through the linked SectionItem, and read colors and fonts from two maps keyed by
 * the public constants, which SectionItem fills through setColor and setFont. computeSize and
 * handlePaintControl repeat largely the same measuring steps, so a change to the geometry in one
 * has to be made in the other as well. Without a linked SectionItem, the control keeps Canvas's
 * default size and paints nothing.
 */
package com.siemens.simaris.wfb.ui;

import com.siemens.simaris.wfb.model.Section;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class SectionItemControl
   extends Canvas
{
   /**
    * Map keys: the IMAGE_ entries style the circle, the underline and the short text, and the
    * TEXT_ entries style the long text.
    */
   public static final String IMAGE_FOREGROUND = "imageForeground";
   public static final String IMAGE_TEXT_FOREGROUND = "imageTextForeground";
   public static final String IMAGE_TEXT_FONT = "imageTextFont";
   
   public static final String TEXT_FOREGROUND = "textForeground";
   public static final String TEXT_BACKGROUND = "textBackground";
   public static final String TEXT_FONT = "textFont";
   
   /**
    * Line widths in pixels; computeSize uses them as well as the painting code, so changing them
    * also changes the preferred size.
    */
   public static final int UNDER_LINE_WIDTH = 2;
   
   /**
    * Pixel gaps: H_GAP separates the circle from the long text in the width, and V_GAP is added
    * between the two text rows counted for the height.
    */
   private static final int H_GAP = 1;
   private static final int V_GAP = 2;
   
   public static final int CIRCLE_LINE_WIDTH = 3;
   
   
   private SectionItem mSectionItem;
   
   private final Map<String, Color> mColorMap;
   private final Map<String, Font> mFontMap;
   
   public SectionItemControl(final Composite pParent, final int pStyle)
   {
      // SWT.DOUBLE_BUFFERED is always added to the caller's style, so the many draw calls are
      // composed off-screen before they are shown.
      super(pParent, pStyle | SWT.DOUBLE_BUFFERED);
      
      mColorMap = new HashMap<String, Color>();
      mFontMap = new HashMap<String, Font>();
      
      addPaintListener(new PaintListener()
      {
         @Override
         public void paintControl(final PaintEvent pEvent)
         {
            handlePaintControl(pEvent);
         }
      });
   }
   
   public SectionItem getSectionItem()
   {
      return mSectionItem;
   }
   
   public void setSectionItem(final SectionItem pSectionItem)
   {
      mSectionItem = pSectionItem;
   }
   
   public Color getColor(final String pKey)
   {
      if (pKey == null)
         return null;
      return mColorMap.get(pKey);
   }
   
   /**
    * A null or already disposed color removes the key, so painting falls back to the GC's current
    * foreground; colors are only referenced here and never disposed. Each call requests a repaint.
    */
   public void setColor(final String pKey,
                        final Color pColor)
   {
      if (pKey == null)
         return;
      
      if (pColor == null || pColor.isDisposed())
      {
         mColorMap.remove(pKey);
      }
      else
      {
         mColorMap.put(pKey, pColor);
      }
      
      redraw();
   }
   
   /**
    * Disposal is checked again at paint time, because a stored color may have been disposed after
    * it was set.
    */
   private Color getColor(final String pKey,
                          final Color pDefault)
   {
      if (pKey == null)
         return pDefault;
      
      final Color color = mColorMap.get(pKey);
      if (color != null && !color.isDisposed())
         return color;
      
      return pDefault;
   }
   
   public Font getFont(final String pKey)
   {
      if (pKey == null)
         return null;
      return mFontMap.get(pKey);
   }
   
   /**
    * Same rules as setColor: a null or disposed font clears the key, and every call requests a
    * redraw.
    */
   public void setFont(final String pKey,
                       final Font pFont)
   {
      if (pKey == null)
         return;
      
      if (pFont == null || pFont.isDisposed())
      {
         mFontMap.remove(pKey);
      }
      else
      {
         mFontMap.put(pKey, pFont);
      }
      
      redraw();
   }
   
   private Font getFont(final String pKey,
                        final Font pDefault)
   {
      if (pKey == null)
         return pDefault;
      
      final Font font = mFontMap.get(pKey);
      if (font != null && !font.isDisposed())
         return font;
      
      return pDefault;
   }
   

   /**
    * Once a SectionItem is set, the size hints are ignored and the measured content size is
    * returned.
    */
   @Override
   public Point computeSize(final int pWidthHint,
                            final int pHeightHint,
                            final boolean pChanged)
   {
      if (mSectionItem == null)
         return super.computeSize(pWidthHint, pHeightHint, pChanged);
      final Section section = mSectionItem.getSection();
      
      final String shortLabel = section.getImageText();
      final String longLabel = section.getText();
      
      // A temporary GC is created only to measure text, and it is disposed before returning.
      final GC gc = new GC(this);
      gc.setAdvanced(true); //Needed for other advanced methods
      if (gc.getAdvanced()) //Advanced graphics may be unavailable
         gc.setAntialias(SWT.ON);
      
      Point slSize;
      final Font font = gc.getFont();
      gc.setFont(getFont(IMAGE_TEXT_FONT, font));
      if (shortLabel != null)
      {
         slSize = gc.textExtent(shortLabel);
         
         //Do not use the leading space within the text as size
         slSize.y -= gc.getFontMetrics().getLeading();
      }
      else
      {
         slSize = new Point(0, 0);
      }
      
      Point llSize;
      gc.setFont(getFont(TEXT_FONT, font));
      if (longLabel != null)
      {
         llSize = gc.textExtent(longLabel);
      }
      else
      {
         llSize = new Point(0, 0);
      }
      
      // Example: a 20×16 image text gives an ellipse of 28×23, which becomes 34×29 after the
      // 6-pixel margin. A long text 15 pixels high needs 15·2+2+2 = 34, so the circle becomes
      // 34×34 and the result is 34+3+1+long text width by 37.
      final Point ceSize = computeCircumEllipse(slSize);
      ceSize.x += 6;
      ceSize.y += 6;
      ceSize.y = Math.max(ceSize.y, llSize.y * 2 + V_GAP + UNDER_LINE_WIDTH);
      // The circle is drawn as a square, so both sides take the larger value.
      ceSize.x = ceSize.y = Math.max(ceSize.x, ceSize.y);
      
      final int x = ceSize.x + CIRCLE_LINE_WIDTH + H_GAP + llSize.x;
      final int y = ceSize.y + CIRCLE_LINE_WIDTH;
      
      gc.dispose();
      
      return new Point(x, y);
   }
   
   /**
    * Returns the size of an ellipse through the corners of the given box, with each half-axis
    * scaled by √2 from the box's half-size. With integer halves, a 20×16 box gives b = √2·8 ≈
    * 11.31 and a = √(100 / (1 − 64/128)) ≈ 14.14, so 28×23. A height of 0 makes 0/0, and
    * Math.round of the resulting NaN gives 0, so an empty label yields 0×0.
    */
   private Point computeCircumEllipse(final Point pSize)
   {
      final double b = Math.sqrt(2.) * pSize.y / 2.;
      final double a = Math.sqrt(pSize.x / 2 * pSize.x / 2 / (1. - (pSize.y / 2) * (pSize.y / 2) / (b * b)));
      final int x = (int) Math.round(a + a);
      final int y = (int) Math.round(b + b);
      return new Point(x, y);
   }
   
   private void handlePaintControl(final PaintEvent pEvent)
   {
      if (mSectionItem == null)
         return;
      final Section section = mSectionItem.getSection();
      
      final String shortLabel = section.getImageText();
      final String longLabel = section.getText();
      
      final GC gc = pEvent.gc;
      // The previous antialias setting is restored at the end because the GC belongs to the paint
      // event.
      final int antiAliasOld = gc.getAntialias();
      gc.setAdvanced(true); //Needed for other advanced methods
      if (gc.getAdvanced()) //Advanced graphics may be unavailable
         gc.setAntialias(SWT.ON);
      
      final Color foreground = gc.getForeground();
      int slLeading = 0;
      Point slSize;
      Point slSizeWithoutLeading;
      final Font font = gc.getFont();
      gc.setFont(getFont(IMAGE_TEXT_FONT, font));
      if (shortLabel != null)
      {
         // The image font's leading shifts the circle, the short text and the underline down by
         // that amount, while the size used for the circle excludes it.
         slLeading = gc.getFontMetrics().getLeading();
         
         slSize = gc.textExtent(shortLabel);
         
         //Do not use the leading space within the text as size
         slSizeWithoutLeading = new Point(slSize.x, slSize.y - slLeading);
      }
      else
      {
         slSizeWithoutLeading = slSize = new Point(0, 0);
      }
      
      int llLeading = 0;
      Point llSize;
      gc.setFont(getFont(TEXT_FONT, font));
      if (longLabel != null)
      {
         llLeading = gc.getFontMetrics().getLeading();
         
         llSize = gc.textExtent(longLabel);
      }
      else
      {
         llSize = new Point(0, 0);
      }
      
      final Point ceSize = computeCircumEllipse(slSizeWithoutLeading);
      ceSize.x += 6;
      ceSize.y += 6;
      // Here the long text's height without its leading is used, while computeSize uses its full
      // height.
      ceSize.y = Math.max(ceSize.y, (llSize.y - llLeading) * 2 + V_GAP + UNDER_LINE_WIDTH);
      ceSize.x = ceSize.y = Math.max(ceSize.x, ceSize.y);
      
      gc.setLineWidth(CIRCLE_LINE_WIDTH);
      gc.setForeground(getColor(IMAGE_FOREGROUND, foreground));
      // Starts at 0 degrees and sweeps 275 degrees clockwise, leaving an 85-degree opening at the
      // upper right; the box is inset by half the line width (1 pixel) so the stroke stays inside
      // the control.
      gc.drawArc(CIRCLE_LINE_WIDTH / 2, CIRCLE_LINE_WIDTH / 2 + slLeading, ceSize.x - CIRCLE_LINE_WIDTH, ceSize.y
         - CIRCLE_LINE_WIDTH, 0, -275);
      if (shortLabel != null)
      {
         gc.setForeground(getColor(IMAGE_TEXT_FOREGROUND, foreground));
         gc.setFont(getFont(IMAGE_TEXT_FONT, font));
         // Centers the full text extent, leading included, inside the circle, then shifts it down
         // by the leading like the arc.
         final int x = (ceSize.x - slSize.x) / 2 + CIRCLE_LINE_WIDTH / 2;
         final int y = (ceSize.y - slSize.y) / 2 + CIRCLE_LINE_WIDTH / 2;
         gc.drawText(shortLabel, x, y + slLeading, SWT.DRAW_TRANSPARENT);
      }
      if (longLabel != null)
      {
         gc.setForeground(getColor(TEXT_FOREGROUND, foreground));
         gc.setFont(getFont(TEXT_FONT, font));
         // The long text starts at the top edge just right of the circle, so it sits above the
         // underline drawn at the circle's middle.
         gc.drawText(longLabel, ceSize.x + CIRCLE_LINE_WIDTH / 2, 0, SWT.DRAW_TRANSPARENT);
      }
      
      gc.setLineWidth(UNDER_LINE_WIDTH);
      gc.setForeground(getColor(IMAGE_FOREGROUND, foreground));
      // The underline starts just inside the circle's right edge and runs past the long text's
      // width by the two line widths, at the circle's vertical center.
      final int lineY = ceSize.y / 2;
      gc.drawLine(ceSize.x - CIRCLE_LINE_WIDTH, lineY + slLeading, ceSize.x + CIRCLE_LINE_WIDTH + UNDER_LINE_WIDTH + llSize.x, lineY
         + slLeading);
      
      gc.setAntialias(antiAliasOld);
   }
   
}
