/*
 * Rebuilds MemoryInfo objects from a Parcel for the Binder layer, and makes the typed arrays of
 * the requested size.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

final class MemoryInfoCreator implements Parcelable.Creator<MemoryInfo> {

    @Override
    public MemoryInfo createFromParcel(Parcel in) {
        // MemoryInfo's Parcel constructor reads in the order its writeToParcel writes.
        return new MemoryInfo(in);
    }

    @Override
    public MemoryInfo[] newArray(int size) {
        return new MemoryInfo[size];
    }
}
