package com.siemens.simaris.curves.construct;

import Common.Product.CAttribute;
import Common.Product.CProduct;

import com.siemens.simaris.curves.construct.ICurveParser.BlockFormat;
import com.siemens.simaris.product.utils.ITAKConstants;
import com.siemens.simaris.product.utils.ProductUtils;
import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.curve.CurveBuilder;
import com.siemens.simaris.tripchar.model.curve.CurveData;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;
import com.siemens.simaris.tripchar.model.device.Fuse;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;
import com.siemens.simaris.tripchar.model.device.MVCurrentChangerImpl;
import com.siemens.simaris.tripchar.model.device.MVDeviceImpl;
import com.siemens.simaris.tripchar.model.device.Mcb;
import com.siemens.simaris.tripchar.model.device.ProtectiveDeviceDTO;
import com.siemens.simaris.tripchar.model.device.RcdAddon;
import com.siemens.simaris.tripchar.model.device.SimpleData;
import com.siemens.simaris.tripchar.model.device.StatefulDeviceWrapper;
import com.siemens.simaris.tripchar.model.device.TripUnitProperties;
import com.siemens.simaris.tripchar.model.device.setting.FromMin;
import com.siemens.simaris.tripchar.model.device.setting.ISettings;
import com.siemens.simaris.tripchar.model.device.setting.Pair;
import com.siemens.simaris.tripchar.model.device.setting.SettingGenerator;
import com.siemens.simaris.tripchar.model.device.setting.SettingList;
import com.siemens.simaris.tripchar.model.tripunitold.BaseSwitchUnit;
import com.siemens.simaris.tripchar.model.tripunitold.BaseTripUnit;
import com.siemens.simaris.tripchar.model.tripunitold.CharacteristicProperties;
import com.siemens.simaris.tripchar.model.tripunitold.GPartBuilder;
import com.siemens.simaris.tripchar.model.tripunitold.IPartBuilder;
import com.siemens.simaris.tripchar.model.tripunitold.ITripUnitOld;
import com.siemens.simaris.tripchar.model.tripunitold.ITripUnitTripCharBuilder;
import com.siemens.simaris.tripchar.model.tripunitold.LPartBuilder;
import com.siemens.simaris.tripchar.model.tripunitold.MVIPartBuilder;
import com.siemens.simaris.tripchar.model.tripunitold.MVLPartBuilder;
import com.siemens.simaris.tripchar.model.tripunitold.MVSPartBuilder;
import com.siemens.simaris.tripchar.model.tripunitold.SPartBuilder;
import com.siemens.simaris.tripchar.model.tripunitold.TripUnit;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the device of a product. Its tripping characteristic comes from the curve files that the
 * product names (read by CurveParser), its settings from the product's setting ranges, and its
 * cut-off current and let-through energy curves from their files, stretched to Icu and cut there.
 * <ul>
 * <li>circuit breakers: a trip unit per protective function of the product (L, S, I, G), built by
 * the part builders from the blocks of one tripping curve file each for the lower and the upper
 * bound; setting ranges in multiples of In or Ir follow In or the L part's Ir;</li>
 * <li>MCBs and fuses: a fixed tripping characteristic, in multiples of In (MCBs) or in amperes
 * (fuses);</li>
 * <li>medium-voltage fuses: a fuse on the medium-voltage side, converted by the voltage ratio;</li>
 * <li>medium-voltage relays: the stages I&gt;, I&gt;&gt; and I&gt;&gt;&gt; set in amperes on the
 * secondary side of a current transformer, I&gt; with the characteristics the product offers;</li>
 * <li>residual-current add-ons: the rated residual current, without a tripping characteristic.</li>
 * </ul>
 */
public final class ProtectiveDeviceFactory implements ITAKConstants {

	/**
	 * The curves of a product, each read from its own file.
	 */
	public enum CurveType {
		TRIPPING_CHARACTERISTIC_LOWER,
		TRIPPING_CHARACTERISTIC_UPPER,
		CUT_OFF_CURRENT,
		LET_THROUGH_ENERGY
	}

