/*
 * Builds masked copies of bitmaps by drawing a mask over a mutable ARGB_8888 copy with a
 * PorterDuff mode. BitmapLoader.getRectResizeCrop scales the mask to cover the source and centres
 * it. The source bitmap itself is never drawn on.
 */
package com.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class CropImageUtils {

    public static Bitmap getBitmapCrop(Bitmap src, Bitmap maskBmp, Context context){

        Bitmap copyBmp = copy(src);
        copyBmp.setHasAlpha(true);

        Canvas canvas = new Canvas(copyBmp);
        Paint paint = new Paint();
        // DST_IN keeps copy pixels only where the mask has alpha, weighted by that alpha.
        paint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.DST_IN ) );

        Rect rectMask = BitmapLoader.getRectResizeCrop(maskBmp, 0, 0, src.getWidth(), src.getHeight());
        canvas.drawBitmap(maskBmp, null,rectMask, paint);

        return copyBmp;

    }

    public static Bitmap getBitmapCircle(Bitmap src,  Context context){

        Bitmap maskBmp = BitmapLoader.getBitmapFromAsset(context, "icon_circle.png");
        Bitmap copyBmp = copy(src);
        copyBmp.setHasAlpha(true);

        Canvas canvas = new Canvas(copyBmp);
        Paint paint = new Paint();
        // DST_OUT erases copy pixels where the mask has alpha, the inverse of getBitmapCrop.
        paint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.DST_OUT ) );

        int w = src.getWidth();
        int h = src.getHeight();
        Rect rectMask = BitmapLoader.getRectResizeCrop(maskBmp, 0, 0, w, h);

        canvas.drawBitmap(maskBmp, null ,rectMask, paint);

        return copyBmp;
    }


    public static Bitmap copy(Bitmap src){
        return src.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static Bitmap copy(Bitmap src, Rect rect){
        Bitmap bmp = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Only the size of rect is used: src is scaled to cover it and centred, and the canvas
        // clips whatever overflows.
        canvas.drawBitmap(src, null,
                BitmapLoader.getRectResizeCrop(src,
                        0, 0, rect.width(), rect.height()), null);

        return bmp;
    }
}
