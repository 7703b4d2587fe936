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
import org.eclipse.swt.widgets.Combo;

/**
 * This helper binds swt combo viewers {@link ComboViewer} with simaris double values {@link Value}.
 */
public class DoubleComboBinding extends AbstractDoubleBinding {

	/** {@link String} which identifies the property "MODIFIED" */	
	private static final String MODIFIED = "MODIFIED";

	/** The flag to find recursions */
	protected boolean mInUpdate;

	/** The combo, that is bound to the value */
	private ComboViewer mComboViewer;

	/** The decoration, that is bound to the value and it contains the validation result from the rulebase. */
	private ControlDecoration mControlDecoration;

	/** The value, that is bound to the combo */
	private Value mValue;

	/** The selectable values of the combo */
	private Value mValues;

	/** The limits shown in the tool tip */
	private Value mLimits;
	
	/** The lower limit shown in the tool tip */
	private double mMinimumToolTip = Double.NaN;

	/** The upper limit shown in the tool tip */
	private double mMaximumToolTip = Double.NaN;

	/** After modification of the combo, we checks the combo and it's value, do this in onModifyText. */
	private final ModifyListener mModifyListener = new ModifyListener() {

		/**
		 * {@inheritDoc}
		 */
		public void modifyText(ModifyEvent pEvent) {
			onModifyText();
		}
	};

