/*
 * Keeps an SWT Text widget and a rule Value in sync in both directions and shows the value's
 * validation result on a ControlDecoration. The three setters may be called in any order. Each one
 * detaches the listeners, swaps its reference and attaches them again, and listeners are attached
 * only once text, decoration and value are all set. When attached, the text is filled from the
 * value; from then on, edits flow into the value and value changes flow back into the text. The
 * mInUpdate flag stops each direction from echoing back through the other, and disposing the
 * widget detaches the listeners.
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
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

public class StringTextBinding {
	/**
	 * Set while one side is being written from the other, so that the change event fired by that
	 * write does not push the same content back.
	 */
	protected boolean mInUpdate;
	private Text mText;
	private ControlDecoration mControlDecoration;
	private Value mValue;
	
	private ModifyListener mModifyListener = new ModifyListener() {
		public void modifyText(ModifyEvent pEvent) {
			onModifyText();
		}
	};
	private PropertyChangeListener mValuePropertyChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent pEvent) {
			onValuePropertyChange();
		}
	};
	private DisposeListener mDisposeListener = new DisposeListener() {
		public void widgetDisposed(DisposeEvent pE) {
			unregisterListener();
		}
	};
	
	/*
	 * Members ---------------------------------------------------------------
	 */
	private boolean isValid() {
		// Listeners are attached or removed only when all three references are set; otherwise
		// registerListener and unregisterListener return without doing anything.
		if (mText == null) { return false; }
		if (mControlDecoration == null) { return false; }
		if (mValue == null) { return false; }
		return true;
	}
	
	private void registerListener() {
		if (!isValid()) { return; }
		String svalue = ValueHelper.getString(mValue, null);
		// A null string leaves whatever the widget already shows.
		if (svalue != null) {
			mText.setText(svalue);
		}
		updateDecoration();
		// Listeners are added only after the initial setText, so filling the widget does not
		// trigger onModifyText and write the same string back into the value.
		mText.addModifyListener(mModifyListener);
		mValue.addPropertyChangeListener(mValuePropertyChangeListener);
		mText.addDisposeListener(mDisposeListener);
	}
	
	private void unregisterListener() {
		if (!isValid()) { return; }
		// Widget listeners are removed only while the widget is not disposed; the value listener
		// is removed in either case.
		if (!mText.isDisposed()) {
			mText.removeModifyListener(mModifyListener);
			mText.removeDisposeListener(mDisposeListener);
		}
		mValue.removePropertyChangeListener(mValuePropertyChangeListener);
	}

	public Text getText() {
		return mText;
	}
	
	public void setText(Text pText) {
		unregisterListener();
		mText = pText;
		registerListener();
	}

	public ControlDecoration getControlDecoration() {
		return mControlDecoration;
	}

	public void setControlDecoration(ControlDecoration pControlDecoration) {
		// Passing the same decoration again does nothing; a new decoration is refreshed at once,
		// even while the binding is still incomplete.
		if (pControlDecoration != mControlDecoration) {
			unregisterListener();
			mControlDecoration = pControlDecoration;
			updateDecoration();
			registerListener();
		}
	}

	public Value getValue() {
		return mValue;
	}

	public void setValue(Value pValue) {
		if (pValue != mValue) {
			unregisterListener();
			mValue = pValue;
			updateDecoration();
			registerListener();
		}
	}

	/*
	 * Methods that react on events from mValue, mText -----------------------
	 */
	protected void onModifyText() {
		// Typed text is written into the value as a raw string. Because the flag is set, the
		// change event this raises only refreshes the decoration and does not rewrite the text.
		if (!mInUpdate && mText != null) {
			try {
				mInUpdate = true;
				String svalue = mText.getText();
				mValue.setValue(svalue);
			} finally {
				mInUpdate = false;
			}
		}
	}

	/*
	 * PropertyChangeListener ------------------------------------------------
	 */
	protected void onValuePropertyChange() {
		if (mValue != null && mText != null) {
			// A change that comes from onModifyText only refreshes the decoration and leaves the
			// typed text as it is. Any other change rewrites the widget, and a null string becomes
			// an empty field.
			if (mInUpdate) {
				updateDecoration();
			} else {
				try {
					mInUpdate = true;
					String svalue = ValueHelper.getString(mValue, null);				
					if (svalue != null) {
						mText.setText(svalue);
					} else {
						mText.setText("");
					}
					updateDecoration();
				} finally {
					mInUpdate = false;
				}
			}
		}
	}

	private void updateDecoration() {
		// Does nothing until both decoration and value exist; the helper receives the value's
		// current validation result.
		if (mControlDecoration != null && mValue != null) {
			ControlDecorationHelper.updateDecoration(mControlDecoration, mValue.getValidationResult());
		}
	}
}
