/*
 * View that lets the user outline part of an image with a finger. Touch down resets the path and
 * bounding box. Each move extends the path, grows the box and sends a 200-pixel magnified preview
 * to the listener. Lifting closes the path, fills it into a mask and cuts the image with it into
 * bitmapOut, then notifies the listener. The listener can then read getBitmapCrop, which trims
 * bitmapOut to the box. onDraw stacks the image, dimmed while a result exists, then the result,
 * then the outline.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.base.utils.BitmapLoader;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.utils.CropImageUtils;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.utils.LogUtils;

public class CropVIew extends View {
    /**
     * Replaced in onMeasure by a copy resized to the measured view size.
     */
    private Bitmap bitmapRaw;
    /**
     * Result of masking bitmapRaw with the filled path. It is recycled on the next touch down.
     */
    private Bitmap bitmapOut;
    private Paint paint;
    private Paint paintM;
    private Path path;
    private Path pathM;
    private boolean clear;
    private int width;
    private int height;
    /**
     * Bounding box of the current stroke in view coordinates. It stays null until the first touch
     * down.
     */
    private Rect rectCrop;
    /**
     * Start point of the stroke, used on lift to close the path back to where it began.
     */
    private int touchX = 0;
    private int touchY = 0;

    public interface ICropVIew {

        void endDrawPath();

        void preViewBitmap(Bitmap bitmap);

        void startDraw();
    }

    private ICropVIew iCropVIew;

    public CropVIew(Context context) {
        super(context);
        initView();
    }

    public CropVIew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CropVIew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setBitmapRaw(Bitmap bitmapRaw) {
        this.bitmapRaw = bitmapRaw;
        invalidate();
    }

    private void initView() {
        path = new Path();

        // Stroke paint for the visible outline. Its colour and width switch between drawing
        // (green, 10) and finished (gray, 20).
        paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);

        // Fill paint used only to paint the path into the mask bitmap.
        paintM = new Paint();
        paintM.setColor(Color.RED);
        paintM.setAntiAlias(true);
        paintM.setStrokeWidth(2);
        paintM.setStyle(Paint.Style.FILL_AND_STROKE);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        // Resizing happens only here, so a bitmap passed to setBitmapRaw is fitted at the next
        // measure pass.
        bitmapRaw = CropImageUtils.reSizeBitmap(bitmapRaw, width, height);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmapRaw != null) {
            Rect rectDes = BitmapLoader.getRectResizeCrop(bitmapRaw, 0, 0, width, height);
            // dim the source image while a cropped result is shown on top
            Paint p = null;
            if (bitmapOut != null && !bitmapOut.isRecycled()) {
                p = new Paint();
                // Alpha 0x99 is 153 of 255, so the source is drawn at about 60% opacity under the
                // result.
                int color = Color.parseColor("#99ffffff");
                p.setColor(color);
            }
            canvas.drawBitmap(bitmapRaw, null, rectDes, p);

        }

        // The isRecycled check skips a result that a touch down has already recycled.
        if (this.bitmapOut != null && !bitmapOut.isRecycled()) {
            Rect rectDes = BitmapLoader.getRectResizeCrop(bitmapOut, 0, 0, width, height);
            canvas.drawBitmap(bitmapOut, null, rectDes, null);

        }

        if (path != null && paint != null)
            canvas.drawPath(path, paint);


    }

    private void cropBitmap() {
        // filled path acts as the mask for the crop
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPath(path, paintM);
        this.bitmapOut = com.base.utils.CropImageUtils.getBitmapCrop(this.bitmapRaw, bitmap, getContext());

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.log("ACTION_MOVE: " + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                // The box starts with zero size at the touch point, and setRectCrop grows it.
                rectCrop = new Rect(touchX, touchY, touchX, touchY);

                paint.setColor(Color.GREEN);
                paint.setStrokeWidth(10);

                path.reset();
                path.moveTo(touchX, touchY);
                // Recycling frees the previous result. onDraw's isRecycled check then stops it
                // from being drawn.
                if (bitmapOut != null) bitmapOut.recycle();
                if (iCropVIew != null) iCropVIew.startDraw();
                break;
            case MotionEvent.ACTION_MOVE:
                setRectCrop(event.getX(), event.getY());

                path.lineTo(event.getX(), event.getY());
                if (iCropVIew != null)
                    iCropVIew.preViewBitmap(getBitmapPreview(event.getX(), event.getY()));

                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // close the path back to the starting point
                path.lineTo(touchX, touchY);
                paint.setColor(Color.GRAY);
                paint.setStrokeWidth(20);
                setRectCrop(event.getX(), event.getY());
                // Must run before endDrawPath, because the listener reads getBitmapCrop, which
                // draws from the new bitmapOut.
                cropBitmap();
                invalidate();
                if (iCropVIew != null) iCropVIew.endDrawPath();
                break;
        }
        return true;
    }

    /**
     * Expands the box to include (x, y). For example, the box (100,200,100,200) and the point
     * (80,250) give left 80 and bottom 250. Nothing happens before the first touch down.
     */
    private void setRectCrop(float x, float y) {

        if (rectCrop == null) return;
        if (x <= rectCrop.left) {
            rectCrop.left = (int) x;
        }
        if (y <= rectCrop.top) {
            rectCrop.top = (int) y;
        }
        if (x >= rectCrop.right) {
            rectCrop.right = (int) x;
        }
        if (y >= rectCrop.bottom) {
            rectCrop.bottom = (int) y;
        }

    }


    public void setiCropVIew(ICropVIew iCropVIew) {
        this.iCropVIew = iCropVIew;
    }

    public void clearPath() {
    }

    /**
     * Builds a 200x200 bitmap centred on (x, y) from a render of this whole view. The render is
     * shifted so the touch point lands in the centre. For a touch at (300,400), rect is
     * (200,300,400,500) and rect1 starts at (-200,-300), so view pixel (300,400) maps to
     * (100,100).
     */
    public Bitmap getBitmapPreview(float x, float y) {

        int size = 200;
        Rect rect = new Rect((int) x - size / 2, (int) y - size / 2, (int) x + size / 2, (int) y + size / 2);

        Bitmap bitmap = Bitmap.createBitmap(
                rect.width(), rect.height(), Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(bitmap);
        Rect rect1 = new Rect(-rect.left, -rect.top, width - rect.left, height - rect.top);

        canvas.drawBitmap(BitmapLoader.loadBitmapFromView(this), null, rect1, null);
        return bitmap;
    }

    /**
     * Needs a prior touch down, because rectCrop is dereferenced here. It returns null when the
     * box has zero width or height, as after a tap. Otherwise it draws bitmapOut, stretched to the
     * view size, offset by the box origin.
     */
    public Bitmap getBitmapCrop() {
        if (rectCrop.width() > 0 && rectCrop.height() > 0) {

            Bitmap bitmap = Bitmap.createBitmap(rectCrop.width(), rectCrop.height(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);

            // Shifts by the crop origin, 1:1. For left=100, top=200: (-100, -200, width-100,
            // height-200).
            Rect rect = new Rect(-rectCrop.left, -rectCrop.top, width - rectCrop.left, height - rectCrop.top);


            canvas.drawBitmap(bitmapOut, null, rect, null);
            return bitmap;

        } else {
            return null;
        }

    }

}
