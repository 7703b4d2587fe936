/*
 * Models a protective device whose tripping behaviour cannot be adjusted. It holds fixed current
 * values, current references, per-function tolerance bands, one overall band, cut-off and
 * let-through curves, and per-function upper tolerances. Queries are answered from these values.
 * The setters return this unchanged, and the lock setters do nothing. Time queries report absence:
 * a count of 0, an index of -1, or NaN. The constructor copies the current, reference and
 * characteristic maps into unmodifiable maps. The Parcel creator rebuilds an instance by reading
 * values in the order writeToParcel writes them and passing the DTO parts through an anonymous
 * ProtectiveDeviceDTO.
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
 * Represents simple MCBs. These have a fixed tripping characteristic.
 */
public class Mcb implements IProtectiveDevice {

    private static final long serialVersionUID = -3831520326406989380L;

    /**
     * Creator.
     */
    public static final Parcelable.Creator<Mcb> CREATOR = new Parcelable.Creator<Mcb>() {

        /**
         * {@inheritDoc} Override
         *
         * @see android.os.Parcelable.Creator#newArray(int)
         */
        @Override
        public Mcb[] newArray(final int pSize) {
            return new Mcb[pSize];
        }

        /**
         * {@inheritDoc} Override
         *
         * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
         */
        @Override
        public Mcb createFromParcel(final Parcel pSource) {
            // One class loader serves every readMap and readParcelable call below, whether it is
            // held in loader, classLoader or fetched inline.
            ClassLoader loader = getClass().getClassLoader();
            // Reading order is currents, cut-off curve, let-through curve, per-function bands,
            // overall band, references, tolerances. This mirrors writeToParcel exactly.
            final Map<Current, Double> currents = new HashMap<Current, Double>();
            pSource.readMap(currents, loader);
            final ICharacteristicCurve cutOffCurrent =
                (ICharacteristicCurve) pSource.readParcelable(loader);
            final ICharacteristicCurve letThroughEnergy =
                (ICharacteristicCurve) pSource.readParcelable(loader);
            Map<ProtectiveFunction, IToleranceBand> createdCharacteristics =
                new HashMap<ProtectiveFunction, IToleranceBand>();
            pSource.readMap(createdCharacteristics, getClass().getClassLoader());
            final IToleranceBand createdCharacteristic =
                (IToleranceBand) pSource.readParcelable(getClass().getClassLoader());
            final Map<Current, Current> createdReferences = new HashMap<Current, Current>();
            ClassLoader classLoader = getClass().getClassLoader();
            pSource.readMap(createdReferences, classLoader);
            final Map<ProtectiveFunction, Double> tolerances = new HashMap<ProtectiveFunction, Double>();
            pSource.readMap(tolerances, loader);
            // The anonymous DTO only carries the three values the constructor reads from a DTO.
            // The other parcelled values go in as separate constructor arguments.
            return new Mcb(new ProtectiveDeviceDTO() {
                @Override
                public Map<Current, Double> getCurrents() {
                    return currents;
                }

                @Override
                public ICharacteristicCurve getCutOffCurrent() {
                    return cutOffCurrent;
                }

                @Override
                public ICharacteristicCurve getLetThroughEnergy() {
                    return letThroughEnergy;
                }

            }, createdCharacteristics, createdCharacteristic, createdReferences, tolerances);
        }
    };

    /**
     * Contains the currents of the MCB.
     */
    private final Map<Current, Double> currents;

    /**
     * Contains the references of the currents.
     */
    private final Map<Current, Current> references;
    
    /**
     * Contains the tolerances
     */
    private final Map<ProtectiveFunction, Double> mTolerances;
    

    /**
     * Creates a new MCB with the given tripping characteristics and the given currents.
     *
     * @param dto A data transfer object containing the basic attributes of the MCB.
     * @param trippingCharacteristic The tripping characteristic.
     * @param references The referenced short circuit currents.
     */
    public Mcb(final ProtectiveDeviceDTO dto,
        final Map<ProtectiveFunction, IToleranceBand> trippingCharacteristics,
        final IToleranceBand trippingCharacteristic, final Map<Current, Current> references, 
        Map<ProtectiveFunction, Double> pTolerances) {
        // Each map is copied into a new HashMap and then wrapped as unmodifiable. Later changes to
        // the caller's maps therefore do not reach this device, and callers of the getters cannot
        // change it either.
        this.currents = Collections.unmodifiableMap(new HashMap<Current, Double>() {

            {
                putAll(dto.getCurrents());
            }
        });
        this.references = Collections.unmodifiableMap(new HashMap<Current, Current>() {

            {
                putAll(references);
            }
        });
        this.trippingCharacteristics =
            Collections.unmodifiableMap(new HashMap<ProtectiveFunction, IToleranceBand>() {

                {
                    putAll(trippingCharacteristics);
                }
            });
        this.trippingCharacteristic = trippingCharacteristic;
        this.cutOffCurrent = dto.getCutOffCurrent();
        this.letThroughEnergy = dto.getLetThroughEnergy();
        // Unlike the other maps, the tolerance map is kept as passed and may be null;
        // getUpperTolerance checks for that.
        this.mTolerances = pTolerances;
    }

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

