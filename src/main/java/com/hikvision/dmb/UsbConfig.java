/*
 * Pairs two int codes, type and value, for a Binder call. writeToParcel and UsbConfigCreator must
 * keep the same field order, or the two values arrive swapped.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout is type, then value, as ints; UsbConfigCreator reads them in this order.
 */
public class UsbConfig implements Parcelable {

    public static final Parcelable.Creator<UsbConfig> CREATOR = new UsbConfigCreator();

    public int type;
    public int value;

    public UsbConfig(int type, int value) {
        super();
        this.type = type;
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        out.writeInt(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
