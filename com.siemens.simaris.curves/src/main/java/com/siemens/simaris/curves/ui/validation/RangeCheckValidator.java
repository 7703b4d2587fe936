/*
 * Validates string input as a number within a range of doubles and uses a control decoration as
 * feedback. The constructor puts the formatted range into the decoration's description. validate
 * hides the decoration on success and otherwise shows it with that description as hover text.
 */
package com.siemens.simaris.curves.ui.validation;

import com.ibm.icu.text.NumberFormat;

import java.text.ParseException;
import java.util.Locale;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.fieldassist.ControlDecoration;

public class RangeCheckValidator
    implements IValidator {

	private static final NumberFormat NUMBER_FORMAT;

	static {
		NUMBER_FORMAT = createNumberFormat();
	}

	/**
	 * Uses the default locale at class load and at most three fraction digits, e.g. a range of 0.5
	 * to 1000 in an English locale reads "0.5 ... 1,000".
	 */
	private static NumberFormat createNumberFormat() {
		final NumberFormat nf = com.ibm.icu.text.NumberFormat.getNumberInstance(Locale
				.getDefault());
		nf.setMinimumFractionDigits(0);
		nf.setMaximumFractionDigits(3);
		return nf;
	}

	private final ControlDecoration controlDecoration;
	private final Range<Double> range;

	public RangeCheckValidator(final ControlDecoration controlDecoration, final Range<Double> range) {
		this.range = range;
		// use decoration to have a visual reference
		controlDecoration.setDescriptionText(new StringBuilder(NUMBER_FORMAT.format(range.start))
				.append(" ... ").append(NUMBER_FORMAT.format(range.end)).toString()); //$NON-NLS-1$
		this.controlDecoration = controlDecoration;
	}

	public IStatus validate(final Object value) {
		IStatus result = null;
		// Only strings are parsed; any other value, including a Double, fails.
		if (value instanceof String) {
			final String input = value.toString();
			try {
				final Number parsedNumber = NUMBER_FORMAT.parse(input);
				if (null != parsedNumber && range.includes(parsedNumber.doubleValue())) {
					controlDecoration.hide();
					result = Status.OK_STATUS;
				}
			} catch (final ParseException e) {
				// parsing failed
			}
		}
		if (null == result) {
		    // show the range as hint on any failure
			controlDecoration.show();
			controlDecoration.showHoverText(controlDecoration.getDescriptionText());
			// The error message is empty; the range hint comes from the decoration.
			result = ValidationStatus.error(""); //$NON-NLS-1$
		}
		return result;
	}
}
