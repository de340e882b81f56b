/*
 * Subclass of android.text.format.Time that also implements Parcelable. Its constructor calls
 * super() and then throws RuntimeException, so no instance can be made. CREATOR is null and both
 * Parcelable methods throw too.
 */
package com.telteren.android.tvapi.common.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Time;

public class StandardTime extends Time implements Parcelable {

    public StandardTime() {
        super();
        throw new RuntimeException("stub");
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
    public static final  Parcelable.Creator<StandardTime> CREATOR = null;


}
