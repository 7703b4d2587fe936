/*
 * Builds an SWT panel for adjusting the settings of a protective device wrapper. For each
 * protective function it shows current and delay-time settings as text fields and inverted
 * vertical scales, with optional ESET toggles, lock buttons, characteristic selectors and
 * reference-point controls. setInput disposes any previous panel and calls createComposite, which
 * builds the header block and then one group per function, and registers property-change listeners
 * on the wrapper. Widget events write into the wrapper through calls such as setToNearest,
 * setToValAt, setCharacteristic and setActive, and the listeners push the resulting model state
 * back into the widgets through inSwtThread. Each function's widgets sit in a ControlHolder in
 * mHolders, which setLocks and switchFunctionState walk to enable or disable controls from the
 * group, current and time locks and the function's active flag.
 */
package com.siemens.simaris.tripchar.ui;

import com.siemens.simaris.core.function.BooleanFunction;
import com.siemens.simaris.tripchar.ITripcharDevice;
import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.constant.ControlType;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.IDiagramHeaderLabelProvider;
import com.siemens.simaris.tripchar.model.constant.LabelProvider;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;
import com.siemens.simaris.tripchar.ui.internal.Messages;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.apache.commons.lang3.tuple.Pair;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Drawable;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Text;

public class AdjustPanel {
	
	/**
	 * Widget references for one protective function, filled while createProtectiveFunctions builds
	 * that function's group. A null field means that widget was not created for this function, so
	 * every reader checks for null first.
	 */
	private static final class ControlHolder {

		/**
		 * Reference-point labels, one in the current half and one in the time half; they are set
		 * only when the wrapper reports any reference point for the function.
		 */
		public Label mRefPointLabel0;
		public Label mRefPointLabel1;
		/**
		 * Check box that switches the function on and off; created only for disengageable
		 * functions by createExtendedControls.
		 */
		public Button mOffButton = null;
		/**
		 * Controls that switchFunctionState enables or disables together. The change listeners add
		 * or remove the text fields as their adjustability changes.
		 */
		private final Collection<Control> mAllControls = new HashSet<>();
		/**
		 * Characteristic radio buttons or combo returned by createExtendedControls; their enabled
		 * state also depends on the locks, through isCharControlEnable.
		 */
		private Collection<Control> mCharControls = null;
		private Button mCurrentLock = null;
		private Text mCurrentText = null;
		private Scale mCurrentScale = null;
		private Button mCurrentEsetButton = null;
		private Text mRefPointText = null;
		private Scale mRefPointScale = null;
		private Button mTimeLock = null;
		private Text mTimeText = null;
		private Scale mTimeScale = null;
		private Button mTimeEsetButton = null;
		
	}
	
	/**
	 * Divisor for the scale page increment, so that one page step covers about a tenth of the
	 * available settings.
	 */
	private static final int PAGE_INCR_STEPS = 10;
	/**
	 * Maps the pressed state of an ESET toggle to the control type sent to the wrapper: pressed
	 * gives ESET, released gives STD.
	 */
	private static final BooleanFunction<ControlType> ESET_TYPES = x -> x ? ControlType.ESET : ControlType.STD;
	/**
	 * Inverse of ESET_TYPES, used to derive a toggle's pressed state from the wrapper's control
	 * type.
	 */
	private static final Predicate<ControlType> ESET_STATES = x -> x == ControlType.ESET;
	/**
	 * Static, so all panels share one provider, and each setInput call replaces it. When it is
	 * null, the header texts in setHeaderTexts are left unchanged.
	 */
	private static IDiagramHeaderLabelProvider sLabelProvider;
	private final Map<ProtectiveFunction, ControlHolder> mHolders = new HashMap<>();
	/**
	 * Per function holds {current label, time label}; the time label entry is null when the
	 * function has no delay-time half.
	 */
	private final Map<ProtectiveFunction, Label[]> mFuncHeadLabels = new HashMap<>();
	/**
	 * Listeners registered on the wrapper for each function, kept so the dispose listener in
	 * createComposite can remove them again.
	 */
	private final Map<ProtectiveFunction, List<PropertyChangeListener>> mListeners = Collections.synchronizedMap(new IdentityHashMap<>());
	private final NumberFormat mNumberFormat = createNumberFormat();
	private final Composite mParentComposite;
	private Composite mComposite;
	/**
	 * Chosen at construction. When false, no group, current or time lock buttons are created.
	 */
	private final boolean mWithLock;
	/**
	 * Labels showing the header name, rewritten by setHeaderName; each one removes itself from
	 * this list when disposed.
	 */
	private final List<Label> mHeaderLabels = new ArrayList<>();
	/**
	 * Overrides the device name in the header when non-null; set only by the setInput overload
	 * that takes an ITripcharDevice.
	 */
	private String mHeaderName = null;
	
	private IProtectiveDeviceWrapper mProtectiveDevice = null;
	/**
	 * Set only by the ITripcharDevice overload of setInput. The header block is built only while
	 * this is non-null.
	 */
	private ITripcharDevice<?> mSelDevice = null;
	/**
	 * Null when no header block was built or when group locking is unavailable or disabled.
	 */
	private Button mGroupLockButton;
	
	/**
	 * Copies the given layout's settings with all outer margins set to zero, so nested composites
	 * do not add extra padding.
	 */
	private static GridLayout createCompactGridLayout(GridLayout pGridLayout) {
		return GridLayoutFactory.createFrom(pGridLayout).margins(0, 0).create();
	}
	
	/**
	 * Empty cell used as a grid filler: it keeps the later widgets in the column where a lock
	 * button sits in the row above.
	 */
	private static Label createEmptyLabel(Composite pComposite) {
		final Label label = new Label(pComposite, SWT.NONE);
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		label.setBackground(pComposite.getBackground());
		return label;
	}
	
	/**
	 * Formats with at most three and no forced fraction digits, for example 2.0 becomes "2" and
	 * 0.12345 becomes "0.123". Because NumberFormat.getInstance uses the default locale, both
	 * display and parse follow its decimal and grouping separators.
	 */
	private static NumberFormat createNumberFormat() {
		final NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(3);
		numberFormat.setMinimumFractionDigits(0);
		return numberFormat;
	}
	
	/**
	 * Measures the pixel width of a string in the drawable's font; the GC is disposed immediately
	 * because it holds a native resource.
	 */
	private static int getStringExtent(Drawable pDrawable, String pText) {
		final GC gc = new GC(pDrawable);
		final int width = gc.stringExtent(pText).x;
		gc.dispose();
		return width;
	}
	/**
	 * Defers selectAll to a later turn of the event loop rather than running it inside the focus
	 * event; the disposed check covers a text that is closed before the deferred runnable runs.
	 */
	private static void selectText(Text pText) {
		pText.getDisplay().asyncExec(() -> {
					if (!pText.isDisposed()) {
						pText.selectAll();
					}
		});
	}
	/**
	 * Sorts a copy in natural order and reverses it on request; the passed collection is left
	 * untouched.
	 */
	private static <T extends Comparable<? super T>> List<T> sortCollection(
			Collection<T> pCollection, boolean pReverse) {
		final List<T> list = new ArrayList<T>(pCollection);
		Collections.sort(list);
		if (pReverse) {
			Collections.reverse(list);
		}
		return list;
	}
	
	/**
	 * A panel with lock buttons.
	 * 
	 * @param pParentComposite The parent for the drawn contents
	 */
	public AdjustPanel(Composite pParentComposite) {
		this(pParentComposite, true);
	}

	/**
	 * @param pParentComposite The parent for the drawn contents
	 * @param pWithLock true, if the control should be displayed with lock buttons
	 */
	public AdjustPanel(Composite pParentComposite, boolean pWithLock) {
		
		// Only stores the arguments; nothing is drawn until setInput supplies a device.
		mParentComposite = pParentComposite;
		mWithLock = pWithLock;
		
	}

	/**
	 * Disposing the parent also disposes the panel composite, whose dispose listener detaches the
	 * wrapper listeners.
	 */
	public void dispose() {
		mParentComposite.dispose();
		mComposite = null;
	}

