/*
 * Holds a list of VideoInfo entries plus a label. writeToParcel writes the list with writeList and
 * then the label, and VideoCapabilityCreator reads them back in that order.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VideoCapability implements Parcelable {

	public static final Parcelable.Creator<VideoCapability> CREATOR = new VideoCapabilityCreator();
	
	private List<VideoInfo> videoInfos = new ArrayList<VideoInfo>();
	private String label = null;
	
	public VideoCapability(List<VideoInfo> videoInfos, String label){
		super();
		this.videoInfos = videoInfos;
		this.label = label;
	}
	
	public int describeContents(){return 0;}

	public void writeToParcel(Parcel out, int flags) {
		// writeList tags each element with its type, so the reader can rebuild the VideoInfo
		// objects.
		out.writeList(videoInfos);
		out.writeString(label);
	}

}
