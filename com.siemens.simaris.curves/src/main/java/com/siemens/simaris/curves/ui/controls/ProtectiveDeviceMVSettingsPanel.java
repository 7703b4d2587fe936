/*
 * Builds a settings form for a medium-voltage device: labelled editable combos for medium voltage,
 * low voltage and, only for an MVCurrentChanger, a factor, placed above an AdjustPanel for the
 * same device. The constructor clamps the requested medium-voltage bounds into the span of
 * MV_VOLTAGES, and those bounds feed both that combo's item list and its range validator. Every
 * combo is bound through bindValue into one DataBindingContext. Disposing the form's composite
 * releases the context and its observables in onDispose.
 */
package com.siemens.simaris.curves.ui.controls;

import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.provider.DoubleLabelProvider;
import com.siemens.simaris.curves.ui.swt.ControlCreationHelper;
import com.siemens.simaris.curves.ui.swt.ControlDecorationHelper;
import com.siemens.simaris.curves.ui.validation.DoubleNumberConverter;
import com.siemens.simaris.curves.ui.validation.Range;
import com.siemens.simaris.curves.ui.validation.RangeCheckValidator;
import com.siemens.simaris.tripchar.model.constant.MvRelayLabelProvider;
import com.siemens.simaris.tripchar.model.device.MVCurrentChanger;
import com.siemens.simaris.tripchar.model.device.MVDevice;
import com.siemens.simaris.tripchar.ui.AdjustPanel;
import com.siemens.simaris.ui.swt.GridLayoutHelper;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.ObservablesManager;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoObservables;
import org.eclipse.core.databinding.conversion.NumberToStringConverter;
import org.eclipse.core.databinding.conversion.StringToNumberConverter;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ProtectiveDeviceMVSettingsPanel implements SettingsControl.SettingsPanel {
  /**
   * Standard medium-voltage values in ascending order; the first and last entries (3.0 and 40.5)
   * give the span the constructor clamps into, and validVoltages picks combo items from this set.
   */
  private static final SortedSet<Double> MV_VOLTAGES = new TreeSet<Double>(
      Arrays.asList(
          3.0,
          3.3,
          4.16,
          5.0, 5.5,
          6.0, 6.3, 6.6,
          7.2,
          10.0, 10.5, 11.0,
          12.0, 12.47, 13.2, 13.8,
          15.0, 16.0,
          17.5,
          20.0, 21.0, 22.0, 22.5, 22.9,
          24.0, 24.94, 25.0,
          27.5, 30.0, 33.0, 34.5, 35.0, 36.0, 40.5));

  /**
   * Low-voltage combo items; the first and last entries, 230.0 and 690.0, also form that combo's
   * validator range.
   */
  private static final SortedSet<Double> LOW_VOLTAGES = new TreeSet<Double>(
      Arrays.asList(
          230.0, 240.0,
          380.0, 400.0, 415.0, 440.0,
          500.0,
          690.0));

  /**
   * Items for the factor combo; its validator allows 1.0 to 1000.0, so a typed value outside this
   * list can still pass.
   */
  private static final SortedSet<Double> CURRENT_CHANGERS = new TreeSet<Double>(
      Arrays.asList(
          25.0, 50.0, 75.0,
          100.0, 150.0, 200.0, 300.0, 400.0, 500.0,
          600.0));

  /**
   * Owns every binding made by bindValue; onDispose disposes it together with the observables
   * those bindings used.
   */
  private final DataBindingContext bindingContext = new DataBindingContext();
  private final MVDevice device;
  private final double lowerBound;
  private final double upperBound;

  public ProtectiveDeviceMVSettingsPanel(MVDevice device, double lowerBound, double upperBound) {
    this.device = device;

    final Range<Double> mvRange = new Range<Double>(MV_VOLTAGES.first(), MV_VOLTAGES.last());
    // Each bound is checked on its own: a value mvRange.includes rejects is replaced by the
    // range's start or end, e.g. lowerBound 1.0 becomes 3.0 and upperBound 50.0 becomes 40.5.
    this.lowerBound = (mvRange.includes(lowerBound)) ? lowerBound : mvRange.start;
    this.upperBound = (mvRange.includes(upperBound)) ? upperBound : mvRange.end;
  }

  /**
   * Creates the settings composite before the AdjustPanel so it comes first among the parent's
   * children, then calls layout(true) so cached sizes are flushed and the new controls are shown.
   */
  public void show(final Composite parent) {
    createComposite(parent);

    final AdjustPanel panel = new AdjustPanel(parent);
    panel.setInput(device, MvRelayLabelProvider.getDefault());

    parent.computeSize(SWT.DEFAULT, SWT.DEFAULT);
    parent.layout(true);
  }

  /**
   * Binds the combo's selection text to a device property. Toward the model the validator sees the
   * raw text before the string-to-double converter, wrapped in DoubleNumberConverter with the
   * factor, runs; toward the widget a double-to-string converter is wrapped the same way. Callers
   * pass 1000 for medium voltage and 1 for the others.
   */
  private Binding bindValue(final Control target, final String propertyName, final double factor,
      final IValidator toModelValidator) {
    final UpdateValueStrategy toDoubleStrategy = new UpdateValueStrategy();
    toDoubleStrategy.setAfterGetValidator(toModelValidator);
    toDoubleStrategy.setConverter(new DoubleNumberConverter(StringToNumberConverter.toDouble(true), factor));

    final UpdateValueStrategy toStringStrategy = new UpdateValueStrategy();
    toStringStrategy.setConverter(new DoubleNumberConverter(NumberToStringConverter.fromDouble(true), factor));

    return bindingContext.bindValue(SWTObservables.observeSelection(target),
        PojoObservables.observeValue(device, propertyName), toDoubleStrategy, toStringStrategy);
  }

  private void createComposite(final Composite parent) {
    final Composite composite = new Composite(parent, SWT.NONE);
    GridDataFactory.fillDefaults().grab(true, false).applyTo(composite);
    // Two columns, so each label and its combo share one row.
    GridLayoutFactory.fillDefaults().extendedMargins(0, 0, 5, 0).spacing(5, 4).numColumns(2).equalWidth(false)
        .applyTo(composite);
    composite.setBackground(parent.getBackground());

    final GridDataFactory comboGridData = GridDataFactory.swtDefaults();

    final List<Control> controls = new LinkedList<Control>();

    // Medium Voltage ==========================================================
    ControlCreationHelper.createLabel(composite, Messages.SettingsPanel_mediumvoltage + ":", SWT.RIGHT, true);

    final CCombo combo = new CCombo(composite, SWT.BORDER);
    combo.setBackground(composite.getBackground());
    comboGridData.applyTo(combo);

    final ComboViewer comboViewer = new ComboViewer(combo);
    comboViewer.setContentProvider(new ArrayContentProvider());
    comboViewer.setLabelProvider(new DoubleLabelProvider());
    // Items come from validVoltages, which always holds both bounds even when they are not
    // standard values.
    comboViewer.setInput(validVoltages());

    // Typed values are checked against the clamped bounds rather than the item list, so any value
    // the range accepts passes.
    bindValue(combo, "mediumVoltage", 1000, new RangeCheckValidator(ControlDecorationHelper.createDecoration(combo),
        new Range<Double>(lowerBound, upperBound)));

    controls.add(combo);

    // Low Voltage ============================================================
    ControlCreationHelper.createLabel(composite, Messages.SettingsPanel_lowvoltage + ":", SWT.RIGHT, true);

    final CCombo combo1 = new CCombo(composite, SWT.BORDER);
    combo1.setBackground(composite.getBackground());
    comboGridData.applyTo(combo1);

    final ComboViewer comboViewer1 = new ComboViewer(combo1);
    comboViewer1.setContentProvider(new ArrayContentProvider());
    comboViewer1.setLabelProvider(new DoubleLabelProvider());
    comboViewer1.setInput(LOW_VOLTAGES);

    bindValue(combo1, "lowVoltage", 1, new RangeCheckValidator(ControlDecorationHelper.createDecoration(combo1),
        new Range<Double>(LOW_VOLTAGES.first(), LOW_VOLTAGES.last())));

    controls.add(combo1);

    // Only MVCurrentChanger devices get the third row; other devices get two.
    if (device instanceof MVCurrentChanger) {
      // Factor ================================================================
      ControlCreationHelper.createLabel(composite, Messages.SettingsPanel_currentchanger + ":", SWT.RIGHT, true);

      final CCombo combo2 = new CCombo(composite, SWT.BORDER);
      combo2.setBackground(composite.getBackground());
      comboGridData.applyTo(combo2);

      final ComboViewer comboViewer2 = new ComboViewer(combo2);
      comboViewer2.setContentProvider(new ArrayContentProvider());
      comboViewer2.setLabelProvider(new DoubleLabelProvider());
      comboViewer2.setInput(CURRENT_CHANGERS);

      bindValue(combo2, "factor", 1, new RangeCheckValidator(ControlDecorationHelper.createDecoration(combo2),
          new Range<Double>(1.0, 1000.0)));

      controls.add(combo2);
    }

    // Runs after all combos exist, so each control in the list, two or three, gets one common
    // width.
    GridLayoutHelper.equalizeWidthOfControlsInGrid(controls);

    composite.addDisposeListener(new DisposeListener() {

      @Override
      public void widgetDisposed(final DisposeEvent event) {
        onDispose();
      }
    });
  }

  /**
   * Returns the MV_VOLTAGES entries the bound range includes plus both bounds, in a sorted,
   * duplicate-free TreeSet. Example: bounds 10.0 and 12.5 give 10.0, 10.5, 11.0, 12.0, 12.47 and
   * 12.5, the last present only because it is a bound.
   */
  private Collection<Double> validVoltages() {
    final TreeSet<Double> validVoltages = new TreeSet<Double>();

    final Range<Double> range = new Range<Double>(lowerBound, upperBound);
    for (final Double voltage : MV_VOLTAGES) {
      if (range.includes(voltage)) {
        validVoltages.add(voltage);
      }
    }
    validVoltages.add(lowerBound);
    validVoltages.add(upperBound);

    return validVoltages;
  }

  /**
   * The manager collects target and model observables from the context before it is disposed,
   * since disposing the context disposes its bindings but not their observables; the manager then
   * disposes them.
   */
  private void onDispose() {
    final ObservablesManager manager = new ObservablesManager();
    manager.addObservablesFromContext(bindingContext, true, true);
    bindingContext.dispose();
    manager.dispose();
  }
}
