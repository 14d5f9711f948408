/*
 * Static image helpers. They get bitmaps from assets, content Uris and camera or gallery intents;
 * transform them by resizing, rotating, flipping and clipping to a circle; compute placement rects
 * for drawing; and write them to storage, the gallery or a share sheet. For the camera,
 * getImageFromCamera stores the target Uri in a static field, and getImage returns it once the
 * activity result arrives. saveImage shows a dialog, writes a PNG off the main thread with
 * saveBitmapToFile, registers it with addImageToGallery and reports back through IsaveImage.
 * decodeBitmapWithRotate decodes an image, applies its Exif orientation and recycles the
 * intermediate bitmap.
 */
package com.base.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    /**
     * Request codes passed to startActivityForResult by the two pick methods; getImage recognizes
     * only the camera one.
     */
    public static final int PICK_IMAGE_CAMERA = 113;
    public static final int PICK_IMAGE_GALLERY = 114;

    /**
     * Set by each getImageFromCamera call, replacing the previous value, and read by getImage; it
     * is static, so every caller shares it.
     */
    private static Uri outputFileUri;

    public static Bitmap getBitmapFromAsset(Context ctx, String filePath) {
        AssetManager assetManager = ctx.getAssets();
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = assetManager.open(filePath);
            // decodeStream returns null for data it cannot decode, so an asset that exists but is
            // not an image also yields null, just as a missing asset does.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            log(e + "");
        }

        return bitmap;
    }

    public static Bitmap getBitmapUri(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            // Decodes the whole image at full size with no sampling; on an IOException it prints
            // the trace and returns null.
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void getImageFromCamera(Activity activity) {
        // Inserting an empty row yields a MediaStore content Uri for the camera app to write the
        // photo into; insert can return null, which is then put in both the intent and the static
        // field.
        outputFileUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        // The result arrives in the activity's onActivityResult with PICK_IMAGE_CAMERA, and the
        // photo is then at the Uri that getImage returns.
        activity.startActivityForResult(intent, PICK_IMAGE_CAMERA);
    }

    private static void log(String log) {
    }

    public static void getImageFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The chosen image's Uri comes back in the result Intent, not through getImage.
        activity.startActivityForResult(intent, PICK_IMAGE_GALLERY);
    }

    public static void saveImage(IsaveImage isaveImage, Bitmap bitmap) {
        // A null bitmap returns before any dialog or folder is created, and no callback fires.
        if (bitmap == null) return;


        // A ProgressDialog needs a context that can show windows, and AsyncTask.execute must run
        // on the main thread, so saveImage has to be called from the UI thread.
        ProgressDialog dialog = new ProgressDialog(isaveImage.context());
        dialog.setMessage("Saving...");
        dialog.show();


        // The target is external storage root/folder name/IMG plus current millis .png; the name
        // is fixed here, before the task starts, so onPostExecute registers the same path that was
        // written.
        String dirPath = Environment.getExternalStorageDirectory().getPath() +
                File.separator + isaveImage.getFolderName();
        final File file = new File(dirPath);
        if (!file.exists()) {
            // The result of mkdirs is not checked; if the folder still does not exist, the write
            // fails and setImageError is called.
            file.mkdirs();
        }
        final String nameFile = dirPath +
                File.separator + "IMG" + System.currentTimeMillis() + ".png";

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // Runs on a worker thread; only the PNG encoding and file write happen off the
                // main thread.
                return saveBitmapToFile(bitmap, nameFile);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // onPostExecute runs on the main thread, so both callbacks and the dismissal
                // happen there; the dialog closes on success and on failure.
                if (aBoolean) {
                    // The Uri given to setImageComplete is whatever the MediaStore insert returns,
                    // which can be null.
                    Uri uri = addImageToGallery(nameFile, isaveImage.context());
                    isaveImage.setImageComplete(uri, nameFile);
                } else {
                    isaveImage.setImageError();
                }
                dialog.dismiss();
            }
        }.execute();

    }

    /**
     * Registers an existing file in MediaStore by pointing its DATA column at the given path; this
     * method neither reads nor copies the file.
     */
    public static Uri addImageToGallery(final String filePath, Context context) {

        ContentValues values = new ContentValues();

        // DATE_TAKEN records when the file is registered, not when the picture was taken.
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.DATA, filePath);

        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void shareImage(Context context, Bitmap bitmap) {
        if (bitmap == null) return;

        Uri uri = getImageUriTemp(bitmap);
        // allow handing a file:// uri to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // An empty VmPolicy replaces the process-wide policy, so it stays in effect after this
        // method returns.
        StrictMode.setVmPolicy(builder.build());
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, "Hey view/download this image");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("*/*");
            context.startActivity(Intent.createChooser(share, "Share image ..."));
        } catch (Exception e) {
            Log.d("ZEPHYR: ", "shareImage: " + e.getMessage());
            // Fallback when starting the chooser throws: the same temp file is offered as a
            // content Uri. getUriForFile throws IllegalArgumentException unless a provider with
            // this authority is declared with paths covering the temp folder.
            Uri contentUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".my.package.name.provider",
                    new File(uri.getPath()));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, "Hey view/download this image");
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            // Receiving apps need this flag to read the content Uri.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setType("*/*");
            context.startActivity(Intent.createChooser(share, "Share image ..."));
        }
    }

    /**
     * PNG is lossless, so the quality value 100 is ignored. Returns false when the file cannot be
     * opened or closed, or compress fails.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // compress returns false when encoding fails; the stream is still closed in finally.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed close also reports false, even after compress succeeded.
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Renders a view into a new bitmap of the view's current width and height.
     */
    public static Bitmap loadBitmapFromView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();

        // EXACTLY specs hold the view at its current size; measure and then layout place its
        // children before drawing.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);

        view.measure(measuredWidth, measuredHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // createBitmap throws IllegalArgumentException when w or h is zero, as it is for a view
        // that has not been laid out yet.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bitmap);
        view.draw(c);
        return bitmap;

    }

    /**
     * Each call leaves a new file in the hidden .temp folder; nothing here deletes them.
     * createTempFile inserts a unique number between "image" and ".png". Returns null when the file
     * cannot be made or written.
     */
    public static Uri getImageUriTemp(Bitmap bitmap) {
        String extStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = extStorage + "/.temp/";
        File folder = new File(path);
        // mkdir creates only the last folder level and its result is ignored; an existing folder
        // is fine, while a missing parent makes createTempFile throw, and the method then returns
        // null.
        folder.mkdir();

        File tempFile = null;
        try {
            tempFile = File.createTempFile("image", ".png", folder);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The whole PNG is encoded into memory first and then written in one call;
            // try-with-resources closes the stream.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            byte[] byte_ = bytes.toByteArray();
            try (FileOutputStream fo = new FileOutputStream(tempFile)) {
                fo.write(byte_);
                fo.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Uri.fromFile(tempFile);
    }

    /**
     * Returns a bitmap of the same size in ARGB_8888 whose pixels outside the circle stay
     * transparent, since a new bitmap starts transparent. Example: 300x200 gives centre (150,100)
     * and radius 100, so the 50-pixel strips on the left and right stay empty.
     */
    public static Bitmap GetBitmapClippedCircle(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        final Path path = new Path();
        // Integer division rounds the centre and radius down for odd sizes.
        path.addCircle(width / 2, height / 2, Math.min(width, height) / 2, Path.Direction.CCW);

        final Canvas canvas = new Canvas(outputBitmap);
        canvas.clipPath(path);
        // Drawn at 0,0 without scaling; the clip path keeps only the circle.
        canvas.drawBitmap(bitmap, 0, 0, null);
        return outputBitmap;
    }

    public static Uri getImage(int requestCode) {
        switch (requestCode) {
            case PICK_IMAGE_CAMERA:
                // Holds a value only after getImageFromCamera has run in this process; before that
                // it is null.
                return outputFileUri;
            default:
                // Any other code, PICK_IMAGE_GALLERY included, returns null.
                return null;
        }
    }

    /**
     * Resize to the coresponding view
     *
     * @param bimap
     * @param newWidth
     * @param newHeight
     * @return bitmap after resizce
     */

    public static Bitmap getResizedBitmap(Bitmap bimap, int newWidth, int newHeight) {
        int width = bimap.getWidth();
        int height = bimap.getHeight();

        // A zero source size or a zero target width returns the input as it is, without recycling
        // it.
        if (width == 0 || height == 0 || newWidth == 0) return bimap;

        float scaleX = newWidth / (float) width;
        float scaleY = newHeight / (float) height;

        Matrix matrix = new Matrix();

        // Scales both axes by the smaller ratio so the result fits inside newWidth x newHeight.
        // Example: 200x100 to 100x100 has target ratio 1.0 > 0.5, so scaleX 0.5 is used and the
        // result is 100x50.
        if ((newHeight / (float) newWidth) > (height / (float) width)) {
            matrix.postScale(scaleX, scaleX);
        } else {
            matrix.postScale(scaleY, scaleY);
        }


        Bitmap resizedBitmap = Bitmap.createBitmap(bimap, 0, 0, width, height, matrix, false);

        // The input is recycled after the copy, so the caller must not draw or read it again.
        bimap.recycle();

        return resizedBitmap;
    }


    /**
     * Get square Rect with the bitmap fitted at its center
     *
     * @param src    bitmap source
     * @param x      o left parent view
     * @param y      0 also
     * @param newWH  size of view parent
     * @return Rect
     */

    public static Rect getRectResize(Bitmap src, int x, int y, int newWH) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int newSrcWidth, newSrcHeight;
        // The longer side becomes newWH and the shorter side is scaled with integer division.
        // Example: 200x100 with newWH 100 gives height 100*100/200 = 50, width 100, deltaH 25, so
        // Rect(x, y+25, x+100, y+75).
        if (srcWidth < srcHeight) {
            newSrcWidth = srcWidth * newWH / srcHeight;
            newSrcHeight = newWH;
        } else {
            newSrcHeight = srcHeight * newWH / srcWidth;
            newSrcWidth = newWH;
        }
        int deltaW = (newWH - newSrcWidth) / 2;
        int deltaH = (newWH - newSrcHeight) / 2;
        return new Rect(x + deltaW, y + deltaH, x + newSrcWidth + deltaW, y + newSrcHeight + deltaH);

    }


    /**
     * Get Rect with center fit
     *
     * @param src    bitmap source
     * @param x      x position on sreen
     * @param y      y position on screen
     * @param width  resize width
     * @param height resize height
     * @return Rect
     */

    public static Rect getRectResizeFit(Bitmap src, int x, int y, int width, int height) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int newSrcWidth, newSrcHeight;
        // Fits inside width x height: when the target's ratio is taller than the source's, the
        // width is matched, otherwise the height. Example: 200x100 into 100x100 has 1.0 > 0.5, so
        // the result is 100x50 with deltaH 25.
        if (height / (float) width > srcHeight / (float) srcWidth) {
            newSrcHeight = srcHeight * width / srcWidth;
            newSrcWidth = width;
        } else {
            newSrcWidth = srcWidth * height / srcHeight;
            newSrcHeight = height;
        }
        int deltaW = (width - newSrcWidth) / 2;
        int deltaH = (height - newSrcHeight) / 2;
        return new Rect(x + deltaW, y + deltaH, x + newSrcWidth + deltaW, y + newSrcHeight + deltaH);

    }

    /**
     * Get Rect with center bitmap src to Rect dst
     *
     * @param src    bitmap source
     * @param x      x position on sreen
     * @param y      y position on screen
     * @param width  resize width
     * @param height resize height
     * @return Rect
     */

    public static Rect getRectResizeCrop(Bitmap src, int x, int y, int width, int height) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int newSrcWidth, newSrcHeight;
        // Covers width x height, the opposite choice to getRectResizeFit, so one side matches and
        // the other overflows. Example: 200x100 into 100x100 gives 200x100 with deltaW -50, so
        // Rect(x-50, y, x+150, y+100) reaches past both sides.
        if (height / (float) width > srcHeight / (float) srcWidth) {
            newSrcWidth = srcWidth * height / srcHeight;
            newSrcHeight = height;
        } else {
            newSrcWidth = width;
            newSrcHeight = srcHeight * width / srcWidth;
        }
        int deltaW = (width - newSrcWidth) / 2;
        int deltaH = (height - newSrcHeight) / 2;
        return new Rect(x + deltaW, y + deltaH, x + newSrcWidth + deltaW, y + newSrcHeight + deltaH);

    }

    /**
     * Rotate bitmap
     *
     * @param src    bitmap source
     * @param degrees      rotate
     * @return rotated bmp
     */

    private static Bitmap rotateImage(Bitmap src, int degrees) {

        Matrix matrix = new Matrix();
        // The rotation is about the origin, and createBitmap moves the result back into positive
        // coordinates, so 90 or 270 degrees swaps width and height; filter true smooths the
        // resampling.
        matrix.postRotate(degrees);

        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    public static Bitmap flipImage(Bitmap src, boolean x, boolean y) {
        Matrix matrix = new Matrix();
        // A scale of -1 mirrors that axis: x flips left-right and y flips top-bottom.
        matrix.preScale(x ? -1 : 1, y ? -1 : 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }


    public static Bitmap decodeUriToBitmap(Context context, Uri fileUri) {
        Bitmap scaledBitmap = null;
        BitmapFactory.Options o2;

        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            o.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (InputStream in = context.getContentResolver().openInputStream(fileUri)) {
                BitmapFactory.decodeStream(in, null, o);
            }

            // Decode with inSampleSize
            o2 = new BitmapFactory.Options();
            // inSampleSize 1 decodes at full resolution.
            o2.inSampleSize = 1;
            try (InputStream in = context.getContentResolver().openInputStream(fileUri)) {
                scaledBitmap = BitmapFactory.decodeStream(in, null, o2);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null when opening fails with an IOException or when the data is not a decodable image.
        return scaledBitmap;
    }


    private static Bitmap decodeFile(Context context, Uri fileUri, int reqWidth, int reqHeight) {
        Bitmap scaledBitmap = null;
        BitmapFactory.Options o2;

        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating any pixels.
            o.inJustDecodeBounds = true;
            o.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (InputStream in = context.getContentResolver().openInputStream(fileUri)) {
                BitmapFactory.decodeStream(in, null, o);
            }

            // Find the correct scale value. It should be the power of 2.
            int scaleFactor = 1;
            int heigth = o.outHeight;
            int width = o.outWidth;
            // No sampling happens when the image already fits within reqWidth x reqHeight.
            if (heigth > reqHeight || width > reqWidth) {
                final int halfHeight = heigth / 2;
                final int halfWidth = width / 2;

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while (scaleFactor != 0 && (halfHeight / scaleFactor) >= reqHeight && (halfWidth / scaleFactor) >= reqWidth) {
                    // Example: 4000x3000 with a request of 1000x750 gives halves 2000 and 1500;
                    // factor 1 passes, factor 2 passes (1000>=1000, 750>=750), factor 4 fails, so
                    // inSampleSize is 4 and the decode is about 1000x750.
                    scaleFactor *= 2;
                }
            }

            // Decode with inSampleSize
            o2 = new BitmapFactory.Options();
            o2.inSampleSize = scaleFactor;
            // A fresh stream is needed because the bounds pass read the first one.
            try (InputStream in = context.getContentResolver().openInputStream(fileUri)) {
                scaledBitmap = BitmapFactory.decodeStream(in, null, o2);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return scaledBitmap;
    }

    /**
     * API 24 is needed for the ExifInterface(InputStream) constructor used in
     * rotateImageIfRequired.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static Bitmap decodeBitmapWithRotate(Context context, Uri fileUri, int reqWidth, int reqHeight){
        Bitmap oldB = decodeFile(context, fileUri, reqWidth, reqHeight);
        if (oldB == null) return null;
        Bitmap newBmp = rotateImageIfRequired(oldB, context, fileUri);
        // The same object means no change was applied (normal orientation, or Exif could not be
        // read), so nothing is recycled.
        if (oldB == newBmp) return oldB;
        if (oldB != null) {
            // A rotated or flipped copy was made, so the sampled decode is freed and only the new
            // bitmap is returned.
            oldB.recycle();
        }
        return newBmp;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static Bitmap decodeBitmapWithRotate(Context context, Uri fileUri){
        // Same flow as the sampled overload, but it starts from a full-resolution decode.
        Bitmap oldB = decodeUriToBitmap(context, fileUri);
        if (oldB == null) return null;
        Bitmap newBmp = rotateImageIfRequired(oldB, context, fileUri);
        if (oldB == newBmp) return oldB;
        if (oldB != null) {
            oldB.recycle();
        }
        return newBmp;
    }



    @RequiresApi(api = Build.VERSION_CODES.N)
    private static Bitmap rotateImageIfRequired(Bitmap img, Context context, Uri selectedImage) {
        InputStream input = null;
        ExifInterface ei = null;
        try {
            // Exif data is read from a separate stream on the same Uri, not from the decoded
            // bitmap.
            input = context.getContentResolver().openInputStream(selectedImage);
            ei = new ExifInterface(input);
            input.close();
            // A missing tag counts as normal, which leaves img unchanged.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Transpose, transverse and other values fall through unchanged; each handled case
            // returns a new bitmap and leaves the input for the caller to recycle.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    img = rotateImage(img, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    img = rotateImage(img, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    img = rotateImage(img, 270);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    img = flipImage(img, true, false);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    img = flipImage(img, false, true);
                    break;
            }
        } catch (IOException e) {
            // On an IOException the input bitmap is returned as it was.
            e.printStackTrace();
        }
        return img;
    }

    /**
     * Callbacks for saveImage. context shows the dialog and reaches the content resolver, and
     * getFolderName is a path below the external storage root. For a non-null bitmap, one of
     * setImageComplete (gallery Uri, file path) or setImageError is then called on the main
     * thread.
     */
    public interface IsaveImage {
        Context context();

        String getFolderName();

        void setImageComplete(Uri uri, String url);

        void setImageError();
    }
}
