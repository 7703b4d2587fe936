package com.siemens.simaris.tripchar.model;

import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.curve.CurveData;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.device.setting.SettingList;
import com.siemens.simaris.tripchar.model.tripunitold.BaseSwitchUnit;
import com.siemens.simaris.tripchar.model.tripunitold.BaseTripUnit;
import com.siemens.simaris.tripchar.model.tripunitold.CharacteristicProperties;
import com.siemens.simaris.tripchar.model.tripunitold.IPartBuilder;
import com.siemens.simaris.tripchar.model.tripunitold.LPartBuilder;
import com.siemens.simaris.tripchar.model.tripunitold.TripUnit;

import java.util.Map;

/**
 * A breaker with an L part (Ir 0.4..1 x In, tr 1/2/4) and an I part (Ii 2/4/8 x In), In 100 A,
 * Icu 50 kA, set to Ir 100 A, tr 1 and Ii 800 A. L data: lower (1 Ir, 1000 s) to (10 Ir, 10 s),
 * upper 1.2 times the current. I data in multiples of In: lower (0.8, 0.05 s) to (1000, 0.01 s),
 * upper (1.2, 0.1 s) to (1000, 0.02 s).
 */
final class Breakers {
    static final double IN = 100;
    static final double ICU = 50000;

    private Breakers() {
    }

    static BaseSwitchUnit lsi() {
        final CharacteristicProperties l = new CharacteristicProperties(new SettingList(new double[] { 0.4, 0.5, 0.8, 1.0 }, false),
                new SettingList(new double[] { 1, 2, 4 }, true),
                new CurveData(new CurvePoint[] { pt(1, 1000), pt(10, 10) }, 0, 0),
                new CurveData(new CurvePoint[] { pt(1.2, 1000), pt(12, 10) }, 0, 0), null);
        final CharacteristicProperties i = new CharacteristicProperties(new SettingList(new double[] { 2, 4, 8 }, false), null,
                new CurveData(new CurvePoint[] { pt(0.8, 0.05), pt(1000, 0.01) }, 0.8, 0.05, 0),
                new CurveData(new CurvePoint[] { pt(1.2, 0.1), pt(1000, 0.02) }, 1.2, 0.1, 0), null);
        final BaseSwitchUnit breaker = new BaseSwitchUnit(Map.of(
                ProtectiveFunction.L, new BaseTripUnit(new TripUnit(Map.of(Characteristic.I2t, l), Characteristic.I2t, LPartBuilder.getInstance(), false, false)),
                ProtectiveFunction.I, new BaseTripUnit(new TripUnit(Map.of(Characteristic.I2t, i), Characteristic.I2t, IPartBuilder.getInstance(), true, false))),
                null, null, ICU, false);
        breaker.setMultiplier(ProtectiveFunction.L, Current.Ir, IN);
        breaker.setMultiplier(ProtectiveFunction.I, Current.Ii, IN);
        breaker.setToValAt(ProtectiveFunction.I, Current.Ii, 2);
        return breaker;
    }

    static CurvePoint pt(double pX, double pY) {
        return new CurvePoint.Double(pX, pY);
    }

    /**
     * y of the power law through (x0, y0) and (x1, y1) at x.
     */
    static double logLog(double pX0, double pY0, double pX1, double pY1, double pX) {
        return pY0 * Math.pow(pX / pX0, Math.log(pY1 / pY0) / Math.log(pX1 / pX0));
    }
}
