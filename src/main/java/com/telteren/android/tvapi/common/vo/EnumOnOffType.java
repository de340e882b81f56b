package com.telteren.android.tvapi.common.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * Class Description
 *
 * Enum class for define the On/Off.
 *
 * </p>
 */
public enum EnumOnOffType implements Parcelable {

    /**
     * No constants are declared, so this enum has no values and its methods can never run.
     */
    ;

    /** Implement the Parcelable interface. */
    public static final  Parcelable.Creator<EnumOnOffType> CREATOR = null;


    @Override
    public int describeContents() {
        throw new RuntimeException("stub");
    }


    @Override
    public void writeToParcel(Parcel aOut_rParcel, int aInFlag) {
        throw new RuntimeException("stub");
}

}
