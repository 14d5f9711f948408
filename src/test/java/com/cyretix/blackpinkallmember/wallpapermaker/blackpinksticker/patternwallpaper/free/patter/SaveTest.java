/*
 * Saves the pattern from its own button and from the option sheet, and covers the sheet's
 * wallpaper and share actions. A save waits on a permission answer given through
 * Host.answerDexter. When granted, the test polls until the saved screen's intent is queued, then
 * checks that the file sits in the app's folder and decodes to the same pixels as a fresh render
 * of the pattern. When denied, there must be a toast and nothing saved. The sheet's other actions
 * must close the sheet and start a chooser whose inner intent is inspected.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.patter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.base.utils.BitmapLoader;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.Host;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.R;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.dialog.OptionDialog;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.saved.ShowWallpaperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Saving the pattern, from its button and from the option sheet, and the sheet's other actions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
    private Activity main;

    @Before
    public void launch() throws Exception {
        main = Host.launch();
    }

    /**
     * The folder named after the app under external storage, where saved patterns must land.
     */
    private File folder() {
        return new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name));
    }

    /** Runs the save that was asked for and returns the screen it opens. */
    private Intent savedScreen() throws Exception {
        // Grants the permission, then polls because the file is written after the grant and the
        // screen starts later. peek leaves the intent queued; getNextStartedActivity then removes
        // and returns it.
        Host.answerDexter(main, true);
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private void assertSavedPattern(Intent shown) {
        assertEquals(ShowWallpaperActivity.class.getName(), shown.getComponent().getClassName());
        File saved = new File(shown.getStringExtra("path_wallpaper"));
        assertEquals(folder(), saved.getParentFile());
        Bitmap pattern = BitmapLoader.loadBitmapFromView(main.findViewById(R.id.patter_view));
        // Saving must write the exact pixels of the current pattern, compared against a fresh
        // render.
        assertTrue(BitmapFactory.decodeFile(saved.getPath()).sameAs(pattern));
    }

    private OptionDialog openSheet() {
        main.findViewById(R.id.btn_option).performClick();
        // Lets the click's work run so the dialog is created and shown before it is looked up.
        Host.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof OptionDialog);
        assertTrue(sheet.isShowing());
        return (OptionDialog) sheet;
    }

    /** The intent inside the chooser that was started, after checking the sheet closed. */
    private Intent chosen(OptionDialog sheet) {
        // The sheet must close before the chooser is checked; the started intent is removed from
        // the queue as it is read.
        assertFalse(sheet.isShowing());
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void saveWritesThePatternAndOpensIt() throws Exception {
        main.findViewById(R.id.btn_more).performClick();
        assertSavedPattern(savedScreen());
    }

    @Test
    public void aDeniedPermissionSavesNothingAndSaysWhy() throws Exception {
        main.findViewById(R.id.btn_more).performClick();
        Host.answerDexter(main, false);
        // Lets any delayed work run before the toast, started activities and folder are checked.
        Host.idleFor(500);
        assertEquals(main.getString(R.string.permission_photo_access), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Passes whether the folder was never created or was created but left empty.
        assertTrue(!folder().exists() || folder().list().length == 0);
    }

    @Test
    public void optionSheetSaves() throws Exception {
        OptionDialog sheet = openSheet();
        sheet.findViewById(R.id.btn_save).performClick();
        assertFalse(sheet.isShowing());
        assertSavedPattern(savedScreen());
    }

    @Test
    public void optionSheetSetsAsWallpaper() {
        OptionDialog sheet = openSheet();
        sheet.findViewById(R.id.btn_set_wallpaper).performClick();
        Intent attach = chosen(sheet);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/jpeg", attach.getType());
        // The attached file must exist and be non-empty; a missing file has length 0 and fails.
        assertTrue(new File(attach.getData().getPath()).length() > 0);
    }

    @Test
    public void optionSheetShares() {
        OptionDialog sheet = openSheet();
        sheet.findViewById(R.id.btn_share).performClick();
        Intent send = chosen(sheet);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap pattern = BitmapLoader.loadBitmapFromView(main.findViewById(R.id.patter_view));
        // The shared stream URI's path is decoded as a file, and it must hold the same pixels as
        // the pattern.
        assertTrue(BitmapFactory.decodeFile(image.getPath()).sameAs(pattern));
    }
}
