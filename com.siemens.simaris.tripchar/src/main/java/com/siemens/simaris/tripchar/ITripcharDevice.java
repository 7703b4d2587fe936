package com.siemens.simaris.tripchar;

import com.siemens.simaris.core.Direction;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;

import java.util.List;

/**
 * Read-only view of a protective device as drawn in the tripping characteristic graph. T is the
 * element type of the list returned by getSelectivityDevices. The short-circuit getters return
 * currents divided by It, so they are dimensionless and can be placed on the same x-axis as the
 * characteristic. Each of them takes a Direction, and the value may differ per direction. The
 * getTrippingCharacteristic overload without arguments includes the GG dynamic parts; the boolean
 * overloads let the caller leave them out. getTripChar4G returns only the earth-fault G part.
 * Device indices start at 0 and are assigned from outside through setDeviceIndex.
 * getNonSelectedVisibility returns a bit mask built from the two flag constants below.
 */
public interface ITripcharDevice<T> {
   /**
    * Checks if an TripCharacteristic is available.
    *
    * @return <code>true</code> if tripping characteristic is available.
    */
   boolean hasTrippingCharacteristic();

   /**
    * Checks if device has any tripping units of type L
    *
    * @return <code>true</code> if device has any tripping units of type L
    */
   boolean hasTrippingDeviceTypeL();

   /**
    * Checks if device has any tripping units of type S
    *
    * @return <code>true</code> if device has any tripping units of type S
    */
   boolean hasTrippingDeviceTypeS();

   /**
    * Checks if device has any tripping units of type I
    *
    * @return <code>true</code> if device has any tripping units of type I
    */
   boolean hasTrippingDeviceTypeI();

   /**
    * Checks if device has any tripping units of type G
    *
    * @return <code>true</code> if device has any tripping units of type G
    */
   boolean hasTrippingDeviceTypeG();

   /**
    * Returns the factor to be used to calculate the tripping char
    *
    * @return factor
    */
   double getFactor();

   /**
    * Returns the maximum dimensionless symmetrical three-phase short-circuit current.
    *
    * @param pDirection direction
    * @return ikmax/It
    */
   double getIkmaxIt(Direction pDirection);

   /**
    * Returns the minimum dimensionless symmetrical three-phase short-circuit current.
    *
    * @param pDirection direction
    * @return ikmin/It
    */
   double getIkminIt(Direction pDirection);

   /**
    * Returns the maximum dimensionless short-circuit current for a three phase short circuit.
    *
    * @param pDirection direction
    * @return <i>G</i><sub>max</sub> * ik3max/It
    */
   double getIk3maxIt(Direction pDirection);

   /**
    * Returns the minimum dimensionless short-circuit current for a two-phase short circuit.
    *
    * @param pDirection direction
    * @return <i>G</i><sub>min</sub> * ik2min/It
    */
   double getIk2minIt(Direction pDirection);

   /**
    * Returns the maximum dimensionless short-circuit current for a single-phase/earth short circuit (L1-N).
    *
    * @param pDirection direction
    * @return <i>G</i><sub>max</sub> * ik1max/It
    */
   double getIk1max_L1_n_It(Direction pDirection);

   /**
    * Returns the minimum dimensionless short-circuit current for a single-phase/earth short circuit (L1-N->L1-L2-L3).
    *
    * @param pDirection direction
    * @return <i>G</i><sub>min</sub> * ik1min/It
    */
   double getIk1min_L1_n_It(Direction pDirection);

   /**
    * Returns the maximum dimensionless short-circuit current for a single-phase/earth short circuit (PE).
    *
    * @param pDirection direction
    * @return ik1max/It
    */
   double getIk1max_pe_It(Direction pDirection);

   /**
    * Returns the maximum dimensionless short-circuit current for a single-phase/earth short circuit (L1-PE).
    *
    * @param pDirection direction
    * @return ik1max/It
    */
   double getIk1max_L1_pe_It(Direction pDirection);

   /**
    * Returns the minimum dimensionless short-circuit current for a single-phase/earth short circuit (L1-PE).
    *
    * @param pDirection direction
    * @return ik1min/It
    */
   double getIk1min_L1_pe_It(Direction pDirection);

   /**
    * Returns the minimum dimensionless short-circuit current for a single-phase/earth short circuit (PE).
    *
    * @param pDirection direction
    * @return ik1min/It
    */
   double getIk1min_pe_It(Direction pDirection);