	/**
	 * Page increment is the setting count divided by PAGE_INCR_STEPS, with a floor of 1. For
	 * example, 35 settings give 3, 7 settings give 0 and then 1, and a null wrapper gives 1.
	 */
	private static int calculatePageIncrement(
			IProtectiveDeviceWrapper pProtectiveDevice,
			ProtectiveFunction pFunction, Current pCurrent) {
		return Math.max(
				1,
				pProtectiveDevice != null ? pProtectiveDevice.count(pFunction, pCurrent) / PAGE_INCR_STEPS
						: 1);
	}
	/**
	 * Same rule as the current overload, applied to the count of delay-time settings.
	 */
	private static int calculatePageIncrement(
			IProtectiveDeviceWrapper pProtectiveDevice,
			ProtectiveFunction pFunction, Time pTime) {
		return Math.max(
				1,
				pProtectiveDevice != null ? pProtectiveDevice.count(pFunction, pTime)/PAGE_INCR_STEPS 
						: 1);
	}
	/**
	 * Builds the whole panel with redraw suppressed until the end. The header comes first because
	 * it creates mGroupLockButton, and the function groups come next because setLocks below needs
	 * a holder in mHolders for every function.
	 */
	private Composite createComposite(Composite pParent) {
		
		mComposite = new Composite(pParent, SWT.NONE);
		mComposite.setRedraw(false);
		mComposite.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, true, false));
		mComposite.setLayout(createCompactGridLayout(new GridLayout()));
		mComposite.setBackground(pParent.getBackground());
		mGroupLockButton = createHeaderBlock(mComposite, mWithLock);
		createProtectiveFunctions(mComposite, mWithLock);
		if (mGroupLockButton != null) {
			// The group lock button applies its new state to every function through setLocks.
			mGroupLockButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent pE) {
					setLocks(mGroupLockButton.getSelection());
				}
			});
		}
		// Brings every control in line with the wrapper's stored group lock and per-function locks
		// right after building.
		if (mProtectiveDevice != null) {
			setLocks(mProtectiveDevice.isGroupLocked());
			// The listener reads the field mProtectiveDevice when it runs, so the panel must be
			// disposed before that field is replaced, as setInput does.
			mComposite.addDisposeListener(event -> {
					for (Map.Entry<ProtectiveFunction, List<PropertyChangeListener>> changeListeners : mListeners.entrySet()) {
						 for (PropertyChangeListener listener : changeListeners.getValue()) {
								 mProtectiveDevice.removeChangeListener(changeListeners.getKey(), listener);
						 }
					}
					mListeners.clear();
					mHolders.clear();
			});
		}
		mComposite.setRedraw(true);
		return mComposite;
		
	}
	
	/**
	 * Requires a built panel, because the layout data is the GridData set in createComposite; the
	 * hint takes effect on the next layout.
	 */
	public void setWidth(int pWidth) {
		GridData.class.cast(mComposite.getLayoutData()).widthHint = pWidth;
	}

	/**
	 * Returns the group lock button, or null. Header lines are counted first so that the lock,
	 * created before the labels, can span all of them. For example, with a name and one extra
	 * string present, line is 2 and the lock spans two rows while the labels fill the second
	 * column.
	 */
	private Button createHeaderBlock(Composite pParent, boolean pWithLock) {
		Button groupLock = null;
		if (mSelDevice != null) {
			// Group locking is offered only when the panel was built with locks and the device
			// reports it as available.
			final boolean withGroupLock = pWithLock && mSelDevice.isGroupLockingAvailable(false);
			final int columns = withGroupLock ? 2 : 1;
			final Group headerGroup = new Group(pParent, SWT.SHADOW_ETCHED_OUT);
			final GridData headerData = new GridData(SWT.FILL, SWT.TOP, false, false);
			headerGroup.setLayoutData(headerData);
			final GridLayout headerLayout = new GridLayout(columns, false);
			headerLayout.verticalSpacing = 0;
			headerLayout.marginBottom = 10;
			headerLayout.marginHeight = 0;
			headerGroup.setLayout(headerLayout);
			headerGroup.setBackground(pParent.getBackground());
			// Empty strings count as absent, so a device with an empty name and no other strings
			// gets an empty group without labels.
			final String text0 = mHeaderName != null ? mHeaderName : mSelDevice.getName();
			final String text1 = mSelDevice.getString2ForHeadBlock();
			final String text2 = mSelDevice.getString3ForHeadBlock();
			int line = 0;
			if (text0 != null && !text0.isEmpty()) {++line;};
			if (text1 != null && !text1.isEmpty()) {++line;};
			if (text2 != null && !text2.isEmpty()) {++line;};
			if (withGroupLock) {
				groupLock = createLock(headerGroup, line);
			}
			if (text0 != null && !text0.isEmpty()) {
				final Label label = new Label(headerGroup, SWT.NONE);
				// Only the name label is tracked, because setHeaderName rewrites only that line.
				mHeaderLabels.add(label);
				label.addDisposeListener(event -> mHeaderLabels.remove(label));
				label.setBackground(pParent.getBackground());
				label.setText(text0);
				// The hints fix the label to its current text size; setHeaderName recomputes the
				// width after changing the text.
				GridData gridData = new GridData(SWT.LEFT, SWT.CENTER);
				Point size = label.computeSize(SWT.DEFAULT, SWT.DEFAULT);
				gridData.widthHint = size.x;
				gridData.heightHint = size.y;
				label.setLayoutData(gridData);
				++line;
			}
			if (text1 != null && !text1.isEmpty()) {
				final Label label = new Label(headerGroup, SWT.NONE);
				label.setBackground(pParent.getBackground());
				label.setText(text1);
				GridData gridData = new GridData(SWT.LEFT, SWT.CENTER);
				Point size = label.computeSize(SWT.DEFAULT, SWT.DEFAULT);
				gridData.widthHint = size.x;
				gridData.heightHint = size.y;
				label.setLayoutData(gridData);
			}
			if (text2 != null && !text2.isEmpty()) {
				final Label label = new Label(headerGroup, SWT.NONE);
				label.setBackground(pParent.getBackground());
				label.setText(text2);
				GridData gridData = new GridData(SWT.LEFT, SWT.CENTER);
				Point size = label.computeSize(SWT.DEFAULT, SWT.DEFAULT);
				gridData.widthHint = size.x;
				gridData.heightHint = size.y;
				label.setLayoutData(gridData);
			}
		}
		return groupLock;
	}
	private static Button createLock(Composite pParentComposite) {
		return createLock(pParentComposite, 1);
	}
	private static Button createLock(Composite pParentComposite, int pVerticalSpan) {
		final Button lock = new Button(pParentComposite, SWT.TOGGLE);
		lock.setImage(TripcharUiPlugin.getImage(79));
		GridData gridData = new GridData(SWT.CENTER, SWT.CENTER, false, false);;
		Point size = lock.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		int hint = Math.max(size.x, size.y);
		gridData.widthHint = hint;
		gridData.heightHint = hint;
		gridData.verticalSpan = Math.max(pVerticalSpan, 1);
		lock.setLayoutData(gridData);
		lock.setBackground(pParentComposite.getBackground());
		return lock;
	}
	/**
	 * Shows the current constant followed by its description, centred and stretched across its
	 * cell.
	 */
	private static Label createCurrentLabel(Current pCurrent, Composite pParameterComposite) {
		Label label = new Label(pParameterComposite, SWT.CENTER);
		label.setText(" ");
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		label.setText(String.format("%s %s", pCurrent, pCurrent.getDescription()));
		label.setBackground(pParameterComposite.getBackground());
		return label;
	}
	/**
	 * The scale shows indices 0..count-1 turned upside down. For example, with 5 settings and
	 * index 1 the selection is 5-1-1=3, and dragging to selection 4 sets index 5-1-4=0. The scale
	 * is always added to the switchable controls but is visible only when the current is
	 * adjustable.
	 */
	private Scale createCurrentScale(final ProtectiveFunction pFunction, Collection<Control> pSwitchableControls, final Current pCurrent, Composite pParameterComposite) {
		final Scale currentScale = new Scale(pParameterComposite, SWT.VERTICAL);
		GridData gridData = new GridData(SWT.CENTER, SWT.FILL, false, false);
		gridData.heightHint = 75;
		currentScale.setLayoutData(gridData);
		currentScale.setMinimum(0);
		currentScale.setVisible(mProtectiveDevice.isAdjustable(pFunction, pCurrent));
		currentScale.setMaximum(mProtectiveDevice.count(pFunction, pCurrent)-1);
		currentScale.setIncrement(1);
		currentScale.setPageIncrement(calculatePageIncrement(mProtectiveDevice, pFunction, pCurrent));
		// the vertical scale has its minimum at the top, so the setting index is inverted
		currentScale.setSelection(mProtectiveDevice.count(pFunction, pCurrent)-1-mProtectiveDevice.getIndex(pFunction, pCurrent));
		pSwitchableControls.add(currentScale);
		currentScale.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				mProtectiveDevice.setToValAt(pFunction, pCurrent, mProtectiveDevice.count(pFunction, pCurrent)-1-currentScale.getSelection());
			}
		});
		currentScale.addMouseWheelListener(event -> {
			// The wheel steps the setting index directly by the sign of the wheel count, so one
			// notch moves one setting regardless of how far it scrolled.
			final int nextSetting = mProtectiveDevice.getIndex(pFunction, pCurrent)+(int)Math.signum(event.count);
			// Clamps the index to 0..count-1, so scrolling past either end leaves the setting at
			// the end value.
			final int newSetting = Math.max(0, Math.min(nextSetting, mProtectiveDevice.count(pFunction, pCurrent)-1));
			mProtectiveDevice.setToValAt(pFunction, pCurrent, newSetting);
		});
		return currentScale;
	}
	/**
	 * Text field for the current value. Only an adjustable current joins the switchable controls,
	 * so switchFunctionState never enables a text that cannot be edited.
	 */
	private Text createCurrentText(final ProtectiveFunction pFunction, Collection<Control> pSwitchableControls, final Current pCurrent, Composite pParameterComposite) {
		final Text currentText = new Text(pParameterComposite, SWT.BORDER | SWT.SINGLE | SWT.CENTER);
		GridData layoutData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// The width hint is measured on the formatted maximum plus the added offset, so the field
		// is wide enough for the largest value.
		layoutData.widthHint = getStringExtent(currentText, mNumberFormat.format(mProtectiveDevice.getMax(pFunction, pCurrent)+0.8));
		currentText.setLayoutData(layoutData);
		currentText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteSetting(pFunction, pCurrent)));
		currentText.setToolTipText(String.format("[%s...%s]", mNumberFormat.format(mProtectiveDevice.getMin(pFunction, pCurrent)), mNumberFormat.format(mProtectiveDevice.getMax(pFunction, pCurrent))));
		currentText.setEditable(mProtectiveDevice.isAdjustable(pFunction, pCurrent));
		if (mProtectiveDevice.isAdjustable(pFunction, pCurrent)) {
			pSwitchableControls.add(currentText);
		}
		
		currentText.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent pEvent) {
				selectText(currentText);
			}
			@Override
			public void focusLost(FocusEvent pEvent) {
				try {
					final Number number = mNumberFormat.parse(currentText.getText());
					mProtectiveDevice.setToNearest(pFunction, pCurrent, number.doubleValue());
					currentText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteSetting(pFunction, pCurrent)));
				} catch (ParseException e) {
					currentText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteSetting(pFunction, pCurrent)));
				}
			}
		});
	
		currentText.addTraverseListener(event -> {
				switch (event.detail) {
				// Escape discards the edit by showing the stored value again.
				case SWT.TRAVERSE_ESCAPE: {
					currentText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteSetting(pFunction, pCurrent)));
					break;
				}
				// Return commits like focus loss; if parsing fails, the restored text is also
				// selected so the user can type again at once.
				case SWT.TRAVERSE_RETURN: {
					try {
						final Number number = mNumberFormat.parse(currentText.getText());
						mProtectiveDevice.setToNearest(pFunction, pCurrent, number.doubleValue());
						currentText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteSetting(pFunction, pCurrent)));
					} catch (ParseException e) {
						currentText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteSetting(pFunction, pCurrent)));
						currentText.selectAll();
					}
				}}
			});
		return currentText;
	}
	/**
	 * Toggle for the ESET control type of the current. It joins the switchable controls only when
	 * the current is adjustable; its listener and initial state are set by the caller.
	 */
	private static Button createCurrentEsetButton(final IProtectiveDeviceWrapper pProtectiveDevice, 
			final ProtectiveFunction pFunction, Collection<Control> pSwitchableControls, final Current pCurrent, Composite pParameterComposite) {
		Button currentEsetButton = new Button(pParameterComposite, SWT.TOGGLE);
		GridData layoutData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		currentEsetButton.setLayoutData(layoutData);
		currentEsetButton.setText(ControlType.ESET.getDescription());
		currentEsetButton.setBackground(pParameterComposite.getBackground());
		if (pProtectiveDevice.isAdjustable(pFunction, pCurrent)) {
			pSwitchableControls.add(currentEsetButton);
		}
		return currentEsetButton;
	}

	/**
	 * Builds the optional top row of a function group and returns the on/off check box (or null)
	 * together with the characteristic selectors. usedColumns tracks how much of the group's
	 * 4-column row is filled. For example, a check box plus two characteristics gives a filler of
	 * span 1 and usedColumns 1+1+2=4, while no check box and several characteristics gives a combo
	 * of span 4.
	 */
	@SuppressWarnings("serial")
	private static Pair<Button, Set<Control>> createExtendedControls(IProtectiveDeviceWrapper pProtectiveDevice,
			final ProtectiveFunction pFunction,
			Collection<Control> pSwitchableControls,
			List<PropertyChangeListener> pUsedListeners,
			Group pFunctionGroup,
			Map<ProtectiveFunction, ControlHolder> pHolders,
			Map<ProtectiveFunction, Label[]> pHeaderLabels,
			NumberFormat pNumberFormat) {
		final Set<Control> controls = new HashSet<>();
		Button offButton = null;
		final boolean disengageable = pProtectiveDevice.isDisengageable(pFunction);
		// No row is created at all when the function can neither be switched off nor switched
		// between characteristics.
		if (pProtectiveDevice.isSwitchable(pFunction) || disengageable) {
			int usedColumns = 0;
			if (disengageable) {
				final Button button = new Button(pFunctionGroup, SWT.CHECK);
				offButton = button;
				button.setText(Messages.on);
				button.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
				button.setSelection(pProtectiveDevice.isActive(pFunction));
				button.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent pEvent) {
						pProtectiveDevice.setActive(pFunction, button.getSelection());
					}
				});
				// A DISABLED change takes the event's new value as the active flag and enables or
				// disables the function's switchable controls on the display thread.
				final PropertyChangeListener disengagedListener = event -> inSwtThread(() -> {
					boolean isActive = (Boolean) event.getNewValue();
					switchFunctionState(pHolders, pProtectiveDevice, pFunction, isActive);
				});
				pProtectiveDevice.addChangeListener(pFunction, "DISABLED", disengagedListener);
				pUsedListeners.add(disengagedListener);
				++usedColumns;
			}
			if (pProtectiveDevice.isSwitchable(pFunction)) {
				// Sorted descending; the radio branch uses this order and the combo branch
				// reverses it back to ascending.
				final List<Characteristic> characterstics = sortCollection(pProtectiveDevice.getCharacteristics(pFunction), true);
				if (characterstics.size() == 2) {
					final Label empty = new Label(pFunctionGroup, SWT.NONE);
					GridData gridData = new GridData(SWT.LEFT, SWT.CENTER, true, false);
					// The filler takes whatever precedes the two radio buttons: 2 columns without
					// a check box, 1 with it.
					gridData.horizontalSpan = 2-usedColumns;
					usedColumns += gridData.horizontalSpan+2;
					empty.setLayoutData(gridData);
					for (final Characteristic charac : characterstics) {
						final Button button = new Button(pFunctionGroup, SWT.RADIO);
						controls.add(button);
						gridData = new GridData(SWT.LEFT, SWT.CENTER, true, false);
						button.setLayoutData(gridData);
						button.setText(charac.toString());
						// Initially only the radio button matching the wrapper's current
						// characteristic is selected.
						button.setSelection(charac == pProtectiveDevice.getCharacteristic(pFunction));
						button.addSelectionListener(new SelectionAdapter() {
							@Override
							public void widgetSelected(SelectionEvent pEvent) {
								final ControlHolder holder = pHolders.get(pFunction);
								// SWT also fires this handler on the button that is being
								// deselected, so only the newly selected one acts.
								if (button.getSelection()) {
									Button esetButton = holder.mCurrentEsetButton;
									// The ESET state is captured before setCharacteristic, so a
									// control type changed by the wrapper during the switch can be
									// detected and mirrored onto the toggle.
									ControlType activeControl = esetButton != null ? ESET_TYPES.apply(esetButton.getSelection()) : ControlType.STD;
									pProtectiveDevice.setCharacteristic(pFunction, charac);
									setHeaderTexts(pFunction, charac, pHeaderLabels);
									if (esetButton != null) {
										ControlType newControl = pProtectiveDevice.getCurrentControl(pFunction);
										Set<? extends ControlType> currentControls = pProtectiveDevice.getCurrentControls(pFunction);
										if (activeControl != newControl) {
											esetButton.setSelection(ESET_STATES.test(newControl));
										}
										// After the switch, the toggle is usable only if the new
										// characteristic offers more than one current control
										// type.
										esetButton.setEnabled(currentControls.size() > 1);
										esetButton = holder.mTimeEsetButton;
										if (esetButton != null) {
											activeControl = ESET_TYPES.apply(esetButton.getSelection());
											newControl = pProtectiveDevice.getTimeControl(pFunction);
											Set<? extends ControlType> timeControls = pProtectiveDevice.getTimeControls(pFunction);
											if (activeControl != newControl) {
												esetButton.setSelection(ESET_STATES.test(newControl));
											}
											esetButton.setEnabled(timeControls.size() > 1);
										}
									}
									if (holder != null) {
										if (holder.mRefPointScale != null) {
											// A new characteristic can change whether and where a
											// reference point exists, so the reference-point
											// widgets are refreshed.
											setRefPointValues(pProtectiveDevice, pFunction, holder, pNumberFormat);
										}
									}
								}
							}
						});
						// Keeps each radio button in step when the characteristic is changed
						// elsewhere in the model.
						final PropertyChangeListener characteristicListener = event -> inSwtThread(() -> {
							Characteristic newCharacteristic = (Characteristic) event.getNewValue();
							button.setSelection(charac == newCharacteristic);
						});
						pProtectiveDevice.addChangeListener(pFunction, "CHARACTERISTIC", characteristicListener);
						pUsedListeners.add(characteristicListener);
						// Radio buttons join the switchable controls only for disengageable
						// functions, so turning the function off greys them out.
						if (disengageable) {
							pSwitchableControls.add(button);
						}
					}
				} else {
					Collections.reverse(characterstics);
					final CCombo combo = new CCombo(pFunctionGroup, SWT.BORDER | SWT.READ_ONLY);
					controls.add(combo);
					GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
					gridData.horizontalSpan = 4-usedColumns;
					usedColumns = 4;
					combo.setLayoutData(gridData);
					combo.setBackground(pFunctionGroup.getBackground());
					ComboViewer comboViewer = new ComboViewer(combo);
					comboViewer.setContentProvider(new ArrayContentProvider());
					comboViewer.setInput(characterstics);
					pSwitchableControls.add(combo);
					// The combo items come from the same ascending list, so a list index is also a
					// combo index.
					combo.select(characterstics.indexOf(pProtectiveDevice.getCharacteristic(pFunction)));
					combo.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent pE) {
							// The selection index maps straight back into the ascending
							// characteristic list.
							final Characteristic characteristic = characterstics.get(combo.getSelectionIndex());
							pProtectiveDevice.setCharacteristic(pFunction, characteristic);
							setHeaderTexts(pFunction, characteristic, pHeaderLabels);
						}
					});
				}
			}
			// With only the check box in the row, a spacer fills the remaining 3 columns so the
			// parameter composites start on a new row.
			if (usedColumns == 1) {
				final Label space = new Label(pFunctionGroup, SWT.NONE);
				GridData gridData2 = new GridData();
				gridData2.horizontalSpan = 4-usedColumns;
				space.setLayoutData(gridData2);
			}
		}
		return Pair.of(offButton, controls);
	}
	/**
	 * Shows or hides the two labels, the scale and the text together, so all four must already
	 * exist in the holder. The horizontal scale is not inverted. For example, 4 reference points
	 * give a range 0..3 and the selection equals the wrapper's reference-point index.
	 */
	private static void setRefPointValues(IProtectiveDeviceWrapper pProtectiveDevice, ProtectiveFunction pFunction, final ControlHolder pHolder, NumberFormat pNumberFormat) {
		if (pHolder != null) {
			final boolean visible = pProtectiveDevice.hasRefPoint(pFunction);
			Scale scale = pHolder.mRefPointScale;
			Text text = pHolder.mRefPointText;
			pHolder.mRefPointLabel0.setVisible(visible);
			pHolder.mRefPointLabel1.setVisible(visible);
			pHolder.mRefPointScale.setVisible(visible);
			pHolder.mRefPointText.setVisible(visible);
			if (visible) {
				scale.setMaximum(pProtectiveDevice.countRefPoints(pFunction)-1);
				scale.setIncrement(1);
				scale.setPageIncrement(1);
				scale.setSelection(pProtectiveDevice.getRefPointIndex(pFunction, pFunction.PICKUP_CURRENT));
				text.setText(pNumberFormat.format(pProtectiveDevice.getAbsoluteRefPointSetting(pFunction, pFunction.PICKUP_CURRENT)));
				text.setToolTipText(String.format("[%s...%s]", pNumberFormat.format(pProtectiveDevice.getRefPointMin(pFunction, pFunction.PICKUP_CURRENT)),
						pNumberFormat.format(pProtectiveDevice.getRefPointMax(pFunction, pFunction.PICKUP_CURRENT))));
			}
		}
	}
	/**
	 * Renames the two parameter labels for the given characteristic, which may be null. Element 0
	 * gets the current label and element 1 the time label, each followed by the symbol's
	 * description; missing or null elements are skipped.
	 */
	private static void setHeaderTexts(final ProtectiveFunction pFunction,
			final Characteristic pCharacteristic,
			final Map<ProtectiveFunction, Label[]> pHeaderLabels) {
		if (sLabelProvider != null) {
			final Label[] headerLabels = pHeaderLabels.get(pFunction);
			if (headerLabels != null) {
				if (headerLabels.length >= 1 && headerLabels[0] != null) {
					Current current = pFunction.PICKUP_CURRENT;
					headerLabels[0].setText(String.format("%s %s", sLabelProvider.getCurrentLabel(pCharacteristic, pFunction.PICKUP_CURRENT.name()),
							current.getDescription()));
				}
				if (headerLabels.length >= 2 && headerLabels[1] != null) {
					Time time = pFunction.DELAY_TIME;
					headerLabels[1].setText(String.format("%s %s", sLabelProvider.getTimeLabel(pCharacteristic, pFunction.DELAY_TIME.name()),
							time.getDescription()));
				}
			}
		}
	}
	/**
	 * For each protective function, builds a group with four equal columns: the optional
	 * characteristic row, then the current half and the time half, each spanning two columns. The
	 * listeners created here go to mListeners and the widgets to a ControlHolder.
	 */
	private void createProtectiveFunctions(Composite pParent, boolean pWithLock) {
		
		if (mProtectiveDevice != null) {
			for (final ProtectiveFunction function : mProtectiveDevice.getProtectiveFunctions()) {
				final boolean currentAdjustable = mProtectiveDevice.isAdjustable(function, function.PICKUP_CURRENT);
				// A lock is offered only for a parameter that can actually be adjusted.
				final boolean withCurrentLock = pWithLock && currentAdjustable;
				final boolean timeAdjustable = mProtectiveDevice.isAdjustable(function, function.DELAY_TIME);
				final boolean withTimeLock = pWithLock && timeAdjustable;
				Scale timeScale;
				Label timeLabel = null;
				Button timeLock;
				Button timeEsetButton;
				Button currentEsetButton;
				Text timeText;
				Button currentLock;
				Text currentText;
				final List<PropertyChangeListener> usedListeners = new LinkedList<>();
				final Group functionGroup = new Group(pParent, SWT.SHADOW_ETCHED_OUT);
				final GridLayout functionLayout = new GridLayout(4, true);
				functionGroup.setLayout(functionLayout);
				functionGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
				functionGroup.setBackground(pParent.getBackground());
				final ControlHolder holder = new ControlHolder();
				// The holder is registered before createExtendedControls runs, because the radio
				// button handlers look it up in mHolders when they fire.
				mHolders.put(function, holder);
				final Pair<Button, Set<Control>> charControls = createExtendedControls(mProtectiveDevice, function, holder.mAllControls, usedListeners, functionGroup, mHolders, mFuncHeadLabels, mNumberFormat);
				holder.mOffButton =charControls.getLeft();
				holder.mCharControls = charControls.getRight();
				//current labels and setting edits
				final Current current = function.PICKUP_CURRENT;
				final Composite currentParamComp = new Composite(functionGroup, SWT.NONE);
				GridData parameterGridData = new GridData(SWT.FILL,SWT.FILL,true,true);
				parameterGridData.horizontalSpan = 2;
				currentParamComp.setLayoutData(parameterGridData);
				// With a current lock there are three columns: lock, label and scale; otherwise
				// two.
				currentParamComp.setLayout(createCompactGridLayout(new GridLayout(withCurrentLock ? 3 : 2, false)));
				currentParamComp.setBackground(functionGroup.getBackground());
				currentLock = withCurrentLock ? createLock(currentParamComp) : null;
				holder.mCurrentLock = currentLock;
				final Label currentLabel = createCurrentLabel(current, currentParamComp);
				currentText = createCurrentText(function, holder.mAllControls, current, currentParamComp);
				holder.mCurrentText = currentText;
				// Scales are built for both halves when either parameter is adjustable; the one
				// that is not adjustable is only hidden.
				final boolean adjustable = mProtectiveDevice.isAdjustable(function, function.PICKUP_CURRENT) ||
						   				   mProtectiveDevice.isAdjustable(function, function.DELAY_TIME);
				final Scale currentScale;
				if (adjustable) {
					if (withCurrentLock) {
						// A filler under the lock keeps the scale in the label column of the next
						// row.
						createEmptyLabel(currentParamComp);
					}
					currentScale = createCurrentScale(function, holder.mAllControls, current, currentParamComp);
					holder.mCurrentScale = currentScale;
					// Short-circuit lines hide the current scale even when the current is
					// adjustable.
					currentScale.setVisible(currentAdjustable && !mProtectiveDevice.isShortCircuitLine());
					if (mProtectiveDevice.hasControl(function, ControlType.ESET)) {
						currentEsetButton = createCurrentEsetButton(mProtectiveDevice, function, holder.mAllControls, current, currentParamComp);
						currentEsetButton.addSelectionListener(new SelectionAdapter() {
							@Override
							public void widgetSelected(SelectionEvent pE) {
								mProtectiveDevice.setCurrentControl(function, current, ESET_TYPES.apply(currentEsetButton.getSelection()));
							}
						});

						currentEsetButton.setSelection(ESET_STATES.test(mProtectiveDevice.getCurrentControl(function)));
						currentEsetButton.setEnabled(mProtectiveDevice.getCurrentControls(function).size() > 1);
						holder.mCurrentEsetButton = currentEsetButton;
					} else {
						currentEsetButton = null;
					}
					// Refreshes the current text, its range tooltip and the scale range, page step
					// and inverted selection after a setting or setting-count change.
					final PropertyChangeListener normalListener = event -> inSwtThread(() -> {
						currentText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteSetting(function, current)));
						currentText.setToolTipText(String.format("[%s...%s]", mNumberFormat.format(mProtectiveDevice.getMin(function, current)), mNumberFormat.format(mProtectiveDevice.getMax(function, current))));
						// The text is enabled only when the current is adjustable, neither the
						// group nor the current is locked and the function is active. Its
						// membership in mAllControls follows adjustability, so
						// switchFunctionState enables only texts the user may edit.
						currentText.setEnabled(currentAdjustable && !mProtectiveDevice.isGroupLocked()
								&& !mProtectiveDevice.isCurrentLocked(function) && mProtectiveDevice.isActive(function));
						if (currentAdjustable) {
							holder.mAllControls.add(currentText);
						} else {
							holder.mAllControls.remove(currentText);
						}
						currentText.update();
						currentScale.setVisible(mProtectiveDevice.isAdjustable(function, current));
						currentScale.setMaximum(mProtectiveDevice
								.count(function, current)
								- 1);
						currentScale.setPageIncrement(calculatePageIncrement(
								mProtectiveDevice, function, current));
						currentScale.setSelection(mProtectiveDevice
								.count(function, current)
								- 1
								- mProtectiveDevice.getIndex(function, current));
					});
					// Used for short-circuit lines, whose scale stays hidden, so only the text,
					// its tooltip, its enabled state and its switchable membership are refreshed.
					final PropertyChangeListener dummyListener = event -> inSwtThread(() -> {
						currentText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteSetting(function, current)));
						currentText.setToolTipText(String.format("[%s...%s]", mNumberFormat.format(mProtectiveDevice.getMin(function, current)), mNumberFormat.format(mProtectiveDevice.getMax(function, current))));
						currentText.setEnabled(mProtectiveDevice.isAdjustable(function, current));
						if (mProtectiveDevice.isAdjustable(function, current)) {
							holder.mAllControls.add(currentText);
						} else {
							holder.mAllControls.remove(currentText);
						}
					});
					final PropertyChangeListener changeListener = mProtectiveDevice.isShortCircuitLine() ? dummyListener : normalListener;
					// One listener serves both the value and the count properties; it is recorded
					// once in usedListeners.
					mProtectiveDevice.addChangeListener(function, "I_SETTING", changeListener);
					mProtectiveDevice.addChangeListener(function, "I_SETTING_COUNT", changeListener);
					usedListeners.add(changeListener);
	
				} else {
					// Without scales the group gets extra bottom spacing.
					functionLayout.marginBottom = 10;
					currentScale = null;
					currentEsetButton = null;
				}
			
				//time labels and setting edits
				if (!mProtectiveDevice.hasDelayTime(function) || Double.isNaN(mProtectiveDevice.getAbsoluteSetting(function, function.DELAY_TIME))) {
					timeText = null;
					timeLock = null;
					timeScale = null;
					timeEsetButton = null;
					if (withTimeLock) {
						createEmptyLabel(functionGroup);
					}
					createEmptyLabel(functionGroup);
				} else {
					final Time time = function.DELAY_TIME;
					final Composite timeParamComp = new Composite(functionGroup, SWT.NONE);
					parameterGridData = new GridData(SWT.FILL,SWT.FILL,true,true);
					parameterGridData.horizontalSpan = 2;
					timeParamComp.setLayoutData(parameterGridData);

					// Equal column widths are used only without a time lock.
					timeParamComp.setLayout(createCompactGridLayout(new GridLayout(withTimeLock ? 3 : 2, !withTimeLock)));

					timeParamComp.setBackground(functionGroup.getBackground());
					timeLock = withTimeLock ? createLock(timeParamComp) : null;
					holder.mTimeLock = timeLock;
					timeLabel = new Label(timeParamComp, SWT.CENTER);
					timeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
							true, false));
					timeLabel.setText(String.format("%s %s", time, time.getDescription()));
					timeLabel.setVisible(function != ProtectiveFunction.MV_I && function != ProtectiveFunction.I
							|| mProtectiveDevice.isAdjustable(function, time));
					timeLabel.setBackground(timeParamComp.getBackground());
					timeText = new Text(timeParamComp, SWT.BORDER | SWT.SINGLE | SWT.CENTER);
					holder.mTimeText = timeText;
					GridData layoutData = new GridData(SWT.FILL, SWT.CENTER,
							true, false);
					layoutData.widthHint = getStringExtent(timeText, mNumberFormat.format(mProtectiveDevice.getMax(function, time)+0.08));
					timeText.setLayoutData(layoutData);
					timeText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteSetting(function, time)));
					timeText.setToolTipText(String.format("[%s...%s]", mNumberFormat.format(mProtectiveDevice.getMin(function, time)), mNumberFormat.format(mProtectiveDevice.getMax(function, time))));
					// The initial enabled state ignores per-function locks and the active flag;
					// setLocks, called after building, applies them.
					timeText.setEnabled(mProtectiveDevice.isAdjustable(function, time) && !mProtectiveDevice.isGroupLocked());
					timeText.setVisible(function != ProtectiveFunction.MV_I && function != ProtectiveFunction.I
							|| mProtectiveDevice.isAdjustable(function, time));
					if (mProtectiveDevice.isAdjustable(function, time)) {
						holder.mAllControls.add(timeText);
					}

					// Same commit, restore and select behaviour as the current text, working on
					// the delay time.
					timeText.addFocusListener(new FocusAdapter() {
						@Override
						public void focusGained(FocusEvent pEvent) {
							selectText(timeText);
						}
						@Override
						public void focusLost(FocusEvent pEvent) {
							try {
								final Number number = mNumberFormat.parse(timeText.getText());
								mProtectiveDevice.setToNearest(function, time, number.doubleValue());
								timeText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteSetting(function, time)));
							} catch (ParseException e) {
								timeText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteSetting(function, time)));
							}
						}
					});
				
					timeText.addTraverseListener(event -> {
						switch (event.detail) {
							case SWT.TRAVERSE_ESCAPE: {
								timeText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteSetting(function, time)));
								break;
							}
							case SWT.TRAVERSE_RETURN: {
								try {
									final Number number = mNumberFormat.parse(timeText.getText());
									mProtectiveDevice.setToNearest(function, time, number.doubleValue());
									timeText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteSetting(function, time)));
								} catch (ParseException e) {
									timeText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteSetting(function, time)));
									timeText.selectAll();
								}
							}}
					});
					if (adjustable) {
						if (withTimeLock) {
							createEmptyLabel(timeParamComp);
						}
						// Inverted like the current scale, and built with the same range, step and
						// wheel rules.
						timeScale = new Scale(timeParamComp, SWT.VERTICAL);
						holder.mTimeScale = timeScale;
						layoutData = new GridData(SWT.CENTER, SWT.BEGINNING, false,
								false);
						layoutData.heightHint = 75;
						timeScale.setLayoutData(layoutData);
						timeScale.setMinimum(0);
						timeScale.setVisible(mProtectiveDevice.isAdjustable(function, time));
						timeScale.setMaximum(mProtectiveDevice
								.count(function, time)
								- 1);
						timeScale.setIncrement(1);
						timeScale.setPageIncrement(calculatePageIncrement(
								mProtectiveDevice, function, time));
						timeScale.setSelection(mProtectiveDevice
								.count(function, time)
								- 1
								- mProtectiveDevice.getIndex(function, time));
						holder.mAllControls.add(timeScale);
						timeScale.addSelectionListener(new SelectionAdapter() {
							@Override
							public void widgetSelected(SelectionEvent pEvent) {
								mProtectiveDevice.setToValAt(function, time,
										mProtectiveDevice.count(function, time)
												- 1 - timeScale.getSelection());
							}
						});
						timeScale.addMouseWheelListener(event -> {
								final int nextSetting = mProtectiveDevice.getIndex(
										function, time)
										+ (int) Math.signum(event.count);
									final int newSetting = Math.max(0, Math.min(
									nextSetting,
									mProtectiveDevice.count(function, time) - 1));
							mProtectiveDevice.setToValAt(function, time, newSetting);
						});

						if (mProtectiveDevice.hasControl(function, ControlType.ESET)) {
							timeEsetButton = new Button(timeParamComp, SWT.TOGGLE);
							layoutData = new GridData(SWT.FILL, SWT.CENTER, true, false);
							timeEsetButton.setLayoutData(layoutData);
							timeEsetButton.setText(ControlType.ESET.getDescription());

							timeEsetButton.setBackground(timeParamComp
									.getBackground());
							if (mProtectiveDevice.isAdjustable(function, current)) {
								holder.mAllControls.add(timeEsetButton);
							}
							timeEsetButton.addSelectionListener(new SelectionAdapter() {
								@Override
								public void widgetSelected(SelectionEvent pE) {
									mProtectiveDevice.setTimeControl(function, time, ESET_TYPES.apply(timeEsetButton.getSelection()));
								}
							});

							timeEsetButton.setSelection(ESET_STATES.test(mProtectiveDevice.getTimeControl(function)));
							timeEsetButton.setEnabled(mProtectiveDevice.getTimeControls(function).size() > 1);
							holder.mTimeEsetButton = timeEsetButton;
						} else {
							timeEsetButton = null;
						}
						// Runs only when adjustable, so currentScale is non-null here. After a
						// time change it refreshes the time widgets, calls updateReferences, then
						// rebuilds the current scale and text. It re-applies the current value
						// through setToNearest, so the current snaps into the value set the
						// wrapper now reports. Finally both ESET toggles are synced to the model.
						final PropertyChangeListener changeListener = event -> inSwtThread(() -> {
								timeText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteSetting(function, time)));
								timeText.setToolTipText(String.format("[%s...%s]", mNumberFormat.format(mProtectiveDevice.getMin(function, time)), mNumberFormat.format(mProtectiveDevice.getMax(function, time))));
								timeText.setEnabled(mProtectiveDevice.isAdjustable(function, time) && !mProtectiveDevice.isGroupLocked()
										&& !mProtectiveDevice.isTimeLocked(function) && mProtectiveDevice.isActive(function));
								if (mProtectiveDevice.isAdjustable(function, time)) {
									holder.mAllControls.add(timeText);
								} else {
									holder.mAllControls.remove(timeText);
								}
								timeText.update();
								mProtectiveDevice.updateReferences(function, time);
								timeScale.setVisible(mProtectiveDevice.isAdjustable(function, time));
								timeScale.setMaximum(mProtectiveDevice.count(function, time)-1);
								timeScale.setPageIncrement(calculatePageIncrement(mProtectiveDevice, function, time));
								timeScale.setSelection(mProtectiveDevice.count(function, time)-1-mProtectiveDevice.getIndex(function, time));
								currentScale.setMaximum(mProtectiveDevice.count(function, current)-1);
								currentScale.setIncrement(1);
								currentScale.setPageIncrement(calculatePageIncrement(mProtectiveDevice, function, current));
								currentScale.setSelection(mProtectiveDevice.count(function, current)-1-mProtectiveDevice.getIndex(function, current));
								currentScale.update();
								if (holder.mCurrentText != null) {
									holder.mCurrentText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteSetting(function, current)));
									holder.mCurrentText.setToolTipText(String.format("[%s...%s]", mNumberFormat.format(mProtectiveDevice.getMin(function, current)), mNumberFormat.format(mProtectiveDevice.getMax(function, current))));
									holder.mCurrentText.setEditable(mProtectiveDevice.isAdjustable(function, current));
									holder.mCurrentText.update();
									mProtectiveDevice.setToNearest(function, current, mProtectiveDevice.getAbsoluteSetting(function, current));
								}
								Button esetButton = holder.mCurrentEsetButton;
								if (esetButton != null) {
									esetButton.setSelection(ESET_STATES.test(mProtectiveDevice.getCurrentControl(function)));
								}
								esetButton = holder.mTimeEsetButton;
								if (esetButton != null) {
									esetButton.setSelection(ESET_STATES.test(mProtectiveDevice.getTimeControl(function)));
								}
							}
						);
						mProtectiveDevice.addChangeListener(function, "T_SETTING", changeListener);
						mProtectiveDevice.addChangeListener(function, "T_SETTING_COUNT", changeListener);
						usedListeners.add(changeListener);
					} else {
						timeScale = null;
						timeEsetButton = null;
					}
					// The reference-point label and scale go into the current half and its text
					// and multiplier label into the time half, so both halves gain a row.
					if (mProtectiveDevice.hasAnyRefPoint(function)) {
						if (withCurrentLock) {
							createEmptyLabel(currentParamComp);
						}
						holder.mRefPointLabel0 = new Label(currentParamComp, SWT.CENTER);
						holder.mRefPointLabel0.setText(LabelProvider.getLabel("sd_Isd_ref"));
						holder.mRefPointLabel0.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
						holder.mRefPointLabel0.setBackground(currentParamComp.getBackground());
						holder.mRefPointScale = new Scale(currentParamComp, SWT.HORIZONTAL);
						holder.mAllControls.add(holder.mRefPointScale);
						holder.mRefPointScale.addSelectionListener(new SelectionAdapter() {
							@Override
							public void widgetSelected(SelectionEvent pE) {
								// The scale index is passed through unchanged, then all
								// reference-point widgets are refreshed from the wrapper.
								mProtectiveDevice.setRefPointToValAt(function, current, holder.mRefPointScale.getSelection());
								setRefPointValues(mProtectiveDevice, function, holder, mNumberFormat);
							}
						});
						GridData gridData = new GridData(SWT.FILL, SWT.CENTER, false, false);;
						holder.mRefPointScale.setLayoutData(gridData);
						// The scale is given the same preferred width as the current text.
						Point size = holder.mCurrentText.computeSize(SWT.DEFAULT, SWT.DEFAULT);
						gridData.widthHint = size.x;
						holder.mRefPointText = new Text(timeParamComp, SWT.BORDER | SWT.CENTER);
						holder.mAllControls.add(holder.mRefPointText);
						gridData = new GridData(SWT.FILL, SWT.CENTER, true, true);
						holder.mRefPointText.setLayoutData(gridData);
						holder.mRefPointText.addFocusListener(new FocusAdapter() {
							@Override
							public void focusGained(FocusEvent pEvent) {
								selectText(holder.mRefPointText);
							}

							@Override
							public void focusLost(FocusEvent pEvent) {
								// Commits like the setting texts, but through the reference-point
								// setters of the wrapper.
								try {
									final Number number = mNumberFormat.parse(holder.mRefPointText.getText());
									mProtectiveDevice.setRefPointToNearest(function, current, number.doubleValue());
									holder.mRefPointText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteRefPointSetting(function, current)));
								} catch (ParseException e) {
									holder.mRefPointText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteRefPointSetting(function, current)));
								}
							}
						});
					
						holder.mRefPointText.addTraverseListener(event -> {
								switch (event.detail) {
									case SWT.TRAVERSE_ESCAPE: {
										holder.mRefPointText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteRefPointSetting(function, current)));
										break;
									}
									case SWT.TRAVERSE_RETURN: {
										try {
											final Number number = mNumberFormat.parse(holder.mRefPointText.getText());
											mProtectiveDevice.setRefPointToNearest(function, current, number.doubleValue());
											holder.mRefPointText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteRefPointSetting(function, current)));
										} catch (ParseException e) {
											holder.mRefPointText.setText(mNumberFormat.format(mProtectiveDevice.getAbsoluteRefPointSetting(function, current)));
											holder.mRefPointText.selectAll();
										}
									}}
							});
						// Moves the scale to the model's reference-point index when that setting
						// changes.
						final PropertyChangeListener refPointListener = new PropertyChangeListener() {
							@Override
							public void propertyChange(PropertyChangeEvent pEvt) {
								holder.mRefPointScale.setSelection(mProtectiveDevice.getRefPointIndex(function, function.PICKUP_CURRENT));
							}
						};
						mProtectiveDevice.addChangeListener(function, "I_RP_SETTING", refPointListener);
						usedListeners.add(refPointListener);
						holder.mRefPointLabel1 = new Label(timeParamComp, SWT.NONE);
						gridData = new GridData(SWT.CENTER, SWT.CENTER, true, false);
						holder.mRefPointLabel1.setText(LabelProvider.getLabel("multiplier") + " " + Current.Ir.toString());
						holder.mRefPointLabel1.setLayoutData(gridData);
						holder.mRefPointLabel1.setBackground(timeParamComp.getBackground());
						// Fills in the initial visibility, range and values of the new
						// reference-point widgets.
						setRefPointValues(mProtectiveDevice, function, holder, mNumberFormat);
					}
				}
				if (mProtectiveDevice.isDisengageable(function)) {
					final Map<ProtectiveFunction, ControlHolder> holders;
					holders = new EnumMap<>(ProtectiveFunction.class);
					switchFunctionState(holders, mProtectiveDevice, function, mProtectiveDevice.isActive(function));
				}
				// Stored per function so the panel's dispose listener can detach exactly these
				// listeners.
				mListeners.put(function, usedListeners);
				if (sLabelProvider != null) {
					// timeLabel is null when the function has no delay-time half; setHeaderTexts
					// skips null entries.
					mFuncHeadLabels.put(function, new Label[] {currentLabel, timeLabel});
					// The characteristic names the symbols of the stage whose curve can be switched
					// only; the other stages keep their own.
					setHeaderTexts(function, mProtectiveDevice.isSwitchable(function) ? mProtectiveDevice.getCharacteristic(function) : null, mFuncHeadLabels);
				}
				// The current lock is part of the switchable controls, so switching the function
				// off greys it out as well.
				if (currentLock != null) {
					holder.mAllControls.add(currentLock);
					currentLock.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent pE) {
							// The time lock state is read from the wrapper before the current lock
							// is written, and both feed the characteristic rule.
							final boolean currentLocked = currentLock.getSelection();
							final boolean timeLocked = mProtectiveDevice.isTimeLocked(function);
							mProtectiveDevice.setCurrentLocked(function, currentLocked);
							if (currentText != null) {
								currentText.setEnabled(!currentLocked);
								currentText.setEditable(mProtectiveDevice.isAdjustable(function, function.PICKUP_CURRENT));
							}
							// currentLock exists only for an adjustable current, which makes
							// adjustable true, so currentScale is non-null here.
							currentScale.setEnabled(!currentLocked);
							if (currentEsetButton != null) {
								currentEsetButton.setEnabled(!currentLocked && mProtectiveDevice.getCurrentControls(function).size() > 1);
							}
							final boolean active = mProtectiveDevice.isActive(function);
							for (Control charControl : charControls.getRight()) {
								charControl.setEnabled(isCharControlEnable(active, function, currentLocked, timeLocked));
							}
							final Button offButton = charControls.getLeft();
							if (offButton != null) {
								// The on/off box stays usable only while neither parameter is
								// locked.
								offButton.setEnabled(!currentLocked && !timeLocked);
							}
						}
					});
				}
				// Mirrors the current lock handler with the roles of current and time swapped.
				if (timeLock != null) {
					holder.mAllControls.add(timeLock);
					timeLock.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent pE) {
							final boolean timeLocked = timeLock.getSelection();
							final boolean currentLocked = mProtectiveDevice.isCurrentLocked(function);
							mProtectiveDevice.setTimeLocked(function, timeLocked);
							if (timeText != null) {
								timeText.setEnabled(!timeLocked);
								timeText.setEditable(mProtectiveDevice.isAdjustable(function, function.DELAY_TIME));
							}
							// timeLock exists only for an adjustable delay time, which makes
							// adjustable true and builds timeScale, so it is non-null here.
							timeScale.setEnabled(!timeLocked);
							if (timeEsetButton != null) {
								timeEsetButton.setEnabled(!timeLocked && mProtectiveDevice.getTimeControls(function).size() > 1);
							}
							final boolean active = mProtectiveDevice.isActive(function);
							for (Control charControl : charControls.getRight()) {
								charControl.setEnabled(isCharControlEnable(active, function, currentLocked, timeLocked));
							}
							if (charControls.getLeft() != null) {
								charControls.getLeft().setEnabled(!currentLocked && !timeLocked);
							}
						}
					});
				}
			}
		}
	}
	/**
	 * Stores the group lock in the wrapper and then recomputes every function's enabled states
	 * from the group lock, the current and time locks and the active flag. The on/off box needs no
	 * lock at all, a lock button needs the group unlocked and the function active, and each
	 * parameter widget also needs its own lock released. ESET toggles further need more than one
	 * control type. Every function must have a holder in mHolders, so this may be called only
	 * after createProtectiveFunctions.
	 */
	protected void setLocks(boolean pGroupLocked) {
		mProtectiveDevice.setGroupLocked(pGroupLocked);
		if (mGroupLockButton != null) {
			mGroupLockButton.setSelection(pGroupLocked);
		}
		for (final ProtectiveFunction function : mProtectiveDevice.getProtectiveFunctions()) {
			ControlHolder holder = mHolders.get(function);
			final boolean active = mProtectiveDevice.isActive(function);
			final boolean currentLocked = mProtectiveDevice.isCurrentLocked(function);
			final boolean timeLocked = mProtectiveDevice.isTimeLocked(function);
			if (holder.mOffButton != null) {
				holder.mOffButton.setEnabled(!pGroupLocked && !currentLocked && !timeLocked);
			}
			if (holder.mCurrentLock != null) {
				// The lock buttons show the locks stored in the wrapper, so a rebuilt panel
				// reflects earlier lock choices.
				holder.mCurrentLock.setSelection(currentLocked);
				holder.mCurrentLock.setEnabled(!pGroupLocked && active);
			}
			if (holder.mTimeLock != null) {
				holder.mTimeLock.setSelection(timeLocked);
				holder.mTimeLock.setEnabled(!pGroupLocked && active);
			}
			if (holder.mCharControls != null) {
				for (Control control : holder.mCharControls) {
					control.setEnabled(isCharControlEnable(active, function, pGroupLocked, currentLocked, timeLocked));
				}
			}
			if (holder.mCurrentText != null) {
				holder.mCurrentText.setEnabled(!pGroupLocked && !currentLocked && active);
				// Editability follows adjustability on its own, separate from the enabled state.
				holder.mCurrentText.setEditable(mProtectiveDevice.isAdjustable(function, function.PICKUP_CURRENT));
			}
			if (holder.mCurrentScale != null) {
				holder.mCurrentScale.setEnabled(!pGroupLocked && !currentLocked && active);
			}
			if (holder.mCurrentEsetButton != null) {
				holder.mCurrentEsetButton.setEnabled(!pGroupLocked && !currentLocked && active && mProtectiveDevice.getCurrentControls(function).size() > 1);
			}
			if (holder.mTimeText != null) {
				holder.mTimeText.setEnabled(!pGroupLocked && !timeLocked && active);
				holder.mTimeText.setEditable(mProtectiveDevice.isAdjustable(function, function.DELAY_TIME));
			}
			if (holder.mTimeScale != null) {
				holder.mTimeScale.setEnabled(!pGroupLocked && !timeLocked && active);
			}
			if (holder.mTimeEsetButton != null) {
				holder.mTimeEsetButton.setEnabled(!pGroupLocked && !timeLocked && active && mProtectiveDevice.getTimeControls(function).size() > 1);
			}
			if (holder.mRefPointScale != null) {
				holder.mRefPointScale.setEnabled(!pGroupLocked && active);
			}
			if (holder.mRefPointText != null) {
				holder.mRefPointText.setEnabled(!pGroupLocked && active);
			}
		}
	}

	/**
	 * Returns false when the function is inactive. It also returns false when any of the passed
	 * locks is set, unless DEBUG_FIX_IT_DIAGRAM is on and the function is S_DIRECT. For example,
	 * active with locks (false, true) gives false, and active with no lock set gives true.
	 */
	private static boolean isCharControlEnable(boolean pActive, ProtectiveFunction pFunction, boolean...pLocks) {
		boolean isLocked = false;
		for (boolean lock: pLocks) {
			if (lock) {
				isLocked = true;
				break;
			}
		}
		if ((isLocked && (!TripcharUiPlugin.DEBUG_FIX_IT_DIAGRAM || pFunction != ProtectiveFunction.S_DIRECT)) || !pActive) {
			return false;
		}
		return true;
	}
	/**
	 * Only functions built into this panel can be switched; any other function throws
	 * IllegalArgumentException.
	 */
	public void enableTripUnit(ProtectiveFunction pFunction, boolean pEnable) {
		if (mHolders.containsKey(pFunction)) {
			mProtectiveDevice.setActive(pFunction, pEnable);
		} else {
			throw new IllegalArgumentException(String.format("Protective function %s can not be en-/disabled.", pFunction));
		}
	}
	/**
	 * Rebuilds only when the device instance changes, so passing the same device with a new
	 * provider or header name changes nothing. The old panel is disposed first, so its dispose
	 * listener still detaches from the old wrapper. A null device leaves the panel empty.
	 */
	public void setInput(ITripcharDevice<?> pDevice, IDiagramHeaderLabelProvider pLabelProvider, String pHeaderName) {
		if (mSelDevice != pDevice) {
			if (mComposite != null) {
				mComposite.dispose();
			}
			mSelDevice = pDevice;
			mHeaderName = pHeaderName;
			mProtectiveDevice = pDevice != null ? pDevice.getProtectiveDevice() : null;
			// The static provider is replaced before building, so the headers of the new panel use
			// it.
			sLabelProvider = pLabelProvider;
			if (pDevice != null) {
				createComposite(mParentComposite);	
			}
			// The parent is laid out again so the new or removed panel takes or releases its
			// space.
			mParentComposite.layout();
		}
	}
	/**
	 * This overload clears mSelDevice, so the rebuilt panel has no header block and no group lock
	 * button.
	 */
	public void setInput(IProtectiveDeviceWrapper pDevice, IDiagramHeaderLabelProvider pLabelProvider) {
		if (mProtectiveDevice != pDevice) {
			if (mComposite != null) {
				mComposite.dispose();
			}
			mSelDevice = null;
			mProtectiveDevice = pDevice;
			sLabelProvider = pLabelProvider;
			if (pDevice != null) {
				createComposite(mParentComposite);	
			}
			mParentComposite.layout();
		}
	}
	/**
	 * Requires a built panel; returns its preferred size without constraints.
	 */
	public Point computeSize() {
		return mComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT);
	}
	/**
	 * A null name shows as empty. Each label's width hint is recomputed for the new text and its
	 * header group's parent is laid out again, including all descendants.
	 */
	public void setHeaderName(String pName) {
		final String name = pName != null ? pName : "";
		for (Label label: mHeaderLabels) {
			label.setText(name);
			GridData gridData = GridData.class.cast(label.getLayoutData());
			gridData.widthHint = label.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
			label.getParent().getParent().layout(true, true);
		}
	}
	/**
	 * Enables or disables all switchable controls of a function, then narrows the ESET toggles to
	 * those with more than one control type. A null map or a missing holder does nothing.
	 */
	private static void switchFunctionState(Map<ProtectiveFunction, ControlHolder> pHolders, IProtectiveDeviceWrapper pDevice, final ProtectiveFunction pFunction, final boolean pEnable) {
		ControlHolder holder = pHolders != null ? pHolders.get(pFunction) : null;
		if (holder != null) {
			for (Control control: holder.mAllControls) {
				control.setEnabled(pEnable);
			}
			if (holder.mCurrentEsetButton != null) {
				holder.mCurrentEsetButton.setEnabled(pEnable && pDevice.getCurrentControls(pFunction).size() > 1);
			}
			if (holder.mTimeEsetButton != null) {
				holder.mTimeEsetButton.setEnabled(pEnable && pDevice.getTimeControls(pFunction).size() > 1);
			}
		}
	}
	/**
	 * Runs the task at once on the default display's thread and queues it with asyncExec from any
	 * other thread, so the widget updates in the change listeners always run on the display
	 * thread. A null task is ignored.
	 */
	private static void inSwtThread(Runnable pRunnable) {
		if (pRunnable != null) {
			if (Display.getDefault().getThread() == Thread.currentThread()) {
				pRunnable.run();
			} else {
				Display.getDefault().asyncExec(pRunnable);
			}
		}
	}
}
