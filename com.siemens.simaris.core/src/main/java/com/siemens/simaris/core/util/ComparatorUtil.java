/*
 * Builds comparators that try several comparators in order and return the first nonzero result.
 * They skip null entries and return 0 when all comparators agree. Each factory first requires at
 * least one non-null comparator and throws IllegalArgumentException otherwise. The returned
 * comparator keeps the passed array or iterable and walks it again on every compare.
 */
package com.siemens.simaris.core.util;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;

import java.util.Arrays;
import java.util.Comparator;

public final class ComparatorUtil implements TaggedUtilOrHelper {

	private ComparatorUtil() {
		throw new Error();
	}

	public static <T> Comparator<T> chainComparator(Comparator<T> pComparator1, Comparator<T> pComparator2) {
		// Arrays.asList sends this form through the Iterable overload, so either argument may be
		// null as long as the other is not.
		return chainComparator(Arrays.asList(pComparator1, pComparator2));
	}

	@SafeVarargs
	@SuppressWarnings("varargs")
	public static <T> Comparator<T> chainComparator(final Comparator<T>... pComparators) {

		checkComparators(pComparators);

		return new Comparator<T>() {

			@Override
			public int compare(T pObject1, T pObject2) {

				for (Comparator<T> comparator : pComparators) {
					if (comparator == null) {
						continue;
					}

					int result = comparator.compare(pObject1, pObject2);

					if (result != 0) {
						return result;
					}
				}

				return 0;
			}
		};

	}

	public static <T> Comparator<T> chainComparator(final Iterable<Comparator<T>> pComparators) {

		checkComparators(pComparators);

		return new Comparator<T>() {

			@Override
			public int compare(T pObject1, T pObject2) {

				for (Comparator<T> comparator : pComparators) {
					if (comparator == null) {
						continue;
					}

					int result = comparator.compare(pObject1, pObject2);

					if (result != 0) {
						return result;
					}
				}

				return 0;
			}
		};

	}

	@SafeVarargs
	@SuppressWarnings("varargs")
	private static <T> void checkComparators(Comparator<T>... pComparators) {

		if (pComparators == null || pComparators.length <= 0) {
			throw new IllegalArgumentException("At least one comparator must be supplied!");
		}

		for (Comparator<T> comparator : pComparators) {
			if (comparator != null) {
				return;
			}
		}

		throw new IllegalArgumentException("At least one comparator must be supplied!");

	}

	private static <T> void checkComparators(Iterable<Comparator<T>> pComparators) {

		if (pComparators == null) {
			throw new IllegalArgumentException("At least one comparator must be supplied!");
		}

		// An empty Iterable skips this loop and reaches the final throw, so it is rejected just
		// like an empty array.
		for (Comparator<T> comparator : pComparators) {
			if (comparator != null) {
				return;
			}
		}

		throw new IllegalArgumentException("At least one comparator must be supplied!");

	}

}
