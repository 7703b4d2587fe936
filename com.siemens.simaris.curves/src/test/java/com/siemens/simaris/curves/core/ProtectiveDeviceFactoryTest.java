/*
 * Builds devices from order numbers through GatHandler and ProtectiveDeviceFactory inside the OSGi
 * framework, then checks settings and curve points. The expected values are derived from the
 * ratings stated in each test's comment. The factory's init is static state. The class sets it
 * once, and the one test that changes it restores it in a finally block, so the other tests see
 * curves bounded at the breaking capacity. assertClose compares with a relative tolerance, so
 * large currents and small times are checked to the same precision.
 */
package com.siemens.simaris.curves.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Common.Product.CProduct;

import com.siemens.simaris.curves.construct.ProtectiveDeviceFactory;
import com.siemens.simaris.curves.construct.TrippingCharacteristicBoundsHelper;
import com.siemens.simaris.curves.ui.controls.ProtectiveDeviceMVSettingsPanel;
import com.siemens.simaris.design.localisation.LocalizationPlugin;
import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;
import com.siemens.simaris.tripchar.model.device.MVCurrentChanger;
import com.siemens.simaris.tripchar.model.device.MVDevice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Devices as the program builds them: an order number found by GatHandler, its product turned
 * into a device by the factory from the shipped database and curve files.
 */
@RunWith(OsgiTestRunner.class)
public class ProtectiveDeviceFactoryTest {

	private static final ProtectiveFunction L = ProtectiveFunction.L;
	private static final ProtectiveFunction S = ProtectiveFunction.S;
	private static final ProtectiveFunction I = ProtectiveFunction.I;

	@BeforeClass
	public static void selectTechBundle() {
		LocalizationPlugin.getDefault().getAvailableLocaleBundle().setTechBundle("DE", "de");
		// With these flags, curves end at the device's breaking capacity; several tests assert
		// maxima of exactly that value.
		ProtectiveDeviceFactory.init(true, false);
	}

	private static CProduct product(String pMlfb) {
		return GatHandler.getInstance().searchProduct(pMlfb);
	}

	private static IProtectiveDeviceWrapper device(String pMlfb) {
		return ProtectiveDeviceFactory.constructFrom(product(pMlfb));
	}

	private static void assertClose(double pExpected, double pActual) {
		// The tolerance is a millionth of the expected value, so an expected 0 must match exactly.
		assertEquals(pExpected, pActual, Math.abs(pExpected) * 1e-6);
	}

	private static void assertPoint(double pX, double pY, CurvePoint pPoint) {
		assertClose(pX, pPoint.getX());
		assertClose(pY, pPoint.getY());
	}

	private static CurvePoint first(ICharacteristicCurve pCurve) {
		// Throws on a curve without points; every curve tested here has at least one.
		return pCurve.getPoints()[0];
	}

	private static CurvePoint last(ICharacteristicCurve pCurve) {
		return pCurve.getPoints()[pCurve.getPoints().length - 1];
	}

