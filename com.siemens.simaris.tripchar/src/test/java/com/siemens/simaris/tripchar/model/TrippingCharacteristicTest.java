/*
 * Checks tripping bands and settings through public calls on a breaker from Breakers.lsi, a
 * wrapped ShortCircuitLine, a Relais built from hand-made curve data and an MVDeviceImpl around a
 * breaker. Each test reads a curve of getTrippingCharacteristic, changes a setting and reads
 * again, so every check after a setter depends on the calls before it. Listeners record each new
 * release-current setting, which pins which calls fire and in what order.
 */
package com.siemens.simaris.tripchar.model;

import static com.siemens.simaris.tripchar.model.Breakers.logLog;
import static org.junit.Assert.assertEquals;

import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;
import com.siemens.simaris.tripchar.model.curve.CurveData;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.device.MVDeviceImpl;
import com.siemens.simaris.tripchar.model.device.ProtectiveDeviceDTO;
import com.siemens.simaris.tripchar.model.device.Relais;
import com.siemens.simaris.tripchar.model.device.ShortCircuitLine;
import com.siemens.simaris.tripchar.model.device.SimpleData;
import com.siemens.simaris.tripchar.model.device.StatefulDeviceWrapper;
import com.siemens.simaris.tripchar.model.device.TripUnitProperties;
import com.siemens.simaris.tripchar.model.device.setting.FromMin;
import com.siemens.simaris.tripchar.model.device.setting.Pair;
import com.siemens.simaris.tripchar.model.device.setting.SettingList;
import com.siemens.simaris.tripchar.model.tripunitold.BaseSwitchUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TrippingCharacteristicTest {

    private static final ProtectiveFunction L = ProtectiveFunction.L;

    private static void assertClose(double pExpected, double pActual) {
        // The tolerance is one millionth of the expected value, so 250 allows 250 ± 0.00025, and
        // an expected 0 would demand exact equality.
        assertEquals(pExpected, pActual, Math.abs(pExpected) * 1e-6);
    }

    @Test
    public void bandLiesWhereDataAndSettingsPutIt() {
        final BaseSwitchUnit breaker = Breakers.lsi();
        final ICharacteristicCurve lower = breaker.getTrippingCharacteristic().getLower();
        final ICharacteristicCurve upper = breaker.getTrippingCharacteristic().getUpper();
        // L part: curve in multiples of Ir = 100 A and of tr = 1
        assertClose(250, lower.getY(200));
        // The upper curve reaches 250 only at 240 A where the lower one does at 200 A, so the
        // upper curve lies to the right.
        assertClose(250, upper.getY(240));
        assertClose(7200, lower.getPoints()[0].getY());
        // I part from 0.8 x Ii = 640 A, curve in multiples of In
        assertClose(logLog(100, 1000, 1000, 10, 639), lower.getY(639));
        assertClose(logLog(80, 0.05, 100000, 0.01, 5000), lower.getY(5000));
        // cut at Icu
        assertClose(Breakers.ICU, lower.getBoundingBox().getMaxX());
        assertClose(Breakers.ICU, upper.getBoundingBox().getMaxX());

        // After this call the lower time at 200 A must double from 250 to 500, so the L times
        // scale with this setting.
        breaker.setToValAt(L, Time.tr, 1);
        assertClose(500, breaker.getTrippingCharacteristic().getLower().getY(200));
    }

    @Test
    public void settingsSnapClampStepAndNotify() {
        final BaseSwitchUnit breaker = Breakers.lsi();
        final List<Object> settings = new ArrayList<>();
        // The four recorded values match the four setter calls below, one entry each.
        breaker.addChangeListener(L, IProtectiveDeviceWrapper.PROPERTY_RELEASE_CURRENT_SETTING, event -> settings.add(event.getNewValue()));

        // A negative argument is not rejected: it yields 40, the first recorded value.
        breaker.setToValAt(L, Current.Ir, -5);
        breaker.setToNearest(L, Current.Ir, 63);
        final double nearest = breaker.getAbsoluteSetting(L, Current.Ir);
        // 63 snaps to 50 as nearest, to 80 as nearest greater and back to 50 as nearest lower, so
        // no step lies between 50 and 80.
        breaker.setToNearestGreater(L, Current.Ir, 63);
        final double greater = breaker.getAbsoluteSetting(L, Current.Ir);
        breaker.setToNearestLower(L, Current.Ir, 63);
        assertEquals(List.of(40.0, 50.0, 80.0, 50.0), settings);
        assertClose(50, nearest);
        assertClose(80, greater);
        // With Ir now 50 A, 100 A is twice Ir and gives 250, the same time 200 A gave at Ir = 100
        // A.
        assertClose(250, breaker.getTrippingCharacteristic().getLower().getY(100));

        breaker.setCurrentLocked(L, true);
        // Once the current is locked, this call leaves Ir at 50.
        breaker.setToValAt(L, Current.Ir, 3);
        assertClose(50, breaker.getAbsoluteSetting(L, Current.Ir));

        // without I, the L part is stretched to Icu
        breaker.setActive(ProtectiveFunction.I, false);
        assertClose(0.1, breaker.getTrippingCharacteristic().getLower().getY(5000));
    }

    @Test
    public void shortCircuitLineStepsWithinItsRange() {
        final StatefulDeviceWrapper line = new StatefulDeviceWrapper(new ShortCircuitLine());
        final ProtectiveFunction sc = ProtectiveFunction.SHORT_CIRCUIT;
        final List<Object> settings = new ArrayList<>();
        line.addChangeListener(sc, IProtectiveDeviceWrapper.PROPERTY_RELEASE_CURRENT_SETTING, event -> settings.add(event.getNewValue()));

        line.setToNearest(sc, Current.Ip, 1234.56);
        // assertEquals compares boxed Doubles here, so stepping 1234.56 must yield exactly 1234.6,
        // and the nearest lower step below exactly 1234.5.
        assertEquals(1234.6, settings.get(settings.size() - 1));
        line.setToNearestLower(sc, Current.Ip, 1234.56);
        assertEquals(1234.5, settings.get(settings.size() - 1));
        // Integer.MAX_VALUE is clamped to 3e6, the top of the range, and -1 below to 0.1, its
        // bottom.
        line.setToValAt(sc, Current.Ip, Integer.MAX_VALUE);
        assertEquals(3e6, settings.get(settings.size() - 1));
        line.setToNearest(sc, Current.Ip, -1);
        assertClose(0.1, line.getAbsoluteSetting(sc, Current.Ip));

        // a range that is no multiple of the step ends at its maximum
        final FromMin steps = new FromMin(new Pair<>(1.0, 2.5), 1.0);
        // Steps from 1.0 by 1.0 give 1.0 and 2.0, then 2.5 in place of 3.0, so three entries.
        assertEquals(3, steps.size());
        assertClose(2.5, steps.get(2));
    }

    @Test
    public void relayBandFollowsPickupAndDelayDownToItsMinimumTime() {
        // curve in multiples of I> and t>, held at 0.05 s at high currents
        final CurveData lower = new CurveData(new CurvePoint[] { Breakers.pt(1.1, 100), Breakers.pt(20, 0.01) }, 0, 0.05);
        final CurveData upper = new CurveData(new CurvePoint[] { Breakers.pt(1.3, 100), Breakers.pt(20, 0.02) }, 0, 0.05);
        final TripUnitProperties unit = new TripUnitProperties(new SimpleData(new SettingList(new double[] { 0.5, 1, 2 }, false),
                new SettingList(new double[] { 0.1, 0.5, 1 }, true), lower, upper), false, Current.In, 100, 100, 0.5, false);
        final Relais relay = new Relais(new ProtectiveDeviceDTO().setCurrents(Map.of(Current.In, 100.0)), ProtectiveFunction.MV_L, unit);
        final ICharacteristicCurve band = relay.getTrippingCharacteristic().getLower();
        // With In = 100 A the multiples 1.1 and 20 become 110 and 2000 A, and the expected times
        // are halved.
        assertClose(0.5 * logLog(110, 100, 2000, 0.01, 300), band.getY(300));
        assertClose(0.05, band.getY(1900));
        // The band ends at 20 × 100 = 2000 A, the last point's multiple times In.
        assertClose(2000, band.getBoundingBox().getMaxX());
        // With Igt = 200 and tgt = 1 the currents scale by 200 (110 becomes 220, 2000 becomes
        // 4000) and the times are no longer halved.
        relay.set(Current.Igt, 200.0).set(Time.tgt, 1.0);
        assertClose(logLog(220, 100, 4000, 0.01, 600), relay.getTrippingCharacteristic().getLower().getY(600));
    }

    @Test
    public void mvDeviceScalesCurrentsByVoltageRatioAndRatedCurrent() {
        final BaseSwitchUnit breaker = Breakers.lsi();
        final MVDeviceImpl mv = new MVDeviceImpl(breaker, 2);
        final IToleranceBand lv = breaker.getTrippingCharacteristic();
        // At the start the MV currents are the LV ones times 25, while the times checked on the
        // next line stay equal.
        assertClose(lv.getLower().getPoints()[2].getX() * 25, mv.getTrippingCharacteristic().getLower().getPoints()[2].getX());
        assertClose(lv.getUpper().getPoints()[2].getY(), mv.getTrippingCharacteristic().getUpper().getPoints()[2].getY());
        // Setting the medium voltage to 10000 lowers the factor from 25 to 12.5, and the Icu cut
        // moves with it.
        mv.setMediumVoltage(10000);
        assertClose(lv.getLower().getBoundingBox().getMaxX() * 12.5, mv.getTrippingCharacteristic().getLower().getBoundingBox().getMaxX());
    }
}
