package com.siemens.simaris.tripchar.model.curve;

/**
 * A segment that is straight in log-log space, as a tripping curve between two of its points: the
 * power law y = y0 * (x / x0)^m with m = log(y1 / y0) / log(x1 / x0). Coordinates must be positive.
 */
public class LogLogSegment extends AbstractLineSegment {

    public LogLogSegment(CurvePoint pBegin, CurvePoint pEnd) {
        super(pBegin, pEnd);
    }

    @Override
    double toLine(double pValue) {
        return Math.log10(pValue);
    }

    @Override
    double fromLine(double pValue) {
        return Math.pow(10, pValue);
    }
}
