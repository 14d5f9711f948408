/*
 * Pairs a view that adds no methods with a presenter whose one added call returns a list of
 * strings.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.patter;

import com.base.mvp.BaseView;

import java.util.List;

public interface MainContract {
    interface View extends BaseView{

    }

    interface Presenter extends com.base.mvp.Presenter<View>{
        List<String> loadIconList();
    }
}
