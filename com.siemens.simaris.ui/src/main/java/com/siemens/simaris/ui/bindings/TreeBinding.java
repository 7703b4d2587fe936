/*
 * Binds a JFace TreeViewer to two rule Values: mValues supplies the tree's input and mValue holds
 * the single selected element. Once viewer, values and value are all set, registerListener loads
 * the input, selects the current value and attaches listeners to the tree and both values. Each
 * setter detaches the listeners before swapping its reference and reattaches them afterwards. User
 * selection is written into mValue, changes to mValues reload the input, and changes to mValue
 * move the selection, with mInUpdate keeping a write in one direction from echoing back. Disposing
 * the tree detaches every listener.
 */
package com.siemens.simaris.ui.bindings;

import com.siemens.simaris.core.rules.Value;
import com.siemens.simaris.core.rules.ValueDesc;
import com.siemens.simaris.core.rules.ValueHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.viewers.ViewerProperties;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Tree;

public class TreeBinding {
	/**
	 * Cached from mValue when it is set and used to check the class of a selected element; setting
	 * mValue to null keeps the previous descriptor.
	 */
	private ValueDesc mValueDesc = null;
	protected boolean mInUpdate;
	protected TreeViewer mTreeViewer;
	protected Value mValue;
	protected Value mValues;

	protected SelectionListener mSelectionListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent pEvent) { onWidgetSelected();	}
	};

	protected PropertyChangeListener mValuePropertyChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent pEvent) {onValuePropertyChange(); }
	};
	
	protected PropertyChangeListener mValuesPropertyChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent pEvent) { onValuesPropertyChange(); }
	};
	
	private DisposeListener mDisposeListener = new DisposeListener() {
		public void widgetDisposed(DisposeEvent pE) { unregisterListener(); }
	};

	protected boolean isValid() {
		if (mTreeViewer == null) { return false; }
		if (mValues == null) { return false; }
		if (mValue == null) { return false; }
		return true;
	}

	protected void registerListener() {
		if (!isValid()) { return; }
		// The input is set before the selection so that the selected element can be found among
		// the loaded items.
		mTreeViewer.setInput(mValues.getValue());
		mTreeViewer.setSelection(BindingHelper.createSelection(mValue.getValue()));
		Tree tree = mTreeViewer.getTree();
		tree.addSelectionListener(mSelectionListener);
		mValue.addPropertyChangeListener(mValuePropertyChangeListener);
		mValues.addPropertyChangeListener(mValuesPropertyChangeListener);
		tree.addDisposeListener(mDisposeListener); 
	}

	protected void unregisterListener() {
		if (!isValid()) { return; }
		Tree tree = mTreeViewer.getTree();
		tree.removeSelectionListener(mSelectionListener);
		mValue.removePropertyChangeListener(mValuePropertyChangeListener);
		mValues.removePropertyChangeListener(mValuesPropertyChangeListener);
		tree.removeDisposeListener(mDisposeListener);
	}

	public TreeViewer getTreeViewer() {
		return mTreeViewer;
	}
	
	public void setTreeViewer(TreeViewer pTreeViewer) {
		unregisterListener();
		mTreeViewer = pTreeViewer;
		registerListener();
	}
	
	public Value getValues() {
		return mValues;
	}

	public void setValue(Value pValue) {
		if (pValue != mValue) {
			unregisterListener();
			mValue = pValue;
			if (mValue != null) {
				mValueDesc = mValue.getValueDesc();
			}
			// The selection is set here from the value's string form, even before the binding is
			// complete; with a null value or no viewer nothing is selected. registerListener then
			// selects again from the value object through BindingHelper once all three references
			// exist.
			String sval = ValueHelper.getString(mValue, null);
			if (sval != null && mTreeViewer != null) {
				mTreeViewer.setSelection(new StructuredSelection(sval));
				mTreeViewer.refresh();
			}
			registerListener();
		}
	}

	public void setValues(Value pValues) {
		unregisterListener();
		mValues = pValues;
		registerListener();
	}

	/*
	 * Methods that react on events from mValue, mTreeViewer -----------------------
	 */
	protected void onWidgetSelected() {
		if (!mInUpdate && mValueDesc != null && mTreeViewer != null) {
			try {
				mInUpdate = true;
				// Reads the viewer's single selection through a JFace data-binding observable,
				// which yields one selected element or null.
				IObservableValue targetObservableValue = ViewerProperties.singleSelection().observe(mTreeViewer);
				Object value = targetObservableValue.getValue();
				// Classes are compared by name, not by object identity. An element of the value
				// descriptor's class is stored, while an empty selection or a node of any other
				// class sets mValue to null.
				if (value != null && value.getClass().getName().equals(mValueDesc.getValueClass().getName())) {
				 mValue.setValue(value);
				} else {
					mValue.setValue(null);
				}
			} finally {
				mInUpdate = false;
			}
		}
	}

	protected void onValuesPropertyChange() {
		if (!mInUpdate && mValues != null &&  mTreeViewer != null) {
			try {
				mInUpdate = true;
				// Any change of the values replaces the whole tree input; the flag is held
				// meanwhile so the listeners triggered by the reload return without acting.
				mTreeViewer.setInput(mValues.getValue());
				mTreeViewer.refresh();
			} finally {
				mInUpdate = false;
			}
		}
	}
	
	protected void onValuePropertyChange() {
		if (mValue != null) {
			// A change raised by onWidgetSelected is ignored, because the tree already shows that
			// selection.
			if (mInUpdate) {
			} else {
				try {
					mInUpdate = true;
					Object value = mValue.getValue();
					// A null value leaves the current selection unchanged.
					if (value != null) {
						mTreeViewer.setSelection(BindingHelper.createSelection(value));
						mTreeViewer.refresh();
					}
				} finally {
					mInUpdate = false;
				}
			}
		}
	}
}
