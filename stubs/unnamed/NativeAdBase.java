// Stand-in for the ad SDK, which is not served here: it serves a plain test ad so the app runs.
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class NativeAdBase {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
