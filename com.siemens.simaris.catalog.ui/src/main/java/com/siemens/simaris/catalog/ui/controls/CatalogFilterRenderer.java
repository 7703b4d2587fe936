/*
 * Builds a filter bar of a caption, a text field and a toggle button, bound to a CatalogFilter
 * model. Pressing Return or pressing the toggle upper-cases the typed text, stores it as the value
 * of the filter's first property and sets the filter's applied flag. Releasing the toggle clears
 * that flag. Changes to the applied flag come back through an EMF adapter into updateFromModel,
 * which sets the toggle state, picks the bold or normal font and shows the stored expression.
 * createControl must run before anything that touches the widgets, and dispose runs when the bar's
 * composite is disposed.
 */
package com.siemens.simaris.catalog.ui.controls;

import com.siemens.simaris.catalog.core.model.CatalogFilter;
import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.model.CatalogPropertyValue;
import com.siemens.simaris.catalog.core.model.ModelPackage;
import com.siemens.simaris.catalog.ui.internal.Activator;
import com.siemens.simaris.catalog.ui.internal.Messages;
import com.siemens.simaris.ui.font.FontHelper;
import com.siemens.simaris.ui.swt.Renderer;
import com.siemens.simaris.ui.test.UITesting;

import java.util.Locale;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class CatalogFilterRenderer implements Renderer {

    /**
     * Bold variant of the text field's font, created in createControl and owned here so dispose
     * releases it; normalFont is the Text's own font and is not disposed here.
     */
    private Font boldFont;
    private final CatalogFilter filter;

    /**
     * Only the applied flag of CatalogFilter resyncs the widgets; every other feature change is
     * ignored. This adapter is added in createControl and removed in dispose.
     */
    private final Adapter filterAdapter = new AdapterImpl() {
        @Override
        public void notifyChanged(final Notification msg) {
            switch (msg.getFeatureID(CatalogFilter.class)) {
                case ModelPackage.CATALOG_FILTER__APPLIED:
                    updateFromModel();
                    break;

                default:
                    break;
            }
        };
    };
    /**
     * filterText and toggleButton exist only after createControl; updateFromModel dereferences
     * both, so it must not run before then.
     */
    private Text filterText;
    private Font normalFont;
    private Button toggleButton;

    public CatalogFilterRenderer(final CatalogFilter filter) {
        super();
        this.filter = filter;
    }

    @Override
    public Control createControl(final Composite parent, final String widgetId) {
        final Composite composite = new Composite(parent, SWT.NONE);
        GridLayoutFactory.fillDefaults().numColumns(4).applyTo(composite);
        final Label label = new Label(composite, SWT.NONE);
        GridDataFactory.swtDefaults().applyTo(label);
        label.setText(Messages.CatalogFilterRenderer_CAPTION);
        filterText = new Text(composite, SWT.BORDER);
        GridDataFactory.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, true).minSize(SWT.DEFAULT, 15)
                .applyTo(filterText);
        UITesting.setWidgetIdentifier(filterText, widgetId, "EXPR");
        filterText.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(final KeyEvent e) {
                // Only the Return key applies the filter; every other key just edits the text.
                if (e.keyCode == SWT.CR) {
                    applyFilter();
                }
            }
        });
        // The text field's font is captured first because the bold font is derived from it, and
        // both must exist before updateFromModel chooses between them.
        normalFont = filterText.getFont();
        boldFont = FontHelper.createBoldFont(filterText.getDisplay(), normalFont);

        toggleButton = new Button(composite, SWT.TOGGLE);
        GridDataFactory.swtDefaults().grab(false, true).applyTo(toggleButton);
        toggleButton.setImage(Activator.getImage("/images/filter.png")); //$NON-NLS-1$
        toggleButton.setToolTipText(Messages.CatalogFilterRenderer_TOOLTIP);
        UITesting.setWidgetIdentifier(toggleButton, widgetId, "TOGGLE");
        // The initial sync of toggle, font and text runs before the selection listener and the
        // model adapter are attached, so it triggers neither of them.
        updateFromModel();
        toggleButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                // The button's state after the click decides: pressed applies the typed
                // expression, released clears the applied flag and leaves the text as typed.
                if (toggleButton.getSelection()) {
                    applyFilter();
                } else {
                    resetFilter();
                }

            }
        });

        composite.addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(final DisposeEvent e) {
                onDisposed();
            }
        });
        filter.eAdapters().add(filterAdapter);
        return composite;
    }

    /**
     * Detaches the model adapter so later applied changes no longer touch these widgets, then
     * releases the bold font; the isDisposed check lets this run more than once without error.
     */
    public void dispose() {
        filter.eAdapters().remove(filterAdapter);
        if (boldFont != null && !boldFont.isDisposed()) {
            boldFont.dispose();
        }
    }

    public final CatalogFilter getFilter() {
        return filter;
    }

    protected void applyFilter() {
        String filterExpr = filterText.getText();
        // A fixed English locale keeps the upper-casing independent of the user's locale; for
        // example "abc*" becomes "ABC*".
        filterExpr = filterExpr.toUpperCase(Locale.ENGLISH);
        //if filter contains only wildcards, we disable the filter
        if (filterExpr.matches("\\*+")) { //$NON-NLS-1$
            filterExpr = ""; //$NON-NLS-1$
        }
        if (filter != null) {
            if (filterExpr.length() > 0) {
                // The expression is stored before the applied flag is set, so when the adapter
                // runs updateFromModel it already reads the new value and shows it in bold.
                setFilterExpression(filterExpr);
                filter.setApplied(true);
            } else {
                filter.setApplied(false);
            }
        }
    }

    protected String getFilterExpression() {
        // An empty property list makes get(0) throw, so the filter needs at least one property; a
        // null property or a null value yields an empty string.
        final CatalogProperty property = filter.getProperties().get(0);
        if (property != null) {
            final CatalogPropertyValue value = property.getValue();
            if (value != null) {
                return value.getLName();
            }
        }
        return ""; //$NON-NLS-1$
    }

    protected void onDisposed() {
        dispose();
    }

    protected void resetFilter() {
        filter.setApplied(false);
    }

    protected void setFilterExpression(final String filterExpr) {
        final CatalogProperty catalogProperty = filter.getProperties().get(0);
        if (catalogProperty != null) {
            // The expression string is passed to the property's setValue; turning it into a
            // property value is left to the model.
            catalogProperty.setValue(filterExpr);
        }
    }

    protected void updateFromModel() {
        final boolean applied = filter.isApplied();
        toggleButton.setSelection(applied);
        filterText.setFont(applied ? boldFont : normalFont);
        // When the filter is not applied, the text keeps whatever the user typed and only returns
        // to the normal font.
        if (applied) {
            String filtExpr = getFilterExpression();
            // A value whose LName is null is shown as an empty field.
            if (filtExpr == null) {
                filtExpr = ""; //$NON-NLS-1$
            }
            filterText.setText(filtExpr);
        }
    }
}
