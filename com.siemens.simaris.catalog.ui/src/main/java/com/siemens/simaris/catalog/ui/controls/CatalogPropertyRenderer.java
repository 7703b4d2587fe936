/*
 * Shows a list of CatalogProperty objects as a two-column table of property and value inside a
 * form with a title and toolbar, and lets the user pick a new value in the second column.
 * setProperties may be called before or after createControl: the list is always stored, and once
 * the viewer exists it is fed to it, filtered to visible properties unless showInvisible is on.
 * When the debug flag in Activator is set, two check-box toolbar actions switch the label
 * providers to show names and toggle showInvisible. Column widths follow the form body whenever it
 * is resized.
 */
package com.siemens.simaris.catalog.ui.controls;

import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.model.CatalogPropertyValue;
import com.siemens.simaris.catalog.ui.internal.Activator;
import com.siemens.simaris.catalog.ui.internal.Messages;
import com.siemens.simaris.catalog.ui.provider.CatalogContentProvider;
import com.siemens.simaris.catalog.ui.provider.CatalogLabelProvider;
import com.siemens.simaris.catalog.ui.provider.DropDownLabelProvider;
import com.siemens.simaris.catalog.ui.provider.GridLabelProvider;
import com.siemens.simaris.ui.SimarisUI;
import com.siemens.simaris.ui.editor.GridCellEditor;
import com.siemens.simaris.ui.swt.Renderer;
import com.siemens.simaris.ui.test.UITesting;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.OwnerDrawLabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class CatalogPropertyRenderer implements Renderer
{
	

    /**
     * Edits the value column with one GridCellEditor that is built once per instance and reused
     * for every row; its input is reset to the current row's value domain each time editing
     * starts.
     */
    public class AttributeEditingSupport extends EditingSupport
    {

        /**
         * Column index; index 0 is read-only and any other index is editable.
         */
        private final int mIndex;
        private final GridCellEditor editor2;



        public AttributeEditingSupport(TableViewer pViewer, int pIndex)
        {
            super(pViewer);
            mIndex = pIndex;
            editor2 = new GridCellEditor((Table) getViewer().getControl(), new GridLabelProvider(), false, false);
        }



        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.jface.viewers.EditingSupport#canEdit(java.lang.Object)
         */
        @Override
        protected boolean canEdit(Object pElement)
        {

            if (mIndex == 0)
            {
                return false;
            }
            return true;
        }



        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.jface.viewers.EditingSupport#getCellEditor(java.lang.Object)
         */
        @Override
        protected CellEditor getCellEditor(Object pElement)
        {
            if (pElement instanceof CatalogProperty)
            {
                CatalogProperty property = (CatalogProperty) pElement;
                List<CatalogPropertyValue> valueDomain = property.getValueDomain();
                CatalogProperty.PropertyTypes type = property.getType();
                // The second argument is false for DOUBLE and INTEGER properties and true for
                // every other type; for example, a DOUBLE property passes its domain with false.
                editor2.setInput(valueDomain, (type != CatalogProperty.PropertyTypes.DOUBLE) && (type != CatalogProperty.PropertyTypes.INTEGER));
            }
            return editor2;
        }



        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.jface.viewers.EditingSupport#getValue(java.lang.Object)
         */
        @Override
        protected Object getValue(Object pElement)
        {
            if (pElement instanceof CatalogProperty)
            {
                CatalogProperty property = (CatalogProperty) pElement;
                // The editor receives the current CatalogPropertyValue object, not its text.
                return property.getValue();
            }
            return null;
        }



        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.jface.viewers.EditingSupport#setValue(java.lang.Object, java.lang.Object)
         */
        @Override
        protected void setValue(Object pElement, Object pValue)
        {
            // Only a CatalogPropertyValue is written back; any other value from the editor,
            // including null, leaves the property unchanged.
            if (pElement instanceof CatalogProperty && pValue instanceof CatalogPropertyValue)
            {
                CatalogProperty property = (CatalogProperty) pElement;
                CatalogPropertyValue propertyValue = (CatalogPropertyValue) pValue;
                property.setValue(propertyValue);
                // Refreshes the whole viewer so the table shows the new value.
                getViewer().refresh();
            }

        }
    }



    /**
     * Null until createControl runs; refresh and the toolbar actions dereference it.
     */
    protected TableViewer tableViewer;
    /**
     * The full list last given to setProperties, invisible properties included; filtering happens
     * only when the list is handed to the viewer.
     */
    private List<? extends CatalogProperty> properties;
    private boolean showInvisible = false;
    private IToolBarManager toolBarManager;
    private boolean showColumnImages = true;



    protected IContentProvider createContentProvider()
    {
        return new CatalogContentProvider();
    }



    /*
     * (non-Javadoc)
     * 
     * @see com.siemens.simaris.ui.swt.Renderer#createControl(org.eclipse.swt.widgets.Composite, java.lang.String)
     */
    @Override
    public Control createControl(Composite pComposite, String widgetId)
    {
        FormToolkit toolKit = SimarisUI.getFormToolkit();
        final Form form = toolKit.createForm(pComposite);
        form.setText(Messages.CatalogPropertyControl_AttributeValue);
        toolBarManager = form.getToolBarManager();
        // One label provider for each of the two columns, kept in a list so the debug action can
        // switch both at once.
        List<CatalogLabelProvider> labelProviders = new ArrayList<CatalogLabelProvider>(2);
        for (int i = 0; i < 2; i++)
        {
            CatalogLabelProvider labelProvider = new CatalogLabelProvider(i);
            labelProvider.setShowImages(isShowColumnImages());
            labelProviders.add(labelProvider);
        }

        // The debug actions are added only when this flag is set; the toolbar is updated either
        // way.
        if (Activator.DEBUG_SHOW_INVISBLE)
        {
            final Action showTakAction = new Action(Messages.CatalogPropertyControl_TAK, IAction.AS_CHECK_BOX)
            {
                /*
                 * (non-Javadoc)
                 * @see org.eclipse.jface.action.Action#run()
                 */
                @Override
                public void run()
                {
                    for (CatalogLabelProvider labelProvider : labelProviders)
                    {
                        // Both providers follow the action's checked state, then the table is
                        // redrawn with the new labels.
                        labelProvider.setShowNames(isChecked());
                    }
                    tableViewer.refresh();
                };



                public boolean isEnabled()
                {
                    return true;
                }
            };

            toolBarManager.add(showTakAction);
            final Action showInvisibleAction = new Action(Messages.CatalogPropertyControl_Invisible, IAction.AS_CHECK_BOX)
            {
                /*
                 * (non-Javadoc)
                 * @see org.eclipse.jface.action.Action#run()
                 */
                @Override
                public void run()
                {
                    // Goes through setShowInvisible so the viewer is refilled with either all
                    // properties or only the visible ones.
                    setShowInvisible(isChecked());
                };

            };
            toolBarManager.add(showInvisibleAction);

        }
        toolBarManager.update(false);

        form.getBody().setLayout(new FillLayout());
        tableViewer = new TableViewer(form.getBody(), SWT.FULL_SELECTION);

        TableLayout tLayout = new TableLayout();
        // Both columns get weight 50, with minimum widths of 70 and 30 pixels, and are not
        // resizable by the user.
        tLayout.addColumnData(new ColumnWeightData(50, 70, false));
        tLayout.addColumnData(new ColumnWeightData(50, 30, false));
        final Table table = tableViewer.getTable();
        UITesting.setWidgetIdentifier(table, widgetId, "TABLE");
        table.setLayout(tLayout);
        table.setHeaderVisible(false);
        table.setLinesVisible(true);
        table.setBackground(form.getBackground());

        final TableColumn column0 = new TableColumn(table, SWT.NONE);
        column0.setText(Messages.CatalogPropertyControl_Property);
        UITesting.setWidgetIdentifier(column0, table, "PROPERTY");
        TableViewerColumn tvColumn0 = new TableViewerColumn(tableViewer, column0);
        tvColumn0.setLabelProvider(labelProviders.get(0));
        final TableColumn column1 = new TableColumn(table, SWT.NONE);
        column1.setText(Messages.CatalogPropertyControl_Value);
        UITesting.setWidgetIdentifier(column1, table, "VALUE");
        TableViewerColumn tvColumn1 = new TableViewerColumn(tableViewer, column1);
        // The value column wraps the second CatalogLabelProvider in a DropDownLabelProvider.
        tvColumn1.setLabelProvider(new DropDownLabelProvider(labelProviders.get(1)));

        tvColumn1.setEditingSupport(new AttributeEditingSupport(tableViewer, 1));
        // Hooks the table's measure and paint events so owner-draw label providers on its columns
        // can draw the cells.
        OwnerDrawLabelProvider.setUpOwnerDraw(tableViewer);

        form.getBody().addControlListener(new ControlAdapter()
        {
            /*
             * (non-Javadoc)
             * 
             * @see org.eclipse.swt.events.ControlAdapter#controlResized(org.eclipse.swt.events.ControlEvent)
             */
            @Override
            public void controlResized(ControlEvent pE)
            {
                // Splits the body width evenly after taking off 10 pixels; for example, a
                // 410-pixel body gives two 200-pixel columns, and integer division drops an odd
                // pixel.
                int width = (form.getBody().getSize().x - 10) / 2;
                column0.setWidth(width);
                column1.setWidth(width);
            }
        });

        // The content provider is set before setInput, so a list stored before createControl is
        // applied only after it.
        tableViewer.setContentProvider(createContentProvider());
        if (properties != null)
        {
            setProperties(properties);
        }

        return form;
    }



    protected IBaseLabelProvider createLabelProvider()
    {
        return new CatalogLabelProvider(0);
    }



    /**
     * Returns a new list of the properties whose isVisible is true, in their original order; null
     * when no list has been set, and an empty list when none are visible.
     */
    private List<? extends CatalogProperty> getVisibleProperties()
    {
        if (properties != null)
        {
            LinkedList<CatalogProperty> list = new LinkedList<CatalogProperty>();
            for (CatalogProperty prop : properties)
            {
                if (prop.isVisible())
                {
                    list.add(prop);
                }
            }
            return list;
        }
        return null;
    }



    public List<? extends CatalogProperty> getProperties()
    {
        return properties;
    }



    public boolean isShowInvisible()
    {
        return showInvisible;
    }



    /**
     * Needs createControl to have run, since tableViewer is null before that.
     */
    public void refresh()
    {
        tableViewer.refresh();
    }



    /**
     * Stores the list even when no viewer exists yet so createControl can apply it later; with a
     * live viewer the input is the full list or only the visible properties, depending on
     * showInvisible.
     */
    public void setProperties(List<? extends CatalogProperty> properties)
    {
        this.properties = properties;
        if (tableViewer != null && !tableViewer.getControl().isDisposed())
        {
            if (showInvisible)
            {
                tableViewer.setInput(properties);
            }
            else
            {
                tableViewer.setInput(getVisibleProperties());
            }
        }
    }



    public void setShowInvisible(boolean showInvisible)
    {
        // XOR is true only when the new flag differs from the old one, so setting the same value
        // does not refill the viewer.
        boolean update = this.showInvisible ^ showInvisible;
        this.showInvisible = showInvisible;
        if (update)
        {
            if (tableViewer != null && !tableViewer.getControl().isDisposed())
            {
                // Re-applies the stored list so the viewer's input matches the new flag.
                setProperties(getProperties());
            }
        }
    }



    public IToolBarManager getToolBarManager()
    {
        return toolBarManager;
    }



    /**
     * The flag is read only while createControl builds the label providers, so it must be set
     * before createControl to affect the table.
     */
    public void setShowColumnImages(boolean showColumnImages)
    {
        this.showColumnImages = showColumnImages;
    }



    public boolean isShowColumnImages()
    {
        return showColumnImages;
    }

}
