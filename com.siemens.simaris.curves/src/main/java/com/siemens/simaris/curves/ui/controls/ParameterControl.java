/*
 * Renders a "nominal voltage" label next to a read-only combo offering a fixed list of values, and
 * binds the combo's selection to the "un" property of the GatHandler singleton. Choosing an entry
 * writes that Double to the property through a POJO observable.
 */
package com.siemens.simaris.curves.ui.controls;

import com.siemens.simaris.curves.core.GatHandler;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.swt.ControlCreationHelper;
import com.siemens.simaris.ui.swt.Renderer;
import com.siemens.simaris.ui.utils.ControlDecorationHelper;

import java.util.Arrays;
import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.PojoObservables;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.viewers.ViewersObservables;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ParameterControl implements Renderer {

	/**
	 * Doubles, so a selected value is written as a Double. The label provider shows them as whole
	 * numbers, e.g. 230d is listed as "230".
	 */
	private static final List<Double> VOLTAGES = Arrays.asList(230d, 240d, 380d, 400d, 415d, 440d, 500d, 690d);

	@Override
	public Control createControl(final Composite pParent, final String pWidgetId) {
		return createExpandItem(pParent);
	}

	private Control createExpandItem(final Composite pParent) {
		final Composite composite = new Composite(pParent, SWT.NONE);
		// The composite spans two columns of the parent's grid and grabs horizontal space. Inside,
		// two equal-width columns hold the label and the combo.
		GridDataFactory.fillDefaults().span(2, 1).grab(true, false).applyTo(composite);
		GridLayoutFactory.fillDefaults().numColumns(2).equalWidth(true).spacing(5, 0).applyTo(composite);

		ControlCreationHelper.createLabel(composite, Messages.ObjectListView_nominal_voltage, SWT.RIGHT, false);

		final ControlDecoration voltageDecoration = ControlDecorationHelper.createDecoratedCombo(composite, SWT.READ_ONLY);
		voltageDecoration.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		final Combo voltageText = (Combo) voltageDecoration.getControl();

		final ComboViewer voltageCombo = new ComboViewer(voltageText);

		voltageCombo.setLabelProvider(new LabelProvider() {

			@Override
			public String getText(final Object element) {
				// Non-numeric elements get null text; intValue truncates any fractional part.
				if (element instanceof Number) {
					return String.valueOf(((Number) element).intValue());
				}

				return null;
			}
		});

		voltageCombo.setContentProvider(new ArrayContentProvider());
		voltageCombo.setInput(VOLTAGES);

		final DataBindingContext bindingContext = new DataBindingContext();
		final IObservableValue uiElement = ViewersObservables.observeSingleSelection(voltageCombo);
		final IObservableValue modelElement = PojoObservables.observeValue(GatHandler.getInstance(), "un");
		// Null strategies select the default update policies in both directions between combo
		// selection and property.
		bindingContext.bindValue(uiElement, modelElement, null, null);

		return composite;
	}
}
