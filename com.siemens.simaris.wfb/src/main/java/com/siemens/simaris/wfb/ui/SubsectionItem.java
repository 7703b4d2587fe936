/*
 * Binds one model subsection to one clickable control and keeps the control's look in step with
 * the model. The constructor attaches one adapter to the subsection and one to its owning section;
 * createControl builds the control, wires click and hover handling, and styles it. updateControl
 * restyles the control with theme colors and fonts for the active, hovered or inactive state
 * whenever the section or subsection changes or the pointer enters or leaves. A click activates
 * the subsection through the model, and the resulting section notification restyles every item of
 * that section.
 */
package com.siemens.simaris.wfb.ui;

import com.siemens.simaris.wfb.internal.Activator;
import com.siemens.simaris.wfb.model.ModelPackage;
import com.siemens.simaris.wfb.model.Section;
import com.siemens.simaris.wfb.model.SectionRoot;
import com.siemens.simaris.wfb.model.Subsection;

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
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.themes.ITheme;
import org.eclipse.ui.themes.IThemeManager;

public class SubsectionItem
{
  private final Subsection            mSubsection;
  /**
   * Sits on whichever section currently owns the subsection, and follows it when the subsection's
   * section feature changes.
   */
  private final Adapter               mSectionAdapter     = new AdapterImpl()
                                                          {
                                                            @Override
                                                            public void notifyChanged(Notification pNotification)
                                                            {
                                                              handleSectionNotifyChanged(pNotification);
                                                            }
                                                          };
  private final Adapter               mSubsectionAdapter  = new AdapterImpl()
                                                          {
                                                            @Override
                                                            public void notifyChanged(Notification pNotification)
                                                            {
                                                              handleSubsectionNotifyChanged(pNotification);
                                                            }
                                                          };
  /**
   * Null until createControl runs, and null again after dispose.
   */
  private SubsectionItemControl       mSubsectionItemControl;
  /**
   * Written only by the mouse-track listener; read when choosing the style.
   */
  private boolean                     mIsHover;

  public SubsectionItem(Subsection pSubsection)
  {
    super();

    if (pSubsection == null)
    {
      // A null subsection is rejected because hookModel dereferences it straight after.
      throw new IllegalArgumentException("Subsection must not be null!");
    }
    mSubsection = pSubsection;

    // Adapters are live from construction, before any control exists; updateControl returns early
    // until createControl has run.
    hookModel();
  }

  public Subsection getSubsection()
  {
    return mSubsection;
  }

  public Control createControl(Composite pParent)
  {
    mSubsectionItemControl = new SubsectionItemControl(pParent, SWT.NONE);
    mSubsectionItemControl.setSubsectionItem(this);
    mSubsectionItemControl.setCursor(pParent.getDisplay().getSystemCursor(SWT.CURSOR_HAND));
    mSubsectionItemControl.addMouseListener(new MouseAdapter()
    {
      // Belongs to this control's listener; a release counts as a click only if the press also
      // landed on this control.
      private boolean mHadMouseDown;

      @Override
      public void mouseDown(MouseEvent pEvent)
      {
        mHadMouseDown = true;
      }

      @Override
      public void mouseUp(MouseEvent pEvent)
      {
        if (!mHadMouseDown)
        {
          return;
        }
        mHadMouseDown = false;

        Point size = mSubsectionItemControl.getSize();
        // A release outside the control's bounds cancels the click, and the edges count as inside;
        // with a size of 80 by 20, a release at x = 85 is ignored and one at x = 80 is accepted.
        if ((pEvent.x < 0) || (size.x < pEvent.x) || (pEvent.y < 0) || (size.y < pEvent.y))
        {
          return;
        }

        Section section = mSubsection.getSection();
        SectionRoot sectionRoot = section.getRoot();
        // Activation goes through the root's canActivate check; the new active subsection then
        // reaches every item of the section through its section adapter, which restyles them all.
        if (sectionRoot.canActivate(mSubsection))
        {
          section.setActiveSubsection(mSubsection);
        }
      }
    });
    mSubsectionItemControl.addMouseTrackListener(new MouseTrackAdapter()
    {
      @Override
      public void mouseEnter(MouseEvent pEvent)
      {
        // Hover state changes restyle the control at once.
        mIsHover = true;
        updateControl();
      }

      @Override
      public void mouseExit(MouseEvent pEvent)
      {
        mIsHover = false;
        updateControl();
      }
    });

    // Initial styling, so the control looks right before any model or mouse event arrives.
    updateControl();

    return mSubsectionItemControl;
  }

