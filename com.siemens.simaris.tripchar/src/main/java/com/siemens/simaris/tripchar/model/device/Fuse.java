/*
 * Models a fuse as a device whose characteristic cannot be changed. The constructor copies the
 * DTO's currents and the per-function bands into unmodifiable maps, and every query answers from
 * those maps or from the fixed curves. Each setter returns this unchanged, and each lock method
 * either does nothing or reports false, so callers that keep the returned device, as
 * IProtectiveDevice asks, keep the same fuse. Time settings do not exist, so their queries give 0,
 * -1, false or NaN. The Parcel creator and writeToParcel move the five fields in one shared order,
 * and the creator rebuilds the fuse through the public constructor.
 */
package com.siemens.simaris.tripchar.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents fuses. These have a fixed tripping characteristic, the band between the melting and
 * the clearing time, and no settings.
 */
public class Fuse implements IProtectiveDevice {

    private static final long serialVersionUID = -1253418876360946201L;

    /**
     * Creator.
     */
    public static final Parcelable.Creator<Fuse> CREATOR = new Parcelable.Creator<Fuse>() {

        @Override
        public Fuse[] newArray(final int pSize) {
            return new Fuse[pSize];
        }

        @Override
        public Fuse createFromParcel(final Parcel pSource) {
            // Fields are read in the order writeToParcel writes them.
            final ClassLoader loader = getClass().getClassLoader();
            // readMap fills a map in place, so empty HashMaps are made first. The creator's class
            // loader is passed so the Parcelable values inside the maps can be resolved.
            final Map<Current, Double> currents = new HashMap<Current, Double>();
            pSource.readMap(currents, loader);
            final ICharacteristicCurve cutOffCurrent = (ICharacteristicCurve) pSource.readParcelable(loader);
            final ICharacteristicCurve letThroughEnergy = (ICharacteristicCurve) pSource.readParcelable(loader);
            final Map<ProtectiveFunction, IToleranceBand> characteristics = new HashMap<ProtectiveFunction, IToleranceBand>();
            pSource.readMap(characteristics, loader);
            final IToleranceBand characteristic = (IToleranceBand) pSource.readParcelable(loader);
            // The read values go back through a fresh DTO, so the constructor copies the maps
            // again, exactly as for a fuse built directly.
            return new Fuse(new ProtectiveDeviceDTO().setCurrents(currents).setCutOffCurrent(cutOffCurrent)
                .setLetThroughEnergy(letThroughEnergy), characteristics, characteristic);
        }
    };

    /**
     * Contains the currents of the fuse.
     */
    private final Map<Current, Double> currents;

    /**
     * Contains the tripping characteristics.
     */
    private final Map<ProtectiveFunction, IToleranceBand> trippingCharacteristics;

    /**
     * The tripping characteristic.
     */
    private final IToleranceBand trippingCharacteristic;

    /**
     * The cut off characteristic.
     */
    private final ICharacteristicCurve cutOffCurrent;

    /**
     * The let through energy characteristic.
     */
    private final ICharacteristicCurve letThroughEnergy;

    /**
     * Creates a new fuse with the given tripping characteristics and the currents, cut-off current
     * and let-through energy of the DTO.
     */
    public Fuse(final ProtectiveDeviceDTO dto, final Map<ProtectiveFunction, IToleranceBand> trippingCharacteristics,
        final IToleranceBand trippingCharacteristic) {
        // Copying into a new HashMap before wrapping means later changes to the DTO's map do not
        // reach the fuse. putAll throws on a null map, so the DTO must carry currents and the band
        // map must not be null.
        this.currents = Collections.unmodifiableMap(new HashMap<Current, Double>() {

            {
                putAll(dto.getCurrents());
            }
        });
        this.trippingCharacteristics = Collections.unmodifiableMap(new HashMap<ProtectiveFunction, IToleranceBand>() {

            {
                putAll(trippingCharacteristics);
            }
        });
        // The band and both curves are kept as given, not copied; a null here makes the matching
        // getter return null.
        this.trippingCharacteristic = trippingCharacteristic;
        this.cutOffCurrent = dto.getCutOffCurrent();
        this.letThroughEnergy = dto.getLetThroughEnergy();
    }

    /**
     * A fuse has one fixed value per current and no time settings.
     */
    @Override
    public int count(final Current current) {
        // This pairs with index, which gives 0 for a present current and -1 otherwise, so position
        // 0 is the only valid one.
        return has(current) ? 1 : 0;
    }

    @Override
    public int count(Time time) {
        // There are no time settings, so every Time query reports absence: count 0, index -1, has
        // false, and min, max and valueOf NaN.
        return 0;
    }

    @Override
    public Characteristic getCharacteristic(ProtectiveFunction function) {
        // Null here and the empty NO_CHARACTERISTICS list below tell callers there is nothing to
        // select.
        return null;
    }

