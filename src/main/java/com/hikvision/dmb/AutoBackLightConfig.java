/*
 * Holds an auto-backlight on/off flag and a level, and flattens them into a Parcel for binder
 * calls. AutoBackLightConfigCreator rebuilds the object by reading the same fields in the same
 * order.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoBackLightConfig implements Parcelable {

    public static final Creator<AutoBackLightConfig> CREATOR = new AutoBackLightConfigCreator();
    public boolean enabled = false;
    public int level = 0;

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The byte goes before the int, and the creator must read them in this order.
        out.writeByte(enabled ? (byte) 1 : (byte) 0);
        out.writeInt(level);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AutoBackLightConfig(boolean enabled, int level) {
        super();
        this.enabled = enabled;
        this.level = level;
    }

    public AutoBackLightConfig() {
        super();
    }

}
