package com.tallelio.kisanmela.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tallelio.kisanmela.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Helpers for loading images into views and for moving bitmaps to and from files.
 */
public class ImageUtils {

  /**
   * Shows the default image in the image view when no url is given
   *
   * @param context   the context instance
   * @param url       the url of the image
   * @param imageView the image view to set
   */
  public static void downloadAndUpdateImageView(Context context, String url,
    ImageView imageView) {
    // Falls back to the launcher icon, with showInMemoryOnly set to true.
    downloadAndUpdateImageView(context, url, imageView, R.mipmap.ic_launcher, true);
  }

  /**
   * Shows the default image in the image view when no url is given
   *
   * @param context          Context
   * @param url              Url
   * @param imageView        Image view
   * @param showInMemoryOnly Not used
   */
  public static void downloadAndUpdateImageView(Context context, String url,
    ImageView imageView, boolean showInMemoryOnly) {
    downloadAndUpdateImageView(context, url, imageView, R.mipmap.ic_launcher, showInMemoryOnly);
  }

  /**
   * Shows the default image in the image view when no url is given, and the url's image otherwise
   *
   * @param context      the context instance
   * @param url          the url of the image
   * @param imageView    the image view to set
   * @param defaultImage the default image to fit inside the image view
   */
  public static void downloadAndUpdateImageView(Context context, String url,
    ImageView imageView, int defaultImage, boolean showInMemoryOnly
  ) {
    // If context, Url or image view wasn't found
    if (context == null || url == null || imageView == null) {

      // Set the default image
      if (context != null && imageView != null) {
        // Reached only when the URL is null and both context and view are present. A null context
        // or view returns without loading anything.
        Glide.with(context).load(defaultImage).into(imageView);
      }
    } else {
      Glide.with(context).load(url).into(imageView);
    }
  }

  /**
   * Shows the launcher icon in the image view when no url is given, and the url's image otherwise
   *
   * @param context   the context instance
   * @param url       the url of the image
   * @param imageView the image view to set
   */
  public static void downloadAndUpdateImageViewOriginal(Context context, String url,
    ImageView imageView) {
    // The same as the three-argument downloadAndUpdateImageView, whose default is the launcher icon.
    downloadAndUpdateImageView(context, url, imageView);
  }

  /**
   * Gets the path of the image
   *
   * @param context the context
   * @param bitmap  the bitmap of which path to get
   */
  public static String getImageFilePath(Context context, Bitmap bitmap) {

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    bitmap.compress(Bitmap.CompressFormat.WEBP, 100, bytes);

    // insertImage stores the bitmap in the MediaStore gallery under the title "Kishan_<millis>"
    // and returns a content URI string.
    String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
        "Kishan_" + System.currentTimeMillis(), null
      );
    // A failed insert or query gives no path, which the caller refuses as not supported.
    if (inserted == null)
      return null;
    Uri path = Uri.parse(inserted);

    Cursor cursor =
      context.getContentResolver().query(path, null, null, null, null);
    if (cursor == null)
      return null;

    cursor.moveToFirst();

    // The DATA column holds the file system path of the row just inserted. Only the first row is
    // read.
    int column_index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

    String imagePath = cursor.getString(column_index);

    cursor.close();

    return imagePath;
  }

  /**
   * Sets image from the file path
   */
  public static void setImageFromPath(String imageFilePath, ImageView imageView) {
    // A null view, an empty path or a missing file all return without changing the view.
    if (imageView == null || TextUtils.isEmpty(imageFilePath)) return;

    // If file doesn't exists
    File file = new File(imageFilePath);
    if (!file.exists()) return;

    // Set the image into image view
    imageView.setBackground(Drawable.createFromPath(imageFilePath));
  }
}
