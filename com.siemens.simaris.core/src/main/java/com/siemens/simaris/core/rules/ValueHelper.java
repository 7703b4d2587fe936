/*
 * Static helpers that read typed content out of a Value, test whether values belong to arrays, and
 * build bounded lists of candidate numbers. Every typed getter goes through getValue, which
 * returns the caller's default when the Value is null or its content is not an instance of the
 * requested class, so a type mismatch yields the default rather than an exception. The membership
 * checks build on those getters and on indexOf; some compare doubles with == and others compare
 * objects with Objects.equals. The validity and warning checks look only at the ValidationResult
 * attached to a Value.
 */
package com.siemens.simaris.core.rules;

import com.siemens.simaris.core.validation.ValidationResult;
import com.siemens.simaris.core.validation.ValidationResultType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ValueHelper {
    /**
     * Throwing here means no instance can be created, not even by reflection.
     */
    private ValueHelper() {
        throw new Error();
    }

    /**
     * A null Value is invalid and a missing ValidationResult counts as valid; only the ERROR type
     * makes a value invalid, so WARNING and any other type pass.
     */
    public static boolean isValid(final Value pValue) {
        if (pValue == null) {
            return false;
        }

        final ValidationResult validationResult = pValue.getValidationResult();
        if (validationResult == null) {
            return true;
        }

        if (ValidationResultType.ERROR.equals(validationResult.getType())) {
            return false;
        }

        return true;
    }

    public static Boolean getBoolean(final Value pValue, final Boolean pDefaultValue) {
        return ValueHelper.<Boolean>getValue(pValue, Boolean.class, pDefaultValue);
    }

    /**
     * The primitive default is boxed to a non-null Boolean, and getValue returns either that
     * default or a real Boolean instance, so the unboxing on return never meets null.
     */
    public static boolean getBoolean(final Value pValue, final boolean pDefaultValue) {
        final Boolean b = ValueHelper.<Boolean>getValue(pValue, Boolean.class, pDefaultValue);
        return b;
    }

    /**
     * Number.class matches every Number subclass, so an Integer or Double content is returned as
     * it is, not converted.
     */
    public static Number getNumber(final Value pValue, final Number pDefaultValue) {
        return ValueHelper.<Number>getValue(pValue, Number.class, pDefaultValue);
    }

    /**
     * Only an exact Integer matches: a Long or Double holding 5 yields the default.
     */
    public static Integer getInteger(final Value pValue, final Integer pDefaultValue) {
        return ValueHelper.<Integer>getValue(pValue, Integer.class, pDefaultValue);
    }

    public static Integer[] getIntegers(final Value pValue, final Integer[] pDefaultValue) {
        return ValueHelper.<Integer[]>getValue(pValue, Integer[].class, pDefaultValue);
    }

    public static Double getDouble(final Value pValue, final Double pDefaultValue) {
        return ValueHelper.<Double>getValue(pValue, Double.class, pDefaultValue);
    }

    public static Double[] getDoubles(final Value pValue, final Double[] pDefaultValue) {
        return ValueHelper.<Double[]>getValue(pValue, Double[].class, pDefaultValue);
    }

    public static String getString(final Value pValue, final String pDefaultValue) {
        return ValueHelper.<String>getValue(pValue, String.class, pDefaultValue);
    }

    public static String[] getStrings(final Value pValue, final String[] pDefaultValue) {
        return ValueHelper.<String[]>getValue(pValue, String[].class, pDefaultValue);
    }

    public static String[][] getStringArray(final Value pValue, final String[][] pDefaultValue) {
        return ValueHelper.<String[][]>getValue(pValue, String[][].class, pDefaultValue);
    }

    /**
     * Only the raw IndexedValue type is checked; because of erasure the type argument T is never
     * verified.
     */
    public static <T>com.siemens.simaris.core.rules.IndexedValue<T> getIndexedValue(Value value, com.siemens.simaris.core.rules.IndexedValue<T> object) {
        return getValue(value, com.siemens.simaris.core.rules.IndexedValue.class, object);
    }

    /**
     * Any List passes this check whatever its element type, so the elements are not checked to be
     * IndexedValue<T>.
     */
    public static <T>java.util.List<com.siemens.simaris.core.rules.IndexedValue<T>> getIndexedValues(Value value, java.util.List<com.siemens.simaris.core.rules.IndexedValue<T>> object) {
        return getValue(value, java.util.List.class, object);
    }

    /**
     * A Value holding null never passes isInstance, so null content also returns the default.
     */
    @SuppressWarnings("unchecked")
    public static <T>T getValue(final Value pValue, final Class<T> pClass, final T pDefaultValue) {
        if (pValue == null) {
            return pDefaultValue;
        }

        final Object value = pValue.getValue();
        if (!pClass.isInstance(value)) {
            return pDefaultValue;
        }

        return (T) value;
    }

    /**
     * Returns the first index whose element equals pValue under ==; NaN never matches, so it gives
     * -1, while 0.0 and -0.0 match each other. A null or empty array gives -1.
     */
    public static int indexOf(final double[] pValues, final double pValue) {
        if ((pValues != null) && (pValues.length > 0)) {
            for (int i = 0; i < pValues.length; i++) {
                final boolean result = pValue == pValues[i];
                if (result) {
                    return i;
                }
            }

            return -1;
        }

        return -1;
    }

    /**
     * Objects.equals lets a null pValue match the first null element; otherwise the element's
     * equals method decides. Returns the first match, or -1.
     */
    public static <T>int indexOf(final T[] pValues, final T pValue) {
        if ((pValues != null) && (pValues.length > 0)) {
            for (int i = 0; i < pValues.length; i++) {
                final boolean result = Objects.equals(pValue, pValues[i]);
                if (result) {
                    return i;
                }
            }

            return -1;
        }

        return -1;
    }

    @SuppressWarnings("unchecked")
    public static <T>int indexOf(final T[] pValues, final Value pValue) {
        if ((pValues != null) && (pValues.length > 0) && (pValue != null)) {
            // If the content is not an instance of the first element's class, value becomes null
            // and then matches the first null element, if there is one.
            final T value = ValueHelper.getValue(pValue, (Class<T>) pValues[0].getClass(), null);

            for (int i = 0; i < pValues.length; i++) {
                final boolean result = Objects.equals(value, pValues[i]);
                if (result) {
                    return i;
                }
            }

            return -1;
        }

        return -1;
    }

    /**
     * Keeps the in-range values in input order, then prepends the lower limit unless the first
     * kept value is at or below it, and appends the upper limit unless the last one reaches it.
     * Example: {1,2,5,8} with limits 2 and 6 gives {2,5}, then {2,5,6}. Only the first and last
     * kept values are checked, so the result is ascending only when the input is.
     */
    public static Double[] getPossibleValuesInclLimits(final Double[] pAllDoubles, final double pLowerLimit, final double pUpperLimit) {
        if ((pAllDoubles != null) && (pAllDoubles.length > 0)) {
            final List<Double> allValues = ValueHelper.getPossibleValues(pAllDoubles, pLowerLimit, pUpperLimit);

            // The size test short-circuits before get(0) on an empty list; after this step the
            // list holds at least one element, so the last-element read below is valid.
            if ((allValues.size() == 0) || (allValues.get(0).doubleValue() > pLowerLimit)) {
                allValues.add(0, Double.valueOf(pLowerLimit));
            }

            if (allValues.get(allValues.size() - 1).doubleValue() < pUpperLimit) {
                allValues.add(Double.valueOf(pUpperLimit));
            }

            return allValues.toArray(new Double[allValues.size()]);
        }

        return new Double[] { pLowerLimit, pUpperLimit };
    }

    /**
     * Values equal to a limit are kept, but the limits themselves are never added. Example:
     * {1,2,5,8} with limits 2 and 6 gives {2,5}, while {1,8} gives the fallback {2,6}.
     */
    public static Double[] getPossibleValuesExclLimits(final Double[] pAllDoubles, final double pLowerLimit, final double pUpperLimit) {
        if ((pAllDoubles != null) && (pAllDoubles.length > 0)) {
            final List<Double> allValues = ValueHelper.getPossibleValues(pAllDoubles, pLowerLimit, pUpperLimit);

            Double[] aValues = allValues.toArray(new Double[allValues.size()]);

            if (aValues.length == 0) {
                aValues = new Double[] { pLowerLimit, pUpperLimit };
            }

            return aValues;
        }

        return new Double[] { pLowerLimit, pUpperLimit };
    }

    /**
     * Returns a new mutable ArrayList so callers can insert the limits. Null elements are skipped.
     * The negated comparisons are both false for NaN, so NaN elements, or every element when a
     * limit is NaN, are kept.
     */
    private static List<Double> getPossibleValues(final Double[] values, final double dLowerLimit, final double dUpperLimit) {
        final List<Double> allValues = new ArrayList<>();

        for (final Double dvalue : values) {
            if ((dvalue != null) && !(dvalue.doubleValue() < dLowerLimit) && !(dvalue.doubleValue() > dUpperLimit)) {
                allValues.add(dvalue);
            }
        }

        return allValues;
    }

    /**
     * Works like the Double include-limits version. Example: {3,7,12} with limits 5 and 10 filters
     * to {7}, then becomes {5,7,10}.
     */
    public static Integer[] getPossibleValues(final Integer[] pAllIntegers, final int pLowerLimit, final int pUpperLimit) {
        if ((pAllIntegers != null) && (pAllIntegers.length > 0)) {
            final List<Integer> allValues = new ArrayList<>();

            for (final Integer dvalue : pAllIntegers) {
                if ((dvalue != null) && !(dvalue.intValue() < pLowerLimit) && !(dvalue.intValue() > pUpperLimit)) {
                    allValues.add(dvalue);
                }
            }

            if ((allValues.size() == 0) || (allValues.get(0).doubleValue() > pLowerLimit)) {
                allValues.add(0, Integer.valueOf(pLowerLimit));
            }

            if (allValues.get(allValues.size() - 1).doubleValue() < pUpperLimit) {
                allValues.add(Integer.valueOf(pUpperLimit));
            }

            return allValues.toArray(new Integer[allValues.size()]);
        }

        return new Integer[] { pLowerLimit, pUpperLimit };
    }

    /**
     * Content that is not a Double falls back to defaultValue; with a null default such a Value is
     * never a member. Matching uses ==, so NaN is never a member.
     */
    public static boolean isMember(final Value pValue, final Double defaultValue, final double[] doubles) {
        boolean isMember = false;

        final Double value = ValueHelper.getDouble(pValue, defaultValue);
        if ((value != null) && (doubles != null)) {
            for (final double d : doubles) {
                if (d == value.doubleValue()) {
                    isMember = true;
                    break;
                }
            }
        }

        return isMember;
    }

    /**
     * Elements of strings must be non-null, since equals is called on each element; a missing or
     * non-String content gives false.
     */
    public static boolean isMember(final Value pValue, final String[] strings) {
        boolean isMember = false;

        final String value = ValueHelper.getString(pValue, null);
        if ((value != null) && (strings != null)) {
            for (final String str : strings) {
                if (str.equals(value.toString())) {
                    isMember = true;
                    break;
                }
            }
        }

        return isMember;
    }

    /**
     * Null elements are skipped; a missing or non-Boolean content gives false.
     */
    public static boolean isMember(final Value pValue, final Boolean[] pBooleans) {
        boolean isMember = false;

        final Boolean value = ValueHelper.getBoolean(pValue, null);
        if ((value != null) && (pBooleans != null)) {
            for (final Boolean member : pBooleans) {
                if (member == null) {
                    continue;
                }

                if (member.equals(value)) {
                    isMember = true;
                    break;
                }
            }
        }

        return isMember;
    }

    /**
     * Goes through Objects.equals, so when the value resolves to null it matches a null element. A
     * null array gives false.
     */
    public static boolean isMember(final Value pValue, final String defaultValue, final String[] strings) {
        final String value = ValueHelper.getString(pValue, defaultValue);
        if (indexOf(strings, value) != -1) {
            return true;
        }
        else {
            return false;
        }
    }

    public static boolean isMember(final String strValue, final String[] values) {
        if (indexOf(values, strValue) != -1) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Double.equals is used here, unlike the == based overloads: NaN matches NaN, but 0.0 does not
     * match -0.0.
     */
    public static boolean isMember(final Double dValue, final Double[] values) {

        if (indexOf(values, dValue) != -1) {
            return true;
        }
        else {
            return false;
        }

    }

    /**
     * Only the first and last elements are used as bounds, so values must be ascending. Example:
     * {1.0,5.0,10.0} with 7.0 gives true. dValue, values[0] and the last element must be non-null
     * because they are unboxed.
     */
    public static boolean isInRange(final Double dValue, final Double[] values) {

        if ((values == null) || (values.length == 0)) {
            return false;
        }

        if ((dValue >= values[0]) && (dValue <= values[(values.length - 1)])) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Each element is unboxed, so doubles must not contain null. The null default means a Value
     * whose content is not a Double is never a member.
     */
    public static boolean isMember(final Value pValue, final Double[] doubles) {
        boolean isMember = false;

        if ((pValue != null) && (doubles != null)) {
            final int length = doubles.length;
            final double[] dvalues = new double[length];
            for (int i = 0; i < length; i++) {
                dvalues[i] = doubles[i].doubleValue();
            }
            isMember = ValueHelper.isMember(pValue, null, dvalues);
        }

        return isMember;
    }

    /**
     * Only the WARNING type counts, compared by identity; a Value can therefore pass both isValid
     * and isWarning.
     */
    public static boolean isWarning(final Value pValue) {
        boolean warning = false;

        if (pValue != null) {
            final ValidationResult result = pValue.getValidationResult();
            warning = (result != null) && (result.getType() == ValidationResultType.WARNING);
        }

        return warning;
    }
}
