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
import org.eclipse.swt.widgets.Label;

/**
 * This helper binds swt labels {@link Label} with simaris values {@link com.siemens.simaris.core.rules.Value}.
 */
public class DoubleLabelBinding {

	/** The flag to find recursions */
	protected boolean mInUpdate;

	/** The label, that is bound to the value */
	private Label mLabel;

	/** The decoration, that is bound to the value and it contains the validation result from the rulebase. */
	private ControlDecoration mControlDecoration;

	/** The value, that is bound to the label */
	private Value mValue;

	/** The conversion helper for converting double values to strings and back. */
	private ConversionHelper mConversionHelper;

	/** If we have a new value, the label text is updated */
	private PropertyChangeListener mValuePropertyChangeListener = new PropertyChangeListener() {

		/**
		 * {@inheritDoc}
		 */
		public void propertyChange(PropertyChangeEvent pEvent) {
			onValuePropertyChange();
		}
	};

	/** If the label is disposed the listener must removed. */
	private DisposeListener mDisposeListener = new DisposeListener() {

		/**
		 * {@inheritDoc}
		 */
		public void widgetDisposed(DisposeEvent pE) {
			unregisterListener();
		}
	};

	/**
	 * @return the label, that is bound to the value
	 */
	public Label getText() {
		return mLabel;
	}

	/**
	 * @param pLabel the label, that is bound to the value
	 */
	public void setLabel(Label pLabel) {
		unregisterListener();
		mLabel = pLabel;
		registerListener();
	}

	/**
	 * @return the control decoration
	 */
	public ControlDecoration getControlDecoration() {
		return mControlDecoration;
	}

	/**
	 * @param pControlDecoration the context bounded control decoration to set
	 */
	public void setControlDecoration(ControlDecoration pControlDecoration) {
		if (pControlDecoration != mControlDecoration) {
			unregisterListener();
			mControlDecoration = pControlDecoration;
			updateDecoration();
			registerListener();
		}
	}

	/**
	 * @return the value, that is bound to the label
	 */
	public Value getValue() {
		return mValue;
	}

	/**
	 * @param pValue the value, that is bound to the label
	 */
	public void setValue(Value pValue) {
		// The same instance is ignored, so no re-registration or decoration refresh happens.
		if (pValue != mValue) {
			unregisterListener();
			mValue = pValue;
			updateDecoration();
			registerListener();
		}
	}

	/**
	 * @return the conversion helper for converting double values to strings and back
	 */
	public ConversionHelper getConversionHelper() {
		return mConversionHelper;
	}

	/**
	 * @param pConversionHelper the conversion helper for converting double values to strings and back
	 */
	public void setConversionHelper(ConversionHelper pConversionHelper) {
		// This setter does not register listeners. It must run before the last of setLabel,
		// setControlDecoration or setValue, or the binding stays inactive until one of those runs
		// again.
		mConversionHelper = pConversionHelper;
	}

	/**
	 * Is the bindings helper valid?
	 *
	 * @return true is the helper could work.
	 */
	private boolean isValid() {
		// The label, decoration, value and conversion helper are all required before listeners are
		// attached.
		if (mLabel == null) {
			return false;
		}
		if (mControlDecoration == null) {
			return false;
		}
		if (mValue == null) {
			return false;
		}
		if (mConversionHelper == null) {
			return false;
		}
		return true;
	}

	/**
	 * Register the listeners to all needed objects.
	 */
	private void registerListener() {
		if (!isValid()) {
			return;
		}
		// A null value leaves the label's current text unchanged.
		Double dvalue = ValueHelper.getDouble(mValue, (Double) null);
		if (dvalue != null) {
			mLabel.setText(mConversionHelper.getDoubleNumberFormat().format(dvalue));
		}
		updateDecoration();
		mValue.addPropertyChangeListener(mValuePropertyChangeListener);
		// When the label is disposed, the value listener is removed, so the value no longer
		// updates a dead widget.
		mLabel.addDisposeListener(mDisposeListener);
	}

	/**
	 * Unregister listeners
	 */
	private void unregisterListener() {
		if (!isValid()) {
			return;
		}
		mValue.removePropertyChangeListener(mValuePropertyChangeListener);
		if (!mLabel.isDisposed()) {
			mLabel.removeDisposeListener(mDisposeListener);
		}
	}

	/**
	 * Called if the value has been changed.
	 */
	protected void onValuePropertyChange() {
		if (mValue != null) {
			// A nested change only refreshes the decoration, so the text being written is not
			// rewritten.
			if (mInUpdate) {
				updateDecoration();
				return;
			}
			try {
				mInUpdate = true;
				Double dvalue = ValueHelper.getDouble(mValue, (Double) null);
				if (dvalue != null) {
					mLabel.setText(mConversionHelper.getDoubleNumberFormat().format(dvalue));
				} else {
					mLabel.setText("");
				}
				updateDecoration();
			} finally {
				mInUpdate = false;
			}
		}
	}

	/** shows error and warning icons and tool tips in the control decoration. */
	private void updateDecoration() {
		if (mControlDecoration != null && mValue != null) {
			ControlDecorationHelper.updateDecoration(mControlDecoration, mValue.getValidationResult());
		}
	}

}