	/**
	 * The parts of a device in file order, low voltage and medium voltage: the setting ranges and
	 * switch-off flags below are listed in the same order.
	 */
	private static final ProtectiveFunction[] LV_PARTS = { ProtectiveFunction.L, ProtectiveFunction.S, ProtectiveFunction.I, ProtectiveFunction.G };
	private static final ProtectiveFunction[] MV_PARTS = { ProtectiveFunction.MV_L, ProtectiveFunction.MV_S, ProtectiveFunction.MV_I, ProtectiveFunction.MV_G };

	/**
	 * Pickup current ranges of the parts: min, max, factor and step.
	 */
	private static final String[][] CURRENT_SETTINGS = {
			{ TAK_ID_Ir_min, TAK_ID_Ir_max, TAK_ID_Ir_Faktor, TAK_ID_Ir_Stufung },
			{ TAK_ID_Ide_min, TAK_ID_Ide_max, TAK_ID_Ide_Faktor, TAK_ID_Ide_Stufung },
			{ TAK_ID_Ii_min, TAK_ID_Ii_max, TAK_ID_Ii_Faktor, TAK_ID_Ii_Stufung },
			{ TAK_ID_Ig_I2tAUSMinWert, TAK_ID_Ig_I2tAUSMaxWert, TAK_ID_Ig_I2tAUSFaktor, TAK_ID_Ig_I2tAUSStufung } };

	/**
	 * Delay time ranges of the parts: min, max, factor and step.
	 */
	private static final String[][] TIME_SETTINGS = {
			{ TAK_ID_tr_min, TAK_ID_tr_max, TAK_ID_tr_Faktor, TAK_ID_tr_Stufung },
			{ TAK_ID_tde_min, TAK_ID_tde_max, TAK_ID_tde_Faktor, TAK_ID_tde_Stufung },
			{ TAK_ID_ti_min, TAK_ID_ti_max, TAK_ID_ti_Faktor, TAK_ID_ti_Stufung },
			{ TAK_ID_Tg_I2tAUSMinWert, TAK_ID_Tg_I2tAUSMaxWert, TAK_ID_Tg_I2tAUSFaktor, TAK_ID_Tg_I2tAUSStufung } };

	private static final String[] SWITCH_OFF_ABLE = { TAK_ID_L_Switch_OFF_Able, TAK_ID_S_Switch_OFF_Able, TAK_ID_I_Switch_OFF_Able,
			TAK_ID_G_Switch_OFF_Able };

	/**
	 * Units of setting ranges given in multiples of In or Ir.
	 */
	private static final String TIMES_IN = "x In";
	private static final String TIMES_IR = "x Ir";

	/**
	 * The G part builds its curves from its settings alone; its trip unit still needs curve data.
	 */
	private static final CurveData G_DATA = new CurveData(new CurvePoint[0], 0, 0);

	/**
	 * Icu is given in kA, the curves in A.
	 */
	private static final double KILO = 1000;

	private static final ICurveParser PARSER = new CurveParser();

	private static boolean sCutAtIcu = true;

	private static boolean sWithPeakLine = false;

	private ProtectiveDeviceFactory() {
	}

	/**
	 * @param pCutAtIcu whether the curves end at Icu; the debug option show_all_curves shows them
	 *            whole, cut_curve_on_icu cuts them
	 * @param pWithPeakLine whether the cut-off current curve is limited by the peak line
	 *            (sqrt(2) times the prospective current)
	 */
	public static void init(boolean pCutAtIcu, boolean pWithPeakLine) {
		sCutAtIcu = (pCutAtIcu || ConstructTracingOptions.CUT_CURVE_ON_ICU) && !ConstructTracingOptions.SHOW_ALL_CURVES;
		sWithPeakLine = pWithPeakLine;
	}

