/*
 * Walks an array with a cursor and reads elements, either raw or parsed as Double or Integer
 * through an English-locale NumberFormat. next and prev move the cursor and then read, while the
 * step methods and setIndex only move it. In strict mode, the default, a null array is rejected
 * and reads outside the array throw. In lax mode those reads return null. Text that cannot be
 * parsed always falls back to the caller's default.
 */
package com.siemens.simaris.core.util;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * ArrayParser is a utility to assist with parsing String[] or other Object[].
 */

public class ArrayParser<E> {

	// the array to be parsed
	private E[] array;
	/**
	 * -1 is the position before the first element; next pre-increments, so its first call reads
	 * index 0.
	 */
	private int idx = -1;
	protected NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
	private boolean strict = true;

	public ArrayParser() {
	}

	public ArrayParser(E[] array) {
		this();
		set(array);
	}

	public E[] getArray() {
		return array;
	}

	public ArrayParser<E> set(E[] pArray) {
		// A null array is accepted only in lax mode, so setLax must come before set(null); the
		// array constructor always runs strict.
		if (pArray == null && strict) {
			throw new IllegalArgumentException("array cannot be null");
		}
		array = pArray;
		backToStart();
		return this;
	}

	public int getLength() {
		// -1 tells a missing array apart from an empty one of length 0.
		return array == null ? -1 : array.length;
	}

	public ArrayParser<E> backToStart() {
		setIndex(-1);
		return this;
	}

	public E next() {
		idx++;
		return get(idx);
	}

	public E get(int index) {
		if (!strict) {
			if (array == null || array.length == 0 || index < 0 || index > array.length - 1) {
				return null;
			}
		}
		return array[index];
	}

	public E getLast() {
		if (!strict) {
			if (array == null || array.length == 0) {
				return null;
			}
		}
		return array[array.length - 1];
	}

	public int getLastIndex() {
		if (array == null || array.length == 0) {
			return -1;
		}

		return array.length - 1;
	}

	public ArrayParser<E> setNumberFormat(NumberFormat numberFormat) {
		if (numberFormat == null) {
			throw new NullPointerException("number format cannot be null");
		}
		nf = numberFormat;
		return this;
	}

	public ArrayParser<E> setStrict() {
		strict = true;
		return this;
	}

	public boolean isStrict() {
		return strict;
	}

	public ArrayParser<E> setLax() {
		strict = false;
		return this;
	}

	public boolean isLax() {
		return !strict;
	}

	public Double nextAsDouble(Double defaultDouble) {
		idx++;
		return getDouble(idx, defaultDouble);
	}

	public Double nextAsDouble() {
		return nextAsDouble(null);
	}

	public Double getDouble(int index, Double defaultDouble) {
		E e = get(index);
		Double d = parseDouble(e);
		return (d == null) ? defaultDouble : d;
	}

	public Double getDouble(int index) {
		return getDouble(index, null);
	}

	protected Double parseDouble(E e) {
		if (e == null) {
			return null;
		}
		String s = String.valueOf(e).trim();
		Double d = null;
		try {
			// parse reads only a leading number, and English grouping applies: "12.5abc" gives
			// 12.5, "1,000" gives 1000.0, and text with no leading number gives null.
			d = nf.parse(s).doubleValue();
		} catch (ParseException e1) {
			// do nothing
		}
		return d;
	}

	protected Integer parseInteger(E e) {
		Double d = parseDouble(e);
		// intValue truncates toward zero: "3.9" gives 3 and "-3.9" gives -3.
		return d == null ? null : d.intValue();
	}

	public Integer getInteger(int index, Integer defaultInteger) {
		E e = get(index);
		Integer i = parseInteger(e);
		return (i == null) ? defaultInteger : i;
	}

	public Integer getInteger(int index) {
		return getInteger(index, null);
	}

	public Integer nextAsInteger(Integer defaultValue) {
		idx++;
		return getInteger(idx, defaultValue);
	}

	public Integer nextAsInteger() {
		return nextAsInteger(null);
	}

	public E prev() {
		idx--;
		return get(idx);
	}

	public int getIndex() {
		return idx;
	}

	public ArrayParser<E> setIndex(int pIndex) {
		idx = pIndex;
		return this;
	}

	public ArrayParser<E> stepNext() {
		return stepNext(1);
	}

	public ArrayParser<E> stepNext(int steps) {
		idx = idx + steps;
		return this;
	}

	public ArrayParser<E> stepPrev() {
		return stepPrev(1);
	}

	public ArrayParser<E> stepPrev(int steps) {
		idx = idx - steps;
		return this;
	}

	public boolean hasNext() {

		if (array == null || array.length <= 0) {
			return false;
		}

		// -1 is the start position before the first element
		if (idx < -1) {
			return false;
		}

		// peek if its the end
		if (idx + 1 >= array.length) {
			return false;
		}

		return true;
	}

	public boolean hasPrev() {

		if (array == null || array.length <= 0) {
			return false;
		}

		// also cant hop before beginning
		if (idx <= 0) {
			return false;
		}

		// cant jump past end either
		if (idx > array.length) {
			return false;
		}

		return true;
	}
}
