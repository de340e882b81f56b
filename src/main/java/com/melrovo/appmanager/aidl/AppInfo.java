/*
 * Parcels an app's package name for the app manager's AIDL interface. writeToParcel writes the one
 * string, and CREATOR reads it back into a fresh AppInfo made through the implicit no-argument
 * constructor.
 */
package com.melrovo.appmanager.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app under the manager's control, named by its package.
 */
public class AppInfo implements Parcelable {

    public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            AppInfo appInfo = new AppInfo();
            // A null name written by writeString comes back as null.
            appInfo.name = in.readString();
            return appInfo;
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
    }
}
