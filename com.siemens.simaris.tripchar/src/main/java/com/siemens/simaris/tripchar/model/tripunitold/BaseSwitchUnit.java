/*
 * Wraps a set of trip units, one per protective function, as a single protective device and
 * forwards nearly every query or setting to the trip unit stored for the requested function. When
 * no trip unit exists for a function, queries return a fixed fallback such as NaN, 0, -1, null or
 * 1, and setters do nothing. Events from a trip unit are heard by this object, which clears the
 * cached combined tripping band, fires a general "changed" event and re-fires the event to
 * listeners registered for that trip unit's function. The combined tripping band is built lazily
 * from all trip units and then adjusted at the stored limit. Parcel writing and the CREATOR must
 * handle the same fields in the same order.
 */
package com.siemens.simaris.tripchar.model.tripunitold;

import android.os.Parcel;
import android.os.Parcelable;

import com.siemens.simaris.android.ParcelHelper;
import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;
import com.siemens.simaris.tripchar.model.curve.MultipliedToleranceBand;
import com.siemens.simaris.tripchar.model.device.IProtectiveDevice;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;

/**
 * This class is the default implementation of the IProtectiveDevice to be used to access and manipulate information of a switch unit.
 */
public class BaseSwitchUnit implements IProtectiveDeviceWrapper, PropertyChangeListener {

    private static final long serialVersionUID = -847119742098475341L;

    /**
     * An EnumMap, so keys, values and entries iterate in the declaration order of
     * ProtectiveFunction; several lock methods depend on this order.
     */
    private final Map<ProtectiveFunction, ITripUnitOld> tripUnits = new EnumMap<ProtectiveFunction, ITripUnitOld>(ProtectiveFunction.class);

    /**
     * Inverse of tripUnits, used by propertyChange to find which function an event source belongs
     * to; lookups rely on the trip units' equals and hashCode.
     */
    private final Map<ITripUnitOld, ProtectiveFunction> reverseMap = new HashMap<ITripUnitOld, ProtectiveFunction>();

    private final ICharacteristicCurve letThroughEnergy;

    private final ICharacteristicCurve cutOffCurrent;

    /**
     * Used as the limit passed to stretchRight and cutRight when the combined tripping band is
     * built; mUncutted set to true skips the cutRight step.
     */
    private final double valIcu;

    private final boolean mUncutted;

    /**
     * Receives the general "changed" event on every change of any trip unit. Transient fields are
     * skipped by Java serialization, so initialize rebuilds this one when it is null.
     */
    private transient PropertyChangeSupport universalListener;

    /**
     * One support per ProtectiveFunction value, holding listeners registered by property name for
     * that function only.
     */
    private transient Map<ProtectiveFunction, PropertyChangeSupport> changeSupporters;

    /**
     * Cache for getTrippingCharacteristic; null means it must be rebuilt, and every setter that
     * changes a trip unit, as well as propertyChange, resets it to null.
     */
    private transient IToleranceBand mTrippingCharacteristic;

