// Stand-in for the ad SDK, which is not served here: it serves a plain test ad so the app runs.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
