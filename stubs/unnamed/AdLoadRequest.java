// Stand-in for the ad SDK, which is not served here: it serves a plain test ad so the app runs.
package unnamed;

public class AdLoadRequest {
    public static class Builder {
        public AdLoadRequest build() {
            return new AdLoadRequest();
        }
    }
}
