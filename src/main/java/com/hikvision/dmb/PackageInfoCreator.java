/*
 * Rebuilds a PackageInfo by reading the name, version, flag byte, source path and label in write
 * order, then calling the constructor.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

final class PackageInfoCreator implements Parcelable.Creator<PackageInfo> {

	@Override
	public PackageInfo createFromParcel(Parcel in) {
		String name = in.readString();
		String version = in.readString();
		// A nonzero byte means enabled.
		boolean enabled = in.readByte()!=0;
		String sourcePath = in.readString();
		String label = in.readString();
		
		return new PackageInfo(name,version,enabled,sourcePath,label);
	}

	@Override
	public PackageInfo[] newArray(int size) {
		return new PackageInfo[size];
	}

}
