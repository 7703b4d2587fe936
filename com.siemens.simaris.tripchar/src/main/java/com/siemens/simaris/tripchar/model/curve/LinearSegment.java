package com.siemens.simaris.tripchar.model.curve;

/**
 * A segment that is straight in linear space, such as a line drawn on the screen.
 */
public class LinearSegment extends AbstractLineSegment {

    public LinearSegment(CurvePoint pBegin, CurvePoint pEnd) {
        super(pBegin, pEnd);
    }

    @Override
    double toLine(double pValue) {
        return pValue;
    }

    @Override
    double fromLine(double pValue) {
        return pValue;
    }
}
