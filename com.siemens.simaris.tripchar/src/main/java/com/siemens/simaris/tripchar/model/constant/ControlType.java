/*
 * Two control kinds that carry a display label and travel through Android parcels by their
 * constant name.
 */
package com.siemens.simaris.tripchar.model.constant;

import android.os.Parcel;
import android.os.Parcelable;

public enum ControlType implements Parcelable {
   STD, ESET;

   public String getDescription() {
      return LabelProvider.getLabel(name());
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel pDest, int pFlags) {
      pDest.writeString(name());
   }

   public static final Creator<ControlType> CREATOR = new Creator<ControlType>() {
      @Override
      public ControlType[] newArray(int pSize) {
         return new ControlType[pSize];
      }

      @Override
      public ControlType createFromParcel(Parcel pSource) {
         // Reading back relies on writeToParcel having written the name; an unknown or null name
         // makes valueOf throw.
         String name = pSource.readString();
         return ControlType.valueOf(name);
      }
   };
}
