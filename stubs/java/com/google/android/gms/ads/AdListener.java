/*
 * Stand-in for the mobile ads SDK, which no registry here serves: ad events, all no-ops here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
