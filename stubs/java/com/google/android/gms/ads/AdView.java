/*
 * Stand-in for the mobile ads SDK, which no registry here serves: a banner view that loads
 * nothing. Each load reports ERROR_CODE_NO_FILL to the listener after loadAd returns, on the main
 * thread, as the real SDK reports a failed load.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.reportNoFill(() -> adListener);
    }
}
