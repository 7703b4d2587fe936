/*
 * Runs a store from ValueUtils.createValueStore through two scenarios: the warning and error
 * counts follow each field's latest validation result, and setting a value marks the store as
 * changed unless the value's class does not match.
 */
package com.siemens.simaris.pt.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.siemens.simaris.core.rules.Value;
import com.siemens.simaris.core.rules.ValueDesc;
import com.siemens.simaris.core.rules.ValueStore;
import com.siemens.simaris.core.validation.ValidationResult;
import com.siemens.simaris.core.validation.ValidationResultType;

import org.junit.Test;

/**
 * The value store behind a validated form: each field's validation result feeds the store's
 * error and warning counts.
 */
public class ValueUtilsTest {

  @Test
  public void countsFollowEachFieldsValidationResult() {
    final ValueStore store = ValueUtils.createValueStore();
    final Value name = store.createValue(new ValueDesc("name", String.class));
    final Value file = store.createValue(new ValueDesc("file", String.class));
    // A second createValue with an existing name returns the Value already created and ignores the
    // new description's type.
    assertSame(name, store.createValue(new ValueDesc("name", Integer.class)));

    name.setValidationResult(new ValidationResult(ValidationResultType.WARNING, "short"));
    file.setValidationResult(new ValidationResult(ValidationResultType.ERROR, "missing"));
    assertEquals(1, store.getWarningCount());
    assertEquals(1, store.getErrorCount());

    // The field now counts as an error and no longer as a warning, so each count reflects the
    // current result only: warnings 1 to 0, errors 1 to 2.
    name.setValidationResult(new ValidationResult(ValidationResultType.ERROR, "empty"));
    assertEquals(0, store.getWarningCount());
    assertEquals(2, store.getErrorCount());

    // A null result removes the field's error from the count, so one error is left.
    file.setValidationResult(null);
    assertEquals(1, store.getErrorCount());
  }

  @Test
  public void aChangedFieldMarksTheStoreAndAWrongTypeIsRefused() {
    final ValueStore store = ValueUtils.createValueStore();
    final Value name = store.createValue(new ValueDesc("name", String.class));
    assertFalse(store.isAnyChanged());

    name.setValue("Plant A");
    assertTrue(store.isAnyChanged());

    // The refused Integer leaves the earlier String value in place.
    try {
      name.setValue(Integer.valueOf(1));
      fail("a value of another class must be refused");
    } catch (IllegalArgumentException expected) {
      assertEquals("Plant A", name.getValue());
    }
  }
}
