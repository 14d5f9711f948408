/*
 * Launches the app and checks its first screen is MainActivity, with the icon grid holding one row
 * per file in the icon asset folder. It also checks that the pixel at the pattern view's centre
 * equals the centre pixel of icon/31.png, so that icon is drawn by default in the middle cell.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.patter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.utils.BitmapLoader;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.Host;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void startListsEveryIconAndDrawsTheDefaultOne() throws Exception {
        Activity activity = Host.launch();
        assertTrue(activity instanceof MainActivity);

        RecyclerView grid = activity.findViewById(R.id.recycle_view_icon);
        // Counts the asset files directly, so adding or removing an icon asset keeps this check
        // valid.
        assertEquals(activity.getAssets().list("icon").length, grid.getAdapter().getItemCount());

        // The middle cell of the pattern sits at the view's centre.
        View pattern = activity.findViewById(R.id.patter_view);
        Bitmap drawn = BitmapLoader.loadBitmapFromView(pattern);
        Bitmap icon = BitmapLoader.getBitmapFromAsset(activity, "icon/31.png");
        assertEquals(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2),
                drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
    }
}
