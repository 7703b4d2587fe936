/*
 * Binds the selection index of a JFace ComboViewer to a Value holding an integer, while a second
 * Value supplies the viewer's input list, and mirrors the first Value's validation result on a
 * ControlDecoration. Choosing an entry writes its zero-based position into the Value, a change of
 * the Value selects that position, and a change of the list Value resets the input and reselects
 * the stored position. Every setter detaches, swaps and re-attaches the listeners, and the
 * mInUpdate flag keeps each direction from re-triggering the other. Only positions are stored,
 * never the text shown in the combo.
 */
package com.siemens.simaris.ui.bindings;

import com.siemens.simaris.core.rules.Value;
import com.siemens.simaris.core.rules.ValueHelper;
import com.siemens.simaris.ui.utils.ControlDecorationHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;

public class IndexComboBinding
{
    /**
     * Set while one direction is being applied, so the event this triggers on the other side
     * returns early.
     */
    protected boolean mInUpdate;

    private ComboViewer mComboViewer;
    private ControlDecoration mControlDecoration;
    private Value mValue;
    /**
     * Its content becomes the viewer's input, and its order decides what a stored index means; for
     * example a stored 2 selects the third element.
     */
    private Value mValues;
    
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

    private DisposeListener mDisposeListener = new DisposeListener()
    {
        public void widgetDisposed(DisposeEvent pE)
        {
            unregisterListener();
        }
    };

    /**
     * Viewer, decoration, Value and list Value must all be set before listeners are attached or
     * removed.
     */
    private boolean isValid()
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

    private void registerListener()
    {
        if (!isValid())
        {
            return;
        }

        // JFace requires a content provider before setInput, so nothing is attached until one
        // exists; setting a provider later only takes effect after another setter call, because
        // registration runs only from the setters.
        if ((mComboViewer != null) && (mComboViewer.getContentProvider() != null))
        {
            mComboViewer.setInput(mValues.getValue());

            // A missing index falls back to -1, and SWT's Combo.select ignores out-of-range
            // indices, so -1 leaves nothing selected.
            int index = ValueHelper.getInteger(mValue, -1);
            Combo combo = mComboViewer.getCombo();
            combo.select(index);

            combo.addSelectionListener(mSelectionListener);
            combo.addDisposeListener(mDisposeListener);

            mValue.addPropertyChangeListener(mValuePropertyChangeListener);
            mValues.addPropertyChangeListener(mValuesPropertyChangeListener);
        }
    }
    
    private void unregisterListener()
    {
        if (!isValid())
        {
            return;
        }

        Combo combo = mComboViewer.getCombo();
        combo.removeSelectionListener(mSelectionListener);
        combo.removeDisposeListener(mDisposeListener);

        mValue.removePropertyChangeListener(mValuePropertyChangeListener);
        mValues.removePropertyChangeListener(mValuesPropertyChangeListener);
    }
    
    public ComboViewer getComboViewer()
    {
        return mComboViewer;
    }

    public void setComboViewer(ComboViewer pComboViewer)
    {
        // Detaching first removes the listeners from the old combo before the new viewer is bound.
        unregisterListener();
        mComboViewer = pComboViewer;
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
        // Unlike setValue there is no identity check, so passing the same Value again re-runs
        // setInput and reselects the stored position.
        unregisterListener();
        mValues = pValues;
        registerListener();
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
            
            if (mComboViewer != null && mValue != null)
            {
                Combo combo = mComboViewer.getCombo();

                if (combo != null)
                {
                    // getSelectionIndex gives -1 when nothing is selected, and that -1 is stored
                    // unchanged.
                    int ival = combo.getSelectionIndex();
                    mValue.setValue(ival);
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
        // When the change came from onWidgetSelected, the combo already shows the choice, so only
        // the decoration is refreshed.
        if (mInUpdate)
        {
            updateDecoration();
            return;
        }
        
        try
        {
            mInUpdate = true;
            
            if (mComboViewer != null && mControlDecoration != null)
            {
                if (mValue != null)
                {
                    // A null index leaves the current selection on screen; only a non-null index
                    // moves it.
                    Integer ival = ValueHelper.getInteger(mValue, null);
                    
                    if (ival != null)
                    {
                        Combo combo = mComboViewer.getCombo();
                        
                        if (combo != null)
                        {
                            combo.select(ival);
                            
                        }
                    }
                    
                    updateDecoration();
                }
            }
        }
        finally
        {
            mInUpdate = false;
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
            
            if (mComboViewer != null && mComboViewer.getContentProvider() != null)
            {
                if (mValue != null)
                {
                    // The index is read before setInput so the same position can be applied to the
                    // new items; for example index 1 selects the second element of the replaced
                    // list.
                    Integer ival = ValueHelper.getInteger(mValue, null);
                    mComboViewer.setInput(mValues.getValue());
                    
                    if (ival != null)
                    {
                        Combo combo = mComboViewer.getCombo();
                        
                        if (combo != null)
                        {
                            combo.select(ival);
                        }
                    }
                }
            }
        }
        finally
        {
            mInUpdate = false;
        }
    }

    private void updateDecoration()
    {
        if ((mControlDecoration != null) && (mValue != null))
        {
            ControlDecorationHelper.updateDecoration(mControlDecoration, mValue.getValidationResult());
        }
    }
}
