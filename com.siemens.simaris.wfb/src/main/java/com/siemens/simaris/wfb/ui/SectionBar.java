/*
 * Shows every section of a SectionRoot as one horizontal, non-wrapping row of SectionItem controls
 * and keeps that row in step with the model. The constructor attaches an EMF adapter to the root.
 * Whenever the root's sections feature changes, updateSectionItems disposes all current items and
 * builds one new item per section, in list order. createMainComposite builds the nested composites
 * and has to run before any rebuild, because the rebuild adds controls to mSectionItemParent.
 * Disposal detaches the adapter and disposes each item, which also detaches that item's own
 * adapters.
 */
package com.siemens.simaris.wfb.ui;

import com.siemens.simaris.ui.utils.BaseUI;
import com.siemens.simaris.wfb.internal.Activator;
import com.siemens.simaris.wfb.internal.ui.Filler;
import com.siemens.simaris.wfb.model.ModelPackage;
import com.siemens.simaris.wfb.model.Section;
import com.siemens.simaris.wfb.model.SectionRoot;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class SectionBar
   extends BaseUI
{
   private final SectionRoot mSectionRoot;
   
   /**
    * Passes every notification from the root to handleSectionRootNotifyChanged; it stays attached
    * from construction until handleDispose.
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
    * Inner row composite that holds the filler and the SectionItem controls; it is null until
    * createMainComposite runs.
    */
   private Composite mSectionItemParent;
   
   /**
    * Tracks the live SectionItem for each Section so it can be disposed before a rebuild or on
    * disposal; if a Section is listed twice, only its last item is kept here.
    */
   private final Map<Section, SectionItem> mSectionItemMap;
   
   public SectionBar(final SectionRoot pSectionRoot)
   {
      if (pSectionRoot == null)
      {
         throw new IllegalArgumentException("Section root must not be null!");
      }
      mSectionRoot = pSectionRoot;
      
      mSectionItemMap = new HashMap<Section, SectionItem>();
      
      hookModel();
   }
   
   
   @Override
   protected Composite createMainComposite(final Composite pParent)
   {
      //Create outer parent
      GridLayout outerLayout = new GridLayout();
      outerLayout = new GridLayout();
      outerLayout.marginWidth = 0;
      outerLayout.marginHeight = 0;
      
      Composite outerComposite = new Composite(pParent, SWT.NONE);
      outerComposite.setLayout(outerLayout);
      if (Activator.DEBUG__PAINT)
         outerComposite.setBackground(outerComposite.getDisplay().getSystemColor(SWT.COLOR_DARK_YELLOW));
      
      //Create inner parent
      RowLayout innerLayout = new RowLayout();
      // fill gives every child the same height, pack sizes each child to its preferred size, and
      // wrap off keeps all sections on one line with 20 pixels between them.
      innerLayout.fill = true;
      innerLayout.marginTop = 0;
      innerLayout.marginLeft = 0;
      innerLayout.marginBottom = 0;
      innerLayout.marginRight = 0;
      innerLayout.pack = true;
      innerLayout.spacing = 20;
      innerLayout.wrap = false;
      Composite innerComposite = new Composite(outerComposite, SWT.NONE);
      innerComposite.setLayout(innerLayout);
      // The row is centered horizontally at the top of the outer grid cell and grabs the spare
      // space, so the whole bar sits centered.
      GridData gridData = new GridData(SWT.CENTER, SWT.TOP, true, true);
      innerComposite.setLayoutData(gridData);
      if (Activator.DEBUG__PAINT)
         innerComposite.setBackground(innerComposite.getDisplay().getSystemColor(SWT.COLOR_YELLOW));
      mSectionItemParent = innerComposite;
      
      //Create filler with fixed minimal size at beginning
      final Filler filler = new Filler(innerComposite, SWT.NO_BACKGROUND);
      // The filler is created before any SectionItem, and updateSectionItems disposes only
      // SectionItem controls, so it stays the first child of the row; its RowData width is 0 and
      // its minimum size is 0 by 15.
      filler.setMinimumSize(new Point(0, 15));
      filler.setLayoutData(new RowData(0, SWT.DEFAULT));
      
      updateSectionItems();
      
      return outerComposite;
   }
   
   
   private void updateSectionItems()
   {
      // Redraw is turned off on the outer composite, the parent of the row, so the
      // dispose-and-recreate steps paint only once at the end.
      final Composite layoutComposite = mSectionItemParent.getParent();
      try
      {
         layoutComposite.setRedraw(false);
         
         // Disposing an item also removes its adapters from the model, so old items stop reacting
         // before the new ones are hooked.
         for (final SectionItem sectionItem : mSectionItemMap.values())
         {
            sectionItem.dispose();
         }
         mSectionItemMap.clear();
         
         for (final Section section : mSectionRoot.getSections())
         {
            final SectionItem sectionItem = new SectionItem(section);
            
            final Control sectionControl = sectionItem.createControl(mSectionItemParent);
            sectionControl.setLayoutData(new RowData(SWT.DEFAULT, SWT.DEFAULT));
            
            mSectionItemMap.put(section, sectionItem);
         }
         
         // layout(true, true) clears the cached sizes of all descendants, so the new controls'
         // computeSize results are used.
         layoutComposite.layout(true, true);
      }
      finally
      {
         // Runs even if building an item throws, so the bar is never left with redraw turned off.
         layoutComposite.setRedraw(true);
         layoutComposite.update();
      }
   }
   
   
   private void hookModel()
   {
      mSectionRoot.eAdapters().add(mSectionRootAdapter);
   }
   
   private void unhookModel()
   {
      mSectionRoot.eAdapters().remove(mSectionRootAdapter);
   }
   
   private void handleSectionRootNotifyChanged(final Notification pNotification)
   {
      // Touch notifications carry no actual change and would otherwise cause a needless rebuild.
      if (pNotification.isTouch())
         return;
      
      final int featureId = pNotification.getFeatureID(SectionRoot.class);
      switch (featureId)
      {
         // Only the sections rebuild the row; other root changes are picked up by each SectionItem
         // through its own root adapter.
         case ModelPackage.SECTION_ROOT__SECTIONS:
         {
            updateSectionItems();
            break;
         }
      }
   }
   
   @Override
   protected void handleDispose()
   {
      // The adapter is removed first so that no sections notification can start a rebuild while
      // the items are being disposed.
      unhookModel();
      
      for (final SectionItem sectionItem : mSectionItemMap.values())
      {
         sectionItem.dispose();
      }
      mSectionItemMap.clear();
      
      super.handleDispose();
   }
}
