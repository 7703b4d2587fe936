/*
 * Changes only the tool tip of the min/max text binding: it still shows the first and last allowed
 * doubles, but adds zero in front of the lower bound when the range does not contain it.
 */
package com.siemens.simaris.ui.bindings;

import com.siemens.simaris.core.rules.ValueHelper;
import com.siemens.simaris.ui.swt.ToolTipHelper;

import org.eclipse.swt.widgets.Control;

public class DoubleMinMaxNullTextBinding extends DoubleMinMaxTextBinding {

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void updateTooltip(final Control pText) {
		// Only allowed values held as a Double[] produce a tool tip; anything else leaves the
		// current tool tip as it was.
		if (getValues().getValue() instanceof Double[]) {
			Double[] values = ValueHelper.getDoubles(getValues(), (Double[]) null);
			// Needs at least two entries; the first is taken as the minimum and the last as the
			// maximum, with no search for the extremes.
			if (values != null && values.length > 1) {
				double min = values[0].doubleValue();
				double max = values[values.length - 1].doubleValue();
				String lower = (mConversionHelper.getDoubleNumberFormat().format(min));
				String upper = (mConversionHelper.getDoubleNumberFormat().format(max));
				// zero is allowed too, so it is listed when it lies outside the range
				if ((min > 0) || (max < 0)) {
					// Allowed values {2, 5, 10} give the lower text "0; " followed by the
					// formatted 2, while {-5, 5} already contain zero and keep a plain lower
					// bound.
					lower = "0; " + lower;
				}
				ToolTipHelper.updateToolTip(pText, lower, upper);
			}
		}
	}

}