	/**
	 * @return the device of the product, its settings each at the setting nearest to 1 (times In
	 *         or Ir for ranges given so, seconds or amperes otherwise)
	 */
	public static IProtectiveDeviceWrapper constructFrom(CProduct pProduct) {
		final String mlfb = pProduct.getMlfb();
		final IProtectiveDeviceWrapper device;
		if (ProductUtils.isMvRelais(mlfb)) {
			device = mvRelay(pProduct);
		} else if (ProductUtils.isMvFuse(mlfb)) {
			device = new MVDeviceImpl(new StatefulDeviceWrapper(fuse(pProduct)));
		} else if (ProductUtils.isMCB(mlfb)) {
			device = new StatefulDeviceWrapper(mcb(pProduct));
		} else if (pProduct.getAttributeByTAKID(TAK_ID_FiBemessungsFehlerStrom) != null) {
			device = new StatefulDeviceWrapper(rcd(pProduct));
		} else if (pProduct.getAttributeByTAKID(TAK_ID_Sicherungsbaugroesse) != null) {
			device = new StatefulDeviceWrapper(fuse(pProduct));
		} else {
			device = circuitBreaker(pProduct);
		}
		return device;
	}

	/**
	 * Makes the pickup currents that the product sets in multiples of Ir follow the current setting
	 * of the L part: every change of Ir becomes their multiplier. Listeners are not saved with a
	 * device, so a loaded device gets them again.
	 * 
	 * @param pTripUnits the trip units of the device; null for a device without trip units
	 * @param pUpdate whether the present Ir is applied at once
	 */
	public static void addIrHandler(CProduct pProduct, Map<ProtectiveFunction, ITripUnitOld> pTripUnits, boolean pUpdate) {
		final ITripUnitOld lPart = pTripUnits != null ? pTripUnits.get(ProtectiveFunction.L) : null;
		if (lPart == null) {
			return;
		}
		for (Map.Entry<ProtectiveFunction, ITripUnitOld> entry : pTripUnits.entrySet()) {
			if (TIMES_IR.equals(unit(pProduct, CURRENT_SETTINGS[part(entry.getKey())][0]))) {
				final ITripUnitOld unit = entry.getValue();
				final Current current = entry.getKey().PICKUP_CURRENT;
				final PropertyChangeListener handler = new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent pEvent) {
						unit.setMultiplier(current, lPart.getAbsoluteSetting(Current.Ir));
					}
				};
				lPart.addChangeListener(IProtectiveDeviceWrapper.PROPERTY_RELEASE_CURRENT_SETTING, handler);
				if (pUpdate) {
					handler.propertyChange(null);
				}
			}
		}
	}

	private static IProtectiveDeviceWrapper circuitBreaker(CProduct pProduct) {
		final String value = pProduct.getStringValueOfAttributeByTAKID(TAK_ID_Schutzfunktion);
		final String functions = value != null ? value : "";
		final List<ProtectiveFunction> parts = new ArrayList<ProtectiveFunction>();
		final List<BlockFormat> formats = new ArrayList<BlockFormat>();
		for (ProtectiveFunction function : LV_PARTS) {
			if (functions.contains(function.getID())) {
				parts.add(function);
				if (function != ProtectiveFunction.G) {
					formats.add(BlockFormat.valueOf(function.getID()));
				}
			}
		}
		final BlockFormat[] blocks = formats.toArray(new BlockFormat[0]);
		final List<List<CurveData>> lower = PARSER.readTripChar(pProduct, CurveType.TRIPPING_CHARACTERISTIC_LOWER, blocks);
		final List<List<CurveData>> upper = PARSER.readTripChar(pProduct, CurveType.TRIPPING_CHARACTERISTIC_UPPER, blocks);

		final Map<ProtectiveFunction, ITripUnitOld> units = new EnumMap<ProtectiveFunction, ITripUnitOld>(ProtectiveFunction.class);
		final ITripUnitTripCharBuilder[] builders = { LPartBuilder.getInstance(), SPartBuilder.getInstance(), IPartBuilder.getInstance(),
				GPartBuilder.getInstance() };
		int block = 0;
		for (ProtectiveFunction function : parts) {
			final int part = part(function);
			final CharacteristicProperties properties;
			if (function == ProtectiveFunction.G) {
				properties = properties(pProduct, part, Double.NaN, G_DATA, G_DATA);
			} else {
				properties = properties(pProduct, part, Double.NaN, data(lower, blocks.length, block, 0), data(upper, blocks.length, block, 0));
				block++;
			}
			units.put(function, tripUnit(pProduct, part, Collections.singletonMap(Characteristic.I2t, properties), builders[part]));
		}

		final double icu = icu(pProduct);
		final BaseSwitchUnit device = new BaseSwitchUnit(units, letThroughEnergy(pProduct, icu), cutOffCurrent(pProduct, icu), icu,
				!sCutAtIcu);
		final double in = pProduct.getDoubleValueOfAttributeByTAKID(TAK_ID_BemessungsNennstrom);
		for (ProtectiveFunction function : parts) {
			final String unit = unit(pProduct, CURRENT_SETTINGS[part(function)][0]);
			if (unit == null || TIMES_IN.equals(unit)) {
				device.setMultiplier(function, function.PICKUP_CURRENT, in);
			}
		}
		addIrHandler(pProduct, device.getTripUnits(), true);
		return nearestToOne(device);
	}

	/**
	 * The relay works on the secondary side of a current transformer, whose primary current is the
	 * factor of the returned device; the relay's rated current (secondary) turns its settings into
	 * amperes. The product names the characteristics of I&gt; in the order of the blocks of its file.
	 */
	private static IProtectiveDeviceWrapper mvRelay(CProduct pProduct) {
		final List<Characteristic> characteristics = new ArrayList<Characteristic>();
		for (String name : pProduct.getStringValueOfAttributeByTAKID(TAK_ID_AmzTypes).split("/")) {
			characteristics.add(Characteristic.valueOf(name.trim()));
		}
		final BlockFormat[] blocks = {
				characteristics.contains(Characteristic.ILTI) ? BlockFormat.MV_UMZ_ISI_IVI_IEI_ILTI : BlockFormat.MV_UMZ_ISI_IVI_IEI,
				BlockFormat.L, BlockFormat.L };
		final List<List<CurveData>> lower = PARSER.readTripChar(pProduct, CurveType.TRIPPING_CHARACTERISTIC_LOWER, blocks);
		final List<List<CurveData>> upper = PARSER.readTripChar(pProduct, CurveType.TRIPPING_CHARACTERISTIC_UPPER, blocks);
		final double in = pProduct.getDoubleValueOfAttributeByTAKID(TAK_ID_BemessungsNennstrom);

		final Map<ProtectiveFunction, ITripUnitOld> units = new EnumMap<ProtectiveFunction, ITripUnitOld>(ProtectiveFunction.class);
		final Map<Characteristic, CharacteristicProperties> stageOne = new EnumMap<Characteristic, CharacteristicProperties>(Characteristic.class);
		for (int i = 0; i < characteristics.size(); i++) {
			stageOne.put(characteristics.get(i), properties(pProduct, 0, in, data(lower, blocks.length, 0, i), data(upper, blocks.length, 0, i)));
		}
		units.put(ProtectiveFunction.MV_L, tripUnit(pProduct, 0, stageOne, MVLPartBuilder.getInstance()));
		units.put(ProtectiveFunction.MV_S, tripUnit(pProduct, 1, Collections.singletonMap(Characteristic.UMZ,
				properties(pProduct, 1, in, data(lower, blocks.length, 1, 0), data(upper, blocks.length, 1, 0))), MVSPartBuilder.getInstance()));
		units.put(ProtectiveFunction.MV_I, tripUnit(pProduct, 2, Collections.singletonMap(Characteristic.UMZ,
				properties(pProduct, 2, in, data(lower, blocks.length, 2, 0), data(upper, blocks.length, 2, 0))), MVIPartBuilder.getInstance()));

		final BaseSwitchUnit relay = new BaseSwitchUnit(units, null, null, Double.NaN, true);
		return new MVCurrentChangerImpl(new MVDeviceImpl(nearestToOne(relay), in));
	}

	/**
	 * The curve files of a fuse are in amperes.
	 */
	private static Fuse fuse(CProduct pProduct) {
		final double icu = icu(pProduct);
		final IToleranceBand band = atIcu(fixedBand(pProduct, 1), icu);
		return new Fuse(fixedDevice(pProduct, icu), Collections.singletonMap(ProtectiveFunction.L, band), band);
	}

	private static Mcb mcb(CProduct pProduct) {
		final double icu = icu(pProduct);
		final IToleranceBand band = atIcu(fixedBand(pProduct, pProduct.getDoubleValueOfAttributeByTAKID(TAK_ID_BemessungsNennstrom)), icu);
		return new Mcb(fixedDevice(pProduct, icu), Collections.singletonMap(ProtectiveFunction.L, band), band,
				Collections.<Current, Current> emptyMap(), null);
	}

	private static RcdAddon rcd(CProduct pProduct) {
		final double in = pProduct.getDoubleValueOfAttributeByTAKID(TAK_ID_BemessungsNennstrom);
		final double residual = pProduct.getDoubleValueOfAttributeByTAKID(TAK_ID_FiBemessungsFehlerStrom);
		final TripUnitProperties unit = new TripUnitProperties(
				new SimpleData(new SettingList(new double[] { residual }, true), null, null, null), false, null, in, residual, Double.NaN, false);
		return new RcdAddon(new ProtectiveDeviceDTO().setCurrents(Collections.singletonMap(Current.In, in)), ProtectiveFunction.G, unit);
	}

	/**
	 * The currents (In, which is also the pickup current Ir of the fixed L part) and curves of a
	 * device without settings.
	 */
	private static ProtectiveDeviceDTO fixedDevice(CProduct pProduct, double pIcu) {
		final double in = pProduct.getDoubleValueOfAttributeByTAKID(TAK_ID_BemessungsNennstrom);
		final Map<Current, Double> currents = new HashMap<Current, Double>();
		currents.put(Current.In, in);
		currents.put(Current.Ir, in);
		return new ProtectiveDeviceDTO().setCurrents(currents).setCutOffCurrent(cutOffCurrent(pProduct, pIcu))
				.setLetThroughEnergy(letThroughEnergy(pProduct, pIcu));
	}

	/**
	 * The band of one L block in each tripping curve file, x multiplied by pCurrentFactor.
	 */
	private static IToleranceBand fixedBand(CProduct pProduct, double pCurrentFactor) {
		final BlockFormat[] blocks = { BlockFormat.L };
		return CurveBuilder.getTrippingCharacteristic(ProtectiveFunction.L,
				data(PARSER.readTripChar(pProduct, CurveType.TRIPPING_CHARACTERISTIC_LOWER, blocks), 1, 0, 0),
				data(PARSER.readTripChar(pProduct, CurveType.TRIPPING_CHARACTERISTIC_UPPER, blocks), 1, 0, 0),
				pCurrentFactor, Double.NaN, Double.NaN);
	}

	private static IToleranceBand atIcu(IToleranceBand pBand, double pIcu) {
		if (pBand == null) {
			return null;
		}
		final IToleranceBand band = pBand.stretchRight(pIcu);
		return sCutAtIcu ? band.cutRight(pIcu) : band;
	}

	private static ICharacteristicCurve cutOffCurrent(CProduct pProduct, double pIcu) {
		// the peak line needs an end, so a device without Icu goes without it
		return PARSER.readCutOffCurrent(pProduct, pIcu, sWithPeakLine && !Double.isNaN(pIcu), sCutAtIcu);
	}

	private static ICharacteristicCurve letThroughEnergy(CProduct pProduct, double pIcu) {
		return PARSER.readLetThroughEnergy(pProduct, pIcu, sCutAtIcu);
	}

	/**
	 * @return Icu in A, NaN for a product without Icu
	 */
	private static double icu(CProduct pProduct) {
		return pProduct.getDoubleValueOfAttributeByTAKID(TAK_ID_KurzschlussAusschaltVermoegen_Icu) * KILO;
	}

	/**
	 * @return the entry of a block, null when the file is missing or did not give all blocks
	 */
	private static CurveData data(List<List<CurveData>> pData, int pBlocks, int pBlock, int pEntry) {
		return pData != null && pData.size() == pBlocks ? pData.get(pBlock).get(pEntry) : null;
	}

	private static int part(ProtectiveFunction pFunction) {
		for (int i = 0; i < LV_PARTS.length; i++) {
			if (LV_PARTS[i] == pFunction || MV_PARTS[i] == pFunction) {
				return i;
			}
		}
		throw new IllegalArgumentException(pFunction.getID());
	}

	private static String unit(CProduct pProduct, String pTakId) {
		final CAttribute attribute = pProduct.getAttributeByTAKID(pTakId);
		return attribute != null ? attribute.getUnit() : null;
	}

	private static ITripUnitOld tripUnit(CProduct pProduct, int pPart, Map<Characteristic, CharacteristicProperties> pProperties,
			ITripUnitTripCharBuilder pBuilder) {
		final Characteristic initial = new EnumMap<Characteristic, CharacteristicProperties>(pProperties).keySet().iterator().next();
		return new BaseTripUnit(new TripUnit(pProperties, initial, pBuilder,
				pProduct.getIntValueOfAttributeByTAKID(SWITCH_OFF_ABLE[pPart]) != 0, false));
	}

	/**
	 * @param pIn the rated current turning ranges in multiples of In into amperes; NaN keeps them
	 *            relative
	 */
	private static CharacteristicProperties properties(CProduct pProduct, int pPart, double pIn, CurveData pLower, CurveData pUpper) {
		ISettings currents = settings(pProduct, CURRENT_SETTINGS[pPart], pIn);
		if (currents == null) {
			// without a current setting range the part picks up at In
			currents = Double.isNaN(pIn) ? new SettingList(new double[] { 1 }, false) : new SettingList(new double[] { pIn }, true);
		}
		return new CharacteristicProperties(currents,
				settings(pProduct, TIME_SETTINGS[pPart], pIn), pLower, pUpper, null);
	}

	/**
	 * The settings min, min + step, ... up to max, each times the factor; null without min.
	 */
	private static ISettings settings(CProduct pProduct, String[] pTakIds, double pIn) {
		final double min = pProduct.getDoubleValueOfAttributeByTAKID(pTakIds[0]);
		if (Double.isNaN(min)) {
			return null;
		}
		final double max = pProduct.getDoubleValueOfAttributeByTAKID(pTakIds[1]);
		final double factor = pProduct.getDoubleValueOfAttributeByTAKID(pTakIds[2]);
		final double step = pProduct.getDoubleValueOfAttributeByTAKID(pTakIds[3]);
		final double f = Double.isNaN(factor) ? 1 : factor;
		final SettingGenerator generator = new FromMin(new Pair<Double, Double>(min * f, (Double.isNaN(max) ? min : max) * f),
				(Double.isNaN(step) ? 0 : step) * f);
		final String unit = unit(pProduct, pTakIds[0]);
		final boolean relative = TIMES_IN.equals(unit) || TIMES_IR.equals(unit);
		final double[] values = new double[generator.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = generator.get(i) * (relative && !Double.isNaN(pIn) ? pIn : 1);
		}
		return new SettingList(values, !relative || !Double.isNaN(pIn));
	}

	/**
	 * Puts every setting, of every characteristic, on the allowed setting nearest to its start
	 * value (1, or 1 times its multiplier).
	 */
	private static BaseSwitchUnit nearestToOne(BaseSwitchUnit pDevice) {
		for (ProtectiveFunction function : pDevice.getProtectiveFunctions()) {
			final Characteristic active = pDevice.getCharacteristic(function);
			for (Characteristic characteristic : new ArrayList<Characteristic>(pDevice.getCharacteristics(function))) {
				pDevice.setCharacteristic(function, characteristic);
				pDevice.setToNearest(function, function.PICKUP_CURRENT, pDevice.getAbsoluteSetting(function, function.PICKUP_CURRENT));
				pDevice.setToNearest(function, function.DELAY_TIME, pDevice.getAbsoluteSetting(function, function.DELAY_TIME));
			}
			pDevice.setCharacteristic(function, active);
		}
		return pDevice;
	}
}