	@Test
	public void circuitBreakerTripsAlongItsFilesAndSettings() {
		// 3VA2 100 A, Icu 55 kA: L in multiples of Ir and tr, S of Ir and tsd, I of In
		final IProtectiveDeviceWrapper breaker = device("3VA21105HL320AA0");
		breaker.setToNearest(L, Current.Ir, 52);
		breaker.setToNearest(L, Time.tr, 5);
		breaker.setToNearest(S, Current.Isd, 200);
		breaker.setToNearest(S, Time.tsd, 0.1);
		breaker.setToNearest(I, Current.Ii, 1000);
		// 52 A has no step of its own, so Ir lands on the nearest one, 50 A; Isd 200 is a step and
		// is kept.
		assertClose(50, breaker.getAbsoluteSetting(L, Current.Ir));
		assertClose(200, breaker.getAbsoluteSetting(S, Current.Isd));

		final IToleranceBand band = breaker.getTrippingCharacteristic();
		// The lower band starts at 1.05 x Ir = 52.5 A and 7200 s.
		assertPoint(1.05 * 50, 7200, first(band.getLower()));
		// At 100 A, which is 2 x Ir, the lower time is 9 x tr = 45 s.
		assertClose(9 * 5, band.getLower().getY(100));
		assertClose(0.1, band.getLower().getY(500));
		// At 500 A the S stage holds: the lower band is at tsd 0.1 s and the upper is 20 % above
		// it.
		assertClose(1.2 * 0.1, band.getUpper().getY(500));
		assertClose(0.015, band.getLower().getY(2000));
		// The last point lies at Icu on the log-log line through (100000 A, 0.008 s) and (2000 A,
		// 0.015 s). The exponent is ln(1.875)/ln(0.02) ≈ -0.161, which gives about 0.0088 s at
		// 55000 A.
		assertPoint(55000, 0.008 * Math.pow(55000 / 100000.0, Math.log(0.015 / 0.008) / Math.log(2000 / 100000.0)), last(band.getLower()));
		// Upper band, cut-off current and let-through energy all end at Icu 55000 A under
		// init(true, false).
		assertClose(55000, band.getUpper().getBoundingBox().getMaxX());
		assertClose(5916.08, breaker.getCutOffCurrent().getY(10000));
		assertClose(55000, breaker.getCutOffCurrent().getBoundingBox().getMaxX());
		assertClose(55000, breaker.getLetThroughEnergy().getBoundingBox().getMaxX());
	}

	@Test
	public void mcbBandIsItsCharacteristicInMultiplesOfIn() {
		// 5SY6 B16, 6 kA
		final IProtectiveDeviceWrapper mcb = device("5SY61167");
		// A single Ir value means the setting is fixed at the rated current, 16 A.
		assertEquals(1, mcb.count(L, Current.Ir));
		assertClose(16, mcb.getAbsoluteSetting(L, Current.Ir));
		final IToleranceBand band = mcb.getTrippingCharacteristic();
		// The lower band starts at 1.13 x 16 = 18.08 A and the upper at 1.45 x 16 = 23.2 A, both
		// at 7200 s.
		assertPoint(1.13 * 16, 7200, first(band.getLower()));
		// The seventh point of the lower curve sits at 3.05 x 16 = 48.8 A and 0.012 s.
		assertPoint(3.05 * 16, 0.012, band.getLower().getPoints()[6]);
		assertPoint(1.45 * 16, 7200, first(band.getUpper()));
		assertClose(6000, last(band.getUpper()).getX());
		assertClose(6000, mcb.getLetThroughEnergy().getBoundingBox().getMaxX());
	}

	@Test
	public void fuseBandIsInAmperesAndDrawnFromTheLongestTrippingTime() {
		// 3NA3 gG 63 A, breaking capacity 120 kA
		final IProtectiveDeviceWrapper fuse = device("3NA3822");
		final IToleranceBand band = fuse.getTrippingCharacteristic();
		// In amperes: the lower band starts at 1.3 x 63 = 81.9 A and the upper at 1.6 x 63 = 100.8
		// A, both at 10000 s.
		assertPoint(1.3 * 63, 10000, first(band.getLower()));
		assertPoint(1.6 * 63, 10000, first(band.getUpper()));
		assertClose(120000, last(band.getLower()).getX());
		assertClose(5500, fuse.getCutOffCurrent().getY(50000));

		// The bounded band starts at 7200 s, at the current the unbounded lower curve reaches
		// there, and still ends at 120000 A.
		final IToleranceBand drawn = TrippingCharacteristicBoundsHelper.getBoundedTrippingCharacteristic(band);
		assertClose(7200, first(drawn.getLower()).getY());
		assertClose(band.getLower().getX(7200), first(drawn.getLower()).getX());
		assertClose(120000, last(drawn.getLower()).getX());
	}

	@Test
	public void mvFuseIsTakenToTheLowVoltageSideByTheVoltageRatio() {
		// 3GD1 40 A: 20 kV / 400 V by default
		final MVDevice fuse = (MVDevice) device("3GD11244B");
		// 2 x 40 A on the medium-voltage side, times the ratio 20000 / 400 = 50, gives 4000 A at
		// 3600 s.
		assertPoint(2 * 40 * 50, 3600, first(fuse.getTrippingCharacteristic().getLower()));
		fuse.setMediumVoltage(10000);
		// At 10 kV the ratio is 25, so the same point moves to 2000 A.
		assertPoint(2 * 40 * 25, 3600, first(fuse.getTrippingCharacteristic().getLower()));
		assertClose(50000, fuse.getCutOffCurrent().getBoundingBox().getMaxX());
	}

