/*
 * Robolectric tests with native graphics that run BitmapLoader and both CropImageUtils classes on
 * solid-colour bitmaps made in memory, then read back rectangles, pixels and alpha. The rectangle
 * tests trace fit, crop and square boxes for wide, tall and near-square inputs. The pixel tests
 * cover resizing, flips, circle clips and mask crops. The file tests write a JPEG with an
 * orientation tag and a PNG to a temporary folder, decode them again, and share and snapshot
 * images.
 */
package com.base.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BitmapLoader and both CropImageUtils on bitmaps made here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static int alpha(Bitmap bitmap, int x, int y) {
        return Color.alpha(bitmap.getPixel(x, y));
    }

    @Test
    public void fitCropAndSquareRectanglesOnWideAndTallBitmaps() {
        Bitmap wide = solid(200, 100, Color.RED);
        Bitmap tall = solid(100, 200, Color.RED);
        // Fitting 200x100 into 100x100 at (10, 20): scale 0.5 gives 100x50, centred with 25 spare
        // above, so top 45 and bottom 95.
        assertEquals(new Rect(10, 45, 110, 95), BitmapLoader.getRectResizeFit(wide, 10, 20, 100, 100));
        assertEquals(new Rect(35, 20, 85, 120), BitmapLoader.getRectResizeFit(tall, 10, 20, 100, 100));
        // Crop covers the box instead: height 100 keeps scale 1, so the 200 px width spills 50
        // each side, giving left -40 and right 160.
        assertEquals(new Rect(-40, 20, 160, 120), BitmapLoader.getRectResizeCrop(wide, 10, 20, 100, 100));
        assertEquals(new Rect(10, -30, 110, 170), BitmapLoader.getRectResizeCrop(tall, 10, 20, 100, 100));
        // Into a 50 square at the origin, 200x100 becomes 50x25; the 12.5 px margin comes out as
        // 12, so bottom is 37.
        assertEquals(new Rect(0, 12, 50, 37), BitmapLoader.getRectResize(wide, 0, 0, 50));
        assertEquals(new Rect(12, 0, 37, 50), BitmapLoader.getRectResize(tall, 0, 0, 50));
        // Aspect ratios 1.1 and 1.9 differ though both are 1 in whole numbers.
        Bitmap nearSquare = solid(100, 110, Color.BLUE);
        // 100x110 into 100x190 fits by width at scale 1, centred with (190 - 110) / 2 = 40 above.
        assertEquals(new Rect(0, 40, 100, 150), BitmapLoader.getRectResizeFit(nearSquare, 0, 0, 100, 190));
        // Crop fits by height: scale 190/110 widens 100 to about 172.7, spilling about 36 px each
        // side.
        assertEquals(new Rect(-36, 0, 136, 190), BitmapLoader.getRectResizeCrop(nearSquare, 0, 0, 100, 190));
        assertEquals(110, BitmapLoader.getResizedBitmap(nearSquare, 100, 190).getHeight());
    }

    @Test
    public void resizeFlipAndCircleClip() {
        Bitmap square = solid(200, 200, Color.BLUE);
        Bitmap resized = BitmapLoader.getResizedBitmap(square, 100, 100);
        assertEquals(100, resized.getWidth());
        // getResizedBitmap recycles its input, so the original must not be used afterwards.
        assertTrue(square.isRecycled());

        Bitmap half = solid(100, 50, Color.WHITE);
        half.setPixel(0, 0, Color.RED);
        // A horizontal flip moves the top-left red pixel to column 99; a vertical flip moves it to
        // row 49.
        assertEquals(Color.RED, BitmapLoader.flipImage(half, true, false).getPixel(99, 0));
        assertEquals(Color.RED, BitmapLoader.flipImage(half, false, true).getPixel(0, 49));

        Bitmap circle = BitmapLoader.GetBitmapClippedCircle(solid(100, 200, Color.BLUE));
        // The 100x200 bitmap is clipped to a circle around its centre: the centre and a point 5 px
        // in on the middle row stay opaque, while a point 60 px above the centre and the corner
        // turn clear.
        assertEquals(255, alpha(circle, 50, 100));
        assertEquals(255, alpha(circle, 5, 100));
        assertEquals(0, alpha(circle, 50, 40));
        assertEquals(0, alpha(circle, 2, 2));
    }

    @Test
    public void circleAndMaskCropsAndCopies() {
        Bitmap photo = solid(120, 120, Color.GREEN);
        Bitmap holed = CropImageUtils.getBitmapCircle(photo, context);
        // getBitmapCircle clears the middle and keeps the corner opaque.
        assertEquals(0, alpha(holed, 60, 60));
        assertEquals(255, alpha(holed, 1, 1));

        Bitmap mask = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 60; y++) for (int x = 0; x < 30; x++) mask.setPixel(x, y, Color.BLACK);
        Bitmap cut = CropImageUtils.getBitmapCrop(photo, mask, context);
        // Only the painted left half of the mask keeps the photo: at the photo's 120 px size, x 20
        // stays green and x 100 turns clear.
        assertEquals(Color.GREEN, cut.getPixel(20, 60));
        assertEquals(0, alpha(cut, 100, 60));
        // The source photo is still opaque there, so the crop draws into a new bitmap.
        assertEquals(255, alpha(photo, 100, 60));

        Bitmap copy = CropImageUtils.copy(solid(200, 100, Color.GREEN), new Rect(0, 0, 50, 50));
        assertEquals(50, copy.getHeight());
        assertEquals(Color.GREEN, copy.getPixel(0, 49));

        Bitmap fitted = com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.utils
                .CropImageUtils.reSizeBitmap(solid(200, 100, Color.GREEN), 100, 100);
        // reSizeBitmap fits 200x100 into 100x100 as 100x50 centred, leaving clear bands above and
        // below, so row 10 is clear and the middle is green.
        assertEquals(0, alpha(fitted, 50, 10));
        assertEquals(Color.GREEN, fitted.getPixel(50, 50));
    }

    @Test
    public void markerCropsWithoutAMarkerFillOutputsLargerAndSmallerThanTheImage() {
        for (int size : new int[]{20, 6}) {
            Bitmap cut = com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.utils
                    .CropImageUtils.cropImage(solid(12, 12, Color.GREEN), solid(12, 12, Color.TRANSPARENT), size, size);
            Bitmap cut2 = com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.utils
                    .CropImageUtils.cropImageVer2(solid(12, 12, Color.GREEN), solid(12, 12, Color.TRANSPARENT), size, size);
            // At 20 the 12 px image sits centred with a (20 - 12) / 2 = 4 px margin; at 6 it
            // covers the whole output.
            int edge = size == 20 ? 4 : 0;
            for (Bitmap bitmap : new Bitmap[]{cut, cut2}) {
                assertEquals(Color.GREEN, bitmap.getPixel(edge, edge));
                assertEquals(Color.GREEN, bitmap.getPixel(size - 1 - edge, size - 1 - edge));
            }
        }
    }

    /** A JPEG whose EXIF orientation says the camera was turned a quarter. */
    private static byte[] rotatedJpeg(Bitmap image) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] plain = jpeg.toByteArray();
        byte[] exif = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
                'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 1, 18, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(plain, 0, 2);
        out.write(exif, 0, exif.length);
        out.write(plain, 2, plain.length - 2);
        return out.toByteArray();
    }

    @Test
    public void decodingFollowsTheExifRotation() throws Exception {
        File file = folder.newFile("photo.jpg");
        Files.write(file.toPath(), rotatedJpeg(solid(200, 100, Color.GRAY)));
        Uri uri = Uri.fromFile(file);
        // decodeUriToBitmap ignores the tag and keeps the 200 px width; decodeBitmapWithRotate
        // applies it and swaps width and height.
        Bitmap plain = BitmapLoader.decodeUriToBitmap(context, uri);
        assertEquals(200, plain.getWidth());
        Bitmap turned = BitmapLoader.decodeBitmapWithRotate(context, uri);
        assertEquals(100, turned.getWidth());
        assertEquals(200, turned.getHeight());
        // A 40x40 bound still yields 50 px wide, so the bound is not an exact output size.
        assertEquals(50, BitmapLoader.decodeBitmapWithRotate(context, uri, 40, 40).getWidth());
        // A missing file gives null instead of an exception.
        assertNull(BitmapLoader.decodeUriToBitmap(context, Uri.fromFile(new File(folder.getRoot(), "none.jpg"))));
    }

    @Test
    public void saveReadBackShareAndSnapshot() throws Exception {
        Bitmap image = solid(30, 20, Color.MAGENTA);
        File file = new File(folder.getRoot(), "saved.png");
        assertTrue(BitmapLoader.saveBitmapToFile(image, file.getPath()));
        assertTrue(BitmapFactory.decodeFile(file.getPath()).sameAs(image));
        // Saving into a folder that does not exist returns false.
        assertTrue(!BitmapLoader.saveBitmapToFile(image, new File(folder.getRoot(), "no/such.png").getPath()));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BitmapLoader.shareImage(activity, image);
        // shareImage starts a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the saved
        // image as EXTRA_STREAM.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(BitmapFactory.decodeFile(shared.getPath()).sameAs(image));
        // When the file Uri is refused, the image is shared again through the file provider.
        ContextWrapper refusing = new ContextWrapper(activity) {
            // Only the first startActivity throws, so the second attempt reaches the activity.
            boolean refused;

            @Override
            public void startActivity(Intent intent) {
                if (!refused) {
                    refused = true;
                    throw new ActivityNotFoundException();
                }
                super.startActivity(intent);
            }
        };
        BitmapLoader.shareImage(refusing, image);
        Uri content = shadowOf(activity).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getParcelableExtra(Intent.EXTRA_STREAM);
        // The retried stream is a content Uri whose data decodes to the same image.
        assertEquals("content", content.getScheme());
        assertTrue(BitmapFactory.decodeStream(context.getContentResolver().openInputStream(content)).sameAs(image));

        View view = new View(activity);
        view.setBackgroundColor(Color.CYAN);
        view.layout(0, 0, 40, 30);
        // The view is drawn at its laid-out 40x30 size, so the bottom-right pixel shows the
        // background.
        Bitmap snapshot = BitmapLoader.loadBitmapFromView(view);
        assertEquals(30, snapshot.getHeight());
        assertEquals(Color.CYAN, snapshot.getPixel(39, 29));
        assertNull(BitmapLoader.getBitmapFromAsset(activity, "icon/none.png"));
    }
}
