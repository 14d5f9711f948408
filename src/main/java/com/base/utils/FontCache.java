/*
 * Caches Typefaces loaded from assets, keyed by path, so each font file is created once per
 * process. A load that throws returns null and is not cached, so the next call tries again.
 */
package com.base.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    private static HashMap<String, Typeface> fontCache = new HashMap<>();


    public static Typeface getTypeface(String fontPath, Context context) {
        Typeface typeface = fontCache.get(fontPath);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            } catch (Exception e) {
                return null;
            }
            fontCache.put(fontPath, typeface);
        }

        return typeface;
    }
}
