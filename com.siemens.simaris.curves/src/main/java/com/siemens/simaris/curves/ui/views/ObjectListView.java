/*
 * Builds the object list view: a full-width composite holding the search control, the properties
 * link, an empty spacer, a left column with the object table and the marks input, and the settings
 * link. GridLayout places children in creation order, so reordering the createControl calls moves
 * the controls. A model listener lays out the left column again when project entries are added or
 * removed, and it is removed when that column is disposed. The table and marks viewers feed a
 * SelectionProviderOnFocus that becomes the site's selection provider.
 */
package com.siemens.simaris.curves.ui.views;

import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.Project;
import com.siemens.simaris.curves.ui.controls.MarksControl;
import com.siemens.simaris.curves.ui.controls.PropertyControl;
import com.siemens.simaris.curves.ui.controls.SearchControl;
import com.siemens.simaris.curves.ui.controls.SettingsControl;
import com.siemens.simaris.curves.ui.controls.TableControl;
import com.siemens.simaris.curves.ui.model.ObjectList;
import com.siemens.simaris.curves.ui.provider.SelectionProviderOnFocus;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * Object List
 * 
 * 
 */
public class ObjectListView extends ViewPart
{
    /**
     * Horizontal gap in pixels between grid columns, applied to both the outer and the inner grid.
     */
    public static final int COLUMNSPACING = 5; // default offset

    @Override
    public void createPartControl(final Composite parent)
    {
        GridLayout layout = new GridLayout(2, true);
        layout.horizontalSpacing = COLUMNSPACING;
        parent.setLayout(layout);
        parent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        // Spans both columns of the outer grid, so it takes the full width; its own grid has two
        // equal-width columns.
        Composite comp = new Composite(parent, SWT.NONE);
        layout = new GridLayout(2, true);
        layout.horizontalSpacing = COLUMNSPACING;
        comp.setLayout(layout);
        comp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1)); // SPAN 2

        //
        // layout search and properties link into its own composite
        //
        SearchControl searchControl = new SearchControl(this); // filter
        searchControl.createControl(comp, null);

        PropertyControl propertyControl = new PropertyControl(getSite().getPage()); // properties link
        propertyControl.createControl(comp, null);

        // layout filter label
        Composite comp2 = new Composite(comp, SWT.NONE);
        comp2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // left side of the view
        final Composite leftComp = new Composite(comp, SWT.NONE);
        leftComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        leftComp.setLayout(new GridLayout());

        // settings link
        SettingsControl settingsControl = new SettingsControl(getSite().getPage());
        settingsControl.createControl(comp, null);

        // layout table
        TableControl tableControl = new TableControl(this); // table for object list
        tableControl.createControl(leftComp, null);

        // layout marks / input of new marks at bottom
        MarksControl marksControl = new MarksControl(this);
        marksControl.createControl(leftComp, null);

        // change listener for object list -> simple layout change
        final Adapter objectListListener = new AdapterImpl()
        {
            @Override
            public void notifyChanged(final Notification msg)
            {
                if (msg.getNotifier() instanceof Project)
                {
                    switch (msg.getFeatureID(Project.class))
                    {
                    case CurvesPackage.PROJECT__ENTRIES:
                        switch (msg.getEventType())
                        {
                        case Notification.ADD:
                        case Notification.REMOVE:
                            // Guards against a notification that arrives while the composite is
                            // already disposed.
                            if (leftComp != null && !leftComp.isDisposed())
                            {
                                leftComp.layout(true, true);
                            }
                            break;

                        default:
                            break;
                        }
                        break;
                    default:
                        break;
                    }
                }
            }
        };
        ObjectList.getInstance().addChangeListener(objectListListener);

        // The listener's lifetime is tied to the left column and not to the view.
        leftComp.addDisposeListener(new DisposeListener() {

            @Override
            public void widgetDisposed(final DisposeEvent e)
            {
                ObjectList.getInstance().removeChangeListener(objectListListener);

            }
        });

        // Both viewers are handed to SelectionProviderOnFocus, and the site publishes whatever
        // selection it reports to workbench selection listeners.
        ISelectionProvider selectionProvider =
            new SelectionProviderOnFocus(getSite().getPage(), tableControl.getViewer(), marksControl
                .getViewer());

        getSite().setSelectionProvider(selectionProvider);
    }

    @Override
    public void setFocus()
    {
    }

}
