/*
 * Rebuilds a VideoCapability by reading the VideoInfo list and then the label, in write order.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class VideoCapabilityCreator implements Parcelable.Creator<VideoCapability> {

	@SuppressWarnings("unchecked")
	public VideoCapability createFromParcel(Parcel in) {

		// The class loader lets readArrayList find the VideoInfo class to unparcel each element.
		// The raw list is cast unchecked, which is why the warning is suppressed.
		List<VideoInfo> videoInfos = in.readArrayList(VideoInfo.class.getClassLoader());
		String label = in.readString();

		return new VideoCapability(videoInfos, label);
	}

	public VideoCapability[] newArray(int size) {
		return new VideoCapability[size];
	}
}
