/*
 * Binds a JFace ComboViewer to two rules Values: mValues supplies the viewer's input, and mValue
 * holds the selected boolean. Listening starts only once the viewer, the decoration and both
 * values are set. At that point the viewer is filled and its selection is copied from mValue.
 * Selecting an entry writes it into mValue. A change in mValue reselects the entry and refreshes
 * the decoration, and a change in mValues reloads the input while keeping the current boolean
 * selected.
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

public class BooleanComboBinding {

  /**
   * Guards against echo: set while the combo writes to mValue or mValue writes to the combo, so
   * that the resulting notice is not fed back.
   */
  protected boolean mInUpdate;
  protected ComboViewer mComboViewer;
  protected ControlDecoration mControlDecoration;
  protected Value mValue;
  /**
   * Its value is passed directly to setInput, so it must be something the viewer's content
   * provider accepts.
   */
  protected Value mValues;
  protected SelectionListener mSelectionListener = new SelectionAdapter() {
    @Override public void widgetSelected( SelectionEvent pEvent ) {
      onWidgetSelected();
    }
  };
  protected PropertyChangeListener mValuePropertyChangeListener = new PropertyChangeListener() {
    @Override public void propertyChange( PropertyChangeEvent pEvent ) {
      onValuePropertyChange();
    }
  };
  protected PropertyChangeListener mValuesPropertyChangeListener = new PropertyChangeListener() {
    @Override public void propertyChange( PropertyChangeEvent pEvent ) {
      onValuesPropertyChange();
    }
  };
  private DisposeListener mDisposeListener = new DisposeListener() {
    @Override
    public void widgetDisposed(DisposeEvent pE) {
      unregisterListener();
    }
  };

  /**
   * Unlike the button binding, a decoration is required here, so without one the combo is never
   * filled or listened to.
   */
  protected boolean isValid() {
    if (mComboViewer == null) {
      return false;
    }
    if (mControlDecoration == null) {
      return false;
    }
    if (mValue == null) {
      return false;
    }
    if (mValues == null) {
      return false;
    }
    return true;
  }

  protected void registerListener() {
    if (!isValid()) {
      return;
    }
    // Input and selection are pushed here so that the combo is up to date as soon as the binding
    // becomes complete, without waiting for a change event.
    mComboViewer.setInput(mValues.getValue());
    mComboViewer.setSelection(BindingHelper.createSelection(mValue.getValue()));
    Combo combo = mComboViewer.getCombo();
    combo.addSelectionListener(mSelectionListener);
    mValue.addPropertyChangeListener(mValuePropertyChangeListener);
    mValues.addPropertyChangeListener(mValuesPropertyChangeListener);
    combo.addDisposeListener(mDisposeListener);
  }

  protected void unregisterListener() {
    if (!isValid()) {
      return;
    }
    Combo combo = mComboViewer.getCombo();
    combo.removeSelectionListener(mSelectionListener);
    mValue.removePropertyChangeListener(mValuePropertyChangeListener);
    mValues.removePropertyChangeListener(mValuesPropertyChangeListener);
    combo.removeDisposeListener(mDisposeListener);
  }

  public ComboViewer getComboViewer() {
    return mComboViewer;
  }

  public void setComboViewer( ComboViewer pComboViewer ) {
    unregisterListener();
    mComboViewer = pComboViewer;
    registerListener();
  }

  public ControlDecoration getControlDecoration() {
    return mControlDecoration;
  }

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

  public Value getValues() {
    return mValues;
  }

  public void setValues( Value pValues ) {
    unregisterListener();
    mValues = pValues;
    registerListener();
  }

  protected void onWidgetSelected() {
    if (mInUpdate || mComboViewer == null) {
      return;
    }
    try {
      mInUpdate = true;
      StructuredSelection selection = (StructuredSelection)mComboViewer.getSelection();
      // An empty selection gives a null first element, which is then written into mValue.
      mValue.setValue(selection.getFirstElement());
    } finally {
      mInUpdate = false;
    }
  }

  protected void onValuePropertyChange() {
    if (mValue != null) {
      // A change caused by this binding's own write still refreshes the decoration, because the
      // write may have changed the validation result. Only the selection update is skipped.
      if (mInUpdate) {
        updateDecoration();
        return;
      }
      try {
        mInUpdate = true;
        // An unreadable or missing boolean falls back to false, so the false entry is selected.
        Boolean selectedValue = ValueHelper.getBoolean(mValue, false);
        if (selectedValue != null) {
          mComboViewer.setSelection(new StructuredSelection(selectedValue));
        }
        updateDecoration();
      } finally {
        mInUpdate = false;
      }
    }
  }

  protected void onValuesPropertyChange() {
    if (mInUpdate || mValues == null || mComboViewer == null) {
      return;
    }
    try {
      mInUpdate = true;
      // The boolean is read from mValue before the input is replaced, and it is applied again
      // afterwards, because new input can leave the viewer without the previous selection.
      Boolean selectedValue = ValueHelper.getBoolean(mValue, false);
      mComboViewer.setInput(mValues.getValue());
      if (selectedValue != null) {
        mComboViewer.setSelection(new StructuredSelection(selectedValue));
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
