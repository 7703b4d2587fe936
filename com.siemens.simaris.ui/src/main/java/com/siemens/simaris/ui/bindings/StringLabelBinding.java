/*
 * Shows a Value's string form in an SWT Label and its validation result on a ControlDecoration.
 * The binding is one-way, since a label gives no input to write back. The label, decoration and
 * value must all be set before listening starts, and the listener is dropped when the label is
 * disposed.
 */
package com.siemens.simaris.ui.bindings;

import com.siemens.simaris.core.rules.Value;
import com.siemens.simaris.core.rules.ValueHelper;
import com.siemens.simaris.ui.utils.ControlDecorationHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Label;

public class StringLabelBinding
{
    /**
     * Only set inside onValuePropertyChange. A nested Value change during setText just refreshes
     * the decoration.
     */
    protected boolean mInUpdate;

    private Label mLabel;
    private ControlDecoration mControlDecoration;
    private Value mValue;

    private PropertyChangeListener mValuePropertyChangeListener = new PropertyChangeListener() {

        @Override
        public void propertyChange(final PropertyChangeEvent pEvent)
        {
            onValuePropertyChange();
        }
    };

    private DisposeListener mDisposeListener = new DisposeListener() {

        @Override
        public void widgetDisposed(DisposeEvent pE)
        {
            unregisterListener();
        }
    };

    private boolean isValid()
    {
        if (mLabel == null)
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
        return true;
    }

    private void registerListener()
    {
        if (!isValid())
        {
            return;
        }

        // A Value with no string form leaves the label's text unchanged, both here and on later
        // changes.
        final String svalue = ValueHelper.getString(mValue, null);
        if (svalue != null)
        {
            mLabel.setText(svalue);
        }

        // Listeners are attached only after the label has been filled and the decoration updated.
        updateDecoration();

        mValue.addPropertyChangeListener(mValuePropertyChangeListener);
        mLabel.addDisposeListener(mDisposeListener);
    }

    private void unregisterListener()
    {
        if (!isValid())
        {
            return;
        }

        mValue.removePropertyChangeListener(mValuePropertyChangeListener);
        // SWT calls on a disposed widget throw, so the dispose listener is removed only while the
        // label is alive. The Value listener is removed in either case.
        if (!mLabel.isDisposed())
        {
            mLabel.removeDisposeListener(mDisposeListener);
        }
    }

    public Label getText()
    {
        return mLabel;
    }

    /**
     * Detaches from the old label and refreshes the decoration, then attaches to the new label and
     * fills it from the Value.
     */
    public void setLabel(final Label pLabel)
    {
        unregisterListener();
        mLabel = pLabel;
        updateDecoration();
        registerListener();
    }

    public ControlDecoration getControlDecoration()
    {
        return mControlDecoration;
    }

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

    /**
     * The same-instance check avoids a needless detach and reattach when the Value is unchanged.
     */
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

    /**
     * Copies the Value's string into the label and refreshes the decoration. A nested call while
     * mInUpdate is set only refreshes the decoration.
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

            final String sval = ValueHelper.getString(mValue, null);
            if (sval != null)
            {
                mLabel.setText(sval);
            }

            updateDecoration();
        }
        finally
        {
            mInUpdate = false;
        }
    }

    /**
     * Tolerates a missing decoration or Value, so setters can call it before the binding is
     * complete.
     */
    private void updateDecoration()
    {
        if (mControlDecoration == null || mValue == null)
        {
            return;
        }

        ControlDecorationHelper.updateDecoration(mControlDecoration, mValue.getValidationResult());
    }
}
