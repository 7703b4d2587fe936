/*
 * Holds the parameter set of a protective device as immutable snapshots. The no-argument
 * constructor starts with empty collections and null curves, and each set method returns a new
 * instance that copies every field of the current one and replaces only the named field. Map and
 * list arguments are copied into a fresh collection and wrapped read-only, so the caller can
 * change its own collection afterwards without affecting the DTO. Getters hand out those read-only
 * views directly. Calls can be chained, for example new
 * ProtectiveDeviceDTO().setCurrents(m).setDelayTimes(t), and each step leaves the previous
 * instance unchanged.
 */
package com.siemens.simaris.tripchar.model.device;

import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Data transfer object for protective device.
 */
public class ProtectiveDeviceDTO {
	private final Map<ProtectiveFunction, Characteristic> characteristic;
	private final Map<Current, Double> currents;
	private final ICharacteristicCurve cutOffCurrent;
	private final Map<Time, Double> delayTimes;
	private final List<ProtectiveFunction> disengaged;
	private final ICharacteristicCurve letThroughEnergy;
	private final Map<Current, Current> references;
	private final Map<ProtectiveFunction, TripUnitProperties> tripUnits;

	/**
	 * Collections.emptyMap and emptyList are immutable, so a default instance returns empty
	 * read-only collections rather than null; only the two curves start as null.
	 */
	public ProtectiveDeviceDTO() {
		this.currents = Collections.emptyMap();
		this.delayTimes = Collections.emptyMap();
		this.references = Collections.emptyMap();
		this.characteristic = Collections.emptyMap();
		this.cutOffCurrent = null;
		this.letThroughEnergy = null;
		this.disengaged = Collections.emptyList();
		this.tripUnits = Collections.emptyMap();
	}

	/**
	 * Stores the given references as they are, with no copying. Callers pass either fields of an
	 * existing instance or collections that were just copied and wrapped read-only.
	 */
	private ProtectiveDeviceDTO(final Map<Current, Double> pCurrents, Map<Time, Double> pDelayTimes,
			Map<Current, Current> pReferences, Map<ProtectiveFunction, Characteristic> pCharacteristic,
			ICharacteristicCurve pCutOffCurrent, ICharacteristicCurve pLetThroughEnergy,
			List<ProtectiveFunction> pDisengaged, Map<ProtectiveFunction, TripUnitProperties> pTripUnits) {
		this.currents = pCurrents;
		this.delayTimes = pDelayTimes;
		this.references = pReferences;
		this.characteristic = pCharacteristic;
		this.cutOffCurrent = pCutOffCurrent;
		this.letThroughEnergy = pLetThroughEnergy;
		this.disengaged = pDisengaged;
		this.tripUnits = pTripUnits;
	}

	public Map<ProtectiveFunction, Characteristic> getCharacteristic() {
		return this.characteristic;
	}

	public Map<Current, Double> getCurrents() {
		return this.currents;
	}

	/**
	 * Returns null unless setCutOffCurrent supplied a curve; getLetThroughEnergy behaves the same
	 * way for its curve.
	 */
	public ICharacteristicCurve getCutOffCurrent() {
		return this.cutOffCurrent;
	}

	public Map<Time, Double> getDelayTimes() {
		return this.delayTimes;
	}

	public List<ProtectiveFunction> getDisengaged() {
		return this.disengaged;
	}

	public ICharacteristicCurve getLetThroughEnergy() {
		return this.letThroughEnergy;
	}

	public Map<ProtectiveFunction, TripUnitProperties> getTripUnits() {
		return this.tripUnits;
	}

	public ProtectiveDeviceDTO setCharacteristic(final Map<ProtectiveFunction, Characteristic> pCharacteristic) {
		// The anonymous HashMap subclass copies pCharacteristic in its instance initializer.
		// putAll throws NullPointerException for a null argument, so a null map fails here instead
		// of being stored.
		return new ProtectiveDeviceDTO(currents, delayTimes, references, Collections
				.unmodifiableMap(new HashMap<ProtectiveFunction, Characteristic>() {
					{
						putAll(pCharacteristic);
					}
				}), cutOffCurrent, letThroughEnergy, disengaged, tripUnits);
	}

	public ProtectiveDeviceDTO setCurrents(final Map<Current, Double> pCurrents) {
		return new ProtectiveDeviceDTO(Collections.unmodifiableMap(new HashMap<Current, Double>() {
			{
				putAll(pCurrents);
			}
		}), delayTimes, references, characteristic, cutOffCurrent, letThroughEnergy, disengaged, tripUnits);
	}

	/**
	 * Curves are stored by reference and not copied, unlike the arguments of the map and list
	 * setters.
	 */
	public ProtectiveDeviceDTO setCutOffCurrent(ICharacteristicCurve pCutOffCurrent) {
		return new ProtectiveDeviceDTO(currents, delayTimes, references, characteristic, pCutOffCurrent,
				letThroughEnergy, disengaged, tripUnits);
	}

	public ProtectiveDeviceDTO setDelayTimes(final Map<Time, Double> pDelayTimes) {
		return new ProtectiveDeviceDTO(currents, Collections.unmodifiableMap(new HashMap<Time, Double>() {
			{
				putAll(pDelayTimes);
			}
		}), references, characteristic, cutOffCurrent, letThroughEnergy, disengaged, tripUnits);
	}

	/**
	 * A LinkedList copy keeps the order of pDisengaged and any duplicates it contains.
	 */
	public ProtectiveDeviceDTO setDisengaged(final List<ProtectiveFunction> pDisengaged) {
		return new ProtectiveDeviceDTO(currents, delayTimes, references, characteristic, cutOffCurrent,
				letThroughEnergy, Collections.unmodifiableList(new LinkedList<ProtectiveFunction>() {
			{
				addAll(pDisengaged);
			}
		}), tripUnits);
	}

	public ProtectiveDeviceDTO setLetThroughEnergy(ICharacteristicCurve pLetThroughEnergy) {
		return new ProtectiveDeviceDTO(currents, delayTimes, references, characteristic, cutOffCurrent,
				pLetThroughEnergy, disengaged, tripUnits);
	}

	public ProtectiveDeviceDTO setTripUnits(final Map<ProtectiveFunction, TripUnitProperties> pTripUnits) {
		return new ProtectiveDeviceDTO(currents, delayTimes, references, characteristic, cutOffCurrent,
				letThroughEnergy, disengaged, Collections
						.unmodifiableMap(new HashMap<ProtectiveFunction, TripUnitProperties>() {
							{
								putAll(pTripUnits);
							}
						}));
	}
}
