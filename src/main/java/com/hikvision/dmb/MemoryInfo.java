/*
 * Carries a total size, a free size and a path across binder calls. writeToParcel and the Parcel
 * constructor use the same order: two ints, then a string.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class MemoryInfo implements Parcelable {

    public static final Parcelable.Creator<MemoryInfo> CREATOR = new MemoryInfoCreator();

    /**
     * Both sizes default to -1 and the path to "/" until they are set.
     */
    public int totalSize = -1;
    public int freeSize = -1;
    public String path = "/";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(totalSize);
        out.writeInt(freeSize);
        out.writeString(path);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected MemoryInfo(Parcel in) {
        // Parcel需要
        totalSize = in.readInt();
        freeSize = in.readInt();
        path = in.readString();
    }

    public MemoryInfo() {
        super();
    }

}
