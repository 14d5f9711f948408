/*
 * Holds the crop screen's state: the source image path and the most recent cropped bitmap.
 * setPathImage stores the path and pushes it to the view at once. getPathImageCrop converts
 * whatever crop was last saved through BitmapLoader on each call.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.cropImage;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.base.mvp.BasePrecenter;
import com.base.utils.BitmapLoader;

public class CropPresenter extends BasePrecenter<CropContract.View> implements CropContract.Presenter {

    private String pathImage;
    private Bitmap bitmapCrop;

    public CropPresenter(@NonNull CropContract.View view) {
        super(view);
    }

    @Override
    public void setPathImage(String pathImage) {
        this.pathImage = pathImage;
        view.showImage(this.pathImage);
    }

    @Override
    public String getPathImage() {
        return pathImage;
    }

    @Override
    public void saveBitmapCrop(Bitmap bitmap) {
        // Overwrites any earlier crop. The argument can be null when the last stroke enclosed no
        // area.
        this.bitmapCrop = bitmap;
    }

    @Override
    public Uri getPathImageCrop() {
        // A new Uri is produced every time this is called, from the current bitmapCrop.
        return  BitmapLoader.getImageUriTemp(bitmapCrop);
    }
}
