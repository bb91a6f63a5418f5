/*
 * Static settings shared by the app. serverUrl is the only mutable field, so every request built
 * after a change goes to the new base; the rest are final constants.
 */
package unnamed;

/**
 * The app's fixed addresses and texts. serverUrl is a setting: the start and the tests point it
 * at the app server stand-in.
 */
public class AppConfig {
    /**
     * Paths are appended directly, so the value must end with a slash.
     */
    public static String serverUrl = "http://apps.example/";
    public static final String appKey = "diwali_crackers";
    public static final String appLink = "market://details?id=elsadex.diwalicrackers";
    public static final String moreAppsLink = "market://search?q=pub:elsadex";
    public static final String privacyPolicyLink = "http://apps.example/privacy_policy.html";
    public static final String shareMessage = "Celebrate Diwali with crackers on your phone!";
}
