/*
 * Adapts a wrapped protective device for use as a medium voltage device. Nearly every query,
 * setting, lock and listener call is forwarded unchanged to the wrapped IProtectiveDeviceWrapper.
 * The tripping-characteristic getters instead scale the wrapped band through
 * MultipliedToleranceBand. The object keeps its own medium voltage, low voltage and rated current,
 * which feed that scale factor, and a transient PropertyChangeSupport that reports changes to the
 * two voltages. It can be stored by Java serialization or as an Android Parcel. After Java
 * deserialization the change support is null, so initialize() rebuilds it before any listener
 * method or voltage setter touches it.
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
import com.siemens.simaris.tripchar.model.curve.MultipliedToleranceBand;
import com.siemens.simaris.tripchar.model.tripunitold.ITripUnitOld;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * A medium voltage device that wraps a protective device and scales its tripping
 * characteristic by the voltage ratio and the rated current.
 */
public class MVDeviceImpl implements Serializable, MVDevice {

    private static final long serialVersionUID = 1374770712369199588L;

    /**
     * Creator for Parcels.
     */
    public static final Parcelable.Creator<MVDeviceImpl> CREATOR =
        new Parcelable.Creator<MVDeviceImpl>() {

            /**
             * {@inheritDoc} Override
             *
             * @see android.os.Parcelable.Creator#newArray(int)
             */
            @Override
            public MVDeviceImpl[] newArray(final int pSize) {
                return new MVDeviceImpl[pSize];
            }

            /**
             * {@inheritDoc} Override
             *
             * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
             */
            @Override
            public MVDeviceImpl createFromParcel(final Parcel pSource) {
                // The wrapped device is read first, then medium voltage, low voltage and rated
                // current. This is exactly the order writeToParcel writes them, and swapping
                // either side would put values into the wrong fields.
                IProtectiveDeviceWrapper createdDevWrapper =
                    (IProtectiveDeviceWrapper) pSource.readParcelable(getClass().getClassLoader());
                // The one-argument constructor sets the rated current to 1.0. That value is
                // replaced a few lines below by the one read from the parcel.
                MVDeviceImpl newInstance = new MVDeviceImpl(createdDevWrapper);
                newInstance.mediumVoltage = pSource.readDouble();
                newInstance.lowVoltage = pSource.readDouble();
                newInstance.ratedCurrent = pSource.readDouble();
                // The instance was built by a normal constructor, so its change support already
                // exists from the field initializer. Only the wrapped device's internal listeners
                // still need to be set up again.
                newInstance.setInternalListeners();
                return newInstance;
            }
        };

    /**
     * With the default low voltage of 400, this default gives a ratio of 20000 / 400 = 50 in
     * getTrippingCharacteristic.
     */
    private double mediumVoltage = 20000;

    private double lowVoltage = 400;

    private final IProtectiveDeviceWrapper devWrapper;

    /**
     * Divides every tripping-characteristic scale factor. The division is in double arithmetic, so
     * a value of zero yields an infinite factor rather than an exception.
     */
    private double ratedCurrent;

    /**
     * Transient, so Java serialization does not store it and it comes back null; initialize()
     * recreates it on first use.
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * With a rated current of 1.0, the scale factor reduces to the plain voltage ratio.
     */
    public MVDeviceImpl(final IProtectiveDeviceWrapper devWrapper) {
        this(devWrapper, 1.0);
    }

    public MVDeviceImpl(final IProtectiveDeviceWrapper devWrapper, final double ratedCurrent) {
        this.devWrapper = devWrapper;
        this.ratedCurrent = ratedCurrent;
    }

    /**
     * This class has no internal listeners of its own; only the wrapped device registers any.
     */
    @Override
    public void setInternalListeners() {
        this.devWrapper.setInternalListeners();
    }

    /**
     * Restores the transient change support, e.g. after deserialization.
     */
    private void initialize() {
        // The null test limits rebuilding to the first call after deserialization. The wrapped
        // device's internal listeners are restored before the new change support is created.
        if (this.changeSupport == null) {
            setInternalListeners();
            this.changeSupport = new PropertyChangeSupport(this);
        }
    }

    @Override
    public void addChangeListener(final PropertyChangeListener pChangeListener) {
        // Ensures the change support exists after deserialization before it is used.
        initialize();
        this.changeSupport.addPropertyChangeListener(pChangeListener);
        // Registering on both objects lets a single listener receive voltage changes from this
        // object and property changes from the wrapped device.
        this.devWrapper.addChangeListener(pChangeListener);
    }

