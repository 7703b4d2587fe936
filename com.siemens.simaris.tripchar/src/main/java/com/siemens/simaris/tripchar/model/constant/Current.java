package com.siemens.simaris.tripchar.model.constant;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Currents a device is set or rated by. Their labels come from {@link LabelProvider}.
 */
public enum Current implements Parcelable {
   /** Pickup currents of the L, S, I and G parts. */
   Ir, Isd, Ii, Ig,
   /** Pickup currents of the medium-voltage stages I&gt;, I&gt;&gt;, I&gt;&gt;&gt; and earth. */
   Igt, Igtgt, Igtgtgt, Ie,
   /** Rated current. */
   In,
   /** Pickup current of a short-circuit line. */
   Ip,
   /** Rated ultimate and rated short-circuit breaking capacity. */
   Icu, Icn;

   /** @return the label of the unit the current is set in, shown beside its symbol */
   public String getDescription() {
      return LabelProvider.getLabel(Unit.A.name());
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel pDest, int pFlags) {
      pDest.writeString(name());
   }

   public static final Creator<Current> CREATOR = new Creator<Current>() {
      @Override
      public Current[] newArray(int pSize) {
         return new Current[pSize];
      }

      @Override
      public Current createFromParcel(Parcel pSource) {
         return Current.valueOf(pSource.readString());
      }
   };
}
