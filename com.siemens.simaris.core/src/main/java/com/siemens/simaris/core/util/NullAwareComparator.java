/*
 * Orders values with nulls first or last according to a flag. Non-null pairs go to a supplied
 * comparator or, if there is none, to the first value's compareTo. The shared NULLS_FIRST and
 * NULLS_LAST instances have no comparator; nullsFirst and nullsLast hand them out retyped. Static
 * helpers give the same null ordering for Comparable values, plus equality checks built on
 * Objects.equals.
 */
package com.siemens.simaris.core.util;

import com.siemens.simaris.core.lang.Casts;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Objects;

/**
 * Comparator that can handle null values.
 *
 */
@Deprecated
public class NullAwareComparator<T> implements Comparator<T>, Serializable {

	private static final long serialVersionUID = 507560494078528691L;
	public static final NullAwareComparator NULLS_FIRST = new NullAwareComparator(true);
	public static final NullAwareComparator NULLS_LAST = new NullAwareComparator(false);

	private boolean mNullsFirst;
	private Comparator<T> mComparator;

	public NullAwareComparator(boolean pNullsFirst) {
		this(pNullsFirst, null);
	}

	public NullAwareComparator(boolean pNullsFirst, Comparator<T> pComparator) {
		this.mNullsFirst = pNullsFirst;
		this.mComparator = pComparator;
	}

	@Override
	public int compare(T pObject1, T pObject2) {
		return compare(pObject1, pObject2, this.mComparator);
	}

	public int compare(T pObject1, T pObject2, Comparator<T> pComparator) {

		if (pObject1 == null) {
			if (pObject2 == null) {
				return 0;
			}
			// else
			return this.mNullsFirst ? -1 : 1;
		}
		// else
		if (pObject2 == null) {
			return this.mNullsFirst ? 1 : -1;
		}

		// else
		if (pComparator != null) {
			return pComparator.compare(pObject1, pObject2);
		}
		// else
		Comparable<T> c1 = (Comparable<T>) Casts.cast(pObject1);
		return c1.compareTo(pObject2);
	}

	public static final <T extends Comparable<T>> int compareTo(T pObject1, T pObject2, boolean pNullsFirst) {
		if (pObject1 == null) {
			if (pObject2 == null) {
				return 0;
			}
			// else
			return pNullsFirst ? -1 : 1;
		}
		// else
		if (pObject2 == null) {
			return pNullsFirst ? 1 : -1;
		}
		// else
		return pObject1.compareTo(pObject2);
	}

	/**
	 * @deprecated Use {@link Objects#equals(Object, Object)} instead.
	 */
	@Deprecated
	public static final boolean equals(Object pObject1, Object pObject2) {
		return Objects.equals(pObject1, pObject2);
	}

	public static final boolean inX(Object pObject, Object... pObjects) {
		// A call with no candidates returns false, and null matches a null candidate, e.g.
		// inX(null, "a", null) is true.
		for (Object object : pObjects) {
			if (Objects.equals(pObject, object)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns a comparator that places null values first.
	 */
	@SuppressWarnings("unchecked")
	public static final <T> NullAwareComparator<T> nullsFirst() {
		return Casts.cast(NULLS_FIRST);
	}

	/**
	 * Returns a comparator that places null values last.
	 */
	@SuppressWarnings("unchecked")
	public static final <T> NullAwareComparator<T> nullsLast() {
		return Casts.cast(NULLS_LAST);
	}

}
