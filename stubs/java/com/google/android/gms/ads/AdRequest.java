/*
 * Stand-in for the mobile ads SDK, which no registry here serves: an ad request, with nothing in it.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class AdRequest {
    /** The code a listener gets when no ad could be had. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Tells the listener set by then, on the main thread after the caller's code, that no ad came. */
    static void reportNoFill(final Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener adListener = listener.get();
                if (adListener != null) adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
