/*
 * Edits a new Mark's current, time and colour in a title-area dialog, binding two text fields to
 * the model through data binding. The constructor seeds the model from overridable hooks, then
 * looks for a characteristic curve that contains the segment from matchedSegment. When such a
 * curve is found, a lock toggle appears, and while it is on, typing one value recomputes the other
 * from that curve. Each text is checked against a range for its axis, and the OK button's enabled
 * state follows the combined validation status of all bindings. close disposes the bindings and
 * their observables, and getMark exposes the edited model.
 */
package com.siemens.simaris.curves.ui.dialogs;

import com.siemens.simaris.curves.CurvesPlugin;
import com.siemens.simaris.curves.core.model.CurvesFactory;
import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.core.model.View;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.model.MarkFunctions;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.curves.ui.model.ObjectList;
import com.siemens.simaris.curves.ui.swt.ControlDecorationHelper;
import com.siemens.simaris.curves.ui.validation.Range;
import com.siemens.simaris.curves.ui.validation.RangeCheckValidator;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;
import com.siemens.simaris.tripchar.model.curve.ILineSegment;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.core.databinding.AggregateValidationStatus;
import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.ObservablesManager;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.conversion.Converter;
import org.eclipse.core.databinding.conversion.NumberToStringConverter;
import org.eclipse.core.databinding.conversion.StringToNumberConverter;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.databinding.EMFObservables;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AddMarkDialog extends TitleAreaDialog {

	/**
	 * Key of the dialog-settings section that stores this dialog's bounds; it is fixed to this
	 * class, so subclasses share the same section.
	 */
	private static final String CURRENT_TIME_DIALOG_SETTINGS = AddMarkDialog.class.getCanonicalName();

	private static final String IMAGE_LOCK = "/icons/lock.png"; //$NON-NLS-1$
	private static final String IMAGE_UNLOCK = "/icons/unlock.png"; //$NON-NLS-1$

	/**
	 * Absolute tolerance per coordinate when comparing segment endpoints in getCurve.
	 */
	private static final double EPS = 1.0e-4;

	private final Mark model = CurvesFactory.eINSTANCE.createMark();

	private final DataBindingContext bindingContext = new DataBindingContext();

	private Button mOkButton;
	private Button mCancelButton;

	/**
	 * Non-null only when initializeValues found a curve containing the matched segment; this
	 * decides whether the lock button is shown and whether the two values are linked.
	 */
	private ICharacteristicCurve mSelectedCurve = null;

	static {
		JFaceResources.getImageRegistry().put(IMAGE_LOCK, CurvesPlugin.getImageDescriptor(IMAGE_LOCK));
		JFaceResources.getImageRegistry().put(IMAGE_UNLOCK, CurvesPlugin.getImageDescriptor(IMAGE_UNLOCK));
	}

	public AddMarkDialog(final Shell parentShell) {
		super(parentShell);
		initializeValues();
	}

	@Override
	protected Control createDialogArea(final Composite pParent) {
		// Three columns: label, text and the lock button, which spans the current and time rows;
		// the colour row leaves the third column empty.
		Composite composite = new Composite((Composite) super.createDialogArea(pParent), SWT.NONE);

		GridDataFactory.fillDefaults().align(SWT.CENTER, SWT.BEGINNING).applyTo(composite);
		GridLayoutFactory.swtDefaults().numColumns(3).applyTo(composite);

		GridDataFactory labelGD = GridDataFactory.fillDefaults().align(SWT.FILL, SWT.CENTER);
		GridDataFactory textGD = GridDataFactory.fillDefaults().grab(true, false);
		GridData lockGD = new GridData(SWT.CENTER, SWT.CENTER, true, true);
		lockGD.verticalSpan = 2;

		final Label currentLabel = new Label(composite, SWT.RIGHT);
		currentLabel.setText(getXLabel());
		labelGD.applyTo(currentLabel);

		final Text currentText = new Text(composite, SWT.BORDER);
		textGD.applyTo(currentText);
		// Current is limited to 0.1 through 3e6 by default; a value out of range is marked on the
		// field's decoration and sets an error status.
		bindValue(currentText, CurvesPackage.Literals.MARK__CURRENT,
				new RangeCheckValidator(ControlDecorationHelper.createDecoration(currentText), getXRange()));

		final Button lock = new Button(composite, SWT.TOGGLE | SWT.FLAT);
		lock.setLayoutData(lockGD);
		lock.setImage(
				mSelectedCurve != null ? JFaceResources.getImageRegistry().get(IMAGE_LOCK)
						: JFaceResources.getImageRegistry().get(IMAGE_UNLOCK));
		lock.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent pEvent) {
				lock.setImage(lock.getSelection()
						? JFaceResources.getImageRegistry().get(IMAGE_LOCK)
						: JFaceResources.getImageRegistry().get(IMAGE_UNLOCK));
			}
		});
		// The lock starts on and is visible only when a curve was matched; with no curve it stays
		// hidden and the fields are independent.
		lock.setSelection(mSelectedCurve != null);
		lock.setVisible(mSelectedCurve != null);

		final Label timeLabel = new Label(composite, SWT.RIGHT);
		timeLabel.setText(getYLabel());
		labelGD.applyTo(timeLabel);

		final Text timeText = new Text(composite, SWT.BORDER);
		textGD.applyTo(timeText);
		bindValue(timeText, CurvesPackage.Literals.MARK__TIME,
				new RangeCheckValidator(ControlDecorationHelper.createDecoration(timeText), getYRange()));

		// Editing time recomputes current, and editing current recomputes time.
		addChangeListener(timeText, currentText, lock, true);
		addChangeListener(currentText, timeText, lock, false);

		final Label colorLabel = new Label(composite, SWT.RIGHT);
		colorLabel.setText(getColorLabel());
		labelGD.applyTo(colorLabel);

		final ColorSelector colorSelector = new ColorSelector(composite);
		colorSelector.setColorValue(initialRGB());
		// The chosen colour goes straight into the model; it is not bound, so it never affects
		// validation.
		colorSelector.addListener(event -> {
			model.setRgb((RGB) event.getNewValue());
		});
		return composite;
	}

	private void addChangeListener(final Text pModifyText, final Text pUpdateText, final Button pLock,
			final boolean pChangeCurrent) {
		pModifyText.addModifyListener(e -> {
			// Does nothing unless a curve was matched and the lock is on.
			if (mSelectedCurve == null || !pLock.getSelection()) {
				return;
			}

			// The recomputed value is written to the model, the binding then updates the other
			// text, and that text's listener fires too. This focus check stops that second
			// listener, so the two fields do not keep updating each other.
			if (!pModifyText.isFocusControl()) {
				return;
			}
			if (pChangeCurrent) {
				// For example, with the lock on and time typed as 0.5, current becomes the curve's
				// x at y = 0.5. If the curve gives NaN there, OK is disabled.
				double current = mSelectedCurve.getX(model.getTime());
				model.setCurrent(current);
				// mOkButton is assigned in createContents, before the dialog is shown, so it is
				// set by the time a user edit reaches this point.
				mOkButton.setEnabled(!Double.isNaN(current));
			} else {
				double time = mSelectedCurve.getY(model.getCurrent());
				model.setTime(time);
				mOkButton.setEnabled(!Double.isNaN(time));
			}
		});
	}

	@Override
	protected Control createContents(final Composite pParent) {

		final Control contents = super.createContents(pParent);
		setTitle(Messages.CurrentTimeDialog_title);
		setMessage(Messages.CurrentTimeDialog_message, IMessageProvider.INFORMATION);

		// The buttons exist only after super.createContents has built the button bar, so they are
		// fetched and relabelled here. bindButton also runs after the dialog area, so the text
		// bindings are already in the context.
		mOkButton = getButton(IDialogConstants.OK_ID);
		mOkButton.setText(Messages.OK);
		bindButton(mOkButton);

		mCancelButton = getButton(IDialogConstants.CANCEL_ID);
		mCancelButton.setText(Messages.CANCEL);

		return contents;
	}

	private void initializeValues() {
		// The base hooks return the model's own values, so here only showIn changes the fresh
		// mark; subclasses override the hooks to seed real values.
		model.setCurrent(initialXValue());
		model.setTime(initialYValue());
		model.setRgb(initialRGB());
		model.setShowIn(getShowIn());

		// showIn must be set before this, because getSelectedCurve picks its search from
		// model.getShowIn().
		final ILineSegment matchedSegment = matchedSegment();

		mSelectedCurve = getSelectedCurve(matchedSegment);
	}

	/**
	 * Binds the text of the given widget to a double feature of the model.
	 *
	 * @param pTarget
	 * @param pObservableFeature
	 * @param pToModelValidator
	 * @return the newly added binding
	 */
	private Binding bindValue(final Text pTarget, final EStructuralFeature pObservableFeature,
			final IValidator pToModelValidator) {

		// The validator runs on the raw text before the string is converted to a double. If it
		// fails, the model is not updated.
		final UpdateValueStrategy toDoubleStrategy = new UpdateValueStrategy();
		toDoubleStrategy.setAfterGetValidator(pToModelValidator);
		toDoubleStrategy.setConverter(StringToNumberConverter.toDouble(true));

		final UpdateValueStrategy toStringStrategy = new UpdateValueStrategy();
		toStringStrategy.setConverter(NumberToStringConverter.fromDouble(true));

		return bindingContext.bindValue(SWTObservables.observeText(pTarget, SWT.Modify),
				EMFObservables.observeValue(model, pObservableFeature), toDoubleStrategy, toStringStrategy);
	}

	/**
	 * Sets the {@link #mOkButton} enablement depending on the binding status.
	 *
	 * @param pButton
	 */
	private void bindButton(final Button pButton) {

		final UpdateValueStrategy enableButtonStrategy = new UpdateValueStrategy();
		enableButtonStrategy.setConverter(new Converter(IStatus.class, Boolean.class) {
			// return false, if status is everything else than STATUS_OK.
			@Override
			public Object convert(final Object pFromObject) {

				final IStatus status = (IStatus) pFromObject;
				if (status.getSeverity() == IStatus.OK) {
					return true;
				}
				return false;
			}
		});

		// POLICY_NEVER on the target side means the button's state is never pushed back. Only the
		// worst severity across all bindings drives enablement: OK enables, anything else
		// disables.
		bindingContext.bindValue(SWTObservables.observeEnabled(pButton),
				new AggregateValidationStatus(bindingContext.getBindings(), AggregateValidationStatus.MAX_SEVERITY),
				new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), enableButtonStrategy);
	}

	@Override
	protected IDialogSettings getDialogBoundsSettings() {
		// Using a persistent section makes JFace remember the dialog's size and position between
		// openings.
		return getDialogSettings();
	}

	private IDialogSettings getDialogSettings() {
		final IDialogSettings plugInDS = CurvesPlugin.getDefault().getDialogSettings();

		IDialogSettings settings = plugInDS.getSection(CURRENT_TIME_DIALOG_SETTINGS);
		// The section is created on first use and reused after that.
		if (settings == null) {
			settings = plugInDS.addNewSection(CURRENT_TIME_DIALOG_SETTINGS);
		}
		return settings;
	}

	/**
	 * @return the {@link #model}
	 */
	public Mark getMark() {
		return model;
	}

	public RGB getRgb() {
		return model.getRgb();
	}

	public void setRGB(final RGB pRgb) {
		model.setRgb(pRgb);
	}

	@Override
	public boolean close() {
		// The observables are gathered before the context is disposed, while its bindings are
		// still listed, so both target and model observables get disposed.
		final ObservablesManager manager = new ObservablesManager();
		manager.addObservablesFromContext(bindingContext, true, true);

		bindingContext.dispose();
		manager.dispose();

		return super.close();
	}

	protected String getXLabel() {
		return Messages.CurrentTimeDialog_label_current;
	}

	protected Range<Double> getXRange() {
		// Allowed current range, inclusive bounds as interpreted by RangeCheckValidator;
		// subclasses may override it.
		return new Range<>(0.1, 3e6);
	}

	protected double initialXValue() {
		return model.getCurrent();
	}

	protected String getYLabel() {
		return Messages.CurrentTimeDialog_label_time;
	}

	protected Range<Double> getYRange() {
		// Allowed time range, from 0.001 to 1e4.
		return new Range<>(0.001, 1e4);
	}

	protected double initialYValue() {
		return model.getTime();
	}

	protected ILineSegment matchedSegment() {
		// Base dialog has no segment, so no curve is matched and the lock stays hidden; subclasses
		// supply a segment to enable linking.
		return null;
	}

	protected String getColorLabel() {
		return Messages.CurrentTimeDialog_label_color + ":"; //$NON-NLS-1$
	}

	protected RGB initialRGB() {
		return model.getRgb();
	}

	protected View getShowIn() {
		return View.CHARACTERISTICS_VIEW;
	}

	private ICharacteristicCurve getSelectedCurve(final ILineSegment pLineSegment) {

		ICharacteristicCurve curve = null;
		if (pLineSegment == null) {
			return curve;
		}
		// The selected item is used only for the two let-through views; the characteristics view
		// searches all visible entries instead.
		final EObjectItem selectedItem = MarkFunctions.findOwner(ObjectItemHelper.getSelected());
		final View view = model.getShowIn();

		switch (view) {
			case LET_THROUGH_CURRENT:
				if (selectedItem != null) {
					final IProtectiveDeviceWrapper device = selectedItem.getProtectiveDevice();
					curve = getCurve(device.getCutOffCurrent(), pLineSegment);
				}
				break;

			case LET_THROUGH_ENERGY:
				if (selectedItem != null) {
					final IProtectiveDeviceWrapper device = selectedItem.getProtectiveDevice();
					curve = getCurve(device.getLetThroughEnergy(), pLineSegment);
				}
				break;

			case CHARACTERISTICS_VIEW:
				final Set<ListEntry> visibleItems = ObjectList.getInstance().getFilteredVisibles();
				// Every visible entry is cast to EObjectItem. The lower curve is checked before
				// the upper one, and the first curve containing the segment wins; break leaves
				// only this loop.
				for (final Iterator<ListEntry> iterator = visibleItems.iterator(); iterator.hasNext(); /**/) {
					final ListEntry listEntry = iterator.next();
					final EObjectItem item = (EObjectItem) listEntry;
					final IToleranceBand trippingCharacteristic = item.getProtectiveDevice().getTrippingCharacteristic();
					if (trippingCharacteristic != null) {
						// check lower curve
						curve = getCurve(trippingCharacteristic.getLower(), pLineSegment);
						if (curve != null) {
							break;
						}

						// check upper curve
						curve = getCurve(trippingCharacteristic.getUpper(), pLineSegment);
						if (curve != null) {
							break;
						}
					}
				}
				break;

			default:
				break;
		}

		return curve;
	}

	private ICharacteristicCurve getCurve(final ICharacteristicCurve pCharacteristicCurve,
			final ILineSegment pSegment) {

		ICharacteristicCurve match = null;
		if (pCharacteristicCurve == null || pSegment == null) {
			return match;
		}

		for (final ILineSegment lineSegment : pCharacteristicCurve.getSegments()) {
			// A match needs all four endpoint coordinates within EPS. For example, a begin x of
			// 10.00005 against 10.0 differs by 5e-5 and matches, while 10.0002 does not.
			if (Math.abs(lineSegment.getBegin().getX() - pSegment.getBegin().getX()) < EPS
					&& Math.abs(lineSegment.getBegin().getY() - pSegment.getBegin().getY()) < EPS
					&& Math.abs(lineSegment.getEnd().getX() - pSegment.getEnd().getX()) < EPS
					&& Math.abs(lineSegment.getEnd().getY() - pSegment.getEnd().getY()) < EPS) {
				match = pCharacteristicCurve;
				return match;
			}
		}

		return match;
	}

}
