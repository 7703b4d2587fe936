/*
 * Binds one Section to its SectionItemControl. It listens to the section and to the section's root
 * through two EMF adapters, picks theme colors and fonts for the control, and turns clicks into
 * setActiveSection calls. The adapters are attached in the constructor, before createControl, and
 * only dispose removes them, so the owner must call dispose. Every non-touch change on the section
 * or its root ends in updateControl, which does nothing until createControl has built the control.
 * The styling has three states, checked in this order: active section, hovered, inactive.
 */
package com.siemens.simaris.wfb.ui;

import com.siemens.simaris.wfb.internal.Activator;
import com.siemens.simaris.wfb.model.ModelPackage;
import com.siemens.simaris.wfb.model.Section;
import com.siemens.simaris.wfb.model.SectionRoot;

import java.util.Objects;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.themes.ITheme;
import org.eclipse.ui.themes.IThemeManager;

public class SectionItem
{
   private final Section mSection;
   
   /**
    * Attached to the section's current root; any non-touch change there, such as a new active
    * section, restyles this item.
    */
   private final Adapter mSectionRootAdapter = new AdapterImpl()
   {
      @Override
      public void notifyChanged(final Notification pNotification)
      {
         handleSectionRootNotifyChanged(pNotification);
      }
   };
   
   /**
    * Attached to the section itself; besides restyling, it moves mSectionRootAdapter when the
    * section's root reference changes.
    */
   private final Adapter mSectionAdapter = new AdapterImpl()
   {
      @Override
      public void notifyChanged(final Notification pNotification)
      {
         handleSectionNotifyChanged(pNotification);
      }
   };
   
   
   /**
    * Null before createControl and again after dispose; updateControl checks for this.
    */
   private SectionItemControl mSectionItemControl;
   
   /**
    * Set on mouse enter and cleared on mouse exit; it only matters when this section is not the
    * active one.
    */
   private boolean mIsHover;
   
   public SectionItem(final Section pSection)
   {
      if (pSection == null)
      {
         throw new IllegalArgumentException("Section must not be null!");
      }
      mSection = pSection;
      
      hookModel();
   }
   
   public Section getSection()
   {
      return mSection;
   }
   
   /**
    * Creates the control, links it back to this item so it can read the section's labels while
    * sizing and painting, and applies the first styling.
    */
   public Control createControl(final Composite pParent)
   {
      mSectionItemControl = new SectionItemControl(pParent, SWT.NONE);
      mSectionItemControl.setSectionItem(this);
      mSectionItemControl.setCursor(pParent.getDisplay().getSystemCursor(SWT.CURSOR_HAND));
      mSectionItemControl.addMouseListener(new MouseAdapter()
      {
         // Per-control flag so that a mouse up only counts as a click when the press also started
         // on this control.
         private boolean mHadMouseDown;
         
         
         @Override
         public void mouseDown(final MouseEvent pEvent)
         {
            mHadMouseDown = true;
         }
         
         @Override
         public void mouseUp(final MouseEvent pEvent)
         {
            if (!mHadMouseDown)
               return;
            mHadMouseDown = false;
            
            // The release is ignored if the pointer has left the control's bounds. Coordinates are
            // relative to the control and 0 to size count as inside, so x of 40 on a 40-wide
            // control still activates.
            final Point size = mSectionItemControl.getSize();
            
            if (pEvent.x < 0 //
               || size.x < pEvent.x //
               || pEvent.y < 0 //
               || size.y < pEvent.y)
               return;
            
            // canActivate lets the root refuse the switch; if the root then notifies about the
            // change, the root adapter of every item receives it and restyles that item.
            final SectionRoot sectionRoot = mSection.getRoot();
            if (sectionRoot.canActivate(mSection))
               sectionRoot.setActiveSection(mSection);
            
         }
      });
      mSectionItemControl.addMouseTrackListener(new MouseTrackAdapter()
      {
         @Override
         public void mouseEnter(final MouseEvent pEvent)
         {
            // Hover only changes the look of items that are not active; see the order of the
            // branches in updateControl.
            mIsHover = true;
            updateControl();
         }
         
         @Override
         public void mouseExit(final MouseEvent pEvent)
         {
            mIsHover = false;
            updateControl();
         }
         
      });
      updateControl();
      
      return mSectionItemControl;
   }
   