  private void updateControl()
  {
    // Model notifications can arrive before createControl or after dispose, so a missing or
    // disposed control is skipped.
    if (mSubsectionItemControl == null || mSubsectionItemControl.isDisposed())
    {
      return;
    }

    Section section = mSubsection.getSection();
    // Without a section the subsection cannot be judged active, so the control keeps its last
    // styling.
    if (section == null)
    {
      return;
    }

    try
    {
      // Redraw stays off while the many color and font setters run; the finally block switches it
      // back on and paints at once.
      mSubsectionItemControl.setRedraw(false);

      String toolTipText = mSubsection.getToolTipText();
      // In debug mode the user-data id is appended; for example a tooltip of "Feeders" with id "7"
      // becomes "Feeders\n[7]", and no tooltip becomes "[7]".
      if (Activator.DEBUG__TOOL_TIP)
      {
        if (toolTipText != null)
        {
          toolTipText = toolTipText + "\n[" + mSubsection.getUserData().get("id") + "]";
        }
        else
        {
          toolTipText = "[" + mSubsection.getUserData().get("id") + "]";
        }
      }
      // Objects.equals handles null on either side, so the tooltip is set only when it really
      // differs.
      if (!Objects.equals(toolTipText, mSubsectionItemControl.getToolTipText()))
      {
        mSubsectionItemControl.setToolTipText(toolTipText);
      }

      IThemeManager themeManager = PlatformUI.getWorkbench().getThemeManager();
      ITheme currentTheme = themeManager.getCurrentTheme();
      ColorRegistry colorRegistry = currentTheme.getColorRegistry();
      FontRegistry fontRegistry = currentTheme.getFontRegistry();

      // The active check comes first, so hovering the active item keeps the active style.
      if (mSubsection.equals(section.getActiveSubsection()))
      {
        Color color = colorRegistry.get("com.siemens.simaris.wfb.activeSubsectionImageTextBackground");
        mSubsectionItemControl.setColor("imageBackground", color);
        color = colorRegistry.get("com.siemens.simaris.wfb.activeSubsectionImageTextBorder");
        mSubsectionItemControl.setColor("imageBorderColor", color);
        color = colorRegistry.get("com.siemens.simaris.wfb.activeSubsectionImageTextForeground");
        mSubsectionItemControl.setColor("imageTextForeground", color);

        Font font = fontRegistry.get("com.siemens.simaris.wfb.activeSubsectionImageTextFont");
        mSubsectionItemControl.setFont("imageTextFont", font);

        color = colorRegistry.get("com.siemens.simaris.wfb.activeSubsectionTextForeground");
        mSubsectionItemControl.setColor("textForeground", color);
        font = fontRegistry.get("com.siemens.simaris.wfb.activeSubsectionTextFont");
        mSubsectionItemControl.setFont("textFont", font);
      }
      else
      {
        // Hover styling applies only to items that are not active.
        if (mIsHover)
        {
          Color color = colorRegistry.get("com.siemens.simaris.wfb.hoverSubsectionImageTextBackground");
          mSubsectionItemControl.setColor("imageBackground", color);
          color = colorRegistry.get("com.siemens.simaris.wfb.hoverSubsectionImageTextBorder");
          mSubsectionItemControl.setColor("imageBorderColor", color);
          color = colorRegistry.get("com.siemens.simaris.wfb.hoverSubsectionImageTextForeground");
          mSubsectionItemControl.setColor("imageTextForeground", color);

          Font font = fontRegistry.get("com.siemens.simaris.wfb.hoverSubsectionImageTextFont");
          mSubsectionItemControl.setFont("imageTextFont", font);

          color = colorRegistry.get("com.siemens.simaris.wfb.hoverSubsectionTextForeground");
          mSubsectionItemControl.setColor("textForeground", color);
          font = fontRegistry.get("com.siemens.simaris.wfb.hoverSubsectionTextFont");
          mSubsectionItemControl.setFont("textFont", font);
        }
        else
        {
          // Each of the three branches sets the same six keys, four colors and two fonts, so no
          // value from a previous state is left behind.
          Color color = colorRegistry.get("com.siemens.simaris.wfb.inactiveSubsectionImageTextBackground");
          mSubsectionItemControl.setColor("imageBackground", color);
          color = colorRegistry.get("com.siemens.simaris.wfb.inactiveSubsectionImageTextBorder");
          mSubsectionItemControl.setColor("imageBorderColor", color);
          color = colorRegistry.get("com.siemens.simaris.wfb.inactiveSubsectionImageTextForeground");
          mSubsectionItemControl.setColor("imageTextForeground", color);
          color = colorRegistry.get("com.siemens.simaris.wfb.inactiveSubsectionTextForeground");
          mSubsectionItemControl.setColor("textForeground", color);

          Font font = fontRegistry.get("com.siemens.simaris.wfb.inactiveSubsectionImageTextFont");
          mSubsectionItemControl.setFont("imageTextFont", font);
          font = fontRegistry.get("com.siemens.simaris.wfb.inactiveSubsectionTextFont");
          mSubsectionItemControl.setFont("textFont", font);
        }
      }
    }
    finally
    {
      mSubsectionItemControl.setRedraw(true);
      mSubsectionItemControl.update();
    }
  }

