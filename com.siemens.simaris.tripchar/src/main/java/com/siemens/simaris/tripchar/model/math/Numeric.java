package com.siemens.simaris.tripchar.model.math;

/**
 * This class provides some basic numeric methods for rational values.
 */
public final class Numeric {

	/**
	 * Instances are never created; every member is static.
	 */
	private Numeric() {
		/*
		 * Private Constructor for avoiding public instantiation.
		 */
	}

	/**
	 * Epsilon for numeric double comparison.
	 */
	public static final double EPSILON = 1e-9;

	/**
	 * This method checks whether the given value(s) are valid for logarithmic scaling.
	 * 
	 * @param pval
	 *            The double values to be checked.
	 * @throws IllegalArgumentException
	 *             If at least one value is smaller than or equal to zero.
	 */
	public static void checkLogarithmicDomain(double... pval) throws IllegalArgumentException {
		for (double temp : pval) {
			// Zero and -0.0 are rejected. An empty argument list passes without a check.
			if (Double.compare(temp, 0.0) <= 0)
				throw new IllegalArgumentException("Value(s) must be greater than 0.0 due to logarithmic scaling.");
		}
	}

	/**
	 * This method stabilizes the given double value with the given factor by rounding the result of the
	 * multiplication of the value and factor to a <tt>long</tt> and then dividing it with the factor.
	 * 
	 * @param pVal
	 *            Value to be stabilized.
	 * @param pStableFactor
	 *            Factor for multiplying the value and dividing the result of the product with the factor.
	 * @return Stabilized <tt>double</tt> value.
	 */
	public static double stabilize(double pVal, double pStableFactor) {
		// With pVal 0.1234567 and factor 1000, round(123.4567) gives 123, which returns 0.123.
		return Math.round(pVal * pStableFactor) / pStableFactor;
	}

	/**
	 * compares a and b within error.
	 */
	public static int compare(double a, double b) {
		// Values within EPSILON count as equal. Because of that, the order is not transitive near
		// the tolerance.
		return equals(a, b) ? 0 : Double.compare(a, b);
	}

	/**
	 * Checks whether the given double values are equal if an error is tolerated. The difference between the
	 * given values has to be smaller than or equal to {@value Numeric#EPSILON}.
	 * 
	 * @param a
	 *            the first value.
	 * @param b
	 *            the second value.
	 * @return The comparison result.
	 */
	public static boolean equals(double a, double b) {
		// For 1.0 and 1.0000000005 the difference is 5e-10, so they count as equal. A NaN
		// difference never does.
		return Double.compare(Math.abs(a - b), EPSILON) <= 0;
	}

}