	/** If any selection of an item is done, the value is updated and the modified property is fired */
	private final SelectionListener mSelectionListener = new SelectionAdapter() {

		/**
		 * {@inheritDoc}
		 */
		public void widgetSelected(SelectionEvent pEvent) {
			onWidgetSelected();
		}
	};

	
	/** If we have a new value, the combo is updated */
	private final PropertyChangeListener mValuePropertyChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent pEvent) {
			onValuePropertyChange();
		}
	};

	
	/** If we have new selectable values, the combo input is updated */
	private final PropertyChangeListener mValuesPropertyChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent pEvent) {
			onValuesPropertyChange();
		}
	};
	

	/** We have new min and max values, so the tool tip is updated */
	private final PropertyChangeListener mLimitsPropertyChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent pEvent) {
			onLimitsPropertyChange();
		}
	};

	/** If the combo is disposed the listener must removed. */
	private final DisposeListener mDisposeListener = new DisposeListener() {

		/**
		 * {@inheritDoc}
		 */
		public void widgetDisposed(DisposeEvent pE) {
			unregisterListener();
		}
	};

	/**
	 * Checks that all resources are set.
	 * 
	 * @return true is the helper could work.
	 */
	private boolean isValid() {
		// Every collaborator except mLimits must be set before listeners are attached, so the
		// setters can be called in any order. Binding starts once the last required one arrives.
		if (mConversionHelper == null) {
			return false;
		}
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

	/**
	 * Fills the combo and registers the listeners to all needed objects.
	 */
	private void registerListener() {
		if (!isValid()) {
			return;
		}
		// The input is set before the selection, because the viewer can only select an element
		// that is in its input.
		mComboViewer.setInput(mValues.getValue());
		mComboViewer.setSelection(BindingHelper.createSelection(mValue.getValue()));
		Combo combo = mComboViewer.getCombo();
		// This clears the highlighted text range left by setting the selection, not the selected
		// item.
		combo.clearSelection();
		combo.addDisposeListener(mDisposeListener);
		updateToolTip();
		// Only an editable combo gets the modify listener. A READ_ONLY combo changes its text only
		// by item selection, which the selection listener handles.
		boolean editable = ((combo.getStyle() & SWT.READ_ONLY) == 0);
		if (editable) {
			combo.addModifyListener(mModifyListener);
		}
		combo.addSelectionListener(mSelectionListener);
		mValue.addPropertyChangeListener(mValuePropertyChangeListener);
		mValues.addPropertyChangeListener(mValuesPropertyChangeListener);

		// Limits are optional. Without them the tool tip shows no range.
		if (mLimits != null) {
			mLimits.addPropertyChangeListener(mLimitsPropertyChangeListener);
		}
	}

	/**
	 * Unregister listeners
	 */
	private void unregisterListener() {
		if (!isValid()) {
			return;
		}
		Combo combo = mComboViewer.getCombo();
		// This uses the same editable test as registerListener, so exactly the listeners that were
		// added are removed.
		boolean disposed = combo.isDisposed();
		boolean editable = !disposed && ((combo.getStyle() & SWT.READ_ONLY) == 0);
		if (editable) {
			combo.removeModifyListener(mModifyListener);
		}
		if (!disposed) {
			combo.removeSelectionListener(mSelectionListener);
			combo.removeDisposeListener(mDisposeListener);
		}
		mValue.removePropertyChangeListener(mValuePropertyChangeListener);
		mValues.removePropertyChangeListener(mValuesPropertyChangeListener);

		if (mLimits != null) {
			mLimits.removePropertyChangeListener(mLimitsPropertyChangeListener);
		}
	}

	/**
	 * @return the combo viewer
	 */
	public ComboViewer getComboViewer() {
		return mComboViewer;
	}

	/**
	 * @param pComboViewer the combo viewer to set
	 */
	public void setComboViewer(ComboViewer pComboViewer) {
		// Detaches from the old combo, swaps it, then reattaches, so listeners never stay on a
		// replaced object.
		unregisterListener();
		mComboViewer = pComboViewer;
		registerListener();
	}

	/**
	 * @return the conversionHelper
	 */
	public ConversionHelper getConversionHelper() {
		return mConversionHelper;
	}

	/**
	 * @param pConversionHelper the conversionHelper to set
	 */
	public void setConversionHelper(ConversionHelper pConversionHelper) {
		unregisterListener();
		mConversionHelper = pConversionHelper;
		registerListener();
	}

	/**
	 * @return the controlDecoration
	 */
	public ControlDecoration getControlDecoration() {
		return mControlDecoration;
	}

	/**
	 * @param pControlDecoration the controlDecoration to set
	 */
	public void setControlDecoration(ControlDecoration pControlDecoration) {
		// The same instance is ignored, so no re-registration or decoration refresh happens.
		if (pControlDecoration != mControlDecoration) {
			unregisterListener();
			mControlDecoration = pControlDecoration;
			updateDecoration();
			registerListener();
		}
	}

	/**
	 * @return the mValue
	 */
	public Value getValue() {
		return mValue;
	}

	/**
	 * @param pValue the mValue to set
	 */
	public void setValue(Value pValue) {
		if (pValue != mValue) {
			unregisterListener();
			mValue = pValue;
			updateDecoration();
			registerListener();
		}
	}

	/**
	 * @return the mValues
	 */
	public Value getValues() {
		return mValues;
	}

	/**
	 * @param pValue the mValues to set
	 */
	public void setValues(Value pValue) {
		unregisterListener();
		mValues = pValue;
		registerListener();
	}

	/**
	 * @param pLimits the mLimits to set
	 */
	public void setLimits(Value pLimits) {
		unregisterListener();
		mLimits = pLimits;
		registerListener();
	}
	
	/**
	 * @return the mLimits
	 */
	public Value getLimits() {
		return mLimits;
	}
	
	/**
	 * @param pModified the modified state.
	 */
	private void setModified(boolean pModified) {
		getPropertyChangeSupport().firePropertyChange(MODIFIED, false, true);
	}

	/**
	 * Called if the text of the combo has been modified.
	 */
	private void onModifyText() {
		// mInUpdate blocks re-entry. mValue.setValue fires the value listener, and
		// correctFormattedText changes the text, which fires this listener again.
		if (mInUpdate) {
			return;
		}
		try {
			mInUpdate = true;
			Combo combo = mComboViewer.getCombo();
			String formattedText = combo.getText();
			// The conversion result is stored even when it is null, unlike in onWidgetSelected.
			Double dval = mConversionHelper.convert(formattedText, (Double) null);
			mValue.setValue(dval);
			correctFormattedText(combo, dval);
			setModified(true);
		} finally {
			mInUpdate = false;
		}
	}

	/**
	 * Called if an item of the combo has been selected.
	 */
	private void onWidgetSelected() {
		if (mInUpdate) {
			return;
		}
		try {
			mInUpdate = true;
			Combo combo = mComboViewer.getCombo();
			String formattedText = combo.getText();
			Double dval = mConversionHelper.convert(formattedText, (Double) null);
			// Selecting an item whose text does not convert keeps the previous value, but it is
			// still reported as modified.
			if (dval != null) {
				mValue.setValue(dval);
			}
			setModified(true);
		} finally {
			mInUpdate = false;
		}
	}

	/**
	 * Called if the value has been changed.
	 */
	private void onValuePropertyChange() {
		// The change came from this binding's own edit. The text is left as typed, and only the
		// decoration, tool tip and highlight are refreshed.
		if (mInUpdate) {
			updateDecoration();
			updateToolTip();
			Combo combo = mComboViewer.getCombo();
			combo.clearSelection();
			return;
		}
		try {
			mInUpdate = true;
			Combo combo = mComboViewer.getCombo();
			Double dvalue = ValueHelper.getDouble(mValue, (Double) null);
			// The viewer selection is set first. The text is then overwritten with the formatted
			// number, so a value not among the items still shows.
			mComboViewer.setSelection(BindingHelper.createSelection(mValue.getValue()));
			if (dvalue != null) {
				double dval = dvalue;
				combo.setText(mConversionHelper.getDoubleNumberFormat().format(dval));
			}
			combo.clearSelection();
			updateToolTip();
			updateDecoration();
		} finally {
			mInUpdate = false;
		}
	}

	/**
	 * Called if the selectable values have been changed.
	 */
	protected void onValuesPropertyChange() {
		if (mInUpdate || mComboViewer == null) {
			return;
		}
		try {
			mInUpdate = true;
			Combo combo = mComboViewer.getCombo();
			// The current value is read before the input is replaced, then it is selected and
			// written back as text against the new items.
			Double dvalue = ValueHelper.getDouble(mValue, (Double) null);
			mComboViewer.setInput(mValues.getValue());
			mComboViewer.setSelection(BindingHelper.createSelection(dvalue));
			if (dvalue != null) {
				double dval = dvalue;
				combo.setText(mConversionHelper.getDoubleNumberFormat().format(dval));
			}
			combo.clearSelection();
			updateToolTip();
		} finally {
			mInUpdate = false;
		}
	}

	
	protected void onLimitsPropertyChange() {
		if (mInUpdate) {
			return;
		}
		try {
			mInUpdate = true;
			
			if (mLimits != null) {
				// Limits hold the lower bound at index 0 and the upper bound at index 1.
				Double[] limits = ValueHelper.getDoubles(mLimits, (Double[]) null);
				if (limits != null && limits.length > 1) {
					mMinimumToolTip = limits[0];
					mMaximumToolTip = limits[1];
				}
			} else {
				// Without limits, the first and last selectable values are used. For example,
				// {10.0, 16.0, 25.0} gives 10.0 and 25.0.
				Double[] values = ValueHelper.getDoubles(mValues, (Double[]) null);
				if(values != null){
					mMinimumToolTip = values[0];
					mMaximumToolTip = values[values.length - 1];
				}
			}
			updateToolTip();
			
		} finally {
			mInUpdate = false;
		}
		
	}


	private void updateToolTip() {
		if (mComboViewer != null) {
			
			// With limits the tool tip shows a lower and upper bound. Otherwise the range-less
			// tool tip is used.
			if(mLimits != null) {
				Double[] limits = ValueHelper.getDoubles(mLimits, (Double[]) null);
				if (limits != null && limits.length > 0) {
				   // The bounds are the first and last entries. A null or empty limits array keeps
				   // the previous bounds, which start as NaN.
				   if (Double.isNaN(mMinimumToolTip) || mMinimumToolTip != limits[0]) mMinimumToolTip = limits[0];
				   if (Double.isNaN(mMaximumToolTip) || mMaximumToolTip != limits[limits.length - 1]) mMaximumToolTip = limits[limits.length - 1];
				} 
				
				String lower = mConversionHelper.getDoubleNumberFormat().format(mMinimumToolTip);
				String upper = mConversionHelper.getDoubleNumberFormat().format(mMaximumToolTip);
				ToolTipHelper.updateToolTip(mComboViewer.getCombo(), lower, upper);
				
			} else {
				ToolTipHelper.updateToolTip(mComboViewer.getCombo());				
			}
			
		}
	}

	
	/** shows error and warning icons and tool tips in the control decoration. */
	private void updateDecoration() {
		if (mControlDecoration != null && mValue != null) {
			// The decoration mirrors the rulebase validation result of the bound value.
			ControlDecorationHelper.updateDecoration(mControlDecoration, mValue.getValidationResult());
		}
	}



}
