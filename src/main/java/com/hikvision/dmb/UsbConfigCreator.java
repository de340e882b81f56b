/*
 * Rebuilds a UsbConfig by reading a type int and then a value int, and passing them to its
 * constructor in that order.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

final class UsbConfigCreator implements Parcelable.Creator<UsbConfig> {

        @Override
        public UsbConfig createFromParcel(Parcel in) {
            int type = in.readInt();
            int value = in.readInt();
            return new UsbConfig(type, value);
        }

        @Override
        public UsbConfig[] newArray(int size) {
            return new UsbConfig[size];
        }
}
