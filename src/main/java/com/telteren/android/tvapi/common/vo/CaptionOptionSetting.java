/*
 * Parcelable settings type whose CREATOR field holds null. Its describeContents and writeToParcel
 * each throw RuntimeException, so it cannot be flattened into a Parcel.
 */
package com.telteren.android.tvapi.common.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CaptionOptionSetting implements Parcelable {

    /** Implement the Parcelable interface. */
    public static final  Parcelable.Creator<CaptionOptionSetting> CREATOR = null;

       @Override
        public int describeContents() {
        throw new RuntimeException("stub");
        }

        @Override
        public void writeToParcel(Parcel aOut_rParcel, int aInFlag) {
        throw new RuntimeException("stub");
        }

}
