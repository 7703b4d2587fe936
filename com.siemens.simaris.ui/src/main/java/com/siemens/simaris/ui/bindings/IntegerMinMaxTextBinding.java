/*
 * Keeps an SWT text field and an integer Value in step both ways, and shows the Value's validation
 * result on a ControlDecoration. Each setter detaches the listeners, swaps its field and attaches
 * them again. Attaching only happens once the conversion helper, text, decoration, value and range
 * value are all set, so the setters may be called in any order and the binding comes alive when
 * the last one arrives. Typing runs through onModifyText into the Value and reformats the field,
 * while Value changes run through onValuePropertyChange back into the field. The shared mInUpdate
 * flag stops each direction from echoing into the other.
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
import org.eclipse.swt.widgets.Text;

public class IntegerMinMaxTextBinding
{
    /**
     * True while one side is being pushed into the other. Both handlers check it, so a text change
     * caused by a Value change (or the reverse) is not fed back.
     */
    protected boolean mInUpdate;

    private ConversionHelper mConversionHelper;
    private Text mText;
    private ControlDecoration mControlDecoration;
    private Value mValue;
    /**
     * When its content is an Integer array, its first and last entries are shown as lower and
     * upper bounds in the tool tip. It must be non-null before the binding registers.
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

    private DisposeListener mDisposeListener = new DisposeListener() {

        @Override
        public void widgetDisposed(DisposeEvent pE)
        {
            // Detaches from the Value when the widget goes away, so the Value stops calling into a
            // dead Text.
            unregisterListener();
        }
    };

    /**
     * Register and unregister both use this test, so listeners are only added and removed while
     * all five collaborators are present.
     */
    private boolean isValid()
    {
        if (mConversionHelper == null)
        {
            return false;
        }
        if (mText == null)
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

        // Initial push from the Value into the field. A Value without an integer leaves whatever
        // text the field already holds.
        final Integer dvalue = ValueHelper.getInteger(mValue, null);
        if (dvalue != null)
        {
            final int dval = dvalue.intValue();
            mText.setText(mConversionHelper.getIntegerNumberFormat().format(dval));
        }

        ControlDecorationHelper.updateDecoration(mControlDecoration, mValue.getValidationResult());

        // Listeners are added after the initial setText, so that write is not taken for typing and
        // parsed back into the Value.
        mText.addModifyListener(mModifyListener);
        mValue.addPropertyChangeListener(mValuePropertyChangeListener);
        mText.addDisposeListener(mDisposeListener);
    }

    private void unregisterListener()
    {
        if (!isValid())
        {
            return;
        }

        // SWT widget calls on a disposed widget throw, so widget listeners are only removed from a
        // live Text. The Value listener is removed in either case.
        if (!mText.isDisposed())
        {
            mText.removeModifyListener(mModifyListener);
            mText.removeDisposeListener(mDisposeListener);
        }
        mValue.removePropertyChangeListener(mValuePropertyChangeListener);
    }

    public Text getText()
    {
        return mText;
    }

    public void setText(Text pText)
    {
        // Detach from the old Text before replacing it, then attach to the new one and fill it
        // from the Value.
        unregisterListener();
        mText = pText;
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
        // The same-instance check avoids a needless detach and reattach. updateDecoration runs
        // even when the binding is incomplete, so the decoration reflects the Value as soon as
        // both exist.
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
        registerListener();
    }

    /**
     * Parses the typed text into the Value, then rewrites the field in the canonical integer
     * format while keeping the caret the same distance from the right end.
     */
    protected void onModifyText()
    {
        if (mInUpdate || mText == null)
        {
            return;
        }

        try
        {
            mInUpdate = true;

            final String text = mText.getText();

            // The text is parsed both as Integer and as Double so that a number too large for int
            // can be detected. For example, "3000000000" gives a Double above Integer.MAX_VALUE,
            // so ival becomes 2147483647.
            Integer ival = mConversionHelper.convert(text, (Integer) null);
            Double dval = mConversionHelper.convert(text, (Double) null);
            if (dval != null && dval.doubleValue() > Integer.MAX_VALUE)
            {
                ival = Integer.MAX_VALUE;
            }

            // When parsing gives null, null is written to the Value. Because mInUpdate is set, the
            // Value's change callback only refreshes the decoration and does not rewrite the text.
            mValue.setValue(ival);

            if (ival != null)
            {
                final String formattedText = mConversionHelper.getIntegerNumberFormat().format(ival);
                // The caret is measured from the right because reformatting changes characters to
                // its left. For example, with "1234|5" (length 5, caret 4, 1 from the right) and a
                // format that groups thousands as "12,345" (length 6), the caret lands at 5, still
                // before the "5".
                final int positionFromRight = text.length() - mText.getCaretPosition();

                // Only rewrites the field when formatting changed it, which avoids a redundant
                // setText and caret move on every keystroke.
                if (!text.equals(formattedText))
                {
                    mText.setText(formattedText);

                    final int position = formattedText.length() - positionFromRight;
                    mText.setSelection(position, position);
                }
            }

            // update of tool tip
            if (mValues.getValue() instanceof Integer[])
            {
                // Fewer than two entries leave the tool tip as it was. Otherwise the first and
                // last entries become the bounds.
                final Integer[] values = ValueHelper.getIntegers(mValues, null);
                if (values != null && values.length > 1)
                {
                    final String lower = mConversionHelper.getIntegerNumberFormat().format(values[0]);
                    final String upper = mConversionHelper.getIntegerNumberFormat()
                            .format(values[values.length - 1]);
                    ToolTipHelper.updateToolTip(mText, lower, upper);
                }
            }
        }
        finally
        {
            mInUpdate = false;
        }
    }

    /**
     * If the change came from this binding's own typing, only the decoration is refreshed because
     * the text is already current. Otherwise the field is reformatted from the Value, or blanked
     * when the Value holds no integer, and then the tool tip and decoration are refreshed.
     */
    protected void onValuePropertyChange()
    {
        if (mText == null)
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
                mText.setText(mConversionHelper.getIntegerNumberFormat().format(dval));

                // update of tool tip
                if (mValues.getValue() instanceof Integer[])
                {
                    final Integer[] values = ValueHelper.getIntegers(mValues, null);
                    if (values != null && values.length > 1)
                    {
                        final String lower = mConversionHelper.getIntegerNumberFormat().format(values[0]);
                        final String upper = mConversionHelper.getIntegerNumberFormat()
                                .format(values[values.length - 1]);
                        ToolTipHelper.updateToolTip(mText, lower, upper);
                    }
                }
            }
            else
            {
                mText.setText("");
            }

            updateDecoration();
        }
        finally
        {
            mInUpdate = false;
        }
    }

    /**
     * Tolerates missing fields, so setters can call it before the binding is complete.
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
