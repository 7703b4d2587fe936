/*
 * Adds a user-defined mark to the view that is currently active. execute maps the active part id
 * to a View through MarkFunctions.VIEWS and builds MarkProperties for it. It stops if that view
 * refuses an insert for the selected entry or already holds ten marks for it. AddMarkDialogFactory
 * then builds an AddMarkDialog whose hooks take their values from the command parameters, the
 * colour preference and MarkProperties. On OK the mark gets an owner derived from the selection,
 * except in the characteristics view, and is added to ObjectList.
 */
package com.siemens.simaris.curves.ui.handlers;

import com.siemens.simaris.curves.core.PreferenceManager;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.core.model.View;
import com.siemens.simaris.curves.ui.controls.MarkProperties;
import com.siemens.simaris.curves.ui.dialogs.AddMarkDialog;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.model.MarkFunctions;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.curves.ui.model.ObjectList;
import com.siemens.simaris.curves.ui.validation.Range;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.curve.ILineSegment;
import com.siemens.simaris.tripchar.model.curve.LinearSegment;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.handlers.HandlerUtil;

public class AddMarkHandler extends AbstractHandler {

	public static final String ID_COMMAND = "com.siemens.simaris.curves.commands.addMark";
	public static final String ID_COMMAND_PARAMETER_X = "com.siemens.simaris.curves.commands.addMark.x";
	public static final String ID_COMMAND_PARAMETER_Y = "com.siemens.simaris.curves.commands.addMark.y";

	public static final String ID_COMMAND_P0_X = "com.siemens.simaris.curves.commands.addMark.p0.x";
	public static final String ID_COMMAND_P0_Y = "com.siemens.simaris.curves.commands.addMark.p0.y";

	public static final String ID_COMMAND_P1_X = "com.siemens.simaris.curves.commands.addMark.p1.x";
	public static final String ID_COMMAND_P1_Y = "com.siemens.simaris.curves.commands.addMark.p1.y";

	@Override
	public Object execute(ExecutionEvent event) {

		// If the active part id is not a key in VIEWS, currentView is null and is passed on to
		// MarkProperties as such.
		View currentView = MarkFunctions.VIEWS.get(HandlerUtil.getActivePartId(event));
		MarkProperties properties = new MarkProperties(currentView);
		ListEntry selected = ObjectItemHelper.getSelected();

		if (!properties.allowInsert(selected)) {
			return null;
		}

		// The limit of ten is counted by MarkProperties for the selected entry and is separate
		// from the twenty-entry cap used when adding items.
		if (properties.countMarks(selected) >= 10) {
			MessageDialog.openInformation(
					null,
					"",
					NLS.bind(
							Messages.Action_add_max_num_marks_message,
							10));
			return null;
		}

		AddMarkDialog dialog = new AddMarkDialogFactory(event, properties).createDialog();

		if (dialog.open() == Window.OK) {
			Mark mark = dialog.getMark();

			// Marks in the characteristics view are added without an owner; in every other view
			// the owner comes from MarkFunctions.findOwner on the selected entry.
			if (currentView != View.CHARACTERISTICS_VIEW) {
				mark.setOwner(MarkFunctions.findOwner(selected));
			}

			ObjectList.getInstance().add(mark);
		}
		return null;
	}

	/**
	 * Builds the dialog as an anonymous subclass whose overridden hooks read the execution event
	 * and the MarkProperties captured at construction; the private constructor leaves creation to
	 * the enclosing handler.
	 */
	static class AddMarkDialogFactory {

		/**
		 * RED is the initial mark colour when colour mode is on, BLACK otherwise.
		 */
		static final RGB RED = new RGB(0xC4, 0x20, 0x20);
		static final RGB BLACK = new RGB(0, 0, 0);

		final ExecutionEvent event;
		final MarkProperties properties;

		private AddMarkDialogFactory(ExecutionEvent event, MarkProperties properties) {
			super();
			this.event = event;
			this.properties = properties;
		}

		public AddMarkDialog createDialog() {
			return withInitialValues();
		}

		private AddMarkDialog withInitialValues() {
			return new AddMarkDialog(HandlerUtil.getActiveShell(event)) {

				protected double initialXValue() {
					String s = event.getParameter(ID_COMMAND_PARAMETER_X);
					// A missing parameter gives 0; a value that is not a number makes
					// Double.valueOf throw NumberFormatException, which this hook does not catch.
					return s != null ? Double.valueOf(s).doubleValue() : 0;
				}

				protected double initialYValue() {
					String s = event.getParameter(ID_COMMAND_PARAMETER_Y);
					return s != null ? Double.valueOf(s).doubleValue() : 0;
				}

				// Builds the segment from p0 to p1, given as four command parameters; if any of
				// them is absent or unparsable, the exception is swallowed and null is returned,
				// e.g. when only x and y were supplied.
				protected ILineSegment matchedSegment() {

					LinearSegment segment = null;
					try {
						double x0 = Double.valueOf(
								event.getParameter(ID_COMMAND_P0_X))
								.doubleValue();
						double y0 = Double.valueOf(
								event.getParameter(ID_COMMAND_P0_Y))
								.doubleValue();
						double x1 = Double.valueOf(
								event.getParameter(ID_COMMAND_P1_X))
								.doubleValue();
						double y1 = Double.valueOf(
								event.getParameter(ID_COMMAND_P1_Y))
								.doubleValue();
						segment = new LinearSegment(new CurvePoint.Double(x0, y0), new CurvePoint.Double(x1, y1));
					} catch (Exception e) {
					}
					return segment;
				}

				protected RGB initialRGB() {
					return PreferenceManager.inColorMode() ? RED : BLACK;
				}

				protected String getXLabel() {
					return properties.getLabel(MarkProperties.Axis.X);
				}

				// Labels and ranges for both axes are delegated to MarkProperties, so the dialog
				// uses the limits computed for the view the handler resolved.
				protected Range<Double> getXRange() {
					return properties.getRange(MarkProperties.Axis.X);
				}

				protected String getYLabel() {
					return properties.getLabel(MarkProperties.Axis.Y);
				}

				protected Range<Double> getYRange() {
					return properties.getRange(MarkProperties.Axis.Y);
				}

				protected View getShowIn() {
					return properties.getView();
				}
			};
		}
	}
}
