/*
 * Carries video width, height and frame rate as strings across a Binder call. Nothing here checks
 * that they hold numbers.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout is width, height, frameRate as strings; VideoInfoCreator reads them in this order.
 */
public class VideoInfo implements Parcelable {

    public static final Parcelable.Creator<VideoInfo> CREATOR = new VideoInfoCreator();

    public String width;
    public String height;
    public String frameRate;

    public VideoInfo(String width, String height, String frameRate) {
        super();
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeString accepts null and the matching readString gives null back, so an unset field
        // survives the trip.
        out.writeString(width);
        out.writeString(height);
        out.writeString(frameRate);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
