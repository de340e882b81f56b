/*
 * Rebuilds an LcdHdmiConfig by passing the whole Parcel to its Parcel constructor, which decides
 * the read order.
 */
package com.hikvision.dmb;

import android.os.Parcel;

final class LcdHdmiConfigCreator implements android.os.Parcelable.Creator<LcdHdmiConfig> {

	@Override
	public LcdHdmiConfig createFromParcel(Parcel in) {
		return new LcdHdmiConfig(in);
	}

	@Override
	public LcdHdmiConfig[] newArray(int size) {
		return new LcdHdmiConfig[size];
	}

}