    @Override
    public int count(final Current current) {
        // There is at most one fixed value per current, so the count is 1 when the current is
        // present and 0 otherwise.
        return has(current) ? 1 : 0;
    }

    @Override
    public int count(Time time) {
        // The device holds no time settings, so every time query reports none.
        return 0;
    }

    @Override
    public Characteristic getCharacteristic(ProtectiveFunction function) {
        // MCBs have no adjustable characteristic
        return null;
    }

    @Override
    public Collection<Characteristic> getCharacteristics(ProtectiveFunction function) {
        // cannot be set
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
        // The protective functions are exactly the keys of the per-function band map. isActive
        // uses the same keys.
        return Collections.unmodifiableCollection(this.trippingCharacteristics.keySet());
    }

    @Override
    public Current getReference(final Current current) {
        // Returns null when no reference is recorded for the current.
        return this.references.get(current);
    }

    @Override
    public IToleranceBand getTrippingCharacteristic() {
        return this.trippingCharacteristic;
    }

    @Override
    public IToleranceBand getTrippingCharacteristic(final ProtectiveFunction function) {
        // Returns null for a function that has no band.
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
        // Returns 0 for the single fixed value and -1 when the current is absent, consistent with
        // count.
        return has(current) ? 0 : -1;
    }

    @Override
    public int index(Time time) {
        return -1;
    }

    @Override
    public boolean isActive(final ProtectiveFunction function) {
        // A function is active exactly when it has a band; setActive cannot change this.
        return this.trippingCharacteristics.keySet().contains(function);
    }

    @Override
    public boolean isDisengageable(final ProtectiveFunction function) {
        // functions of an MCB cannot be disengaged
        return false;
    }

    @Override
    public boolean isSwitchable(ProtectiveFunction pFunction) {
        // True only when more than one characteristic is offered, so the result follows whatever
        // getCharacteristics returns.
        if (getCharacteristics(pFunction).size() > 1) {
            return true;
        }
        return false;
    }

    @Override
    public double max(final Current current) {
        // min, max and valueOf return the same stored value, so the range collapses to one point.
        // For a current mapped to 16.0, all three give 16.0; an unknown current gives NaN.
        return has(current) ? this.currents.get(current) : Double.NaN;
    }

    @Override
    public double max(Time time) {
        return Double.NaN;
    }

    @Override
    public double min(final Current current) {
        return has(current) ? this.currents.get(current) : Double.NaN;
    }

    @Override
    public double min(Time time) {
        return Double.NaN;
    }

    @Override
    public IProtectiveDevice set(final Current current, final double value) {
        // Every set method returns this without changing anything, so chained calls keep working
        // but have no effect.
        return this;
    }

    @Override
    public IProtectiveDevice set(final Current current, final int index) {
        return this;
    }

    @Override
    public IProtectiveDevice set(final ProtectiveFunction function,
        final Characteristic characteristic) {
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
        return has(current) ? this.currents.get(current) : Double.NaN;
    }

    @Override
    public double valueOf(Time time) {
        return Double.NaN;
    }
    
    @Override
    public double getUpperTolerance(ProtectiveFunction pProtectiveFunction, Current pCurrent) {
        // Defaults to 1.0 when there is no tolerance map or no entry for the function. An entry of
        // 1.2 returns 1.2. The current argument does not affect the result.
        double tolerance = 1.;
        if(mTolerances != null && mTolerances.get(pProtectiveFunction) != null) {
            tolerance = mTolerances.get(pProtectiveFunction);
        }
        return tolerance;
    }

    @Override
    public double getLowerTolerance(ProtectiveFunction pProtectiveFunction, Current pCurrent) {
        // The lower tolerance is fixed at 1.0 for every function and current.
        return 1.;
    }

    @Override
    public boolean isCurrentLocked(ProtectiveFunction function) {
        // No lock is ever set: every lock query returns false and every lock setter does nothing.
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
        return false;
    }

    @Override
    public void removeAllLocks() {
        // not supported
    }

    /**
     * {@inheritDoc} Override
     *
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc} Override
     *
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(final Parcel pDest, final int pFlags) {
        // Write order must stay in step with createFromParcel. The tolerance map is written as
        // stored, which may be null.
        pDest.writeMap(this.currents);
        pDest.writeParcelable(this.cutOffCurrent, pFlags);
        pDest.writeParcelable(this.letThroughEnergy, pFlags);
        pDest.writeMap(this.trippingCharacteristics);
        pDest.writeParcelable(this.trippingCharacteristic, pFlags);
        pDest.writeMap(this.references);
        pDest.writeMap(this.mTolerances);
    }
}
