package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * The host's MediaStore.Images.Media.getBitmap as Android has it: the image behind the Uri,
 * decoded. Robolectric's own hands back a blank bitmap when it draws real pixels.
 */
@Implements(MediaStore.Images.Media.class)
public class MediaStoreShadow {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream input = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(input);
        }
    }
}
