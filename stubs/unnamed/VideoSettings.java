// Stand-in for the ad SDK, which is not served here: it serves a plain test ad so the app runs.
package unnamed;

public class VideoSettings {
    public static class Builder {
        public VideoSettings build() {
            return new VideoSettings();
        }
    }
}
