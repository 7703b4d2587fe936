/*
 * Binds an integer in the value store to the stored file-count preference and checks it against a
 * range held in a second store value. The constructor registers the property-change listener and
 * seeds the range as {0, pMaxFiles}. From then on, each "value" change reruns validation.
 * transferToStore loads the preference into the value and validates it. transferToModel writes it
 * back only when the value is valid and holds an integer.
 */
package com.siemens.simaris.curves.rules;

import com.siemens.simaris.core.rules.Value;
import com.siemens.simaris.core.rules.ValueDesc;
import com.siemens.simaris.core.rules.ValueHelper;
import com.siemens.simaris.core.rules.ValueRule;
import com.siemens.simaris.core.rules.ValueStore;
import com.siemens.simaris.core.validation.ValidationResult;
import com.siemens.simaris.core.validation.all.IntegerValidator;
import com.siemens.simaris.curves.core.PreferenceManager;
import com.siemens.simaris.curves.ui.validation.IntegerValidatorMsg;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class FileRule extends ValueRule {

    private IntegerValidator mValidator = new IntegerValidatorMsg();
    /**
     * A single listener instance is kept so that unregisterListeners can remove exactly the object
     * that registerListerners added.
     */
    private PropertyChangeListener mPropertyChangeListener = evt -> onPropertyChange(evt);

    private static final ValueDesc sValueDesc = new ValueDesc(
        "FILE_VALUE",
        Integer.class
    );
    private static final ValueDesc sValuesDesc = new ValueDesc(
        "FILE_VALUES",
        Integer[].class
    );

    public FileRule(ValueStore pValueStore, int pMaxFiles) {
        super(pValueStore);
        // This call runs after the field initializers, so mPropertyChangeListener is already set
        // when it is added.
        registerListerners();

        // validateValue reads the first element as the minimum and the last as the maximum, so
        // pMaxFiles 10 allows 0 to 10.
        Integer[] integers = { 0, pMaxFiles };
        getValues().setValue(integers);
    }

    @Override
    protected void registerListerners() {
        getValue().addPropertyChangeListener(mPropertyChangeListener);
    }

    @Override
    protected void unregisterListeners() {
        getValue().removePropertyChangeListener(mPropertyChangeListener);
    }

    @Override
    public Value getValue() {
        return getValueStore().createValue(sValueDesc);
    }

    public Value getValues() {
        return getValueStore().createValue(sValuesDesc);
    }

    private void onPropertyChange(PropertyChangeEvent pEvent) {
        // Events for any other property name are ignored, so only a change of the value itself
        // triggers revalidation.
        if (!"value".equals(pEvent.getPropertyName())) {
            return;
        }

        updateValues();
        validateValue();
    }

    /**
     * Reads the current integer, or null if there is none, and checks it against limits[0] and the
     * last limit; with limits {0, 10} and value 12, the validator gets min 0 and max 10. If the
     * range is null or empty, no result is set and the previous one stays.
     */
    private void validateValue() {
        mValidator.setValue(ValueHelper.getInteger(getValue(), null));
        Integer[] limits = ValueHelper.getIntegers(getValues(), null);
        if ((limits != null) && (limits.length > 0)) {
            mValidator.setMaximumValue(limits[limits.length - 1]);
            mValidator.setMinimumValue(limits[0]);

            ValidationResult mResult = mValidator.validate();
            getValue().setValidationResult(mResult);
        }
    }

    private void updateValues() {

    }

    @Override
    public void transferToModel() {
        Value value = getValue();
        // Invalid or empty values never reach the preference, so an out-of-range number typed by
        // the user is not stored.
        if (!ValueHelper.isValid(value)) {
            return;
        }

        Integer svalue = ValueHelper.getInteger(value, null);
        if (svalue == null) {
            return;
        }
        PreferenceManager.setFileNumber(svalue);
    }

    @Override
    public void transferToStore() {
        int maxSize = PreferenceManager.getFileNumber();
        getValue().setValue(maxSize);

        // Validates right after loading so the value carries a result for the preference number
        // without relying on a change event.
        validateValue();
    }
}
