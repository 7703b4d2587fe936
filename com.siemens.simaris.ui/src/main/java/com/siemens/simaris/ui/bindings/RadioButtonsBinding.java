/*
 * Keeps a group of radio buttons and a Value in step, using each button's data object as the value
 * it stands for. Selecting a button writes its data into the Value, and a Value change selects the
 * button whose data equals it while clearing the others. Listeners are attached only when a Value
 * and a non-empty button list are both set, and setters detach, swap and reattach. mInUpdate stops
 * the two directions from feeding back into each other.
 */
package com.siemens.simaris.ui.bindings;

import com.siemens.simaris.core.rules.Value;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;

public class RadioButtonsBinding
{
    protected boolean mInUpdate;

    private List<Button> mButtons;
    private Value mValue;
    /**
     * When false, a disabled button is never shown as selected even if its data matches. The
     * no-argument constructor sets it to true.
     */
    private boolean mSelectOnDisable;

    private final SelectionListener mSelectionListener = new SelectionAdapter() {

        @Override
        public void widgetSelected(final SelectionEvent pEvent)
        {
            onWidgetSelected(pEvent.getSource());
        }
    };

    private final DisposeListener mDisposeListener = new DisposeListener() {

        @Override
        public void widgetDisposed(final DisposeEvent pEvent)
        {
            // Every button shares this listener, so disposing any one of them detaches the binding
            // from the Value.
            if (mValue != null)
            {
                mValue.removePropertyChangeListener(mValuePropertyChangeListener);
            }
        }
    };

    private final PropertyChangeListener mValuePropertyChangeListener = new PropertyChangeListener() {

        @Override
        public void propertyChange(final PropertyChangeEvent pEvent)
        {
            onValuePropertyChange();
        }
    };

    public RadioButtonsBinding()
    {
        mSelectOnDisable = true;
    }

    public RadioButtonsBinding(final boolean pSelectOnDisable)
    {
        mSelectOnDisable = pSelectOnDisable;
    }

    private boolean isValid()
    {
        if (mValue == null || mValue == null || mButtons == null)
        {
            return false;
        }
        if (mButtons.size() <= 0)
        {
            return false;
        }
        return true;
    }

    private void registerListener()
    {
        if (isValid())
        {
            for (final Button button : mButtons)
            {
                button.addSelectionListener(mSelectionListener);
                button.addDisposeListener(mDisposeListener);
            }
            mValue.addPropertyChangeListener(mValuePropertyChangeListener);
        }
    }

    private void unregisterListener()
    {
        if (isValid())
        {
            for (final Button button : mButtons)
            {
                button.removeSelectionListener(mSelectionListener);
                button.removeDisposeListener(mDisposeListener);
            }
            mValue.removePropertyChangeListener(mValuePropertyChangeListener);
        }
    }

    public List<Button> getButtons()
    {
        return mButtons;
    }

    public void setButtons(final List<Button> pButtons)
    {
        unregisterListener();
        mButtons = pButtons;
        registerListener();
    }

    public Value getValue()
    {
        return mValue;
    }

    public void setValue(final Value pValue)
    {
        unregisterListener();
        // Registering does not push the current Value into the buttons. They follow it from its
        // next change on.
        mValue = pValue;
        registerListener();
    }

    /**
     * SWT radio buttons report selection both for the one being cleared and for the one being
     * chosen. Only the button whose getSelection() is true writes its data.
     */
    protected void onWidgetSelected(final Object pSource)
    {
        if (pSource == null || mInUpdate || !Button.class.isInstance(pSource))
        {
            return;
        }

        try
        {
            mInUpdate = true;

            if (((Button) pSource).getSelection())
            {
                mValue.setValue(((Button) pSource).getData());
            }
        }
        finally
        {
            mInUpdate = false;
        }
    }

    protected void onValuePropertyChange()
    {
        if (mInUpdate)
        {
            return;
        }

        try
        {
            mInUpdate = true;

            if (mValue != null)
            {
                final Object oValue = mValue.getValue();

                for (final Button button : mButtons)
                {
                    // For example, with Value "B" and buttons holding "A", "B", "C", only the
                    // second button is selected. If that button is disabled and mSelectOnDisable
                    // is false, none is selected, and a null Value clears them all.
                    button.setSelection(((mSelectOnDisable || button.isEnabled()) && oValue != null)
                            && oValue.equals(button.getData()));
                }
            }
        }
        finally
        {
            mInUpdate = false;
        }
    }
}
