/*
 * Supplies the per-view text and value limits used to show and edit marks: axis labels, symbols,
 * units, allowed ranges and a one-line summary of a mark. The X axis is current in every view,
 * while the meaning of the Y axis follows the view given at construction (time, cut-off current or
 * let-through energy). The public axis-keyed methods dispatch to private X or Y helpers. The Y
 * helpers throw IllegalStateException for any view other than the three they handle.
 */
package com.siemens.simaris.curves.ui.controls;

import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.core.model.View;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.model.MarkFunctions;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.curves.ui.validation.Range;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;

import java.text.NumberFormat;

public class MarkProperties {

	public enum Axis {
		X, Y
	};

	/**
	 * Shared by all instances; createLabel resets its fraction digits before each use, so callers
	 * must not rely on any earlier setting.
	 */
	private static final NumberFormat NUMBER_FORMAT = NumberFormat.getInstance();

	private final View view;

	public MarkProperties(View view) {
		this.view = view;
	}

	/**
	 * In the characteristics view any entry may take a mark. In the two let-through views, a
	 * protective device qualifies only when its matching curve exists and is not protected, and a
	 * mark entry always qualifies. The cast assumes isProtectiveDevice is true only for
	 * EObjectItem entries.
	 */
	private boolean allowInsert0(ListEntry selected) {
		switch (view) {
		case CHARACTERISTICS_VIEW: {
			return true;
		}
		case LET_THROUGH_CURRENT: {
			if (ObjectItemHelper.isProtectiveDevice(selected)) {
				ICharacteristicCurve current = ((EObjectItem) selected).getProtectiveDevice().getCutOffCurrent();
				if ((current != null) && !current.isProtected()) {
					return true;
				}
			}
			if (selected instanceof Mark) {
				return true;
			}
			return false;
		}
		case LET_THROUGH_ENERGY: {
			if (ObjectItemHelper.isProtectiveDevice(selected)) {
				ICharacteristicCurve energy = ((EObjectItem) selected).getProtectiveDevice().getLetThroughEnergy();
				if ((energy != null) && !energy.isProtected()) {
					return true;
				}
			}
			if (selected instanceof Mark) {
				return true;
			}
			return false;
		}
		default: {
			throw new IllegalStateException();
		}
		}
	}

	/**
	 * With current 1500 and, in a let-through view, a value of 25000, under an English locale this
	 * gives: X symbol, " = 1.5 k", X unit, the separator, Y symbol, " = 25 k", Y unit. Values of
	 * 1000 and above are divided by 1000 and get a k prefix before the unit.
	 */
	public String createLabel(Mark mark) {
		double x = mark.getCurrent();
		NUMBER_FORMAT.setMaximumFractionDigits(1);
		StringBuilder sb = new StringBuilder(getXSymbol()).append(" = ");
		if (Double.compare(x, 1E3) >= 0) {
			sb.append(NUMBER_FORMAT.format(x / 1E3)).append(" k");
		} else {
			sb.append(NUMBER_FORMAT.format(x)).append(' ');
		}
		sb.append(getXUnit());

		sb.append("  /  ");

		double y = mark.getTime();
		sb.append(getYSymbol()).append(" = ");
		switch (view) {
		case CHARACTERISTICS_VIEW: {
			// Times keep up to three decimals, so 0.25 stays 0.25; the let-through branch below
			// still uses the one decimal set at the top.
			NUMBER_FORMAT.setMaximumFractionDigits(3);
			sb.append(NUMBER_FORMAT.format(y)).append(' ');
			break;
		}
		case LET_THROUGH_CURRENT:
		case LET_THROUGH_ENERGY: {
			if (Double.compare(y, 1E3) >= 0) {
				sb.append(NUMBER_FORMAT.format(y / 1E3)).append(" k");
			} else {
				sb.append(NUMBER_FORMAT.format(y)).append(' ');
			}
			break;
		}
		default:
			break;
		}
		sb.append(getYUnit());
		return sb.toString();
	}

	public String getLabel(Axis axis) {
		switch (axis) {
		case X:
			return getXLabel();
		case Y:
			return getYLabel();
		default:
			throw new IllegalArgumentException();
		}
	}

	public Range<Double> getRange(Axis axis) {
		switch (axis) {
		case X:
			return getXRange();
		case Y:
			return getYRange();
		default:
			throw new IllegalArgumentException();
		}
	}

	public String getSymbol(Axis axis) {
		switch (axis) {
		case X:
			return getXSymbol();
		case Y:
			return getYSymbol();
		default:
			throw new IllegalArgumentException();
		}
	}

	public String getUnit(Axis axis) {
		switch (axis) {
		case X:
			return getXUnit();
		case Y:
			return getYUnit();
		default:
			throw new IllegalArgumentException();
		}
	}

	private String getXLabel() {
		return String.format("%s [%s]:", Messages.CurvesPanel_I, Messages.CurvesPanel_A);
	}

	private String getXSymbol() {
		return Messages.CurvesPanel_I;
	}

	private String getXUnit() {
		return Messages.CurvesPanel_A;
	}

	/**
	 * Bounds handed to the range validator for current values, 0.1 to 3E6, whatever the view.
	 */
	private Range<Double> getXRange() {
		return new Range<Double>(0.1, 3E6);
	}

	private String getYLabel() {
		switch (view) {
		case CHARACTERISTICS_VIEW: {
			return String.format("%s [%s]:", Messages.CurvesPanel_t, Messages.CurvesPanel_s);
		}
		case LET_THROUGH_CURRENT: {
			return String.format("%s [%s]:", Messages.CurvesPanel_Ic, Messages.CurvesPanel_A);
		}
		case LET_THROUGH_ENERGY: {
			return String.format("%s [%s]:", Messages.CurvesPanel_I2t, Messages.CurvesPanel_A2s);
		}
		default:
			throw new IllegalStateException();
		}
	}

	private String getYSymbol() {
		switch (view) {
		case CHARACTERISTICS_VIEW: {
			return Messages.CurvesPanel_t;
		}
		case LET_THROUGH_CURRENT: {
			return Messages.CurvesPanel_Ic;
		}
		case LET_THROUGH_ENERGY: {
			return Messages.CurvesPanel_I2t;
		}
		default:
			throw new IllegalStateException();
		}
	}

	private String getYUnit() {
		switch (view) {
		case CHARACTERISTICS_VIEW: {
			return Messages.CurvesPanel_s;
		}
		case LET_THROUGH_CURRENT: {
			return Messages.CurvesPanel_A;
		}
		case LET_THROUGH_ENERGY: {
			return Messages.CurvesPanel_A2s;
		}
		default:
			throw new IllegalStateException();
		}
	}

	private Range<Double> getYRange() {
		switch (view) {
		case CHARACTERISTICS_VIEW: {
			return new Range<Double>(0.001, 10000.0);
		}
		case LET_THROUGH_CURRENT: {
			return new Range<Double>(0.1, 150000.0);
		}
		case LET_THROUGH_ENERGY: {
			return new Range<Double>(0.01, 1E12);
		}
		default:
			throw new IllegalStateException();
		}
	}

	public boolean allowInsert(ListEntry selected) {
		return allowInsert0(selected);
	}

	/**
	 * Counts the marks of this entry that MarkFunctions assigns to this view.
	 */
	public int countMarks(ListEntry entry) {
		return MarkFunctions.getMarksBy(view, entry).size();
	}

	public View getView() {
		return view;
	}

}
