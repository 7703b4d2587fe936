/*
 * Answers expression-framework property tests by comparing one application option with the
 * expected value. A single string argument names an option in the global options, while two string
 * arguments give a scope and an option name, looked up in the scoped options with the global
 * options as fallback. The runtime type of the expected value picks the typed getter used to read
 * the option. Any other argument shape or expected type yields false.
 */
package com.siemens.simaris.core.app;

import com.siemens.simaris.core.SimarisCore;

import java.util.Objects;

import org.eclipse.core.expressions.PropertyTester;

/**
 * Property tester for application options.
 *
 */
public final class ApplicationOptionsPropertyTester extends PropertyTester {

	// ==================================================================================================
	// =================================== ApplicationOptionsPropertyTester =============================
	// ==================================================================================================

	@Override
	public boolean test(Object pReceiver, String pProperty, Object[] pArgs, Object pExpectedValue) {
		// One string argument is the option name, read from the global options.
		if (pArgs.length == 1 && pArgs[0] instanceof String) {
			ApplicationOptions appOpts = SimarisCore.getApplicationOptions();
			// The getter documents a non-null result without checking it, so a missing global
			// options object makes the test fail instead of throwing.
			if (appOpts == null) {
				return false;
			}

			String option = (String)pArgs[0];
			if (pExpectedValue instanceof Boolean) {
				// A null default makes an absent option come back as null, which Objects.equals
				// never matches with a non-null expected Boolean.
				Boolean value = appOpts.getBoolean(option, null);
				return Objects.equals(value, pExpectedValue);
			}
			else if (pExpectedValue instanceof Integer) {
				Integer value = appOpts.getInteger(option, null);
				return Objects.equals(value, pExpectedValue);
			}
			else if (pExpectedValue instanceof Float) {
				// The expression framework supplies decimal literals as Float. Widening would keep
				// float rounding (0.1f becomes 0.10000000149011612), so the expected value is
				// converted through its decimal string form to match an option stored as "0.1".
				Float expectedValue = (Float)pExpectedValue;

				Double value = appOpts.getDouble(option, null);
				return Objects.equals(value, Double.valueOf(expectedValue.toString()));
			}
			else if (pExpectedValue instanceof String) {
				String value = appOpts.getString(option, null);
				return Objects.equals(value, pExpectedValue);
			}
		}
		else if (pArgs.length == 2 && pArgs[0] instanceof String && pArgs[1] instanceof String) {
			// The first argument is the scope and the second is the option name.
			String scope = (String)pArgs[0];
			String option = (String)pArgs[1];
			// Returns a list of scoped options followed by the global options, or just the global
			// options when there is no scoped source.
			ApplicationOptions appOpts = SimarisCore.getApplicationOptions(scope);
			if (appOpts == null) {
				return false;
			}

			if (pExpectedValue instanceof Boolean) {
				Boolean value = appOpts.getBoolean(option, null);
				return Objects.equals(value, pExpectedValue);
			}
			else if (pExpectedValue instanceof Integer) {
				Integer value = appOpts.getInteger(option, null);
				return Objects.equals(value, pExpectedValue);
			}
			else if (pExpectedValue instanceof Float) {
				// Uses the same decimal-string conversion as the single-argument branch, so 0.1f
				// is compared as 0.1.
				Float expectedValue = (Float)pExpectedValue;

				Double value = appOpts.getDouble(option, null);
				return Objects.equals(value, Double.valueOf(expectedValue.toString()));
			}
			else if (pExpectedValue instanceof String) {
				String value = appOpts.getString(option, null);
				return Objects.equals(value, pExpectedValue);
			}
		}

		// Reached for other argument counts, non-string arguments, or expected values of other
		// types such as Long or null.
		return false;
	}
}
