/*
 * Main-screen presenter that binds to a MainContract view through BasePrecenter and answers the
 * icon list request by delegating to the IconUtils instance built from the App instance, adding no
 * state of its own.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.patter;

import android.support.annotation.NonNull;

import com.base.mvp.BasePrecenter;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.App;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.utils.IconUtils;

import java.util.List;

public class MainPresenter extends BasePrecenter<MainContract.View> implements MainContract.Presenter {

    public MainPresenter(@NonNull MainContract.View view) {
        super(view);
    }

    /**
     * The icons under assets/icon, as paths that AssetManager opens.
     */
    @Override
    public List<String> loadIconList() {
        return IconUtils.getInstance(App.getInstance()).getIconList();
    }
}
