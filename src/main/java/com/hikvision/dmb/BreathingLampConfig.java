/*
 * Carries an RGB colour setting across a Binder call as three ints. CREATOR rebuilds it on the
 * receiving side, so writeToParcel and the creator must keep the same field order.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout is r, g, b as ints, the order BreathingLampConfigCreator reads.
 */
public class BreathingLampConfig implements Parcelable {

    public static final Parcelable.Creator<BreathingLampConfig> CREATOR = new BreathingLampConfigCreator();

    public int r;
    public int g;
    public int b;

    public BreathingLampConfig(int r, int g, int b) {
        super();
        this.r = r;
        this.g = g;
        this.b = b;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(r);
        out.writeInt(g);
        out.writeInt(b);
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptor is written into the Parcel.
        return 0;
    }
}
