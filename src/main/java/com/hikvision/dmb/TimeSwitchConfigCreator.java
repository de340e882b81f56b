/*
 * Rebuilds a TimeSwitchConfig by reading the start time and end time as longs, then the flag byte,
 * matching writeToParcel.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

final class TimeSwitchConfigCreator implements Parcelable.Creator<TimeSwitchConfig> {

        @Override
        public TimeSwitchConfig createFromParcel(Parcel in) {
            long startTime = in.readLong();
            long endTime = in.readLong();
            // The flag is read last because it was written last, and reading it first would shift
            // every value that follows.
            boolean enabled = in.readByte() != 0;
            return new TimeSwitchConfig(startTime, endTime, enabled);
        }

        @Override
        public TimeSwitchConfig[] newArray(int size) {
            return new TimeSwitchConfig[size];
        }
}
