/*
 * Binds a JFace ComboViewer to a Value holding an integer, with a second Value as the list of
 * offered entries, an optional third Value giving a range for the tooltip, and a ControlDecoration
 * showing the Value's validation result. Typed text in an editable combo and picked entries are
 * converted to an Integer and written into the Value, and each user edit fires a MODIFIED property
 * change. Changes of the Value or the entry list rewrite the combo text in integer format. Setters
 * detach the listeners, swap the field and re-attach them, and registerListener installs nothing
 * until the conversion helper, viewer, decoration, Value and entry list are all set and the viewer
 * has a content provider. The mInUpdate flag suppresses the echo events that each direction
 * causes.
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
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Combo;

public class IntegerComboBinding extends AbstractDoubleBinding
{

    /**
     * Property name of the event setModified fires after every user edit or pick, delivered
     * through the binding's property change support.
     */
    private static final String MODIFIED = "MODIFIED";

    /**
     * Set while one side is being written, so the event this triggers on the other side is ignored
     * or reduced to a decoration refresh.
     */
    protected boolean mInUpdate;

    private ComboViewer mComboViewer;
    private ControlDecoration mControlDecoration;
    private Value mValue;
    private Value mValues;
    /**
     * Optional and not part of isValid, so the binding works without it; it decides whether the
     * tooltip shows a range.
     */
    private Value mLimits;

    /**
     * Bounds shown in the tooltip, taken from the limits Value or from the first and last list
     * entries; both stay 0 until onLimitsPropertyChange assigns them.
     */
    private int mMinimumToolTip;
    private int mMaximumToolTip;

    private ModifyListener mModifyListener = new ModifyListener()
    {
        public void modifyText(ModifyEvent pEvent)
        {
            onModifyText();
        }
    };

    private SelectionListener mSelectionListener = new SelectionAdapter()
    {
        public void widgetSelected(SelectionEvent pEvent)
        {
            onWidgetSelected();
        }
    };

    private PropertyChangeListener mValuePropertyChangeListener = new PropertyChangeListener()
    {
        public void propertyChange(PropertyChangeEvent pEvent)
        {
            onValuePropertyChange();
        }
    };

    private PropertyChangeListener mValuesPropertyChangeListener = new PropertyChangeListener()
    {
        public void propertyChange(PropertyChangeEvent pEvent)
        {
            onValuesPropertyChange();
        }
    };

    private PropertyChangeListener mLimitsPropertyChangeListener = new PropertyChangeListener()
    {
        public void propertyChange(PropertyChangeEvent pEvent)
        {
            onLimitsPropertyChange();
        }
    };

    private DisposeListener mDisposeListener = new DisposeListener()
    {
        public void widgetDisposed(DisposeEvent pE)
        {
            unregisterListener();
            // unregisterListener leaves the dispose listener in place when the combo already
            // reports itself disposed or the binding is incomplete, so it is removed here through
            // the viewer's control.
            mComboViewer.getControl().removeDisposeListener(this);
        }
    };

    private boolean isValid()
    {
        if (mConversionHelper == null)
        {
            return false;
        }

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

    private void registerListener()
    {
        if (!isValid())
        {
            return;
        }

        // JFace needs a content provider before setInput, so the whole registration waits until
        // one is present.
        if ((mComboViewer != null) && (mComboViewer.getContentProvider() != null) && (mValue != null))
        {
            mComboViewer.setInput(mValues.getValue());
            mComboViewer.setSelection(BindingHelper.createSelection(mValue.getValue()));

            Combo combo = mComboViewer.getCombo();

            if (combo != null)
            {
                // clearSelection only collapses highlighted text in the edit field to a caret at
                // its start; the chosen entry stays.
                combo.clearSelection();
                updateToolTip();

                // Only a combo without the SWT.READ_ONLY bit accepts typing, so only then is the
                // modify listener needed; unregisterListener tests the same bit to remove it.
                boolean editable = ((combo.getStyle() & SWT.READ_ONLY) == 0);

                if (editable)
                {
                    combo.addModifyListener(mModifyListener);
                }

                combo.addSelectionListener(mSelectionListener);
                combo.addDisposeListener(mDisposeListener);
            }

            mValue.addPropertyChangeListener(mValuePropertyChangeListener);
            mValues.addPropertyChangeListener(mValuesPropertyChangeListener);

            // If the limits Value already holds something, the tooltip bounds are computed now
            // instead of waiting for its first change.
            if (mLimits != null)
            {
                mLimits.addPropertyChangeListener(mLimitsPropertyChangeListener);
                if (mLimits.getValue() != null)
                {
                    onLimitsPropertyChange();
                }
            }

            updateToolTip();
        }
    }

    private void unregisterListener()
    {
        if (!isValid())
        {
            return;
        }

        Combo combo = mComboViewer.getCombo();

        // SWT throws when the style is read or listeners are removed on a disposed widget, so for
        // a disposed combo only the Value listeners are detached.
        boolean disposed = combo.isDisposed();
        boolean editable = !disposed && ((combo.getStyle() & SWT.READ_ONLY) == 0);

        if (editable)
        {
            combo.removeModifyListener(mModifyListener);
        }

        if (!disposed)
        {
            combo.removeSelectionListener(mSelectionListener);
        }

        mValue.removePropertyChangeListener(mValuePropertyChangeListener);
        mValues.removePropertyChangeListener(mValuesPropertyChangeListener);

        if (mLimits != null)
        {
            mLimits.removePropertyChangeListener(mLimitsPropertyChangeListener);
        }

        if (!disposed)
        {
            combo.removeDisposeListener(mDisposeListener);
        }
    }

    public ComboViewer getComboViewer()
    {
        return mComboViewer;
    }

    public void setComboViewer(ComboViewer pComboViewer)
    {
        unregisterListener();
        mComboViewer = pComboViewer;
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

    public void setValues(Value pValues)
    {
        unregisterListener();
        mValues = pValues;
        registerListener();
    }

    protected void onModifyText()
    {
        if (mInUpdate)
        {
            return;
        }

        try
        {
            mInUpdate = true;

            if ((mComboViewer != null) && (mConversionHelper != null))
            {
                Combo combo = mComboViewer.getCombo();

                if (combo != null)
                {
                    String text = combo.getText();
                    // Parsing uses null as the default, so text that does not convert leaves ival
                    // null.
                    Integer ival = mConversionHelper.convert(text, (Integer) null);

                    // values beyond the integer range are clamped to the maximum
                    Double dVal = mConversionHelper.convert(text, (Double) null);
                    if (dVal != null)
                    {
                        // For example, text worth 3,000,000,000 parses as a double above
                        // Integer.MAX_VALUE, so 2147483647 is stored whatever the integer
                        // conversion gave.
                        if (dVal > Integer.MAX_VALUE)
                        {
                            ival = Integer.MAX_VALUE;
                        }
                    }

                    // A null ival is written as well, so clearing or garbling the text empties the
                    // Value.
                    mValue.setValue(ival);

                    // correct the formatted text (right formatting and right in cass
                    // of changed value)
                    if (ival != null)
                    {
                        String formattedText = mConversionHelper.getIntegerNumberFormat().format(ival);

                        // get the positionFromRight, that means number of cahracters behind the
                        // current selection
                        int positionFromRight = text.length() - combo.getSelection().x;

                        // The text is only rewritten when the format differs, so plain typing
                        // never moves the caret; the modify event caused by setText is dropped
                        // because mInUpdate is set.
                        if (!text.equals(formattedText))
                        {
                            combo.setText(formattedText);

                            // set the new cursor position, that means that the position from rigth
                            // side should nor change
                            int position = formattedText.length() - positionFromRight;
                            combo.setSelection(new Point(position, position));
                        }
                    } // if(ival != null)

                    // Fired even when the text could not be converted and null was stored.
                    setModified(true);
                } // if(combo != null)
            }
        }
        finally
        {
            mInUpdate = false;
        }
    }

    protected void onWidgetSelected()
    {
        if (mInUpdate)
        {
            return;
        }

        try
        {
            mInUpdate = true;

            if ((mComboViewer != null) && (mConversionHelper != null) && (mValue != null))
            {
                Combo combo = mComboViewer.getCombo();

                if (combo != null)
                {
                    // A picked entry is read back from the combo's displayed text through the
                    // conversion helper, not from its index.
                    Integer ival = mConversionHelper.convert(combo.getText(), (Integer) null);
                    mValue.setValue(ival);

                    setModified(true);
                }
            }
        }
        finally
        {
            mInUpdate = false;
        }
    }

    protected void onValuePropertyChange()
    {
        // This handler needs the full isValid set because it uses the combo and the conversion
        // helper without further null checks.
        if (isValid())
        {
            // The echo of a user edit or pick: the text stays as the user left it, and only the
            // decoration and the edit-field highlight are updated.
            if (mInUpdate)
            {
                updateDecoration();
                Combo combo = mComboViewer.getCombo();
                combo.clearSelection();
                return;
            }

            try
            {
                mInUpdate = true;

                Combo combo = mComboViewer.getCombo();

                Integer ivalue = ValueHelper.getInteger(mValue, null);
                // The viewer selection follows the raw Value, and a non-null integer then sets the
                // combo text in integer format; a null integer leaves the text set by the
                // selection step.
                mComboViewer.setSelection(BindingHelper.createSelection(mValue.getValue()));
                if (ivalue != null)
                {
                    int ival = ivalue.intValue();
                    combo.setText(mConversionHelper.getIntegerNumberFormat().format(ival));
                }

                combo.clearSelection();
                updateToolTip();

                updateDecoration();
            }
            finally
            {
                mInUpdate = false;
            }
        }
    }

    protected void onValuesPropertyChange()
    {
        if (mInUpdate)
        {
            return;
        }

        try
        {
            mInUpdate = true;

            if ((mComboViewer != null) && (mComboViewer.getContentProvider() != null) && (mValue != null))
            {
                // get the value
                Integer ivalue = ValueHelper.getInteger(mValue, null);

                // get the combo box
                Combo combo = mComboViewer.getCombo();
                if (combo != null && mConversionHelper != null)
                {

                    mComboViewer.setInput(mValues.getValue());

                    if (ivalue != null)
                    {
                        mComboViewer.setSelection(BindingHelper.createSelection(ivalue));

                        int ival = ivalue.intValue();

                        combo.setText(mConversionHelper.getIntegerNumberFormat().format(ival));

                    }

                    combo.clearSelection();
                    updateToolTip();

                }

            }
        }
        finally
        {
            mInUpdate = false;
        }
    }

    private void setModified(boolean pModified)
    {
        // The old and new arguments differ, so a standard PropertyChangeSupport does not drop the
        // event as unchanged and every call notifies the listeners.
        this.getPropertyChangeSupport().firePropertyChange(MODIFIED, false, true);
    }

    public void setLimits(Value pLimits)
    {
        // Detaching first removes the listener from the old limits Value, since unregisterListener
        // reads mLimits.
        unregisterListener();
        mLimits = pLimits;
        registerListener();
    }

    public Value getLimits()
    {
        return mLimits;
    }

    protected void onLimitsPropertyChange()
    {
        if (mInUpdate)
        {
            return;
        }

        try
        {
            mInUpdate = true;

            if (mLimits != null && mLimits.getValue() != null)
            {
                // Element 0 is the lower and element 1 the upper bound; for example limits [0,
                // 630] produce a tooltip range from 0 to 630.
                mMinimumToolTip = ValueHelper.getIntegers(mLimits, null)[0];
                mMaximumToolTip = ValueHelper.getIntegers(mLimits, null)[1];

            }
            else
            {
                // Reached when the limits content becomes null: the first and last entries become
                // the bounds, for example [16, 25, 40] gives 16 and 40, and with no list the
                // previous bounds remain.
                Integer[] values = ValueHelper.getIntegers(mValues, null);
                if (values != null)
                {

                    mMinimumToolTip = values[0];
                    mMaximumToolTip = values[values.length - 1];
                }
            }
            updateToolTip();
        }
        finally
        {
            mInUpdate = false;
        }
    }

    private void updateToolTip()
    {
        if (mComboViewer != null)
        {
            // The range is shown only when a limits Value is set. Until a limits Value holding a
            // range is registered or changes, both range fields are 0.
            if (mLimits != null)
            {
                String lower = mConversionHelper.getIntegerNumberFormat().format(mMinimumToolTip);
                String upper = mConversionHelper.getIntegerNumberFormat().format(mMaximumToolTip);
                ToolTipHelper.updateToolTip(mComboViewer.getCombo(), lower, upper);
            }
            else
            {
                // Without a limits Value the tooltip is updated without bounds.
                ToolTipHelper.updateToolTip(mComboViewer.getCombo());
            }
        }
    }

    private void updateDecoration()
    {
        // Guarded on its own fields because the setters call it before the other collaborators may
        // be set.
        if (mControlDecoration != null && mValue != null)
        {
            ControlDecorationHelper.updateDecoration(mControlDecoration, mValue.getValidationResult());
        }
    }
}
