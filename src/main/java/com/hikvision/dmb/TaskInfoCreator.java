/*
 * Rebuilds a TaskInfo from a Parcel by reading the flag byte and then the name string, the same
 * order writeToParcel uses.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

final class TaskInfoCreator implements Parcelable.Creator<TaskInfo> {

        @Override
        public TaskInfo createFromParcel(Parcel in) {
            // Any nonzero byte is treated as enabled.
            boolean enabled = in.readByte() != 0;
            String name = in.readString();
            return new TaskInfo(enabled, name);
        }

        @Override
        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        }
    
}
