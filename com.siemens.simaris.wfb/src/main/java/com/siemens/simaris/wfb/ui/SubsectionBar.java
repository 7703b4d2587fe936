/*
 * Shows a horizontal bar for a section model: a title label taken from the section root, followed
 * by one clickable item for each subsection of the root's current active section. Two EMF adapters
 * keep the bar in step with the model. The root adapter refreshes the title, or moves the section
 * adapter to the new active section and rebuilds the items. The section adapter rebuilds all items
 * when the subsection list changes. Controls are built in createMainComposite, and disposal
 * detaches both adapters and disposes every item.
 */
package com.siemens.simaris.wfb.ui;

import com.siemens.simaris.ui.utils.BaseUI;
import com.siemens.simaris.wfb.internal.Activator;
import com.siemens.simaris.wfb.internal.ui.Filler;
import com.siemens.simaris.wfb.model.ModelPackage;
import com.siemens.simaris.wfb.model.Section;
import com.siemens.simaris.wfb.model.SectionRoot;
import com.siemens.simaris.wfb.model.Subsection;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.themes.ITheme;
import org.eclipse.ui.themes.IThemeManager;

public class SubsectionBar extends BaseUI
{
   private final SectionRoot                   mSectionRoot;
   /**
    * Listens on the section root; it is attached in the constructor and removed in handleDispose.
    */
   private final Adapter                       mSectionRootAdapter = new AdapterImpl()
                                                                   {
                                                                     @Override
                                                                     public void notifyChanged(Notification pNotification)
                                                                     {
                                                                       handleSectionRootNotifyChanged(pNotification);
                                                                     }
                                                                   };
   /**
    * Moved by hookModel and handleActiveSectionChanged so that it sits on the root's current
    * active section.
    */
   private final Adapter                       mSectionAdapter     = new AdapterImpl()
                                                                   {
                                                                     @Override
                                                                     public void notifyChanged(Notification pNotification)
                                                                     {
                                                                       handleSectionNotifyChanged(pNotification);
                                                                     }
                                                                   };
   /**
    * Keyed by model subsection; cleared and refilled on every rebuild, so after a rebuild it holds
    * one item per child control added to mSubsectionsComposite.
    */
   private final Map<Subsection, SubsectionItem> mSubsectionItemMap;
   /**
    * Outer composite; both update methods suppress redraw on it and relayout from it.
    */
   private Composite                           mLayoutComposite;
   private Composite                           mSubsectionsComposite;
   private Label                               mTitleLabel;

   public SubsectionBar(SectionRoot pSectionRoot)
   {
     super();

     // A null root is rejected at once because hookModel dereferences it straight after.
     if (pSectionRoot == null)
     {
       throw new IllegalArgumentException("Section root must not be null!");
     }

     mSectionRoot = pSectionRoot;
     mSubsectionItemMap = new HashMap<>();

     // Adapters are attached before any control exists; the controls come later, when
     // createMainComposite runs.
     hookModel();
   }

   @Override
   protected Composite createMainComposite(Composite pParent)
   {
     GridLayout outerLayout = new GridLayout();
     outerLayout = new GridLayout();
     outerLayout.marginWidth = 0;
     outerLayout.marginHeight = 0;

     // Grid composite with zero margins, so the bar sits flush against its parent.
     Composite outerComposite = new Composite(pParent, SWT.NONE);
     outerComposite.setLayout(outerLayout);
     if (Activator.DEBUG__PAINT)
     {
       outerComposite.setBackground(outerComposite.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
     }

     // Assigned before createTitleLabel and createSubsectionsComposite, because these end in
     // updateTitle and updateSubsectionItems, which call setRedraw and layout on this field.
     mLayoutComposite = outerComposite;

     // One non-wrapping row with zero spacing holds the title and the subsection group side by
     // side; its bottom margin is passed to every drawBottomLine call.
     final RowLayout innerLayout = new RowLayout();
     innerLayout.fill = true;
     innerLayout.marginTop = 0;
     innerLayout.marginLeft = 0;
     innerLayout.marginBottom = 0;
     innerLayout.marginRight = 0;
     innerLayout.pack = true;
     innerLayout.spacing = 0;
     innerLayout.wrap = false;

     Composite innerComposite = new Composite(outerComposite, SWT.NONE);
     innerComposite.setLayout(innerLayout);
     // Centers the row horizontally, pins it to the top, and lets it grab extra space in both
     // directions.
     innerComposite.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, true));
     innerComposite.addPaintListener(new PaintListener()
     {
       @Override
       public void paintControl(PaintEvent pEvent)
       {
         // The underline across the whole row is skipped only when there is no item and the title
         // is blank; because of trim, a title made only of spaces counts as blank.
         if (mSubsectionItemMap.isEmpty() && mTitleLabel.getText().trim().length() <= 0)
         {
           return;
         }
         drawBottomLine(pEvent, innerLayout.marginBottom);
       }
     });

