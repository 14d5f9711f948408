/*
 * Lists the files in the app's "icon" asset folder once and keeps their asset-relative paths in a
 * lazily created shared instance.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IconUtils {
    private static IconUtils iconUtils;

    private List<String> iconList = new ArrayList<>();

    /**
     * Only the first call's context is used; later calls return the same instance, whatever
     * context they pass.
     */
    public static IconUtils getInstance(Context context) {
        if (iconUtils == null) {
            iconUtils = new IconUtils(context);
        }
        return iconUtils;
    }

    public IconUtils(Context context) {
        AssetManager mAssetManager = context.getAssets();
        try {
            // If listing fails, the exception is printed and the list stays empty.
            String[] list = mAssetManager.list("icon");
            for (String item : list) {
                LogUtils.log(" IconUtils: " + item);
                iconList.add("icon/" + item);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored list itself, so a change made by one caller is seen by every later
     * caller.
     */
    public List<String> getIconList() {
        return iconList;
    }
}
