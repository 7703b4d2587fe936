/*
 * Wraps a medium-voltage device and presents it through the same device interface, keeping one
 * value of its own, the double factor. Settings, limits, locks, voltages and per-function
 * listeners go straight to the wrapped MVDevice. The tripping-characteristic getters instead pass
 * the device's band through MultipliedToleranceBand.multiplyBy with the factor. The no-argument
 * getter also stretches and cuts that band at MAX_X. Factor changes fire a "factor" event from a
 * local PropertyChangeSupport, so a listener added here hears both the device's events and factor
 * changes. Instances travel as Parcelables, device first and factor second, and the transient
 * change support is rebuilt on demand.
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
import java.util.Collection;
import java.util.Map;

/**
 * The default methods of IProtectiveDeviceWrapper for setting control, reference points and
 * per-characteristic settings are not overridden here. hasRefPoint therefore gives false and
 * getCurrentControl gives STD whatever the wrapped device holds. The per-characteristic
 * getAbsoluteSetting still reaches the device, because its default calls this class's
 * getCharacteristic and getAbsoluteSetting, which forward.
 */
public class MVCurrentChangerImpl implements MVCurrentChanger {
	private static final long serialVersionUID = 5129651788061276391L;
	/**
	 * The device every forwarded call reaches; it is set once by the constructor and written first
	 * to the parcel.
	 */
	private final MVDevice devWrapper;
	/**
	 * Multiplier for the wrapped device's tripping bands; it starts at 50 and is changed by
	 * setFactor, by initSettings from another CurrentChanger, or by the parcel read.
	 */
	private double factor = 50.0f;
	/**
	 * Fires only the "factor" events, since the device fires its own. Being transient it is null
	 * after Java deserialization, so the methods that use it call initialize first.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Right-hand limit of the whole tripping band: the band is stretched to this value and then
	 * cut at it.
	 */
	private static final double MAX_X = 800000.0f;
	
	/**
	 * Rebuilds an instance in the order writeToParcel wrote it, the wrapped device first and then
	 * the factor; changing one side without the other misreads the parcel.
	 */
	public static final Parcelable.Creator<MVCurrentChangerImpl> CREATOR = new Parcelable.Creator<MVCurrentChangerImpl>() {
		public MVCurrentChangerImpl[] newArray(int pSize) {
			return new MVCurrentChangerImpl[pSize];
		}

		@Override
		public MVCurrentChangerImpl createFromParcel(Parcel pSource) {
			// The class loader of the anonymous Creator class is handed to readParcelable to load
			// the device's class.
			MVDevice createdDevWrapper = pSource.readParcelable(getClass().getClassLoader());
			MVCurrentChangerImpl newInstance = new MVCurrentChangerImpl(
					createdDevWrapper);
			// Sets the field directly rather than through setFactor, so no "factor" event is fired
			// while rebuilding.
			newInstance.factor = pSource.readDouble();
			// Listeners are not parceled, so the device's internal listeners are set up again on
			// the new instance.
			newInstance.setInternalListeners();
			return newInstance;
		}
	};

	/**
	 * The wrapped device holds the internal listeners; this class registers none of its own.
	 */
	@Override
	public void setInternalListeners() {
		devWrapper.setInternalListeners();
	}

	/**
	 * Repairs an instance whose transient change support came back null from Java deserialization.
	 * It first re-runs the device's internal listener setup, then creates an empty
	 * PropertyChangeSupport, so listeners held before serialization are not restored. On a freshly
	 * constructed instance the field is already set and nothing happens.
	 */
	private void initialize(){
		if(changeSupport==null){
			setInternalListeners();
			changeSupport = new PropertyChangeSupport(this);
		}
	}
	
	@Override
	public void addChangeListener(PropertyChangeListener pChangeListener) {
		initialize();
		changeSupport.addPropertyChangeListener(pChangeListener);
		devWrapper.addChangeListener(pChangeListener);
	}

	@Override
	public void addChangeListener(
			ProtectiveFunction pProtectiveFunction,
			String pPropertyName, PropertyChangeListener pChangeListener) {
		// Per-function listeners go to the device alone and so never hear factor changes.
		devWrapper.addChangeListener(pProtectiveFunction, pPropertyName, pChangeListener);
	}

	@Override
	public int count(ProtectiveFunction pProtectiveFunction, Current pCurrent) {
		return devWrapper.count(pProtectiveFunction, pCurrent);
	}

