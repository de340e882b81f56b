/*
 * Rebuilds a BreathingLampConfig from a Parcel by reading three ints, r, g and b, in that order
 * and passing them to its constructor.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

final class BreathingLampConfigCreator implements Parcelable.Creator<BreathingLampConfig> {

	@Override
	public BreathingLampConfig createFromParcel(Parcel in) {
		int r = in.readInt();
		int g = in.readInt();
		int b = in.readInt();
		return new BreathingLampConfig(r, g, b);
	}

	@Override
	public BreathingLampConfig[] newArray(int size) {
		return new BreathingLampConfig[size];
	}
}
