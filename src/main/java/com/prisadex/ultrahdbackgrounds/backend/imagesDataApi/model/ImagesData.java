/*
 * Carries one image's URL and pixel size, and flattens them into a Parcel so the object can cross
 * intent and fragment boundaries. writeToParcel and CREATOR must agree on field order: url, then
 * width, then height. A mismatch would read the width's bytes into the wrong field, or misalign
 * every read that follows.
 */
package com.prisadex.ultrahdbackgrounds.backend.imagesDataApi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model definition for ImagesData: one image of the images API, filled by Gson. It is Parcelable
 * because it travels in intents and fragment arguments.
 */
public final class ImagesData implements Parcelable {

  /**
   * The image URL, to which a height such as "=s640" is appended.
   */
  private java.lang.String url;

  private long imageWidth;

  private long imageHeight;

  public java.lang.String getUrl() {
    return url;
  }

  public long getImageWidth() {
    return imageWidth;
  }

  public long getImageHeight() {
    return imageHeight;
  }

  @Override
  public int describeContents() {
    // 0 because the parcel holds no file descriptors, only a string and two longs.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order is read back by createFromParcel below; any field added here must be added there
    // at the same position.
    dest.writeString(url);
    dest.writeLong(imageWidth);
    dest.writeLong(imageHeight);
  }

  /**
   * Android finds this through a public static field named CREATOR; without it the Parcelable
   * cannot be rebuilt from an intent extra.
   */
  public static final Creator<ImagesData> CREATOR = new Creator<ImagesData>() {
    @Override
    public ImagesData createFromParcel(Parcel in) {
      ImagesData data = new ImagesData();
      // A null url written by writeString comes back as null from readString, so a missing URL
      // survives the round trip unchanged.
      data.url = in.readString();
      data.imageWidth = in.readLong();
      data.imageHeight = in.readLong();
      return data;
    }

    @Override
    public ImagesData[] newArray(int size) {
      return new ImagesData[size];
    }
  };

}