    @Override
    public Collection<Characteristic> getCharacteristics(ProtectiveFunction function) {
        return NO_CHARACTERISTICS;
    }

    @Override
    public ICharacteristicCurve getCutOffCurrent() {
        return this.cutOffCurrent;
    }

    @Override
    public ICharacteristicCurve getLetThroughEnergy() {
        return this.letThroughEnergy;
    }

    @Override
    public Collection<ProtectiveFunction> getProtectiveFunctions() {
        // The key set of the unmodifiable map is wrapped again, so the view cannot be changed; it
        // lists just the functions that were given a band.
        return Collections.unmodifiableCollection(this.trippingCharacteristics.keySet());
    }

    @Override
    public Current getReference(final Current current) {
        return null;
    }

    @Override
    public IToleranceBand getTrippingCharacteristic() {
        return this.trippingCharacteristic;
    }

    @Override
    public IToleranceBand getTrippingCharacteristic(final ProtectiveFunction function) {
        // A function without a band yields null, which matches isActive returning false for it.
        return this.trippingCharacteristics.get(function);
    }

    @Override
    public boolean has(final Current current) {
        return this.currents.containsKey(current);
    }

    @Override
    public boolean has(Time time) {
        return false;
    }

    @Override
    public int index(final Current current) {
        return has(current) ? 0 : -1;
    }

    @Override
    public int index(Time time) {
        return -1;
    }

    @Override
    public boolean isActive(final ProtectiveFunction function) {
        // A function is active exactly when the constructor received a band for it; setActive
        // cannot change this.
        return this.trippingCharacteristics.containsKey(function);
    }

    @Override
    public boolean isDisengageable(final ProtectiveFunction function) {
        return false;
    }

    @Override
    public boolean isSwitchable(ProtectiveFunction pFunction) {
        return false;
    }

    @Override
    public double max(final Current current) {
        // min and max both give the fixed value, so the allowed range shrinks to one point; an
        // absent current gives NaN for both.
        return valueOf(current);
    }

    @Override
    public double max(Time time) {
        return Double.NaN;
    }

    @Override
    public double min(final Current current) {
        return valueOf(current);
    }

    @Override
    public double min(Time time) {
        return Double.NaN;
    }

    /**
     * The setters change nothing and return this.
     */
    @Override
    public IProtectiveDevice set(final Current current, final double value) {
        return this;
    }

    @Override
    public IProtectiveDevice set(final Current current, final int index) {
        return this;
    }

    @Override
    public IProtectiveDevice set(final ProtectiveFunction function, final Characteristic characteristic) {
        return this;
    }

    @Override
    public IProtectiveDevice set(Time time, double value) {
        return this;
    }

    @Override
    public IProtectiveDevice set(Time time, int index) {
        return this;
    }

    @Override
    public IProtectiveDevice setReference(final Current current, final double value) {
        return this;
    }

    @Override
    public IProtectiveDevice setActive(final ProtectiveFunction function, final boolean pActive) {
        return this;
    }

    @Override
    public double valueOf(final Current current) {
        // The has check stops a missing key's null from being unboxed, so NaN is returned instead.
        return has(current) ? this.currents.get(current) : Double.NaN;
    }

    @Override
    public double valueOf(Time time) {
        return Double.NaN;
    }

    @Override
    public double getUpperTolerance(ProtectiveFunction pProtectiveFunction, Current pCurrent) {
        // Both tolerances return the same constant, whatever the function or current.
        return 1.;
    }

    @Override
    public double getLowerTolerance(ProtectiveFunction pProtectiveFunction, Current pCurrent) {
        return 1.;
    }

    @Override
    public boolean isCurrentLocked(ProtectiveFunction function) {
        return false;
    }

    @Override
    public void setCurrentLocked(ProtectiveFunction pFunction, boolean pLocked) {
        // not supported
    }

    @Override
    public boolean isTimeLocked(ProtectiveFunction function) {
        return false;
    }

    @Override
    public void setTimeLocked(ProtectiveFunction pFunction, boolean pLocked) {
        // not supported
    }

    @Override
    public boolean isGroupLocked() {
        return false;
    }

    @Override
    public void setGroupLocked(boolean pLocked) {
        // not supported
    }

    @Override
    public boolean isAnyLocked() {
        // Every lock query returns false, and this answer agrees with them.
        return false;
    }

    @Override
    public void removeAllLocks() {
        // not supported
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel pDest, final int pFlags) {
        // The write order must match createFromParcel.
        pDest.writeMap(this.currents);
        // The flags are passed on to the nested curves and band; the order here is the order the
        // creator reads.
        pDest.writeParcelable(this.cutOffCurrent, pFlags);
        pDest.writeParcelable(this.letThroughEnergy, pFlags);
        pDest.writeMap(this.trippingCharacteristics);
        pDest.writeParcelable(this.trippingCharacteristic, pFlags);
    }
}
