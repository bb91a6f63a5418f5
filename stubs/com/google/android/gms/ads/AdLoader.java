// Stand-in for the ad SDK, which is not served here: it serves a plain test ad so the app runs.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Loads a native ad: a load hands the content-ad listener a test NativeContentAd at once.
 */
public class AdLoader {
    private final NativeContentAd.OnContentAdLoadedListener contentAdListener;

    private AdLoader(NativeContentAd.OnContentAdLoadedListener contentAdListener) {
        this.contentAdListener = contentAdListener;
    }

    /**
     * Hands over a test ad at once and never fails, whereas the SDK loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        this.contentAdListener.onContentAdLoaded(new NativeContentAd());
    }

    public static class Builder {
        private NativeContentAd.OnContentAdLoadedListener contentAdListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            this.contentAdListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        /**
         * Ignores the listener, which the SDK would notify.
         */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this.contentAdListener);
        }
    }
}
