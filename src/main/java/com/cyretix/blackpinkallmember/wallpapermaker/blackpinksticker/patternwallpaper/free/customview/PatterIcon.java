/*
 * One pattern icon placed in a cell at (x, y) with size width by height. loadData recomputes the
 * drawing rectangle whenever the position, size, scale or bitmap changes. onDraw rotates around
 * the cell centre and draws either the normal or the flipped bitmap. Angle and flip are read only
 * at draw time, so they need no recompute.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.customview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.base.utils.BitmapLoader;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.utils.LogUtils;

public class PatterIcon {
    private int width;

    private int height;
    private Bitmap bitmap;
    private Bitmap bitmapFlip;
    private Rect rect;
    private boolean flip;

    private int x;
    private int y;
    /**
     * Kept in the range -359 to 359 by setAngle.
     */
    private int angle = 0;
    private float scale = 1f;

    public PatterIcon(int x, int y, int width, int height, Bitmap bitmap, Bitmap bitmapFlip) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.bitmap = bitmap;
        this.bitmapFlip = bitmapFlip;
    }


    public void setAngle(int angle) {
        // Java's remainder keeps the sign: 370 becomes 10, and -30 stays -30.
        this.angle = angle % 360;
    }

    public void setScale(float scale) {
        LogUtils.log("setScale: " + scale);
        this.scale = scale;
        loadData();

    }

    public void setFlip(boolean flip) {
        // No recompute is needed, because flip only picks which bitmap onDraw uses.
        this.flip = flip;
    }

    public void setData(int x, int y, int width, int height) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        loadData();
    }

    private void loadData() {
        // Example: a width of 100 at scale 0.5 gives w = 50, and the offset (100 - 50) / 2 = 25
        // keeps the icon centred in the cell.
        int w = (int) (width * scale);
        int h = (int) (height * scale);

        // Clamping to 1 keeps a tiny scale from producing an empty size.
        if (w == 0) w = 1;
        if (h == 0) h = 1;

        // keep the scaled icon centered in its cell
        rect = BitmapLoader.getRectResizeFit(bitmap,
                x + (width - w) / 2, y + (height - h) / 2, w, h);
    }

    public void onDraw(Canvas canvas) {
        LogUtils.log("onDrawPatter icon: " + bitmap);
        // Skips drawing until a size is set and loadData has produced a rectangle, since rect is
        // null before any setData, setScale or setBitmap call.
        if (width == 0 || height == 0) return;
        if (rect == null) return;


        canvas.save();
        // The rotation pivot is the cell centre, not the scaled rectangle. Both share a centre
        // because loadData centres the rectangle.
        canvas.rotate(angle, x + width / 2, y + height / 2);
        if (flip) {
            canvas.drawBitmap(bitmapFlip, null, rect, null);

        } else {
            canvas.drawBitmap(bitmap, null, rect, null);
        }

        // Restoring the canvas keeps this icon's rotation from affecting later drawing.
        canvas.restore();
    }

    public void setBitmap(Bitmap bitmap, Bitmap bitmapFlip) {
        this.bitmap = bitmap;
        this.bitmapFlip = bitmapFlip;
        // The drawing rectangle is recomputed because the fit depends on the new bitmap.
        loadData();
    }
}
