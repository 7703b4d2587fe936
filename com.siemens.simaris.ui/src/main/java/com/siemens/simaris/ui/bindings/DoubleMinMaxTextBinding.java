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
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Binds a Text widget to a double value. The first and last allowed values give the range shown in
 * the tool tip.
 */
public class DoubleMinMaxTextBinding extends AbstractDoubleBinding {

	/** The flag to find recursions */
	protected boolean mInUpdate;

	/** The text widget, that is bound to the value */
	private Text mText;

	/** The decoration, that is bound to the value and it contains the validation result from the rulebase. */
	private ControlDecoration mControlDecoration;

	/** The value, that is bound to the text widget */
	private Value mValue;

	/** The allowed values, the first and the last give the range shown in the tool tip */
	private Value mValues;

	/** After modification of the text we checks the text and it's value, so do this in onModifyText. */
	private ModifyListener mModifyListener = new ModifyListener() {

		/**
		 * {@inheritDoc}
		 */
		public void modifyText(ModifyEvent pEvent) {
			onModifyText();
		}
	};

	/** If we have a new value or new allowed values, the text is updated */
	private PropertyChangeListener mValuePropertyChangeListener = new PropertyChangeListener() {

		/**
		 * {@inheritDoc}
		 */
		public void propertyChange(PropertyChangeEvent pEvent) {
			onValuePropertyChange();
		}
	};

	/** If the text widget is disposed the listener must removed. */
	private DisposeListener mDisposeListener = new DisposeListener() {

		/**
		 * {@inheritDoc}
		 */
		public void widgetDisposed(DisposeEvent pE) {
			unregisterListener();
		}
	};

	/** Whether the value is shown while the text widget is disabled. */
	private boolean mShowTextDisabled = true;

	/**
	 * Is the bindings helper valid?
	 *
	 * @return true is the helper could work.
	 */
	private boolean isValid() {
		if (mConversionHelper == null) {
			return false;
		}
		if (mText == null) {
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
	 * Register the listeners to all needed objects.
	 */
	private void registerListener() {
		if (!isValid()) {
			return;
		}
		Double dvalue = ValueHelper.getDouble(mValue, (Double) null);
		if (dvalue != null) {
			// A disabled widget shows an empty text unless showTextThanEnabled(true) is in effect,
			// which is the default.
			if (mShowTextDisabled || mText.isEnabled()) {
				double dval = dvalue.doubleValue();
				mText.setText(mConversionHelper.getDoubleNumberFormat().format(dval));
			} else {
				mText.setText("");
			}
		} else {
			// A null value always shows as an empty text.
			mText.setText("");
		}
		// The tool tip and decoration are filled before the listeners are attached, so the widget
		// is current from the start.
		updateTooltip(mText);
		updateDecoration();
		mText.addModifyListener(mModifyListener);
		mValue.addPropertyChangeListener(mValuePropertyChangeListener);
		// The same listener is added to the allowed values, so a changed range reformats the text
		// and tool tip.
		mValues.addPropertyChangeListener(mValuePropertyChangeListener);
		mText.addDisposeListener(mDisposeListener);
	}

	/**
	 * Unregister listeners
	 */
	private void unregisterListener() {
		if (!isValid()) {
			return;
		}
		if (!mText.isDisposed()) {
			mText.removeModifyListener(mModifyListener);
			mText.removeDisposeListener(mDisposeListener);
		}
		mValue.removePropertyChangeListener(mValuePropertyChangeListener);
		mValues.removePropertyChangeListener(mValuePropertyChangeListener);
	}

	/**
	 * @return the text widget
	 */
	public Text getText() {
		return mText;
	}

	/**
	 * @param pText the text widget to set
	 */
	public void setText(Text pText) {
		unregisterListener();
		mText = pText;
		registerListener();
	}

	/**
	 * @return the conversionHelper
	 */
	public ConversionHelper getConversionHelper() {
		return this.mConversionHelper;
	}

	/**
	 * @param pConversionHelper the conversionHelper to set
	 */
	public void setConversionHelper(ConversionHelper pConversionHelper) {
		unregisterListener();
		this.mConversionHelper = pConversionHelper;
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
	 * Called if the text has been modified.
	 */
	protected void onModifyText() {
		// mInUpdate blocks re-entry. mValue.setValue fires the value listener, and
		// correctFormattedText changes the text, which fires this listener again.
		if ((!mInUpdate) && (mText != null) && (mValue != null) && (mValues != null)) {
			try {
				mInUpdate = true;
				String text = mText.getText();
				Double dval = mConversionHelper.convert(text, (Double) null);
				// The conversion result is stored even when it is null.
				mValue.setValue(dval);
				correctFormattedText(mText, dval);
				updateTooltip(mText);
			} finally {
				mInUpdate = false;
			}
		}
	}

	/**
	 * Shows the range of the allowed values in the tool tip.
	 * 
	 * @param pControl the control, whose tool tip is updated
	 */
	protected void updateTooltip(final Control pControl) {
		// Only a Double[] with at least two entries updates the tool tip. Otherwise the previous
		// tool tip stays. For example, {0.5, 1.0, 2.0} shows 0.5 to 2.0.
		if (mValues.getValue() instanceof Double[]) {
			Double[] values = ValueHelper.getDoubles(mValues, (Double[]) null);
			if (values != null && values.length > 1) {
				String lower = (mConversionHelper.getDoubleNumberFormat().format(values[0].doubleValue()));
				String upper = (mConversionHelper.getDoubleNumberFormat().format(values[values.length - 1].doubleValue()));
				ToolTipHelper.updateToolTip(pControl, lower, upper);
			}
		}
	}

	/**
	 * Called if the value has been changed.
	 */
	protected void onValuePropertyChange() {
		if ((mValues == null) || (mValue == null) || (mText == null)) {
			return;
		}
		// The change came from this binding's own edit. Only the decoration is refreshed, so the
		// typed text is not reformatted under the user.
		if (mInUpdate) {
			updateDecoration();
			return;
		}
		try {
			mInUpdate = true;
			Double dvalue = ValueHelper.getDouble(mValue, (Double) null);
			if (dvalue != null) {
				if (mShowTextDisabled || mText.isEnabled()) {
					double dval = dvalue.doubleValue();
					mText.setText(mConversionHelper.getDoubleNumberFormat().format(dval));
					// The tool tip is refreshed only when the value is actually shown.
					updateTooltip(mText);
				} else {
					mText.setText("");
				}
			} else {
				mText.setText("");
			}
			updateDecoration();
		} finally {
			mInUpdate = false;
		}
	}

	/**
	 * Sets whether the value is shown while the text widget is disabled.
	 * 
	 * @param pEnabled true to show the value also in a disabled text widget
	 */
	public void showTextThanEnabled(boolean pEnabled) {
		// This takes effect at the next value change or re-registration, not immediately.
		mShowTextDisabled = pEnabled;

	}

	/** shows error and warning icons and tool tips in the control decoration. */
	private void updateDecoration() {
		if (mControlDecoration != null && mValue != null) {
			ControlDecorationHelper.updateDecoration(mControlDecoration, mValue.getValidationResult());
		}
	}
}
