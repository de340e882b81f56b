/*
 * Carries an enabled flag and a name. IInfoUtil's getTaskInfo reads it from a reply through
 * CREATOR, which expects the flag byte before the name string.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskInfo implements Parcelable {

	public static final Parcelable.Creator<TaskInfo> CREATOR = new TaskInfoCreator();
	
    private boolean enabled = false;
    /**
     * The default name is an empty string, but an instance built from a Parcel gets null if null
     * was written.
     */
    private String name = "";

    public String getName() {
        return name;
    }

    
	public void writeToParcel(Parcel out, int flags) {
        out.writeByte(enabled ? (byte) 1 : (byte) 0);
        out.writeString(name);
	}

	public int describeContents() {return 0;}

    public TaskInfo(boolean enabled, String name) {
        super();
        this.enabled = enabled;
        this.name = name;
    }

    public TaskInfo() {
        super();
    }
}