	@Override
	public int count(ProtectiveFunction pProtectiveFunction, Time pTime) {
		return devWrapper.count(pProtectiveFunction, pTime);
	}

	@Override
	public double getAbsoluteSetting(ProtectiveFunction pProtectiveFunction,
			Current pPhysicalValue) {
		return devWrapper.getAbsoluteSetting(pProtectiveFunction, pPhysicalValue);
	}

	@Override
	public double getAbsoluteSetting(ProtectiveFunction pProtectiveFunction,
			Time pTime) {
		return devWrapper.getAbsoluteSetting(pProtectiveFunction, pTime);
	}

	@Override
	public double getRelativeSetting(ProtectiveFunction pProtectiveFunction,
			Current pPhysicalValue) {
		return devWrapper.getRelativeSetting(pProtectiveFunction, pPhysicalValue);
	}

	@Override
	public Characteristic getCharacteristic(
			ProtectiveFunction pProtectiveFunction) {
		return devWrapper.getCharacteristic(pProtectiveFunction);
	}

	@Override
	public Collection<Characteristic> getCharacteristics(
			ProtectiveFunction pProtectiveFunction) {
		return devWrapper.getCharacteristics(pProtectiveFunction);
	}

	@Override
	public ICharacteristicCurve getCutOffCurrent() {
		return devWrapper.getCutOffCurrent();
	}

	@Override
	public int getIndex(ProtectiveFunction protectiveFunction,
			Current pCurrent) {
		return devWrapper.getIndex(protectiveFunction, pCurrent);
	}

	@Override
	public int getIndex(ProtectiveFunction protectiveFunction, Time pTime) {
		return devWrapper.getIndex(protectiveFunction, pTime);
	}

	@Override
	public ICharacteristicCurve getLetThroughEnergy() {
		return devWrapper.getLetThroughEnergy();
	}

	@Override
	public double getLowVoltage() {
		return devWrapper.getLowVoltage();
	}

	@Override
	public double getMax(ProtectiveFunction pProtectiveFunction,
			Current pCurrent) {
		return devWrapper.getMax(pProtectiveFunction, pCurrent);
	}

	@Override
	public double getMax(ProtectiveFunction pProtectiveFunction, Time pTime) {
		return devWrapper.getMax(pProtectiveFunction, pTime);
	}

	@Override
	public double getMediumVoltage() {
		return devWrapper.getMediumVoltage();
	}

	@Override
	public double getMin(ProtectiveFunction pProtectiveFunction,
			Current pCurrent) {
		return devWrapper.getMin(pProtectiveFunction, pCurrent);
	}

	@Override
	public double getMin(ProtectiveFunction pProtectiveFunction, Time pTime) {
		return devWrapper.getMin(pProtectiveFunction, pTime);
	}

	@Override
	public Collection<ProtectiveFunction> getProtectiveFunctions() {
		return devWrapper.getProtectiveFunctions();
	}

	@Override
	public String getProtectiveFunctionsString() {
		return devWrapper.getProtectiveFunctionsString();
	}

	@Override
	public IToleranceBand getTrippingCharacteristic() {
		// The device's whole band is multiplied by factor, stretched right to MAX_X and cut at
		// MAX_X. A null band from the device gives null without reaching MultipliedToleranceBand.
		IToleranceBand trippingCharacteristic = devWrapper.getTrippingCharacteristic();
		return trippingCharacteristic!=null?MultipliedToleranceBand.multiplyBy(trippingCharacteristic, factor)
				.stretchRight(MAX_X).cutRight(MAX_X):null;
	}

	@Override
	public IToleranceBand getTrippingCharacteristic(
			ProtectiveFunction protectiveFunction) {
		IToleranceBand trippingCharacteristic = devWrapper.getTrippingCharacteristic(protectiveFunction);
		// Unlike the no-argument form, the per-function band goes to multiplyBy without the
		// stretch and cut at MAX_X.
		return MultipliedToleranceBand.multiplyBy(trippingCharacteristic, factor);
	}
	
	@Override
	public IToleranceBand getTrippingCharacteristic(double pFactor) {
		// pFactor is applied on top of a band that already carries factor and the MAX_X limit.
		// With factor 50 and pFactor 2, the device band goes through multiplyBy with 50 and then
		// with 2.
		IToleranceBand tripping = getTrippingCharacteristic();
		return MultipliedToleranceBand.multiplyBy(tripping, pFactor);
	}