	@Test
	public void mvRelayStagesAreSetInAmperesOnTheTransformersSecondary() {
		// 7SJ80, In 1 A, transformer factor 50 A, 20 kV / 400 V: 1 A on the relay is 2500 A
		final MVCurrentChanger relay = (MVCurrentChanger) device("7SJ80111EB900FA0");
		assertEquals(5, relay.getCharacteristics(ProtectiveFunction.MV_L).size());
		relay.setCharacteristic(ProtectiveFunction.MV_L, Characteristic.ISI);
		// On the low-voltage side, 0.5 A on the relay becomes 0.5 x 2500 = 1250 A.
		relay.setToNearest(ProtectiveFunction.MV_L, Current.Igt, 0.5);
		relay.setToNearest(ProtectiveFunction.MV_L, Time.tgt, 0.5);
		relay.setToNearest(ProtectiveFunction.MV_S, Current.Igtgt, 5);
		relay.setToNearest(ProtectiveFunction.MV_S, Time.tgtgt, 0.1);
		relay.setToNearest(ProtectiveFunction.MV_I, Current.Igtgtgt, 20);

		final IToleranceBand band = relay.getTrippingCharacteristic();
		// the curve files hold six digits
		assertEquals(0.95 * 0.5 * 0.14 / (Math.pow(2, 0.02) - 1), band.getLower().getY(2 * 1250), 1e-4);
		// The upper band takes 105 % of the current and of the time, plus 0.03 s.
		assertEquals(1.05 * 0.5 * 0.14 / (Math.pow(2, 0.02) - 1) + 0.03, band.getUpper().getY(2 * 1.05 * 1250), 1e-4);
		// I>> 5 A is 12500 A, so 20000 A trips in the 0.1 s stage; I>>> 20 A is 50000 A, so 60000
		// A trips at 0.02 s.
		assertClose(0.1, band.getLower().getY(20000));
		assertClose(0.02, band.getLower().getY(60000));
		assertClose(800000, last(band.getUpper()).getX());

		relay.setFactor(100);
		// Factor 100 doubles every threshold: I>> moves to 25000 A, so 40000 A is now in the 0.1 s
		// stage.
		assertClose(0.1, relay.getTrippingCharacteristic().getLower().getY(40000));
	}

	private static List<String> labels(Composite pParent, List<String> pFound) {
		// Collects label texts depth first; a Label is tested before Composite, and its children
		// are not searched.
		for (Control child : pParent.getChildren()) {
			if (child instanceof Label) {
				pFound.add(((Label) child).getText());
			} else if (child instanceof Composite) {
				labels((Composite) child, pFound);
			}
		}
		return pFound;
	}

	@Test
	public void mvRelayStagesAreCaptionedByTheirOwnSymbolsAndTheSwitchableStageByItsCurve() {
		final MVDevice relay = (MVDevice) device("7SJ80111EB900FA0");
		relay.setCharacteristic(ProtectiveFunction.MV_L, Characteristic.ISI);
		final Shell shell = new Shell(Display.getDefault());
		try {
			// The panel's bindings need a default realm, which runWithDefault sets only for this
			// call.
			Realm.runWithDefault(DisplayRealm.getRealm(shell.getDisplay()), () -> new ProtectiveDeviceMVSettingsPanel(relay, 3, 40.5).show(shell));
			final List<String> labels = labels(shell, new ArrayList<>());
			// MV_L, switched to ISI, is expected as Ip and tp; the fixed stages are expected as
			// I>> and I>>>.
			for (String label : new String[] { "Ip A", "tp s", "I>> A", "t>> s", "I>>> A" }) {
				// On failure the message lists every label found.
				assertTrue(labels.toString(), labels.contains(label));
			}
		} finally {
			shell.dispose();
		}
	}

