/*
 * A Parcelable with no content, so only its type travels. CREATOR rebuilds it through the
 * package-private Parcel constructor.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries no field: writeToParcel writes nothing and the Parcel constructor reads nothing.
 */
public class LcdHdmiConfig implements Parcelable {

    public static final Parcelable.Creator<LcdHdmiConfig> CREATOR = new LcdHdmiConfigCreator();

    LcdHdmiConfig(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
