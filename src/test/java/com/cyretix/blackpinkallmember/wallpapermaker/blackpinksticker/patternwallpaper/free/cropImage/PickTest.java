/*
 * Tests, under Robolectric, the path from the editor's camera panel and colour swatches through
 * the storage permission check, the camera or gallery result and the crop screen, back into the
 * pattern view. Each test starts the app fresh through Host.launch and then plays the other apps
 * itself: it takes the intent the editor started for a result, registers image bytes behind the
 * Uri that intent uses or names, and delivers the result to the editor. Results are judged by
 * sampling pixels of the pattern view drawn to a bitmap. The helpers pop the next
 * started-for-result intent in turn, so they must be called in the order the editor starts them.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.cropImage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.base.utils.BitmapLoader;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.Host;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.R;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.customview.PatterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Own icon and photo background: the host grants permissions, plays the camera and gallery apps
 * with images made here, and launches the crop screen the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickTest {
    /**
     * Tests grant this pair up front so a tap goes straight to the camera or gallery; the prompt
     * test leaves them ungranted.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Opaque and far apart, so a sampled pixel shows which pick reached the screen.
     */
    private static final int BLUE = 0xFF1040C0;
    private static final int GREEN = 0xFF20A040;
    /**
     * Both fields are set again before every test.
     */
    private Activity main;
    private PatterView pattern;

    /**
     * Runs before each test, so each gets a new app with its own media store, file host and
     * cleared crash slot.
     */
    @Before
    public void launch() throws Exception {
        main = Host.launch();
        pattern = main.findViewById(R.id.patter_view);
    }

    /** An image file as the gallery or camera app would hand it over, behind a content Uri. */
    private static void serve(Uri uri, int color, Bitmap.CompressFormat format) {
        // One flat colour at 400x400, so any pixel of any crop of it has that colour and
        // assertions need not find where the crop landed.
        Bitmap image = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100; PNG ignores it and JPEG still loses a little, which the tolerance in
        // assertColour absorbs.
        image.compress(format, 100, bytes);
        byte[] data = bytes.toByteArray();
        // The supplier builds a new stream for each open, so every read of the Uri starts at the
        // first byte.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(data));
    }

    private void tap(int id) {
        Host.tap(main, id);
    }

    /**
     * Opens the colour panel, lays the swatch list out so its rows are bound, then clicks one;
     * findViewHolderForAdapterPosition returns null for a row never bound. In these tests position
     * 1 starts the gallery and position 0 the camera.
     */
    private void tapSwatch(int position) {
        tap(R.id.btn_color);
        RecyclerView list = main.findViewById(R.id.recycle_view_color);
        Host.layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * The colour as the Uri's last segment keeps picks of different colours on different Uris.
     */
    private ShadowActivity.IntentForResult pickGallery(int color) {
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/" + color);
        serve(picked, color, Bitmap.CompressFormat.PNG);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        return pick;
    }

    /**
     * The editor chooses where the photo goes, so the bytes are served at its EXTRA_OUTPUT Uri, as
     * JPEG like a camera's.
     */
    private void takePhoto(int color) {
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        serve(output, color, Bitmap.CompressFormat.JPEG);
        // The camera app writes into EXTRA_OUTPUT and returns no data.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    /**
     * The crop screen is built from the very intent the editor started, then the clock runs 400 ms
     * so its layout and animations settle before touches arrive.
     */
    private CropActivity openCrop() {
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        Host.idleFor(400);
        return activity;
    }

    /**
     * One pointer, down and event time both now, meta state 0.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Traces a closed rectangle around the middle of the crop view, applies the crop and hands its
     * result back to the editor, as the host does.
     */
    private void traceAndApply(CropActivity crop) {
        // The outline is a 120 px square on the view's centre; a 480x600 view gives corners
        // (180,240) to (300,360), and the up event returns to the first corner to close it.
        View cropView = crop.findViewById(R.id.crop_image);
        float cx = cropView.getWidth() / 2f, cy = cropView.getHeight() / 2f;
        touch(cropView, MotionEvent.ACTION_DOWN, cx - 60, cy - 60);
        touch(cropView, MotionEvent.ACTION_MOVE, cx + 60, cy - 60);
        touch(cropView, MotionEvent.ACTION_MOVE, cx + 60, cy + 60);
        touch(cropView, MotionEvent.ACTION_MOVE, cx - 60, cy + 60);
        touch(cropView, MotionEvent.ACTION_UP, cx - 60, cy - 60);
        crop.findViewById(R.id.btn_use_image).performClick();
        assertTrue(crop.isFinishing());
        ShadowActivity shadow = shadowOf(crop);
        // The crop's code and data go back to the editor matched by the crop's own intent, as the
        // system would deliver them.
        shadowOf(main).receiveResult(crop.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * The tests expect an icon at the middle of the pattern.
     */
    private int centre() {
        Bitmap drawn = BitmapLoader.loadBitmapFromView(pattern);
        return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
    }

    /** A point between the icons: the left edge, between rows. */
    private int between() {
        // The point is half a spacing below the middle row; with spacing 40 and height 800 it
        // reads (2, 420).
        Bitmap drawn = BitmapLoader.loadBitmapFromView(pattern);
        return drawn.getPixel(2, drawn.getHeight() / 2 + pattern.getSpacingIcon() / 2);
    }

    /**
     * Alpha is ignored and each of red, green and blue may differ by 8; expected blue 0xC0 (192)
     * accepts 184 to 200.
     */
    private static void assertColour(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 8);
        assertEquals(Color.green(expected), Color.green(actual), 8);
        assertEquals(Color.blue(expected), Color.blue(actual), 8);
    }

    /** Picks a photo of one colour through the camera panel's action and opens the crop screen. */
    private CropActivity pickIcon(int action, int color) {
        // Granted before the tap, so the action opens the camera or gallery rather than the
        // permission prompt.
        shadowOf(main.getApplication()).grantPermissions(STORAGE);
        tap(R.id.btn_camera);
        tap(action);
        if (action == R.id.action_camera) takePhoto(color);
        else pickGallery(color);
        return openCrop();
    }

    @Test
    public void galleryPickIsCroppedIntoTheIcon() {
        traceAndApply(pickIcon(R.id.action_gallery, BLUE));
        assertColour(BLUE, centre());
    }

    @Test
    public void cameraPickIsCroppedIntoTheIcon() {
        traceAndApply(pickIcon(R.id.action_camera, GREEN));
        assertColour(GREEN, centre());
    }

    @Test
    public void aCropThatCannotBeStoredLeavesTheIcon() throws Exception {
        // Sampled before the pick, so the check below is that a failed store changes nothing.
        int before = centre();
        CropActivity crop = pickIcon(R.id.action_gallery, BLUE);
        // A file where the temp folder should be: the crop can't be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".temp").createNewFile());
        // The blocking file exists before apply, which is when the crop is written.
        traceAndApply(crop);
        assertEquals(before, centre());
    }

    @Test
    public void eachPhotoSwatchPutsAPhotoBehindThePattern() {
        shadowOf(main.getApplication()).grantPermissions(STORAGE);
        // White is the background before any photo is picked.
        assertEquals(Color.WHITE, between());

        tapSwatch(1);
        pickGallery(BLUE);
        // A background pick opens no crop screen: the photo goes straight behind the pattern.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertColour(BLUE, between());

        // The camera swatch replaces the gallery photo, so green must now show where blue was.
        tapSwatch(0);
        takePhoto(GREEN);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertColour(GREEN, between());
    }

    @Test
    public void aPickAskedBeforeThePermissionGoesOnOnceGranted() {
        // No permissions granted here, unlike the other tests.
        tap(R.id.btn_camera);
        tap(R.id.action_gallery);
        // Only the permission prompt opens, not the gallery.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Two permissions, the same count as the STORAGE pair.
        assertEquals(2, request.requestedPermissions.length);

        // The grant makes later permission checks pass; the result callback is then called by hand
        // with both granted.
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The gallery pick asked for before the prompt now starts without another tap.
        pickGallery(BLUE);
        assertNotNull(openCrop());
    }

    @Test
    public void aCancelledBackgroundPickClearsTheBackgroundFlag() {
        shadowOf(main.getApplication()).grantPermissions(STORAGE);
        tapSwatch(1);
        // The background swatch started this gallery pick; it comes back cancelled.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);

        // A later pick that arrives is an icon again: it goes to the crop screen.
        Uri picked = Uri.parse("content://media/external/images/media/9");
        serve(picked, BLUE, Bitmap.CompressFormat.PNG);
        // Delivered under the same pick intent, the result now counts as an icon pick because the
        // cancel cleared the background flag.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertNotNull(openCrop());
        // The background is still the default white.
        assertEquals(Color.WHITE, between());
    }

    @Test
    public void theApplyBarAppearsOnlyOnceAnOutlineIsFinished() {
        CropActivity crop = pickIcon(R.id.action_gallery, BLUE);
        View cropView = crop.findViewById(R.id.crop_image);
        View applyBar = crop.findViewById(R.id.layout_apply);
        assertEquals(View.GONE, applyBar.getVisibility());

        touch(cropView, MotionEvent.ACTION_DOWN, 100, 150);
        touch(cropView, MotionEvent.ACTION_MOVE, 200, 150);
        touch(cropView, MotionEvent.ACTION_MOVE, 200, 250);
        // Still hidden mid-stroke: only the up event finishes the outline.
        assertEquals(View.GONE, applyBar.getVisibility());
        touch(cropView, MotionEvent.ACTION_UP, 100, 250);
        // The preview must hold the cropped image once the outline closes.
        assertEquals(View.VISIBLE, applyBar.getVisibility());
        assertNotNull(((ImageView) crop.findViewById(R.id.image_preview)).getDrawable());
    }

    @Test
    public void aTapOrAStraightStrokeGivesNoCrop() {
        CropActivity crop = pickIcon(R.id.action_gallery, BLUE);
        View cropView = crop.findViewById(R.id.crop_image);
        ImageView preview = crop.findViewById(R.id.image_preview);
        View applyBar = crop.findViewById(R.id.layout_apply);

        // A tap: down and up on one point, enclosing nothing.
        touch(cropView, MotionEvent.ACTION_DOWN, 120, 200);
        touch(cropView, MotionEvent.ACTION_UP, 120, 200);
        // The preview keeps a BitmapDrawable whose bitmap is null while no crop exists.
        assertNull(((BitmapDrawable) preview.getDrawable()).getBitmap());
        assertEquals(View.GONE, applyBar.getVisibility());

        // A horizontal stroke: every point has y 200, so the outline has no area.
        touch(cropView, MotionEvent.ACTION_DOWN, 100, 200);
        touch(cropView, MotionEvent.ACTION_MOVE, 160, 200);
        touch(cropView, MotionEvent.ACTION_UP, 220, 200);
        assertNull(((BitmapDrawable) preview.getDrawable()).getBitmap());
        assertEquals(View.GONE, applyBar.getVisibility());
    }
}
