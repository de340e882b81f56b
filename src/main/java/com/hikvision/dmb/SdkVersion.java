/*
 * Holds fixed version fields whose parcel form is empty. writeToParcel writes nothing and
 * SdkVersionCreator returns a new default instance, so the receiver gets only the field defaults.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class SdkVersion implements Parcelable {

	private static final String TAG = SdkVersion.class.toString();
	
    public final static Parcelable.Creator<SdkVersion> CREATOR = new SdkVersionCreator();
	
	private int versionCode = 1;
	private String versionName = "1.0.0";
	private String buildTime="18_07_04 18_53";
	
	public void writeToParcel(Parcel out, int flags) {}
	
	public int describeContents() {return 0;}
	
}
