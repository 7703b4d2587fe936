/*
 * Binds SWT Text and Label widgets to features of one EMF object through a single binding context,
 * and dispose releases the context and its observables. Text bindings use default strategies both
 * ways, while Label bindings format the model value as a date for display.
 */
package com.siemens.simaris.curves.ui.controls;

import com.siemens.simaris.pt.app.AppPlugin;

import java.sql.Date;
import java.text.DateFormat;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.ObservablesManager;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.conversion.Converter;
import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.emf.databinding.EMFObservables;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ProjectDataBinding {

	/**
	 * Built once, from the application's localization settings, and shared by all instances.
	 */
	private static final IConverter DATE_TO_STRING = createDateFormatter(AppPlugin.createL10nSettings().getDateFormat());

	private final DataBindingContext bindingContext;
	private final EObject model;

	public ProjectDataBinding(final EObject pModel) {
		bindingContext = new DataBindingContext();
		model = pModel;
	}

	public Binding bindValue(final Text pTarget, final EStructuralFeature pObservableFeature) {
		// SWT.Modify pushes the text to the model on every edit, not only when focus leaves.
		return bindingContext.bindValue(SWTObservables.observeText(pTarget, SWT.Modify),
				EMFObservables.observeValue(model, pObservableFeature), null, null);
	}

	public Binding bindValue(final Label pTarget, final EStructuralFeature pObservableFeature) {
		final UpdateValueStrategy strategy = new UpdateValueStrategy();
		// Used only model-to-label; the converter declares java.sql.Date as its from-type and
		// formats with the configured DateFormat.
		strategy.setConverter(DATE_TO_STRING);

		return bindingContext.bindValue(SWTObservables.observeText(pTarget),
				EMFObservables.observeValue(model, pObservableFeature), null, strategy);
	}

	private static Converter createDateFormatter(final DateFormat pDateFormat) {
		return new Converter(Date.class, String.class) {

			@Override
			public Object convert(final Object fromObject) {
				return pDateFormat.format(fromObject);
			}
		};
	}

	public void dispose() {
		ObservablesManager manager = new ObservablesManager();
		// Collects both target and model observables while the bindings still exist, since
		// disposing the context removes them. The manager then disposes those observables.
		manager.addObservablesFromContext(bindingContext, true, true);

		bindingContext.dispose();

		manager.dispose();
	}
}
