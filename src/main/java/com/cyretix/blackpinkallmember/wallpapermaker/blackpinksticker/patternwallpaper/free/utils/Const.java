/*
 * Shared constants: the Android asset URI prefix and the intent extra key for a wallpaper path.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.utils;

public class Const {
  public static final String ASSETS = "file:///android_asset/";
  public static final String PATH_WALLPAPER = "path_wallpaper";
 }