    @Override
    public void addChangeListener(final ProtectiveFunction pProtectiveFunction,
        final String pPropertyName, final PropertyChangeListener pChangeListener) {
        // Goes to the wrapped device only, so a listener added this way does not hear voltage
        // changes.
        this.devWrapper.addChangeListener(pProtectiveFunction, pPropertyName, pChangeListener);
    }

    /**
     * Counts, settings, limits and indices come straight from the wrapped device; the voltages and
     * the rated current do not alter them.
     */
    @Override
    public int count(final ProtectiveFunction pFunction, final Current pCurrent) {
        return devWrapper.count(pFunction, pCurrent);
    }

    @Override
    public int count(final ProtectiveFunction pFunction, final Time pTime) {
        return devWrapper.count(pFunction, pTime);
    }

    @Override
    public double getAbsoluteSetting(ProtectiveFunction pProtectiveFunction, Current pPhysicalValue) {
        return devWrapper.getAbsoluteSetting(pProtectiveFunction, pPhysicalValue);
    }

    @Override
    public double getAbsoluteSetting(ProtectiveFunction pProtectiveFunction, Time pTime) {
        return devWrapper.getAbsoluteSetting(pProtectiveFunction, pTime);
    }

    @Override
    public double getRelativeSetting(ProtectiveFunction pProtectiveFunction, Current pPhysicalValue) {
        return devWrapper.getRelativeSetting(pProtectiveFunction, pPhysicalValue);
    }

    @Override
    public Characteristic getCharacteristic(final ProtectiveFunction pFunction) {
        return devWrapper.getCharacteristic(pFunction);
    }

    @Override
    public Collection<Characteristic> getCharacteristics(final ProtectiveFunction pFunction) {
        return devWrapper.getCharacteristics(pFunction);
    }

    @Override
    public ICharacteristicCurve getCutOffCurrent() {
        return this.devWrapper.getCutOffCurrent();
    }

    @Override
    public int getIndex(final ProtectiveFunction function, final Current current) {
        return this.devWrapper.getIndex(function, current);
    }

    @Override
    public int getIndex(final ProtectiveFunction function, final Time time) {
        return this.devWrapper.getIndex(function, time);
    }

    @Override
    public ICharacteristicCurve getLetThroughEnergy() {
        return this.devWrapper.getLetThroughEnergy();
    }

    @Override
    public double getMax(final ProtectiveFunction function, final Current current) {
        return this.devWrapper.getMax(function, current);
    }

    @Override
    public double getMax(final ProtectiveFunction function, final Time time) {
        return this.devWrapper.getMax(function, time);
    }

    @Override
    public double getMin(final ProtectiveFunction function, final Current current) {
        return this.devWrapper.getMin(function, current);
    }

    @Override
    public double getMin(final ProtectiveFunction function, final Time time) {
        return this.devWrapper.getMin(function, time);
    }

    @Override
    public Collection<ProtectiveFunction> getProtectiveFunctions() {
        return this.devWrapper.getProtectiveFunctions();
    }

    @Override
    public String getProtectiveFunctionsString() {
        return this.devWrapper.getProtectiveFunctionsString();
    }

    @Override
    public IToleranceBand getTrippingCharacteristic() {
        // The factor is medium / low / rated current. For example, 20000 / 400 / 1.0 = 50
        // multiplies the band by 50, and a rated current of 2.0 gives 25.
        IToleranceBand trippingCharacteristic = this.devWrapper.getTrippingCharacteristic();
        return MultipliedToleranceBand.multiplyBy(trippingCharacteristic,
            this.mediumVoltage / this.lowVoltage / this.ratedCurrent);
    }

    @Override
    public IToleranceBand getTrippingCharacteristic(final ProtectiveFunction protectiveFunction) {
        // Uses the same voltage-and-current factor as the overall band, applied to one function's
        // band.
        IToleranceBand trippingCharacteristic =
            this.devWrapper.getTrippingCharacteristic(protectiveFunction);
        return MultipliedToleranceBand.multiplyBy(trippingCharacteristic,
            this.mediumVoltage / this.lowVoltage / this.ratedCurrent);
    }