   /**
    * Called from the constructor; the root adapter is attached only if the section already has a
    * root, otherwise the SECTION__ROOT handling attaches it later.
    */
   private void hookModel()
   {
      mSection.eAdapters().add(mSectionAdapter);
      
      final SectionRoot sectionRoot = mSection.getRoot();
      if (sectionRoot != null) //Should not happen?!
      {
         sectionRoot.eAdapters().add(mSectionRootAdapter);
      }
   }
   
   private void unhookModel()
   {
      // Removes the root adapter from whatever root the section has now; after a SET of the root,
      // the handler has already moved the adapter to that root.
      mSection.eAdapters().remove(mSectionAdapter);
      
      final SectionRoot sectionRoot = mSection.getRoot();
      if (sectionRoot != null)
      {
         sectionRoot.eAdapters().remove(mSectionRootAdapter);
      }
   }
   
   
   private void updateControl()
   {
      // Returns early before createControl or after dispose, so notifications that arrive at those
      // times are dropped.
      if (mSectionItemControl == null || mSectionItemControl.isDisposed())
         return;
      
      final SectionRoot sectionRoot = mSection.getRoot();
      if (sectionRoot == null) //Should not happen?!
         return;
      
      try
      {
         // Redraw is suspended while several colors and fonts are set, because each setter on the
         // control requests a repaint.
         mSectionItemControl.setRedraw(false);
         
         String toolTipText = mSection.getToolTipText();
         // In debug tool-tip mode, the section's user-data value for the id key is appended in
         // brackets, on its own line after any existing tip text.
         if (Activator.DEBUG__TOOL_TIP)
         {
            if (toolTipText != null)
            {
               toolTipText = new StringBuilder().append(toolTipText).append("\n[").append(mSection.getUserData().get("id")).append("]").toString();
            }
            else
            {
               toolTipText = new StringBuilder().append("[").append(mSection.getUserData().get("id")).append("]").toString();
            }
         }
         // The tip is set only when it differs from the current one, so an unchanged tip is not
         // set again.
         if (!Objects.equals(toolTipText, mSectionItemControl.getToolTipText()))
            mSectionItemControl.setToolTipText(toolTipText);
         
         // Colors and fonts are read from the current workbench theme on each update. A color key
         // missing from the registry gives null, and setColor then removes the entry, so painting
         // falls back to the GC's color.
         final IWorkbench workbench = PlatformUI.getWorkbench();
         final IThemeManager themeManager = workbench.getThemeManager();
         final ITheme theme = themeManager.getCurrentTheme();
         final ColorRegistry colorRegistry = theme.getColorRegistry();
         final FontRegistry fontRegistry = theme.getFontRegistry();
         
         // The active state takes priority over hover, so an active section keeps its active look
         // while the mouse is over it.
         if (mSection.equals(sectionRoot.getActiveSection()))
         {
            Color color;
            Font font;
            
            color = colorRegistry.get("com.siemens.simaris.wfb.activeSectionImageForeground");
            mSectionItemControl.setColor(SectionItemControl.IMAGE_FOREGROUND, color);
            color = colorRegistry.get("com.siemens.simaris.wfb.activeSectionImageTextForeground");
            mSectionItemControl.setColor(SectionItemControl.IMAGE_TEXT_FOREGROUND, color);
            font = fontRegistry.get("com.siemens.simaris.wfb.activeSectionImageTextFont");
            mSectionItemControl.setFont(SectionItemControl.IMAGE_TEXT_FONT, font);
            color = colorRegistry.get("com.siemens.simaris.wfb.activeSectionTextForeground");
            mSectionItemControl.setColor(SectionItemControl.TEXT_FOREGROUND, color);
            font = fontRegistry.get("com.siemens.simaris.wfb.activeSectionTextFont");
            mSectionItemControl.setFont(SectionItemControl.TEXT_FONT, font);
         }
         else if (mIsHover)
         {
            Color color;
            Font font;
            
            color = colorRegistry.get("com.siemens.simaris.wfb.hoverSectionImageForeground");
            mSectionItemControl.setColor(SectionItemControl.IMAGE_FOREGROUND, color);
            color = colorRegistry.get("com.siemens.simaris.wfb.hoverSectionImageTextForeground");
            mSectionItemControl.setColor(SectionItemControl.IMAGE_TEXT_FOREGROUND, color);
            font = fontRegistry.get("com.siemens.simaris.wfb.hoverSectionImageTextFont");
            mSectionItemControl.setFont(SectionItemControl.IMAGE_TEXT_FONT, font);
            color = colorRegistry.get("com.siemens.simaris.wfb.hoverSectionTextForeground");
            mSectionItemControl.setColor(SectionItemControl.TEXT_FOREGROUND, color);
            font = fontRegistry.get("com.siemens.simaris.wfb.hoverSectionTextFont");
            mSectionItemControl.setFont(SectionItemControl.TEXT_FONT, font);
         }
         else
         {
            Color color;
            Font font;
            
            color = colorRegistry.get("com.siemens.simaris.wfb.inactiveSectionImageForeground");
            mSectionItemControl.setColor(SectionItemControl.IMAGE_FOREGROUND, color);
            color = colorRegistry.get("com.siemens.simaris.wfb.inactiveSectionImageTextForeground");
            mSectionItemControl.setColor(SectionItemControl.IMAGE_TEXT_FOREGROUND, color);
            font = fontRegistry.get("com.siemens.simaris.wfb.inactiveSectionImageTextFont");
            mSectionItemControl.setFont(SectionItemControl.IMAGE_TEXT_FONT, font);
            color = colorRegistry.get("com.siemens.simaris.wfb.inactiveSectionTextForeground");
            mSectionItemControl.setColor(SectionItemControl.TEXT_FOREGROUND, color);
            font = fontRegistry.get("com.siemens.simaris.wfb.inactiveSectionTextFont");
            mSectionItemControl.setFont(SectionItemControl.TEXT_FONT, font);
         }
         
      }
      finally
      {
         // Runs even if a theme lookup throws, so the control is never left with redraw off;
         // update then paints the pending changes at once.
         mSectionItemControl.setRedraw(true);
         mSectionItemControl.update();
      }
   }
   