  private void hookModel()
  {
    mSubsection.eAdapters().add(mSubsectionAdapter);

    // A subsection not yet placed in a section gets only the subsection adapter here; the section
    // adapter is added once the section feature is set.
    Section section = mSubsection.getSection();
    if (section != null)
    {
      section.eAdapters().add(mSectionAdapter);
    }
  }

  private void unhookModel()
  {
    mSubsection.eAdapters().remove(mSubsectionAdapter);

    Section section = mSubsection.getSection();
    if (section != null)
    {
      section.eAdapters().remove(mSectionAdapter);
    }
  }

  private void handleSectionNotifyChanged(Notification pNotification)
  {
    if (pNotification.isTouch())
    {
      return;
    }

    // Any non-touch change on the section restyles, which covers a change of its active
    // subsection.
    updateControl();
  }

  private void handleSubsectionNotifyChanged(Notification pNotification)
  {
    if (pNotification.isTouch())
    {
      return;
    }

    int featureId = pNotification.getFeatureID(Subsection.class);
    switch (featureId)
    {
      // When the subsection moves to another section, the section adapter moves with it, skipping
      // whichever side is null.
      case ModelPackage.SUBSECTION__SECTION:
      {
        switch (pNotification.getEventType())
        {
          case Notification.SET:
          {
            if (pNotification.getOldValue() != null)
            {
              ((Section) pNotification.getOldValue()).eAdapters().remove(mSectionAdapter);
            }
            if (pNotification.getNewValue() != null)
            {
              ((Section) pNotification.getNewValue()).eAdapters().add(mSectionAdapter);
            }
            break;
          }
          case Notification.UNSET:
          {
            Object oldValue = pNotification.getOldValue();
            // A Boolean old value is passed over without touching any adapter.
            if (oldValue == Boolean.TRUE || oldValue == Boolean.FALSE)
            {
              // Nothing to do
            }
            else
            {
              if (oldValue != null)
              {
                ((Section) pNotification.getOldValue()).eAdapters().remove(mSectionAdapter);
              }
              Object newValue = pNotification.getNewValue();
              if (newValue != null)
              {
                ((Section) pNotification.getNewValue()).eAdapters().add(mSectionAdapter);
              }
            }
          }
        }
      }
    }

    // Every non-touch subsection notification restyles, whatever feature changed.
    updateControl();
  }

  public void dispose()
  {
    // Adapters are removed first; the section adapter is removed from the current section, which
    // is where it was last moved.
    unhookModel();

    // There is no control if createControl never ran or dispose already ran, so a second call
    // skips disposal.
    if (mSubsectionItemControl == null)
    {
      return;
    }
    mSubsectionItemControl.dispose();
    mSubsectionItemControl = null;
  }
}
