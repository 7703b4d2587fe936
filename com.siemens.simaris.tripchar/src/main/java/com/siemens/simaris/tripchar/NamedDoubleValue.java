/*
 * Holds a text label with a double value and orders instances by the value alone, ignoring the
 * label.
 */
package com.siemens.simaris.tripchar;

public class NamedDoubleValue implements Comparable<NamedDoubleValue> {
    private double mValue = 0.0;
    private String mText = "";

    public NamedDoubleValue(String pText, double pValue) {
        mText = pText;
        mValue = pValue;
    }

    public String getText() {
        return mText;
    }

    public double getValue() {
        return mValue;
    }

    @Override
    public int compareTo(NamedDoubleValue pO) {
        double d1 = this.mValue;
        // A null argument compares as NaN, which Double.compare ranks above every number.
        double d2 = pO != null ? pO.mValue : Double.NaN;
        return Double.compare(d1, d2);
    }
}
