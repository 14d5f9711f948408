/*
 * Lists the files in a folder named after the app under the external storage root and shows them
 * in a grid, once read access to external storage is granted. The permission check in initView
 * calls getFromSdcard on success, which fills listPath and hands that same list to a
 * GalleryAdapter; on denial only a toast appears. Tapping a cell opens ShowWallpaperActivity with
 * the path at that grid position, which lines up because the grid and listPath share one list.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.gallery;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.base.activity.BaseActivity;
import com.base.view.TextViewFonts;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.R;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.saved.ShowWallpaperActivity;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.utils.Const;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends BaseActivity implements View.OnClickListener {

    private GridView grvGallery;
    private TextViewFonts tvNoPictures;
    private GalleryAdapter galleryAdapter;
    /**
     * Absolute paths in the order listFiles returned them; the adapter holds this same list, so
     * grid positions index straight into it.
     */
    ArrayList<String> listPath = new ArrayList<>();
    File[] listFile;

    @Override
    protected void initView() {
        grvGallery = findViewById(R.id.grvGallery);
        tvNoPictures = findViewById(R.id.tvNoPictures);
        findViewById(R.id.imgBack).setOnClickListener(this);

        // getFromSdcard is reached only through the granted callback, so nothing is listed without
        // the permission.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        getFromSdcard();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        Toast.makeText(GalleryActivity.this, R.string.permission_photo_access, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Goes straight on to the system prompt without showing any extra
                        // explanation first.
                        token.continuePermissionRequest();
                    }
                })
                .check();
        grvGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GalleryActivity.this, ShowWallpaperActivity.class);
                intent.putExtra(Const.PATH_WALLPAPER, listPath.get(position));
                startActivity(intent);
            }
        });
    }

    public void getFromSdcard() {
        // Builds <external storage root>/<app_name>; if that is not a directory, listPath stays as
        // it was.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator, getString(R.string.app_name));
        if (file.isDirectory()) {
            listFile = file.listFiles();

            for (int i = 0; i < listFile.length; i++) {
                // Every entry is added, whatever its type, and the list is never cleared here, so
                // a second call would append the same paths again.
                listPath.add(listFile[i].getAbsolutePath());
            }
        }
        // An empty or missing folder shows the empty-state text and hides the grid.
        if (listPath == null || listPath.size() == 0) {
            tvNoPictures.setVisibility(View.VISIBLE);
            grvGallery.setVisibility(View.GONE);
        } else {
            tvNoPictures.setVisibility(View.GONE);
            grvGallery.setVisibility(View.VISIBLE);
            galleryAdapter = new GalleryAdapter(this, listPath);
            grvGallery.setAdapter(galleryAdapter);
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                // Runs the back handling and then finish to close this screen.
                onBackPressed();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Overrides of BaseActivity hooks: full-screen mode on, and activity_gallery as the layout.
     */
    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_gallery;
    }
}
