/*
 * Enum with no constants, so values() is empty. It implements Parcelable, but CREATOR is null and
 * describeContents and writeToParcel throw RuntimeException.
 */
package com.telteren.android.tvapi.common.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Video type.
 */
public enum EnumVideoItem implements Parcelable {

    ;

        @Override
  	public int describeContents() {
  	throw new RuntimeException("stub");
  	}

          @Override
  	public void writeToParcel(Parcel aOut_rParcel, int aInFlag) {
  	throw new RuntimeException("stub");
     }


    /** Implement the Parcelable interface. */
    public static final  Parcelable.Creator<EnumVideoItem> CREATOR = null;


}
