/*
 * Runs the pattern wallpaper editor. Toolbar buttons go through one click handler that opens
 * sliding panels and pushes settings into the PatterView, and the seek bars feed scale, spacing,
 * shear and random filters into the same view. An image reaches the view in two steps: a storage
 * permission check, then a camera or gallery request whose result either becomes the background
 * directly or goes through CropActivity and comes back as the tiled icon. The imageBg flag is the
 * state shared across those steps; it is set before each request and cleared after a result or a
 * cancellation. Save, share and set-as-wallpaper all render the PatterView to a bitmap through
 * BitmapLoader, and a finished save opens ShowWallpaperActivity and shows an interstitial ad if
 * one is loaded.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.patter;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.base.mvp.BaseActivityMVP;
import com.base.utils.BitmapLoader;
import com.base.utils.UtilsPermission;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.App;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.R;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.cropImage.CropActivity;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.customview.PatterView;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.customview.PatterView.PatterType;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.dialog.OptionDialog;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.gallery.GalleryActivity;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.moreapps.MoreAppsActivity;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.saved.ShowWallpaperActivity;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.utils.Const;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class MainActivity extends BaseActivityMVP<MainContract.Presenter> implements MainContract.View, View.OnClickListener, SeekBar.OnSeekBarChangeListener, OptionDialog.IOptionDialog {
    /**
     * Request codes. onRequestPermissionsResult switches on SAVE_IMAGE through GALLERY_IMAGE_BG to
     * resume the action that was waiting for storage access, and CROP_BITMAP marks the crop result
     * in onActivityResult. The _BG codes differ from the plain camera and gallery codes only in
     * that they set imageBg to true.
     */
    private static final int SAVE_IMAGE = 1994;
    private static final int CAMERA_IMAGE = 1995;
    private static final int GALLERY_IMAGE = 1996;
    private static final int CROP_BITMAP = 1997;
    private static final int CAMERA_IMAGE_BG = 1998;
    private static final int GALLERY_IMAGE_BG = 1999;
    /**
     * Canvas that every control writes to; save, share and set-as-wallpaper render it to a bitmap.
     */
    private PatterView patterView;
    private DrawerLayout drawer;
    private RecyclerView recyclerViewIcon;
    private IconAdapter iconAdapter;
    /**
     * Sliding panels shown and hidden through showLayout. layoutSeekbar, layoutJiter, layoutShear
     * and layoutFlip open from inside the size panel and take its place.
     */
    private View layoutColor;
    private View layoutCamera;
    private View layoutIcon;
    private View layoutSize;
    private View layoutSort;
    private View layoutSeekbar;
    private View layoutJiter;
    private View layoutShear;
    private View layoutFlip;
    /**
     * Shared slider whose meaning depends on typeSeekbar. The other four sliders each drive one
     * fixed property.
     */
    private SeekBar seekBar;
    private SeekBar seekBarSize;
    private SeekBar seekBarAngle;
    private SeekBar seekBarShearX, seekBarShearY;
    /**
     * Chooses what seekBar controls. The scale, spacing, angle and rotation buttons set it before
     * they show the slider panel; it starts as SCALE.
     */
    private TypeSeekbar typeSeekbar = TypeSeekbar.SCALE;
    private RecyclerView recyclerViewColor;
    private ListColorAdapter listColorAdapter;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * True while a camera or gallery pick is meant for the background rather than the icon. It is
     * set just before a pick starts and cleared in onActivityResult on a cancelled result or after
     * the background is applied, so a later icon pick is not treated as a background.
     */
    private boolean imageBg;
    private OptionDialog.IOptionDialog iOptionDialog;


    /**
     * Modes for the shared seekBar, read in onProgressChanged. ROTATION moves both shear axes in
     * opposite directions instead of calling a rotate method.
     */
    public enum TypeSeekbar {
        SCALE,
        SPACING,
        ANGLE,
        ROTATION
    }

    /**
     * Lists the save, wallpaper and share actions. The activity's overriding methods with these
     * names come from OptionDialog.IOptionDialog, which is the interface the class implements.
     */
    public interface IOptionDialog {
        void saveImage();

        void setWallpaper();

        void shareImage();
    }


    /**
     * Builds a MainPresenter bound to this view for the base class.
     */
    @Override
    protected MainContract.Presenter getPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    /**
     * Fills two grids: icons in four columns and colors in five. Picking an icon sets it as the
     * tile, and picking a color clears any image background before the color is applied. The
     * camera and gallery background entries either start the pick at once with imageBg set, or ask
     * for storage access with a _BG request code so that onRequestPermissionsResult resumes the
     * same pick. This method reads recyclerViewIcon and recyclerViewColor, so findView must have
     * assigned them first.
     */
    @Override
    protected void initView() {
        iconAdapter = new IconAdapter(precenter.loadIconList());
        recyclerViewIcon.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerViewIcon.setAdapter(iconAdapter);
        iconAdapter.setiIconAdapter(new IconAdapter.IIconAdapter() {
            @Override
            public void selectedIcon(String path) {
                patterView.setPathIcon(path);
            }
        });
        listColorAdapter = new ListColorAdapter(this, new ListColorAdapter.IListColorAdapter() {
            @Override
            public void selectColor(int color) {
                patterView.clearBackground();
                patterView.setBackgroundColor(color);
            }

            @Override
            public void getBackgroundCamera() {
                if (UtilsPermission.checkReadWriteExternal(MainActivity.this)) {
                    imageBg = true;
                    getImageCamera();
                } else {
                    UtilsPermission.requestReadWriteExternal(MainActivity.this, CAMERA_IMAGE_BG);
                }
            }

            @Override
            public void getBackgroundGallery() {
                if (UtilsPermission.checkReadWriteExternal(MainActivity.this)) {
                    imageBg = true;
                    getImageGallery();
                } else {
                    UtilsPermission.requestReadWriteExternal(MainActivity.this, GALLERY_IMAGE_BG);
                }
            }
        });
        recyclerViewColor.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerViewColor.setAdapter(listColorAdapter);

    }


    @Override
    public void findView() {
        drawer = findViewById(R.id.drawer_layout);
        findViewById(R.id.icon_menu).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
        findViewById(R.id.btn_option).setOnClickListener(this);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
        findViewById(R.id.btn_more_app).setOnClickListener(this);
        findViewById(R.id.btn_rate_app).setOnClickListener(this);
        findViewById(R.id.btn_share_app).setOnClickListener(this);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_icon).setOnClickListener(this);
        findViewById(R.id.btn_sort).setOnClickListener(this);
        findViewById(R.id.btn_size).setOnClickListener(this);
        findViewById(R.id.btn_color).setOnClickListener(this);
        findViewById(R.id.btn_vanilla_type).setOnClickListener(this);
        findViewById(R.id.btn_classy_type).setOnClickListener(this);
        findViewById(R.id.btn_chic_type).setOnClickListener(this);
        findViewById(R.id.btn_swank_type).setOnClickListener(this);
        findViewById(R.id.btn_flippy_type).setOnClickListener(this);
        findViewById(R.id.btn_ziggi_type).setOnClickListener(this);
        findViewById(R.id.btn_simpleton_type).setOnClickListener(this);
        findViewById(R.id.btn_twinkle_type).setOnClickListener(this);
        findViewById(R.id.btn_fly_type).setOnClickListener(this);
        findViewById(R.id.btn_scale).setOnClickListener(this);
        findViewById(R.id.btn_spacing).setOnClickListener(this);
        findViewById(R.id.btn_angle).setOnClickListener(this);
        findViewById(R.id.btn_flip).setOnClickListener(this);
        findViewById(R.id.btn_rotation).setOnClickListener(this);
        findViewById(R.id.btn_shear).setOnClickListener(this);
        findViewById(R.id.btn_jiter).setOnClickListener(this);
        findViewById(R.id.btn_flipX).setOnClickListener(this);
        findViewById(R.id.btn_flipY).setOnClickListener(this);
        findViewById(R.id.btn_flip_random).setOnClickListener(this);
        findViewById(R.id.action_camera).setOnClickListener(this);
        findViewById(R.id.action_gallery).setOnClickListener(this);

        recyclerViewIcon = findViewById(R.id.recycle_view_icon);
        recyclerViewColor = findViewById(R.id.recycle_view_color);
        layoutCamera = findViewById(R.id.layout_camera);
        layoutColor = findViewById(R.id.layout_color);
        layoutIcon = findViewById(R.id.layout_icon);
        layoutSize = findViewById(R.id.layout_size);
        layoutSort = findViewById(R.id.layout_sort);
        layoutSeekbar = findViewById(R.id.layout_seekbar);
        layoutJiter = findViewById(R.id.layout_jiter);
        layoutShear = findViewById(R.id.layout_shear);
        layoutFlip = findViewById(R.id.layout_flip);

        // Level 2 is the level onClick uses when a flip is off, so both icons start out in the
        // not-flipped state.
        ImageView flipX = findViewById(R.id.image_flipX);
        flipX.setImageLevel(2);
        ImageView flipY = findViewById(R.id.image_flipY);
        flipY.setImageLevel(2);

        // These panels are hidden through showLayout, which sets GONE when the hide animation
        // ends. The slider, jitter, shear and flip panels are not touched here, so their first
        // state comes from the inflated layout.
        showLayout(layoutCamera, false);
        showLayout(layoutColor, false);
        showLayout(layoutIcon, false);
        showLayout(layoutSize, false);
        showLayout(layoutSort, false);
        patterView = findViewById(R.id.patter_view);
        patterView.setOnClickListener(this);
        seekBar = findViewById(R.id.seek_bar);
        // All five sliders run from 0 to 100 and start at 50; for the shear sliders that gives
        // 50/100 - 0.5 = 0, which means no shear. The listener is attached after setProgress, so
        // these starting values do not reach onProgressChanged.
        seekBar.setMax(100);
        seekBar.setProgress(50);
        seekBar.setOnSeekBarChangeListener(this);

        seekBarSize = findViewById(R.id.seek_bar_size_fiter);
        seekBarSize.setMax(100);
        seekBarSize.setProgress(50);
        seekBarSize.setOnSeekBarChangeListener(this);

        seekBarAngle = findViewById(R.id.seek_bar_angle_fiter);
        seekBarAngle.setMax(100);
        seekBarAngle.setProgress(50);
        seekBarAngle.setOnSeekBarChangeListener(this);

        seekBarShearX = findViewById(R.id.seek_bar_shearx);
        seekBarShearX.setMax(100);
        seekBarShearX.setProgress(50);
        seekBarShearX.setOnSeekBarChangeListener(this);

        seekBarShearY = findViewById(R.id.seek_bar_sheary);
        seekBarShearY.setMax(100);
        seekBarShearY.setProgress(50);
        seekBarShearY.setOnSeekBarChangeListener(this);


        // The banner becomes visible once it loads and is set GONE when loading fails, so it takes
        // no space in that case.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {

            }
        });

        // The interstitial loads once here and reloads each time it is closed, so a finished save
        // can show a fresh one. saveImage checks isLoaded before calling show.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.id_full));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
    }

    @Override
    public void loadView() {

    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only when the drawer is closed does it leave the
        // activity.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(Gravity.START);
        } else
            super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        // Single dispatcher for every button registered in findView and for taps on patterView
        // itself.
        switch (v.getId()) {
            case R.id.icon_menu:
                drawer.openDrawer(Gravity.START);
                break;
            case R.id.btn_gallery:
                startActivity(new Intent(this, GalleryActivity.class));
                drawer.closeDrawer(Gravity.START);
                break;
            case R.id.btn_share_app:
                drawer.closeDrawer(Gravity.START);
                App.getInstance().shareApp();
                break;
            case R.id.btn_vanilla_type:
                patterView.setPatterType(PatterType.VANILLA);
                break;
            case R.id.btn_classy_type:
                patterView.setPatterType(PatterType.CLASSY);
                break;
            case R.id.btn_chic_type:
                patterView.setPatterType(PatterType.CHIC);
                break;
            case R.id.btn_swank_type:
                patterView.setPatterType(PatterType.SWANK);
                break;
            case R.id.btn_flippy_type:
                patterView.setPatterType(PatterType.FLIPPY);
                break;
            case R.id.btn_ziggi_type:
                patterView.setPatterType(PatterType.ZINGGI);
                break;
            case R.id.btn_simpleton_type:
                patterView.setPatterType(PatterType.SIMPLETON);
                break;
            case R.id.btn_twinkle_type:
                patterView.setPatterType(PatterType.TWINKLE);
                break;
            case R.id.btn_fly_type:
                patterView.setPatterType(PatterType.FLY);
                break;
            // Scale and spacing start the slider from the view's current value so the thumb
            // matches it; angle starts at 0 and rotation at 50. typeSeekbar is set first because
            // setProgress calls onProgressChanged when the value changes, and that call must apply
            // to the new mode.
            case R.id.btn_scale:
                typeSeekbar = TypeSeekbar.SCALE;
                seekBar.setProgress(patterView.getScaleView());
                showLayout(layoutSize, false);
                showLayout(layoutSeekbar, true);
                break;
            case R.id.btn_spacing:
                typeSeekbar = TypeSeekbar.SPACING;
                seekBar.setProgress(patterView.getSpacingView());
                showLayout(layoutSize, false);
                showLayout(layoutSeekbar, true);
                break;
            case R.id.btn_angle:
                typeSeekbar = TypeSeekbar.ANGLE;
                seekBar.setProgress(0);
                showLayout(layoutSize, false);
                showLayout(layoutSeekbar, true);
                break;
            case R.id.btn_rotation:
                typeSeekbar = TypeSeekbar.ROTATION;
                seekBar.setProgress(50);
                showLayout(layoutSize, false);
                showLayout(layoutSeekbar, true);
                break;
            // Each option from the size panel replaces that panel instead of opening on top of it.
            case R.id.btn_shear:
                showLayout(layoutSize, false);
                showLayout(layoutShear, true);
                break;
            case R.id.btn_jiter:
                showLayout(layoutSize, false);
                showLayout(layoutJiter, true);
                break;
            // Toggles the horizontal flip from the state patterView reports and mirrors it on the
            // icon: level 1 when flipped, level 2 when not. btn_flipY below does the same for the
            // vertical axis.
            case R.id.btn_flipX:
                ImageView flipX = findViewById(R.id.image_flipX);
                if (patterView.isFlipX()) {
                    patterView.setFlipX(false);
                    flipX.setImageLevel(2);
                } else {
                    patterView.setFlipX(true);
                    flipX.setImageLevel(1);
                }
                break;
            case R.id.btn_flipY:
                ImageView flipY = findViewById(R.id.image_flipY);
                if (patterView.isFlipY()) {
                    patterView.setFlipY(false);
                    flipY.setImageLevel(2);
                } else {
                    patterView.setFlipY(true);
                    flipY.setImageLevel(1);
                }
                break;
            case R.id.btn_flip_random:
                patterView.setFlipRandom();
                break;
            case R.id.btn_flip:
                showLayout(layoutSize, false);
                showLayout(layoutFlip, true);
                break;
            // The five toolbar buttons share one toggle. All sub-panels close, then each main
            // panel is shown only if it was GONE and belongs to the tapped button. Tapping the
            // button of the open panel closes it, and tapping a different one swaps panels; for
            // example, with layoutColor visible, tapping btn_color gives false for all five. A
            // panel that is still in its hide animation reports VISIBLE, so a quick second tap
            // keeps it closed.
            case R.id.btn_camera:
            case R.id.btn_color:
            case R.id.btn_icon:
            case R.id.btn_size:
            case R.id.btn_sort:
                showLayout(layoutSeekbar, false);
                showLayout(layoutJiter, false);
                showLayout(layoutShear, false);
                showLayout(layoutFlip, false);
                showLayout(layoutCamera, layoutCamera.getVisibility() == View.GONE && v.getId() == R.id.btn_camera);
                showLayout(layoutColor, layoutColor.getVisibility() == View.GONE && v.getId() == R.id.btn_color);
                showLayout(layoutSort, layoutSort.getVisibility() == View.GONE && v.getId() == R.id.btn_sort);
                showLayout(layoutSize, layoutSize.getVisibility() == View.GONE && v.getId() == R.id.btn_size);
                showLayout(layoutIcon, layoutIcon.getVisibility() == View.GONE && v.getId() == R.id.btn_icon);
                break;
            case R.id.btn_more_app:
                startActivity(new Intent(this, MoreAppsActivity.class));
                drawer.closeDrawer(Gravity.START);
                break;
            case R.id.btn_rate_app:
                drawer.closeDrawer(Gravity.START);
                App.getInstance().rateApp();
                break;
            case R.id.btn_more:
                saveImage();
                break;
            // Opens the dialog for save, wallpaper and share, with this activity receiving the
            // chosen action.
            case R.id.btn_option:
                OptionDialog optionDialog = new OptionDialog(this);
                optionDialog.setiOptionDialog(this);
                optionDialog.show();
                break;
            // Icon picks clear imageBg so that onActivityResult sends the image to cropping.
            // Without storage access, the CAMERA_IMAGE or GALLERY_IMAGE code lets
            // onRequestPermissionsResult resume the pick.
            case R.id.action_camera:
                if (UtilsPermission.checkReadWriteExternal(this)) {
                    imageBg = false;
                    getImageCamera();
                } else {
                    UtilsPermission.requestReadWriteExternal(this, CAMERA_IMAGE);
                }
                break;
            case R.id.action_gallery:
                if (UtilsPermission.checkReadWriteExternal(this)) {
                    imageBg = false;
                    getImageGallery();
                } else {
                    UtilsPermission.requestReadWriteExternal(this, GALLERY_IMAGE);
                }
                break;
            // A tap on the canvas hides all nine panels.
            case R.id.patter_view:
                showLayout(layoutFlip, false);
                showLayout(layoutShear, false);
                showLayout(layoutJiter, false);
                showLayout(layoutSeekbar, false);
                showLayout(layoutSize, false);
                showLayout(layoutCamera, false);
                showLayout(layoutIcon, false);
                showLayout(layoutSort, false);
                showLayout(layoutColor, false);
                break;
        }
    }

    /**
     * Slides a panel up into place while fading it in, or slides it down by its own height while
     * fading it out; each takes 300 ms. It returns early when the panel is already in the target
     * state, so repeated calls do not restart the animation. A hidden panel becomes GONE only when
     * the animation ends. The show animation clears the listener left by an earlier hide, so the
     * end of the show does not set the panel GONE.
     */
    private void showLayout(final View view, boolean visible) {
        if (visible) {
            if (view.getVisibility() == View.VISIBLE)
                return;
            view.setVisibility(View.VISIBLE);
            view.animate()
                    .translationY(0)
                    .alpha(1.0f)
                    .setDuration(300)
                    .setListener(null)
                    .start();

        } else {
            if (view.getVisibility() == View.GONE)
                return;
            view.animate()
                    .translationY(view.getHeight())
                    .alpha(0.0f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(View.GONE);
                        }
                    });
        }
    }


    /**
     * Hands the capture to BitmapLoader; the photo comes back in onActivityResult under
     * PICK_IMAGE_CAMERA.
     */
    public void getImageCamera() {
        BitmapLoader.getImageFromCamera(this);
    }

    /**
     * Hands the pick to BitmapLoader; the result comes back in onActivityResult under
     * PICK_IMAGE_GALLERY, with the Uri in the intent data.
     */
    public void getImageGallery() {
        BitmapLoader.getImageFromGallery(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case SAVE_IMAGE:
                if (UtilsPermission.checkReadWriteExternal(this)) {
                    saveImage();
                }
                break;
            case CAMERA_IMAGE:
                if (UtilsPermission.checkReadWriteExternal(this)) {
                    imageBg = false;
                    getImageCamera();
                }
                break;
            case GALLERY_IMAGE:
                if (UtilsPermission.checkReadWriteExternal(this)) {
                    imageBg = false;
                    getImageGallery();
                }
                break;
            case CAMERA_IMAGE_BG:
                if (UtilsPermission.checkReadWriteExternal(this)) {
                    imageBg = true;
                    getImageCamera();
                }
                break;
            case GALLERY_IMAGE_BG:
                if (UtilsPermission.checkReadWriteExternal(this)) {
                    imageBg = true;
                    getImageGallery();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK clears imageBg, so a cancelled background pick does not carry
        // over to the next pick.
        if (resultCode != RESULT_OK) {
            imageBg = false;
            return;
        }
        Uri imageUri = null;
        switch (requestCode) {
            // A camera URI comes from BitmapLoader, a gallery URI from the result intent, and for
            // 2222 it stays null.
            case BitmapLoader.PICK_IMAGE_CAMERA:
                imageUri = BitmapLoader.getImage(BitmapLoader.PICK_IMAGE_CAMERA);
                break;
            case BitmapLoader.PICK_IMAGE_GALLERY:
                imageUri = data.getData();
                break;
            case 2222:
                break;
            // Returns early so the cropped result becomes the icon and never reaches the imageBg
            // branch below. A crop that could not be stored comes back without a Uri.
            case CROP_BITMAP:
                imageUri = data.getData();
                if (imageUri != null) patterView.setPathIcon(imageUri);
                return;
        }
        // a picked background goes straight to the view, anything else is cropped into an icon
        if (imageBg) {
            // imageBg is cleared after use, so the next pick goes to the icon path unless a
            // background entry sets it again.
            patterView.setUriBackground(imageUri);
            imageBg = false;
        } else if (imageUri != null) {
            // The cropped image returns to this method under CROP_BITMAP and is set as the icon
            // there.
            CropActivity.start(this, imageUri, CROP_BITMAP);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seek_bar:
                switch (typeSeekbar) {
                    case SCALE:

                        float scale = seekBar.getProgress() / (float) seekBar.getMax() + 0.4f;
                        patterView.setScale(scale);
                        break;
                    case SPACING:
                        float spacing = seekBar.getProgress() / (float) seekBar.getMax();
                        patterView.setScaleSpacing(spacing);
                        break;
                    case ANGLE:
                        float angle = seekBar.getProgress() / (float) seekBar.getMax();
                        patterView.setRotate(angle);
                        break;
                    case ROTATION:
                        // ROTATION ties both shear axes to one fraction, moving them in opposite
                        // directions. Progress 75 gives shearX 0.25 and shearY 1 - 0.75 - 0.5 =
                        // -0.25; at 50 both are 0.
                        float shear = seekBar.getProgress() / (float) seekBar.getMax();
                        patterView.setShearX(shear - 0.5f);
                        patterView.setShearY(1.0f - shear - 0.5f);
                        break;
                }
                break;
            case R.id.seek_bar_size_fiter:
                // Each even progress value asks the view for a new random scale and odd values do
                // nothing, so a drag reshuffles roughly every second step. The angle filter below
                // follows the same rule for random rotation.
                if (seekBar.getProgress() % 2 == 0)
                    patterView.setScaleRandom();
                break;
            case R.id.seek_bar_angle_fiter:
                if (seekBar.getProgress() % 2 == 0)
                    patterView.setRotateRandom();
                break;
            case R.id.seek_bar_shearx:
                // Each shear slider maps to -0.5 through 0.5, centred on 0.
                float shearx = seekBar.getProgress() / (float) seekBar.getMax();
                patterView.setShearX(shearx - 0.5f);
                break;
            case R.id.seek_bar_sheary:
                float sheary = seekBar.getProgress() / (float) seekBar.getMax();
                patterView.setShearY(sheary - 0.5f);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void shareImage() {
        BitmapLoader.shareImage(this, BitmapLoader.loadBitmapFromView(patterView));
    }

    @Override
    public void saveImage() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        BitmapLoader.saveImage(new BitmapLoader.IsaveImage() {
                            @Override
                            public String getFolderName() {
                                return getString(R.string.app_name);
                            }

                            @Override
                            public Context context() {
                                return MainActivity.this;
                            }

                            @Override
                            public void setImageComplete(Uri uri, String path) {
                                Intent intent = new Intent(MainActivity.this, ShowWallpaperActivity.class);
                                intent.putExtra(Const.PATH_WALLPAPER, path);
                                startActivity(intent);
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                }
                            }

                            @Override
                            public void setImageError() {

                            }
                        }, BitmapLoader.loadBitmapFromView(patterView));
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                        Toast.makeText(MainActivity.this, R.string.permission_photo_access, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

    @Override
    public void setWallpaper() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(BitmapLoader.getImageUriTemp(BitmapLoader.loadBitmapFromView(patterView)), "image/jpeg");
        intent.putExtra("mimeType", "image/jpeg");
        startActivity(Intent.createChooser(intent, "Set as:"));
    }

    public void setiOptionDialog(OptionDialog.IOptionDialog iOptionDialog) {
        this.iOptionDialog = iOptionDialog;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
