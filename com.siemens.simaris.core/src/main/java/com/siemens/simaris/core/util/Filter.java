/*
 * Functional interface that tests whether an arbitrary object matches, so it can be written as a
 * lambda.
 */
package com.siemens.simaris.core.util;

@FunctionalInterface
public interface Filter {

	boolean matches(Object pTestObject);

}
