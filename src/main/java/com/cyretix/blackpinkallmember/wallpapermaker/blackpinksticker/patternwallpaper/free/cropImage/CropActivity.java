/*
 * Screen where the user crops an image by drawing a freehand outline on it. start launches it with
 * the image Uri as a string extra. initView passes that string to the presenter, which calls back
 * into showImage to decode the bitmap and wire CropVIew's callbacks. Each finished stroke puts its
 * crop in the preview and stores it in the presenter. The use-image button returns a Uri built
 * from that stored crop as the activity result.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.cropImage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.base.mvp.BaseActivityMVP;
import com.base.utils.BitmapLoader;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.R;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.customview.CropVIew;

public class CropActivity extends BaseActivityMVP<CropContract.Presenter> implements CropContract.View, View.OnClickListener {

    /**
     * Intent extra key shared by start, which writes it, and initView, which reads it.
     */
    private static final String PATH_IMAGE = "PATH_IMAGE";
    private CropVIew cropView;
    private View layoutApply;

    @Override
    protected CropContract.Presenter getPresenter() {
        return new CropPresenter(this);
    }

    @Override
    protected void initView() {
        // setPathImage calls straight back into showImage, which uses cropView, so findView must
        // already have assigned cropView.
        precenter.setPathImage(getIntent().getStringExtra(PATH_IMAGE));

    }

    @Override
    public void loadView() {
    }

    @Override
    public void findView() {

        cropView = findViewById(R.id.crop_image);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_use_image).setOnClickListener(this);

        layoutApply = findViewById(R.id.layout_apply);
        // Hides the apply panel until a stroke produces a non-null crop.
        showLayout(layoutApply, false);


    }


    /**
     * Slides the panel in or out over 300 ms. The visibility checks skip calls that would repeat
     * the current state. On hide, the view becomes GONE only when the animation ends.
     */
    private void showLayout(final View view, boolean isShow) {

        if (isShow) {
            if (view.getVisibility() == View.VISIBLE) {
                return;
            }
            view.setVisibility(View.VISIBLE);
            // Clearing the listener matters because the animator keeps it between animations.
            // Without this, the earlier hide listener would set the view GONE at the end of this
            // show.
            view.animate().translationY(0).alpha(1).setDuration(300).setListener(null).start();
        } else {
            if (view.getVisibility() == View.GONE) {
                return;
            }
            view.animate().translationY(view.getHeight()).alpha(0).setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(View.GONE);
                        }
                    });

        }
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * pathImage must be non-null, because toString is called on it. The result comes back to the
     * caller's onActivityResult with the given request code.
     */
    public static void start(Activity activity, Uri pathImage, int req) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra(PATH_IMAGE, pathImage.toString());
        activity.startActivityForResult(intent, req);
    }

    @Override
    public void showImage(String pathImage) {
        // On API 24 (N) and above, decodeBitmapWithRotate is used; on older versions,
        // decodeUriToBitmap is used.
        boolean isN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        Bitmap bitmapTemp = isN ? BitmapLoader.decodeBitmapWithRotate(this, Uri.parse(pathImage))
                : BitmapLoader.decodeUriToBitmap(this, Uri.parse(pathImage));

        cropView.setBitmapRaw(bitmapTemp);
        // These callbacks are fired by CropVIew's touch handling: startDraw on touch down,
        // preViewBitmap on each move, and endDrawPath on lift.
        cropView.setiCropVIew(new CropVIew.ICropVIew() {

            @Override
            public void endDrawPath() {

                ImageView imageView = findViewById(R.id.image_preview);
                Bitmap bitmapCrop = cropView.getBitmapCrop();
                imageView.setImageBitmap(bitmapCrop);
                // Only the latest stroke's crop is kept, and that is the one returned if the user
                // applies.
                precenter.saveBitmapCrop(bitmapCrop);
                imageView.setVisibility(View.VISIBLE);
                // A tap or a straight stroke gives no crop, so there is nothing to apply.
                showLayout(layoutApply, bitmapCrop != null);
            }

            @Override
            public void startDraw() {
                // Hides the previous result while a new outline is being drawn.
                findViewById(R.id.image_preview).setVisibility(View.GONE);
                showLayout(layoutApply, false);
            }

            @Override
            public void preViewBitmap(Bitmap bitmapPreView) {
                ImageView imageView = findViewById(R.id.image_preview);

                imageView.setImageBitmap(bitmapPreView);
                imageView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            // getPathImageCrop converts the last saved crop into a Uri. The Uri goes back as the
            // result data with RESULT_OK.
            case R.id.btn_use_image:
                Intent intent = new Intent();
                intent.setData(precenter.getPathImageCrop());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_crop_image;
    }
}
