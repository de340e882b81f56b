/*
 * Rebuilds an AutoBackLightConfig from a Parcel by reading the flag byte and then the level int,
 * mirroring writeToParcel.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoBackLightConfigCreator implements Parcelable.Creator<AutoBackLightConfig> {

    @Override
    public AutoBackLightConfig createFromParcel(Parcel in) {
        // Any nonzero byte counts as enabled.
        boolean enabled = in.readByte() != 0;
        int level = in.readInt();
        return new AutoBackLightConfig(enabled, level);
    }

    @Override
    public AutoBackLightConfig[] newArray(int size) {
        return new AutoBackLightConfig[size];
    }
}
