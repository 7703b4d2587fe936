package com.siemens.simaris.tripchar.model.constant;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Shape of a protective function's tripping curve. The declaration order is the order in which
 * characteristics are sorted for display.
 */
public enum Characteristic implements Parcelable {
   /** Inverse-time curves of the L and S parts. */
   I2t, I4t,
   /** Definite-time curve of a medium-voltage relay. */
   UMZ,
   /** IEC inverse-time curves of a medium-voltage relay: standard, very, extremely and long-time inverse. */
   ISI, IVI, IEI, ILTI,
   /** Forward and reverse setting of a directional S part. */
   STD_FW, STD_REV;

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel pDest, int pFlags) {
      pDest.writeString(name());
   }

   public static final Creator<Characteristic> CREATOR = new Creator<Characteristic>() {
      @Override
      public Characteristic[] newArray(int pSize) {
         return new Characteristic[pSize];
      }

      @Override
      public Characteristic createFromParcel(Parcel pSource) {
         return Characteristic.valueOf(pSource.readString());
      }
   };
}