    /**
     * Copies the given map into the internal EnumMap, registers this object as listener on each
     * trip unit and records the reverse mapping. The curves and the boolean are stored as given,
     * and a null map throws NullPointerException.
     */
    public BaseSwitchUnit(final Map<ProtectiveFunction, ITripUnitOld> pTripUnits, final ICharacteristicCurve pLetThroughEnergy, final ICharacteristicCurve pLetThroughCurrent, final double icu, final boolean pUncutted) {
        this.universalListener = new PropertyChangeSupport(this);
        // the supports created here use this device as event source
        this.changeSupporters = new HashMap<ProtectiveFunction, PropertyChangeSupport>() {
            {
                // Every enum value gets its own support up front, so later lookups in
                // changeSupporters only return null for a null key.
                for (final ProtectiveFunction fr : ProtectiveFunction.values()) {
                    put(fr, new PropertyChangeSupport(BaseSwitchUnit.this));
                }
            }
        };
        this.mTrippingCharacteristic = null;
        Objects.requireNonNull(pTripUnits, "No trip units provided.");
        // At this point tripUnits is still empty and changeSupporters is already set, so this call
        // registers nothing; the real registration is the loop below, after putAll.
        this.setInternalListeners();
        this.valIcu = icu;
        this.mUncutted = pUncutted;
        this.cutOffCurrent = pLetThroughCurrent;
        this.letThroughEnergy = pLetThroughEnergy;
        this.tripUnits.putAll(pTripUnits);
        // Listener registration must follow putAll, since it walks the filled map; without it trip
        // unit changes would neither clear the cache nor reach listeners.
        for (final Map.Entry<ProtectiveFunction, ITripUnitOld> entry : this.tripUnits.entrySet()) {
            entry.getValue().addChangeListener(this);
            this.reverseMap.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Guards all listener methods: a null universalListener is taken as the sign that the
     * transient state is missing, so supports and trip unit registrations are rebuilt before it is
     * recreated.
     */
    private void initialize() {
        if (this.universalListener == null) {
            this.setInternalListeners();
            this.universalListener = new PropertyChangeSupport(this);
        }
    }

    /**
     * Rebuilds the per-function supports only when the map is absent, then registers this object
     * on every trip unit and refills reverseMap, so it restores links after the transient fields
     * were lost.
     */
    @Override
    public void setInternalListeners() {
        // When rebuilt here, the supports use this object as event source, as in the
        // constructor.
        if (this.changeSupporters == null) {
            this.changeSupporters = new HashMap<ProtectiveFunction, PropertyChangeSupport>();
            for (final ProtectiveFunction fr : ProtectiveFunction.values()) {
                this.changeSupporters.put(fr, new PropertyChangeSupport(this));
            }
        }
        for (final Map.Entry<ProtectiveFunction, ITripUnitOld> entry : this.tripUnits.entrySet()) {
            entry.getValue().addChangeListener(this);
            this.reverseMap.put(entry.getValue(), entry.getKey());
        }
    }

    @Override
    public void addChangeListener(final PropertyChangeListener pChangeListener) {
        this.initialize();
        // The listener is added only if an equal listener is not already present, so calling this
        // twice does not lead to duplicate notifications.
        if (!Arrays.asList(this.universalListener.getPropertyChangeListeners()).contains(pChangeListener)) {
            this.universalListener.addPropertyChangeListener(pChangeListener);
        }
    }

    /**
     * Registers a listener for one property name on one function's support, skipping it if already
     * registered under that name.
     */
    @Override
    public void addChangeListener(final ProtectiveFunction pProtectiveFunction, final String pPropertyName, final PropertyChangeListener pChangeListener) {
        this.initialize();
        final PropertyChangeSupport pcs = this.changeSupporters.get(pProtectiveFunction);
        if (pcs != null) {
            if (!Arrays.asList(pcs.getPropertyChangeListeners(pPropertyName)).contains(pChangeListener)) {
                pcs.addPropertyChangeListener(pPropertyName, pChangeListener);
            }
        } else {
            // Reached only for a null function, since every enum value has a support.
            System.out.println("missing support");
        }
    }

    /**
     * Forwards only when a trip unit exists for the function; otherwise the call has no effect.
     */
    @Override
    public void updateReferences(final ProtectiveFunction pProtectiveFunction, final Time pTime) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        if (tu != null) {
            tu.updateReferenceValues(pTime);
        }
    }

    /**
     * A function without a trip unit reports zero settings.
     */
    @Override
    public int count(final ProtectiveFunction pProtectiveFunction, final Current pPhysicalValue) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        return (tu != null ? tu.getSettingCount(pPhysicalValue) : 0);
    }

