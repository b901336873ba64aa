package com.tallelio.kisanmela.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales an image to fit within 600x600, applies its EXIF rotation, writes it as JPEG quality 80
 * on a background thread, and hands the new path to the listener.
 */
public class ImageCompression {

  // max Height and width values of the compressed image is taken as 600x600
  private final static float maxHeight = 600.0f;
  private final static float maxWidth = 600.0f;

  private static OnImageCompressionListener listener;

  /**
   * Compresses the image when given
   */
  public static void compressImage(Context context, String imagePath,
    OnImageCompressionListener mListener) {

    // The listener is static, so a second call replaces it. Results from a task that is still
    // running then go to the newest listener.
    listener = mListener;

    // Start the background thread
    new ImageCompressionTask(context).execute(imagePath);
  }

  /**
   * Task for background compression image
   */
  private static class ImageCompressionTask extends AsyncTask<String, Void, String> {

    @SuppressLint("StaticFieldLeak")
    private final Context context;

    // Constructor for the class that takes in context
    ImageCompressionTask(Context context) {
      this.context = context;
    }

    /**
     * Runs on a worker thread. A missing or null path, a picture that does not decode, or an output
     * file that cannot be written yields null, which is passed on to the listener.
     */
    @Override
    protected String doInBackground(String... strings) {
      // If string is null or length == 0
      if (strings.length == 0 || strings[0] == null)
        return null;

      return compressImage(strings[0]);
    }

    @Override
    protected void onPostExecute(String imagePath) {
      // Runs on the main thread, so the listener may touch views.
      super.onPostExecute(imagePath);

      // If listener is there
      if (listener != null)
        listener.onImageCompressed(imagePath);
    }

    /**
     * Compresses the bitmap when given
     */
    private String compressImage(String imagePath) {
      Bitmap scaledBitmap = null;

      BitmapFactory.Options options = new BitmapFactory.Options();

      /*
                      by setting this field as true, the actual bitmap pixels are not
                      loaded in the memory. Just the bounds are loaded. If
                      you try the use the bitmap here, you will get null.
       */
      options.inJustDecodeBounds = true;
      // A bounds-only decode returns a null bitmap. Only options.outWidth and options.outHeight
      // are filled in.
      Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);

      int actualHeight = options.outHeight;
      int actualWidth = options.outWidth;

      // Landscape example: 4000x3000 gives a ratio of 1.33. Height becomes 600/4000*3000 = 450 and
      // width becomes 600.
      float imgRatio = actualWidth / (float) actualHeight;

      // width and height values are set maintaining the aspect ratio of the image
      if (actualHeight > maxHeight || actualWidth > maxWidth) {
        // Portrait example: 3000x4000 gives width 600/4000*3000 = 450 and height 600. Images
        // already within 600x600 keep their size.
        if (imgRatio < 1) {
          actualWidth = (int) (maxHeight / actualHeight * actualWidth);
          actualHeight = (int) maxHeight;
        } else if (imgRatio > 1) {
          actualHeight = (int) (maxWidth / actualWidth * actualHeight);
          actualWidth = (int) maxWidth;
        } else {
          actualHeight = (int) maxHeight;
          actualWidth = (int) maxWidth;
        }
      }

      // setting inSampleSize value allows to load a scaled down version of the original image
      options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

      // inJustDecodeBounds set as false so that scaled down version of the original is
      // returned as bitmap
      options.inJustDecodeBounds = false;

      // this options allow android to claim the bitmap memory if it runs low on memory
      options.inDither = false;
      // These two flags are ignored from Lollipop on, where decoding behaves as if they were
      // false.
      options.inPurgeable = true;
      options.inInputShareable = true;
      options.inTempStorage = new byte[16 * 1024];

      try {
        bmp = BitmapFactory.decodeFile(imagePath, options);
      } catch (OutOfMemoryError exception) {
        exception.printStackTrace();
      }
      if (bmp == null)
        return null;