	@Override
	public IToleranceBand getTrippingCharacteristic(
			ProtectiveFunction pProtectiveFunction, double pFactor) {
		// Same layering for one function: multiplyBy with factor, then with pFactor, and no MAX_X
		// limit.
		IToleranceBand tripping = getTrippingCharacteristic(pProtectiveFunction);
		return MultipliedToleranceBand.multiplyBy(tripping, pFactor);
	}
	
	@Override
	public boolean hasPickupCurrent(ProtectiveFunction pProtectiveFunction) {
		return devWrapper.hasPickupCurrent(pProtectiveFunction);
	}

	@Override
	public boolean hasDelayTime(ProtectiveFunction pProtectiveFunction) {
		return devWrapper.hasDelayTime(pProtectiveFunction);
	}

	@Override
	public void initSettings(IProtectiveDeviceWrapper pProtectiveDevice) {
		// The factor is copied only when the source is itself a CurrentChanger, by direct
		// assignment, so no "factor" event fires; for any other source the factor stays as it is.
		if(pProtectiveDevice instanceof CurrentChanger){
			CurrentChanger ccd = (CurrentChanger)pProtectiveDevice;
			factor = ccd.getFactor();
		}
		// The device's own settings are initialised from the same source whether or not the factor
		// was copied.
		devWrapper.initSettings(pProtectiveDevice);
	}

	@Override
	public boolean isActive(ProtectiveFunction pProtectiveFunction) {
		return devWrapper.isActive(pProtectiveFunction);
	}

	@Override
	public boolean isGeneralAdjustable(ProtectiveFunction pProtectiveFunction,
			Current pPhysicalValue) {
		return devWrapper.isGeneralAdjustable(pProtectiveFunction, pPhysicalValue);
	}
	
	@Override
	public boolean isGeneralAdjustable(ProtectiveFunction pProtectiveFunction, Time pTime) {
		return devWrapper.isGeneralAdjustable(pProtectiveFunction, pTime);
	}

	@Override
	public boolean isAdjustable(ProtectiveFunction pProtectiveFunction,
			Current pPhysicalValue) {
		return devWrapper.isAdjustable(pProtectiveFunction, pPhysicalValue);
	}
	
	@Override
	public boolean isAdjustable(ProtectiveFunction pProtectiveFunction, Time pTime) {
		return devWrapper.isAdjustable(pProtectiveFunction, pTime);
	}

	@Override
	public boolean isDisengageable(ProtectiveFunction pProtectiveFunction) {
		return devWrapper.isDisengageable(pProtectiveFunction);
	}

	@Override
	public boolean isSwitchable(ProtectiveFunction pProtectiveFunction) {
		return devWrapper.isSwitchable(pProtectiveFunction);
	}

	@Override
	public boolean isShortCircuitLine() {
		return devWrapper.isShortCircuitLine();
	}

	@Override
	public void removeChangeListener(PropertyChangeListener pChangeListener) {
		initialize();
		// Mirrors addChangeListener by removing from both sources; initialize runs first so a
		// deserialized instance has a change support to remove from.
		changeSupport.removePropertyChangeListener(pChangeListener);
		devWrapper.removeChangeListener(pChangeListener);
	}

	@Override
	public void removeChangeListener(
			ProtectiveFunction pProtectiveFunction,
			PropertyChangeListener pChangeListener) {
		devWrapper.removeChangeListener(pProtectiveFunction, pChangeListener);
	}

	@Override
	public void setCharacteristic(ProtectiveFunction pProtectiveFunction,
			Characteristic pCharacteristic) {
		devWrapper.setCharacteristic(pProtectiveFunction, pCharacteristic);
	}

	@Override
	public void setLowVoltage(double lv) {
		devWrapper.setLowVoltage(lv);
	}

	@Override
	public void setMediumVoltage(double mv) {
		devWrapper.setMediumVoltage(mv);
	}

	@Override
	public void setToNearest(ProtectiveFunction pProtectiveFunction,
			Current pCurrent, double pValue) {
		devWrapper.setToNearest(pProtectiveFunction, pCurrent, pValue);
	}
	
	@Override
	public void setToNearestLower(
			ProtectiveFunction pProtectiveFunction, Current pCurrent,
			double pValue) {
		devWrapper.setToNearestLower(pProtectiveFunction, pCurrent, pValue);
	}

