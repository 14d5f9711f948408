/*
 * Keeps a static reference to the application object. It is assigned in onCreateApp, so
 * getInstance returns null before that callback runs.
 */
package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free;

import com.base.scale.ScApp;

public class App extends ScApp {
    private static App app;

    public static App getInstance() {
        return app;
    }

    @Override
    protected void onCreateApp() {
        app = this;
    }
}
