/*
 * Keeps an SWT Text field and a Value holding a double in step in both directions, and shows the
 * Value's validation result on a ControlDecoration. Each setter detaches the listeners, swaps in
 * the new collaborator and re-attaches them, so nothing is wired until the conversion helper,
 * text, decoration and Value are all set. Typing parses the text into the Value, and a change of
 * the Value reformats the text. The shared mInUpdate flag stops each direction from echoing back
 * into the other, and disposing the Text detaches everything.
 */
package com.siemens.simaris.ui.bindings;

import com.siemens.simaris.core.rules.Value;
import com.siemens.simaris.core.rules.ValueHelper;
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

public class DoubleTextBinding extends AbstractDoubleBinding
{
    /**
     * Set while one side is being pushed into the other, so that the modify or property-change
     * event this causes is ignored instead of looping back.
     */
    protected boolean mInUpdate;

    private Text mText;
    private ControlDecoration mControlDecoration;
    private Value mValue;
    
    private ModifyListener mModifyListener = new ModifyListener()
    {
        public void modifyText(ModifyEvent pEvent)
        {
            onModifyText();
        }
    };

    private PropertyChangeListener mValuePropertyChangeListener = new PropertyChangeListener()
    {
        public void propertyChange(PropertyChangeEvent pEvent)
        {
            onValuePropertyChange();
        }
    };

    private DisposeListener mDisposeListener = new DisposeListener()
    {
        public void widgetDisposed(DisposeEvent pE)
        {
            unregisterListener();
        }
    };

    /**
     * All four collaborators must be non-null; with any one missing, registerListener and
     * unregisterListener both return without doing anything.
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
        
        return true;
    }

    private void registerListener()
    {
        if (!isValid())
        {
            return;
        }

        // Seeds the text from the Value before the modify listener is added, so this setText does
        // not write back into the Value; a null double leaves the current text as it is.
        Double dvalue = ValueHelper.getDouble(mValue, null);
        if (dvalue != null)
        {
            double dval = dvalue.doubleValue();
            mText.setText(mConversionHelper.getDoubleNumberFormat().format(dval));
        }

        updateDecoration();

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

        // Removing listeners from a disposed SWT widget throws, so once the Text is gone only the
        // Value listener is detached.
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
        // Detaching first keeps the listeners off the replaced widget; the new widget is then
        // filled from the Value when it is registered.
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
        // The identity check skips the detach and attach cycle, which would otherwise rewrite the
        // text from the Value.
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

    protected void onModifyText()
    {
        // Text changes made by onValuePropertyChange arrive while mInUpdate is set and are dropped
        // here.
        if ((!mInUpdate) && (mText != null))
        {
            try
            {
                mInUpdate = true;

                // get the current text (which possibly is not formatted and does contain some
                // not parsable values)
                String text = mText.getText();
                // Text the helper cannot convert yields the null passed as default, and that null
                // is stored in the Value.
                Double dval = mConversionHelper.convert(text, (Double) null);
                mValue.setValue(dval);

                // correct the formatted text (right formatting and right in cass
                // of changed value)
                correctFormattedText(mText, dval);
            }
            finally
            {
                mInUpdate = false;
            }
        }
    }
    
    protected void onValuePropertyChange()
    {
        if ((mText != null) && (mValue != null))
        {
            // This is the echo of the user's own typing: the text stays as typed, but the
            // validation result may have changed, so the decoration is still refreshed.
            if (mInUpdate)
            {
                updateDecoration();
                return;
            }
            
            try
            {
                mInUpdate = true;
                
                Double dvalue = ValueHelper.getDouble(mValue, null);
                if (dvalue != null)
                {
                    double dval = dvalue.doubleValue();
                    mText.setText(mConversionHelper.getDoubleNumberFormat().format(dval));
                }
                else
                {
                    // A null Value clears the field, whereas registerListener leaves existing text
                    // in place.
                    mText.setText("");
                }

                updateDecoration();
            }
            finally
            {
                mInUpdate = false;
            }
        }
    }

    /**
     * Checks its own fields instead of isValid because the setters call it before the other
     * collaborators may be set.
     */
    private void updateDecoration()
    {
        if ((mControlDecoration != null) && (mValue != null))
        {
            ControlDecorationHelper.updateDecoration(mControlDecoration, mValue.getValidationResult());
        }
    }
}