	@Test
	public void residualCurrentAddOnHasItsRatedResidualCurrentAndNoCurves() {
		final IProtectiveDeviceWrapper rcd = device("5SM23326");
		assertClose(0.03, rcd.getAbsoluteSetting(ProtectiveFunction.G, Current.Ig));
		// A residual current add-on has no tripping or cut-off curve, so both getters give null.
		assertNull(rcd.getTrippingCharacteristic());
		assertNull(rcd.getCutOffCurrent());
	}

	@Test
	public void curvesRunPastIcuAndUnderThePeakLineWhenInitSaysSo() {
		// Only devices built after this call see the new flags, so the breaker is constructed
		// inside the try.
		ProtectiveDeviceFactory.init(false, true);
		try {
			final IProtectiveDeviceWrapper breaker = device("3VA21105HL320AA0");
			assertTrue(breaker.getTrippingCharacteristic().getLower().getBoundingBox().getMaxX() > 55000);
			assertClose(100000, breaker.getCutOffCurrent().getBoundingBox().getMaxX());
			// Below the cut-off range the curve follows the peak line: √2 x 1500 ≈ 2121 A.
			assertClose(Math.sqrt(2) * 1500, breaker.getCutOffCurrent().getY(1500));
			// At 10000 A the value matches the bounded curve's, so only the ends of the curve
			// change.
			assertClose(5916.08, breaker.getCutOffCurrent().getY(10000));
		} finally {
			ProtectiveDeviceFactory.init(true, false);
		}
	}

	@Test
	public void settingsStepThroughTheProductsRangesAndFollowIr() throws Exception {
		// 3WL1 at 1600 A: Ir 0.4 .. 1 x In by 0.05, Isd 1.25 .. 12 x Ir by 0.25, Ig 100 .. 1200 A by 100
		final IProtectiveDeviceWrapper breaker = device("3WL11162EB461AA2");
		// Ir runs from 0.4 to 1 x 1600 A by 0.05, which gives 13 values; 1234 A snaps to 0.75 x
		// 1600 = 1200 A.
		assertEquals(13, breaker.count(L, Current.Ir));
		breaker.setToNearest(L, Current.Ir, 1234);
		assertClose(1200, breaker.getAbsoluteSetting(L, Current.Ir));
		breaker.setToNearest(S, Current.Isd, 3000);
		assertClose(3000, breaker.getAbsoluteSetting(S, Current.Isd));
		// Index 0 is 0.4 x 1600 = 640 A; Isd keeps its ratio of 2.5 x Ir (3000 / 1200), giving
		// 1600 A.
		breaker.setToValAt(L, Current.Ir, 0);
		assertClose(2.5 * 640, breaker.getAbsoluteSetting(S, Current.Isd));
		// Ig runs from 100 to 1200 A by 100, which gives 12 values.
		assertEquals(12, breaker.count(ProtectiveFunction.G, Current.Ig));
		assertClose(1200, breaker.getMax(ProtectiveFunction.G, Current.Ig));
		assertTrue(breaker.isDisengageable(ProtectiveFunction.G));
		assertFalse(breaker.isDisengageable(S));

		// a loaded device has lost its listeners: the Ir handler is added again
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			// A Java serialization round trip, as for a saved project; the loaded device keeps its
			// values but not its listeners.
			out.writeObject(breaker);
		}
		final IProtectiveDeviceWrapper loaded;
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			loaded = (IProtectiveDeviceWrapper) in.readObject();
		}
		loaded.setInternalListeners();
		// Both calls are needed before Ir changes reach Isd again.
		ProtectiveDeviceFactory.addIrHandler(product("3WL11162EB461AA2"), loaded.getTripUnits(), false);
		// The serialized Isd of 1600 A survives unchanged.
		assertClose(2.5 * 640, loaded.getAbsoluteSetting(S, Current.Isd));
		loaded.setToNearest(L, Current.Ir, 800);
		// Moving Ir to 800 A takes Isd to 2.5 x 800 = 2000 A, showing the re-added handler is
		// live.
		assertClose(2.5 * 800, loaded.getAbsoluteSetting(S, Current.Isd));
	}
}
