/*
 * Builds Filter predicates by combining other filters with and, or and not logic, or by testing an
 * object after adapting it to a requested class. It also applies a filter either lazily, through a
 * wrapping Iterator, or eagerly, into a new list. The combinators keep their arguments and consult
 * them on each matches call, so composed filters can be nested. Two constant filters match
 * everything or nothing. Each factory checks its arguments up front and throws
 * IllegalArgumentException on a missing one.
 */
package com.siemens.simaris.core.util;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilterUtil implements TaggedUtilOrHelper {

	public static final Filter TRUE_FILTER = new Filter() {
		@Override
		public boolean matches(Object pTestObject) {
			return true;
		}

		@Override
		public String toString() {
			return "filter that always returns true";
		}
	};

	public static final Filter FALSE_FILTER = new Filter() {
		@Override
		public boolean matches(Object pTestObject) {
			return false;
		}

		@Override
		public String toString() {
			return "filter that always returns false";
		}
	};

	/**
	 * Throwing here blocks instantiation even through reflection, so only the static members are
	 * usable.
	 */
	private FilterUtil() {
		throw new Error();
	}

	/**
	 * Null entries are skipped, and evaluation stops at the first non-match. The varargs array is
	 * held, not copied.
	 */
	public static Filter andFilter(final Filter... pFilters) {

		// Checking at build time makes andFilter(null, null) throw here, instead of returning a
		// filter that matches everything because every entry is skipped.
		checkFilters(pFilters);

		return new Filter() {
			@Override
			public boolean matches(Object pTestObject) {

				for (Filter filter : pFilters) {
					if (filter == null) {
						continue;
					}

					if (!filter.matches(pTestObject)) {
						return false;
					}
				}

				return true;

			}

			@Override
			public String toString() {
				// Arrays.asList shows null entries as they are, for example "and-filter ([f,
				// null])", and reflects any later change to the held array.
				return String.format("and-filter (%s)", Arrays.asList(pFilters));
			}
		};
	}

	/**
	 * Null entries are skipped, and evaluation stops at the first match.
	 */
	public static Filter orFilter(final Filter... pFilters) {

		// Without this check, an orFilter whose entries are all null would match nothing.
		checkFilters(pFilters);

		return new Filter() {
			@Override
			public boolean matches(Object pTestObject) {

				for (Filter filter : pFilters) {
					if (filter == null) {
						continue;
					}

					if (filter.matches(pTestObject)) {
						return true;
					}
				}

				return false;
			}

			@Override
			public String toString() {
				return String.format("or-filter (%s)", Arrays.asList(pFilters));
			}
		};
	}

	public static Filter notFilter(final Filter pFilter) {

		if (pFilter == null) {
			throw new IllegalArgumentException("Filter must not be null!");
		}

		return new Filter() {
			@Override
			public boolean matches(Object pTestObject) {
				// The wrapped filter is called each time, so its current behaviour is inverted
				// rather than a stored result.
				return !pFilter.matches(pTestObject);
			}

			@Override
			public String toString() {
				return String.format("not-filter (%s)", pFilter.toString());
			}
		};
	}

	/**
	 * The adapted object is tested. If adaptation yields null, including for null input, the
	 * result is false.
	 */
	public static Filter adaptableFilter(final Class<?> pDesiredClass, final Filter pFilter) {

		if (pDesiredClass == null) {
			throw new IllegalArgumentException("Desired class must not be null!");
		}

		if (pFilter == null) {
			throw new IllegalArgumentException("Filter must not be null!");
		}

		return new Filter() {

			@Override
			public boolean matches(Object pTestObject) {
				Object testObject = AdaptableHelper.adapt(pTestObject, pDesiredClass, true);

				if (testObject != null) {
					return pFilter.matches(testObject);
				}

				return false;
			}

			@Override
			public String toString() {
				return String.format("adaptable-filter (%s, %s)", pDesiredClass.getName(), pFilter.toString());
			}

		};

	}

	public static <T> Iterator<T> filterIterator(final Iterator<T> pIterator, final Filter pFilter) {

		if (pIterator == null) {
			throw new IllegalArgumentException("Iterator must not be null!");
		}

		if (pFilter == null) {
			throw new IllegalArgumentException("Filter must not be null!");
		}

		return new Iterator<T>() {

			// Holds a matched element between hasNext and next. The flag tells whether one is pending.
			private T mNextObject;
			private boolean mHasNextObject;

			@Override
			public boolean hasNext() {
				// A match found by an earlier hasNext is handed out first, so repeated hasNext
				// calls do not advance the source.
				if (this.mHasNextObject) {
					return true;
				}

				// Non-matching elements are consumed and dropped. With source [1, 2, 3] and an
				// odd-number filter, the second hasNext skips 2 and parks 3.
				while (pIterator.hasNext()) {
					T obj = pIterator.next();
					if (pFilter.matches(obj)) {
						this.mNextObject = obj;
						this.mHasNextObject = true;
						return true;
					}
				}

				return false;
			}

			@Override
			public T next() {
				// Going through hasNext lets next work without a prior hasNext call. Clearing the
				// slot makes the following call search the source again.
				if (this.hasNext()) {
					T obj = this.mNextObject;
					this.mNextObject = null;
					this.mHasNextObject = false;
					return obj;
				}

				throw new NoSuchElementException();
			}

			@Override
			public void remove() {
				pIterator.remove();
			}

		};

	}

	/**
	 * Eager: builds a new list now, so later changes to pIterable are not reflected.
	 */
	public static <T> Iterable<T> filter(final Iterable<T> pIterable, final Filter pFilter) {
		if (pIterable == null) {
			throw new IllegalArgumentException("Iterable must not be null!");
		}

		if (pFilter == null) {
			throw new IllegalArgumentException("Filter must not be null!");
		}

		ArrayList<T> filteredList = new ArrayList<>();

		for (T element : pIterable) {
			// Null elements are passed to the filter as they are, so the filter decides whether
			// they are kept.
			if (pFilter.matches(element)) {
				filteredList.add(element);
			}
		}

		return filteredList;
	}

	/**
	 * Requires at least one non-null filter.
	 */
	private static void checkFilters(Filter... pFilters) {

		if (pFilters == null || pFilters.length <= 0) {
			throw new IllegalArgumentException("At least one filter must be supplied!");
		}

		// One non-null entry is enough. Null entries elsewhere are allowed and are skipped later
		// by the combinators.
		for (Filter filter : pFilters) {
			if (filter != null) {
				return;
			}
		}

		throw new IllegalArgumentException("At least one filter must be supplied!");

	}

}
