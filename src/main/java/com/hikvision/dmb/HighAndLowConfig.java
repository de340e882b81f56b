/*
 * Carries an enabled flag with a high and a low level across binder calls. writeToParcel emits the
 * flag byte, highLevel and lowLevel, which HighAndLowConfigCreator reads back in the same order.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class HighAndLowConfig implements Parcelable {

    public final static Parcelable.Creator<HighAndLowConfig> CREATOR = new HighAndLowConfigCreator();
    public boolean enabled = false;
    public int highLevel = 0;
    public int lowLevel = 0;

    public HighAndLowConfig(boolean enabled, int highLevel, int lowLevel) {
        super();
        this.enabled = enabled;
        this.highLevel = highLevel;
        this.lowLevel = lowLevel;
    }

    /**
     * The default instance is disabled, with both levels zero.
     */
    public HighAndLowConfig() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // The flag is written as one byte, 1 for true and 0 for false.
        out.writeByte(enabled ? (byte) 1 : (byte) 0);
        out.writeInt(highLevel);
        out.writeInt(lowLevel);

    }

}
