/*
 * Tests whether a wrapped protective device uses the ESET control type for a protective function's
 * current or time setting, answering false for a null device.
 */
package com.siemens.simaris.tripchar.model.device;

import com.siemens.simaris.tripchar.model.constant.ControlType;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;

import java.util.Objects;

/**
 * Utility methods for ProtectiveDevice related functionality.
 */
public final class ProtectiveDeviceUtils {
   private ProtectiveDeviceUtils() {}

   public static boolean isCurrentEset(IProtectiveDeviceWrapper pPD, ProtectiveFunction pPF) {
      if (pPD != null) {
         // Objects.equals turns a null control from the wrapper into a plain false rather than an
         // exception.
         if (Objects.equals(ControlType.ESET, pPD.getCurrentControl(pPF))) {
            return true;
         }
      }
      return false;
   }

   public static boolean isTimeEset(IProtectiveDeviceWrapper pPD, ProtectiveFunction pPF) {
      if (pPD != null) {
         if (Objects.equals(ControlType.ESET, pPD.getTimeControl(pPF))) {
            return true;
         }
      }
      return false;
   }
}
