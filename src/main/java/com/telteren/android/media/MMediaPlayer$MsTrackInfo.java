/*
 * Parcelable type whose describeContents and writeToParcel both throw RuntimeException, so writing
 * it to a Parcel fails.
 */
package com.telteren.android.media;

import android.os.Parcel;
import android.os.Parcelable;

public class MMediaPlayer$MsTrackInfo
implements Parcelable
{
  @Override
public int describeContents()
  {
     throw new RuntimeException("stub");
  }

  @Override
public void writeToParcel(Parcel aOut_rParcel, int aInFlag)
  {
     throw new RuntimeException("stub");
  }


}
