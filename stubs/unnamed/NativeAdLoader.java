// Stand-in for the ad SDK, which is not served here: it serves a plain test ad so the app runs.
package unnamed;

import android.content.Context;

/**
 * Loads a native ad: a load hands the content-ad listener a test ContentAd at once.
 */
public class NativeAdLoader {
    private final ContentAd.OnContentAdLoadedListener contentAdListener;

    private NativeAdLoader(ContentAd.OnContentAdLoadedListener contentAdListener) {
        this.contentAdListener = contentAdListener;
    }

    public void loadAd(AdLoadRequest request) {
        this.contentAdListener.onContentAdLoaded(new ContentAd());
    }

    public static class Builder {
        private ContentAd.OnContentAdLoadedListener contentAdListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forContentAd(ContentAd.OnContentAdLoadedListener listener) {
            this.contentAdListener = listener;
            return this;
        }

        public Builder withNativeAdSettings(NativeAdSettings settings) {
            return this;
        }

        public Builder withAdListener(AdEventListener listener) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this.contentAdListener);
        }
    }
}
