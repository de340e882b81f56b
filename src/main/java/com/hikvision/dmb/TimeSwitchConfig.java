/*
 * Carries a start time, an end time and an enabled flag. writeToParcel writes the two longs and
 * then the flag byte, the order TimeSwitchConfigCreator reads them in.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeSwitchConfig implements Parcelable {

    public final static Parcelable.Creator<TimeSwitchConfig> CREATOR = new TimeSwitchConfigCreator();
    
	/**
	 * Both times default to -1 and the flag defaults to false.
	 */
	public long startTime = -1;
	public long endTime   = -1;
	public boolean enabled = false;

	public TimeSwitchConfig(long startTime, long endTime, boolean enabled) {
		super();
		this.startTime = startTime;
		this.endTime = endTime;
		this.enabled = enabled;
	}
	
	public int describeContents() {return 0;}

	public void writeToParcel(Parcel out, int flag) {
		out.writeLong(startTime);
		out.writeLong(endTime);
		out.writeByte(enabled ? (byte) 1 : (byte) 0);
	}
}
