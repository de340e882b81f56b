/*
 * Parcelable class whose public no-argument constructor does nothing, so instances can be created.
 * Writing one to a Parcel throws RuntimeException, and CREATOR is null.
 */
package com.telteren.android.tvapi.common.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class OnTimeTvDescriptor implements Parcelable {

    public OnTimeTvDescriptor() {
    }


      @Override
      public int describeContents() {
      throw new RuntimeException("stub");
     }

      @Override
      public void writeToParcel(Parcel aOut_rParcel, int aInFlag) {
      throw new RuntimeException("stub");
      }



    /** Implement the Parcelable interface. */
    public static final  Parcelable.Creator<OnTimeTvDescriptor> CREATOR = null;

}
