package com.siemens.simaris.tripchar.model.tripunitold;

import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.curve.BaseCurve;
import com.siemens.simaris.tripchar.model.curve.BaseToleranceBand;
import com.siemens.simaris.tripchar.model.curve.BoundingBox;
import com.siemens.simaris.tripchar.model.curve.CurveData;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class GPartBuilder implements ITripUnitTripCharBuilder {
   /**
    * Shared stateless instance. The protected constructor still allows subclasses.
    */
   private static final GPartBuilder mInstance = new GPartBuilder();

   protected GPartBuilder() {
   }

   public static ITripUnitTripCharBuilder getInstance() {
      return mInstance;
   }

   @Override
   public IToleranceBand getTrippingCharacteristic(TripUnit pTripUnit) {
      return getTrippingCharacteristic(pTripUnit, CurvePoint.PartType.PART_G);
   }

   @Override
   public IToleranceBand getTrippingCharacteristic(TripUnit pTripUnit, IToleranceBand pOverlayTripChar) {
      return getTrippingCharacteristic(pTripUnit);
   }

   /**
    * The overlay and right-bounds arguments are ignored by every overload. This overload also
    * ignores pPartType, so the result is always built as PART_G.
    */
   public IToleranceBand getTrippingCharacteristic(TripUnit pTripUnit, CurvePoint.PartType pPartType, IToleranceBand pOverlayTripChar) {
      return getTrippingCharacteristic(pTripUnit);
   }

   public IToleranceBand getTrippingCharacteristic(TripUnit pTripUnit, IToleranceBand pOverlayTripChar, IToleranceBand pRightBoundsTripChar) {
      return getTrippingCharacteristic(pTripUnit);
   }

   public IToleranceBand getTrippingCharacteristic(TripUnit pTripUnit, CurvePoint.PartType pPartType, IToleranceBand pOverlayTripChar, IToleranceBand pRightBoundsTripChar) {
      return getTrippingCharacteristic(pTripUnit);
   }

   public boolean hasCurveData() {
      return true;
   }

   /**
    * Returns G part as ToleranceBand defined by CurveData that is adjusted by G and IG setting.
    * Current currentFactor leads to movement on x-axis and timeFactor to movement on y-axis
    *
    * @param pCurveData    date object that holds the original CurveData and additional attributes to draw the curve
    * @param pFactorX      movement on x-axis
    * @param pFactorY      movement on y-axis
    * @param pPartType     part type of the characteristic
    * @return G-Part
    */
   protected static ICharacteristicCurve buildGPart(CurveData pCurveData, double pFactorX, double pFactorY, CurvePoint.PartType pPartType) {
      List<CurvePoint> points = new LinkedList<>();

      // Construct the points first without bounding adjustments.
      // If the new point has the same y as the last two points, it replaces the last point instead of being added.
      for (CurvePoint point : pCurveData.getMultipliedCurvePoints(pFactorX)) {
         // X is already scaled by pFactorX through getMultipliedCurvePoints. Y is scaled by
         // pFactorY and then shifted by the offset.
         CurvePoint newPoint = new CurvePoint.Double(point.getX(), point.getY() * pFactorY + pCurveData.getOffsetY());
         newPoint.setPartType(pPartType);
         // When the previous two points already share the new y, the last point is replaced
         // instead of a new one being added. A horizontal run therefore keeps only its first and
         // latest point. For example, y values 5, 2, 2, 2 leave the points 5, 2, 2.
         if (points.size() < 2 ||
             newPoint.getY() != points.get(points.size() - 1).getY() || newPoint.getY() != points.get(points.size() - 2).getY()) {
            points.add(newPoint);
         } else {
            points.set(points.size() - 1, newPoint);
         }
      }

      return cutOffAtMinY(new BaseCurve(points.toArray(new CurvePoint[0])), pCurveData.getMinY(), pPartType);
   }

   /**
    * Cuts off the curve at a specific minimum y value.
    *
    * @param pCurve    Original characteristic curve.
    * @param pMinY     Minimum y value.
    * @param pPartType PartType to add if bounding is needed.
    * @return Bounded characteristic curve.
    */
   protected static ICharacteristicCurve cutOffAtMinY(ICharacteristicCurve pCurve, double pMinY, CurvePoint.PartType pPartType) {
      ICharacteristicCurve cutted = pCurve;
      BoundingBox boundingBox = pCurve.getBoundingBox();
      // Curve should potentially be bounded at minimum y?
      if (Double.compare(pMinY, 0d) != 0 && Double.compare(pMinY, boundingBox.getY()) > 0) {
         cutted = cutted.getBoundedCurve(new BoundingBox(new CurvePoint.Double(boundingBox.getX(), pMinY),
                                                         new CurvePoint.Double(boundingBox.getMaxX(), boundingBox.getMaxY())));

         // Clipping by bounding box removed effect of horizontal bounding, add artificial point at right, bounded side.
         if (Double.compare(cutted.getBoundingBox().getMaxX(), boundingBox.getMaxX()) < 0) {
            List<CurvePoint> ps = new LinkedList<>(Arrays.asList(cutted.getPoints()));
            CurvePoint lastPoint = new CurvePoint.Double(boundingBox.getMaxX(), pMinY);
            lastPoint.setPartType(pPartType);
            ps.add(lastPoint);
            cutted = new BaseCurve(ps.toArray(new CurvePoint[0]));
         }
      }
      return cutted;
   }

   /**
    * Returns built G Part tripping char.
    *
    * @param pTripUnitContext tripUnit to create part
    * @param pPartType Type of part
    * @return ToleranceBand representing G part
    */
   public IToleranceBand getTrippingCharacteristic(TripUnit pTripUnitContext, CurvePoint.PartType pPartType) {
      // A missing current or time setting gives a factor of 0.
      double factorX = pTripUnitContext.hasPickupCurrent() ? pTripUnitContext.getSetting(Current.Ig) : 0d;
      double factorY = pTripUnitContext.hasDelayTime() ? pTripUnitContext.getSetting(Time.tg) : 0d;
      return testAndBuild(pTripUnitContext, factorX, factorY, pPartType);
   }

   /**
    * Special construction as the upper bound's time factor is at least 1.2, or larger if the time setting plus 0.065
    * exceeds 1.2 times the time setting.
    *
    * @param pTripUnitContext trip unit to create the parts on the bounding curves
    * @param pCurrentG   current factor
    * @param pTimeG      time factor
    * @param pPartType   part type of the characteristic
    * @return built g-part
    */
   protected static IToleranceBand testAndBuild(TripUnit pTripUnitContext, double pCurrentG, double pTimeG, CurvePoint.PartType pPartType) {
      IToleranceBand tc = null;

      // Create lower bound
      CurveData lowerData = new CurveData(
            new CurvePoint[]{new CurvePoint.Double(1d, 1E6d), new CurvePoint.Double(1d, 1d), new CurvePoint.Double(1E6d, 1d)}, 0d, 0d);

      // Upper bound, the factor to apply to x-axis is static, factor to apply to y-axis is max(1.2, (G + 0.065) / G)
      double y = 1.2d;
      // This holds only for G below 0.325. For G = 0.2 the factor is 0.265 / 0.2 = 1.325, while
      // for G = 0.5 it is 0.565 / 0.5 = 1.13, so 1.2 is kept.
      if (pTimeG > 0d && (pTimeG + 0.065d) > pTimeG * y) {
         y = (pTimeG + 0.065d) / pTimeG;
      }
      // The upper curve bends at 1.2·Ig, and its horizontal part lies at y·G.
      CurveData upperData = new CurveData(new CurvePoint[]{
                                                 new CurvePoint.Double(1.2d, 1E6d),
                                                 new CurvePoint.Double(1.2d, y),
                                                 new CurvePoint.Double(1E6d, y)
                                           }, 0d, 0d);

      // Build both bounding curves
      ICharacteristicCurve lowerPartG = buildGPart(lowerData, pCurrentG, pTimeG, pPartType);
      ICharacteristicCurve upperPartG = buildGPart(upperData, pCurrentG, pTimeG, pPartType);

      // If either bounding curve is null, the method returns null instead of a band.
      if (lowerPartG != null && upperPartG != null) {
         tc = new BaseToleranceBand(lowerPartG, upperPartG);
      }

      return tc;
   }
}
