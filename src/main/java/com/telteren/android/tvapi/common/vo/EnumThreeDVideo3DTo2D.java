/*
 * Enum with no constants, so values() is empty and no value can be passed anywhere. It implements
 * Parcelable with a null CREATOR, and both methods throw RuntimeException.
 */
package com.telteren.android.tvapi.common.vo;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("javadoc")
public enum EnumThreeDVideo3DTo2D  implements Parcelable{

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
    	public static final  Parcelable.Creator<EnumThreeDVideo3DTo2D> CREATOR = null;


}
