/*
 * Builds one main composite per instance and creates widgets either through a FormToolkit, when
 * one is set, or as plain SWT widgets. createUI first disposes any earlier composite, then asks
 * the subclass for a new one through createMainComposite and attaches a dispose listener to it.
 * That listener calls the handleDispose hook and clears the reference, so isValid,
 * getMainComposite and getRealm report nothing once the composite is gone, whether disposeUI or a
 * parent's disposal removed it. The widget id prefix is only stored and returned here.
 */
package com.siemens.simaris.ui.utils;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.widgets.FormToolkit;

public abstract class BaseUI
{
    /**
     * Optional; when null, every create method builds plain SWT widgets instead.
     */
    private FormToolkit mFormToolkit;
    private String mWidgetIdPrefix;
    private Composite mMainComposite;

    /**
     * One listener instance is shared across createUI calls. It runs for every disposal of the
     * main composite, including disposal through its parent, and calls the hook before clearing
     * the field.
     */
    private final DisposeListener mMainCompositeDisposeListener = (final DisposeEvent pEvent) -> {
        handleDispose();
        mMainComposite = null;
    };

    protected BaseUI() {
        // Nothing to do.
    }

    public FormToolkit getFormToolkit() {
        return mFormToolkit;
    }

    public void setFormToolkit(final FormToolkit pFormToolkit) {
        mFormToolkit = pFormToolkit;
    }

    public String getWidgetIdPrefix() {
        return mWidgetIdPrefix;
    }

    public void setWidgetIdPrefix(final String pWidgetIdPrefix) {
        mWidgetIdPrefix = pWidgetIdPrefix;
    }

    public final void createUI(final Composite pParent) {
        // Disposing first means a second createUI call does not leave the earlier composite alive,
        // and its dispose listener still runs handleDispose.
        disposeUI();
        mMainComposite = createMainComposite(pParent);
        // If createMainComposite returns null, this line throws NullPointerException and no
        // composite is registered.
        mMainComposite.addDisposeListener(mMainCompositeDisposeListener);
    }

    protected abstract Composite createMainComposite(final Composite pParent);

    public final void disposeUI() {
        if (mMainComposite != null) {
            // mMainComposite will be reset by mMainCompositeDisposeListener.
            mMainComposite.dispose();
            mMainComposite = null;
        }
    }

    public boolean isValid() {
        return ((mMainComposite != null) && (mMainComposite.isDisposed() == false));
    }

    public final Composite getMainComposite() {
        if (isValid()) {
            return mMainComposite;
        }
        return null;
    }

    public Realm getRealm() {
        if (isValid()) {
            // The data binding realm is bound to the display of the live composite. Without one it
            // is null, so binding code must run after createUI and before disposal.
            return SWTObservables.getRealm(mMainComposite.getDisplay());
        }
        return null;
    }

    /**
     * Called from the dispose listener before the main composite reference is cleared. The default
     * does nothing.
     */
    protected void handleDispose() {
        // Hook method, should be overwritten by special UI logic.
    }

    protected Button createButton(final Composite pParent, final int pStyle) {
        // The toolkit path passes null as the button text, so callers set the text afterwards on
        // either path.
        return (mFormToolkit != null ? mFormToolkit.createButton(pParent, null, pStyle)
                : new Button(pParent, pStyle));
    }

    protected Composite createComposite(final Composite pParent, final int pStyle) {
        return (mFormToolkit != null ? mFormToolkit.createComposite(pParent, pStyle)
                : new Composite(pParent, pStyle));
    }

    protected Combo createCombo(final Composite pParent, final int pStyle) {
        // FormToolkit is not used to create combos, so the combo is created plainly and then
        // adapted.
        final Combo combo = new Combo(pParent, pStyle);
        if (mFormToolkit != null) {
            // The data key and value are the ones FormToolkit's border painting reads, so when
            // borders are painted for the parent, the combo gets the same border as a text field.
            combo.setData("FormWidgetFactory.drawBorder", "textBorder");
            // The two true flags make the toolkit track focus and keyboard events on the combo.
            mFormToolkit.adapt(combo, true, true);
        }
        return combo;
    }

    protected CCombo createCCombo(final Composite pParent, final int pStyle) {
        final CCombo combo = new CCombo(pParent, pStyle);
        if (mFormToolkit != null) {
            combo.setData("FormWidgetFactory.drawBorder", "textBorder");
            mFormToolkit.adapt(combo, true, true);
        }
        return combo;
    }

    protected Label createLabel(final Composite pParent, final int pStyle) {
        return createLabel(pParent, null, pStyle);
    }

    protected Label createLabel(final Composite pParent, final String pValue) {
        return createLabel(pParent, pValue, SWT.NONE);
    }

    protected Label createLabel(final Composite pParent, final String pValue, final int pStyle) {
        if (mFormToolkit != null) {
            return mFormToolkit.createLabel(pParent, pValue, pStyle);
        }

        // On the plain path a null value leaves the label text unset rather than passing null to
        // setText.
        final Label label = new Label(pParent, pStyle);
        if (pValue != null) {
            label.setText(pValue);
        }
        return label;
    }

    protected Table createTable(final Composite pParent, final int pStyle) {
        // Only the plain path adds SWT.BORDER itself. The toolkit path leaves the border to the
        // toolkit.
        return (mFormToolkit != null ? mFormToolkit.createTable(pParent, pStyle)
                : new Table(pParent, SWT.BORDER | pStyle));
    }

    protected Text createText(final Composite pParent, final int pStyle) {
        return createText(pParent, null, pStyle);
    }

    protected Text createText(final Composite pParent, final String pValue) {
        // A text created with a value but no explicit style defaults to a single-line field.
        return createText(pParent, pValue, SWT.SINGLE);
    }

    protected Text createText(final Composite pParent, final String pValue, final int pStyle) {
        if (mFormToolkit != null) {
            return mFormToolkit.createText(pParent, pValue, pStyle);
        }

        final Text text = new Text(pParent, pStyle);
        if (pValue != null) {
            text.setText(pValue);
        }
        return text;
    }

    protected Tree createTree(final Composite pParent, final int pStyle) {
        // As with tables, the plain path adds SWT.BORDER and the toolkit path does not.
        return (mFormToolkit != null ? mFormToolkit.createTree(pParent, pStyle)
                : new Tree(pParent, SWT.BORDER | pStyle));
    }
}
