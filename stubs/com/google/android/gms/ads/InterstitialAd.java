// Stand-in for the ad SDK, which is not served here: it serves a plain test ad so the app runs.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * An interstitial: a load makes it loaded at once; showing a loaded ad closes it at once.
 */
public class InterstitialAd {
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        this.loaded = true;
        this.listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Closes at once without showing anything; the SDK shows a full-screen ad until dismissed.
     */
    public void show() {
        if (this.loaded) {
            this.loaded = false;
            this.listener.onAdClosed();
        }
    }
}
