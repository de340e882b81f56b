/*
 * Carries a package's name, version, enabled flag, source path and label across binder calls.
 * writeToParcel emits them in that order, and PackageInfoCreator reads them back in the same
 * order.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageInfo implements Parcelable {

	public static final Parcelable.Creator<PackageInfo> CREATOR = new PackageInfoCreator ();
	
	/**
	 * The fields are private and have no accessors here, so they are set only through the
	 * constructor.
	 */
	private boolean enabled;
	private String name;
	private String label;
	private String sourcePath;
	private String version;
	
	public PackageInfo(String name, String version, boolean enabled, String sourcePath, String label){
		super();
		this.name = name;
		this.version = version;
		this.enabled = enabled;
		this.sourcePath = sourcePath;
		this.label = label;
	}

	public int describeContents(){return 0;}

	public void writeToParcel(Parcel out, int flag) {
		out.writeString(name);
		out.writeString(version);
		// The flag goes as one byte between the version string and the source path string.
		out.writeByte(enabled ? (byte) 1 : (byte) 0);
		out.writeString(sourcePath);
		out.writeString(label);
	}
}
