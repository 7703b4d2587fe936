/*
 * Two-way binding between an SWT check or toggle button and a rules Value, which also refreshes an
 * optional control decoration from the value's validation result. Listeners are attached only
 * while both the button and the value are set. Each setter first detaches from the current pair
 * and then attaches to the new one, so setters may be called in any order. A dispose listener
 * detaches everything when the button goes away.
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
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;

public class BooleanButtonBinding {

  /**
   * True while one side is being copied to the other, so that a change notice caused by that copy
   * is ignored rather than written back.
   */
  protected boolean mInUpdate;
  private Button mButton;
  private Value mValue;
  private SelectionListener mSelectionListener = new SelectionAdapter() {
    @Override public void widgetSelected( SelectionEvent pEvent ) {
      onWidgetSelected();
    }
  };
  private PropertyChangeListener mValuePropertyChangeListener = new PropertyChangeListener() {
    @Override public void propertyChange( PropertyChangeEvent pEvent ) {
      onValuePropertyChange();
    }
  };
  private DisposeListener mDisposeListener = new DisposeListener() {
    @Override
    public void widgetDisposed(DisposeEvent pE) {
      unregisterListener();
      mButton.removeDisposeListener(this);
    }
  };
  private ControlDecoration mControlDecoration;

  /**
   * The decoration is not required for listening, but it is refreshed at once so that it shows the
   * current validation result. Passing the same decoration again does nothing.
   */
  public void setControlDecoration( ControlDecoration pControlDecoration ) {
    if(pControlDecoration != mControlDecoration) {
      unregisterListener();
      mControlDecoration = pControlDecoration;
      updateDecoration();
      registerListener();
    }
  }

  private boolean isValid() {
    if (mButton == null) {
      return false;
    }
    if (mValue == null) {
      return false;
    }
    return true;
  }

  /**
   * Until both the button and the value are present, this does nothing and the binding stays
   * inert.
   */
  private void registerListener() {
    if (!isValid()) {
      return;
    }
    mButton.addSelectionListener(mSelectionListener);
    mValue.addPropertyChangeListener(mValuePropertyChangeListener);
    mButton.addDisposeListener(mDisposeListener);
  }

  private void unregisterListener() {
    if (!isValid()) {
      return;
    }
    mButton.removeSelectionListener(mSelectionListener);
    mValue.removePropertyChangeListener(mValuePropertyChangeListener);
    mButton.removeDisposeListener(mDisposeListener);
  }

  public Button getButton() {
    return mButton;
  }

  /**
   * With no identity check, passing the same button removes and re-adds the listeners rather than
   * adding them a second time.
   */
  public void setButton( Button pButton ) {
    unregisterListener();
    mButton = pButton;
    registerListener();
  }

  public Value getValue() {
    return mValue;
  }

  public void setValue( Value pValue ) {
    if(pValue != mValue) {
      unregisterListener();
      mValue = pValue;
      updateDecoration();
      registerListener();
    }
  }

  /**
   * mValue is non-null here because this listener is attached only while isValid holds. The
   * decoration is refreshed after the write because the write may change the validation result.
   */
  protected void onWidgetSelected() {
    if (mInUpdate) {
      return;
    }
    try {
      mInUpdate = true;
      if(mButton == null) {
        return;
      }
      Boolean bvalue = mButton.getSelection();
      mValue.setValue(bvalue);
      updateDecoration();
    } finally {
      mInUpdate = false;
    }
  }

  protected void onValuePropertyChange() {
    if (mInUpdate) {
      return;
    }
    try {
      mInUpdate = true;
      updateDecoration();
      // The null default means a value that cannot be read as a boolean leaves the button's state
      // untouched.
      Boolean bvalue = ValueHelper.getBoolean(mValue, null);
      if(bvalue != null && !mButton.isDisposed()) {
        mButton.setSelection(bvalue);
      }
    } finally {
      mInUpdate = false;
    }
  }

  private void updateDecoration() {
    if((mControlDecoration != null) && (mValue != null)) {
      ControlDecorationHelper.updateDecoration(mControlDecoration, mValue.getValidationResult());
    }
  }
}
