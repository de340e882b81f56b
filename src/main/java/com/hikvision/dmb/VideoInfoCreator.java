/*
 * Rebuilds a VideoInfo by reading the width, height and frame rate as three strings in that order
 * and passing them to its constructor.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoInfoCreator implements Parcelable.Creator<VideoInfo> {

	public VideoInfo createFromParcel(Parcel in) {
		String width = in.readString();
		String height = in.readString();
		String frameRate = in.readString();

		return new VideoInfo(width, height, frameRate);
	}

	public VideoInfo[] newArray(int size) {
		return new VideoInfo[size];
	}
}
