/*
 * Writes devices into an Android Parcel, run on the JVM through Robolectric, and reads them back
 * to check that settings, locks and curves survive. The breaker test calls writeToParcel and
 * CREATOR directly. The short-circuit line test goes through writeParcelable and readParcelable,
 * which also store and resolve the class.
 */
package com.siemens.simaris.tripchar.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.device.ShortCircuitLine;
import com.siemens.simaris.tripchar.model.device.StatefulDeviceWrapper;
import com.siemens.simaris.tripchar.model.tripunitold.BaseSwitchUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A device written to a Parcel and read back through its CREATOR equals the original.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    @Test
    public void breakerTravelsThroughAParcel() {
        final BaseSwitchUnit breaker = Breakers.lsi();
        breaker.setToValAt(ProtectiveFunction.L, Current.Ir, 1);
        breaker.setToValAt(ProtectiveFunction.L, Time.tr, 2);
        breaker.setCurrentLocked(ProtectiveFunction.I, true);
        final Parcel parcel = Parcel.obtain();
        breaker.writeToParcel(parcel, 0);
        // Reading must start where writing began, so the position is reset to 0 before
        // createFromParcel.
        parcel.setDataPosition(0);
        final BaseSwitchUnit copy = BaseSwitchUnit.CREATOR.createFromParcel(parcel);
        // The parcel is returned to the pool once the copy has been read.
        parcel.recycle();

        assertEquals(breaker.getProtectiveFunctions(), copy.getProtectiveFunctions());
        for (ProtectiveFunction function : breaker.getProtectiveFunctions()) {
            // Every function is compared on pickup current, delay time, characteristic and current
            // lock; a delta of 0 demands exact equality.
            assertEquals(breaker.getAbsoluteSetting(function, function.PICKUP_CURRENT), copy.getAbsoluteSetting(function, function.PICKUP_CURRENT), 0);
            assertEquals(breaker.getAbsoluteSetting(function, function.DELAY_TIME), copy.getAbsoluteSetting(function, function.DELAY_TIME), 0);
            assertEquals(breaker.getCharacteristic(function), copy.getCharacteristic(function));
            assertEquals(breaker.isCurrentLocked(function), copy.isCurrentLocked(function));
        }
        // The arrays are compared element by element, so the copied band must hold equal points in
        // the same order.
        assertArrayEquals(breaker.getTrippingCharacteristic().getLower().getPoints(), copy.getTrippingCharacteristic().getLower().getPoints());
        assertArrayEquals(breaker.getTrippingCharacteristic().getUpper().getPoints(), copy.getTrippingCharacteristic().getUpper().getPoints());
        assertTrue(copy.isCurrentLocked(ProtectiveFunction.I));
    }

    @Test
    public void shortCircuitLineTravelsThroughAParcel() {
        final StatefulDeviceWrapper line = new StatefulDeviceWrapper(new ShortCircuitLine());
        // The Ip setting is made before the round trip, so the copy must report 4200 as its
        // absolute setting; isShortCircuitLine checks that the wrapped device kind survives too.
        line.setToNearest(ProtectiveFunction.SHORT_CIRCUIT, Current.Ip, 4200);
        final Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(line, 0);
        parcel.setDataPosition(0);
        // readParcelable needs a class loader to find the CREATOR for the class name that
        // writeParcelable stored.
        final StatefulDeviceWrapper copy = parcel.readParcelable(StatefulDeviceWrapper.class.getClassLoader());
        parcel.recycle();
        assertEquals(4200, copy.getAbsoluteSetting(ProtectiveFunction.SHORT_CIRCUIT, Current.Ip), 0);
        assertTrue(copy.isShortCircuitLine());
    }
}