   private void handleSectionRootNotifyChanged(final Notification pNotification)
   {
      // Touch notifications are ignored; any other change on the root, such as a new active
      // section, can change which styling state applies.
      if (pNotification.isTouch())
         return;
      
      updateControl();
   }
   
   private void handleSectionNotifyChanged(final Notification pNotification)
   {
      if (pNotification.isTouch())
         return;
      
      // The feature id is taken relative to Section so it can be compared with
      // ModelPackage.SECTION__ROOT.
      final int featureId = pNotification.getFeatureID(Section.class);
      switch (featureId)
      {
         // When the section's root changes, the root adapter is moved from the old root to the new
         // one so updateControl keeps reacting to the root the section belongs to.
         case ModelPackage.SECTION__ROOT:
         {
            switch (pNotification.getEventType())
            {
               case Notification.UNSET:
               {
                  final Object oldValue = pNotification.getOldValue();
                  // The Boolean identity test separates this case from an old root object; only an
                  // old value that is not a Boolean is cast to SectionRoot below.
                  if (oldValue == Boolean.TRUE || oldValue == Boolean.FALSE) //Root hasn't changed
                     break;
                  
                  if (oldValue != null) //Remove adapter for old root
                  {
                     ((SectionRoot) pNotification.getOldValue()).eAdapters().remove(mSectionRootAdapter);
                  }
                  
                  final Object newValue = pNotification.getNewValue();
                  if (newValue != null) //Add adapter for new root
                  {
                     ((SectionRoot) pNotification.getNewValue()).eAdapters().add(mSectionRootAdapter);
                  }
               }
               break;
               // On SET, the old root, if any, loses the adapter and the new root, if any, gains
               // it; setting the root to null leaves the adapter attached to no root.
               case Notification.SET:
               {
                  if (pNotification.getOldValue() != null) //Remove adapter for old root
                  {
                     ((SectionRoot) pNotification.getOldValue()).eAdapters().remove(mSectionRootAdapter);
                  }
                  if (pNotification.getNewValue() != null) //Add adapter for new root
                  {
                     ((SectionRoot) pNotification.getNewValue()).eAdapters().add(mSectionRootAdapter);
                  }
               }
               break;
               default:
               break;
            }
         }
         break;
         default:
         {
            break;
         }
      }
      
      // Reached for every non-touch change on the section, not only for root changes, so any
      // attribute change is restyled and repainted.
      updateControl();
   }
   
   /**
    * Detaches both adapters even when no control was ever created; afterwards mSectionItemControl
    * is null, so late notifications do nothing.
    */
   public void dispose()
   {
      unhookModel();
      
      if (mSectionItemControl == null)
         return;
      
      // Disposing the control removes it from the parent row, so a layout pass is needed to close
      // the gap; SectionBar runs one after its rebuild.
      mSectionItemControl.dispose();
      mSectionItemControl = null;
   }
   
}
