package com.siemens.simaris.curves.ui.validation;

/**
 * A closed interval [start, end]; both bounds belong to it.
 */
public class Range<T extends Comparable<? super T>> {

	public final T start;
	public final T end;

	public Range(final T start, final T end) {
		this.start = start;
		this.end = end;
	}

	public boolean includes(final T value) {
		return start.compareTo(value) <= 0 && end.compareTo(value) >= 0;
	}
}
