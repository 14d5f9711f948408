/*
 * Bitmap helpers that fit an image into a fixed-size canvas and cut out a shape bounded by
 * marker-coloured pixels. Both crop methods draw dest over src into a temporary bitmap the size of
 * src. They then scan it from its centre outward, upward then downward, and copy each pixel into a
 * new bitmap of the requested size at the same offset from that bitmap's centre. A row stops
 * copying, in each direction, at the first marker pixel, and the vertical scan stops at the first
 * row whose centre pixel is a marker. Both recycle src and dest.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.base.utils.BitmapLoader;

public class CropImageUtils {
    /**
     * Draws the whole input, scaled, into the rectangle BitmapLoader.getRectResizeFit returns for
     * the target size; parts of the canvas outside it keep the new bitmap's initial pixels. Unlike
     * the crop methods, this one does not recycle its input.
     */
    public static Bitmap reSizeBitmap(Bitmap bitmap, int imageWidth, int imageHeight) {
        Bitmap bitmapReturn = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapReturn);
        canvas.drawBitmap(bitmap, null, BitmapLoader.getRectResizeFit(bitmap, 0, 0, imageWidth, imageHeight), null);
        return bitmapReturn;
    }

    // Pixels with RGB (234, 157, 33) mark the border of the mask; everything outside it becomes transparent.
    public static Bitmap cropImage(Bitmap src, Bitmap dest, int imageWidth, int imageHeight) {
        // dest is drawn after src, so its opaque pixels win; the overlay takes src's size, and any
        // part of dest beyond that is clipped.
        Bitmap bmOverlay = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(dest, 0, 0, null);

        // The output may differ in size from the overlay, and the two are aligned at their
        // centres. With a 100x100 overlay and a 60x60 output, the scan starts at overlay x 50 and
        // output j 30, and a leftward row scan ends when j passes 0 at x 20, so only the central
        // 60 columns are copied.
        Bitmap bitmapReturn = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        // Reset before every half-row scan, so a marker only affects pixels further from the
        // centre in the same row and direction.
        boolean pastMarker = false;
        int startYToCrop = bmOverlay.getHeight() / 2;
        int startXToCrop = bmOverlay.getWidth() / 2;
        int startYToSave = bitmapReturn.getHeight() / 2;
        int startXToSave = bitmapReturn.getWidth() / 2;
        // Upper half: y and i move up together from the centres, and the loop ends when either
        // bitmap's top is passed. The lower-half loop below visits the centre row again and writes
        // the same values.
        for (int y = startYToCrop, i = startYToSave; y >= 0 && i >= 0; y--, i--) {
            pastMarker = false;
            for (int x = startXToCrop, j = startXToSave; x >= 0 && j >= 0; x--, j--) {
                int pixel = bmOverlay.getPixel(x, y);
                int redValue = Color.red(pixel);
                int blueValue = Color.blue(pixel);
                int greenValue = Color.green(pixel);
                // The marker itself is written transparent, and setting pastMarker makes every
                // later pixel of this half-row transparent, whether or not more markers follow.
                if (redValue == 234 && greenValue == 157 && blueValue == 33) {
                    pastMarker = true;
                    bitmapReturn.setPixel(j, i, Color.TRANSPARENT);
                    continue;
                }
                if (pastMarker) {
                    bitmapReturn.setPixel(j, i, Color.TRANSPARENT);
                } else {
                    bitmapReturn.setPixel(j, i, pixel);
                }
            }

            // The rightward scan starts at the same centre column as the leftward one, so that
            // column is written twice with the same value.
            pastMarker = false;
            for (int x = startXToCrop, j = startXToSave; x < bmOverlay.getWidth() && j < bitmapReturn.getWidth(); x++, j++) {
                int pixel = bmOverlay.getPixel(x, y);
                int redValue = Color.red(pixel);
                int blueValue = Color.blue(pixel);
                int greenValue = Color.green(pixel);
                if (redValue == 234 && greenValue == 157 && blueValue == 33) {
                    pastMarker = true;
                    bitmapReturn.setPixel(j, i, Color.TRANSPARENT);
                    continue;
                }
                if (pastMarker) {
                    bitmapReturn.setPixel(j, i, Color.TRANSPARENT);
                } else {
                    bitmapReturn.setPixel(j, i, pixel);
                }
            }
            // A marker in the overlay's centre column for this row means the shape has ended
            // vertically.
            int pixel = bmOverlay.getPixel(startXToCrop, y);
            int redValue = Color.red(pixel);
            int blueValue = Color.blue(pixel);
            int greenValue = Color.green(pixel);
            if (redValue == 234 && greenValue == 157 && blueValue == 33) {
                // Clears the current row, which was just filled, and every row above it, then
                // leaves the upper-half loop; the lower-half loop still runs.
                while (i >= 0) {
                    for (int j = 0; j < bitmapReturn.getWidth(); j++) {
                        bitmapReturn.setPixel(j, i, Color.TRANSPARENT);
                    }
                    i--;
                }
                break;
            }
        }
        // Mirrors the upper half, moving down from the centres until either bitmap's bottom is
        // passed.
        for (int y = startYToCrop, i = startYToSave; y < bmOverlay.getHeight() && i < bitmapReturn.getHeight(); y++, i++) {
            pastMarker = false;
            for (int x = startXToCrop, j = startXToSave; x >= 0 && j >= 0; x--, j--) {
                int pixel = bmOverlay.getPixel(x, y);
                int redValue = Color.red(pixel);
                int blueValue = Color.blue(pixel);
                int greenValue = Color.green(pixel);
                if (redValue == 234 && greenValue == 157 && blueValue == 33) {
                    pastMarker = true;
                    bitmapReturn.setPixel(j, i, Color.TRANSPARENT);
                    continue;
                }
                if (pastMarker) {
                    bitmapReturn.setPixel(j, i, Color.TRANSPARENT);
                } else {
                    bitmapReturn.setPixel(j, i, pixel);
                }
            }

            pastMarker = false;
            for (int x = startXToCrop, j = startXToSave; x < bmOverlay.getWidth() && j < bitmapReturn.getWidth(); x++, j++) {
                int pixel = bmOverlay.getPixel(x, y);
                int redValue = Color.red(pixel);
                int blueValue = Color.blue(pixel);
                int greenValue = Color.green(pixel);
                if (redValue == 234 && greenValue == 157 && blueValue == 33) {
                    pastMarker = true;
                    bitmapReturn.setPixel(j, i, Color.TRANSPARENT);
                    continue;
                }
                if (pastMarker) {
                    bitmapReturn.setPixel(j, i, Color.TRANSPARENT);
                } else {
                    bitmapReturn.setPixel(j, i, pixel);
                }
            }
            int pixel = bmOverlay.getPixel(startXToCrop, y);
            int redValue = Color.red(pixel);
            int blueValue = Color.blue(pixel);
            int greenValue = Color.green(pixel);
            if (redValue == 234 && greenValue == 157 && blueValue == 33) {
                // Clears this row and all rows below it, then ends the scan.
                while (i < bitmapReturn.getHeight()) {
                    for (int j = 0; j < bitmapReturn.getWidth(); j++) {
                        bitmapReturn.setPixel(j, i, Color.TRANSPARENT);
                    }
                    i++;
                }
                break;
            }
        }
        // All three source bitmaps are recycled here, so a caller that still needs src or dest
        // must pass copies.
        src.recycle();
        dest.recycle();
        bmOverlay.recycle();
        return bitmapReturn;
    }

    /**
     * Uses the same centre-outward scan as cropImage, but a marker ends the half-row, or the
     * vertical scan, with a break instead of writing transparent pixels. Marker pixels, pixels
     * past them and rows beyond a marker row are never written, so they keep the fresh output
     * bitmap's initial contents.
     */
    public static Bitmap cropImageVer2(Bitmap src, Bitmap dest, int imageWidth, int imageHeight) {
        Bitmap bmOverlay = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(dest, 0, 0, null);

        Bitmap bitmapReturn = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        int startYToCrop = bmOverlay.getHeight() / 2;
        int startXToCrop = bmOverlay.getWidth() / 2;
        int startYToSave = bitmapReturn.getHeight() / 2;
        int startXToSave = bitmapReturn.getWidth() / 2;
        for (int y = startYToCrop, i = startYToSave; y >= 0 && i >= 0; y--, i--) {
            for (int x = startXToCrop, j = startXToSave; x >= 0 && j >= 0; x--, j--) {
                int pixel = bmOverlay.getPixel(x, y);
                int redValue = Color.red(pixel);
                int blueValue = Color.blue(pixel);
                int greenValue = Color.green(pixel);
                if (redValue == 234 && greenValue == 157 && blueValue == 33) {
                    break;
                }
                bitmapReturn.setPixel(j, i, pixel);
            }

            for (int x = startXToCrop, j = startXToSave; x < bmOverlay.getWidth() && j < bitmapReturn.getWidth(); x++, j++) {
                int pixel = bmOverlay.getPixel(x, y);
                int redValue = Color.red(pixel);
                int blueValue = Color.blue(pixel);
                int greenValue = Color.green(pixel);
                if (redValue == 234 && greenValue == 157 && blueValue == 33) {
                    break;
                }
                bitmapReturn.setPixel(j, i, pixel);
            }
            int pixel = bmOverlay.getPixel(startXToCrop, y);
            int redValue = Color.red(pixel);
            int blueValue = Color.blue(pixel);
            int greenValue = Color.green(pixel);
            // No clearing loop follows: the rows above this one were never written, so breaking is
            // enough.
            if (redValue == 234 && greenValue == 157 && blueValue == 33) {
                break;
            }
        }
        for (int y = startYToCrop, i = startYToSave; y < bmOverlay.getHeight() && i < bitmapReturn.getHeight(); y++, i++) {
            for (int x = startXToCrop, j = startXToSave; x >= 0 && j >= 0; x--, j--) {
                int pixel = bmOverlay.getPixel(x, y);
                int redValue = Color.red(pixel);
                int blueValue = Color.blue(pixel);
                int greenValue = Color.green(pixel);
                if (redValue == 234 && greenValue == 157 && blueValue == 33) {
                    break;
                }
                bitmapReturn.setPixel(j, i, pixel);
            }

            for (int x = startXToCrop, j = startXToSave; x < bmOverlay.getWidth() && j < bitmapReturn.getWidth(); x++, j++) {
                int pixel = bmOverlay.getPixel(x, y);
                int redValue = Color.red(pixel);
                int blueValue = Color.blue(pixel);
                int greenValue = Color.green(pixel);
                if (redValue == 234 && greenValue == 157 && blueValue == 33) {
                    break;
                }
                bitmapReturn.setPixel(j, i, pixel);
            }
            int pixel = bmOverlay.getPixel(startXToCrop, y);
            int redValue = Color.red(pixel);
            int blueValue = Color.blue(pixel);
            int greenValue = Color.green(pixel);
            if (redValue == 234 && greenValue == 157 && blueValue == 33) {
                break;
            }
        }
        src.recycle();
        dest.recycle();
        bmOverlay.recycle();
        return bitmapReturn;
    }
}
