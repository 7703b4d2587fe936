/*
 * Property tester whose test answers false for every receiver, property, argument and expected
 * value.
 */
package com.siemens.simaris.curves.core;

import org.eclipse.core.expressions.PropertyTester;

public class CurrentSelectionPropertyTester extends PropertyTester{
	
	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		return false;
	}
}
