/*
 * Ties the foreground and background colors of a text widget to whether the widget is editable. An
 * editable field shows the form toolkit's colors, and a read-only field falls back to the widget
 * defaults. The toolkit and the binding context are set through the constructor, the plain setters
 * or the chainable toolkit and dataBindingContext methods. A bind method then adds two one-way
 * bindings to that context. If no toolkit is set, the application-wide form toolkit is used; if no
 * context is set, binding fails.
 */
package com.siemens.simaris.ui.databinding;

import com.siemens.simaris.core.databinding.conversion.BooleanConverter;
import com.siemens.simaris.ui.SimarisUI;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public final class ColorUpdater {
	private FormToolkit mToolkit;
	private DataBindingContext mDataBindingContext;

	/**
	 * Leaves both the toolkit and the context null; set at least the context before calling bind.
	 */
	public ColorUpdater() {
	}

	public ColorUpdater(FormToolkit pToolkit, DataBindingContext pDataBindingContext) {
		mToolkit = pToolkit;
		mDataBindingContext = pDataBindingContext;
	}

	public FormToolkit getToolkit() {
		return mToolkit;
	}

	public void setToolkit(FormToolkit pToolkit) {
		mToolkit = pToolkit;
	}

	/**
	 * Chainable variant of setToolkit, for example new
	 * ColorUpdater().toolkit(t).dataBindingContext(c).bind(text).
	 */
	public ColorUpdater toolkit(FormToolkit pToolkit) {
		setToolkit(pToolkit);
		return this;
	}

	public DataBindingContext getDataBindingContext() {
		return mDataBindingContext;
	}

	public void setDataBindingContext(DataBindingContext pDataBindingContext) {
		mDataBindingContext = pDataBindingContext;
	}

	public ColorUpdater dataBindingContext(DataBindingContext pDataBindingContext) {
		setDataBindingContext(pDataBindingContext);
		return this;
	}

	/**
	 * The bindings belong to the context, so disposing the context removes them; calling bind
	 * twice on the same widget adds a second pair of bindings.
	 */
	public void bind(Text pText) {
		FormToolkit toolkit = mToolkit != null ? mToolkit : SimarisUI.getFormToolkit();

		// An unset context is reported as IllegalStateException instead of failing later inside
		// bindValue.
		if (mDataBindingContext == null) {
			throw new IllegalStateException("DataBindingContext has not been set!");
		}
		// The editable property is the model side of both bindings, and both color bindings share
		// this one observable.
		ISWTObservableValue model = WidgetProperties.editable().observe(pText);

		{
			// Editable => toolkit foreground color, otherwise the default color
			ISWTObservableValue target = WidgetProperties.foreground().observe(pText);
			// A color change is never written back into the editable flag; only changes of the
			// flag update the color.
			UpdateValueStrategy targetToModel = new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER);
			UpdateValueStrategy modelToTarget = new UpdateValueStrategy();
			// The toolkit color is read once here and kept by the converter, so a later change of
			// the toolkit's colors is not picked up by this binding.
			modelToTarget.setConverter(BooleanConverter.to(toolkit.getColors().getForeground(), null));
			mDataBindingContext.bindValue(target, model, targetToModel, modelToTarget);
		}

		{
			// Editable => toolkit background color, otherwise the default color
			ISWTObservableValue target = WidgetProperties.background().observe(pText);
			UpdateValueStrategy targetToModel = new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER);
			UpdateValueStrategy modelToTarget = new UpdateValueStrategy();
			modelToTarget.setConverter(BooleanConverter.to(toolkit.getColors().getBackground(), null));
			mDataBindingContext.bindValue(target, model, targetToModel, modelToTarget);
		}
	}

	/**
	 * Same as bind(Text), except that the observables come from the wrapper instead of being
	 * created through WidgetProperties.
	 */
	public void bind(WidgetWrapper<Text> pText) {
		FormToolkit toolkit = mToolkit != null ? mToolkit : SimarisUI.getFormToolkit();

		if (mDataBindingContext == null) {
			throw new IllegalStateException("DataBindingContext has not been set!");
		}
		IObservableValue model = pText.editable();

		{
			// Editable => toolkit foreground color, otherwise the default color
			IObservableValue target = pText.foreground();
			UpdateValueStrategy targetToModel = new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER);
			UpdateValueStrategy modelToTarget = new UpdateValueStrategy();
			modelToTarget.setConverter(BooleanConverter.to(toolkit.getColors().getForeground(), null));
			mDataBindingContext.bindValue(target, model, targetToModel, modelToTarget);
		}

		{
			// Editable => toolkit background color, otherwise the default color
			IObservableValue target = pText.background();
			UpdateValueStrategy targetToModel = new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER);
			UpdateValueStrategy modelToTarget = new UpdateValueStrategy();
			modelToTarget.setConverter(BooleanConverter.to(toolkit.getColors().getBackground(), null));
			mDataBindingContext.bindValue(target, model, targetToModel, modelToTarget);
		}
	}

}
