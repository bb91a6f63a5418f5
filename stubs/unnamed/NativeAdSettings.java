// Stand-in for the ad SDK, which is not served here: it serves a plain test ad so the app runs.
package unnamed;

public class NativeAdSettings {
    public static class Builder {
        public Builder setVideoSettings(VideoSettings videoSettings) {
            return this;
        }

        public NativeAdSettings build() {
            return new NativeAdSettings();
        }
    }
}
