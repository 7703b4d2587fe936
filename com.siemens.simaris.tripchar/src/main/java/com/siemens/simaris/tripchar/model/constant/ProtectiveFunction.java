package com.siemens.simaris.tripchar.model.constant;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The protective functions of a device, each with the current that picks it up and the time that
 * delays it. Devices list and iterate their functions in declaration order.
 */
public enum ProtectiveFunction implements Parcelable {
   L(Current.Ir, Time.tr),
   S(Current.Isd, Time.tsd),
   S_DIRECT(Current.Isd, Time.tsd),
   I(Current.Ii, Time.ti),
   G(Current.Ig, Time.tg),
   MV_L(Current.Igt, Time.tgt),
   MV_S(Current.Igtgt, Time.tgtgt),
   MV_I(Current.Igtgtgt, Time.tgtgtgt),
   MV_G(Current.Ie, Time.te),
   /** A short-circuit line has a current only; its delay time is null. */
   SHORT_CIRCUIT(Current.Ip, null);

   public final Current PICKUP_CURRENT;
   public final Time DELAY_TIME;

   private ProtectiveFunction(Current pPickupCurrent, Time pDelayTime) {
      PICKUP_CURRENT = pPickupCurrent;
      DELAY_TIME = pDelayTime;
   }

   public String getID() {
      return name();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel pDest, int pFlags) {
      pDest.writeString(name());
   }

   public static final Creator<ProtectiveFunction> CREATOR = new Creator<ProtectiveFunction>() {
      @Override
      public ProtectiveFunction[] newArray(int pSize) {
         return new ProtectiveFunction[pSize];
      }

      @Override
      public ProtectiveFunction createFromParcel(Parcel pSource) {
         return ProtectiveFunction.valueOf(pSource.readString());
      }
   };
}
