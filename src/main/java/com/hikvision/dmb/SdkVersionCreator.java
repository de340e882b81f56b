/*
 * Reads nothing from the Parcel and returns an instance that carries only the default field
 * values.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

final class SdkVersionCreator implements Parcelable.Creator<SdkVersion>{

	public SdkVersion createFromParcel(Parcel in) {
		return new SdkVersion();
	}

	public SdkVersion[] newArray(int size) {
		return new SdkVersion[size];
	}

}