   /**
    * Returns calculated special operating points (ik/In) for use in graph view.
    *
    * @return Sorted list of NamedDoubleValue.
    */
   List<NamedDoubleValue> getSpecialIk();

   /**
    * Sets device index of device in device list.
    *
    * @param pDeviceIndex Device index (starts with 0).
    */
   void setDeviceIndex(int pDeviceIndex);

   /**
    * Returns device index of device in device list.
    *
    * @return Device index (starts with 0).
    */
   int getDeviceIndex();

   /**
    * Checks if device visible checkbox can be shown.
    *
    * @return <code>true</code> if visibility checkbox can be shown.
    */
   boolean isValidForSelectivity();

   /**
    * Returns description of protective device used in head block of protective device data view.
    *
    * @return Device description for head block.
    */
   String getString2ForHeadBlock();

   /**
    * Returns information about device used in head block of protective device data view.
    *
    * @return Information for head block.
    */
   String getString3ForHeadBlock();

   /**
    * Returns name of the device.
    *
    * @return Device name or <code>null</code> if name cannot be determined.
    */
   String getName();

   /**
    * Checks if group locking of adjustors is available.
    *
    * @return <code>true</code> if group locking is available.
    */
   boolean isGroupLockingAvailable(boolean pCheckEnabled);

   /**
    * Checks if any protective function has group lock for sliders enabled.
    *
    * @return <code>true</code> if a group lock is enabled.
    */
   boolean areSlidersGroupLocked();

   /**
    * Returns value of rated current In of protective device.
    *
    * @return In value
    */
   double getIn();

   /**
    * Returns value of thermal rated current Ir of protective device.
    *
    * @return Ir value
    */
   double getIr();

   /**
    * Checks if any tripping unit has a locked adjustor.
    *
    * @return <code>true</code> if any locked adjustor is available.
    */
   boolean isAnyAdjustorLocked();

   /**
    * Returns visibility flags (visible Up/Low) of all curves not selected for selectivity view.
    * @return 0 for none visible, otherwise UPPERCURVE_VISIBLE/LOWERCURVE_VISIBLE flags.
    */
   int getNonSelectedVisibility();

   /**
    * Returns device type number of protective device.
    *
    * @return Type number.
    */
   int getTypNr();

   /**
    * Returns tripping characteristic with dynamic curve parts (GG).
    *
    * @return Tripping characteristic.
    */
   IToleranceBand getTrippingCharacteristic();

   /**
    * Returns tripping characteristic.
    *
    * @param pUseGG <code>true</code> for use of GG dynamic parts.
    * @return Tripping characteristic.
    */
   IToleranceBand getTrippingCharacteristic(boolean pUseGG);

    /**
     * Returns the tripping characteristic for the given current value.
     *
     * @param pUseGG        <code>true</code> for use of GG dynamic parts.
     * @param pCurrentValue Current value (current to be adjusted) to use.
     * @return Tripping characteristic.
     */
   IToleranceBand getTrippingCharacteristic(boolean pUseGG, double pCurrentValue);

   /**
    * Returns tripping characteristic, part G only.
    *
    * @return Tripping characteristic G part.
    */
   IToleranceBand getTripChar4G();

    /**
     * Returns tripping characteristic, part G only, for the given current value.
     *
     * @return Tripping characteristic G part.
     */
   IToleranceBand getTripChar4G(double pCurrentG);

   /**
    * Returns list of wrapped devices for selectivity view.
    *
    * @return List of devices or empty list.
    */
   List<T> getSelectivityDevices();

   /**
    * Returns associated tripper device.
    *
    * @return ProtectiveDevice object
    */
   IProtectiveDeviceWrapper getProtectiveDevice();

   /**
    * Bit flag for the upper curve of a tolerance band. getNonSelectedVisibility returns 0 when no
    * curve is visible. Test this flag with a bitwise AND rather than equality, because both flags
    * can be set at once.
    */
   final static int UPPERCURVE_VISIBLE = 0x1;
   /**
    * Bit flag for the lower curve. It must stay a different bit from UPPERCURVE_VISIBLE so the two
    * can be ORed together: 0x1 | 0x2 = 3 means both curves are visible, and 2 means only the lower
    * one.
    */
   final static int LOWERCURVE_VISIBLE = 0x2;
}
