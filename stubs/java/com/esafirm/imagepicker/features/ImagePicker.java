// Stand-in for ImagePicker (com.esafirm.imagepicker), written from the app's callers, not from the
// maker's code. Instead of its own gallery screen it asks Android for images: start() sends
// ACTION_GET_CONTENT for image/* (EXTRA_ALLOW_MULTIPLE in multi mode, the limit in EXTRA_LIMIT,
// the images already chosen in EXTRA_ORIGIN), and getImages reads the answer the platform way:
// the file: Uris in the result's ClipData, or its data Uri.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

  public static final int RC_IMAGE_PICKER = 0x229;
  public static final String EXTRA_LIMIT = "com.esafirm.imagepicker.LIMIT";
  public static final String EXTRA_ORIGIN = "com.esafirm.imagepicker.ORIGIN";

  private final Fragment fragment;
  private boolean multi;
  private int limit;
  private ArrayList<Image> origin;

  private ImagePicker(Fragment fragment) {
    this.fragment = fragment;
  }

  public static ImagePicker create(Fragment fragment) {
    return new ImagePicker(fragment);
  }

  public ImagePicker multi() {
    multi = true;
    return this;
  }

  public ImagePicker limit(int limit) {
    this.limit = limit;
    return this;
  }

  public ImagePicker origin(ArrayList<Image> images) {
    origin = images;
    return this;
  }

  // The look of the library's own picker screen; the platform's picker has its own.
  public ImagePicker folderMode(boolean folderMode) {
    return this;
  }

  public ImagePicker toolbarFolderTitle(String title) {
    return this;
  }

  public ImagePicker toolbarImageTitle(String title) {
    return this;
  }

  public ImagePicker toolbarArrowColor(int color) {
    return this;
  }

  public ImagePicker showCamera(boolean showCamera) {
    return this;
  }

  public ImagePicker imageDirectory(String directory) {
    return this;
  }

  public ImagePicker theme(int theme) {
    return this;
  }

  public ImagePicker enableLog(boolean enable) {
    return this;
  }

  public void start() {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi);
    intent.putExtra(EXTRA_LIMIT, limit);
    if (origin != null) intent.putParcelableArrayListExtra(EXTRA_ORIGIN, origin);
    fragment.startActivityForResult(intent, RC_IMAGE_PICKER);
  }

  public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
    return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
  }

  /** The picked files, in order; Uris that are not files are left out. */
  public static List<Image> getImages(Intent data) {
    List<Uri> uris = new ArrayList<>();
    ClipData clip = data.getClipData();
    if (clip != null) {
      for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
    } else if (data.getData() != null) {
      uris.add(data.getData());
    }
    ArrayList<Image> images = new ArrayList<>();
    for (Uri uri : uris) {
      if (uri != null && "file".equals(uri.getScheme())) images.add(new Image(uri.getPath()));
    }
    return images;
  }
}
