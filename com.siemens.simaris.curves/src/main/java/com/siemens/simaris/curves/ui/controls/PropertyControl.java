/*
 * Shows, in a scrollable group, the properties of the list entry that is currently selected. Three
 * listeners feed into fillValues: object-list changes, tree selection changes and views becoming
 * visible. fillValues disposes every child of propertyComposite and asks the platform adapter
 * manager for an Entry adapter for the selected entry, which creates the new widgets. The
 * listeners are registered when createControl runs and removed when the group is disposed.
 * propertyComposite is null until createControl has built it, which is why each listener checks
 * it.
 */
package com.siemens.simaris.curves.ui.controls;

import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.model.MarkFunctions;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.curves.ui.model.ObjectList;
import com.siemens.simaris.ui.swt.Renderer;
import com.siemens.simaris.ui.utils.PartAdapter2;

import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IPartService;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;

public class PropertyControl implements Renderer {
    /**
     * Contract for adapters of a selected entry: fillValues creates that entry's property widgets
     * inside the given two-column, equal-width composite.
     */
    public interface Entry {
        void fillValues(Composite parent);
    }

    private final Adapter objectListListener = new AdapterImpl() {
        @Override
        public void notifyChanged(Notification msg) {
            // A change of the item setting feature is ignored, so such edits do not rebuild the
            // whole property area.
            if(msg.getFeature() == CurvesPackage.Literals.EOBJECT_ITEM__SETTING) {
                return;
            }
            // Rebuilds from the global selection, not from the notification, so the area always
            // shows the selected entry.
            fillValues(ObjectItemHelper.getSelected());
            if (propertyComposite != null) {
                propertyComposite.layout();
            }
        }
    };
    private final ISelectionListener selectionListener = new ISelectionListener() {
        // Remembers the last entry shown, so a selection event for the same entry instance skips
        // the rebuild.
        private ListEntry oldSelectedItem;

        /**
         * Reacts at a change of the selection in the tree
         */
        @Override
        public void selectionChanged(IWorkbenchPart part, ISelection selection) {
            ListEntry selectedItem = ObjectItemHelper.getSelected(selection);
            // Reference comparison, so only a different entry object causes disposal and
            // re-creation of the widgets.
            if (selectedItem != oldSelectedItem) {
                fillValues(selectedItem);
                oldSelectedItem = selectedItem;
                if (propertyComposite != null) {
                    propertyComposite.layout();
                }
            }

        }
    };
    private Composite propertyComposite;
    private final IPartListener2 partListener = new PartAdapter2() {
        @Override
        public void partVisible(final IWorkbenchPartReference partRef) {
            // Only views whose id is a key in MarkFunctions.VIEWS trigger a refresh. asyncExec
            // moves the rebuild to a later run of the UI thread, after the visibility event has
            // been handled.
            if(MarkFunctions.VIEWS.get(partRef.getId()) != null && propertyComposite != null && propertyComposite.getDisplay() != null) {
                propertyComposite.getDisplay().asyncExec(() -> {
                    fillValues(ObjectItemHelper.getSelected());
                    propertyComposite.layout();
                });
            }
        }
    };
    private final IPartService partService;

    public PropertyControl(IPartService pPartService) {
        this.partService = pPartService;
    }

    /**
     * Implements the creating of parts for property view
     */
    @Override
    public Control createControl(Composite parent, String widgetId) {
        // Listeners are registered before the widgets exist; the dispose listener added next pairs
        // every registration with removal.
        registerListener();
        Group group = new Group(parent, SWT.SHADOW_ETCHED_IN);
        group.addDisposeListener(e -> removeListener());

        // Fills its cell in both directions and spans two rows, but grabs only horizontal space.
        group.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false, 1, 2));
        GridLayoutFactory.swtDefaults().applyTo(group);
        final ScrolledComposite scrollComposite = new ScrolledComposite(group, SWT.V_SCROLL | SWT.H_SCROLL);
        scrollComposite.setBackground(parent.getBackground());
        scrollComposite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
        GridLayoutFactory.fillDefaults().spacing(0, 0).applyTo(scrollComposite);
        group.setText(Messages.ObjectListView_properties);
        // propertyComposite is the content of the ScrolledComposite; fillValues relies on this
        // when it casts its parent.
        propertyComposite = new Composite(scrollComposite, SWT.BORDER);
        GridDataFactory.fillDefaults().grab(true, true).span(1, 2).applyTo(propertyComposite);
        GridLayoutFactory.fillDefaults().numColumns(2).equalWidth(true).spacing(5, 0)
                .applyTo(propertyComposite);
        propertyComposite.setBackground(new Color(propertyComposite.getDisplay(), 247, 247, 247));
        scrollComposite.setContent(propertyComposite);
        // With both expand flags set, the content stretches to the viewport, and scroll bars
        // appear only once the viewport is smaller than the minimum size set below.
        scrollComposite.setExpandVertical(true);
        scrollComposite.setExpandHorizontal(true);
        scrollComposite.addControlListener(new ControlAdapter() {
            @Override
            public void controlResized(ControlEvent e) {
                // On each resize the minimum size is reset to the content's preferred size, so
                // scrolling follows the current widgets.
                scrollComposite.setMinSize(propertyComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
            }
        });

        return group;
    }

    /**
     * Clears and refills the property area; with a null entry it is left empty.
     */
    private void fillValues(ListEntry selectedItem) {
        if(propertyComposite != null) {

            for(Control control : propertyComposite.getChildren()) {
                if(control != null) {
                    control.dispose();

                }
            }
            // With an entry selected, an Entry adapter must be registered for its type, because
            // the adapter is used without a null check.
            if(selectedItem != null) {
                Entry adapter = Platform.getAdapterManager().getAdapter(selectedItem,
                        Entry.class);
                adapter.fillValues(propertyComposite);
            }

            // Lays out the new children, then updates the minimum size so the scroll range matches
            // the rebuilt content.
            propertyComposite.layout();
            ((ScrolledComposite) propertyComposite.getParent())
                    .setMinSize(propertyComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        }
    }

    /**
     * Registers all listener to the model
     */
    private void registerListener() {
        ObjectList.getInstance().addChangeListener(objectListListener);
        ObjectItemHelper.addSelectionListener(selectionListener);
        partService.addPartListener(partListener);

    }

    /**
     * Removes all listener to the model
     */
    private void removeListener() {
        // Removes the listeners in the reverse order of registerListener.
        partService.removePartListener(partListener);
        ObjectItemHelper.removeSelectionListener(selectionListener);
        ObjectList.getInstance().removeChangeListener(objectListListener);
    }
}
