// Stand-in for the ad SDK, which is not served here: it serves a plain test ad so the app runs.
package com.google.android.gms.ads;

/**
 * Told of an ad's events; each does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
