/*
 * Converts suppliers, functions and predicates between Guava's interfaces and the
 * java.util.function ones, in both directions, by a method reference to the source's single
 * method. The result calls the source on each use and caches nothing. A null source throws
 * NullPointerException during conversion.
 */
package com.siemens.simaris.core.function;

import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

final class GuavaAdapter {

	// Suppliers

	static final <T> Supplier<T> toJre8(com.google.common.base.Supplier<T> pSupplier) {
		return pSupplier::get;
	}

	static final <T> com.google.common.base.Supplier<T> toGuava(Supplier<T> pSupplier) {
		return pSupplier::get;
	}

	// Functions

	static final <T, R> Function<T, R> toJre8(com.google.common.base.Function<T, R> pFunction) {
		return pFunction::apply;
	}

	static final <T, R> com.google.common.base.Function<T, R> toGuava(Function<T, R> pFunction) {
		return pFunction::apply;
	}

	// Predicates

	static final <T> Predicate<T> toJre8(com.google.common.base.Predicate<T> pPredicate) {
		return pPredicate::test;
	}

	static final <T> com.google.common.base.Predicate<T> toGuava(Predicate<T> pPredicate) {
		return pPredicate::test;
	}
}