    @Override
    public int count(final ProtectiveFunction pProtectiveFunction, final Time pTime) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        if (tu != null) {
            return tu.getSettingCount(pTime);
        }
        return 0;
    }

    /**
     * NaN marks a function without a trip unit; initSettings depends on this to pick its default
     * delay.
     */
    @Override
    public double getAbsoluteSetting(final ProtectiveFunction pProtectiveFunction, final Current pPhysicalValue) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        return (tu != null ? tu.getAbsoluteSetting(pPhysicalValue) : Double.NaN);
    }

    @Override
    public double getAbsoluteSetting(final ProtectiveFunction pProtectiveFunction, final Time pTime) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        return (tu != null ? tu.getAbsoluteSetting(pTime) : Double.NaN);
    }

    @Override
    public double getRelativeSetting(final ProtectiveFunction pProtectiveFunction, final Current pPhysicalValue) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        return (tu != null ? tu.getRelativeSetting(pPhysicalValue) : Double.NaN);
    }

    @Override
    public Characteristic getCharacteristic(final ProtectiveFunction pProtectiveFunction) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        return (tu != null ? tu.getCharacteristic() : null);
    }

    @Override
    public Collection<Characteristic> getCharacteristics(final ProtectiveFunction pProtectiveFunction) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        return (tu != null ? tu.getCharacteristics() : IProtectiveDevice.NO_CHARACTERISTICS);
    }

    /**
     * Both tolerance getters return 1 for a missing trip unit, a neutral factor rather than NaN.
     */
    @Override
    public double getUpperTolerance(final ProtectiveFunction pProtectiveFunction, final Current pCurrent) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        return (tu != null ? tu.getUpperTolerance(pCurrent) : 1);
    }

    @Override
    public double getLowerTolerance(final ProtectiveFunction pProtectiveFunction, final Current pCurrent) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        return (tu != null ? tu.getLowerTolerance(pCurrent) : 1);
    }

    @Override
    public ICharacteristicCurve getCutOffCurrent() {
        return this.cutOffCurrent;
    }

    /**
     * The index is -1 when no trip unit exists for the function.
     */
    @Override
    public int getIndex(final ProtectiveFunction pProtectiveFunction, final Current pPhysicalValue) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        return (tu != null ? tu.getSettingIndex(pPhysicalValue) : -1);
    }

    @Override
    public int getIndex(final ProtectiveFunction pProtectiveFunction, final Time pTime) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        return (tu != null ? tu.getSettingIndex(pTime) : -1);
    }

    @Override
    public ICharacteristicCurve getLetThroughEnergy() {
        return this.letThroughEnergy;
    }

    @Override
    public double getMax(final ProtectiveFunction pProtectiveFunction, final Current pPhysicalValue) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        return (tu != null ? tu.getMax(pPhysicalValue) : Double.NaN);
    }

    @Override
    public double getMax(final ProtectiveFunction pFr, final Time pDelay_time) {
        final ITripUnitOld tu = this.tripUnits.get(pFr);
        return (tu != null ? tu.getMax(pDelay_time) : Double.NaN);
    }

    @Override
    public double getMin(final ProtectiveFunction pProtectiveFunction, final Current pPhysicalValue) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        return (tu != null ? tu.getMin(pPhysicalValue) : Double.NaN);
    }

    @Override
    public double getMin(final ProtectiveFunction function, final Time time) {
        final ITripUnitOld tu = this.tripUnits.get(function);
        return tu != null ? tu.getMin(time) : Double.NaN;
    }

    /**
     * Returns a new sorted copy, so callers may change it without touching the internal map; the
     * order is the enum's natural order.
     */
    @Override
    public Collection<ProtectiveFunction> getProtectiveFunctions() {
        return new TreeSet<ProtectiveFunction>(this.tripUnits.keySet());
    }

    /**
     * Concatenates each function's ID in enum order with no separator; yields an empty string when
     * there are no trip units.
     */
    @Override
    public String getProtectiveFunctionsString() {
        String functions = "";
        for (final ProtectiveFunction fr : this.getProtectiveFunctions()) {
            functions += fr.getID();
        }
        return functions;
    }

    /**
     * Builds the combined band once and caches it until a change resets the field; if the builder
     * returns null, nothing is cached and the next call tries again.
     */
    @Override
    public IToleranceBand getTrippingCharacteristic() {
        if (this.mTrippingCharacteristic == null) {
            this.mTrippingCharacteristic = BaseTripCharBuilder.getTrippingCharacteristic(this.tripUnits);
            if (this.mTrippingCharacteristic != null) {
                // Stretching happens before cutting, so with mUncutted false the band is first
                // extended to valIcu and then cut at that same value.
                this.mTrippingCharacteristic = this.mTrippingCharacteristic.stretchRight(this.valIcu);
                if (!this.mUncutted) {
                    this.mTrippingCharacteristic = this.mTrippingCharacteristic.cutRight(this.valIcu);
                }
            }
        }
        return this.mTrippingCharacteristic;
    }

    @Override
    public IToleranceBand getTrippingCharacteristic(final ProtectiveFunction pProtectiveFunction) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        return (tu != null ? tu.getTrippingCharacteristic() : null);
    }

    /**
     * Uses the cached combined band, so the multiplied result reflects any change only after the
     * cache was cleared.
     */
    @Override
    public IToleranceBand getTrippingCharacteristic(final double pFactor) {
        final IToleranceBand tripping = this.getTrippingCharacteristic();
        // The factor is applied to a possibly null band when no trip unit contributes; what
        // happens then is up to multiplyBy.
        return MultipliedToleranceBand.multiplyBy(tripping, pFactor);
    }

    @Override
    public IToleranceBand getTrippingCharacteristic(final ProtectiveFunction pProtectiveFunction, final double pFactor) {
        final IToleranceBand tripping = this.getTrippingCharacteristic(pProtectiveFunction);
        return MultipliedToleranceBand.multiplyBy(tripping, pFactor);
    }

    /**
     * False for a missing trip unit as well as for one without a pickup current; the other boolean
     * queries below follow the same pattern.
     */
    @Override
    public boolean hasPickupCurrent(final ProtectiveFunction pProtectiveFunction) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        if ((tu != null) && tu.hasPickupCurrent()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasDelayTime(final ProtectiveFunction pProtectiveFunction) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        if ((tu != null) && tu.hasDelayTime()) {
            return true;
        }
        return false;
    }

    /**
     * Copies settings from another device for each function both devices share, in order:
     * characteristic, pickup current, delay time, then the active state; functions only one side
     * has are skipped.
     */
    @Override
    public void initSettings(final IProtectiveDeviceWrapper source) {
        for (final ProtectiveFunction fr : source.getProtectiveFunctions()) {
            if (this.getProtectiveFunctions().contains(fr)) {
                this.setCharacteristic(fr, source.getCharacteristic(fr));
                this.setToNearest(fr, fr.PICKUP_CURRENT, source.getAbsoluteSetting(fr, fr.PICKUP_CURRENT));
                // Delay mapping, for example: source delay infinite gives 0, source delay NaN
                // (such as a missing trip unit) gives 1, and a source delay of 0.3 stays 0.3
                // before snapping to the nearest available setting.
                final double delay = Double.isInfinite(source.getAbsoluteSetting(fr, fr.DELAY_TIME)) ? 0 : !Double.isNaN(source.getAbsoluteSetting(fr, fr.DELAY_TIME))
                        ? source.getAbsoluteSetting(fr, fr.DELAY_TIME) : 1;
                this.setToNearest(fr, fr.DELAY_TIME, delay);
                // Active state is applied last, after the settings, and each setter here clears
                // the cached band.
                this.setActive(fr, source.isActive(fr));
            }
        }
    }

    @Override
    public boolean isActive(final ProtectiveFunction pProtectiveFunction) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        if ((tu != null) && tu.isEngaged()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isGeneralAdjustable(final ProtectiveFunction pProtectiveFunction, final Current pPhysicalValue) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        if (tu != null && tu.isGeneralAdjustable(pPhysicalValue)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isGeneralAdjustable(final ProtectiveFunction pProtectiveFunction, final Time pTime) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        if (tu != null && tu.isGeneralAdjustable(pTime)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isAdjustable(final ProtectiveFunction pProtectiveFunction, final Current pPhysicalValue) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        if (tu != null && tu.isAdjustable(pPhysicalValue)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isAdjustable(final ProtectiveFunction pProtectiveFunction, final Time pTime) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        if (tu != null && tu.isAdjustable(pTime)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isDisengageable(final ProtectiveFunction pProtectiveFunction) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        if ((tu != null) && tu.isDisengageable()) {
            return true;
        }
        return false;
    }

    /**
     * Switchable means more than one characteristic is offered; a missing trip unit yields
     * NO_CHARACTERISTICS and so the outcome depends on that collection's size.
     */
    @Override
    public boolean isSwitchable(final ProtectiveFunction pFunction) {
        if (this.getCharacteristics(pFunction).size() > 1) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isShortCircuitLine() {
        return false;
    }

    /**
     * Handles events from any trip unit: the cache is cleared first, so listeners reacting to the
     * events below get a rebuilt band.
     */
    @Override
    public void propertyChange(final PropertyChangeEvent pEvt) {
        this.initialize();
        this.mTrippingCharacteristic = null;
        // Old and new values differ, so PropertyChangeSupport fires this event on every call,
        // whatever the trip unit changed.
        this.universalListener.firePropertyChange("changed", false, true);

        final Object source = pEvt.getSource();
        if (source != null) {
            // Events whose source is not a known trip unit only trigger the general event above
            // and are not forwarded.
            final ProtectiveFunction fr = this.reverseMap.get(source);
            if (fr != null) {
                final PropertyChangeSupport pcs = this.changeSupporters.get(fr);
                if (pcs != null) {
                    // Forwarded with the original name and values; PropertyChangeSupport does not
                    // fire when old and new are equal and non-null.
                    pcs.firePropertyChange(pEvt.getPropertyName(), pEvt.getOldValue(), pEvt.getNewValue());
                } else {
                    System.out.println("missing support");
                }
            }
        }
    }

    @Override
    public void removeChangeListener(final PropertyChangeListener pChangeListener) {
        this.initialize();
        this.universalListener.removePropertyChangeListener(pChangeListener);
    }

    /**
     * Removes the listener only under the names in INTERNAL_PROPERTIES; a registration under any
     * other property name stays in place.
     */
    @Override
    public void removeChangeListener(final ProtectiveFunction pProtectiveFunction, final PropertyChangeListener pChangeListener) {
        this.initialize();
        final PropertyChangeSupport pcs = this.changeSupporters.get(pProtectiveFunction);
        if (pcs != null) {
            for (final String prop : IProtectiveDeviceWrapper.INTERNAL_PROPERTIES) {
                pcs.removePropertyChangeListener(prop, pChangeListener);
            }
        } else {
            System.out.println("missing support");
        }
    }

    /**
     * The function is passed on to the trip unit together with the characteristic; this call does
     * not reset the cached band itself.
     */
    @Override
    public void setCharacteristic(final ProtectiveFunction pProtectiveFunction, final Characteristic pCharacteristic) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        if (tu != null) {
            tu.setCharacteristic(pProtectiveFunction, pCharacteristic);
        }
    }

    /**
     * Not part of the interface contract; forwards the rated current to the trip unit's multiplier
     * for the given current setting and leaves the cache untouched.
     */
    public void setMultiplier(final ProtectiveFunction pFr, final Current pI, final double pRatedCurrent) {
        final ITripUnitOld tu = this.tripUnits.get(pFr);
        if (tu != null) {
            tu.setMultiplier(pI, pRatedCurrent);
        }
    }

    /**
     * Current setters only adjust the trip unit and clear the cache; unlike the time setters they
     * do not update reference values.
     */
    @Override
    public void setToNearest(final ProtectiveFunction pProtectiveFunction, final Current pPhysicalValue, final double pValue) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        if (tu != null) {
            tu.setToNearest(pPhysicalValue, pValue);
            this.mTrippingCharacteristic = null;
        }
    }

    @Override
    public void setToNearestLower(final ProtectiveFunction pProtectiveFunction, final Current pPhysicalValue, final double pValue) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        if (tu != null) {
            tu.setToNearestLower(pPhysicalValue, pValue);
            this.mTrippingCharacteristic = null;
        }
    }

    @Override
    public void setToNearestGreater(final ProtectiveFunction pProtectiveFunction, final Current pPhysicalValue, final double pValue) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        if (tu != null) {
            tu.setToNearestGreater(pPhysicalValue, pValue);
            this.mTrippingCharacteristic = null;
        }
    }

    /**
     * After the delay is snapped, the trip unit's reference values are updated for the same time
     * kind, and only then is the cache cleared.
     */
    @Override
    public void setToNearest(final ProtectiveFunction pProtectiveFunction, final Time pTime, final double pDoubleValue) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        if (tu != null) {
            tu.setToNearest(pTime, pDoubleValue);
            tu.updateReferenceValues(pTime);
            this.mTrippingCharacteristic = null;
        }
    }

    @Override
    public void setToNearestLower(final ProtectiveFunction pProtectiveFunction, final Time pTime, final double pDoubleValue) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        if (tu != null) {
            tu.setToNearestLower(pTime, pDoubleValue);
            tu.updateReferenceValues(pTime);
            this.mTrippingCharacteristic = null;
        }
    }

    @Override
    public void setToNearestGreater(final ProtectiveFunction pProtectiveFunction, final Time pTime, final double pDoubleValue) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        if (tu != null) {
            tu.setToNearestGreater(pTime, pDoubleValue);
            tu.updateReferenceValues(pTime);
            this.mTrippingCharacteristic = null;
        }
    }

    /**
     * Clamps the index into the valid range before forwarding. Example with 5 settings: index -3
     * becomes 0, index 9 becomes 4, index 2 stays 2.
     */
    @Override
    public void setToValAt(final ProtectiveFunction pProtectiveFunction, final Current pPhysicalValue, final int pSettingsIndex) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        if (tu != null) {
            final int newIndex = Math.min(Math.max(pSettingsIndex, 0), tu.getSettingCount(pPhysicalValue) - 1);
            tu.setToValAt(pPhysicalValue, newIndex);
            this.mTrippingCharacteristic = null;
        }
    }

    @Override
    public void setToValAt(final ProtectiveFunction pProtectiveFunction, final Time pTime, final int pSettingsIndex) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        if (tu != null) {
            final int newIndex = Math.min(Math.max(pSettingsIndex, 0), tu.getSettingCount(pTime) - 1);
            tu.setToValAt(pTime, newIndex);
            this.mTrippingCharacteristic = null;
        }
    }

    /**
     * Changing the active state alters which trip units contribute, so the cached band is cleared.
     */
    @Override
    public void setActive(final ProtectiveFunction pProtectiveFunction, final boolean pActive) {
        final ITripUnitOld tu = this.tripUnits.get(pProtectiveFunction);
        if (tu != null) {
            tu.setActive(pActive);
            this.mTrippingCharacteristic = null;
        }
    }

    @Override
    public boolean isCurrentLocked(final ProtectiveFunction pFunction) {
        final ITripUnitOld tripUnit = this.tripUnits.get(pFunction);
        if (tripUnit != null && tripUnit.isCurrentLocked()) {
            return true;
        }
        return false;
    }

    @Override
    public void setCurrentLocked(final ProtectiveFunction pFunction, final boolean pLocked) {
        final ITripUnitOld tripUnit = this.tripUnits.get(pFunction);
        if (tripUnit != null) {
            tripUnit.setCurrentLocked(pLocked);
        }
    }

    @Override
    public boolean isTimeLocked(final ProtectiveFunction pFunction) {
        final ITripUnitOld tripUnit = this.tripUnits.get(pFunction);
        if (tripUnit != null && tripUnit.isTimeLocked()) {
            return true;
        }
        return false;
    }

    @Override
    public void setTimeLocked(final ProtectiveFunction pFunction, final boolean pLocked) {
        final ITripUnitOld tripUnit = this.tripUnits.get(pFunction);
        if (tripUnit != null) {
            tripUnit.setTimeLocked(pLocked);
        }
    }

    /**
     * With an EnumMap the first value belongs to the function with the lowest ordinal; an empty
     * map yields false.
     */
    @Override
    public boolean isGroupLocked() {
        /*
         * Only the first trip unit is checked for the group lock.
         */
        boolean groupLocked = false;
        for (final ITripUnitOld unit : this.tripUnits.values()) {
            groupLocked = unit.isGroupLocked();
            break;
        }
        return groupLocked;
    }

    /**
     * Applies the group lock to every trip unit, not just the first one read by isGroupLocked.
     */
    @Override
    public void setGroupLocked(final boolean pLocked) {
        for (final ITripUnitOld unit : this.tripUnits.values()) {
            unit.setGroupLocked(pLocked);
        }
    }

    @Override
    public boolean isAnyLocked() {
        boolean anyLock = false;
        // Stops at the first trip unit reporting a lock; an empty map yields false.
        for (final ITripUnitOld unit : this.tripUnits.values()) {
            anyLock = unit.isAnyLocked();
            if (anyLock) {
                break;
            }
        }
        return anyLock;
    }

    /**
     * Clears locks on every trip unit without touching the cached band.
     */
    @Override
    public void removeAllLocks() {
        for (final ITripUnitOld unit : this.tripUnits.values()) {
            unit.removeAllLocks();
        }
    }

    /**
     * Returns the internal map itself, so entries added or removed through it bypass reverseMap
     * and listener registration.
     */
    @Override
    public Map<ProtectiveFunction, ITripUnitOld> getTripUnits() {
        return this.tripUnits;
    }

    /**
     * Rebuilds a device from a parcel by reading fields in exactly the order writeToParcel writes
     * them, then running the normal constructor so listeners are registered again.
     */
    public static final Parcelable.Creator<BaseSwitchUnit> CREATOR = new Parcelable.Creator<BaseSwitchUnit>() {
        public BaseSwitchUnit createFromParcel(final Parcel pSource) {
            final ClassLoader classLoader = this.getClass().getClassLoader();
            // A plain HashMap receives the parcel data; the constructor copies it into the
            // EnumMap.
            final Map<ProtectiveFunction, ITripUnitOld> createdTripUnits = new HashMap<ProtectiveFunction, ITripUnitOld>();
            pSource.readMap(createdTripUnits, classLoader);
            final ICharacteristicCurve createdLetThroughEnergy = pSource.readParcelable(this.getClass().getClassLoader());
            final ICharacteristicCurve cutOffCurrent = pSource.readParcelable(this.getClass().getClassLoader());
            final double createdIcu = pSource.readDouble();
            final boolean uncutted = ParcelHelper.readBoolean(pSource);
            // The constructor creates fresh listener supports, so listeners registered on the
            // written device do not carry over.
            return new BaseSwitchUnit(createdTripUnits, createdLetThroughEnergy, cutOffCurrent, createdIcu, uncutted);
        }

        public BaseSwitchUnit[] newArray(final int pSize) {
            return new BaseSwitchUnit[pSize];
        }
    };

    /**
     * Zero signals that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is trip units, let-through energy, cut-off current, valIcu, mUncutted; CREATOR
     * reads in the same order, and changing one without the other breaks unparceling.
     */
    @Override
    public void writeToParcel(final Parcel pDest, final int pFlags) {
        // Keys and values of the map must be types that Parcel can write as values; the listener
        // state and the cached band are not written.
        pDest.writeMap(this.tripUnits);
        pDest.writeParcelable(this.letThroughEnergy, pFlags);
        pDest.writeParcelable(this.cutOffCurrent, pFlags);
        pDest.writeDouble(this.valIcu);
        ParcelHelper.writeBoolean(pDest, this.mUncutted);
    }

}
