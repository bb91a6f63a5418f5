// Stand-in for the ad SDK, which is not served here: it serves a plain test ad so the app runs.
package unnamed;

import android.content.Context;

/**
 * An interstitial: a load makes it loaded at once; showing a loaded ad closes it at once.
 */
public class FullScreenAd {
    private AdEventListener listener = new AdEventListener() {
    };
    private boolean loaded;

    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdLoadRequest request) {
        this.loaded = true;
        this.listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void show() {
        if (this.loaded) {
            this.loaded = false;
            this.listener.onAdClosed();
        }
    }
}
