/*
 * Binds a JFace ComboViewer to two Values. mValues supplies the viewer's input (the choices) and
 * mValue holds the chosen element. Picking an entry writes the first selected element into mValue,
 * a change of mValue reselects the matching string, and a change of mValues reloads the input and
 * restores the choice. Nothing is attached until the viewer, decoration and both Values are set,
 * and mInUpdate suppresses feedback between the directions. The fields and handlers are protected
 * so subclasses can reuse them.
 */
package com.siemens.simaris.ui.bindings;

import com.siemens.simaris.core.rules.Value;
import com.siemens.simaris.core.rules.ValueHelper;
import com.siemens.simaris.ui.utils.ControlDecorationHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;

public class StringComboBinding
{
    protected boolean mInUpdate;

    /**
     * Protected so subclasses can reach the viewer. Its Combo carries the selection and dispose
     * listeners.
     */
    protected ComboViewer mComboViewer;
    protected ControlDecoration mControlDecoration;
    protected Value mValue;
    protected Value mValues;

    protected SelectionListener mSelectionListener = new SelectionAdapter() {

        @Override
        public void widgetSelected(final SelectionEvent pEvent)
        {
            onWidgetSelected();
        }
    };

    protected PropertyChangeListener mValuePropertyChangeListener = new PropertyChangeListener() {

        @Override
        public void propertyChange(final PropertyChangeEvent pEvent)
        {
            onValuePropertyChange();
        }
    };

    protected PropertyChangeListener mValuesPropertyChangeListener = new PropertyChangeListener() {

        @Override
        public void propertyChange(final PropertyChangeEvent pEvent)
        {
            onValuesPropertyChange();
        }
    };

    private DisposeListener mDisposeListener = new DisposeListener() {

        @Override
        public void widgetDisposed(DisposeEvent pE)
        {
            unregisterListener();
        }
    };

    protected boolean isValid()
    {
        if (mComboViewer == null)
        {
            return false;
        }
        if (mControlDecoration == null)
        {
            return false;
        }
        if (mValue == null)
        {
            return false;
        }
        if (mValues == null)
        {
            return false;
        }
        return true;
    }

    protected void registerListener()
    {
        if (!isValid())
        {
            return;
        }

        // The input is set before the selection, so the element to select is already among the
        // viewer's items.
        mComboViewer.setInput(mValues.getValue());
        mComboViewer.setSelection(BindingHelper.createSelection(mValue.getValue()));

        final Combo combo = mComboViewer.getCombo();
        combo.addSelectionListener(mSelectionListener);
        mValue.addPropertyChangeListener(mValuePropertyChangeListener);
        // Both Values are listened to: mValue moves the selection, while mValues reloads the list
        // of choices.
        mValues.addPropertyChangeListener(mValuesPropertyChangeListener);

        combo.addDisposeListener(mDisposeListener);
    }

    protected void unregisterListener()
    {
        if (!isValid())
        {
            return;
        }

        final Combo combo = mComboViewer.getCombo();
        combo.removeSelectionListener(mSelectionListener);
        mValue.removePropertyChangeListener(mValuePropertyChangeListener);
        mValues.removePropertyChangeListener(mValuesPropertyChangeListener);

        combo.removeDisposeListener(mDisposeListener);
    }

    public ComboViewer getComboViewer()
    {
        return mComboViewer;
    }

    public void setComboViewer(final ComboViewer pComboViewer)
    {
        unregisterListener();
        mComboViewer = pComboViewer;
        registerListener();
    }

    public ControlDecoration getControlDecoration()
    {
        return mControlDecoration;
    }

    /**
     * Skips the same instance. Otherwise it refreshes the decoration at once, even before the
     * binding is complete.
     */
    public void setControlDecoration(final ControlDecoration pControlDecoration)
    {
        if (pControlDecoration != mControlDecoration)
        {
            unregisterListener();
            mControlDecoration = pControlDecoration;
            updateDecoration();
            registerListener();
        }
    }

    public Value getValue()
    {
        return mValue;
    }

    public void setValue(final Value pValue)
    {
        if (pValue != mValue)
        {
            unregisterListener();
            mValue = pValue;
            updateDecoration();
            registerListener();
        }
    }

    public Value getValues()
    {
        return mValues;
    }

    public void setValues(final Value pValues)
    {
        unregisterListener();
        mValues = pValues;
        registerListener();
    }

    protected void onWidgetSelected()
    {
        if (mInUpdate || mComboViewer == null)
        {
            return;
        }

        try
        {
            mInUpdate = true;

            // An empty selection makes getFirstElement return null, and that null is written to
            // the Value.
            final StructuredSelection selection = (StructuredSelection) mComboViewer.getSelection();
            mValue.setValue(selection.getFirstElement());
        }
        finally
        {
            mInUpdate = false;
        }
    }

    /**
     * A change coming from the user's own pick only refreshes the decoration. Any other change
     * reselects in the viewer and then refreshes the decoration.
     */
    protected void onValuePropertyChange()
    {
        if (mValue == null)
        {
            return;
        }

        if (mInUpdate)
        {
            updateDecoration();
            return;
        }

        try
        {
            mInUpdate = true;

            // The Value's string form is wrapped in a selection and matched against the viewer's
            // elements. A null string leaves the current selection in place.
            final String sval = ValueHelper.getString(mValue, null);
            if (sval != null)
            {
                mComboViewer.setSelection(new StructuredSelection(sval));
            }

            updateDecoration();
        }
        finally
        {
            mInUpdate = false;
        }
    }

    protected void onValuesPropertyChange()
    {
        // Ignored while another update is running, or when the viewer or the list of choices is
        // missing.
        if (mInUpdate || mValues == null || mComboViewer == null)
        {
            return;
        }

        try
        {
            mInUpdate = true;

            // The choice is read from the Value rather than the viewer, then reapplied after the
            // new input is loaded, so it is kept when it is still among the new elements.
            final String sval = ValueHelper.getString(mValue, null);
            mComboViewer.setInput(mValues.getValue());
            if (sval != null)
            {
                mComboViewer.setSelection(new StructuredSelection(sval));
            }
        }
        finally
        {
            mInUpdate = false;
        }
    }

    private void updateDecoration()
    {
        if (mControlDecoration == null || mValue == null)
        {
            return;
        }

        ControlDecorationHelper.updateDecoration(mControlDecoration, mValue.getValidationResult());
    }
}