    @Override
    public IToleranceBand getTrippingCharacteristic(final double pFactor) {
        // The caller's factor replaces the voltage ratio and is divided only by the rated current.
        // A factor of 10 with a rated current of 2 scales the band by 5, and the voltages are
        // ignored.
        IToleranceBand trippingCharacteristic = this.devWrapper.getTrippingCharacteristic();
        return MultipliedToleranceBand.multiplyBy(trippingCharacteristic, pFactor
            / this.ratedCurrent);
    }

    @Override
    public IToleranceBand getTrippingCharacteristic(final ProtectiveFunction protectiveFunction,
        final double pFactor) {
        // Same rule as the overload without a function: pFactor divided by the rated current.
        IToleranceBand trippingCharacteristic =
            this.devWrapper.getTrippingCharacteristic(protectiveFunction);
        return MultipliedToleranceBand.multiplyBy(trippingCharacteristic, pFactor
            / this.ratedCurrent);
    }

    @Override
    public boolean hasPickupCurrent(final ProtectiveFunction function) {
        return this.devWrapper.hasPickupCurrent(function);
    }

    @Override
    public boolean hasDelayTime(ProtectiveFunction function) {
        return this.devWrapper.hasDelayTime(function);
    }

    @Override
    public void initSettings(final IProtectiveDeviceWrapper source) {
        // Only an MVDevice source supplies voltages, and the rated current is never copied. The
        // fields are assigned directly, so no voltage change events fire.
        if (source instanceof MVDevice) {
            MVDevice mvd = (MVDevice) source;
            this.lowVoltage = mvd.getLowVoltage();
            this.mediumVoltage = mvd.getMediumVoltage();
        }
        // The wrapped device always receives the same source, whatever its type.
        this.devWrapper.initSettings(source);
    }

    @Override
    public boolean isActive(final ProtectiveFunction function) {
        return this.devWrapper.isActive(function);
    }

    @Override
    public boolean isGeneralAdjustable(final ProtectiveFunction function, final Current current) {
        return this.devWrapper.isGeneralAdjustable(function, current);
    }

    @Override
    public boolean isGeneralAdjustable(final ProtectiveFunction function, final Time pTime) {
        return this.devWrapper.isGeneralAdjustable(function, pTime);
    }

    @Override
    public boolean isAdjustable(final ProtectiveFunction function, final Current current) {
        return this.devWrapper.isAdjustable(function, current);
    }

    @Override
    public boolean isAdjustable(final ProtectiveFunction function, final Time time) {
        return this.devWrapper.isAdjustable(function, time);
    }

    @Override
    public boolean isDisengageable(final ProtectiveFunction function) {
        return this.devWrapper.isDisengageable(function);
    }

    @Override
    public boolean isSwitchable(final ProtectiveFunction function) {
        return this.devWrapper.isSwitchable(function);
    }

    @Override
    public boolean isShortCircuitLine() {
        return this.devWrapper.isShortCircuitLine();
    }

    @Override
    public void removeChangeListener(final PropertyChangeListener pChangeListener) {
        // Creates the change support first so that removal also works after deserialization.
        initialize();
        this.changeSupport.removePropertyChangeListener(pChangeListener);
        // Removes the listener from both objects, matching the two registrations in
        // addChangeListener.
        this.devWrapper.removeChangeListener(pChangeListener);
    }

    @Override
    public void removeChangeListener(final ProtectiveFunction protectiveFunction,
        final PropertyChangeListener pChangeListener) {
        // Affects the wrapped device only, mirroring the per-function addChangeListener.
        this.devWrapper.removeChangeListener(protectiveFunction, pChangeListener);
    }

    @Override
    public void setCharacteristic(final ProtectiveFunction function,
        final Characteristic characteristic) {
        // Settings and locks below live only in the wrapped device; this object keeps no copy of
        // them.
        this.devWrapper.setCharacteristic(function, characteristic);
    }

    @Override
    public void setToNearest(final ProtectiveFunction function, final Current current,
        final double value) {
        this.devWrapper.setToNearest(function, current, value);
    }

    @Override
    public void setToNearestLower(final ProtectiveFunction pFunction, final Current pCurrent,
        final double pValue) {
        this.devWrapper.setToNearestLower(pFunction, pCurrent, pValue);
    }

    @Override
    public void setToNearestGreater(final ProtectiveFunction pFunction, final Current pCurrent,
        final double pValue) {
        this.devWrapper.setToNearestGreater(pFunction, pCurrent, pValue);
    }

