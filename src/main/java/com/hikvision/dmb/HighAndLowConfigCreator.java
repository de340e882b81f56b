/*
 * Reads a HighAndLowConfig back from a Parcel in write order: the flag byte, then highLevel, then
 * lowLevel.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

final class HighAndLowConfigCreator implements Parcelable.Creator<HighAndLowConfig> {

		public HighAndLowConfig createFromParcel(Parcel in) {
			boolean enabled = in.readByte() != 0;
			// The second and third ints land in highLevel and lowLevel through the constructor's
			// parameter order.
			int light = in.readInt();
			int dark = in.readInt();
			return new HighAndLowConfig(enabled, light, dark);
		}

		public HighAndLowConfig[] newArray(int size) {
			return new HighAndLowConfig[size];
		}
	
}
