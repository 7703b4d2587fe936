/*
 * Builds an editing panel for one mark: two text fields, for the mark's current and its Y value,
 * bound both ways to the model through JFace data binding. A MarkProperties for the mark's own
 * view supplies the row labels and the range each field is checked against. show builds the
 * widgets and bindings under the given parent. Disposing the inner panel tears the bindings and
 * their observables down again.
 */
package com.siemens.simaris.curves.ui.controls;

import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.ui.swt.ControlDecorationHelper;
import com.siemens.simaris.curves.ui.validation.RangeCheckValidator;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.ObservablesManager;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.conversion.NumberToStringConverter;
import org.eclipse.core.databinding.conversion.StringToNumberConverter;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.emf.databinding.EMFObservables;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class MarkSettingsPanel implements SettingsControl.SettingsPanel {

	/**
	 * Holds every binding the panel creates; it is disposed in onDispose.
	 */
	private final DataBindingContext bindingContext = new DataBindingContext();

	private final Mark mark;

	/**
	 * Create a new instance for a single mark.
	 *
	 * @param mark the {@link Mark} to edit.
	 */
	public MarkSettingsPanel(Mark mark) {
		this.mark = mark;
	}

	/**
	 * From text to model, the validator sees the field's string before it is converted to a
	 * primitive double, and a rejected value does not reach the model. From model to text, the
	 * double is formatted back into the field. Observing SWT.Modify pushes each keystroke to the
	 * mark, not only the final value on focus loss.
	 */
	private Binding bindValue(Text nameText, EStructuralFeature observeValueFeature, IValidator afterGetValidator) {
		final UpdateValueStrategy numberToModel = new UpdateValueStrategy();
		numberToModel.setAfterGetValidator(afterGetValidator);
		numberToModel.setConverter(StringToNumberConverter.toDouble(true));

		UpdateValueStrategy textStrategy = new UpdateValueStrategy();
		textStrategy.setConverter(NumberToStringConverter.fromDouble(true));
		return bindingContext.bindValue(SWTObservables.observeText(nameText, SWT.Modify),
				EMFObservables.observeValue(mark, observeValueFeature),
				numberToModel, textStrategy);
	}

	/**
	 * Copies the given layout's settings but removes margins and spacing, so nested composites add
	 * no extra padding.
	 */
	private static GridLayout createCompactGridLayout(GridLayout layout) {
		return GridLayoutFactory.createFrom(layout)
				.margins(0, 0)
				.spacing(0, 0)
				.create();
	}

	private void createComposite(final Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridData gd = new GridData(SWT.CENTER, SWT.FILL, true, false);
		composite.setLayoutData(gd);
		composite.setLayout(createCompactGridLayout(new GridLayout()));
		composite.setBackground(parent.getBackground());

		Group markSettingsGroup = new Group(composite, SWT.SHADOW_ETCHED_OUT);
		markSettingsGroup.setLayout(createCompactGridLayout(new GridLayout()));
		markSettingsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		markSettingsGroup.setBackground(composite.getBackground());

		Composite operationParameterPanel = new Composite(markSettingsGroup, SWT.NONE);
		final GridData operationParameterLayoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
		operationParameterPanel.setLayoutData(operationParameterLayoutData);
		// Two equal-width columns: each label sits left of its text field, giving one row for the
		// current and one for the Y value.
		operationParameterPanel.setLayout(createCompactGridLayout(new GridLayout(2, true)));
		operationParameterPanel.setBackground(markSettingsGroup.getBackground());

		// The mark's showIn view decides the Y label and range; for example, the Y field of a
		// let-through energy mark is limited to 0.01 to 1E12.
		MarkProperties generator = new MarkProperties(mark.getShowIn());

		final GridDataFactory labelGridData = GridDataFactory.fillDefaults()
				.align(SWT.FILL, SWT.CENTER)
				.grab(true, false);
		final GridDataFactory textGridData = GridDataFactory.fillDefaults()
				.align(SWT.FILL, SWT.CENTER)
				.grab(true, false);

		Label currentLabel = new Label(operationParameterPanel, SWT.LEFT);
		currentLabel.setText(generator.getLabel(MarkProperties.Axis.X));
		currentLabel.setBackground(operationParameterPanel.getBackground());
		labelGridData.applyTo(currentLabel);

		Text currentText = new Text(operationParameterPanel, SWT.BORDER);
		textGridData.applyTo(currentText);
		bindValue(currentText, CurvesPackage.Literals.MARK__CURRENT,
				new RangeCheckValidator(
						ControlDecorationHelper.createDecoration(currentText),
						generator.getRange(MarkProperties.Axis.X)));
		currentText.setBackground(operationParameterPanel.getBackground());

		Label timeLabel = new Label(operationParameterPanel, SWT.LEFT);
		timeLabel.setText(generator.getLabel(MarkProperties.Axis.Y));
		timeLabel.setBackground(operationParameterPanel.getBackground());
		labelGridData.applyTo(timeLabel);

		Text timeText = new Text(operationParameterPanel, SWT.BORDER);
		textGridData.applyTo(timeText);
		bindValue(timeText, CurvesPackage.Literals.MARK__TIME,
				new RangeCheckValidator(
						ControlDecorationHelper.createDecoration(timeText),
						generator.getRange(MarkProperties.Axis.Y)));
		timeText.setBackground(operationParameterPanel.getBackground());

		// Cleanup is tied to the inner panel's disposal, so it runs when the parent widgets are
		// torn down.
		operationParameterPanel.addDisposeListener(event -> onDispose());
	}

	/**
	 * The manager gathers the context's target and model observables first, because disposing the
	 * context removes its bindings. Disposing the context then removes the bindings, and disposing
	 * the manager disposes the observables it collected.
	 */
	private void onDispose() {
		ObservablesManager manager = new ObservablesManager();
		manager.addObservablesFromContext(bindingContext, true, true);
		bindingContext.dispose();
		manager.dispose();
	}

	@Override
	public void show(Composite parent) {
		createComposite(parent);
	}

}