    @Override
    public void setToNearestLower(final ProtectiveFunction pFunction, final Time pTime,
        final double pValue) {
        this.devWrapper.setToNearestLower(pFunction, pTime, pValue);
    }

    @Override
    public void setToNearestGreater(final ProtectiveFunction pFunction, final Time pTime,
        final double pValue) {
        this.devWrapper.setToNearestGreater(pFunction, pTime, pValue);
    }

    @Override
    public void setToNearest(final ProtectiveFunction pFunction, final Time pTime,
        final double pValue) {
        this.devWrapper.setToNearest(pFunction, pTime, pValue);
    }

    @Override
    public void setToValAt(final ProtectiveFunction function, final Current current, final int index) {
        this.devWrapper.setToValAt(function, current, index);
    }

    @Override
    public void setToValAt(final ProtectiveFunction function, final Time time, final int index) {
        this.devWrapper.setToValAt(function, time, index);
    }

    @Override
    public void setActive(final ProtectiveFunction function, final boolean pActive) {
        this.devWrapper.setActive(function, pActive);
    }

    @Override
    public double getUpperTolerance(ProtectiveFunction pProtectiveFunction, Current pCurrent) {
        // Tolerances are returned without the voltage or current scaling applied to tripping
        // bands.
        return this.devWrapper.getUpperTolerance(pProtectiveFunction, pCurrent);
    }

    @Override
    public double getLowerTolerance(ProtectiveFunction pProtectiveFunction, Current pCurrent) {
        return this.devWrapper.getLowerTolerance(pProtectiveFunction, pCurrent);
    }

    @Override
    public void setLowVoltage(final double lv) {
        initialize();
        // The old value is read as an argument before the assignment in the next argument runs, so
        // the event carries the old and new values. Changing 400 to 690 fires with (400, 690).
        // PropertyChangeSupport sends no event when the two boxed values are equal.
        this.changeSupport.firePropertyChange("lowVoltage", this.lowVoltage, this.lowVoltage = lv);
    }

    @Override
    public void setMediumVoltage(final double mv) {
        initialize();
        // Same pattern as setLowVoltage. Listeners added with the one-argument addChangeListener
        // receive this "mediumVoltage" event.
        this.changeSupport.firePropertyChange("mediumVoltage", this.mediumVoltage,
            this.mediumVoltage = mv);
    }

    @Override
    public double getLowVoltage() {
        return this.lowVoltage;
    }

    @Override
    public double getMediumVoltage() {
        return this.mediumVoltage;
    }

    @Override
    public void updateReferences(final ProtectiveFunction function, final Time time) {
        this.devWrapper.updateReferences(function, time);

    }

    @Override
    public boolean isCurrentLocked(final ProtectiveFunction function) {
        return this.devWrapper.isCurrentLocked(function);
    }

    @Override
    public boolean isTimeLocked(final ProtectiveFunction function) {
        return this.devWrapper.isTimeLocked(function);
    }

    @Override
    public boolean isGroupLocked() {
        return this.devWrapper.isGroupLocked();
    }

    @Override
    public boolean isAnyLocked() {
        return this.devWrapper.isAnyLocked();
    }

    @Override
    public void removeAllLocks() {
        this.devWrapper.removeAllLocks();
    }

    @Override
    public void setCurrentLocked(final ProtectiveFunction pFunction, final boolean pLocked) {
        this.devWrapper.setCurrentLocked(pFunction, pLocked);
    }

    @Override
    public void setTimeLocked(final ProtectiveFunction pFunction, final boolean pLocked) {
        this.devWrapper.setTimeLocked(pFunction, pLocked);
    }

    @Override
    public void setGroupLocked(final boolean pLocked) {
        this.devWrapper.setGroupLocked(pLocked);
    }

    @Override
    public Map<ProtectiveFunction, ITripUnitOld> getTripUnits() {
        // Returns whatever map the wrapped device supplies, without copying it.
        return this.devWrapper.getTripUnits();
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
        // Must stay in the same order as createFromParcel. The change support and its listeners
        // are not written, so parcelled listeners are lost.
        pDest.writeParcelable(this.devWrapper, pFlags);
        pDest.writeDouble(this.mediumVoltage);
        pDest.writeDouble(this.lowVoltage);
        pDest.writeDouble(this.ratedCurrent);
    }

}
