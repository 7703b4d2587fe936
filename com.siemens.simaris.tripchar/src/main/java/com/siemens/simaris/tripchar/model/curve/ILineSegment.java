package com.siemens.simaris.tripchar.model.curve;

import java.io.Serializable;
import java.util.Map;

/**
 * A straight line between two curve points. Interpolation extends the line beyond its ends.
 */
public interface ILineSegment {

    CurvePoint getBegin();

    CurvePoint getEnd();

    /**
     * @return y of the line at pX, NaN for a vertical segment
     */
    double interpolateY(double pX);

    /**
     * @return x of the line at pY, NaN for a horizontal segment
     */
    double interpolateX(double pY);

    /**
     * @return true if both segments cross at a point inside each of them, ends excluded
     */
    boolean intersectsWith(ILineSegment pSegment);

    /**
     * @return the crossing point, null if the segments do not cross
     */
    CurvePoint calculateIntersection(ILineSegment pSegment);

    boolean isHorizontal();

    boolean isVertical();

    /**
     * @return the part type of the segment's begin
     */
    CurvePoint.PartType getPartType();

    /**
     * @return the tags of the segment's begin
     */
    Map<String, Serializable> getTags();
}