      // creating scaled down version of the bitmap
      try {
        // RGB_565 has no alpha and uses 2 bytes per pixel. A 600x600 target takes 720,000 bytes.
        scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.RGB_565);
      } catch (OutOfMemoryError exception) {
        exception.printStackTrace();
      }

      // After the second decode, outWidth and outHeight hold the sampled size. These ratios
      // stretch it onto the target, for example 1000 wide into 600 gives 0.6.
      float ratioX = actualWidth / (float) options.outWidth;
      float ratioY = actualHeight / (float) options.outHeight;
      float middleX = actualWidth / 2.0f;
      float middleY = actualHeight / 2.0f;

      Matrix scaleMatrix = new Matrix();
      // Scaling about the centre, with the bitmap drawn centred on the same point, makes it fill
      // the target exactly.
      scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

      Canvas canvas = new Canvas(scaledBitmap);
      canvas.setMatrix(scaleMatrix);
      canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2,
        new Paint(Paint.FILTER_BITMAP_FLAG));

      // if bmp is not null then recycle
      if (bmp != null)
        bmp.recycle();

      // check the rotation of the image and display it properly
      ExifInterface exif;
      try {
        exif = new ExifInterface(imagePath);
        int orientation = exif.getAttributeInt(
          ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED
        );
        Matrix mat = new Matrix();
        // Any other value, including the mirrored ones, leaves the image unrotated.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
          mat.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
          mat.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
          mat.postRotate(270);
        }
        // For 90 and 270 degrees, the rotated copy swaps width and height, for example 600x450
        // becomes 450x600.
        scaledBitmap = Bitmap.createBitmap(
          scaledBitmap,
          0,
          0,
          scaledBitmap.getWidth(),
          scaledBitmap.getHeight(),
          mat,
          true
        );
      } catch (IOException e) {
        e.printStackTrace();
      }

      FileOutputStream out;
      String filename = getFilename();

      try {
        out = new FileOutputStream(filename);

        // write the compressed bitmap at the destination specified by filename
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();

      } catch (IOException e) {
        e.printStackTrace();
        return null;
      }

      return filename;
    }

    /**
     * Calculate factor by which bitmap is to be scaled down
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
      int reqHeight) {

      final int height = options.outHeight;
      final int width = options.outWidth;

      // Example: 4000x3000 with a 600x450 target gives round(6.67) = 7 on both sides, so 7 is
      // chosen.
      int inSampleSize = 1;

      if (height > reqHeight || width > reqWidth) {
        final int heightRatio = Math.round((float) height / (float) reqHeight);
        final int widthRatio = Math.round((float) width / (float) reqWidth);

        // Choose the smallest ratio as inSampleSize value, this will guarantee
        // a final image with both dimensions larger than or equal to the
        // requested height and width.
        inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
      }

      // Example continued: 12,000,000 / (7*7) is about 244,898, which is under the cap of
      // 600*450*2 = 540,000, so the loop does not raise the value.
      final float totalPixels = width * height;

      // Anything more than 2x the requested pixels we'll sample down further
      final float totalReqPixelsCap = reqWidth * reqHeight * 2;

      while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
        inSampleSize++;
      }

      return inSampleSize;
    }

    /**
     * Files go under external storage at Android/data/<package>/Files/Compressed. The directory is
     * created on first use, and the name is based on the current millisecond.
     */
    private String getFilename() {
      File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
        + context.getApplicationContext().getPackageName() + "/Files"
        + "/Compressed");

      if (!file.exists()) {
        file.mkdirs();
      }
      String uniqueName =
        "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg";

      return (file.getAbsolutePath() + "/" + uniqueName);
    }
  }

  // callback class
  public interface OnImageCompressionListener {

    // called when image compression is done
    // returns the path of the compressed image
    void onImageCompressed(String imagePath);
  }
}
