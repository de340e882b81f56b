/*
 * Parcelable enum with an empty constant list, so values() returns an empty array. CREATOR holds
 * null, and both Parcelable methods throw RuntimeException.
 */
package com.telteren.android.tvapi.common.vo;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumPictureMode implements Parcelable
{
	;
        /** Implement the Parcelable interface. */
        public static final  Parcelable.Creator<EnumPictureMode> CREATOR = null;

        @Override
        public int describeContents() {
        throw new RuntimeException("stub");
        }

        @Override
        public void writeToParcel(Parcel aOut_rParcel, int aInFlag) {
        throw new RuntimeException("stub");
        }


}
