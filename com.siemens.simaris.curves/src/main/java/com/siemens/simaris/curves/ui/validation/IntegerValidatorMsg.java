/*
 * Integer validator that reports localized messages: one for a null value and one shared by the
 * below-minimum and above-maximum cases.
 */
package com.siemens.simaris.curves.ui.validation;

import com.siemens.simaris.core.validation.all.IntegerValidator;
import com.siemens.simaris.curves.ui.internal.Messages;

public class IntegerValidatorMsg
    extends IntegerValidator {

    public IntegerValidatorMsg() {
        setNullValueMessage(Messages.IntegerValidator_invalidValueMessage);
        setValueBelowMinMessage(Messages.IntegerValidator_valueOutOfRangeMessage);
        setValueAboveMaxMessage(Messages.IntegerValidator_valueOutOfRangeMessage);
    }

}
