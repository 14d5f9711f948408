/*
 * Shows one saved wallpaper image full screen and offers two actions on it. The image path arrives
 * as an intent extra, is displayed with Glide, and is kept in a field that both button handlers
 * read. Setting the wallpaper decodes that file and hands the bitmap to WallpaperManager. Sharing
 * first asks for storage write permission through Dexter, then after a one-second delay sends the
 * file to a share chooser as a FileProvider content URI.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.saved;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.R;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.utils.Const;
import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.io.IOException;

public class ShowWallpaperActivity extends Activity implements View.OnClickListener {
    private ImageView imgWallpaper;
    /**
     * Holds the wallpaper file path from the launching intent; it is set once in findViewId and
     * read by both click actions.
     */
    private String linkImage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so these calls come before
        // setContentView; requesting a feature afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_show_wallpaper_activity);
        // Must run after setContentView, since it looks up views in the inflated layout.
        findViewId();
    }

    private void findViewId() {
        // The path is used both as a Glide source and as a plain file path.
        linkImage = getIntent().getStringExtra(Const.PATH_WALLPAPER);
        findViewById(R.id.lnlSetWallpaper).setOnClickListener(this);
        findViewById(R.id.lnlShare).setOnClickListener(this);
        imgWallpaper = findViewById(R.id.imgWallpaper);
        // An empty path leaves the image view blank instead of handing Glide an empty source; the
        // buttons are wired either way.
        if (!linkImage.equalsIgnoreCase("")) {
            Glide.with(this).load(linkImage).into(imgWallpaper);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes by view id; only the two views registered in findViewId send clicks here.
        switch (v.getId()) {
            case R.id.lnlSetWallpaper:
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    // Decodes the whole file into memory on the calling thread before handing it
                    // over; only an IOException from setBitmap leads to the error toast.
                    wallpaperManager.setBitmap(BitmapFactory.decodeFile(linkImage));
                    Toast.makeText(this, "Completed", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;

            case R.id.lnlShare:
                // Sharing waits for the storage write permission; Dexter reports the outcome
                // through the listener below, and nothing is shared unless it is granted.
                Dexter.withActivity(this)
                        .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                // Shares after a fixed 1000 ms delay rather than at once; the
                                // Runnable reads linkImage when it runs, not when it is posted.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        shareMore(ShowWallpaperActivity.this, linkImage);
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                // On denial only a message is shown; the share is dropped and the
                                // user must tap again to retry.
                                Toast.makeText(ShowWallpaperActivity.this, R.string.permission_photo_access, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                // Continues the request straight away instead of showing an
                                // explanation first.
                                token.continuePermissionRequest();
                            }
                        }).check();
                break;
        }
    }

    private void shareMore(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share this photo");
        intent.putExtra(Intent.EXTRA_TEXT, "BlackPink Wallpaper maker");
        File fileWithinMyDir = new File(filePath);
        // The authority must match a provider declared in the manifest, and the file must lie
        // under one of that provider's configured paths, or getUriForFile throws
        // IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(context, "com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.provider", fileWithinMyDir);
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // The chooser lets the user pick the receiving app each time instead of reusing a default.
        context.startActivity(Intent.createChooser(intent, "Share this photo"));
    }
}