	@Override
	public void setToNearestGreater(
			ProtectiveFunction pProtectiveFunction, Current pCurrent,
			double pValue) {
		devWrapper.setToNearestGreater(pProtectiveFunction, pCurrent, pValue);
	}

	@Override
	public void setToNearest(ProtectiveFunction pProtectiveFunction, Time pTime,
			double pValue) {
		devWrapper.setToNearest(pProtectiveFunction, pTime, pValue);
	}
	
	@Override
	public void setToNearestLower(
			ProtectiveFunction pProtectiveFunction, Time pTime,
			double pValue) {
		devWrapper.setToNearestLower(pProtectiveFunction, pTime, pValue);
	}

	@Override
	public void setToNearestGreater(
			ProtectiveFunction pProtectiveFunction, Time pTime,
			double pValue) {
		devWrapper.setToNearestGreater(pProtectiveFunction, pTime, pValue);
	}

	@Override
	public void setToValAt(ProtectiveFunction pProtectiveFunction,
			Current pCurrent, int pIndex) {
		devWrapper.setToValAt(pProtectiveFunction, pCurrent, pIndex);
	}

	@Override
	public void setToValAt(ProtectiveFunction pProtectiveFunction,
			Time pTime, int pIndex) {
		devWrapper.setToValAt(pProtectiveFunction, pTime, pIndex);
	}

	@Override
	public void setActive(ProtectiveFunction pProtectiveFunction,
			boolean pActive) {
		devWrapper.setActive(pProtectiveFunction, pActive);
	}

	/**
	 * Stores the given device as is. The field initializers set the factor to 50 and create the
	 * change support, so initialize does nothing on a new instance.
	 */
	public MVCurrentChangerImpl(MVDevice devWrapper) {
		this.devWrapper = devWrapper;
	}

	@Override
	public double getFactor() {
		return this.factor;
	}

	@Override
	public void setFactor(double f) {
		initialize();
		// Java evaluates arguments left to right, so the old factor is read before f is stored.
		// PropertyChangeSupport sends no event when old and new are equal: setting 50 over 50
		// notifies nobody, while moving from 50 to 40 sends "factor" with 50.0 and 40.0.
		changeSupport.firePropertyChange("factor", this.factor, this.factor = f);
	}
	
	@Override
	public double getUpperTolerance(ProtectiveFunction pProtectiveFunction, Current referenceCurrent) {
		// The upper tolerance is fixed at 1.0 for any function and current, not taken from the
		// device.
		return 1.0d;
	}

	
	@Override
	public double getLowerTolerance(ProtectiveFunction pProtectiveFunction, Current referenceCurrent) {
		// The lower tolerance is likewise fixed at 1.0, independent of the device.
		return 1.0d;
	}

	@Override
	public void updateReferences(ProtectiveFunction func, Time delayTime) {
		devWrapper.updateReferences(func, delayTime);
	}

	@Override
	public boolean isCurrentLocked(ProtectiveFunction pFunction) {
		return devWrapper.isCurrentLocked(pFunction);
	}
	
	@Override
	public boolean isTimeLocked(ProtectiveFunction pFunction) {
		return devWrapper.isTimeLocked(pFunction);
	}
	
	@Override
	public boolean isGroupLocked() {
		return devWrapper.isGroupLocked();
	}

	@Override
	public void setCurrentLocked(ProtectiveFunction pFunction, boolean pLocked) {
		devWrapper.setCurrentLocked(pFunction, pLocked);
		
	}

	@Override
	public boolean isAnyLocked() {
		return devWrapper.isAnyLocked();
	}

	@Override
	public void removeAllLocks() {
		devWrapper.removeAllLocks();
		
	}

	@Override
	public void setTimeLocked(ProtectiveFunction pFunction, boolean pLocked) {
		devWrapper.setTimeLocked(pFunction, pLocked);
		
	}

	@Override
	public void setGroupLocked(boolean pLocked) {
		devWrapper.setGroupLocked(pLocked);
	}

	@Override
	public Map<ProtectiveFunction, ITripUnitOld> getTripUnits() {
		return devWrapper.getTripUnits();
	}

	@Override
	public int describeContents() {
		// Returns 0, so no special contents are flagged for the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel pDest, int pFlags) {
		// The write order must match createFromParcel: the device first, then the factor.
		// Listeners and the change support are not written.
		pDest.writeParcelable(devWrapper, pFlags);
		pDest.writeDouble(factor);
	}
}
