/*
 * Thin wrappers over debug-level Android logging, with a fixed default tag.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.utils;

import android.util.Log;

public class LogUtils {

    public static void log(String key, String add) {
        Log.d(key, add);
    }

    public static void log(String add) {
        log("DEVLOG", add);
    }
}
