/*
 * Keeps a JFace ControlDecoration in step with a rules Value's validation result, with no widget
 * input involved. It listens only while both the decoration and the value are set. It reacts only
 * to changes of the value's "value" property. When the decorated control is disposed, it detaches
 * from the value.
 */
package com.siemens.simaris.ui.bindings;

import com.siemens.simaris.core.rules.Value;
import com.siemens.simaris.ui.utils.ControlDecorationHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

public class ControlDecorationBinding {

  protected boolean mInUpdate;
  protected ControlDecoration mControlDecoration;
  protected Value mValue;
  protected PropertyChangeListener mValuePropertyChangeListener = new PropertyChangeListener() {
    @Override public void propertyChange( PropertyChangeEvent pEvent ) {
      onValuePropertyChange();
    }
  };
  private DisposeListener mDisposeListener = new DisposeListener() {
    @Override
    public void widgetDisposed(DisposeEvent pE) {
      unregisterListener();
    }
  };

  protected boolean isValid() {
    if (mControlDecoration == null) {
      return false;
    }
    if (mValue == null) {
      return false;
    }
    return true;
  }

  protected void registerListener() {
    if (!isValid()) {
      return;
    }
    // Only the "value" property is observed, so changes to other properties of the Value do not
    // refresh the decoration.
    mValue.addPropertyChangeListener("value", mValuePropertyChangeListener);
    mControlDecoration.getControl().addDisposeListener(mDisposeListener);
  }

  protected void unregisterListener() {
    if (!isValid()) {
      return;
    }
    mValue.removePropertyChangeListener("value", mValuePropertyChangeListener);

    // This guard covers a decoration whose getControl returns null, so removing the dispose
    // listener cannot fail.
    if((mControlDecoration != null) && (mControlDecoration.getControl() != null)) {
      mControlDecoration.getControl().removeDisposeListener(mDisposeListener);
    }
  }

  public ControlDecoration getControlDecoration() {
    return mControlDecoration;
  }

  /**
   * Passing the same decoration again does nothing. Otherwise the old listeners are removed before
   * the swap, and the new decoration shows the current result immediately.
   */
  public void setControlDecoration( ControlDecoration pControlDecoration ) {
    if(pControlDecoration != mControlDecoration) {
      unregisterListener();
      mControlDecoration = pControlDecoration;
      updateDecoration();
      registerListener();
    }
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
   * Both branches refresh the decoration. The flag is set around the refresh so that any code
   * checking mInUpdate during it sees that an update is in progress.
   */
  protected void onValuePropertyChange() {
    if (mValue != null) {
      if (mInUpdate) {
        updateDecoration();
        return;
      }
      try {
        mInUpdate = true;
        updateDecoration();
      } finally {
        mInUpdate = false;
      }
    }
  }

  private void updateDecoration() {
    if((mControlDecoration != null) && (mValue != null)) {
      ControlDecorationHelper.updateDecoration(mControlDecoration, mValue.getValidationResult());
    }
  }
}
