// Stand-in for the ad SDK, which is not served here: it serves a plain test ad so the app runs.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
