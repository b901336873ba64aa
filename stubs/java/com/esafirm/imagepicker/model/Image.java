// Stand-in for ImagePicker (com.esafirm.imagepicker), written from the app's callers, not from the
// maker's code. A picked image file.
package com.esafirm.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {

  private final String path;

  public Image(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(path);
  }

  public static final Creator<Image> CREATOR = new Creator<Image>() {
    @Override
    public Image createFromParcel(Parcel source) {
      return new Image(source.readString());
    }

    @Override
    public Image[] newArray(int size) {
      return new Image[size];
    }
  };
}
