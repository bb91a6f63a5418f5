// Stand-in for the ad SDK, which is not served here: it serves a plain test ad so the app runs.
package com.google.android.gms.ads.formats;

import java.util.Collections;
import java.util.List;

/**
 * A native content ad with plain test texts, no images and no logo.
 */
public class NativeContentAd extends NativeAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    /**
     * These are fixed test values, whereas the SDK returns the served ad's assets.
     */
    public String getHeadline() {
        return "Test ad";
    }

    public String getBody() {
        return "This is a test ad.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Test advertiser";
    }

    public List<Image> getImages() {
        return Collections.emptyList();
    }

    public Image getLogo() {
        return null;
    }
}
