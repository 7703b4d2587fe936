/*
 * Exposes a decorator's status as an observable value, so that a binding can show an IStatus on a
 * control.
 */
package com.siemens.simaris.ui.databinding;

import com.siemens.simaris.ui.swt.ControlStatusDecorator;

import org.eclipse.core.databinding.observable.value.AbstractObservableValue;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.databinding.swt.DisplayRealm;

public class ControlStatusDecoratorObservableValue extends AbstractObservableValue<Object> {
	private ControlStatusDecorator decorator;

	public ControlStatusDecoratorObservableValue(ControlStatusDecorator decorator) {
		// Runs in the realm of the decorated control's display, so the decorator must already have
		// a control.
		super(DisplayRealm.getRealm(decorator.getDecoration().getControl().getDisplay()));
		this.decorator = decorator;
	}

	@Override
	protected Object doGetValue() {
		return decorator.getStatus();
	}

	@Override
	protected void doSetValue(Object pValue) {
		// Any value that is neither an IStatus nor null fails here with ClassCastException.
		decorator.setStatus((IStatus) pValue);
	}

	@Override
	public Object getValueType() {
		return IStatus.class;
	}

	@Override
	public synchronized void dispose() {
		decorator = null;

		super.dispose();
	}

}
