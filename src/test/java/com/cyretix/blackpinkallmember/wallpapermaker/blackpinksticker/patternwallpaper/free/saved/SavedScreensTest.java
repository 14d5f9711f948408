/*
 * Writes wallpaper files straight into the app's external-storage folder, then opens them in
 * ShowWallpaperActivity through the path_wallpaper extra, or lists them in GalleryActivity reached
 * from the main screen's gallery button. Setting a wallpaper is checked through WallpaperShadow,
 * which exposes the bitmap the device received. Sharing must go through a content URI from the
 * package's provider. The gallery must list saved files, open the tapped one, finish on back, and
 * show its empty label when the folder is missing or empty.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.saved;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.base.utils.BitmapLoader;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.Host;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.R;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.WallpaperShadow;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.gallery.GalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The saved-wallpaper screen and the gallery of saved wallpapers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedScreensTest {
    private Activity main;
    private File folder;

    @Before
    public void launch() throws Exception {
        main = Host.launch();
        // Built the same way as the folder the save flow writes to, so files made here are found
        // by the gallery and viewer.
        folder = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name));
    }

    /** A wallpaper saved as the app saves one. */
    private File saved(String name, int color) {
        // Creates the folder if missing; on an existing folder mkdirs just returns false.
        folder.mkdirs();
        // A 90×160 bitmap filled with one colour, so any pixel read back must equal that colour.
        Bitmap image = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        File file = new File(folder, name);
        assertTrue(BitmapLoader.saveBitmapToFile(image, file.getPath()));
        return file;
    }

    private Activity show(File file) throws Exception {
        // Opens the viewer with the same extra key the save flow and gallery use.
        Intent intent = new Intent(main, ShowWallpaperActivity.class).putExtra("path_wallpaper", file.getPath());
        return Host.start(intent);
    }

    private Activity openGallery() throws Exception {
        main.findViewById(R.id.btn_gallery).performClick();
        // Starts the gallery from the intent the main screen queued, then grants the permission so
        // the gallery can read the folder.
        Activity gallery = Host.start(shadowOf(main).getNextStartedActivity());
        assertTrue(gallery instanceof GalleryActivity);
        Host.answerDexter(gallery, true);
        return gallery;
    }

    @Test
    public void setsTheSavedFileAsTheDeviceWallpaper() throws Exception {
        File file = saved("IMG1.png", 0xFF3366CC);
        Activity screen = show(file);
        screen.findViewById(R.id.lnlSetWallpaper).performClick();
        assertEquals("Completed", ShadowToast.getTextOfLatestToast());
        WallpaperShadow device = Shadow.extract(WallpaperManager.getInstance(screen));
        Bitmap wallpaper = device.getWallpaper();
        // The centre pixel carries the file's colour, and a height of 160 shows the bitmap reached
        // the device at its saved size.
        assertEquals(0xFF3366CC, wallpaper.getPixel(45, 80));
        assertEquals(160, wallpaper.getHeight());
    }

    @Test
    public void sharesTheSavedFileThroughTheFileProvider() throws Exception {
        File file = saved("IMG2.png", 0xFFCC3366);
        Activity screen = show(file);
        screen.findViewById(R.id.lnlShare).performClick();
        Host.answerDexter(screen, true);
        // Grants the permission, then advances the clock by 1100 ms so the delayed share has run
        // before the chooser is read.
        Host.idleFor(1100);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        // The authority is the app's package plus .provider, and the path ends with the file name,
        // not the raw storage path.
        assertEquals(main.getPackageName() + ".provider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("/IMG2.png"));
    }

    @Test
    public void galleryListsTheSavedWallpapersAndOpensTheTappedOne() throws Exception {
        File first = saved("IMG3.png", 0xFF00AA00);
        File second = saved("IMG4.png", 0xFFAA0000);
        Activity gallery = openGallery();
        GridView grid = gallery.findViewById(R.id.grvGallery);
        assertEquals(View.GONE, gallery.findViewById(R.id.tvNoPictures).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        // Either file may be at position 1, since the order the gallery lists them in is not
        // fixed.
        String tapped = (String) grid.getAdapter().getItem(1);
        assertTrue(tapped.equals(first.getPath()) || tapped.equals(second.getPath()));

        // A null view is passed, so the click depends only on position and id.
        grid.performItemClick(null, 1, 1);
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ShowWallpaperActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(tapped, opened.getStringExtra("path_wallpaper"));

        gallery.findViewById(R.id.imgBack).performClick();
        // The back image must finish the gallery rather than open another screen.
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void galleryShowsTheEmptyLabelWhenTheFolderIsMissingOrEmpty() throws Exception {
        Activity gallery = openGallery();
        // Nothing has created the folder yet, so this covers a missing folder.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tvNoPictures).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.grvGallery).getVisibility());

        folder.mkdirs();
        // A second gallery is opened after the folder exists but holds no files, and it must still
        // show the empty label.
        gallery = openGallery();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tvNoPictures).getVisibility());
    }
}
