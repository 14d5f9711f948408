/*
 * MVP contract for the crop screen. The view only has to display an image path. The presenter
 * holds that path and the latest cropped bitmap, and turns the crop into a Uri.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.cropImage;

import android.graphics.Bitmap;
import android.net.Uri;

import com.base.mvp.BaseView;

public interface CropContract {
    interface View extends BaseView {
        void showImage(String pathImage);

    }

    interface Presenter extends com.base.mvp.Presenter<View> {
        void setPathImage(String pathImage);

        String getPathImage();
        void saveBitmapCrop(Bitmap bitmap);
        Uri getPathImageCrop();
    }
}
