package com.base.scale;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Base Application: runs onCreateApp once the app is created, and shares or rates the app through
 * its store page.
 */
public abstract class ScApp extends Application {

    protected abstract void onCreateApp();

    @Override
    public void onCreate() {
        super.onCreate();
        onCreateApp();
    }

    /**
     * Shares the app's store link as text through a chooser.
     */
    public void shareApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent chooser = Intent.createChooser(share, "Share app");
        // Started from the application context, so it needs a task of its own.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooser);
    }

    /**
     * Opens the app's own page in the store app; without one the error is only logged.
     */
    public void rateApp() {
        Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        rate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(rate);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
