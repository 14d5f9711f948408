package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's wallpaper service: keeps the bitmap last set. Robolectric's own shadow names a class
 * that SDK 35 lacks and fails to load there.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    private Bitmap wallpaper;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = fullImage;
        return 1;
    }

    public Bitmap getWallpaper() {
        return wallpaper;
    }
}
