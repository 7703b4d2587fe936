package com.siemens.simaris.tripchar.model.tripunitold;

import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.curve.BaseCurve;
import com.siemens.simaris.tripchar.model.curve.BaseToleranceBand;
import com.siemens.simaris.tripchar.model.curve.BoundingBox;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;
import com.siemens.simaris.tripchar.model.curve.ILineSegment;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;
import com.siemens.simaris.tripchar.model.curve.LogLogSegment;
import com.siemens.simaris.tripchar.model.math.Numeric;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseTripCharBuilder {
    /**
     * Every result curve is made to reach this y at its start; a curve whose bounding box already
     * reaches it is left as is.
     */
    private static final double MAX_Y = 7200D;

    /**
     * If the curve's top stays below MAX_Y, returns a new curve with one extra leading point at
     * the first point's x and y MAX_Y. For example, a curve whose first point is (2, 900) and
     * whose top is 900 gets (2, 7200) in front, a vertical rise. A null bounding box or a curve
     * already reaching MAX_Y returns the same instance.
     */
    private static ICharacteristicCurve checkStart(
            ICharacteristicCurve pCurve
    ) {
        ICharacteristicCurve checkedCurve = pCurve;
        BoundingBox bb = pCurve.getBoundingBox();
        if( (bb != null) && ( Numeric.compare(bb.getMaxY(), MAX_Y) < 0 ) ) {
            CurvePoint[] origPoints = pCurve.getPoints();

            CurvePoint[] points = new CurvePoint[ origPoints.length + 1 ];
            // The added point takes the part type of the point it precedes, so checkPartTypes
            // treats them as the same part.
            points[0] = new CurvePoint.Double( origPoints[0].getX(), MAX_Y );
            points[0].setPartType( origPoints[0].getPartType() );

            // Shifts every original point one slot right, behind the new point.
            for(int i = 1; i < points.length; i++) {
                points[i] = origPoints[ i -1 ];
            }

            checkedCurve = new BaseCurve( points );
        }

        return checkedCurve;
    }

    /**
     * A null band passes through; otherwise a new BaseToleranceBand is always built, even when
     * neither curve changed.
     */
    private static IToleranceBand checkStart(
        final IToleranceBand trippingCharacteristic
    ) {
        IToleranceBand checkedTripChar = trippingCharacteristic;
        if( checkedTripChar != null ) {
            checkedTripChar = new BaseToleranceBand(
                checkStart( checkedTripChar.getLower() ),
                checkStart( checkedTripChar.getUpper() )
            );
        }

        return checkedTripChar;
    }

    /**
     * Determines the tripping characteristic of a breaker, given by the settings of its sub trip units.
     *
     * @param pTripUnits settings of the breaker's sub trip units
     * @return breaker's trip characteristic
     */
    public static IToleranceBand getTrippingCharacteristic (
        final Map<ProtectiveFunction, ITripUnitOld> pTripUnits
    ) {
        // If the L key is absent, MV_L is used even when that key is missing too; the later
        // lookups then give null and the function drops out of the merge. The same holds for S and
        // I.
        final ProtectiveFunction pfL = pTripUnits.keySet().contains( ProtectiveFunction.L )? ProtectiveFunction.L: ProtectiveFunction.MV_L;
        final ProtectiveFunction pfS = pTripUnits.keySet().contains( ProtectiveFunction.S )? ProtectiveFunction.S: ProtectiveFunction.MV_S;
        final ProtectiveFunction pfI = pTripUnits.keySet().contains( ProtectiveFunction.I )? ProtectiveFunction.I: ProtectiveFunction.MV_I;

        // Filled by the anonymous subclass's initializer. Only non-null bands are put, so a later
        // tripChars.get returns null for a function without a band, and restrict and
        // mergeLSspecial treat null as absent.
        final Map<ProtectiveFunction, IToleranceBand> tripChars = new HashMap<ProtectiveFunction, IToleranceBand>() {
            {
                for(ProtectiveFunction fr: pTripUnits.keySet()) {
                    // The plain band is the default; the branch below may replace it for S.
                    IToleranceBand trippingCharacteristic = pTripUnits.get(fr).getTrippingCharacteristic();

                    if ( pTripUnits.containsKey( fr ) ) {
                        if( fr == pfS
                                && pTripUnits.get( pfS ).getCharacteristic() == Characteristic.I2t ) {

                            if( pTripUnits.containsKey( pfI )
                                    && pTripUnits.get( pfI ).isEngaged()
                                    && ( Double.compare( pTripUnits.get( pfS ).getAbsoluteSetting( pfS.PICKUP_CURRENT ),
                                    pTripUnits.get( pfI ).getAbsoluteSetting( pfI.PICKUP_CURRENT ) ) ) < 0 ) {

                                trippingCharacteristic = pTripUnits.get(fr)
                                        .getTrippingCharacteristic(
                                            pTripUnits.get( pfI ).getTrippingCharacteristic()
                                        );
                            }
                            else {
                                trippingCharacteristic = pTripUnits.get(fr).getTrippingCharacteristic();
                            }
                        }
                        else {
                            trippingCharacteristic = pTripUnits.get(fr).getTrippingCharacteristic();
                        }
                    }

                    // Units that yield no band are left out of the map.
                    if( ( pTripUnits.get(fr) != null ) && ( trippingCharacteristic != null ) ) {
                        put(fr, trippingCharacteristic);
                    }
                }
            }
        };

        // True only when both L and S exist, L is I4t, and S is I2t with a curve multiplier on its
        // pickup current. This pair goes to plain restrict even though the characteristics differ.
        boolean fromI4ttoI2t = false;
        ITripUnitOld ltu = pTripUnits.get(pfL);
        ITripUnitOld stu = pTripUnits.get(pfS);
        if ( ( (ltu != null) && (stu != null) ) ) {
            fromI4ttoI2t = ltu.getCharacteristic() == Characteristic.I4t
                && stu.getCharacteristic() == Characteristic.I2t
                && stu.hasCurveMultiplier( pfS.PICKUP_CURRENT );
        }

        IToleranceBand mergedLS;
        // Differing characteristics use the special merge. A UMZ L unit forces its
        // stretch-and-trim branch whatever the x order of the two curves.
        if ( (ltu != null) && (stu != null) && (ltu.getCharacteristic() != stu.getCharacteristic()) && ! fromI4ttoI2t ) {
            boolean forceSpecial = ltu.getCharacteristic() == Characteristic.UMZ;
            mergedLS = mergeLSspecial( tripChars.get(pfL), tripChars.get(pfS), forceSpecial );
        }
        else {
            // Same characteristic, a missing unit, or the I4t-to-I2t case: L is restricted by S.
            mergedLS = restrict( tripChars.get(pfL), tripChars.get(pfS) );
        }
        final IToleranceBand trippingCharacteristic = restrict( mergedLS, tripChars.get(pfI) );

        // checkStart runs first, so the added MAX_Y point is included in the part-type pass.
        return checkPartTypes( checkStart( trippingCharacteristic ) );
    }

    /**
     * Returns the same band it receives. Its points' part types and tags may be changed in place.
     */
    private static IToleranceBand checkPartTypes(IToleranceBand pToleranceBend) {
        if( pToleranceBend == null ) {
            return pToleranceBend;
        }

        checkPartTypes( pToleranceBend.getLower() );
        checkPartTypes( pToleranceBend.getUpper() );

        return pToleranceBend;
    }

    /**
     * Points that are null or have no part type are skipped and do not reset the running type.
     */
    private static void checkPartTypes(ICharacteristicCurve pCurve) {
        if( pCurve == null ) {
            return;
        }

        CurvePoint.PartType lastPartType = null;
        Map<String, Serializable> lastTags = null;
        for(CurvePoint curvePoint : pCurve.getPoints() ) {
            if( (curvePoint != null) && (curvePoint.getPartType() != null) ) {
                if( lastPartType != null ) {
                    // When the previous part type compares to this point's with a result of
                    // exactly 1, the point takes the previous type and gets its tags added. The
                    // running values are read after this update, so a lifted type carries on to
                    // the points after it.
                    if( lastPartType.compareTo(curvePoint.getPartType() ) == 1 ) {
                        curvePoint.setPartType( lastPartType );
                        curvePoint.putAllTags( lastTags );
                    }
                }

                lastPartType = curvePoint.getPartType();
                lastTags = curvePoint.getTags();
            }
        }
    }

    /**
     * Merges L and S curves whose characteristics differ. If one curve is null, the other is
     * returned; if both are null, the result is null.
     */
    private static ICharacteristicCurve mergeLSspecial(
        ICharacteristicCurve pLpart,
        ICharacteristicCurve pSpart,
        boolean pForceSpecial
    ) {
        ICharacteristicCurve mergedLS = null;

        if ( (pLpart != null) && (pSpart != null) ) {

            BoundingBox lBB = pLpart.getBoundingBox();
            BoundingBox sBB = pSpart.getBoundingBox();

            // The stretch branch applies when forced or when S starts at or right of L's leftmost
            // x.
            if ( pForceSpecial || (Numeric.compare( sBB.getX(), lBB.getX() ) >= 0) ) {
                // S is extended left to L's leftmost x, and L is cut off at S's lowest y.
                ICharacteristicCurve stretchedSpart = stretch( pSpart, lBB.getX() );
                ICharacteristicCurve trimmedLpart = trim( pLpart, sBB.getY() );

                // The first getUpper/getLower pair combines the stretched S with the trimmed L,
                // then bounds the result by the original S.
                mergedLS = BaseCurve.getUpper( new ICharacteristicCurve[]{stretchedSpart, trimmedLpart}, false );
                mergedLS = BaseCurve.getLower( new ICharacteristicCurve[]{mergedLS, pSpart}, false );
                // A further getLower bounds the result by the stretched S. restrictUpper first
                // caps that curve at the trimmed L's lowest y, or starts it at S's leftmost x.
                mergedLS = BaseCurve.getLower(
                    new ICharacteristicCurve[]{
                        mergedLS,
                        restrictUpper(
                            stretchedSpart,
                            trimmedLpart.getBoundingBox().getY(),
                            pSpart.getBoundingBox().getX()
                        )
                    },
                    false
                );
            }
            else {
                // When S starts left of L, the same two-step upper-then-lower combination is
                // applied to the unaltered curves.
                mergedLS = BaseCurve.getUpper( new ICharacteristicCurve[]{pSpart, pLpart}, false );
                mergedLS = BaseCurve.getLower( new ICharacteristicCurve[]{mergedLS, pSpart}, false );
            }
        }
        else if ( pLpart != null ) {
            mergedLS = pLpart;
        }
        else if ( pSpart != null ) {
            mergedLS = pSpart;
        }

        return mergedLS;
    }

    /**
     * Merges the lower limits and the upper limits independently with the curve overload. If only
     * one band exists, it is returned unchanged.
     */
    private static IToleranceBand mergeLSspecial(
        IToleranceBand pLpart,
        IToleranceBand pSpart,
        boolean pForceSpecial
    ) {
        IToleranceBand mergedLS = null;

        if ( (pLpart != null) && (pSpart != null) ) {

            ICharacteristicCurve lowerLpart = pLpart.getLower();
            ICharacteristicCurve lowerSpart = pSpart.getLower();
            ICharacteristicCurve lowerMerged = mergeLSspecial( lowerLpart, lowerSpart, pForceSpecial );

            ICharacteristicCurve upperLpart = pLpart.getUpper();
            ICharacteristicCurve upperSpart = pSpart.getUpper();
            ICharacteristicCurve upperMerged = mergeLSspecial( upperLpart, upperSpart, pForceSpecial );

            mergedLS = new BaseToleranceBand(lowerMerged, upperMerged);
        }
        else if ( pLpart != null ) {
            mergedLS = pLpart;
        }
        else if ( pSpart != null ) {
            mergedLS = pSpart;
        }

        return mergedLS;
    }

    /**
     * The restricted curve is first cut off below the limiting curve's lowest y, then combined
     * with the limiting curve through BaseCurve.getLower.
     */
    private static ICharacteristicCurve mergeRestricted(
        ICharacteristicCurve pRestrictedCurve, ICharacteristicCurve pLimitingCurve
    ) {
        return BaseCurve.getLower(
            new ICharacteristicCurve[]{
                restrictLower( pRestrictedCurve, pLimitingCurve ),
                pLimitingCurve,
            },
            //inputAdjustingSkin
            false
        );
    }

    /**
     * Applies mergeRestricted to each limit pair. A null band on either side yields the other
     * band, and two nulls yield null.
     */
    private static IToleranceBand restrict(IToleranceBand pRestrictedTripChar, IToleranceBand pLimitingTripChar) {
        IToleranceBand tc = null;

        if( (pRestrictedTripChar != null) && (pLimitingTripChar != null) ) {
            ICharacteristicCurve lower = mergeRestricted( pRestrictedTripChar.getLower(), pLimitingTripChar.getLower() );
            ICharacteristicCurve upper = mergeRestricted( pRestrictedTripChar.getUpper(), pLimitingTripChar.getUpper() );

            tc = new BaseToleranceBand(lower, upper);
        }
        else if (pRestrictedTripChar != null) {
            tc = pRestrictedTripChar;
        }
        else if (pLimitingTripChar != null) {
            tc = pLimitingTripChar;
        }

        return tc;
    }

    /**
     * Restricts the bounding box of pRestrictedCurve at lower y by the bounding box of pLimitingCurve
     *
     * @param pRestrictedCurve curve which is limited in its bounding box
     * @param pLimitingCurve curve which gives the minimal allowed y
     *
     * @return the restricted curve, extended horizontally to its original max x if it got shorter
     */
    private static ICharacteristicCurve restrictLower(
        final ICharacteristicCurve pRestrictedCurve, ICharacteristicCurve pLimitingCurve
    ) {
        BoundingBox origBB = pRestrictedCurve.getBoundingBox();
        // maxX is captured before bounding, because the bounded curve may end further left.
        final double maxX = origBB.getMaxX();

        ICharacteristicCurve restricted = pRestrictedCurve.getBoundedCurve(
                new BoundingBox(
                        new CurvePoint.Double(origBB.getX(), pLimitingCurve.getBoundingBox().getY()),
                        new CurvePoint.Double(origBB.getMaxX(), origBB.getMaxY())
                )
        );

        // For example, if the original ends at x 10 and the bounded curve ends at x 8 with y 0.05,
        // a point (10, 0.05) is appended, so the curve keeps its full x range with a horizontal
        // tail.
        if(Numeric.compare( restricted.getBoundingBox().getMaxX(), maxX ) < 0) {

            final CurvePoint[] points = restricted.getPoints();
            restricted = new BaseCurve( new ArrayList<CurvePoint>() {
                {
                    addAll( Arrays.asList( points ) );

                    CurvePoint newPoint = new CurvePoint.Double(maxX, points[points.length -1].getY());
                    // The tail point copies the last point's part type and tags, so it belongs to
                    // the same part.
                    newPoint.setPartType( points[points.length -1].getPartType() );
                    newPoint.putAllTags( points[points.length - 1].getTags() );
                    add( newPoint );
                }
            }.toArray( new CurvePoint[0] ) );
        }

        return restricted;
    }

    /**
     * Returns null for a null curve. If the curve's y at its leftmost x equals its lowest y, it is
     * bounded to start at pMinX. Otherwise, if it rises above pTopY, it is capped there. In all
     * other cases the same curve is returned.
     */
    private static ICharacteristicCurve restrictUpper(
        ICharacteristicCurve pRestrictedCurve, double pTopY, double pMinX
    ) {
        ICharacteristicCurve restricted = pRestrictedCurve;

        if ( pRestrictedCurve != null ) {
            BoundingBox origBB = pRestrictedCurve.getBoundingBox();

            if( Numeric.equals(pRestrictedCurve.getY( origBB.getX() ), origBB.getY() ) ) {
                restricted = pRestrictedCurve.getBoundedCurve(
                    new BoundingBox(
                        new CurvePoint.Double( pMinX, origBB.getY() ),
                        new CurvePoint.Double( origBB.getMaxX(), origBB.getMaxY() )
                    )
                );
            }
            else if( Numeric.compare( origBB.getMaxY(), pTopY ) > 0 ) {
                restricted = pRestrictedCurve.getBoundedCurve(
                    new BoundingBox(
                        new CurvePoint.Double( origBB.getX(), origBB.getY() ),
                        new CurvePoint.Double( origBB.getMaxX(), pTopY )
                    )
                );
            }
        }

        return restricted;
    }

    /**
     * Returns null unless pLeftmostX lies left of the curve's leftmost x and at least two distinct
     * consecutive points remain.
     */
    static private ICharacteristicCurve stretch(ICharacteristicCurve pCurve, double pLeftmostX) {
        ICharacteristicCurve c = null;

        if ( Numeric.compare( pLeftmostX, pCurve.getBoundingBox().getX() ) < 0 ) {

            // Consecutive duplicates are removed first, so the first segment is not zero-length.
            List<CurvePoint> curvePoints = clearPoints( pCurve.getPoints() );

            if ( curvePoints.size() > 1 ) {
                ILineSegment s = new LogLogSegment( curvePoints.get(0), curvePoints.get(1) );
                double y = Double.NaN;
                // A horizontal first segment is extended at the first point's y instead of being
                // interpolated.
                if ( !s.isHorizontal() ) {
                    y = s.interpolateY( pLeftmostX );
                }
                else {
                    y = curvePoints.get(0).getY();
                }
                // The new leading point copies the first point's part type and tags, then is
                // inserted at index 0.
                CurvePoint first = new CurvePoint.Double( pLeftmostX, y );
                first.setPartType( curvePoints.get(0).getPartType() );
                first.putAllTags( curvePoints.get(0).getTags() );
                curvePoints.add( 0, first );

                c = new BaseCurve( curvePoints.toArray( new CurvePoint[0] ) );
            }
        }

        return c;
    }

    /**
     * Cuts the curve where it first drops to pBottomMinY. The original curve is returned when
     * pBottomMinY lies below the curve's lowest y, or when no cut is possible.
     */
    static private ICharacteristicCurve trim(ICharacteristicCurve pCurve, double pBottomMinY) {
        ICharacteristicCurve c = pCurve;

        if ( Numeric.compare( pBottomMinY, pCurve.getBoundingBox().getY() ) >= 0 ) {
            List<CurvePoint> curvePoints = clearPoints( pCurve.getPoints() );

            int index = 0;
            // Empty-body loop that stops at the first point whose y is at or below pBottomMinY.
            // For example, with ys 1000, 100, 10, 1 and a bottom of 50, it stops at index 2.
            for ( ; (index < curvePoints.size()) && (curvePoints.get(index).getY() > pBottomMinY); ++index );

            // Index 0 means the first point is already low enough, and index equal to size means
            // no point reaches the bottom; neither case is cut.
            if ( (curvePoints.size() > 1) && (index < curvePoints.size()) && (index > 0) ) {
                ILineSegment s = new LogLogSegment( curvePoints.get(index - 1), curvePoints.get(index) );
                double x = Double.NaN;
                // On a vertical segment, the x of the lower point is used directly.
                if ( !s.isVertical() ) {
                    x = s.interpolateX( pBottomMinY );
                }
                else {
                    x = curvePoints.get(index).getX();
                }
                CurvePoint last = new CurvePoint.Double( x, pBottomMinY );
                last.setPartType( curvePoints.get(index - 1).getPartType() );
                last.putAllTags( curvePoints.get(index - 1).getTags() );
                // The point at index is replaced by the cut point, which takes its type and tags
                // from the point before it. In the example, the list becomes the points at 1000
                // and 100 and then the cut point at 50.
                curvePoints.set( index, last );
                // The list keeps index + 1 points; Math.min keeps the end within the list size.
                curvePoints = curvePoints.subList( 0, Math.min( index + 1, curvePoints.size() ) );

                c = new BaseCurve( curvePoints.toArray( new CurvePoint[0] ) );
            }
        }

        return c;
    }

    /**
     * Drops a point only when it equals the one right before it. Repeats that are not adjacent
     * stay, and an empty array gives an empty list.
     */
    private static List<CurvePoint> clearPoints(CurvePoint[] pPoints) {
        List<CurvePoint> points = new ArrayList<CurvePoint>();

        CurvePoint lastPoint = null;
        for ( CurvePoint curvePoint : pPoints ) {
            if ( (lastPoint == null) || (!lastPoint.equals( curvePoint )) ) {
                points.add( curvePoint );
            }
            lastPoint = curvePoint;
        }

        return points;
    }

}