     Label titleLabel = createTitleLabel(innerComposite);
     titleLabel.setLayoutData(new RowData(SWT.DEFAULT, SWT.DEFAULT));
     titleLabel.addPaintListener(new PaintListener()
     {
       @Override
       public void paintControl(PaintEvent pEvent)
       {
         // The title gets its own underline only when its trimmed text is non-empty.
         if (mTitleLabel.getText().trim().length() <= 0)
         {
           return;
         }
         drawBottomLine(pEvent, innerLayout.marginBottom);
       }
     });

     Composite subsectionsComposite = createSubsectionsComposite(innerComposite);
     subsectionsComposite.addPaintListener(new PaintListener()
     {
       @Override
       public void paintControl(PaintEvent pEvent)
       {
         // The subsection group is underlined only while at least one item exists.
         if (mSubsectionItemMap.isEmpty())
         {
           return;
         }
         drawBottomLine(pEvent, innerLayout.marginBottom);
       }
     });
     subsectionsComposite.setLayoutData(new RowData(SWT.DEFAULT, SWT.DEFAULT));

     return outerComposite;
   }

   private Label createTitleLabel(Composite pParent)
   {
     IThemeManager themeManager = PlatformUI.getWorkbench().getThemeManager();
     ITheme currentTheme = themeManager.getCurrentTheme();
     ColorRegistry colorRegistry = currentTheme.getColorRegistry();
     FontRegistry fontRegistry = currentTheme.getFontRegistry();

     // Styled from the current theme's registries; updateTitle then fills in the text and width.
     mTitleLabel = new Label(pParent, SWT.LEFT);
     mTitleLabel.setForeground(colorRegistry.get("com.siemens.simaris.ui.activeForeground"));
     mTitleLabel.setFont(fontRegistry.get("com.siemens.simaris.wfb.activeSubsectionTextFont"));
     updateTitle();
     return mTitleLabel;
   }

   private Composite createSubsectionsComposite(Composite pParent)
   {
     final RowLayout rowLayout = new RowLayout();
     rowLayout.fill = true;
     rowLayout.marginTop = 0;
     rowLayout.marginLeft = 0;
     rowLayout.marginBottom = 0;
     rowLayout.marginRight = 0;
     rowLayout.pack = true;
     // 15 pixels of gap between neighbouring children in the row.
     rowLayout.spacing = 15;
     rowLayout.wrap = false;

     mSubsectionsComposite = new Composite(pParent, SWT.NONE);
     mSubsectionsComposite.setLayout(rowLayout);
     if (Activator.DEBUG__PAINT)
     {
       mSubsectionsComposite.setBackground(mSubsectionsComposite.getDisplay().getSystemColor(SWT.COLOR_GREEN));
     }

     // Created before any item and never put in the map, so rebuilds leave it in place as the
     // group's first child; it gets zero layout width and a minimum size of 0 by 15.
     Filler filler = new Filler(mSubsectionsComposite, SWT.NO_BACKGROUND);
     filler.setMinimumSize(new Point(0, 15));
     filler.setLayoutData(new RowData(0, SWT.DEFAULT));

     updateSubsectionItems();

     return mSubsectionsComposite;
   }

   private void updateTitle()
   {
     try
     {
       mLayoutComposite.setRedraw(false);

       String title = mSectionRoot.getTitle();
       // A null title becomes an empty string; the tooltip repeats the full text because the
       // label's width can be capped below.
       mTitleLabel.setText((title != null ? title : ""));
       mTitleLabel.setToolTipText(mTitleLabel.getText());

       Point size = mTitleLabel.computeSize(SWT.DEFAULT, SWT.DEFAULT);
       // Preferred width is clamped to 0..250; for example a label wanting 310 pixels gets 250,
       // and one wanting 120 keeps 120.
       int width = Math.min(250, Math.max(0, size.x));
       mTitleLabel.setLayoutData(new RowData(width, SWT.DEFAULT));

       // Laying out with changed and all both true flushes cached sizes in every descendant, so
       // the new label width reaches the outer composite.
       mLayoutComposite.layout(true, true);
     }
     finally
     {
       // Runs even if reading the model or laying out throws, so redraw is always switched back
       // on; update then paints any pending damage at once.
       mLayoutComposite.setRedraw(true);
       mLayoutComposite.update();
     }
   }

   private void updateSubsectionItems()
   {
     try
     {
       mLayoutComposite.setRedraw(false);

       // Items are rebuilt wholesale: every old item is disposed, which also detaches its
       // adapters, before new ones are made.
       for (SubsectionItem subsectionItem : mSubsectionItemMap.values())
       {
         subsectionItem.dispose();
       }
       mSubsectionItemMap.clear();

       // With no active section, the group keeps only the filler.
       Section section = mSectionRoot.getActiveSection();
       if (section != null)
       {
         // Controls are created in the model list's order, so the row order follows getSubsections
         // no matter how the HashMap orders its values.
         for (Subsection subsection : section.getSubsections())
         {
           SubsectionItem subsectionItem = new SubsectionItem(subsection);
           Control subsectionControl = subsectionItem.createControl(mSubsectionsComposite);
           subsectionControl.setLayoutData(new RowData(SWT.DEFAULT, SWT.DEFAULT));
           mSubsectionItemMap.put(subsection, subsectionItem);
         }
       }

       mLayoutComposite.layout(true, true);
     }
     finally
     {
       mLayoutComposite.setRedraw(true);
       mLayoutComposite.update();
     }
   }

   private void drawBottomLine(PaintEvent pEvent, int pMarginBottom)
   {
     GC gc = pEvent.gc;
     // The old antialias setting is saved and restored at the end, so the change does not carry
     // over to later drawing with this GC.
     int antiAliasOld = gc.getAntialias();
     gc.setAdvanced(true);
     // setAdvanced can fail to enable advanced graphics, so antialiasing is switched on only when
     // getAdvanced confirms it.
     if (gc.getAdvanced())
     {
       gc.setAntialias(SWT.ON);
     }

     IThemeManager themeManager = PlatformUI.getWorkbench().getThemeManager();
     ITheme currentTheme = themeManager.getCurrentTheme();
     ColorRegistry colorRegistry = currentTheme.getColorRegistry();

     Color bottomLineColor = colorRegistry.get("com.siemens.simaris.wfb.subsectionBarBottomLine");
     // Falls back to the system black if the theme has no color under this key.
     if (bottomLineColor == null)
     {
       bottomLineColor = gc.getDevice().getSystemColor(SWT.COLOR_BLACK);
     }
     gc.setForeground(bottomLineColor);
     gc.setLineWidth(1);

     Control control = (Control) pEvent.widget;
     Point size = control.getSize();

     // Coordinates are local to the painted control; for example a control 24 pixels high with
     // margin 0 gets its line at y = 21, spanning its full width.
     int y = size.y - 3 - pMarginBottom;
     gc.drawLine(0, y, size.x, y);

     gc.setAntialias(antiAliasOld);
   }

   private void hookModel()
   {
     mSectionRoot.eAdapters().add(mSectionRootAdapter);

     // Only the section that is active at hook time gets the adapter here; later switches are
     // handled in handleActiveSectionChanged.
     Section activeSection = mSectionRoot.getActiveSection();
     if (activeSection != null)
     {
       activeSection.eAdapters().add(mSectionAdapter);
     }
   }

   private void unhookModel()
   {
     mSectionRoot.eAdapters().remove(mSectionRootAdapter);

     // Removes the adapter from the section that is active now, which is the one it was last moved
     // to.
     Section activeSection = mSectionRoot.getActiveSection();
     if (activeSection != null)
     {
       activeSection.eAdapters().remove(mSectionAdapter);
     }
   }

   private void handleSectionRootNotifyChanged(Notification pNotification)
   {
     // Touch notifications report no value change, so they cause no work.
     if (pNotification.isTouch())
     {
       return;
     }

     // The id is read in SectionRoot's feature numbering so it can be compared with the
     // ModelPackage constants; other features are ignored.
     int featureId = pNotification.getFeatureID(SectionRoot.class);
     switch (featureId)
     {
       case ModelPackage.SECTION_ROOT__ACTIVE_SECTION:
       {
         handleActiveSectionChanged(pNotification);
         break;
       }
       case ModelPackage.SECTION_ROOT__TITLE:
       {
         updateTitle();
         break;
       }
     }
   }

   private void handleActiveSectionChanged(Notification pNotification)
   {
     switch (pNotification.getEventType())
     {
       case Notification.SET:
       {
         // SET moves the adapter from the old section to the new one, skipping whichever side is
         // null; for example switching from no section to one only adds it.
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
         break;
       }
     }

     // The rebuild runs for every event type on this feature, including those neither case
     // handles.
     updateSubsectionItems();
   }

   private void handleSectionNotifyChanged(Notification pNotification)
   {
     if (pNotification.isTouch())
     {
       return;
     }

     int featureId = pNotification.getFeatureID(Section.class);
     switch (featureId)
     {
       case ModelPackage.SECTION__SUBSECTIONS:
       {
         // Only subsection-list changes rebuild the bar; other section features are ignored here.
         updateSubsectionItems();
         break;
       }
     }
   }

   /*
    * @see com.siemens.simaris.ui.utils.BaseUI#handleDispose()
    */
   @Override
   protected void handleDispose()
   {
     // Unhooking first stops model notifications from rebuilding items while they are being
     // disposed.
     unhookModel();

     for (final SubsectionItem subsectionItem : mSubsectionItemMap.values())
     {
       subsectionItem.dispose();
     }
     mSubsectionItemMap.clear();

     // The base class is told last, after model links and items are gone.
     super.handleDispose();
   }
}
