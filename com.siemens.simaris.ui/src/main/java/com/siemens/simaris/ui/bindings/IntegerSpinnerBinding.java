/*
 * Binds an SWT Spinner to an integer Value. Spinner edits are written to the Value, Value changes
 * move the spinner's selection, and the Value's validation result is shown on a ControlDecoration.
 * A second, optional Value holding an Integer array supplies bounds for the spinner's tool tip and
 * is listened to, so the tool tip follows it. Setters detach, swap and reattach. Listeners are
 * only attached once the conversion helper, spinner, decoration and value are all set, and
 * mInUpdate keeps each direction from echoing back.
 */
package com.siemens.simaris.ui.bindings;

import com.siemens.simaris.core.rules.Value;
import com.siemens.simaris.core.rules.ValueHelper;
import com.siemens.simaris.ui.swt.ToolTipHelper;
import com.siemens.simaris.ui.utils.ControlDecorationHelper;
import com.siemens.simaris.ui.utils.ConversionHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Spinner;

public class IntegerSpinnerBinding
{
    protected boolean mInUpdate;

    private ConversionHelper mConversionHelper;
    private Spinner mSpinner;
    private ControlDecoration mControlDecoration;
    private Value mValue;
    /**
     * Optional: isValid does not require it. When it is null, no tool tip is built and no listener
     * is attached to it.
     */
    private Value mValues;

    private ModifyListener mModifyListener = new ModifyListener() {

        @Override
        public void modifyText(final ModifyEvent pEvent)
        {
            onModifyText();
        }
    };

    private PropertyChangeListener mValuePropertyChangeListener = new PropertyChangeListener() {

        @Override
        public void propertyChange(final PropertyChangeEvent pEvent)
        {
            onValuePropertyChange();
        }
    };

    /**
     * A change to the range only refreshes the tool tip. The spinner's own limits stay as
     * setSpinnerLimits fixed them.
     */
    private PropertyChangeListener mValuesPropertyChangeListener = new PropertyChangeListener() {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            updateTooltip();
        }
    };

    private DisposeListener mDisposeListener = new DisposeListener() {

        @Override
        public void widgetDisposed(DisposeEvent pE)
        {
            unregisterListener();
        }
    };

    /**
     * Requires four collaborators. mValues is left out so the spinner works without a range.
     */
    private boolean isValid()
    {
        if (mConversionHelper == null)
        {
            return false;
        }
        if (mSpinner == null)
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

        final Integer dvalue = ValueHelper.getInteger(mValue, null);
        if (dvalue != null)
        {
            final int dval = dvalue.intValue();
            // The selection is set before the modify listener is attached, so any modify event
            // this raises does not reach onModifyText.
            mSpinner.setSelection(dval);
        }

        ControlDecorationHelper.updateDecoration(mControlDecoration, mValue.getValidationResult());

        mSpinner.addModifyListener(mModifyListener);
        mValue.addPropertyChangeListener(mValuePropertyChangeListener);
        if (mValues != null)
        {
            mValues.addPropertyChangeListener(mValuesPropertyChangeListener);
        }
        mSpinner.addDisposeListener(mDisposeListener);
    }

    private void unregisterListener()
    {
        if (!isValid())
        {
            return;
        }

        mSpinner.removeModifyListener(mModifyListener);
        mValue.removePropertyChangeListener(mValuePropertyChangeListener);
        if (mValues != null)
        {
            mValues.removePropertyChangeListener(mValuesPropertyChangeListener);
        }
        mSpinner.removeDisposeListener(mDisposeListener);
    }

    public Spinner getSpinner()
    {
        return mSpinner;
    }

    public void setSpinner(Spinner pSpinner)
    {
        unregisterListener();
        mSpinner = pSpinner;
        // Limits are applied to the new spinner before registration, so the selection written in
        // registerListener is taken against the 0 to Integer.MAX_VALUE range.
        setSpinnerLimits();
        registerListener();
    }

    public ConversionHelper getConversionHelper()
    {
        return mConversionHelper;
    }

    public void setConversionHelper(ConversionHelper pConversionHelper)
    {
        unregisterListener();
        mConversionHelper = pConversionHelper;
        // The tool tip text is formatted with the conversion helper, so it is rebuilt when the
        // helper changes.
        updateTooltip();
        registerListener();
    }

    public ControlDecoration getControlDecoration()
    {
        return mControlDecoration;
    }

    public void setControlDecoration(ControlDecoration pControlDecoration)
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

    public void setValue(Value pValue)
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

    public void setValues(Value pValue)
    {
        unregisterListener();
        mValues = pValue;
        // A new range reapplies the fixed limits and rebuilds the tool tip before listening to the
        // new Value.
        setSpinnerLimits();
        updateTooltip();
        registerListener();
    }

    /**
     * Writes the spinner's selection to the Value. With mInUpdate set, the resulting Value
     * callback only refreshes the decoration.
     */
    protected void onModifyText()
    {
        if (mInUpdate || mSpinner == null)
        {
            return;
        }

        try
        {
            mInUpdate = true;

            final Integer dval = mSpinner.getSelection();
            mValue.setValue(dval);
        }
        finally
        {
            mInUpdate = false;
        }
    }

    /**
     * A Value without an integer leaves the spinner at its current selection, whereas the text
     * binding blanks its field in that case.
     */
    protected void onValuePropertyChange()
    {
        if (mValue == null || mSpinner == null)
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

            final Integer dvalue = ValueHelper.getInteger(mValue, null);
            if (dvalue != null)
            {
                final int dval = dvalue.intValue();
                mSpinner.setSelection(dval);
            }

            updateDecoration();
        }
        finally
        {
            mInUpdate = false;
        }
    }

    /**
     * Needs the helper, the spinner and an Integer array range with at least two entries. An upper
     * bound equal to Integer.MAX_VALUE counts as no upper limit. For example, {0, 2147483647}
     * gives updateToolTip(spinner, "0", true) rather than a formatted upper bound.
     */
    private void updateTooltip()
    {
        // update of tool tip
        if (mConversionHelper != null && mSpinner != null && mValues != null && mValues.getValue() instanceof Integer[])
        {
            final Integer[] values = ValueHelper.getIntegers(mValues, null);
            if (values != null && values.length > 1)
            {
                final String lower = mConversionHelper.getIntegerNumberFormat().format(values[0]);
                final String upper;
                int maxValue = values[values.length - 1].intValue();
                if (maxValue < Integer.MAX_VALUE)
                {
                    upper = mConversionHelper.getIntegerNumberFormat().format(values[values.length - 1]);
                }
                else
                {
                    upper = null;
                }
                if (upper != null)
                {
                    ToolTipHelper.updateToolTip(mSpinner, lower, upper);
                }
                else
                {
                    ToolTipHelper.updateToolTip(mSpinner, lower, true);
                }
            }
        }
    }

    /**
     * Uses fixed limits: step 1, page step 10, range 0 to Integer.MAX_VALUE. The minimum is set
     * before the maximum, and pack then resizes the spinner to its preferred size for the new
     * range.
     */
    private void setSpinnerLimits()
    {
        if (mSpinner != null)
        {
            mSpinner.setIncrement(1);
            mSpinner.setPageIncrement(10);
            mSpinner.setMinimum(0);
            mSpinner.setMaximum(Integer.MAX_VALUE);
            mSpinner.pack();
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
